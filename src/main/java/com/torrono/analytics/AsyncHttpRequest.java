/*
 * Runs one HTTP request off the main thread and hands the text body back through RequestCallback.
 * doRequest stores the URL, body and decode flag, then starts the task. doInBackground calls
 * request, which writes the body, reads the reply and returns null on any failure. onPostExecute
 * turns that result into requestDidFinished or requestDidFailed. Each instance runs at most once,
 * guarded by the isLoading, isFinished and isCanceled flags.
 */
package com.torrono.analytics;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP异步请求
 * 
 */
@SuppressLint("NewApi")
public final class AsyncHttpRequest extends
		AsyncTask<Void, Void, String> {

	public interface RequestCallback {
		void requestDidFinished(String body);
		void requestDidFailed();
	}
	private static final int timeoutConnection = 5000;
	private static final int timeoutSocket = 5000;
	private RequestCallback mCallback;
	/**
	 * Set by onCancelled; onPostExecute checks it and skips the callback when it is true, and
	 * doRequest refuses to start once it is set.
	 */
	private volatile boolean isCanceled = false;
	private boolean isLoading = false;
	private boolean isFinished = false;
	private boolean encryption = false;
	private String mParamets;
	private String mUrl;
	
	private HttpURLConnection connection;
	
	public boolean isLoading()
	{
		return isLoading;
	}
	
	public boolean isCanceled()
	{
		return isCanceled;
	}
	
	/**
	 * Request method handed to setRequestMethod; it must be set before doRequest, because request
	 * reads it on the background thread.
	 */
	public String Method = "POST";
	
	/**
	 * Single use: throws IllegalStateException once this task has started, finished or been
	 * cancelled. When encrypted is true, the response body is Base64-decoded.
	 */
	public void doRequest(String url, String paramets, boolean encrypted,
			RequestCallback callback) {
		if (isCanceled || isFinished || isLoading)
			throw new IllegalStateException();
		
		encryption = encrypted;
		mParamets = paramets;
		mUrl = url;
		
		mCallback = callback;
		this.execute();
	}
	private String request() {
		
			
			try {
				URL url = new URL(mUrl);
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setRequestProperty("Connection", "keep-alive");
				connection.addRequestProperty("Content-Type",
						"application/json; charset=utf-8");
				
				connection.setReadTimeout(timeoutSocket);
				connection.setConnectTimeout(timeoutConnection);
				connection.setRequestMethod(Method);
				// getOutputStream connects and sends the request headers, so every request
				// property, the timeouts and the method must be set above this line.
				OutputStream os = connection.getOutputStream();
				
				byte[] sendData = mParamets.getBytes();
				
				os.write(sendData);
				os.flush();
				os.close();

				// Any code other than 200 skips the block below, and the method ends by returning
				// null, which onPostExecute reports as requestDidFailed.
				int responseCode = connection.getResponseCode();
				
				if (responseCode == HttpURLConnection.HTTP_OK) {
					InputStream is = null;
					String result = null;
					try {
						is = connection.getInputStream();
						if(encryption) result = decode(getContent(is));
						else {
							result = getContent(is);
							System.out.println(result);
						}
					} catch (Exception e) {
						// The outer finally still runs after this return, so the connection is
						// disconnected on this path too.
						return null;
					}finally {
						try {
							if(is != null) is.close();
							if(os != null) os.close();
						} catch (IOException e) {
						}
					}
					return result;
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (connection != null)
					connection.disconnect();
			}
		
		return null;
	}

	/**
	 * Decodes with Base64.DEFAULT and builds the String with the platform default charset;
	 * malformed input throws IllegalArgumentException, which the inner catch in request turns into
	 * a null result.
	 */
	private static String decode(String b) {
		byte[] buffer = Base64.decode(b, Base64.DEFAULT);
		return new String(buffer);
	}

	public String getContent(InputStream is)
	{
		 // Reads until end of stream through a 1 MiB buffer. An empty stream gives
		 // "", and an IOException gives null.
		 byte[] byteBuffer = new byte[1024 * 1024];//1M
		 String txt = null;
		  try {
		      ByteArrayOutputStream out = new ByteArrayOutputStream();
		      int byteCount;
		      while ((byteCount = is.read(byteBuffer)) != -1)
		          out.write(byteBuffer, 0, byteCount);
		      txt = new String(out.toByteArray());
		  } catch (IOException e) {
		      e.printStackTrace();
		  }
		  return txt;
	}

	@Override
	protected void onCancelled() {
		isCanceled = true;
		// Disconnecting the shared connection makes a blocked read or write in request fail, so
		// the background work ends early.
		if (connection != null)
			connection.disconnect();
	}

	@Override
	protected void onPostExecute(String result) {
		isLoading = false;
		isFinished = true;
		if (isCanceled)
			return;
		if (mCallback != null)
			if (result != null)
				mCallback.requestDidFinished(result);
			else
				mCallback.requestDidFailed();
	}

	@Override
	protected String doInBackground(Void... params) {
		isLoading = true;
		return request();
	}
}

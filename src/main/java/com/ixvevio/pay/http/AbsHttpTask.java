/*
 * Runs one HTTP request on the AsyncTask background thread and turns the outcome into a Result
 * that holds either parsed data or an ApiException. doInBackground opens the connection using the
 * timeout and headers from overridable hooks. It asks buildBody for a payload, which by default is
 * the form-encoded getParams map, then picks GET or POST and passes the status, metadata and
 * stream to parseResponse. parseResponse reads a 2xx body into bytes, parseBytes decodes them to
 * text, and the subclass's parse builds the Result. Exceptions are caught and mapped to a failure
 * Result, so doInBackground returns instead of throwing.
 */
package com.ixvevio.pay.http;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

import pay.net.ApiException;

public abstract class AbsHttpTask<T> extends AsyncTask<Void, Void, AbsHttpTask.Result<T>> {

	public enum Method {GET, POST}

	/**
	 * The success and failure factories set exactly one of data and error; the public constructor
	 * accepts any combination.
	 */
	public static class Result<T> {

		public final T data;
		public final ApiException error;

		public Result(T data, ApiException error) {
			this.data = data;
			this.error = error;
		}

		public static <T> Result<T> success(T data) {
			return new Result<>(data, null);
		}

		public static <T> Result<T> failure(ApiException error) {
			return new Result<>(null, error);
		}
	}

	public String url;
	public Method method;

	public AbsHttpTask(String url) {
		this(url, null);
	}

	public AbsHttpTask(String url, Method method) {
		this.url = url;
		this.method = method;
	}

	@Override
	public final Result<T> doInBackground(Void[] params) {
		// Stays -1 until the server answers, which lets the IOException handler tell a failure
		// before any response from one after it.
		int statusCode = -1;
		HttpURLConnection connection = null;
		InputStream stream = null;

		try {
			connection = (HttpURLConnection) new URL(getUrl()).openConnection();
			int timeoutMs = getTimeout();
			connection.setConnectTimeout(timeoutMs);
			connection.setReadTimeout(timeoutMs);
			connection.setUseCaches(false);
			connection.setDoInput(true);

			//自定义请求头部
			Map<String, String> headerMap = getHeaders();
			if (headerMap != null && !headerMap.isEmpty()) {
				for (String key : headerMap.keySet()) {
					connection.addRequestProperty(key, headerMap.get(key));
				}
			}
			if (connection.getRequestProperties() != null) {
				for (String key : connection.getRequestProperties().keySet()) {
					Log.d("AbsHttpTask header", key + "=" + connection.getRequestProperties().get(key));
				}
			}

			byte[] postBody = buildBody();
			// With no method given, a non-null body means POST and a null body means GET; the
			// choice is written back into the method field.
			if (method == null) {
				method = postBody == null ? Method.GET : Method.POST;
			}

			switch (method) {
				case GET:
					connection.setRequestMethod("GET");
					break;
				case POST:
					connection.setRequestMethod("POST");
					// A POST whose body is null sends no payload and no Content-Type header.
					if (postBody != null) {
						connection.setDoOutput(true);
						connection.addRequestProperty("Content-Type", getContentType());
						DataOutputStream out = new DataOutputStream(connection.getOutputStream());
						out.write(postBody);
						out.close();
					}
					break;
			}
			statusCode = connection.getResponseCode();
			// getInputStream throws for error statuses, so the error stream is used instead; it
			// may be null.
			try {
				stream = connection.getInputStream();
			}
			catch (IOException e) {
				stream = connection.getErrorStream();
			}
			return parseResponse(statusCode, connection.getResponseMessage(), connection.getContentType(), connection.getContentEncoding(), connection.getContentLength(), stream);
		}
		catch (MalformedURLException e) {
			e.printStackTrace();
			return Result.failure(new ApiException(0, "Bad URL " + getUrl(), e));

		}
		catch (SocketTimeoutException e) {
			e.printStackTrace();
			return Result.failure(new ApiException(2, "socket timeout", e));

		}
		catch (ConnectTimeoutException e) {
			e.printStackTrace();
			return Result.failure(new ApiException(2, "connect timeout", e));

		}
		catch (IOException e) {
			e.printStackTrace();

			// Checks run in order: no status, then no stream, then 401 or 403, then any other
			// failure.
			if (statusCode < 0) return Result.failure(new ApiException(1, e));
			if (stream == null) return Result.failure(new ApiException(3, e));
			if (statusCode == 401 || statusCode == 403) return Result.failure(new ApiException(5, e));
			return Result.failure(new ApiException(4, e));
		}
		catch (ApiException e) {
			e.printStackTrace();
			return Result.failure(e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			return Result.failure(new ApiException(3, e));
		}
		finally {
			if (stream != null) {
				try {
					stream.close();
				}
				catch (IOException e) {
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public Result<T> parseResponse(int statusCode, String message, String contentType, String encoding, int contentLength, InputStream stream) throws Exception {
		// Only 2xx bodies are read; any other status throws, for example "404: Not Found", and
		// doInBackground's IOException handler maps it using the status it already holds.
		if (statusCode >= 200 && statusCode < 300) {
			ByteArrayOutputStream bodyStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count;
			// Reads until read returns -1, so the declared contentLength is never used to size or
			// stop the read.
			while ((count = stream.read(buffer)) >= 0) {
				bodyStream.write(buffer, 0, count);
			}
			return parseBytes(contentType, bodyStream.toByteArray(), encoding);
		}
		throw new IOException(statusCode + ": " + message);
	}

	public Result<T> parseBytes(String contentType, byte[] bytes, String charsetName) throws Exception {
		// A null or empty charset name falls back to UTF-8.
		return parse(contentType, new String(bytes, charsetName == null || charsetName.length() == 0 ? "UTF-8" : charsetName));
	}

	public abstract Result<T> parse(String contentType, String content) throws Exception;

	public final String getUrl() {
		return this.url;
	}

	public Map<String, String> getParams() {
		return null;
	}

	public byte[] buildBody() {
		// Returns null for a null or empty map, and that null makes doInBackground default to GET.
		Map<String, String> params = getParams();
		if (params != null && params.size() > 0) {
			return encodeParams(params, getEncoding());
		}
		return null;
	}

	// Form-urlencodes the entries as key=value& pairs in the given charset
	public static byte[] encodeParams(Map<String, String> params, String paramsEncoding) {
		StringBuilder encodedParams = new StringBuilder();
		try {
			// Every pair ends with '&', so {a=1, b=x y} becomes "a=1&b=x+y&".
			for (Map.Entry<String, String> entry : params.entrySet()) {
				encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
				encodedParams.append('=');
				encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
				encodedParams.append('&');
			}
			return encodedParams.toString().getBytes(paramsEncoding);
		}
		catch (UnsupportedEncodingException e) {
			// An unknown charset name surfaces as a RuntimeException, which doInBackground's
			// Throwable handler turns into a failure Result.
			throw new RuntimeException("Encoding not supported: " + paramsEncoding, e);
		}
	}

	public String getEncoding() {
		return "UTF-8";
	}

	public String getContentType() {
		// The declared charset follows getEncoding, so overriding getEncoding changes both the
		// body bytes and the header.
		return "application/x-www-form-urlencoded; charset=" + getEncoding();
	}

	public int getTimeout() {
		// Applied as both the connect timeout and the read timeout.
		return 5000;
	}

	public Map<String, String> getHeaders() {
		// An empty map adds no headers; doInBackground also accepts null from overrides.
		return Collections.emptyMap();
	}
}

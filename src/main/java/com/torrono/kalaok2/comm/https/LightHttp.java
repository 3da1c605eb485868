/*
 * Runs each JSON POST on its own HttpThread and delivers the status, body and headers, or an
 * exception, to an OnHttpResponseListener on that thread. Threads are kept in a map keyed by the
 * request's what, so only one request per key is live. startPost terminates the old thread before
 * starting the new one, and a finished thread removes itself through stopConnect(String).
 * Termination clears the listener and the running flag, which silences every later callback of
 * that thread. isNetworkAvailable and getLocalIpAddress are static helpers that do not touch the
 * map.
 */
package com.torrono.kalaok2.comm.https;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.vov.vitamio.utils.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.UnsupportedCharsetException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class LightHttp {
	/**
	 * 60 * 1000 = 60000 ms, used as both the connect timeout and the socket read timeout.
	 */
	public final int SQL_TIME_OUT = 60 * 1000; // 请求60 秒超时

	/**
	 * Guarded by synchronizing on the map itself, because both the posting thread and finishing
	 * worker threads change it.
	 */
	Map<Integer, HttpThread> m_hashThreadsRunable;

	public LightHttp() {
		m_hashThreadsRunable = new HashMap<Integer, LightHttp.HttpThread>();
	}

	public void post(int what, String url, String content, OnHttpResponseListener l, Object tag) {
		this.startPost(what, url, content, l, tag);
	}

	/**
	 * The old thread is removed and terminated inside the lock, so two posts with the same what
	 * cannot both stay registered; start runs outside the lock. Example: calling post(5, ...)
	 * twice leaves only the second thread in the map, and the first thread's listener never fires.
	 */
	protected void startPost(int what, String url, String content, OnHttpResponseListener l, Object tag) {
		HttpThread runable = null;
		synchronized (m_hashThreadsRunable) {
			runable = m_hashThreadsRunable.get(what);
			if (runable != null) {
				m_hashThreadsRunable.remove(what);
				runable.termiate();
			}
			runable = new HttpThread(what, url, content, l, tag);
			m_hashThreadsRunable.put(what, runable);
		}
		if (runable != null) {
			runable.start();
		}
	}

	/**
	 * Terminates every tracked thread and empties the map. A thread blocked in execute is cut off
	 * through HttpPost.abort, and any result it still gets is dropped because its listener is
	 * gone.
	 */
	public void stopConnect() {
		if (m_hashThreadsRunable != null) {
			synchronized (m_hashThreadsRunable) {
				HttpThread runable = null;
				if (m_hashThreadsRunable.size() > 0) {
					for (HttpThread temp : m_hashThreadsRunable.values()) {
						runable = temp;
						if (runable != null) {
							runable.termiate();
						}
					}
				}
				m_hashThreadsRunable.clear();
			}
		}
	}

	/**
	 * Called by a worker when it finishes. Among threads whose m_url equals url, it keeps the
	 * first one found, or the calling thread when that one also matches. Terminated threads have
	 * m_url null and never match.
	 */
	protected void stopConnect(String url) {
		if (m_hashThreadsRunable != null) {
			synchronized (m_hashThreadsRunable) {
				HttpThread runable = null;
				for (HttpThread temp : m_hashThreadsRunable.values()) {
					if (temp != null && url != null && url.equals(temp.m_url) && (runable == null || temp == Thread.currentThread())) {
						runable = temp;
					}
				}
				if (runable != null) {
					m_hashThreadsRunable.remove(runable.m_what);
					runable.termiate();
				}
			}
		}
	}

	/**
	 * 网络状态检测
	 * 
	 * @param aContext
	 *            上下文
	 * @return boolean
	 */
	public static boolean isNetworkAvailable(Context aContext) {
		// Returns true as soon as any network reports CONNECTED, not only the active one. Each
		// entry is logged until a match is found.
		boolean b_result = false;
		NetworkInfo[] activeNetworkInfoAll = null;
		ConnectivityManager conm = (ConnectivityManager) aContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conm != null) {
			activeNetworkInfoAll = conm.getAllNetworkInfo();
			if (activeNetworkInfoAll != null) {
				for (int i = 0; i < activeNetworkInfoAll.length; i++) {
					System.out.println("network:" + i + " typeName:" + activeNetworkInfoAll[i].getTypeName());
					System.out.println("network:" + i + " SubtypeName:" + activeNetworkInfoAll[i].getSubtypeName());
					System.out.println("network:" + i + " ExtraInfo:" + activeNetworkInfoAll[i].getExtraInfo());
					if (activeNetworkInfoAll[i].getState() == NetworkInfo.State.CONNECTED) {
						b_result = true;
						break;
					}
				}
			}
		}
		return b_result;
	}

	/**
	 * Returns null if no non-loopback address answers within 100 ms or a socket error occurs. On
	 * success it returns the address that was probed.
	 */
	public static String getLocalIpAddress() {
		// Addresses are probed in enumeration order, and each isReachable probe can block for up
		// to 100 ms, so a call may take 100 ms for every address tried.
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && inetAddress.isReachable(100)) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected class HttpThread extends Thread {
		private int m_what = 0;
		private String m_url = null;
		private OnHttpResponseListener m_l_response_listener = null;
		private String m_content = null;
		private HttpPost m_http_post_request = null;
		/**
		 * Set true at the start of run and false at its end or by termiate. The read loop and both
		 * callbacks check it, so clearing it cancels delivery.
		 */
		private Boolean m_bRunning = false;
		private final Object m_runningLock = new Object();
		private Object m_tag = null;

		public HttpThread(int what, String url, String strContent, OnHttpResponseListener l, Object tag) {
			super();
			Log.i("---url--", "---url--" + url);
			m_what = what;
			m_url = url;
			m_content = strContent;
			m_l_response_listener = l;
			m_tag = tag;
		}

		/**
		 * May be called from another thread while post runs. Aborting the HttpPost makes execute
		 * or the body read fail with an IOException, and that callback is dropped because the
		 * listener and running flag are already cleared.
		 */
		public void termiate() {
			this.setRunning(false);
			m_l_response_listener = null;
			if (m_http_post_request != null) {
				m_http_post_request.abort();
			}
			m_http_post_request = null;
			m_url = null;
			m_content = null;
			System.gc();
		}

		protected boolean isRunning() {
			synchronized (m_runningLock) {
				return m_bRunning;
			}
		}

		public void setRunning(boolean bRunning) {
			synchronized (m_runningLock) {
				m_bRunning = bRunning;
			}
		}

		protected void throwException(Exception e) {
			// Copies the listener into a local first, because termiate may null the field from
			// another thread between the check and the call.
			OnHttpResponseListener l = m_l_response_listener;
			if (l != null && this.isRunning()) {
				l.onException(m_what, e, m_tag);
			}
		}

		protected void throwMessage(int code, String content, Header[] headers) {
			OnHttpResponseListener l = m_l_response_listener;
			if (l != null && this.isRunning()) {
				l.onMessage(m_what, code, content, headers, m_tag);
			}
		}

		protected void post() {
			// A null or empty url reports an exception instead of sending anything.
			if (m_url != null && !"".equals(m_url)) {
				HttpPost http_post_request = new HttpPost(m_url);
				m_http_post_request = http_post_request;

				http_post_request.setHeader("Content-Type", "application/json;charset=UTF-8");
				// Disables Expect: 100-continue so the body goes out with the headers. Connection:
				// close matches the client, which is shut down after this single request.
				http_post_request.getParams().setBooleanParameter("http.protocol.expect-continue", false);
				http_post_request.setHeader("Connection", "close");
				if (m_content != null && m_content.length() > 0) {
					try {
						http_post_request.setEntity(new StringEntity(m_content, "UTF-8"));
					} catch (UnsupportedCharsetException e1) {
						e1.printStackTrace();
						this.throwException(e1);
						return;
					}
				}
				// A new client is made for each request and shut down in the finally block,
				// whatever the outcome.
				DefaultHttpClient m_http_client = new DefaultHttpClient();
				HttpParams m_http_params = m_http_client.getParams();
				HttpConnectionParams.setSoTimeout(m_http_params, SQL_TIME_OUT);
				HttpConnectionParams.setConnectionTimeout(m_http_params, SQL_TIME_OUT);
				m_http_client.getParams().setParameter("http.connection.timeout", SQL_TIME_OUT);
				m_http_client.getParams().setParameter("http.socket.timeout", SQL_TIME_OUT);
				try {
					HttpResponse http_response = m_http_client.execute(http_post_request);
					int status_code = http_response.getStatusLine().getStatusCode();
					String content = null;
					Header[] headers = null;
					// Only status 200 reads the body. Any other code passes the reason phrase as
					// content and null headers.
					if (status_code == 200) {
						HttpEntity httpEntity = http_response.getEntity();
						String encoding_value = "";
						if (httpEntity != null && httpEntity.getContentEncoding() != null) {
							encoding_value = httpEntity.getContentEncoding().getValue();

						}
						headers = http_response.getAllHeaders();
						StringBuffer sBuffer = new StringBuffer();
						InputStream in_stream = httpEntity.getContent();
						try {
							if ("gzip".equalsIgnoreCase(encoding_value)) {
								in_stream = new GZIPInputStream(in_stream);
							}
							// The reader decodes with the platform default charset, not the
							// charset the response declares.
							InputStreamReader context = new InputStreamReader(in_stream);
							final char[] chBuf = new char[1024 * 4];
							int iLen = 0;
							// Stops reading once terminated. The partial text is then not
							// delivered, because throwMessage also checks isRunning.
							while (this.isRunning() && (iLen = context.read(chBuf)) > 0) {
								sBuffer.append(chBuf, 0, iLen);
							}
							content = sBuffer.toString();
							context.close();
						} finally {
							in_stream.close();
						}
						System.gc();
					} else {
						content = http_response.getStatusLine().getReasonPhrase();
					}
					this.throwMessage(status_code, content, headers);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					this.throwException(e);
				} catch (IOException e) {
					e.printStackTrace();
					this.throwException(e);
				} finally {
					m_http_client.getConnectionManager().shutdown();
				}
				// After a normal finish the flag is still true, so the thread removes itself from
				// the map. stopConnect also terminates it, which clears the flag before run does.
				if (this.isRunning()) {
					LightHttp.this.stopConnect(m_url);
				}
				m_http_post_request = null;
			} else {
				Exception e = new Exception("url error!");
				this.throwException(e);
			}
		}

		@Override
		public void run() {
			this.setRunning(true);
			this.post();
			this.setRunning(false);
		}
	}
}

/*
 * Runs one HTTP request at a time on a background thread and hands the outcome back through a
 * Handler. Starting a request first stops the previous one, then builds an HttpThread that
 * performs a POST or GET with a one-minute connect and read timeout. The thread packs the command,
 * status code and body, or the exception, into a MessageData and sends it to m_handlerPost. Its
 * handleMessage then calls the listener on the thread that created this HttpComm.
 * isNetworkAvailable is a separate static helper that reports whether any network is connected.
 */
package com.torrono.worldcup.communication;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class HttpComm
{

	private final String					TAG				= "HttpComm";									//$NON-NLS-1$
	/**
	 * One minute in milliseconds, 1 * 60 * 1000 = 60000, used for both the connect timeout and the
	 * socket read timeout.
	 */
	public final int						SQL_TIME_OUT	= 1 * 60 * 1000;
	private static final int				MSG_EXCEPTION	= 1;
	private static final int				MSG_CONTENT		= 2;

	/**
	 * The only request in flight; startPost and startGet replace it after stopConnect.
	 */
	private HttpThread						m_thdHttpThread	= null;

	public Handler							m_handlerPost;



	public HttpComm()
	{
		// A Handler built with no arguments binds to the creating thread's Looper, so listener
		// callbacks run on that thread and the constructor must run on a thread that has a Looper.
		m_handlerPost = new Handler()
		{
			public void handleMessage(Message msg)
			{
				if (msg.obj.getClass() != MessageData.class)
				{
					return;
				}
				MessageData data = (MessageData) msg.obj;
				// The listener was copied into the message when it was built, so a request
				// terminated before that point delivers nothing.
				OnHttpPostListener listener = ((MessageData) msg.obj).listener;
				if (listener == null)
				{
					return;
				}

				if (msg.what == MSG_EXCEPTION)
				{
					// Exceptions go to onException and string bodies to onHttpRespondContent; a
					// message whose payload has the wrong type is dropped.
					if (data.object != null && data.object instanceof Exception)
					{
						listener.onException(data.command, (Exception) data.object);
					}
				}
				else if (msg.what == MSG_CONTENT)
				{
					if (data.object != null && data.object.getClass() == String.class)
					{
						listener.onHttpRespondContent(data.command, data.code, (String) data.object);
					}
				}
			}
		};
	}

	public int postHttp(int command, String strUrl, Cookie cookie, List<NameValuePair> lstContent, OnHttpPostListener listener)
	{
		startPost(command, strUrl, cookie, lstContent, listener);
		Log.i(TAG, "----postHttp--URL--" + strUrl );
		// Always 0, since the request runs asynchronously and failures arrive only through the
		// listener.
		return 0;
	}

	public int postHttp(int command, String strUrl, Cookie cookie, String strContent, OnHttpPostListener listener)
	{
		startPost(command, strUrl, cookie, strContent, listener);
		Log.i(TAG, "----postHttp--URL--" + strUrl );
		return 0;
	}

	public int getHttp(int command, String strUrl, Cookie cookie, List<NameValuePair> lstContent, OnHttpPostListener listener)
	{
		startGet(command, strUrl, cookie, lstContent, listener);
		return 0;
	}

	protected void startPost(int command, String strUrl, Cookie cookie, List<NameValuePair> lstContent, OnHttpPostListener listener)
	{
		// Stopping first keeps a single request active; the old request's listener is cleared, so
		// anything it pushes after this point carries no listener and is discarded.
		stopConnect();

		m_thdHttpThread = new HttpThread(true, command, strUrl, cookie, lstContent, listener);
		Thread theard = new Thread(m_thdHttpThread);
		theard.start();
	}

	protected void startPost(int command, String strUrl, Cookie cookie, String strContent, OnHttpPostListener listener)
	{
		stopConnect();

		m_thdHttpThread = new HttpThread(true, command, strUrl, cookie, strContent, listener);
		Thread theard = new Thread(m_thdHttpThread);
		theard.start();
	}

	protected void startGet(int command, String strUrl, Cookie cookie, List<NameValuePair> lstContent, OnHttpPostListener listener)
	{
		stopConnect();

		m_thdHttpThread = new HttpThread(false, command, strUrl, cookie, lstContent, listener);
		Thread theard = new Thread(m_thdHttpThread);
		theard.start();
	}

	public void stopConnect()
	{
		if (m_thdHttpThread != null)
		{
			m_thdHttpThread.termiate();
			m_thdHttpThread = null;

			System.gc();
		}
	}

	/**
	 * Payload of one handler message: the command it answers, the HTTP status (0 for exceptions),
	 * the listener, and either the body string or the exception.
	 */
	protected class MessageData
	{
		public int				command;
		public int				code;
		public Object			object;
		public OnHttpPostListener	listener;
	}

	/**
	 * Carries one request's parameters; bPost selects handlePost or handleGet in run, and the
	 * content is a name/value list or a raw string depending on which constructor was used.
	 */
	protected class HttpThread implements Runnable
	{
		private int					m_command			= 0;
		private String				m_strUrl			= null;
		private String				m_strContent		= null;
		private Cookie				m_cookie			= null;
		private List<NameValuePair>	m_lstContent		= null;
		private HttpGet				m_httpGetRequest	= null;
		private HttpPost			m_httpPostRequest	= null;
		private OnHttpPostListener		m_lonPostListener	= null;
		private boolean				m_bPost				= true;

		public HttpThread(boolean bPost, int command, String url, Cookie cookie, String strContent, OnHttpPostListener listener)
		{
			m_command = command;
			m_strUrl = url;
			m_cookie = cookie;
			m_strContent = strContent;
			m_lonPostListener = listener;
			m_bPost = bPost;
		}

		public HttpThread(boolean bPost, int command, String url, Cookie cookie, List<NameValuePair> lstContent, OnHttpPostListener listener)
		{
			m_command = command;
			m_strUrl = url;
			m_cookie = cookie;
			m_lstContent = lstContent;
			m_lonPostListener = listener;
			m_bPost = bPost;
		}

		/**
		 * Clears the listener first so nothing pushed afterwards reaches a caller, then aborts any
		 * open GET or POST so a blocked execute in the worker thread stops.
		 */
		public void termiate()
		{
			m_lonPostListener = null;

			if (null != m_httpGetRequest)
			{
				m_httpGetRequest.abort();
			}
			m_httpGetRequest = null;

			if (null != m_httpPostRequest)
			{
				m_httpPostRequest.abort();
			}
			m_httpPostRequest = null;
		}

		protected void pushExecptionMessage(final Exception e)
		{
			if (m_handlerPost != null)
			{
				Message msg = m_handlerPost.obtainMessage();
				MessageData data = new MessageData();
				data.code = 0;
				data.command = m_command;
				data.listener = m_lonPostListener;
				data.object = e;
				msg.what = MSG_EXCEPTION;
				msg.obj = data;

				m_handlerPost.sendMessage(msg);
			}
		}

		protected void pushContentMessage(final int code, final String content)
		{
			if (m_handlerPost != null)
			{

				Message msg = m_handlerPost.obtainMessage();
				MessageData data = new MessageData();
				data.code = code;
				data.command = m_command;
				data.listener = m_lonPostListener;
				data.object = content;
				msg.what = MSG_CONTENT;
				msg.obj = data;

				m_handlerPost.sendMessage(msg);

			}
		}

		protected void handlePost()
		{
			m_httpPostRequest = new HttpPost(m_strUrl);
			try
			{
				m_httpPostRequest.setHeader("chuangyi", "----------王小明----------------------");
				m_httpPostRequest.setHeader("Content-Type", "application/json;charset=UTF-8");
				m_httpPostRequest.getParams().setBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
				m_httpPostRequest.setHeader("Connection", "close");
				// A name/value list takes precedence and is sent form-encoded; otherwise a
				// non-empty string is sent as the body, and with neither the POST has no entity.
				// The Content-Type header keeps the JSON value in every case.
				if (m_lstContent != null)
				{
					m_httpPostRequest.setEntity(new UrlEncodedFormEntity(m_lstContent, HTTP.UTF_8));
				} else if (m_strContent != null && m_strContent.length() > 0)
				{
					m_httpPostRequest.setEntity(new StringEntity(m_strContent, HTTP.UTF_8));
				}
			} catch (UnsupportedEncodingException e1)
			{
				e1.printStackTrace();
				pushExecptionMessage(e1);
				return;
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			HttpClient client = new DefaultHttpClient();
			HttpParams httpParameters = client.getParams();
			HttpConnectionParams.setSoTimeout(httpParameters, SQL_TIME_OUT);// 设置读超时
			HttpConnectionParams.setConnectionTimeout(httpParameters, SQL_TIME_OUT);// 设置连接超时
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, SQL_TIME_OUT);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SQL_TIME_OUT);
			if(m_cookie != null){
				((DefaultHttpClient)client).getCookieStore().addCookie(m_cookie);
			}
			// 发送HTTP
			HttpPost httpPost = m_httpPostRequest;
			// The field is read once into a local; if termiate has already cleared it, nothing is
			// sent and no message is pushed.
			if (httpPost != null)
			{
				try
				{
					HttpResponse httpResponse = client.execute(httpPost);

					String strContent = "";
					int nStatusCode = httpResponse.getStatusLine().getStatusCode();
					
					
					// A 200 response delivers the whole body; any other status delivers the status
					// line's reason phrase as content, so a 404 arrives as code 404 with that
					// phrase and listeners must check the code.
					if (httpResponse.getStatusLine().getStatusCode() == 200)
					{
											
						HttpEntity httpEntity = httpResponse.getEntity();
						// An InputStreamReader built without a charset decodes with the platform
						// default charset.
						InputStreamReader reader = new InputStreamReader(httpEntity.getContent());
						StringBuffer sBuffer = new StringBuffer();
						char[] chBuf = new char[1024];
						int nReadCount;
						// Reads in 1024-character chunks until read returns no characters.
						while ((nReadCount = reader.read(chBuf)) > 0)
						{
							sBuffer.append(chBuf, 0, nReadCount);

						}
						strContent = sBuffer.toString();
						
					}else{
						strContent = httpResponse.getStatusLine().getReasonPhrase();
					}
					pushContentMessage(nStatusCode, strContent);
				} catch (ClientProtocolException e)
				{
					e.printStackTrace();
					pushExecptionMessage(e);
				} catch (IOException e)
				{
					e.printStackTrace();
					pushExecptionMessage(e);
				} finally
				{
					// Shutting down the connection manager in finally releases this per-request
					// client whatever the outcome.
					client.getConnectionManager().shutdown();
				}

				m_httpPostRequest = null;
			}

		}

		protected void handleGet()
		{
			StringBuilder sbParams = new StringBuilder();
			// Pairs are joined as name=value with & between them and inserted as given, so
			// [(a,1),(b,2)] appends ?a=1&b=2 to the URL; a null or empty list leaves the URL
			// unchanged.
			if (m_lstContent != null && m_lstContent.size( ) > 0) {

				int n = 0;
				NameValuePair nvp = m_lstContent.get( n );
				String param = String.format( "%s=%s", new Object[] { nvp.getName( ), nvp.getValue( ) } );
				sbParams.append( param );

				for (int i = 1; i < m_lstContent.size( ); i++) {
					nvp = m_lstContent.get( i );
					param = String.format( "%s=%s", new Object[] { nvp.getName( ), nvp.getValue( ) } );
					sbParams.append( "&" );
					sbParams.append( param );
				}
			}
			String url;
			if (sbParams.length( ) == 0) {
				url = m_strUrl;
			} else {
				url = String.format( "%s?%s", new Object[] { m_strUrl, sbParams.toString( ) } );
			}
			HttpGet httpGet = new HttpGet( url );
			// Stored before executing so termiate can abort it from another thread.
			m_httpGetRequest = httpGet;

			// Uses the same timeouts and cookie handling as handlePost, but the GET carries no
			// body.
			httpGet.setHeader( "Content-Type", "application/x-www-form-urlencoded;charset=UTF-8" );
			httpGet.getParams( ).setBooleanParameter( CoreProtocolPNames.USE_EXPECT_CONTINUE, false );
			httpGet.setHeader( "Connection", "close" );

			HttpClient client = new DefaultHttpClient( );
			HttpParams httpParameters = client.getParams( );
			HttpConnectionParams.setSoTimeout( httpParameters, SQL_TIME_OUT );// 设置读超时
			HttpConnectionParams.setConnectionTimeout( httpParameters, SQL_TIME_OUT );// 设置连接超时
			client.getParams( ).setParameter( CoreConnectionPNames.CONNECTION_TIMEOUT, SQL_TIME_OUT );
			client.getParams( ).setParameter( CoreConnectionPNames.SO_TIMEOUT, SQL_TIME_OUT );
			if (m_cookie != null) {
				((DefaultHttpClient) client).getCookieStore( ).addCookie( m_cookie );
			}
			try
			{
				HttpResponse httpResponse = client.execute( httpGet );

				String strContent = "";
				int nStatusCode = httpResponse.getStatusLine( ).getStatusCode( );
				if(httpResponse.getStatusLine( ).getStatusCode( )==200){
				HttpEntity httpEntity = httpResponse.getEntity( );
					
					InputStreamReader reader = new InputStreamReader( httpEntity.getContent( ) );
					StringBuffer sBuffer = new StringBuffer( );
					char[] chBuf = new char[1024];
					int nReadCount;
					while ((nReadCount = reader.read( chBuf )) > 0)
					{
						sBuffer.append( chBuf, 0, nReadCount );
	
					}
					strContent = sBuffer.toString( );
				}else{
					strContent = httpResponse.getStatusLine().getReasonPhrase();
				}
				pushContentMessage( nStatusCode, strContent );
			} catch (ClientProtocolException e)
			{
				e.printStackTrace( );
				pushExecptionMessage( e );
			} catch (IOException e)
			{
				e.printStackTrace( );
				pushExecptionMessage( e );
			} finally
			{
				client.getConnectionManager( ).shutdown( );
			}

			m_httpGetRequest = null;
		}

		public void run()
		{
			if (m_bPost)
			{
				handlePost();
			}
			else
			{
				handleGet();
			}

		}
	}

	/**
	 * Returns true at the first network whose state is CONNECTED, after printing its type, subtype
	 * and extra info; returns false when there is no ConnectivityManager, no network list, or no
	 * connected entry.
	 */
	public static boolean isNetworkAvailable(Activity mActivity)
	{
		Context context = mActivity.getApplicationContext();
		// 获取连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null)
		{
			return false;
		}
		else
		{
			// 获取所有网络连接信息
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			if (info != null)
			{
				for (int i = 0; i < info.length; i++)
				{
					System.out.println("network:" + i + " typeName:" + info[i].getTypeName());
					System.out.println("network:" + i + " SubtypeName:" + info[i].getSubtypeName());
					System.out.println("network:" + i + " ExtraInfo:" + info[i].getExtraInfo());

					if (info[i].getState() == NetworkInfo.State.CONNECTED)
					{
						return true;
					}
				}
			}
		}
		return false;
	}
}

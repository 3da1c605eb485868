/*
 * Builds a sample request for each karaoke server command, turns it into text with toString, and
 * POSTs it as JSON on a new background thread. Each test method picks a command code "what", fills
 * a request, and calls post(what, data). That method resolves the URL through
 * OttKalaokProtocol.getCommandURL and starts a thread that runs the five-argument post. The HTTP
 * exchange then reports to onMessage or onException on this same instance. On status 200,
 * onMessage picks a response class by command code, parses the body with fromString and dumps its
 * fields through reflection. Both callbacks set the shared static m_end_flag once a command has
 * finished.
 */
package com.torrono.kalaok2.comm.https;

import com.torrono.kalaok2.comm.https.request.RequestEPGGet;
import com.torrono.kalaok2.comm.https.request.RequestFaoritesList;
import com.torrono.kalaok2.comm.https.request.RequestFavoritesAdd;
import com.torrono.kalaok2.comm.https.request.RequestFavoritesRemove;
import com.torrono.kalaok2.comm.https.request.RequestLogin;
import com.torrono.kalaok2.comm.https.request.RequestPlayerListByPinyin;
import com.torrono.kalaok2.comm.https.request.RequestPlayurl;
import com.torrono.kalaok2.comm.https.request.RequestProgramGet;
import com.torrono.kalaok2.comm.https.request.RequestSongListByLen;
import com.torrono.kalaok2.comm.https.request.RequestSongListByPinyin;
import com.torrono.kalaok2.comm.https.request.RequestSongListByPlayer;
import com.torrono.kalaok2.comm.https.request.RequestVersionUpdate;
import com.torrono.kalaok2.comm.https.response.ResponseEPGGet;
import com.torrono.kalaok2.comm.https.response.ResponseLogin;
import com.torrono.kalaok2.comm.https.response.ResponseObject;
import com.torrono.kalaok2.comm.https.response.ResponsePlayerList;
import com.torrono.kalaok2.comm.https.response.ResponsePlayurl;
import com.torrono.kalaok2.comm.https.response.ResponseProgramGet;
import com.torrono.kalaok2.comm.https.response.ResponseSongList;
import com.torrono.kalaok2.comm.https.response.ResponseVersionUpdate;
import com.torrono.kalaok2.comm.model.CostProperty;
import com.torrono.kalaok2.comm.model.OttKalaokProtocol;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.UnsupportedCharsetException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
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

public class TestCase implements OnHttpResponseListener
{
	final static String CHANNEL_CODE = "huawei";
	final static String APP_VERSION = "A";
	final static String ROLE = "youth";
	final static String VERSION = "ver1_0";
	final static String ORDER_TYPE = "free";
	final static String CARRIER = "alios";
	final static String MFR = "ahdx";
	final static String FORMAT = "ts-sd";
	final static String PLATFORM = "hw-20";
	/**
	 * Computed once at class load from the current time in milliseconds, so each run sends a new
	 * user id string that every test method shares.
	 */
	static String USER_ID = String.valueOf(System.currentTimeMillis());
	static String REQ_SOURCE = "home";
	/**
	 * Shared instance passed as the listener argument by the two-argument post.
	 */
	static TestCase test_case = new TestCase();
	static int PROGRAM_ID = 3;
	final static String SONG_PLAYER = "1001951";
	final static String PLAYER_CODE = "1001951";
	final static String SONG_CODE = "145801003352";
	final static String FAV_VALUE = SONG_CODE;
	final static String FAV_VALUE2 = PLAYER_CODE;
	final static String FAV_TYPE = "song";
	final static String FAV_TYPE2 = "player";
	final static int SONG_LENGTH = 3;

	/**
	 * Written from the worker thread by onMessage and onException after a reply or a failure, and
	 * never reset to false here.
	 */
	static boolean m_end_flag = false;

	/**
	 * Prints the fields declared by clazz on object, wrapped in "[Name]--->" and "[Name]---<". It
	 * recurses into the superclass first, so inherited fields print before the subclass's own.
	 * Recursion ends at a class whose simple name is "Object" or at a null class or object.
	 */
	static void recursive(Object object, Class clazz)
	{
		if (clazz == null || object == null || "Object".equals(clazz.getSimpleName()))
		{
			return;
		}

		System.out.println("[" + clazz.getSimpleName() + "]--->");
		recursive(object, clazz.getSuperclass());
		Field[] fields = clazz.getDeclaredFields();
		
		for (Field f : fields)
		{
			try
			{
				// Field.get is called without setAccessible, so a field the caller cannot access
				// raises IllegalAccessException, which the catch below prints before the loop
				// moves to the next field.
				Object obj = f.get(object);
				if (obj != null && obj.getClass().isArray())
				{
					// A zero-length array prints as "null". A non-empty array recurses into each
					// non-null element using that element's runtime class, and null elements are
					// skipped silently.
					int cnt = Array.getLength(obj);
					if(cnt == 0)
					{
						System.out.println(f.getType().getSimpleName() + " : " + f.getName() + " : " + "null");
					}
					else
					{
						for (int idx = 0; idx < cnt; idx++)
						{
							Object objChild = Array.get(obj, idx);
							if (objChild != null)
							{
								recursive(objChild, objChild.getClass());
							}
						}
					}
				}
				else
				{
					// Primitive types report a null package, so primitives and java.lang types
					// such as String or boxed numbers print their value inline. Any other type
					// prints its type and name, then recurses into the value's runtime class.
					if (f.getType().getPackage() == null || f.getType().getName().startsWith("java.lang"))
					{
						System.out.println(f.getType().getSimpleName() + " : " + f.getName() + " : " + (obj == null ? "null" : obj.toString()));
					}
					else
					{
						System.out.println(f.getType().getSimpleName() + " : " + f.getName());
						if (obj != null)
						{
							recursive(obj, obj.getClass());
						}
					}
				}
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
		}
		System.out.println("[" + clazz.getSimpleName() + "]---<");
	}

	static void object_print(Object obj)
	{
		if (obj != null)
		{
			Class clazz = obj.getClass();
			recursive(obj, clazz);
		}
	}

	void test()
	{
	}

	/**
	 * Logs the command, URL and body, then hands the blocking request to a new thread, so the
	 * caller returns before any reply arrives.
	 */
	void post(final int what, String data)
	{
		final String url = OttKalaokProtocol.getCommandURL(what);
		final String content = data;

		System.out.println("");
		System.out.println("-------------onPost begin---------------------");
		System.out.println("what:" + what);
		System.out.println("url:" + url);
		System.out.println("content:" + content);
		System.out.println("-------------onPost end-----------------------");
		System.out.println("");

		new Thread(new Runnable()
		{
			public void run()
			{
				// Resolves to the five-argument overload below. Its callbacks therefore run on
				// this worker thread.
				TestCase.this.post(what, url, content, test_case, null);
			}
		}).start();
	}

	/**
	 * Fills the seven cost fields from the class constants. A null argument is ignored.
	 */
	void initCostProperty(CostProperty CostProperty)
	{
		if (CostProperty != null)
		{
			CostProperty.m_s_role = ROLE;
			CostProperty.m_s_appVersion = APP_VERSION;
			CostProperty.m_s_mfr = MFR;
			CostProperty.m_s_carrier = CARRIER;
			CostProperty.m_s_orderType = ORDER_TYPE;
			CostProperty.m_s_format = FORMAT;
			CostProperty.m_s_platform = PLATFORM;
		}
	}

	/**
	 * Command 1. The MAC address comes from getMACAddress and is an empty string when the lookup
	 * fails.
	 */
	public void testLogin()
	{
		int what = 1;
		RequestLogin req = new RequestLogin();
		req.m_s_userid = USER_ID;
		req.m_s_channelCode = CHANNEL_CODE;
		req.m_s_macAddress = getMACAddress();
		object_print(req);

		String request_content = req.toString();
		post(what, request_content);
	}

	/**
	 * Command 0. onResponse maps 0 to ResponseVersionUpdate in a separate if that comes before its
	 * else-if chain.
	 */
	public void testVersionUpdate()
	{
		int what = 0;
		RequestVersionUpdate req = new RequestVersionUpdate();
		req.mChannelCode = "test";
		req.mCode = "1.0.1";

		object_print(req);

		String request_content = req.toString();
		post(what, request_content);
	}

	/**
	 * Sets only role and appVersion directly instead of calling initCostProperty, so the other
	 * cost fields keep whatever defaults CostProperty gives them.
	 */
	public void testEpgGet()
	{
		int what = 2;
		RequestEPGGet req = new RequestEPGGet();

		req.m_s_code = "home";

		req.m_costProperty = new CostProperty();
		req.m_costProperty.m_s_appVersion = "A";
		req.m_costProperty.m_s_role = "youth";

		req.m_b_fetchChildren = true;

		object_print(req);

		String request_content = req.toString();
		post(what, request_content);
	}

	/**
	 * Sends no cost property and asks for page 1 with 10 entries for program id PROGRAM_ID (3).
	 */
	public void testProgramGet()
	{
		int what = 3;
		RequestProgramGet req = new RequestProgramGet();
		
		req.m_i_id = PROGRAM_ID;
		req.m_b_pageable = true;
		req.m_i_current = 1;
		req.m_i_pageSize = 10;
		
		String request_content = req.toString();
		post(what, request_content);
	}

	/**
	 * Command 4, sent with a null type and a null pinyin filter, and parsed in onResponse as
	 * ResponsePlayerList.
	 */
	public void testPayerList()
	{
		int what = 4;
		RequestPlayerListByPinyin req = new RequestPlayerListByPinyin();

		req.m_s_channelCode = CHANNEL_CODE;

		req.m_costProperty = new CostProperty();
		initCostProperty(req.m_costProperty);

		req.m_s_userid = USER_ID;
		req.m_s_source = REQ_SOURCE;
		req.m_s_type = null;
		req.m_s_pinyin = null;
		req.m_b_addSearchLog = false;
		req.m_i_current = 1;
		req.m_i_pageSize = 10;

		String request_content = req.toString();
		post(what, request_content);
	}

	public void testSongListByPlayer()
	{
		int what = 5;
		RequestSongListByPlayer req = new RequestSongListByPlayer();

		req.m_costProperty = new CostProperty();
		initCostProperty(req.m_costProperty);

		req.m_s_playerCode = SONG_PLAYER;
		req.m_i_current = 1;
		req.m_i_pageSize = 10;

		String request_content = req.toString();
		post(what, request_content);
	}

	/**
	 * Command 6 has no branch in onResponse, so its reply is only printed raw by onMessage and is
	 * never parsed.
	 */
	public void testSongByLen()
	{
		int what = 6;
		RequestSongListByLen req = new RequestSongListByLen();

		req.m_costProperty = new CostProperty();
		initCostProperty(req.m_costProperty);
		
		req.m_i_length = SONG_LENGTH;
		req.m_i_current = 1;
		req.m_i_pageSize = 10;
		String request_content = req.toString();
		
		post(what, request_content);
	}

	public void testSongByPinyin()
	{
		int what = 7;
		RequestSongListByPinyin req = new RequestSongListByPinyin();
		
		req.m_s_channelCode = CHANNEL_CODE;
		
		req.m_costProperty = new CostProperty();
		initCostProperty(req.m_costProperty);
		
		req.m_s_pinyin = null;
		req.m_i_current = 1;
		req.m_i_pageSize = 10;
		
		String request_content = req.toString();
		post(what, request_content);
	}

	/**
	 * Adds the player favourite (type "player", value PLAYER_CODE), while testFavRemove removes
	 * the song favourite, so running one after the other does not undo the add.
	 */
	public void testFavAdd()
	{
		int what = 8;
		RequestFavoritesAdd req = new RequestFavoritesAdd();
		
		req.m_s_userid = USER_ID;
		
		req.m_costProperty = new CostProperty();
		initCostProperty(req.m_costProperty);
		
		req.m_s_type = FAV_TYPE2;
		req.m_s_value = FAV_VALUE2;
		
		String request_content = req.toString();
		post(what, request_content);
	}

	public void testFavRemove()
	{
		int what = 9;
		RequestFavoritesRemove req = new RequestFavoritesRemove();
		
		req.m_s_userid = USER_ID;
		
		req.m_costProperty = new CostProperty();
		initCostProperty(req.m_costProperty);
		
		req.m_s_type = FAV_TYPE;
		req.m_s_value = FAV_VALUE;
		
		String request_content = req.toString();
		post(what, request_content);
	}

	/**
	 * Commands 10, 11 and 12 share the RequestFaoritesList class. onResponse parses 10 as a song
	 * list and 11 as a player list, and has no branch for 12.
	 */
	public void testFavSongList()
	{
		int what = 10;
		RequestFaoritesList req = new RequestFaoritesList();
		
		req.m_s_userid = USER_ID;
		
		req.m_costProperty = new CostProperty();
		initCostProperty(req.m_costProperty);
		
		req.m_s_pinyin = null;
		req.m_i_current = 1;
		req.m_i_pageSize = 10;
		
		String request_content = req.toString();
		post(what, request_content);
	}

	public void testFavPlayerList()
	{
		int what = 11;
		RequestFaoritesList req = new RequestFaoritesList();
		
		req.m_s_userid = USER_ID;
		
		req.m_costProperty = new CostProperty();
		initCostProperty(req.m_costProperty);
		
		req.m_s_pinyin = null;
		req.m_i_current = 1;
		req.m_i_pageSize = 10;

		object_print(req);
		
		String request_content = req.toString();
		post(what, request_content);
	}

	/**
	 * Differs from the two list tests above only by m_b_album and command 12.
	 */
	public void testFavAlbumList()
	{
		int what = 12;
		RequestFaoritesList req = new RequestFaoritesList();
		
		req.m_s_userid = USER_ID;
		
		req.m_costProperty = new CostProperty();
		initCostProperty(req.m_costProperty);
		
		req.m_s_pinyin = null;
		req.m_i_current = 1;
		req.m_i_pageSize = 10;
		
		req.m_b_album = true;
		
		String request_content = req.toString();
		post(what, request_content);
	}

	public void testPlayurl()
	{
		int what = 13;
		RequestPlayurl req = new RequestPlayurl();
		
		req.m_s_code = SONG_CODE;
		
		req.m_costProperty = new CostProperty();
		initCostProperty(req.m_costProperty);

		String request_content = req.toString();
		post(what, request_content);
	}

	// "what" is the command code used by the test methods above
	void onResponse(int what, String content)
	{
		ResponseObject response = null;
		// When what is 0 this if sets the response, and no branch of the else-if chain below
		// matches 0, so ResponseVersionUpdate survives. Codes 6, 12 and any unknown code leave
		// response null.
		if(what == 0) {
			response = new ResponseVersionUpdate();
		}
		if (what == 1)
			response = new ResponseLogin();
		else if (what == 2)
			response = new ResponseEPGGet();
		else if (what == 3)
			response = new ResponseProgramGet();
		else if (what == 4
				|| what == 11)
			response = new ResponsePlayerList();
		else if (what == 5
				|| what == 7
				|| what == 10)
			response = new ResponseSongList();
		else if (what == 8
				|| what == 9)
			response = new ResponseObject();
		else if (what == 13)
			response = new ResponsePlayurl();
		// A null response means the command has no parser here, so nothing is parsed or dumped.
		if (response != null)
		{
			response.fromString(content);
			object_print(response);
		}
	}

	/**
	 * Only a 200 reply is parsed. The end flag is set for every status code, so a caller waiting
	 * on it cannot tell success from an HTTP error.
	 */
	@Override
	public void onMessage(int what, int code, String content, Header[] headers, Object tag)
	{
		System.out.println("");
		System.out.println("-------------onMessage begin---------------------");
		System.out.println("what:" + what);
		System.out.println("code:" + code);
		System.out.println("content:" + content);
		if (headers != null)
		{
			System.out.print("headers:");
			for (Header header : headers)
			{
				System.out.print("[" + header.getName() + ":" + header.getValue() + "]");
			}
			System.out.println("");
		}
		else
		{
			System.out.println("headers:null");
		}
		System.out.println("-------------onMessage end-----------------------");
		System.out.println("");

		if (code == 200)
		{
			onResponse(what, content);
		}
		m_end_flag = true;
	}

	@Override
	public void onException(int what, Exception e, Object tag)
	{
		System.out.println("");
		System.out.println("-------------onException begin---------------------");
		System.out.println("what:" + what);
		System.out.println("Exception:" + e.getMessage());
		System.out.println("-------------onException end-----------------------");
		System.out.println("");
		m_end_flag = true;
	}

	/**
	 * Performs a blocking JSON POST with Expect: 100-continue disabled and "Connection: close"
	 * set. A null or empty content sends no body.
	 */
	protected void post(int what, String url, String content, OnHttpResponseListener listener, Object tag)
	{
		HttpPost m_http_post_request = new HttpPost(url);
		m_http_post_request.setHeader("Content-Type", "application/json;charset=UTF-8");

		m_http_post_request.getParams().setBooleanParameter("http.protocol.expect-continue", false);
		m_http_post_request.setHeader("Connection", "close");

		if (content != null)
		{
			try
			{
				if (content.length() > 0)
				{
					m_http_post_request.setEntity(new StringEntity(content, "UTF-8"));
				}
			}
			catch (UnsupportedCharsetException e)
			{
				e.printStackTrace();
				// An unsupported charset ends the call through onException without contacting the
				// server.
				onException(what, e, tag);
				return;
			}
		}

		// Creates a new client for each call. The 2000 ms socket and connect timeouts are set once
		// through HttpConnectionParams and again by their raw parameter names.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpParams httpParameters = httpClient.getParams();
		HttpConnectionParams.setSoTimeout(httpParameters, 2000);
		HttpConnectionParams.setConnectionTimeout(httpParameters, 2000);

		httpClient.getParams().setParameter("http.connection.timeout", 2000);
		httpClient.getParams().setParameter("http.socket.timeout", 2000);

		try
		{
			HttpResponse httpResponse = httpClient.execute(m_http_post_request);
			int status_code = httpResponse.getStatusLine().getStatusCode();
			String msg;
			Header[] headers = null;
			// For a non-200 status the reason phrase becomes the message and headers stay null.
			if (status_code == 200)
			{
				HttpEntity entity = httpResponse.getEntity();
				String sContentEncode = "";

				if (entity != null)
				{
					if (entity.getContentEncoding() != null)
					{
						sContentEncode = entity.getContentEncoding().getValue();
					}
				}

				headers = httpResponse.getAllHeaders();
				StringBuffer sBuffer = new StringBuffer();
				InputStream inStream = entity.getContent();

				// The check ignores case. When the entity has no Content-Encoding header,
				// sContentEncode stays "" and the stream is read as is.
				if ("gzip".equalsIgnoreCase(sContentEncode))
				{
					inStream = new GZIPInputStream(inStream);
				}

				// No charset is passed, so the body is decoded with the platform default charset.
				InputStreamReader isr = new InputStreamReader(inStream);

				int read_len;
				final int READ_SIZE = 4096;
				char[] buf = new char[READ_SIZE];

				// read returns -1 at end of stream, which ends the loop. Each pass appends at most
				// 4096 chars.
				while ((read_len = isr.read(buf)) > 0)
				{
					sBuffer.append(buf, 0, read_len);
				}
				msg = sBuffer.toString();
				inStream.close();
				isr.close();
				System.gc();
			}
			else
			{
				msg = httpResponse.getStatusLine().getReasonPhrase();
			}

			// Runs on the worker thread, so onMessage and onResponse print from that thread.
			onMessage(what, status_code, msg, headers, tag);
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
			onException(what, e, tag);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			onException(what, e, tag);
		}
	}

	/**
	 * Looks up the network interface bound to the local host address and formats its hardware
	 * address as uppercase hex pairs joined by dashes. It returns "" when the host, the interface
	 * or the address cannot be found.
	 */
	private static String getMACAddress()
	{
		InetAddress ia = null;
		try
		{
			ia = InetAddress.getLocalHost();
		}
		catch (UnknownHostException e)
		{
			e.printStackTrace();
		}
		byte[] mac = null;
		try
		{
			NetworkInterface ni = (ia == null) ? null : NetworkInterface.getByInetAddress(ia);
			if (ni != null)
			{
				mac = ni.getHardwareAddress();
			}
		}
		catch (SocketException e)
		{
			e.printStackTrace();
		}
		if (mac != null)
		{
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < mac.length; i++)
			{
				if (i != 0)
				{
					sb.append("-");
				}
				// Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff". A
				// single-digit result is padded, so 0x0A gives "a" and then "0a". Bytes {0x0A,
				// 0xFF} therefore give "0A-FF".
				String s = Integer.toHexString(mac[i] & 0xFF);
				if (s.length() == 1)
					s = 0 + s;
				sb.append(s);
			}
			return sb.toString().toUpperCase();
		}
		return "";
	}
}

/*
 * Sends HTTP POST requests and multipart file uploads, each on its own worker thread, and hands
 * the results back to listeners on the Android main thread. Each request is keyed by an integer,
 * and the shared map of running threads is locked on the map itself; starting a new request under
 * a key already in use stops the old one first. A worker writes the request by hand over a plain
 * socket and reads the status line and headers itself. It then reads a fixed-length or chunked
 * body, unzips it when gzip is set, and decodes it to text. Results, errors and upload progress go
 * to the main thread as Handler messages.
 */
package com.torrono.letv.singing.communication;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.HttpParams;

public class LetvHttp {
	public final int SQL_TIME_OUT = 20000;
	/**
	 * Maps each request key to the thread last started for it; guarded by synchronizing on this
	 * map. Entries are not removed when a thread finishes, only when the key is reused or
	 * stopConnect runs.
	 */
	Map<Integer,HttpThread> m_hashThreadsRunable;
	/**
	 * Returns at once; the response or error arrives later through the listener on the main
	 * thread, tagged with what and tag.
	 */
	public void post(int what,String url, String strContent,OnHttpResponseListener l, Object tag)
	{
		startPost(what,url, strContent,l,tag); 
	}
	
	/**
	 * Uploads file from byte offset startPoint onward, so an interrupted upload can resume; pl
	 * receives byte counts as the upload goes on.
	 */
	public void postFile(int what,String url, String strContent,File file,long startPoint,OnHttpResponseListener l, HttpComm.OnProgressListener pl,Object tag)
	{
		startPostFile(what,url, strContent, file,startPoint, l,pl,tag); 
	}
	
	/**
	 * Any thread already registered under the same what is removed and terminated before the new
	 * one is stored, so at most one request per key is tracked at a time.
	 */
	protected void startPostFile(int what,String url, String strContent ,File file,long startPoint,OnHttpResponseListener l,HttpComm.OnProgressListener pl, Object tag)
	{
		HttpThread thread = null;
		synchronized (m_hashThreadsRunable)
		{
			HttpThread httpThread = m_hashThreadsRunable.get(what);
			if(httpThread != null)
			{
				m_hashThreadsRunable.remove(what);
				httpThread.termiate();
			}
			
			thread = new HttpThread(what,url,strContent,file,startPoint,l,pl,tag);
			m_hashThreadsRunable.put(what,thread);
		}
		if (thread != null)
		{
			// The thread is started after leaving the lock, so the lock covers only the map
			// bookkeeping and not thread start-up.
			thread.start();
		}
	}
	
	protected void startPost(int what,String url, String strContent ,OnHttpResponseListener l, Object tag)
	{
		HttpThread thread = null;
		synchronized (m_hashThreadsRunable)
		{
			HttpThread httpThread = m_hashThreadsRunable.get(what);
			if(httpThread != null)
			{
				m_hashThreadsRunable.remove(what);
				httpThread.termiate();
			}

			thread = new HttpThread(what,url,strContent,l,tag);
			m_hashThreadsRunable.put(what,thread);
		}
		if (thread != null)
		{
			thread.start();
		}
	}
	
	public LetvHttp() {
		m_hashThreadsRunable = new HashMap<Integer, HttpThread>();

	}

	/**
	 * Terminates every tracked request; their listeners are dropped, so no further results or
	 * errors reach callers.
	 */
	public void stopConnect() {
		if (m_hashThreadsRunable != null) {
			synchronized (m_hashThreadsRunable) {
				if (m_hashThreadsRunable.size() > 0) {
					Collection<HttpThread> threads = m_hashThreadsRunable
							.values();

					for (HttpThread thread : threads) {
						if (thread != null) {
							thread.termiate();
						}
					}
				}
				m_hashThreadsRunable.clear();
			}
		}
	}
	
	/**
	 * Matches on the thread's m_url; a thread already terminated has a null m_url and is never
	 * matched here.
	 */
	protected void stopConnect(String url)
	{
		if(m_hashThreadsRunable!=null)
		{
			synchronized(m_hashThreadsRunable)
			{
				Iterator<HttpThread> it = m_hashThreadsRunable.values().iterator();
				while(it.hasNext())
				{
					HttpThread httpThread = it.next();
					if(httpThread!=null && url!=null && url.equals(httpThread.m_url))
					{
						// Removing through the iterator keeps the loop from throwing
						// ConcurrentModificationException while the map is changed.
						it.remove();
						httpThread.termiate();
					}
				}
			}
		}
	}
	
	/**
	 * Returns the first non-loopback address that answers within 100 ms. Each
	 * probe can block that long. Returns null when nothing answers or on error.
	 */
	public static String getLocalIpAddress() {    
        try {    
            // Interfaces and addresses are tried in the order the platform lists them, so either
            // an IPv4 or an IPv6 address may come back.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {    
                NetworkInterface intf = en.nextElement();    
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {    
                    InetAddress inetAddress = enumIpAddr.nextElement();    
                    if (!inetAddress.isLoopbackAddress()) { 
                    	if(inetAddress.isReachable(100))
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
		
	/**
	 * Accepts only four dot-separated groups of 1 to 3 digits, each below 255; a null argument
	 * throws NullPointerException.
	 */
	public static boolean isIp (String IP)
    { 
        boolean b =false; 
        if (IP.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")) 
        { 
            String s[]=IP.split("\\.");
            if(Integer.parseInt(s[0])<255)
                if(Integer.parseInt(s[1])<255)
                    if(Integer.parseInt(s[2])<255)
                        if(Integer.parseInt(s[3])<255) 
                            b=true;
        } 
        return b; 
    }
	/**
	 * Performs one request on its own thread; run picks between a plain POST and a file upload,
	 * and results go out through m_Handler.
	 */
	protected class HttpThread extends Thread {

		private int m_what = 0;
		private String m_url = null;
		private OnHttpResponseListener m_l_response_listener = null;
		private HttpComm.OnProgressListener m_lonProgressListener=null;
		private String m_content = null;
		private HttpPost m_http_post_request = null;
		/**
		 * Read and written through isRunning and setRunning under m_runningLock; termiate sets it
		 * to false to stop the upload loop.
		 */
		private Boolean m_bRunning = false;
		private final Object m_runningLock = new Object();
		private Object m_tag = null;
		private File m_file=null;
		/**
		 * True only for the upload constructor; run uses it to choose uploadFile over post.
		 */
		private Boolean m_is_upload_file=false;
		private long m_start_point=0;
		public HttpThread(int what,String url, String strContent, OnHttpResponseListener l, Object tag) {
			m_what = what;
			m_url = url;
			m_content = strContent;
			m_l_response_listener = l;
			m_tag = tag;
		}
		
		public HttpThread(int what,String url, String strContent, File file,long start_point,OnHttpResponseListener l, HttpComm.OnProgressListener pl,Object tag) {
			m_what = what;
			m_url = url;
			m_content = strContent;
			m_l_response_listener = l;
			m_lonProgressListener=pl;
			m_tag = tag;
			m_file=file;
			m_is_upload_file=true;
			m_start_point=start_point;
		}
		
		/**
		 * Cancels from another thread: clears the running flag, drops the listener so queued
		 * results are ignored, and aborts the stored HttpPost. It does not close the socket that
		 * post(String,String) has open, so that exchange runs to its end, but its result reaches
		 * no listener.
		 */
		public void termiate() {
			setRunning(false);
			m_l_response_listener = null;
			if (m_http_post_request != null)
				m_http_post_request.abort();
			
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
		
		public void setRunning(boolean bRunning)
		{
			synchronized (m_runningLock) {
				m_bRunning=bRunning;
			}
		}

		/**
		 * Message code 2 carries an exception; m_Handler routes it to onException on the main
		 * thread.
		 */
		protected void throwException(Exception e) {
			Message msgException = Message.obtain();
			msgException.what = 2;
			msgException.obj = e;
			m_Handler.sendMessage(msgException);
		}
		
		/**
		 * Message code 1 carries the status in arg1 and the body text in obj; headers is not put
		 * in the message, so the listener always gets null for it.
		 */
		protected void throwMessage(int status_code,String content,Header headers[]) {
			Message msgException = Message.obtain();
			msgException.what = 1;
			msgException.arg1 = status_code;
			msgException.obj = content;
			m_Handler.sendMessage(msgException);
		}

		/**
		 * Bound to the main looper, so listener callbacks run on the UI thread whatever thread
		 * sent the message.
		 */
		Handler m_Handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if(msg.what==1)
				{
					// The listener is read when the message is handled, not when it is sent, so a
					// request terminated in between delivers nothing.
					if (m_l_response_listener != null) {
						m_l_response_listener.onHttpRespondContent(m_what,msg.arg1,(String)msg.obj,null, m_tag);
					}
				}
				else if(msg.what==2)
				{
					Exception e = (Exception)msg.obj;
					if (m_l_response_listener != null) {
						m_l_response_listener.onException(m_what,e, m_tag);
					}
				}
			}
		};
		
		/**
		 * Gets arg1 = bytes sent so far and arg2 = file length from uploadFile; termiate does not
		 * clear this listener.
		 */
		Handler m_progressHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
					if (m_lonProgressListener != null) {
						int i=msg.arg1;
						int j=msg.arg2;
						m_lonProgressListener.onProgressChange(i,j);
					}
			}
		};
		
		static final String G_ZIP = "gzip";
		/**
		 * Format arguments in order: request path, host address, port, body byte count.
		 */
		static final String HTTP_HEADER = "POST %s HTTP/1.1\r\nHost: %s:%d\r\nContent-Length: %d\r\nContent-Type: application/json\r\nConnection: keep-alive\r\n\r\n";
		/**
		 * A multipart form: Content-Length is the byte count of the parts, the file's resumed
		 * part and the closing boundary; the parts are framed by UPLOAD_BOUNDARY.
		 */
		static final String HTTP_UPLOAD_HEADER = "POST %s HTTP/1.1\r\nHost: %s:%d\r\nContent-Length: %d\r\nContent-Type: multipart/form-data; boundary=%s\r\nConnection: keep-alive\r\n\r\n";
		static final String UPLOAD_BOUNDARY = "----LetvFormBoundary";
		/**
		 * These header names are matched with startsWith, so only this exact spelling and case is
		 * recognized in a response.
		 */
		static final String CONTENT_LENGTH = "Content-Length:";
		static final String TRAN_ENCODING = "Transfer-Encoding:";
		static final String CONTENT_ENCODING = "Content-Encoding:";
		static final String TRAN_CHUNKED = "chunked";
		/**
		 * Copies up to length bytes in blocks of at most 4096; it stops early at end of stream, so
		 * a short body yields fewer bytes without an error.
		 */
		private void readBody(DataInputStream dis, int length, ByteArrayOutputStream out) throws IOException {
			byte[] buf = new byte[4096];
			int total = 0;
			while(total < length) {
				int done = dis.read(buf, 0, Math.min(buf.length, length - total));
				if(done <= 0) break;
				out.write(buf, 0, done);
				total += done;
			}
		}
		/**
		 * After termiate, m_url is null, so a thread stopped before it runs ends here with an
		 * error that no listener receives.
		 */
		protected void post() {
			if (m_url == null) {
				Exception e = new Exception("url error!");
				throwException(e);
				return;
			}
			
			HttpPost http_post_request = new HttpPost(m_url);
			// Kept in a field so termiate can abort it; the bytes themselves are sent by
			// post(String,String) over a socket.
			m_http_post_request = http_post_request;
			http_post_request.setHeader("Content-Type",	 "application/json;charset=UTF-8");
			HttpParams params = http_post_request.getParams();
			if (params != null)
				params.setBooleanParameter("http.protocol.expect-continue",	false);

			http_post_request.setHeader("Connection", "close");

			try {
				if(m_content!=null&&m_content.length()>0)
				{
					StringEntity se = new StringEntity(m_content, "UTF-8");
					http_post_request.setEntity(se);
				}
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
				throwException(e1);
				return;
			}
			
			// The body and headers are rebuilt there; the entity set above is not passed along.
			post(m_url,m_content);
			return;
		}
		
		/**
		 * Returns false on every path; the outcome is reported through throwMessage or
		 * throwException instead.
		 */
		public boolean post(String url,String content) {
			if (url == null) {
				return false;
			}
			String ip="203.0.113.20";
			int port=80;

			// A null body is sent as an empty one, giving Content-Length 0.
			if(content==null)
			{
				content = "";
			}
			
			try {
				// Encodes with the default charset and decodes as UTF-8; on Android, whose default
				// is UTF-8, the text comes through unchanged.
				url = new String(url.getBytes(),"UTF-8");
				content = new String(content.getBytes(),"UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			String uri=url;

			int startIndex = url.indexOf("http://")+"http://".length();
			int endIndex = url.indexOf("/", startIndex);
			if(startIndex>=endIndex) {
				Exception e = new Exception("url error!");
				throwException(e);
				return false;
			}
			uri = url.substring(endIndex);
			boolean isSucc = false;
			String addr=url.substring(startIndex, endIndex);
			// A port after a colon replaces the default 80; a non-numeric port throws
			// NumberFormatException.
			if(addr.contains(":"))
			{
				String str[] =addr.split(":");
				addr=str[0];
				port=Integer.parseInt(str[1]);
			}
			// If the name cannot be resolved, only the stack trace is printed and ip keeps its
			// default value.
			if(LetvHttp.isIp(addr))
				ip=addr;
			else
			try {
				ip=InetAddress.getByName(addr).getHostAddress();
			} catch (UnknownHostException e1) {
				e1.printStackTrace();
			}
			Socket socket = null;
			try
			{
				socket = new Socket(ip, port);
				DataInputStream dis = new DataInputStream(socket.getInputStream());
				DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
				
				// Content-Length must be a byte count, so it is taken from the encoded bytes, not
				// from the string's length.
				byte [] body = content.getBytes();
				// The Host header carries the resolved address and port, not the name from the
				// URL.
				byte [] head = String.format(LetvHttp.HttpThread.HTTP_HEADER, uri,ip,port,body.length).getBytes();
				
				socket.setKeepAlive(true);
				dos.write(head);
				if(null != body)
					dos.write(body);
				StringBuilder sHeader = new StringBuilder();
				StringBuilder sContent = new StringBuilder();
				
				boolean isChunck = false;
				boolean isGZIP = false;
				int length = 0;
				String line = null;
				// Stays 400 if the status line is missing or has no second space.
				int status_code=400;
				line = dis.readLine();
				while(line != null) {
					sHeader.append(line + "\r\n");
					break;
				}
				// For "HTTP/1.1 200 OK", i is 8 and j is 12; substring(8,12) is " 200", which
				// trims to 200.
				if(null != line){
					int i=line.indexOf(" ");
					int j=line.indexOf(" ",i+1);
					if(i<j)
					{
						status_code=Integer.parseInt(line.substring(i,j).trim());
					}
				}
				// Scans headers only until the first Content-Length or chunked Transfer-Encoding
				// line; Content-Encoding lines before that only set the gzip flag.
				while((line = dis.readLine()) != null) {
					sHeader.append(line + "\r\n");
					if(line.startsWith(LetvHttp.HttpThread.CONTENT_ENCODING)) {
						String sub_str = line.substring(LetvHttp.HttpThread.CONTENT_ENCODING.length()).trim();
						if(LetvHttp.HttpThread.G_ZIP.equalsIgnoreCase(sub_str)) {
							isGZIP = true;
						}
						continue;
					}
					if(line.startsWith(LetvHttp.HttpThread.TRAN_ENCODING)) {
						String sub_str = line.substring(LetvHttp.HttpThread.TRAN_ENCODING.length()).trim();
						if(LetvHttp.HttpThread.TRAN_CHUNKED.equalsIgnoreCase(sub_str)) {
							isChunck = true;
							break;
						}
					}
					if(line.startsWith(LetvHttp.HttpThread.CONTENT_LENGTH)) {
						length = Integer.parseInt(line.substring(LetvHttp.HttpThread.CONTENT_LENGTH.length()).trim());
						break;
					}
				}
				// A closed stream, or a body with no length that is not chunked, is reported right
				// away with the status and an empty body.
				if(line == null || (!isChunck && length <= 0)) {
					dos.close();
					dis.close();
					socket.close();
					throwMessage(status_code,sContent.toString(),null);
					return isSucc;
				}
				// Reads the rest of the header block up to the blank line, still catching a later
				// gzip Content-Encoding.
				while((line = dis.readLine()) != null) {
					if(line.startsWith(LetvHttp.HttpThread.CONTENT_ENCODING)) {
						String sub_str = line.substring(LetvHttp.HttpThread.CONTENT_ENCODING.length()).trim();
						if(LetvHttp.HttpThread.G_ZIP.equalsIgnoreCase(sub_str)) {
							isGZIP = true;
						}
					}
					sHeader.append(line + "\r\n");
					if(line.length() == 0)
						break;
				}
				// Chunks are gathered into one buffer first, because gzip data can span chunk
				// boundaries.
				if(isChunck) {
					ByteArrayOutputStream chunks = new ByteArrayOutputStream();
					while(line != null) {
						line = dis.readLine();
						if(line == null) break;
						// Each size line is hexadecimal, so "1a" means 26 bytes. A line holding
						// anything else throws NumberFormatException, which the IOException
						// handlers below do not catch.
						length = Integer.parseInt(line, 16);
						
						if(length <= 0) 
							break;
						readBody(dis, length, chunks);
						// Consumes the CRLF that ends each chunk's data, so the next read gets the
						// next size line.
						line = dis.readLine();
						if ( line == null ) {
							break;
						}
					}
					byte[] data = chunks.toByteArray();
					if(data.length > 0) {
						// Bytes are decoded with the platform default charset; read errors are
						// swallowed, leaving whatever text was read so far.
						if(!isGZIP) {
							ByteArrayInputStream bufContent = new ByteArrayInputStream(data);
							BufferedReader reader = new BufferedReader(new InputStreamReader(bufContent));
							char[] cbuf = new char[4096];
							int done = 0;
							try
							{
								while((done = reader.read(cbuf, 0 , 4096)) > 0)
									sContent.append(cbuf, 0, done);
							}catch(Exception e)
							{
								
							}
							reader.close();
							bufContent.close();
						} else {
							ByteArrayInputStream bufContent = new ByteArrayInputStream(data);
							GZIPInputStream gzip = new GZIPInputStream(bufContent);
							BufferedReader reader = new BufferedReader(new InputStreamReader(gzip));
							char[] cbuf = new char[4096];
							int done = 0;
							try
							{
								while((done = reader.read(cbuf, 0 , 4096)) > 0)
									sContent.append(cbuf, 0, done);
							}catch(Exception e)
							{
								
							}
							reader.close();
							gzip.close();
							bufContent.close();
						}
					}
				} else {
					// A fixed-length body is read whole before decoding, so a gzip stream is never
					// cut off partway.
					ByteArrayOutputStream bodyBuf = new ByteArrayOutputStream();
					readBody(dis, length, bodyBuf);
					byte[] bBuf = bodyBuf.toByteArray();
					int done = 0;
					if(!isGZIP) {
						ByteArrayInputStream bufContent = new ByteArrayInputStream(bBuf);
						BufferedReader reader = new BufferedReader(new InputStreamReader(bufContent));
						char[] cbuf = new char[4096];
						done = 0;
						try
						{
							while((done = reader.read(cbuf, 0 , 4096)) > 0)
								sContent.append(cbuf, 0, done);
						}catch(Exception e)
						{
							
						}
						reader.close();
						bufContent.close();
					} else {
						ByteArrayInputStream bufContent = new ByteArrayInputStream(bBuf);
						GZIPInputStream gzip = new GZIPInputStream(bufContent);
						BufferedReader reader = new BufferedReader(new InputStreamReader(gzip));
						char[] cbuf = new char[4096];
						done = 0;
						try
						{
							while((done = reader.read(cbuf, 0 , 4096)) > 0)
								sContent.append(cbuf, 0, done);
						}catch(Exception e)
						{
							
						}
						reader.close();
						gzip.close();
						bufContent.close();
					}
				}
				dos.close();
				dis.close();
				socket.close();
				// The result is delivered only after the socket is closed, so the listener never
				// sees a half-open connection.
				throwMessage(status_code,sContent.toString(),null);
			}catch(UnknownHostException e) {
				throwException(e);
				e.printStackTrace();	
			}catch(IOException e) {
				e.printStackTrace();
				throwException(e);
			}finally {
				if(socket != null) {
					try { socket.close(); } catch(IOException e) { }
				}
			}
			return isSucc;
		}
		
		/**
		 * start_point is not read; the resume offset comes from m_start_point.
		 */
		protected boolean uploadFile(String url,File file,String content,long start_point) {
			// Checks the field, not the url argument, so a request already terminated ends here
			// with an error that no listener receives.
			if (m_url == null||"".equals(m_url)) {
				Exception e = new Exception("url error!");
				throwException(e);
				return false;
			}
			String ip="203.0.113.16";
			int port=80;

			try {
				url = new String(url.getBytes(),"UTF-8");
				if(content != null)
					content =URLEncoder.encode(content, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			String uri=url;

			int startIndex = url.indexOf("http://")+"http://".length();
			int endIndex = url.indexOf("/", startIndex);
			if(startIndex>=endIndex) {
				Exception e = new Exception("url error!");
				throwException(e);
				return false;
			}
			uri = url.substring(endIndex);
			boolean isSucc = false;
			String addr=url.substring(startIndex, endIndex);
			if(addr.contains(":"))
			{
				String str[] =addr.split(":");
				addr=str[0];
				port=Integer.parseInt(str[1]);
			}
			if(LetvHttp.isIp(addr))
				ip=addr;
			else
			try {
				ip=InetAddress.getByName(addr).getHostAddress();
			} catch (UnknownHostException e1) {
				e1.printStackTrace();
			}
			Socket socket = null;
			RandomAccessFile randFile = null;
			try
			{
				socket = new Socket(ip, port);
				DataInputStream dis = new DataInputStream(socket.getInputStream());
				DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
				
				socket.setKeepAlive(true);
				StringBuilder sContentBuilder=new StringBuilder();
				// The "data" part is written only when content is non-empty; otherwise body is
				// zero bytes and the file part comes first.
				if(!(content==null||"".equals(content)))
				{
					sContentBuilder.append("--"+UPLOAD_BOUNDARY+"\r\n");
					sContentBuilder.append("Content-Disposition: form-data; name=\"data\"\r\n");
					sContentBuilder.append("Content-Type: text/plain; charset=UTF-8\r\n");
					sContentBuilder.append("Content-Transfer-Encoding: 8bit\r\n");
					sContentBuilder.append("\r\n");
					sContentBuilder.append(content);
					sContentBuilder.append("\r\n");
				}
				
				byte [] body=sContentBuilder.toString().getBytes();
							
				StringBuilder sFileHeader=new StringBuilder();
				 sFileHeader.append("--"+UPLOAD_BOUNDARY+"\r\n");
				 // The file name is round-tripped through the default charset and UTF-8, the same
				 // as the URL.
				 sFileHeader.append("Content-Disposition: form-data; name=\"file0\"; filename=\""+new String(file.getName().getBytes(),"UTF-8")+"\"\r\n");
				 sFileHeader.append("Content-Type: application/octet-stream; charset=UTF-8\r\n\r\n");
				 
				 randFile=new RandomAccessFile(file, "r");
				 // Skips the bytes sent before, so only the rest of the file is sent.
				 randFile.seek(m_start_point);
				 int already_upload_length=(int) m_start_point;
				 // The cast to int keeps sizes and offsets right only for files under 2 GiB.
				 int file_length=(int) file.length();
				 byte [] fileHeader=sFileHeader.toString().getBytes();
				 byte [] tail=("\r\n--"+UPLOAD_BOUNDARY+"--\r\n").getBytes();
				 // With no data part, a 150-byte file header, a 10000-byte file, start 4000 and a
				 // 28-byte tail, Content-Length is 0+150+6000+28 = 6178.
				 byte [] head = String.format(LetvHttp.HttpThread.HTTP_UPLOAD_HEADER, uri,ip,port,
						 body.length+fileHeader.length+(file.length()-m_start_point)+tail.length,UPLOAD_BOUNDARY).getBytes();
				 dos.write(head);
				 if(null != body)
					dos.write(body);
				 
				 dos.write(fileHeader);
				 
				 byte[] buf=new byte[4096];
				 int len=0;
				 // The running flag is checked before each block, so termiate stops the upload
				 // within one 4096-byte block.
				 while((len = randFile.read(buf, 0, buf.length)) > 0)
					{
					 	if(!m_bRunning)
					 	{
					 		break;
					 	}
						dos.write(buf, 0, len);
						already_upload_length+=len;
						// With start 4000 and a 10000-byte file, the first message carries 8096 of
						// 10000, since the count includes the resumed offset.
						Message msgException = Message.obtain();
						msgException.arg1=already_upload_length;
						msgException.arg2=file_length;
						m_progressHandler.sendMessage(msgException);
						dos.flush();
					}
				 // A cancelled upload closes everything and returns without sending any result or
				 // error message.
				 if(!m_bRunning)
				 {
					 randFile.close();
					 dos.close();
					 dis.close();
					 socket.close();
					 return false;
				 }
				 // The closing boundary finishes the multipart body, so the server can now send
				 // its response.
				 dos.write(tail);
				 randFile.close();
				 
				// The response is parsed the same way as in post(String,String).
				StringBuilder sHeader = new StringBuilder();
				StringBuilder sContent = new StringBuilder();
				
				boolean isChunck = false;
				boolean isGZIP = false;
				int length = 0;
				String line = null;
				int status_code=400;
				line = dis.readLine();
				while(line != null) {
					sHeader.append(line + "\r\n");
					break;
				}
				if(null != line){
					int i=line.indexOf(" ");
					int j=line.indexOf(" ",i+1);
					if(i<j)
					{
						status_code=Integer.parseInt(line.substring(i,j).trim());
					}
				}
				while((line = dis.readLine()) != null) {
					sHeader.append(line + "\r\n");
					if(line.startsWith(LetvHttp.HttpThread.CONTENT_ENCODING)) {
						String sub_str = line.substring(LetvHttp.HttpThread.CONTENT_ENCODING.length()).trim();
						if(LetvHttp.HttpThread.G_ZIP.equalsIgnoreCase(sub_str)) {
							isGZIP = true;
						}
						continue;
					}
					if(line.startsWith(LetvHttp.HttpThread.TRAN_ENCODING)) {
						String sub_str = line.substring(LetvHttp.HttpThread.TRAN_ENCODING.length()).trim();
						if(LetvHttp.HttpThread.TRAN_CHUNKED.equalsIgnoreCase(sub_str)) {
							isChunck = true;
							break;
						}
					}
					if(line.startsWith(LetvHttp.HttpThread.CONTENT_LENGTH)) {
						length = Integer.parseInt(line.substring(LetvHttp.HttpThread.CONTENT_LENGTH.length()).trim());
						break;
					}
				}
				if(line == null || (!isChunck && length <= 0)) {
					dos.close();
					dis.close();
					socket.close();
					throwMessage(status_code,sContent.toString(),null);
					return isSucc;
				}
				while((line = dis.readLine()) != null) {
					if(line.startsWith(LetvHttp.HttpThread.CONTENT_ENCODING)) {
						String sub_str = line.substring(LetvHttp.HttpThread.CONTENT_ENCODING.length()).trim();
						if(LetvHttp.HttpThread.G_ZIP.equalsIgnoreCase(sub_str)) {
							isGZIP = true;
						}
					}
					sHeader.append(line + "\r\n");
					if(line.length() == 0)
						break;
				}
				if(isChunck) {
					ByteArrayOutputStream chunks = new ByteArrayOutputStream();
					while((line != null)) {
						line = dis.readLine();
						if(line == null) break;
						length = Integer.parseInt(line, 16);
						
						if(length <= 0) 
							break;
						readBody(dis, length, chunks);
						line = dis.readLine();
						if ( line == null ) {
							break;
						}
					}
					byte[] data = chunks.toByteArray();
					if(data.length > 0) {
						if(!isGZIP) {
							ByteArrayInputStream bufContent = new ByteArrayInputStream(data);
							BufferedReader reader = new BufferedReader(new InputStreamReader(bufContent));
							char[] cbuf = new char[4096];
							int done = 0;
							try
							{
								while((done = reader.read(cbuf, 0 , 4096)) > 0)
									sContent.append(cbuf, 0, done);
							}catch(Exception e)
							{
								
							}
							reader.close();
							bufContent.close();
						} else {
							ByteArrayInputStream bufContent = new ByteArrayInputStream(data);
							GZIPInputStream gzip = new GZIPInputStream(bufContent);
							BufferedReader reader = new BufferedReader(new InputStreamReader(gzip));
							char[] cbuf = new char[4096];
							int done = 0;
							try
							{
								while((done = reader.read(cbuf, 0 , 4096)) > 0)
									sContent.append(cbuf, 0, done);
							}catch(Exception e)
							{
								
							}
							reader.close();
							gzip.close();
							bufContent.close();
						}
					}
				} else {
					ByteArrayOutputStream bodyBuf = new ByteArrayOutputStream();
					readBody(dis, length, bodyBuf);
					byte[] bBuf = bodyBuf.toByteArray();
					int done = 0;
					if(!isGZIP) {
						ByteArrayInputStream bufContent = new ByteArrayInputStream(bBuf);
						BufferedReader reader = new BufferedReader(new InputStreamReader(bufContent));
						char[] cbuf = new char[4096];
						done = 0;
						try
						{
							while((done = reader.read(cbuf, 0 , 4096)) > 0)
								sContent.append(cbuf, 0, done);
						}catch(Exception e)
						{
							
						}
						reader.close();
						bufContent.close();
					} else {
						ByteArrayInputStream bufContent = new ByteArrayInputStream(bBuf);
						GZIPInputStream gzip = new GZIPInputStream(bufContent);
						BufferedReader reader = new BufferedReader(new InputStreamReader(gzip));
						char[] cbuf = new char[4096];
						done = 0;
						try
						{
							while((done = reader.read(cbuf, 0 , 4096)) > 0)
								sContent.append(cbuf, 0, done);
						}catch(Exception e)
						{
							
						}
						reader.close();
						gzip.close();
						bufContent.close();
					}
				}
				dos.close();
				dis.close();
				socket.close();
				// The decoded body replaces the content argument only so it can be passed on to
				// throwMessage.
				content=sContent.toString();
				throwMessage(status_code,content,null);
			}catch(UnknownHostException e) {
				throwException(e);
				e.printStackTrace();	
			}catch(IOException e) {
				e.printStackTrace();
				throwException(e);
			}finally {
				// Makes sure the file and socket are closed on exception paths as well.
				if(randFile != null) {
					try { randFile.close(); } catch(IOException e) { }
				}
				if(socket != null) {
					try { socket.close(); } catch(IOException e) { }
				}
			}
			return isSucc;
		}

		/**
		 * The running flag is set only for the length of the request, so isRunning is false before
		 * run starts and after it returns normally.
		 */
		@Override
		public void run() {
			setRunning(true);
			if(m_is_upload_file)
			{
				uploadFile(m_url, m_file,m_content,m_start_point);
			}
			else
			{
				post();
			}
			setRunning(false);
		}

	}
}

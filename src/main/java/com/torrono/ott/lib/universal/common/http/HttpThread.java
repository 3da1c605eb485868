/*
 * Runs one HTTP request on whatever thread calls run() and reports its outcome to an Android
 * Handler as HttpMessage objects. The connection type picks the path: a JSON POST or a GET through
 * Apache's DefaultHttpClient, or a multipart/form-data file upload through HttpURLConnection that
 * starts at byte mRangeFrom of the file and sends the rest either as one part or as numbered parts
 * of up to UPLOAD_POINT_BLOCK bytes. Uploads post progress messages whenever the whole-number
 * percentage changes. A finished request ends in a content message and a failed one in an error
 * message. Both call stopConnection(), which clears mIsRunning, so post and get do nothing on that
 * instance afterwards.
 */
package com.torrono.ott.lib.universal.common.http;

import com.torrono.ott.lib.pay.http.HttpMessage;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public class HttpThread implements Runnable {
	/**
	 * Values for connectionType, which run() dispatches on; any other value makes run() return
	 * without doing anything.
	 */
	public static final int KEY_CONNECTION_TYPE_POST = 0;
	public static final int KEY_CONNECTION_TYPE_GET = 1;
	public static final int KEY_CONNECTION_TYPE_UPLOAD = 2;
	public static final int KEY_CONNECTION_TYPE_UPLOAD_POINT = 3;
	
	/**
	 * 120,000 ms, used as both the connect timeout and the read (socket) timeout on every path.
	 */
	private final static int CONNENTION_TIME_OUT=120*1000;
	
	/**
	 * 300 * 1024 = 307 200 bytes. It sets blockCount and the size of each file part in uploadPoint().
	 */
	private final static int UPLOAD_POINT_BLOCK=300*1024;
	
    private String mURL;
    private int mCommand;
    /**
     * Starts true only when a non-null URL was given; stopConnection() sets it false, possibly
     * from another thread, and the post/get guards, the upload loops and the response-reading
     * loops check it.
     */
    private volatile boolean mIsRunning;
    /**
     * The request objects are kept in fields so stopConnection() can abort whichever one is in
     * flight.
     */
    private HttpPost mHttpPost;
    private HttpGet mHttpGet;
	
    /**
     * Byte offset in the file where the upload begins; the bytes before it are skipped, so a
     * partly sent file can be resumed.
     */
    private long mRangeFrom;
    private String mRequestContent;
    private Handler mMessageHandler;
    /**
     * Opaque value copied into every HttpMessage so the receiver can match replies to requests.
     */
    private Object mTag;
    private int mConnectionType;
    
    private String mFilePath;
    private HttpURLConnection mHttpConnection;

    /**
     * Constructor for post and get. With a null URL no field is set, mIsRunning stays false and
     * post() and get() send nothing.
     */
    public HttpThread(String URL,int connectionType,int command,Object tag, String requestContent, Handler handler){

        if (URL != null){
            mIsRunning = true;
            mURL = URL;
            mCommand=command;
            mTag=tag;
            mConnectionType=connectionType;
            mRequestContent=requestContent;
            mMessageHandler=handler;
        }

    }
    
    /**
     * Constructor for the two upload types, which also need the file path and the starting offset.
     * A null URL leaves every field unset, as in the other constructor.
     */
    public HttpThread(String URL,int connectionType,int command, long rangeFrom, Object tag, String requestContent,String filePath, Handler handler){

        if (URL != null){
            mIsRunning = true;
            mURL = URL;
            mCommand=command;
            mRangeFrom=rangeFrom;
            mTag=tag;
            mConnectionType=connectionType;
            mRequestContent=requestContent;
            mFilePath=filePath;
            mMessageHandler=handler;
        }

    }

    /**
     * Picks the request path from mConnectionType and runs it on the calling thread, so run()
     * blocks until that request finishes.
     */
    public void run() {
        if(mConnectionType==KEY_CONNECTION_TYPE_POST)post();
        else if(mConnectionType==KEY_CONNECTION_TYPE_GET)get();
        else if(mConnectionType==KEY_CONNECTION_TYPE_UPLOAD)upload();
        else if(mConnectionType==KEY_CONNECTION_TYPE_UPLOAD_POINT)uploadPoint();
    }

    /**
     * Clearing mIsRunning first makes the read and write loops stop at their next check. Aborting
     * or disconnecting then unblocks any call waiting on the network, which then fails with an
     * exception. Each push method calls this as well.
     */
    public void stopConnection(){
        mIsRunning = false;

        if (mHttpPost != null)
            mHttpPost.abort();

        if (mHttpGet != null)
            mHttpGet.abort();
        
        if(mHttpConnection!=null)mHttpConnection.disconnect();
        mHttpPost = null;
    }
    
    /**
     * Sends mRequestContent as a UTF-8 JSON body and hands the response to
     * processHttpResponse(HttpResponse). Protocol and I/O failures become error messages.
     */
    private void post(){
    	  if (mIsRunning && mURL != null && !mURL.equals("")){
              mHttpPost = new HttpPost(mURL);
              if (mHttpPost != null)
                  mHttpPost.setHeader("Content-Type", "application/json;charset=UTF-8");
              
              if (mHttpPost != null) 
                  mHttpPost.setHeader("Connection", "colse");

              // Turning off expect-continue makes the client send the body at once, without first
              // waiting for a 100 Continue reply.
              HttpParams httpParams = null;
              if (mHttpPost != null)
                  httpParams = mHttpPost.getParams();
              if (httpParams != null)
                  httpParams.setBooleanParameter("http.protocol.expect-continue", false);			

              // A null or empty mRequestContent sends the POST with no entity at all.
              if (mRequestContent != null && mRequestContent.length() > 0){
                  if (mHttpPost != null){
                      try{
                          mHttpPost.setEntity(new StringEntity(mRequestContent, "UTF-8"));
                      }catch (UnsupportedCharsetException unsupportedEncodingException){
                          pushHttpErrorException(unsupportedEncodingException);
                          unsupportedEncodingException.printStackTrace();
                          return ;
                      }
                  }
              }

              // A new client is built for each request, with the shared timeout applied to both
              // connecting and reading.
              DefaultHttpClient httpClient = new DefaultHttpClient();
              httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNENTION_TIME_OUT);
              httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, CONNENTION_TIME_OUT);
              
              if (httpClient != null && mHttpPost != null){
                  try{
                      HttpResponse httpResponse = httpClient.execute(mHttpPost);
                      processHttpResponse(httpResponse);
                  }catch (ClientProtocolException clientProtocolException){
                	  pushHttpErrorException(clientProtocolException);
                      clientProtocolException.printStackTrace();
                  }catch (IOException ioException){
                      pushHttpErrorException(ioException);
                      ioException.printStackTrace();
                  }
              }

          }
    }
    
    /**
     * Same flow as post(), but with no body; the response goes through the same
     * processHttpResponse(HttpResponse).
     */
    private void get(){
    	if (mIsRunning && mURL != null && !mURL.equals("")){
            mHttpGet = new HttpGet(mURL);
            if (mHttpGet != null)
                mHttpGet.setHeader("Content-Type", "application/xml;charset=UTF-8");

            if (mHttpGet != null)
                mHttpGet.setHeader("Connection", "colse");

            DefaultHttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNENTION_TIME_OUT);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, CONNENTION_TIME_OUT);
            
            if (httpClient != null && mHttpGet != null){
                try{
                    HttpResponse httpResponse = httpClient.execute(mHttpGet);
                    processHttpResponse(httpResponse);
                }catch (ClientProtocolException clientProtocolException){
                	pushHttpErrorException(clientProtocolException);
                    clientProtocolException.printStackTrace();
                }catch (IOException ioException){
                	pushHttpErrorException(ioException);
                    ioException.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Sends mRequestContent as a text part named "data", then the file from mRangeFrom to its end
     * as one part named "file0". Content-Length is computed in advance and the file is streamed in
     * 1024-byte reads.
     */
    private void upload(){
		// A missing path is reported as an error without opening a connection; the else branch
		// below is skipped.
		if (mFilePath == null){
			pushHttpErrorException(new Exception("文件路径为空!"));
			
		}else{
			final File file=new File(mFilePath);
			if(!file.exists()){
				pushHttpErrorException(new Exception("上传的文件不存在!"));
				return;
			}
			
			//封发请求数据
			System.setProperty("http.keepAlive", "false"); 
	        // A random UUID serves as the multipart boundary, so it is very unlikely to appear
	        // inside the text or file data.
	        String BOUNDARY = UUID.randomUUID().toString();
	        String PREFIX = "--";
	        String LINE = "\r\n";
	        
	        try {
	            URL url = new URL(mURL);
	            String MULTIPART_FORM_DATA = "multipart/form-data";
		        String CHARSET = "UTF-8";
	            
	            mHttpConnection =(HttpURLConnection) url.openConnection();
	            mHttpConnection.setReadTimeout(CONNENTION_TIME_OUT);
	            mHttpConnection.setDoInput(true);
	            mHttpConnection.setDoOutput(true);
	            mHttpConnection.setRequestMethod("POST");
	            mHttpConnection.setRequestProperty("Charsert", "UTF-8");
	            mHttpConnection.setRequestProperty("Content-Type", MULTIPART_FORM_DATA + ";boundary=" + BOUNDARY);
	            
	           
	            StringBuilder sb = new StringBuilder(); 
	            sb.append(PREFIX);
	            sb.append(BOUNDARY);
	            sb.append(LINE);
	            sb.append("Content-Disposition: form-data; name=\"data\"" + LINE); 
	            sb.append("Content-Type: text/plain; charset=" + CHARSET + LINE);
	            sb.append("Content-Transfer-Encoding: 8bit" + LINE);
	            sb.append(LINE);
	            sb.append(mRequestContent);
	            sb.append(LINE);
	            // getBytes() uses the platform default charset. The same byte arrays are counted
	            // for Content-Length and written to the stream, so the two agree.
	            byte[] contentHeadBytes = sb.toString().getBytes();  
	            
	            // Closing delimiter "--boundary--", written only after the file part.
	            byte[] endData = (PREFIX + BOUNDARY + PREFIX + LINE).getBytes();
	            // Content-Length is the sum of the data part, the closing delimiter, the file part
	            // header, the file bytes still to send and one CRLF. For a 5,000-byte file with
	            // mRangeFrom 2,000, the file adds 3,000 bytes.
	            long contentLength = contentHeadBytes.length +endData.length;
	            
	            sb = new StringBuilder(); 
	            sb.append(PREFIX);
	            sb.append(BOUNDARY);
	            sb.append(LINE);
	            sb.append("Content-Disposition: form-data; name=\"file0\"; filename=\""
	                    + new String(file.getName().getBytes(), "utf-8") + "\"" + LINE); 
	            sb.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINE);
	            sb.append(LINE);
	            
	            byte[] fileHeadBytes = sb.toString().getBytes();  
	            
	            contentLength+=fileHeadBytes.length;
	            contentLength+=file.length()-mRangeFrom;
	            contentLength+=LINE.getBytes().length;
	            
	            // The header must be set before getOutputStream() below, because request
	            // properties cannot change once the connection is open.
	            mHttpConnection.setRequestProperty("Content-Length",""+contentLength);
	            mHttpConnection.setRequestProperty("Connection", "keep-alive"); 
	            mHttpConnection.setUseCaches(false);
	            mHttpConnection.setAllowUserInteraction(false);
	            mHttpConnection.setConnectTimeout(CONNENTION_TIME_OUT);

	            // Opens the connection; nothing has been sent before this point.
	            OutputStream os=mHttpConnection.getOutputStream();
	            DataOutputStream outputStream = new DataOutputStream(os);
	            
	            outputStream.write(contentHeadBytes); 
	            
	            int len;  
                outputStream.write(fileHeadBytes);
                
                // The random-access file lets the read start at mRangeFrom without reading the
                // skipped bytes.
                RandomAccessFile is=new RandomAccessFile(file,"r");
                try {
                is.seek(mRangeFrom);
                long total=file.length();
                long position=mRangeFrom;
                int per=0;
                int lastPer=-1;
                
                
	            byte[] buffer = new byte[1024];
	            // Ends when the whole file is sent, when the file reports end of data, or when
	            // stopConnection() clears mIsRunning.
	            while(mIsRunning&&position<total){
	            	len = is.read(buffer);  
	            	if(len==-1)break;
	            	// When fewer than 1024 bytes remain, len is cut to total-position. Example,
	            	// total 2,500 from 0: reads give 1,024, then 2,048, then 1,476 < 2,048, so len
	            	// = 452 and position reaches exactly 2,500.
	            	if(total-1024<position)len=(int)(total-position);
	            	outputStream.write(buffer, 0, len);  
	            	position+=len;
	            	
	            	// The multiplication is done in long, so 100*position does not overflow. For
	            	// position 2,048 of 2,500 this gives 204,800/2,500 = 81.
	            	per=total>0?(int)(100*position/total):0;
	            	// Progress goes out only when the whole percent changes, so at most about 101
	            	// messages are sent.
	            	if(lastPer!=per){
	            		pushOnUploadProgressChanged(total,position);
	            		lastPer=per;
	            	}
	            	
	                outputStream.flush();
	            }
	            
	            // Only a finished upload gets the trailing CRLF, the closing delimiter and a
	            // response read. A stopped one is dropped below without sending any message from
	            // this method.
	            if(mIsRunning){
	            	outputStream.write(LINE.getBytes());  
	            	outputStream.write(endData); 
	            	outputStream.flush();  
	            	outputStream.close();  
	            	os.close();
	            	
	            	processHttpResponse(mHttpConnection);
	            }else {
	            	mHttpConnection.disconnect();
				}
				} finally {
					is.close();
				}
	            
	        } catch (MalformedURLException e) {
	        	// Each failure is reported the same way: pushHttpErrorException() stops the
	        	// connection and sends an error message.
	        	pushHttpErrorException(e);
	            e.printStackTrace();
	        } catch (ProtocolException e) {
	        	pushHttpErrorException(e);
	            e.printStackTrace();
	        }catch (UnsupportedEncodingException e) {
	            pushHttpErrorException(e);
	            e.printStackTrace();
	        } catch (FileNotFoundException e) {
	            pushHttpErrorException(e);
	            e.printStackTrace();
	        }catch (IOException e) {
	            pushHttpErrorException(e);
	            e.printStackTrace();
	        }
		}
    }

  
	
	/**
	 * Like upload(), but splits the rest of the file into blockCount parts named file0, file1 and
	 * so on, each at most UPLOAD_POINT_BLOCK bytes, read in chunks of up to 4,096 bytes. No
	 * Content-Length header is set on this path.
	 */
	private void uploadPoint(){
		if (mFilePath == null){
			pushHttpErrorException(new Exception("文件路径为空!"));
		}else{
			final File file=new File(mFilePath);
			if(!file.exists()){
				pushHttpErrorException(new Exception("上传的文件不存在!"));
				return;
			}
			
			//封发请求数据
			System.setProperty("http.keepAlive", "false"); 
	        String BOUNDARY = UUID.randomUUID().toString();
	        String PREFIX = "--";
	        String LINE = "\r\n";
	        String MULTIPART_FORM_DATA = "multipart/form-data";
	        
	        try {
	            String CHARSET = "UTF-8";
	        	URL url = new URL(mURL);
	            
	            mHttpConnection =(HttpURLConnection) url.openConnection();
	            mHttpConnection.setReadTimeout(CONNENTION_TIME_OUT);
	            mHttpConnection.setDoInput(true);
	            mHttpConnection.setDoOutput(true);
	            mHttpConnection.setRequestMethod("POST");
	            mHttpConnection.setRequestProperty("Charsert", "UTF-8");
	            mHttpConnection.setRequestProperty("Content-Type", MULTIPART_FORM_DATA + ";boundary=" + BOUNDARY);
	            
	           
	            StringBuilder sb = new StringBuilder(); 
	            sb.append(PREFIX);
	            sb.append(BOUNDARY);
	            sb.append(LINE);
	            sb.append("Content-Disposition: form-data; name=\"data\"" + LINE); 
	            sb.append("Content-Type: text/plain; charset=" + CHARSET + LINE);
	            sb.append("Content-Transfer-Encoding: 8bit" + LINE);
	            sb.append(LINE);
	            sb.append(mRequestContent);
	            sb.append(LINE);
	            byte[] contentHeadBytes = sb.toString().getBytes();  
	            
	            byte[] endData = (PREFIX + BOUNDARY + PREFIX + LINE).getBytes();
	            
	            // The total size is not worked out on this path, so only these connection settings
	            // are applied before the stream opens.
	            mHttpConnection.setRequestProperty("Connection", "keep-alive"); 
	            mHttpConnection.setUseCaches(false);
	            mHttpConnection.setAllowUserInteraction(false);
	            mHttpConnection.setConnectTimeout(CONNENTION_TIME_OUT);

	            OutputStream os=mHttpConnection.getOutputStream();
	            DataOutputStream outputStream = new DataOutputStream(os);
	            
	            outputStream.write(contentHeadBytes);
	            
	            int blockCount;
	            // Ceiling division of the bytes left. Example: a 1,000,000-byte file with
	            // mRangeFrom 100,000 leaves 900,000 bytes; 900,000/307,200 = 2 with a remainder,
	            // so blockCount = 3, giving parts of 307,200, 307,200 and 285,600 bytes.
	            long fileLength=file.length()-mRangeFrom;
	            if(fileLength%UPLOAD_POINT_BLOCK==0)blockCount=(int)(fileLength/UPLOAD_POINT_BLOCK);
	            else blockCount=(int)(fileLength/UPLOAD_POINT_BLOCK)+1;
	            
	            
                RandomAccessFile is=new RandomAccessFile(file,"r");
                try {
                is.seek(mRangeFrom);
                long total=file.length();
                long position=mRangeFrom;
                int per=0;
                int lastPer=-1;
	            byte[] buffer = new byte[4096];
	            // Each block gets its own part header with the index in the field name. The outer
	            // loop also stops as soon as mIsRunning turns false.
	            for(int i=0;i<blockCount&&mIsRunning;i++){
	            	
	                sb = new StringBuilder(); 
	                sb.append(PREFIX);
	                sb.append(BOUNDARY);
	                sb.append(LINE);
	                
	                sb.append("Content-Disposition: form-data; name=\"file"+i+"\"; filename=\""
	                        + new String(file.getName().getBytes(), "utf-8") + "\"" + LINE); 
	                sb.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINE);
	                
	                sb.append(LINE);
		            outputStream.write(sb.toString().getBytes());
		            
		            
			        // The block ends 307,200 bytes after the current position, or at the end of
			        // the file, whichever comes first.
			        long blockEnd=Math.min(total,position+UPLOAD_POINT_BLOCK);
			        while(mIsRunning&&position<blockEnd){
			        	// The read length is capped by both the buffer size and the bytes left in
			        	// the block, so one read never crosses into the next part.
			        	int len = is.read(buffer,0,(int)Math.min(buffer.length,blockEnd-position));  
			        	if(len==-1)break;
			        	// With the capped read above, this cut only takes effect within the last
			        	// 4,096 bytes of the file, where len becomes total-position.
			        	if(total-4096<position)len=(int)(total-position);
			        	outputStream.write(buffer, 0, len);  
			        	position+=len;
			        	
			        	per=total>0?(int)(100*position/total):0;
			        	if(lastPer!=per){
			        		pushOnUploadProgressChanged(total,position);
			        		lastPer=per;
			        	}
			        	
			            outputStream.flush();
			        }
			        
			        // Each part's data ends with CRLF before the next boundary. The closing
			        // delimiter is written once, after all parts.
			        if(mIsRunning){
			        	outputStream.write(LINE.getBytes());  
			        }
	            }
	            
	            if(mIsRunning){
	            	outputStream.write(endData); 
	            	outputStream.flush();  
	            	outputStream.close();  
	            	os.close();
	            	
	            	processHttpResponse(mHttpConnection);
	            }else {
	            	mHttpConnection.disconnect();
				}
				} finally {
					is.close();
				}
	            
	        } catch (MalformedURLException e) {
	        	pushHttpErrorException(e);
	            e.printStackTrace();
	        } catch (ProtocolException e) {
	        	pushHttpErrorException(e);
	            e.printStackTrace();
	        }catch (UnsupportedEncodingException e) {
	            pushHttpErrorException(e);
	            e.printStackTrace();
	        } catch (FileNotFoundException e) {
	            pushHttpErrorException(e);
	            e.printStackTrace();
	        }catch (IOException e) {
	            pushHttpErrorException(e);
	            e.printStackTrace();
	        }
		}
    }
    
    
    /**
     * Only a 200 status reads the entity body, into a byte array; its Content-Encoding header
     * value, if any, is passed along. Any other status sends its reason phrase as responseContent
     * with no bytes. A null status line sends no message at all.
     */
    private void processHttpResponse(HttpResponse httpResponse)throws IllegalStateException, IOException{
        StatusLine statusLine = httpResponse.getStatusLine();
        if (statusLine != null){
            int responseCode = statusLine.getStatusCode();
            String responseContent = null;
            byte[] responseResource = null;
            String encoding = null;
            if (responseCode == 200){
                HttpEntity httpEntity = httpResponse.getEntity();
                if (httpEntity != null){
                    // If the request was stopped, the body is skipped, but a content message with
                    // code 200 and null bytes is still sent.
                    if (mIsRunning){
                        if (httpEntity.getContentEncoding() != null)
                            encoding = httpEntity.getContentEncoding().getValue();

                        InputStream is = httpEntity.getContent();

                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];  

                        // Reads until end of stream or until stopped. A stop in mid-read delivers
                        // whatever bytes came in so far.
                        while (mIsRunning){
                            int length = is.read(buffer, 0, 4096);
                            
                            if (length > 0){
                                bos.write(buffer, 0, length);
                            }else{
                                break;
                            }
                        }

                        responseResource = bos.toByteArray();  
                        bos.close();  
                        is.close();
                        
                    }
                }
            }else{
                responseContent = statusLine.getReasonPhrase();
            }

            // Also calls stopConnection(), so this is the last network step for the instance.
            pushHttpResponseContent(encoding, responseContent, responseResource, responseCode);
        }

    }
    
    /**
     * Same rules as the HttpResponse version, for the upload paths. The null check means a null
     * connection sends no message.
     */
    private void processHttpResponse(HttpURLConnection httpConnection)throws IOException{
    	String responseContent = null;
        if (httpConnection != null){
            // Reads the status line, waiting for the server once the request body has been
            // written.
            int responseCode = httpConnection.getResponseCode();
            byte[] responseResource = null;
            String encoding = null;
            if (responseCode == 200){
                if (httpConnection.getContentEncoding() != null)
                        encoding = new String(httpConnection.getContentEncoding().getBytes());
                
                InputStream in=httpConnection.getInputStream();

                ByteArrayOutputStream bos = new ByteArrayOutputStream();  
                byte[] buffer = new byte[4096];  

                while (mIsRunning){
                	int length = in.read(buffer, 0, 4096);
                    if (length > 0){
                        bos.write(buffer, 0, length);
                    }else{
                        break;
                    }
                }
                
                responseResource = bos.toByteArray();  
                bos.close();  
                in.close();
                
                
            }else{
                // For any code other than 200, the status message text becomes responseContent and
                // no body is read.
                responseContent = httpConnection.getResponseMessage();
            }

            pushHttpResponseContent(encoding, responseContent, responseResource, responseCode);
        }

    }
    
    /**
     * Progress messages carry the command, the tag, the bytes sent so far (including mRangeFrom)
     * and the file's full length.
     */
    private void pushOnUploadProgressChanged(long total,long position){
    	if (mMessageHandler != null){
            HttpMessage messageData = new HttpMessage();
            messageData.mCommand = mCommand;
            messageData.mTag = mTag;
            messageData.mType = HttpMessage.KEY_MESSAGE_TYPE_PROGRESS;
            messageData.mPosition=(int)position;
            messageData.mTotal=(int)total;

            // Message.obtain() takes a pooled Message; the Handler delivers it on the thread of
            // its own Looper.
            Message msg = Message.obtain();
            msg.obj = messageData;
            mMessageHandler.sendMessage(msg);
        }
    }
    
    /**
     * Turns any failure into an error message, after stopping the request so no loop keeps
     * running.
     */
    private void pushHttpErrorException(Exception exception){
    	
    	// Runs first so mIsRunning is false and any request still open is aborted or disconnected
    	// before the Handler is told.
    	stopConnection();
    	
        if (mMessageHandler != null){
            HttpMessage messageData = new HttpMessage();
            messageData.mCommand = mCommand;
            messageData.mTag = mTag;
            messageData.mType = HttpMessage.KEY_MESSAGE_TYPE_ERROR;
            messageData.mHttpException = exception;
            messageData.mEncoding = null;
            messageData.mPosition=0;
            messageData.mTotal=0;
            // -1000 as the response code marks this message as an error rather than a server
            // reply.
            messageData.mResponseCode = -1000;
            messageData.mResponseContent = null;

            Message msg = Message.obtain();
            msg.obj = messageData;
            mMessageHandler.sendMessage(msg);
        }
    }
    
	/**
	 * Delivers the final result. responseContent and responseResource are filled on different
	 * cases: reason text for codes other than 200, bytes for 200.
	 */
	private void pushHttpResponseContent(String encoding, String responseContent, byte[] responseResource, int responseCode){

		// Stopping here ends the instance's work, so a later stopConnection() call only repeats
		// the cleanup.
		stopConnection();
		
		if (mMessageHandler != null){
			HttpMessage messageData = new HttpMessage();
			messageData.mType = HttpMessage.KEY_MESSAGE_TYPE_CONTENT;
			messageData.mCommand = mCommand;
			messageData.mTag = mTag;
			messageData.mEncoding = encoding;
			messageData.mResponseCode = responseCode;
			messageData.mResponseContent = responseContent;
			messageData.mResponseResouce = responseResource;
			messageData.mHttpException = null;
			messageData.mPosition=0;
            messageData.mTotal=0;
			
			Message msg = Message.obtain();
			msg.obj = messageData;
			mMessageHandler.sendMessage(msg);
		}
	}
    
    
}

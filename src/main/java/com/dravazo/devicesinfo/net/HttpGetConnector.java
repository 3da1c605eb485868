package com.dravazo.devicesinfo.net;

import android.util.Log;

import com.dravazo.devicesinfo.exception.ServiceException;
import com.dravazo.devicesinfo.request.BaseGetRequest;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/** 
  *    This class is Connector of Http Get method, it's subclass of BaseHttpGetConnector.
*/
public class HttpGetConnector extends BaseHttpGetConnector{
	
	/**
	 * Connection timeout
	 */
	private final int CONNECT_TIMEOUT = 5000;
	 
	/**
	 * Read timeout
	 */
	private final int READ_TIMEOUT = 5000;
	
	/**
	 * URL String of requested
	 */
	private String urlStr;
	
	private String TAG = "HttpGetConnector";
	/**
	 * 功能描述:empty constructor 
	 */
	private HttpGetConnector() {
		
	}
	
	/**
	 * Builds the URL once from the request; every getGetResponse call on this instance reuses it.
	 */
	public HttpGetConnector(BaseGetRequest request){
		urlStr = request.executeToREST();
		Log.i(TAG,urlStr);
	}
	@Override
	public InputStream getResponse() throws ServiceException {
		return null;
	}

	@Override
	public InputStream getGetResponse() throws Exception {
		// Each call uses a new client with a 5000 ms connect timeout and a 5000 ms socket read
		// timeout.
		DefaultHttpClient httpclient= new DefaultHttpClient();  
		HttpGet httpgets = new HttpGet(urlStr);
		HttpResponse response;
		InputStream instream = null; 
		
        // Set Connection timeout and read timeout
        HttpParams httpParams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, READ_TIMEOUT);
		
        // Connect to network
		try{
			 response = httpclient.execute(httpgets);
		}catch (Exception e) {
			// Any failure in execute, including a timeout, becomes the single code "E0000605" and
			// the cause is dropped.
			httpclient.getConnectionManager().shutdown();
			throw new ServiceException("E0000605");
		}
		
        // Judge the return status
        int  temp = response.getStatusLine().getStatusCode();
        // Only 404, 500 and 502 throw. Any other status falls through, and its body is returned
        // the same way as a 200 body.
        switch (temp) {
            case 200:
                // Normal
                break; 
            case 404:
            	// Return Status: 404
    			httpclient.getConnectionManager().shutdown();
    			throw new ServiceException("E0000404");
            case 500:
            	// Return Status: 500 server fails
    			httpclient.getConnectionManager().shutdown();
    			throw new ServiceException("E0000500");
            case 502:
            	// Return Status: 502 server fails
    			httpclient.getConnectionManager().shutdown();
    			throw new ServiceException("E0000502");
        }
		
        // Get HttpEntity
		HttpEntity httpEntity = response.getEntity();
		
		// Judge whether the HttpEntity is null
		if(httpEntity != null) {
			try{
				instream = httpEntity.getContent();
			}catch (Exception e) {
				throw new ServiceException("E0000600");
			}
			// Judge whether the InputStream is null
			if(instream == null) {				
				throw new ServiceException("E0000600");
			}
		}
		// Null when the response has no entity. Otherwise the caller owns the stream and must
		// close it.
		return instream;
	}

}

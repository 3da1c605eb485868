/*
 * Builds Apache `HttpClient` instances that share timeout settings. A non-positive timeout becomes
 * 20000 ms and is used both to connect and to wait on socket reads, with 1000 ms allowed to get a
 * connection from the manager. `getHttpClient` uses `DefaultHttpClient`'s own connection manager.
 * `getHttpsClient` also pins HTTP/1.1, turns off automatic redirects and builds a
 * `ThreadSafeClientConnManager` with http on port 80 and https on port 443. Each call returns a
 * new client. `getHttpGetlUrl` appends a query string to a URL.
 */
package com.torrono.ott.lib.universal.common.util;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpUtil {
	public static HttpClient getHttpClient(int timeOut)
    { 
		// E.g. 0 or -5 both become 20000 ms.
		if(timeOut<=0){
			timeOut=20000;
		}
        HttpParams httpParams = new BasicHttpParams();
        // 设置从connect Manager(连接池)获取Connection 超时
        ConnManagerParams.setTimeout(httpParams, 1000);
        // 设置连接超时
        HttpConnectionParams.setConnectionTimeout(httpParams, timeOut);
        // 设置请求超时
        HttpConnectionParams.setSoTimeout(httpParams, timeOut);
        
        // With Expect: 100-continue, a request body is held back until the server sends an interim
        // reply or the wait ends.
        HttpProtocolParams.setUseExpectContinue(httpParams, true);
        // With stale checking off, no check runs before each request, so a pooled connection the
        // server has closed fails only when used.
        HttpConnectionParams.setStaleCheckingEnabled(httpParams, false); 
        
        // UTF-8 is the default charset for content that declares none.
        HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);       
        return httpClient;
    } 

	public static HttpClient getHttpsClient(int timeOut)
	{ 
		if(timeOut<=0){
			timeOut=20000;
		}
		HttpParams httpParams = new BasicHttpParams();
		// 设置从connect Manager(连接池)获取Connection 超时
		ConnManagerParams.setTimeout(httpParams, 1000);
		// 设置连接超时
		HttpConnectionParams.setConnectionTimeout(httpParams, timeOut);
		// 设置请求超时
		HttpConnectionParams.setSoTimeout(httpParams, timeOut);

		HttpProtocolParams.setUseExpectContinue(httpParams, true);
		HttpConnectionParams.setStaleCheckingEnabled(httpParams, false); 

		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1); 
		HttpProtocolParams.setContentCharset(httpParams, "UTF-8"); 

		// A 3xx response is returned to the caller instead of being followed.
		HttpClientParams.setRedirecting(httpParams, false);

        SchemeRegistry schemeRegistry = new SchemeRegistry(); 
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80)); 
        // https uses the default `SSLSocketFactory` from `getSocketFactory`.
        schemeRegistry.register(new Scheme("https",SSLSocketFactory.getSocketFactory(), 443)); 
    
        // The thread-safe manager lets one client serve requests from several threads.
        ClientConnectionManager cm = new ThreadSafeClientConnManager(httpParams, schemeRegistry); 

		DefaultHttpClient httpClient = new DefaultHttpClient(cm, httpParams);   
        return httpClient;
	}
	
	/**
	 * 获得GET的完整URL
	 * @param fullUrl 完整Url
	 * @param requestContent 请求报文
	 */
	public static String getHttpGetlUrl(String fullUrl, String requestContent){
		// A null `requestContent` returns `fullUrl` unchanged; "?" is added unless the content
		// starts with one, and `fullUrl` is not checked for an existing "?", e.g. "a?x=1" with
		// "y=2" gives "a?x=1?y=2".
		String getUrl = fullUrl;
		if (requestContent != null) {
			if (requestContent.startsWith("?"))
				getUrl += requestContent;
			else
				getUrl += "?" + requestContent;
		}
		return getUrl;
	}
}

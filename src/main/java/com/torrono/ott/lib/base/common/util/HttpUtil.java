package com.torrono.ott.lib.base.common.util;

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
	
	/**
	 * 创建HTTP客户端
	 * @param timeouts 超时门限值（毫秒）
	 * @return
	 */
	public static HttpClient getHttpClient(int timeouts)
	{
		if (timeouts <= 0) {
			timeouts = 20000;
		}
		HttpParams httpParams = new BasicHttpParams();
		ConnManagerParams.setTimeout(httpParams, 1000);
		HttpConnectionParams.setConnectionTimeout(httpParams, timeouts);
		HttpConnectionParams.setSoTimeout(httpParams, timeouts);
		HttpProtocolParams.setUseExpectContinue(httpParams, true);
		HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
		HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		return httpClient;

	}
		
	/**
	 * 创建Https客户端
	 * @param timeouts 超时门限值（毫秒）
	 * @return
	 */
	public static HttpClient getHttpsClient(int timeouts) {
		
		if (timeouts <= 0) {
			timeouts = 20000;
		}

		HttpParams httpParams = new BasicHttpParams();
		ConnManagerParams.setTimeout(httpParams, 1000);
		HttpConnectionParams.setConnectionTimeout(httpParams, timeouts);
		HttpConnectionParams.setSoTimeout(httpParams, timeouts);
		HttpProtocolParams.setUseExpectContinue(httpParams, true);
		HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
		HttpClientParams.setRedirecting(httpParams, false);
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
		ClientConnectionManager cm = new ThreadSafeClientConnManager(
				httpParams, schemeRegistry);
		HttpClient httpClient = new DefaultHttpClient(cm, httpParams);
		return httpClient;

	}

	/**
	 * 格式化Get方法的URL，在URL后面加上请求参数
	 * @param httpUrl 不带参数的URL
	 * @param content 请求参数
	 * @return 带请求参数的URL
	 */
	public static String getHttpGetlUrl(String httpUrl, String content) {
		String realurl = httpUrl;
		if (content != null) {
			if (content.startsWith("?")) {
				realurl += content;
			} else {
				realurl += "?";
				realurl += content;
			}
		}
		return realurl;
	}

}

/*
 * Fetches a movie's play description over HTTP on a background thread, takes the RTSP address out
 * of it and hands that address to the web page through JavaScript. getInstance stores the URL,
 * cookie, web view and Activity in static fields, which networkTask and handler read. getRtsp
 * starts networkTask; it calls sendHttpReuqest, parses the JSON playUrl and posts the address to
 * handler. handler builds an Epg.onHttpGetPlayurlResponse call and runs it on the UI thread. The
 * value getRtsp returns comes from setmRtspPlayUrl, not from this fetch.
 */
package com.torrono.lib.app.mxly.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.lib.app.compat.WebCommonUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import ott.torrono.ott.lib.web.interfaces.IWebView;

/**
 * 获取http地址下的json实体，解析获取rtsp地址用于播放
 *
 * @attr mMixWebView:主页的混合web层view
 * @attr mMoviePlayUrl:电影播放地址
 * @attr mRtspPlayUrl:rtsp电影播放地址
 * @attr mCookie:请求时使用的cookie值
 * @attr mAct:Activity
 */
public class GetChongQingRtsp {
	private static String mMoviePlayUrl;//电影url播放地址
	private static String mCookie;
	private static IWebView mMixWebView;
	private static Activity mAct;
	private static GetChongQingRtsp mInstance;

	private String mRtspPlayUrl;

	private GetChongQingRtsp(String movieUrl, String cookie, IWebView mixWebView, Activity act) {
		mMoviePlayUrl = movieUrl;
		mCookie = cookie;
		mMixWebView = mixWebView;
		mAct = act;
	}

	/**
	 * 获取单例，已存在时更新参数
	 */
	public static GetChongQingRtsp getInstance(String movieUrl, String cookie, IWebView mixWebView, Activity act) {
		if (mInstance == null) {
			mInstance = new GetChongQingRtsp(movieUrl, cookie, mixWebView, act);
		} else {
			// Reuse overwrites the statics, so a fetch that is already running reads whatever URL
			// and cookie are current when it reaches them.
			mMoviePlayUrl = movieUrl;
			mCookie = cookie;
			mMixWebView = mixWebView;
			mAct = act;
		}
		return mInstance;
	}

	/**
	 * A Handler built without a Looper binds to the thread that creates the instance. getInstance
	 * must therefore first run on a thread that has a Looper.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			String playurl = bundle.getString("rtsp");
			Log.i("info", "播放的url-->" + playurl);
			// 转义后放入js字符串字面量
			String safeUrl = playurl == null ? null : playurl.replace("\\", "\\\\").replace("'", "\\'");
			// 未取到rtsp地址（请求失败、json无效或地址段数不足）时告知页面失败
			String code = TextUtils.isEmpty(playurl) ? "500" : "200";
			// safeUrl doubles backslashes before it escapes quotes, so the backslashes added for
			// quotes are not doubled again; a'b becomes a\'b inside the single-quoted argument. An
			// empty address gives Epg.onHttpGetPlayurlResponse('500','').
			final String jsExecute = "Epg.onHttpGetPlayurlResponse('" + code + "','" + safeUrl + "');";
			Log.i("info", "startLoadUrlEpgMethod" + jsExecute);
			// 主线程执行js
			mAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String jsExecute0 = WebCommonUtil.getEpgJs(jsExecute);
					mMixWebView.executeJavascript(jsExecute0);
					Log.i("info", "start-->mMixWebView.loadUrl" + jsExecute0);
				}
			});
		}
	};

	/**
	 * 请求播放地址，解析出rtsp地址后交给handler
	 */
	Runnable networkTask = new Runnable() {
		@Override
		public void run() {

			// Starts empty, so any failure below still posts a message, and the handler reports
			// that message as code 500.
			String rtspUrl = "";
			try {
				Log.e("zhq", "debug-sent-request-->" + mMoviePlayUrl);
				// 返回的是json字符串
				String result = sendHttpReuqest(mMoviePlayUrl, mCookie);
				// 解析json对象
				Log.e("zhq", "debug-sent-response-->" + result);
				// On failure sendHttpReuqest returns the text requestError, which is not JSON. The
				// JSONObject constructor then throws, and the catch leaves rtspUrl empty.
				if (result != null && result != "") {
					JSONObject jsonObj = new JSONObject(result);
					String playUrl = jsonObj.getString("playUrl");
					Log.e("zhq", "playUrl-->"+playUrl);
					// playUrl以^分隔
					String[] translateStr = playUrl.split("\\^");
					Log.e("zhq", "debug-json-len-->"+translateStr.length);
					for(int i=0; i < translateStr.length ; i++){
						Log.e("zhq", "debug-json-item-->" + i + "-->" + translateStr[i]);
					}
					rtspUrl = translateStr[4];//第5段为rtsp地址
					Log.e("zhq", "debug-rtsp-->" + rtspUrl);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Built after the try block, so a reply reaches the page whether parsing succeeded or
			// not.
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("rtsp", rtspUrl);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	};

	/**
	 * 启动获取线程，返回当前的rtsp播放地址
	 *
	 * @return rtsp播放地址
	 */
	public String getRtsp() {
		// Each call starts a new thread with no deduplication, so repeated calls produce repeated
		// page callbacks.
		new Thread(networkTask).start();
		return TextUtils.isEmpty(mRtspPlayUrl) ? "mRtspPlayUrl还未获取到" : mRtspPlayUrl;
	}

	/**
	 * 给mRtspPlayUrl赋值
	 *
	 * @param rtspPlayUrl rtsp播放地址
	 */
	public void setmRtspPlayUrl(String rtspPlayUrl) {
		mRtspPlayUrl = rtspPlayUrl;
	}

	/**
	 * 以GET方式请求服务器地址
	 *
	 * @param serviceURL 服务器地址
	 * @param myCookie   请求使用的cookie
	 * @return 响应内容，失败时返回requestError
	 * @throws Exception
	 */
	public String sendHttpReuqest(String serviceURL, String myCookie) throws Exception {
		String result = "";
		try {
			URL url = new URL(serviceURL);

			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			// Connect and read are each limited to 5 seconds. A timeout throws, and the catch
			// turns it into requestError.
			connection.setReadTimeout(5000);
			connection.setConnectTimeout(5000);

			connection.setRequestProperty("Cookie", myCookie);
			connection.setRequestProperty("Content-type", "text/html");
			connection.setRequestProperty("Accept-Charset", "utf-8");
			connection.setRequestProperty("contentType", "utf-8");
			Log.e("zhq", "http_debug-->code=" + connection.getResponseCode());
			// Only status 200 is read. The body is decoded as GBK whatever the request headers
			// say, and readLine drops the line breaks, so lines are joined directly.
			if (connection.getResponseCode() == 200) {
				InputStream is = connection.getInputStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(is, "GBK"));
				try {
					StringBuffer sbf = new StringBuffer();
					String temp = null;
					while ((temp = br.readLine()) != null) {
						sbf.append(temp);
					}
					result = sbf.toString();
					Log.e("zhq", "http_debug-->result=" + result);
				} finally {
					is.close();
					br.close();
					connection.disconnect();
				}
			} else {
				System.out.println("------------------链接失败-----------------");

				result = "requestError";
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = "requestError";
			return result;
		}
		return result;
	}
}

/*
 * Exposes a Pomelo server connection to WebView JavaScript through @JavascriptInterface methods.
 * Each method turns JSON text from the page into a JSONObject where needed and forwards the call
 * to a single PomeloOption. Replies, pushed messages and errors go back through IPomeloCallback
 * under the integer ids the page supplies. The page is expected to call init first, because
 * PomeloOption only logs request, inform and on while it has no client.
 */
package com.torrono.ott.lib.pomelo;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class JsPomelo {
	private Activity mAct;
	private PomeloOption mPomeloOption;
	private IPomeloCallback mCallback;
	/**
	 * The first getInstance call fixes the activity and callback. Later calls return that same
	 * object and ignore their arguments.
	 */
	private static JsPomelo mInstance;

	private JsPomelo(Activity act, IPomeloCallback callback) {
		mAct = act;
		mCallback = callback;
		mPomeloOption = new PomeloOption(mAct, callback);
	}

	public static JsPomelo getInstance(Activity act, IPomeloCallback callback) {
		if (mInstance == null) {
			mInstance = new JsPomelo(act, callback);
		}
		return mInstance;
	}

	/**
	 * 连接后台服务器
	 * 
	 * @param config
	 *            json字符串,例如{"host":"203.0.113.1","port":80}
	 * @param sCbid
	 *            成功后的回调id
	 * @param fCbid
	 *            失败后的回调id
	 */

	@JavascriptInterface
	public void init(String config, int sCbid, int fCbid) {
		Log.i("space", "epg调用了initConnect config=" + config);
		if (mPomeloOption != null) {
			try {
				// Malformed config, or a missing host or port, is reported to fCbid through the
				// callback.
				JSONObject object = new JSONObject(config);
				String ip = object.getString("host");
				int port = object.getInt("port");
				mPomeloOption.initConnect(ip, port, sCbid, fCbid);
			} catch (JSONException e) {
				mCallback.pomeloCallback(fCbid, "config=" + config + " type is not JSONObject or lacks host/port");
				e.printStackTrace();
			}
		}

	}

	/***************************************************************************
	 * 发送请求，通过回调返回结果
	 * 
	 * @param route
	 *            目标接口路由
	 * @param msg
	 *            传递的参数，格式为json字符串
	 * @param cbid
	 *            请求后数据返回的回调函数id
	 */
	@JavascriptInterface
	public void request(String route, String msg, int cbid) {
		Log.i("space", "epg调用了request route=" + route + " msg=" + msg + " cbid=" + cbid);
		if (mPomeloOption == null) {
			Log.i("space", "JsPomelo  request ---> mPomeloOption is null");
		} else {
			try {
				// A msg that is not valid JSON is reported to the same cbid that would receive the
				// server reply, so the page can tell the two apart only by the text.
				JSONObject object = new JSONObject(msg);
				mPomeloOption.request(route, object, cbid);
			} catch (JSONException e) {
				mCallback.pomeloCallback(cbid, "msg=" + msg + " type is not JSONObject");
				e.printStackTrace();
			}
		}

	}

	/**
	 * 发送通知，不等待返回
	 * 
	 * @param route
	 *            目标接口路由
	 * @param json
	 *            传递的参数，格式为json字符串
	 */

	@JavascriptInterface
	public void inform(String route, String json) {
		Log.i("space", "epg调用了inform route=" + route + " json=" + json);
		if (mPomeloOption == null) {
			Log.i("space", "JsPomelo  inform ---> mPomeloOption is null");
		} else {
			try {
				// Invalid JSON is only printed, because inform has no callback id to report to.
				JSONObject j = new JSONObject(json);
				mPomeloOption.inform(route, j);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 监听后台推送消息
	 * 
	 * @param route
	 *            路由（前端取route）
	 * @param cbid
	 *            推送消息返回的webview回调函数
	 */
	@JavascriptInterface
	public void on(String route, int cbid) {
		Log.i("space", "epg调用了on route=" + route + " cbid=" + cbid);
		if (mPomeloOption != null) {
			// Calling on again for the same route replaces the earlier listener, so only the
			// latest cbid is called for it.
			mPomeloOption.on(route, cbid);
		}

	}

	/**
	 * 检测是否连接成功
	 */
	@JavascriptInterface
	public boolean isConnected() {
		boolean isconnected = false;
		if (mPomeloOption != null) {
			isconnected = mPomeloOption.isConnected();
		}

		Log.i("space", "epg调用了isConnected isconnected=" + isconnected);
		return isconnected;
	}

	/**
	 * 断开对后台服务器的连接
	 */
	@JavascriptInterface
	public void disConnect() {
		Log.i("space", "epg调用了disConnect");
		if (mPomeloOption != null) {
			mPomeloOption.disconnect();
		}
	}

	/**
	 * 释放监听
	 */
	@JavascriptInterface
	public void resetListeners() {
		if (mPomeloOption != null) {
			// Drops all route listeners on the current client; it does nothing when no client
			// exists.
			mPomeloOption.relaseListener();
		}
	}
}

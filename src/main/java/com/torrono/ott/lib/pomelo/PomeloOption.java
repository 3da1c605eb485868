/*
 * Owns one PomeloClient websocket connection and relays its events to IPomeloCallback ids.
 * initConnect stores the success and failure ids, replaces any existing client and hands it
 * mHandler. mHandler updates mState and reports to the stored ids. request, inform and on forward
 * to the client while one exists and otherwise only log. disconnect closes and drops the client,
 * so isConnected is false until initConnect builds a new one.
 */
package com.torrono.ott.lib.pomelo;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.torrono.ott.lib.pomelo.base.DataEvent;
import com.torrono.ott.lib.pomelo.base.DataListener;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;
import com.melderex.pomelo.websocket.PomeloClient;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_17;
import org.json.JSONObject;

public class PomeloOption {

	/**
	 * mState holds one of these values, and the shown code assigns only CONNECTED and
	 * DISCONNECTED.
	 */
	public static final String STATE_CONNECTING = "connecting";
	public static final String STATE_CONNECTED = "connected";
	public static final String STATE_DISCONNECTED = "disconnected";
	/**
	 * Compared with Message.what in mHandler.
	 */
	private static final int STATUS_CONNECT = 11;
	private static final int STATUS_CLOSE = 10;
	private static final int STATUS_MESSAGE = 21;
	private static final int STATUS_ERROR = 31;

	private PomeloClient mClient;
	private Activity mAct;
	private IPomeloCallback mCallback;
	private String mState;
	/**
	 * Captured from the client on disconnect and cleared by relaseListener.
	 */
	private Map<String, List<DataListener>> listeners;
	/**
	 * Every initConnect overwrites these ids, and mHandler reads them when a connect or error
	 * message arrives. A later call therefore changes where an earlier pending connection reports.
	 */
	private int mScbid;
	private int mFcbid;

	public PomeloOption(Activity act, IPomeloCallback callback) {
		mAct = act;
		mCallback = callback;
	}

	/**
	 * 连接服务器,Pomelo服务器端口固定使用3014,POMELO连接服务器成功后回调的状态函数可用以下常量取值 PomeloOption.
	 * STATE_CONNECTING 连接中 STATE_CONNECTED 已连接 STATE_DISCONNECTED 连接已断开
	 * PomeloOption.isConnected() 是否连接中
	 * 
	 * @param host
	 *            服务器地址
	 * @param port
	 *            服务器端口
	 */

	public void initConnect(String host, int port, int scbid, int fcbid) {
		// The ids are stored before the connected check, so even a rejected repeat call replaces
		// them.
		mScbid = scbid;
		mFcbid = fcbid;
		// When already connected, an error with code 1001 goes to fcbid and no new connection is
		// made.
		if (isConnected()) {
			Log.i("info", "当前已经连接上服务器，无需重复连接！");
			mCallback.pomeloCallback(fcbid, "{\"error\":\"您已连接上服务器，无需重复连接！\",\"code\":1001}");
			return;
		}

		if (TextUtils.isEmpty(host) || TextUtils.isEmpty("" + port)) {
			mCallback.pomeloCallback(fcbid, "{\"error\":\"IP and Port 不能为空！\",\"code\":1001}");
			return;
		}
		String address = String.format("ws://%s:%s", host, "3014");
		Log.i("info", "address-->" + address);
		Draft draft = new Draft_17();
		try {
			URI uri = new URI(address);
			Log.i("info", "uri-->" + uri);

			// Closes any earlier client before replacing it.
			if (mClient != null) {
				mClient.close();
			}
			mClient = new PomeloClient(uri, draft, mHandler);

			mClient.connect();
		} catch (URISyntaxException e) {
			Log.i("info", "URISyntaxException-->" + e.getMessage());
			e.printStackTrace();
			mCallback.pomeloCallback(fcbid, "{\"error\":\"URISyntaxException！\",\"code\":1001}");
		}

	}

	/**
	 * 发送请求，通过回调返回结果
	 * 
	 * @param route
	 *            目标接口路由
	 * @param msg
	 *            传递的参数
	 * @param cbid
	 *            结果回调id
	 */
	public void request(String route, JSONObject msg, final int cbid) {

		Log.i("pomeloOption", "pomeloOption request-->route：" + route + ",msg: " + msg + ",cbid: " + cbid);
		// With no client the request is dropped and cbid is never called.
		if (mClient == null) {
			Log.i("info", "PomeloOption class request--> mClient is null");
			return;
		}
		mClient.request(route, msg.toString(), new OnDataHandler() {

			@Override
			public void onData(PomeloMessage.Message message) {
				if (mCallback != null) {
					Log.i("pomeloOption", "pomeloOption message-->" + (message == null ? null : message.getBodyJson()));
					// A null reply is sent to the page as the string "null".
					mCallback.pomeloCallback(cbid, message == null ? "null" : message.getBodyJson().toString());
				}
			}
		});

	}

	/**
	 * 发送通知，不等待返回
	 * 
	 * @param route
	 *            目标接口路由
	 * @param json
	 *            传递的参数
	 */
	public void inform(String route, JSONObject json) {
		if (mClient != null) {
			mClient.inform(route, json);
		} else {
			Log.i("info", "PomeloOption class inform--> mClient is null");
		}
	}

	/**
	 * 监听后台推送消息
	 * 
	 * @param route
	 *            路由
	 * @param cbid
	 *            推送消息返回的webview回调函数
	 */

	public void on(final String route, final int cbid) {
		if (mClient != null) {
			// Removes any listener list the client's map holds for this route before adding the
			// new listener.
			if (mClient.getListeners() != null) {
				List<DataListener> list = mClient.getListeners().get(route);
				if (list != null) {
					Log.i("space", "route=" + route + "的监听已经存在，删除旧的监听");
					mClient.getListeners().remove(route);
				}
			}
			mClient.on(route, new DataListener() {
				@Override
				public void receiveData(DataEvent event) {
					Log.i("space", "PomeloOption receiveData--> mCallback in route=" + route + " cbid=" + cbid);
					JSONObject msg = event.getMessage();
					if (mCallback != null) {
						Log.i("info", "on msg-->" + msg);
						mCallback.pomeloCallback(cbid, msg == null ? "null" : msg.toString());
					} else {
						Log.i("info", "PomeloOption class on--> mCallback is null");
					}
				}
			});
		} else {
			Log.i("info", "PomeloOption class on--> mClient is null");
		}

	}

	/**
	 * 是否处于连接状态
	 * 
	 * @return 已创建客户端且状态为已连接时返回true
	 */
	@JavascriptInterface
	public boolean isConnected() {
		if (mClient != null) {
			// Both a client and the connected state are needed.
			if (STATE_CONNECTED.equals(this.mState)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}

	}

	/***************************************************************************
	 * 断开连接
	 */
	public void disconnect() {
		if (mClient != null) {
			Log.i("space", "调用了disconnect()");
			// Keeps the client's listener map before closing. The client is then set to null, so
			// request, inform and on only log until initConnect runs again.
			listeners = mClient.getListeners();
			mClient.close();
			mClient = null;
		}
	}

	/**
	 * 释放监听
	 */
	public void relaseListener() {
		if (mClient != null) {
			// Replaces the client's map with an empty one, which removes every route listener at
			// once.
			mClient.setListeners(new HashMap<String, List<DataListener>>());
			listeners = null;
		}
	}

	/**
	 * Bound to the Looper of the thread that creates this object. STATUS_CLOSE marks the state
	 * disconnected; STATUS_MESSAGE falls through with no effect.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			Log.i("info", "connect callback-->" + msg.what);
			switch (msg.what) {
			// A connect message marks the state connected and sends "null" to the stored success
			// id. An error message marks it disconnected and sends "null" to the stored failure
			// id.
			case STATUS_CONNECT:
				mState = STATE_CONNECTED;
				mCallback.pomeloCallback(mScbid, "null");
				break;
			case STATUS_ERROR:
				mState = STATE_DISCONNECTED;
				mCallback.pomeloCallback(mFcbid, "null");
				break;
			case STATUS_CLOSE:
				mState = STATE_DISCONNECTED;
				break;
			}
		}
	};

}

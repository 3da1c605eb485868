/*
 * Posts JSON requests to command URLs and tracks whether a network is available. init registers a
 * connectivity receiver on the application context and reads the current state into m_conntected.
 * Each post checks that flag, then hands the body and the URL from
 * OttKalaokProtocol.getCommandURL(what) to LightHttp, which runs the request on its own thread.
 * The receiver keeps m_conntected current and, through showNetHint, shows hints and calls the
 * optional INetStateChangeListener. release undoes init by cancelling pending requests and
 * unregistering the receiver.
 */
package com.torrono.kalaok2.comm.https;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.torrono.kalaok2.comm.https.request.RequestObject;
import com.torrono.kalaok2.comm.model.OttKalaokProtocol;
import com.torrono.kalaok2.util.AndroidUtils;
import com.torrono.kalaok2.util.CommonUI;

public class HttpRequest {
	/**
	 * Codes returned by post: 0 means the request was handed to LightHttp, 254 means no network is
	 * known to be available, and 255 means init did not succeed or the request was null.
	 */
	public static final int HTTP_NETWORK_EXCEPTION = 254;
	public static final int HTTP_OK = 0;
	public static final int HTTP_EXCEPTION = 255;
	
	Context m_context;
	LightHttp m_http;
	
	NetworkBroadcastReceiver m_reveiver;
	/**
	 * Written by the receiver and read by post. It starts false, so post refuses every request
	 * until init or a broadcast finds an available network.
	 */
	boolean m_conntected = false;
	INetStateChangeListener mNetStateChangeListener;
	
	/**
	 * Returns true only when a ConnectivityManager was obtained. The receiver is registered before
	 * that check, so it stays registered even when this returns false. A null active network
	 * leaves m_conntected false.
	 */
	public boolean init(Context aContext){
		boolean b_result = false;
		if(aContext != null){
			m_context = aContext;
			m_reveiver = new NetworkBroadcastReceiver();
			IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			Context applicationContext = m_context.getApplicationContext();
			applicationContext.registerReceiver(m_reveiver, filter);
			ConnectivityManager conm = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(conm != null){
				NetworkInfo net_info = conm.getActiveNetworkInfo();
				if (net_info != null) {
					m_conntected = net_info.isAvailable();
				}
				m_http = new LightHttp();
				b_result = true;
			}
		}
		return b_result;
	}
	
	/**
	 * Cancels every pending request through LightHttp.stopConnect, so no listener gets a late
	 * callback, then unregisters the receiver. Both steps null their field, so a second call does
	 * nothing.
	 */
	public void release(){
		if(m_http != null){
			m_http.stopConnect();
			m_http = null;
		}
		if(m_context != null && m_reveiver != null){
			Context applicationContext = m_context.getApplicationContext();
			applicationContext.unregisterReceiver(m_reveiver);
			m_reveiver = null;
		}
	}
	
	/**
	 * Returns at once; the response arrives later on a LightHttp worker thread through
	 * l_http_response, with the same what and tag. A second post with the same what while one is
	 * pending cancels the first.
	 */
	public int post(int what,OnHttpResponseListener l_http_response, RequestObject request_obj,Object tag){
		int b_result = HTTP_EXCEPTION;
		if(m_http != null && request_obj != null){
			if(m_conntected == false){
				b_result = HTTP_NETWORK_EXCEPTION;
			}else{
				String request_json_str = request_obj.toString();
				if(request_json_str != null){
					String url = OttKalaokProtocol.getCommandURL(what);
					System.out.println("\n-------------onPost begin---------------------");
					System.out.println("what:"+what);
					System.out.println("url:"+url);
					System.out.println("content:"+request_json_str);
					System.out.println("-------------onPost end-----------------------\n");
					m_http.post(what, url, request_json_str, l_http_response, tag);
					b_result = HTTP_OK;
				}
			}
		}
		
		return b_result;
	}
	/**
	 * Same as the RequestObject overload, but requestStr is sent as the body unchanged.
	 */
	public int post(int what,OnHttpResponseListener l_http_response, String requestStr,Object tag){
		int b_result = HTTP_EXCEPTION;
		if(m_http != null && requestStr != null){
			if(m_conntected == false){
				b_result = HTTP_NETWORK_EXCEPTION;
			}else{
				String request_json_str = requestStr.toString();
				if(request_json_str != null){
					String url = OttKalaokProtocol.getCommandURL(what);
					System.out.println("\n-------------onPost begin---------------------");
					System.out.println("what:"+what);
					System.out.println("url:"+url);
					System.out.println("content:"+request_json_str);
					System.out.println("-------------onPost end-----------------------\n");
					m_http.post(what, url, request_json_str, l_http_response, tag);
					b_result = HTTP_OK;
				}
			}
		}
		
		return b_result;
	}
	
	
	//************************************************
	// 断网检测
	//************************************************
	public class NetworkBroadcastReceiver extends BroadcastReceiver {
		private NetworkInfo info;
		private ConnectivityManager connectivityManager;

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				Log.w("NetworkBroadcastReceiver", "网络状态已经改变");
				connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				info = connectivityManager.getActiveNetworkInfo();
				// Any available active network counts as connected, whatever its type.
				// m_conntected is updated even when showNetHint shows nothing.
				if (info != null && info.isAvailable()) {
					String name = info.getTypeName();
					Log.d("NetworkBroadcastReceiver", "当前网络名称：" + name);
					m_conntected = true;
				} else {
					Log.d("context", "没有可用网络");
					m_conntected = false;
				}
				showNetHint(context, info);
			}
		}
	}
	
	/**
	 * 网络状态改变的时候，进行提示
	 * @param context
	 */
	public static int lastType=100;
	private int	showTime;
	/**
	 * Acts only while AndroidUtils.isTopActivity is true, and the first such call is only counted
	 * in showTime. lastType is static, so every HttpRequest shares it; -1 marks offline. Example:
	 * going offline sets lastType to -1, and a later wifi broadcast shows the connected hint and
	 * calls reconnNet instead of the WIFI hint. A switch from TYPE_MOBILE to TYPE_WIFI shows the
	 * WIFI hint, while a switch to mobile shows nothing.
	 */
	private void showNetHint(Context context, NetworkInfo netInfo ) {
		if(AndroidUtils.isTopActivity(context)){
			if(showTime==0){
				showTime++;
				return;
			}if (netInfo != null) {
				int type = netInfo.getType();

				Log.i("NetworkBroadcastReceiver", "----type------------" + type);
				Log.i("NetworkBroadcastReceiver", "----lastType------------" + lastType);

				if(lastType==-1){
					CommonUI.showHintShort(context, "网络已连接,请继续体验卡拉开唱");
					lastType = type;
                    if (mNetStateChangeListener != null) {
                        mNetStateChangeListener.reconnNet();
                    }
					return;
				}
                if (netInfo.isAvailable() && lastType != type) {
                    switch (type) {
                        case ConnectivityManager.TYPE_MOBILE:
                            break;

                        case ConnectivityManager.TYPE_WIFI:
                            CommonUI.showHintShort(context, "网络已切换至WIFI连接,请尽情卡拉开唱");
                            break;

                        // 如果连接以太网
                        case ConnectivityManager.TYPE_ETHERNET:
                            CommonUI.showHintShort(context, "网络已切换至有线连接,请 尽情卡拉开唱");
                            break;
                        default:
                            break;
                    }
                }
				lastType = type;
			} else {
				// A null active network means offline: the offline hint and breakNet repeat on
				// each such broadcast.
				CommonUI.showHintShort(context, "卡拉开唱处于离线模式,请检查网络");
				lastType = -1;
                if (mNetStateChangeListener != null) {
                    mNetStateChangeListener.breakNet();
                }

			}
		}

	}
	
	/**
	 * Called from showNetHint: breakNet on each loss of network, and reconnNet on the first
	 * network seen after a loss.
	 */
	public interface INetStateChangeListener {
        void breakNet();

        void reconnNet();

    }
	
	public void setNetChangeListener(INetStateChangeListener l) {
        mNetStateChangeListener = l;
    }

    public void clearNetChangeListener() {
        if (mNetStateChangeListener != null) {
            mNetStateChangeListener = null;
        }
    }
}

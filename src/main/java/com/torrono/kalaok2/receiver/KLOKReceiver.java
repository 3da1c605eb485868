/*
 * Listens for broadcasts and turns them into callbacks on the CallBackInterface given at
 * construction. Each broadcast is checked both for network state and for screen on/off actions.
 */
package com.torrono.kalaok2.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class KLOKReceiver extends BroadcastReceiver{
	private CallBackInterface mCallBackInterface;

	public KLOKReceiver(CallBackInterface callBackInterface) {
		this.mCallBackInterface = callBackInterface;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo ethernetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
		// A missing NetworkInfo counts as DISCONNECTED, so both states are always non-null below.
		NetworkInfo.State wifi  = wifiInfo != null ? wifiInfo.getState() : NetworkInfo.State.DISCONNECTED;
		NetworkInfo.State ethernet  = ethernetInfo != null ? ethernetInfo.getState() : NetworkInfo.State.DISCONNECTED;

		// Wi-Fi takes priority: one connectivity callback fires on every broadcast, wifi, then
		// ethernet, then no connection when neither is connected.
		if(wifi != null && NetworkInfo.State.CONNECTED == wifi){
			mCallBackInterface.wifiConnCallBack();
		}else if(ethernet != null && NetworkInfo.State.CONNECTED == ethernet){
			mCallBackInterface.etherConnCallBack();
		} else if (wifi != null && ethernet != null &&
				NetworkInfo.State.CONNECTED != wifi && NetworkInfo.State.CONNECTED != ethernet){
			mCallBackInterface.noConnCallBack();
		}
		
		// The action is checked separately from connectivity, so a screen broadcast also triggers
		// one of the network callbacks above.
		if(Intent.ACTION_SCREEN_OFF.equals(intent.getAction())){
			mCallBackInterface.screenOffCallBack();
		}else if(Intent.ACTION_SCREEN_ON.equals(intent.getAction())){
			mCallBackInterface.screenOnCallBack();
		}
	}
	
	/**
	 * Implemented by the receiver's owner; onReceive calls these directly, so they run on the
	 * thread that delivers the broadcast.
	 */
	public interface CallBackInterface {
		
        void wifiConnCallBack();
        
        void etherConnCallBack();
        
        void noConnCallBack();
        
        void screenOnCallBack();
        
        void screenOffCallBack();
    }
	
	
}

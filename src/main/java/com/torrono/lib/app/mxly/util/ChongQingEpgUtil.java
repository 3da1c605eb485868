/*
 * Keeps the EPG address, smart card number, cookie and service group id that arrive in one
 * broadcast action, all behind a single shared instance. registerReceivers must run before any
 * value can appear. After that, each getter returns the value from the last broadcast, or a
 * failure message while that value is empty. unRegisterReceivers detaches the receiver from the
 * Activity stored last.
 */
package com.torrono.lib.app.mxly.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

/**
 * 重庆项目官方给定的epg地址和 智能卡号，浏览器cookie，分组号获取
 * @attr mAct:Activity
 */
public class ChongQingEpgUtil {
	private Activity mAct;
	private static ChongQingEpgUtil mInstance;
	private String mEpg;//epg地址
	private String mCookie;

	private String mServiceGroupId;// 分组号
	private String mSmartcard;//智能卡号

	BroadcastReceiver mReceiver ;//广播

	//单例模式
	public static ChongQingEpgUtil getInstance(Activity act){
		if(mInstance == null){
			mInstance = new ChongQingEpgUtil(act);
		} else {
			// A later call only swaps the Activity. Fields filled by earlier broadcasts are kept.
			mInstance.mAct = act;
		}
		return mInstance;
	}

	private ChongQingEpgUtil(Activity act){
		this.mAct = act;
	}

	/**
	 * 获取广播下发的epg地址
	 * @return epg地址，未获取到时返回失败提示
     */
	public String getEpg(){
		Log.i("info","返回给Epg的epg-->"+mEpg);
		return TextUtils.isEmpty(mEpg) ? "获取mEpg地址失败" : mEpg;
	}

	/**
	 * 智能卡号
	 * @return 智能卡号，未获取到时返回失败提示
     */
	public String getSmartCard(){
		return TextUtils.isEmpty(mSmartcard) ? "获取mSmartcard卡号失败" : mSmartcard;
	}

	/**
	 * 获取浏览器cookie
	 * @return cookie，未获取到时返回失败提示
     */
	public String getCookie(){
		Log.i("info","返回给Epg的mCookie-->"+(TextUtils.isEmpty(mCookie) ? mCookie : "******"));
		return TextUtils.isEmpty(mCookie) ? "获取浏览器mCookie失败" : mCookie;
	}

	/**
	 * 获取分组号
	 * @return 分组号，未获取到时返回失败提示
     */
	public String getserviceGroupId(){
		return TextUtils.isEmpty(mServiceGroupId) ? "获取分组号mServiceGroupId失败" : mServiceGroupId;
	}

	/**
	 * 注销广播
	 */
	public void unRegisterReceivers(){
		Log.i("info","getEpg-->unregister,mAct:"+mAct);
		if(mAct!=null){
			// Unregisters the receiver created by the last registerReceivers call, on the Activity
			// that getInstance stored most recently.
			mAct.unregisterReceiver(mReceiver);
		}
	}

	/**
	 * 注册广播
	 */
	public void registerReceivers(){
		Log.i("info","getEpg-->register,mAct:"+mAct);
		if(mAct!=null){
			// Each broadcast overwrites all four fields. The group id is read with getLong and
			// turned into text, so a missing extra yields "0" rather than an empty string, and
			// getserviceGroupId then returns "0" instead of its failure text.
			mReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					//广播获取cookie值
					mCookie = intent.getExtras().getString("CookieString");
					//广播获取epg地址
					mEpg = intent.getExtras().getString("EPG");
					//广播获取分组号
					mServiceGroupId = intent.getExtras().getLong("ServiceGroupId")+"";
					// 广播获取智能卡号
					mSmartcard = intent.getExtras().getString("smartcard");
				}
			};

			// 创建带条件的意图过滤器
			IntentFilter filter = new IntentFilter("com.ipanel.join.cq.vodauth.EPG_URL");
			// 注册广播接受者
			mAct.registerReceiver(mReceiver,filter );
		}
	}
}

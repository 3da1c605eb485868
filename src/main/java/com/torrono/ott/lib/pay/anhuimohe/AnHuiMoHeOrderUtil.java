/*
 * Takes the order parameters from the caller as a JSON string instead of fetching them over HTTP.
 * It checks the required fields and then starts ComPayActivity, which performs the payment and
 * reports through the shared callback. One process-wide instance is kept, and the no-argument
 * getInstance exposes it to ComPayActivity without creating one. Parameters accepted by isTestPay
 * go to toTestPay instead.
 */
package com.torrono.ott.lib.pay.anhuimohe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.ott.lib.pay.OrderUtil;
import com.torrono.ott.lib.pay.util.OrderCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AnHuiMoHeOrderUtil extends OrderUtil {
	private static AnHuiMoHeOrderUtil mInstance;
	
	protected String mProviderId;
	protected String mOrderInfo;
	protected String mReturnUrl;
	protected String mNotifyUrl;
	protected String mDeviceType;
	protected String mProductImgUrl;
	
	protected String mRequestIp = "203.0.113.10";
	protected String mRequestProt = "7002";
	
	private AnHuiMoHeOrderUtil(Context con, OrderCallback callback, String productID, String channelID) {
		mOrderCallback = callback;
		mProductID = productID;
		mChannelID = channelID;
	}
	
	public static AnHuiMoHeOrderUtil getInstance(Context con, OrderCallback callback, String productID, String channelID) {
		if(mInstance == null){
			mInstance = new AnHuiMoHeOrderUtil(con, callback, productID, channelID);
		}else{
			mOrderCallback = callback;
			mProductID = productID;
			mChannelID = channelID;
		}
		return mInstance;
	}
	
	/**
	 * Returns the existing instance or null and never creates one. ComPayActivity calls this and
	 * only logs when the result is null.
	 */
	public static AnHuiMoHeOrderUtil getInstance(){
		return mInstance != null?mInstance:null;
	}
	
	@Override
	public void reset() {
		super.reset();
	}
	
	@Override
	public void release() {
		super.release();
		mInstance = null;
	}
	
	@Override
	public void orderProduct(Activity act, String orderParams) {
		// Empty parameters are reported as 110004 under command 102, and no state changes.
		if(TextUtils.isEmpty(orderParams)){
			callbackOrderResult(102, 110004, "传入的订购信息为空 !");
		}else{
			// The activity is stored first because order() launches ComPayActivity from it.
			mAct = act;
			if(isTestPay(orderParams)){
				toTestPay(act, orderParams);
			}else{
				processOrderNumber(orderParams);
			}
		}
	}
	
	@Override
	protected void processOrderNumber(String responseContent) {
		Log.i("space", responseContent);
		if (!TextUtils.isEmpty(responseContent)) {
			try {
				JSONObject json = new JSONObject(responseContent);
				mProviderId = json.optString("providerId");
				mOrderInfo = json.optString("orderInfo");
				mReturnUrl = json.optString("returnUrl");
				mNotifyUrl = json.optString("notifyUrl");
				mDeviceType = json.optString("deviceType");
				mProductImgUrl = json.optString("imageUrl");
				Log.i("info", "mProviderId="+mProviderId+"  mOrderInfo="+mOrderInfo+
						"  mReturnUrl="+mReturnUrl+"  mNotifyUrl="+mNotifyUrl+
						"  mDeviceType="+mDeviceType+"  mProductImgUrl="+mProductImgUrl);
				// providerId, orderInfo, returnUrl and notifyUrl are checked in that order, and
				// only the first missing one is named. Each failure reports 110028 and clears all
				// six fields. deviceType and imageUrl may be empty.
				if (TextUtils.isEmpty(mProviderId)) {
					callbackOrderResult(100002, 110028, "providerId is null");
					mProviderId = null;
					mOrderInfo = null;
					mReturnUrl = null;
					mNotifyUrl = null;
					mDeviceType = null;
					mProductImgUrl = null;
				} else if (TextUtils.isEmpty(mOrderInfo)) {
					callbackOrderResult(100002, 110028, "orderInfo is null");
					mProviderId = null;
					mOrderInfo = null;
					mReturnUrl = null;
					mNotifyUrl = null;
					mDeviceType = null;
					mProductImgUrl = null;
				} else if (TextUtils.isEmpty(mReturnUrl)) {
					callbackOrderResult(100002, 110028, "returnUrl is null");
					mProviderId = null;
					mOrderInfo = null;
					mReturnUrl = null;
					mNotifyUrl = null;
					mDeviceType = null;
					mProductImgUrl = null;
				} else if (TextUtils.isEmpty(mNotifyUrl)) {
					callbackOrderResult(100002, 110028, "notifyUrl is null");
					mProviderId = null;
					mOrderInfo = null;
					mReturnUrl = null;
					mNotifyUrl = null;
					mDeviceType = null;
					mProductImgUrl = null;
				} else {
					// The raw JSON goes to the activity rather than the parsed fields, and
					// ComPayActivity parses it again.
					order(responseContent);
				}
			} catch (JSONException e) {
				mIsOrdering = false;
				callBackException(100002, 110013, e);
			}
		} else {
			mIsOrdering = false;
			callbackOrderResult(100002, 110009, " response content is null ");
		}
	}
	
	private void order(String param) {
		if (mAct != null) {
			Intent intent = new Intent(mAct, ComPayActivity.class);
			// These extra keys must match what ComPayActivity.initData reads: channelID, productID
			// and param.
			intent.putExtra("channelID", mChannelID);
			intent.putExtra("productID", mProductID);
			intent.putExtra("param", param);
			mAct.startActivity(intent);
		} else {
			mIsOrdering = false;
			callbackOrderResult(102, 110005, "activity is null");
		}
	}
}

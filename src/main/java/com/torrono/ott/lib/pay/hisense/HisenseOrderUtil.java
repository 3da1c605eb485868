/*
 * Turns a server order reply into a launch of HiSenSePayActivity, which runs the external payment.
 * getInstance keeps one shared instance and refreshes the app name, package, key and callback URL
 * kept in static fields; the context argument is never stored. processOrderNumber reads the
 * product name, price, duration and ids. order starts the payment activity only when an order id
 * is present and both price and duration are positive.
 */
package com.torrono.ott.lib.pay.hisense;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torrono.ott.lib.pay.OrderUtil;
import com.torrono.ott.lib.pay.util.OrderCallback;

import org.json.JSONException;
import org.json.JSONObject;

import tv.huan.sdk.pay2.jar.Log;

public class HisenseOrderUtil extends OrderUtil {
	private static HisenseOrderUtil mInstance;

	private static String mAppName;
	private static String mPageName;
	private static String mSign;
	private String mProductName;
	private float mProductPrice;
	private int mProductDuration;
	private String mProductId;
	private static String mUrl;

	private HisenseOrderUtil(Context con, OrderCallback callback, String callBackUrl, String productID,
			String channelID, String appName, String pageName, String MD5Key) {
		mOrderCallback = callback;
		mProductID = productID;
		mChannelID = channelID;
		mUrl = callBackUrl;
		mAppName = appName;
		mPageName = pageName;
		mSign = MD5Key;
	}

	/**
	 * Works like the constructor on reuse, except that mProductID keeps its value from the first
	 * creation.
	 */
	public static HisenseOrderUtil getInstance(Context con, OrderCallback callback,String callBackUrl, String productID,
			String channelID, String appName, String pageName, String MD5Key) {
		if (mInstance == null) {
			mInstance = new HisenseOrderUtil(con, callback, callBackUrl, productID, channelID, appName, pageName, MD5Key);
		} else {
			mOrderCallback = callback;
			mChannelID = channelID;
			mUrl = callBackUrl;
			mAppName = appName;
			mPageName = pageName;
			mSign = MD5Key;
		}
		return mInstance;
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

	/**
	 * 处理订购单号
	 */
	@Override
	protected void processOrderNumber(String responseContent) {
		if (!TextUtils.isEmpty(responseContent)) {
			try {
				JSONObject json = new JSONObject(responseContent);
				int code = json.optInt("code");
				if (code == 0) {
					Log.i("info", "json------------------------->"+json);
					mProductName = json.optString("productName");
					// The price arrives as an integer in hundredths, so 1990 becomes 19.9f. A
					// missing price reads as 0 and fails the price check below.
					mProductPrice = json.optInt("price") / 100.0f;
					mProductDuration = json.optInt("duration");
					mProductOrderId = json.optString("orderId");
					mProductId = json.optString("orderConfigId");

				}
				// Only a missing order id clears the parsed fields. Price and duration failures
				// keep those fields and only end ordering.
				if (TextUtils.isEmpty(mProductOrderId)) {
					mIsOrdering = false;
					mProductName = null;
					mProductOrderId = null;
					mProductPrice = 0;
					mProductDuration = 0;
					mProductId = null;
					callbackOrderResult(100002, 110008,
							"response order id is null -->" + responseContent);
				} else if (mProductPrice <= 0) {
					mIsOrdering = false;
					callbackOrderResult(100002,
							110011, "order price <= 0");
				} else if (mProductDuration <= 0) {
					mIsOrdering = false;
					callbackOrderResult(100002,
							110012, "order duration <= 0");
				} else {
					order();
				}
			} catch (JSONException e) {
				mIsOrdering = false;
				callBackException(100002,
						110013, e);
			}
		} else {
			mIsOrdering = false;
			callbackOrderResult(100002,
					110009, " response content is null ");
		}
	}

	/**
	 * 订购
	 */
	private void order() {
		// mAct is the activity held by the base class. Without it no payment screen can start, so
		// ordering ends with code 110005.
		if (mAct != null) {
			Intent intent = new Intent();
			intent.setClass(mAct, HiSenSePayActivity.class);
			intent.putExtra("appName", mAppName);
			intent.putExtra("packageName", mPageName);
			intent.putExtra("paymentMD5Key", mSign);
			intent.putExtra("tradeNum", mProductOrderId);
			// The float is sent as text, so a price of 19.9f becomes "19.9" and 100 hundredths
			// becomes "1.0".
			intent.putExtra("goodsPrice", mProductPrice+"");
			intent.putExtra("goodsName", mProductName);
			intent.putExtra("alipayUserAmount", "hsyzf@hisense.com");
			intent.putExtra("notifyUrl", mUrl);
			intent.putExtra("productId",mProductId);
			mAct.startActivity(intent);
		} else {
			mIsOrdering = false;
			callbackOrderResult(102, 110005,
					"activity is null");
		}
	}

}

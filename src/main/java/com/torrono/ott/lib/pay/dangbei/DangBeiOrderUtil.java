/*
 * Handles the DangBei payment channel. After the base OrderUtil request returns,
 * processOrderNumber parses the server JSON into product name, price, duration, order ID and
 * config ID and validates them. order() then opens DBPayActivity with those values as extras. A
 * single shared instance is kept in mInstance: getInstance reuses it and only swaps the callback,
 * product and channel, and release() drops it. Each failure step clears mIsOrdering and reports
 * through callbackOrderResult or callBackException.
 */
package com.torrono.ott.lib.pay.dangbei;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torrono.ott.lib.pay.OrderUtil;
import com.torrono.ott.lib.pay.http.IOnResponseListener;
import com.torrono.ott.lib.pay.util.OrderCallback;
import com.torrono.tv.lib.pay.dangbei.DBPayActivity;

import org.json.JSONException;
import org.json.JSONObject;

import tv.huan.sdk.pay2.jar.Log;

public class DangBeiOrderUtil extends OrderUtil implements IOnResponseListener {
	private static DangBeiOrderUtil mInstance;

	private String mProductName;
	private float mProductPrice;
	private int mProductDuration;
	private String mProductId;
	private String mDesc;

	private DangBeiOrderUtil(Context con, OrderCallback callback, String productID, String channelID) {
		this.mOrderCallback = callback;
		this.mProductID = productID;
		this.mChannelID = channelID;
	}

	/**
	 * The Context is used only on the first call. Later calls reuse the instance and overwrite
	 * mOrderCallback, mProductID and mChannelID, which must be static in OrderUtil because this
	 * static method assigns them directly.
	 */
	public static DangBeiOrderUtil getInstance(Context con, OrderCallback callback, String productID, String channelID) {
		if (mInstance == null) {
			mInstance = new DangBeiOrderUtil(con, callback, productID, channelID);
		} else {
			mOrderCallback = callback;
			mProductID = productID;
			mChannelID = channelID;
		}
		return mInstance;
	}

	public void reset() {
		super.reset();
	}

	public void release() {
		super.release();
		mInstance = null;
	}

	@Override
	protected void processOrderNumber(String responseContent) {
		if (!TextUtils.isEmpty(responseContent)) {
			try {
				JSONObject json = new JSONObject(responseContent);
				int code = json.optInt("code");
				if (0 == code) {
					Log.i("info", "json------------------------->" + json);
					mProductName = json.optString("productName");
					// The server price is an integer in cents converted to the display amount, for
					// example 1990 becomes 19.9.
					mProductPrice = (float) json.optInt("price") / 100;
					mProductDuration = json.optInt("duration");
					mProductOrderId = json.optString("orderId");
					mProductId = json.optString("orderConfigId");
					mDesc = json.optString("productName");
				}
				if (!TextUtils.isEmpty(mProductOrderId)) {
					if (mProductPrice <= 0) {
						mIsOrdering = false;
						callbackOrderResult(100002, 110011, "order price <= 0");
					} else {
						if (mProductDuration <= 0) {
							mIsOrdering = false;
							callbackOrderResult(100002, 110012, "order duration <= 0");
						} else {
							order();
						}
					}
				} else {
					// Clears every parsed product field, so a response without an order ID leaves
					// no order to launch.
					mIsOrdering = false;
					mProductName = null;
					mProductOrderId = null;
					mProductPrice = 0;
					mProductDuration = 0;
					mProductId = null;
					callbackOrderResult(100002, 110008, "response order id is null -->" + responseContent);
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

	/**
	 * mIsOrdering is not cleared on launch, so the order stays in progress while DBPayActivity
	 * runs. The price is sent as its string form, such as "19.9".
	 */
	private void order() {
		Log.i("info", "mProductId------------------------->" + mProductId);
		if (mAct != null) {
			Intent intent = new Intent();
			intent.setClass(mAct, DBPayActivity.class);
			intent.putExtra("PID", mProductId);
			intent.putExtra("Pname", mProductName);
			intent.putExtra("Pprice", String.valueOf(mProductPrice));
			intent.putExtra("Pchannel", "dangbei");
			intent.putExtra("Pdesc", mDesc);
			intent.putExtra("order", mProductOrderId);
			intent.putExtra("extra", "");

			mAct.startActivity(intent);
		} else {
			mIsOrdering = false;
			callbackOrderResult(102, 110005, "activity is null");
		}
	}
}

/*
 * Drives an order through the Domybox cashier. The base OrderUtil issues HTTP requests, and
 * onHttpResponse routes each reply by command number. For an order-number reply,
 * processOrderNumber parses the price, duration, order ID and token, then order() launches the
 * cashier by intent action and waits for its result. One instance is shared through mInstance, and
 * mAppCode is static, so the partner ID persists across getInstance calls. mIsOrdering and
 * mIsChecking flag requests in flight; they are cleared on failure paths or when the matching
 * reply arrives.
 */
package com.torrono.ott.lib.pay.domy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torrono.ott.lib.pay.OrderUtil;
import com.torrono.ott.lib.pay.http.HttpMessage;
import com.torrono.ott.lib.pay.http.IOnResponseListener;
import com.torrono.ott.lib.universal.common.util.HttpMessageUtil;
import com.torrono.ott.lib.pay.util.OrderCallback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class DomyboxOrderUtil extends OrderUtil implements IOnResponseListener {
	private static DomyboxOrderUtil mInstance;

	private String mProductName;
	private float mProductPrice;
	private int mProductDuration;
	/**
	 * Static, so assigning it from getInstance or the constructor changes the partner ID seen by
	 * every user of the class.
	 */
	private static String mAppCode;
	private String mProductToken;

	private DomyboxOrderUtil(Context con, OrderCallback callback, String appCode, String productID, String channelID) {
		this.mOrderCallback = callback;
		this.mAppCode = appCode;
		this.mProductID = productID;
		this.mChannelID = channelID;
		init(con);
	}

	private void init(Context con) {

	}


	/**
	 * Later calls reuse the existing instance, ignore the Context and replace the app code,
	 * callback, product and channel.
	 */
	public static DomyboxOrderUtil getInstance(Context con, OrderCallback callback, String appCode, String productID, String channelID) {
		if (mInstance == null) {
			mInstance = new DomyboxOrderUtil(con, callback, appCode, productID, channelID);
		} else {
			mAppCode = appCode;
			mOrderCallback = callback;
			mProductID = productID;
			mChannelID = channelID;
		}
		return mInstance;
	}

	public void release() {
		super.release();
		mInstance = null;
	}

	@Override
	public void orderProduct(Activity act, String userId, String orderParams, int orderCount) {
		super.orderProduct(act, userId, orderParams, orderCount);
	}

	@Override
	protected void processOrderNumber(String responseContent) {
		if (!TextUtils.isEmpty(responseContent)) {
			try {
				JSONObject json = new JSONObject(responseContent);
				int code = json.optInt("code");
				if (0 == code) {
					mProductName = json.optString("productName");
					// Price arrives in cents, for example 500 becomes 5.0, which is later sent as
					// the string "5.0".
					mProductPrice = (float) json.optInt("price") / 100;
					mProductDuration = json.optInt("duration");
					mProductOrderId = json.optString("orderId");
					mProductToken = json.optString("token");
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
					mIsOrdering = false;
					mProductName = null;
					mProductOrderId = null;
					mProductPrice = 0;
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

	private void order() {
		if (mAct != null) {
			// Set before the cashier is launched; it stays true until a later reply or failure
			// clears it.
			mIsOrdering = true;

			JSONObject jsonAttr = null;
			try {
				jsonAttr = new JSONObject();
				// The order ID travels to the cashier wrapped as a JSON string, for example
				// {"orderId":"A1"}, in the appendAttr extra.
				jsonAttr.putOpt("orderId", mProductOrderId);

				String appendAttr = jsonAttr.toString();

				Intent intent = new Intent();
				intent.setAction("com.dravazo.pay.cashpay");
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.putExtra("cashAmt", String.valueOf(mProductPrice));
				intent.putExtra("productName", mProductName);
				intent.putExtra("chargingName", "订购");
				intent.putExtra("chargingDuration", mProductDuration);
				intent.putExtra("partnerId", mAppCode);
				intent.putExtra("token", mProductToken);
				intent.putExtra("packageName", mAct.getPackageName());
				intent.putExtra("appendAttr", appendAttr);

				// The request code 12015 identifies this cashier result when it returns to the
				// calling Activity's onActivityResult.
				mAct.startActivityForResult(intent, 12015);
			} catch (JSONException e) {
				mIsOrdering = false;
				callBackException(102, 110013, e);
			}
		} else {
			mIsOrdering = false;
			callbackOrderResult(102, 110005, "activity is null");
		}
	}


	@Override
	public void onHttpResponse(int command, HttpMessage message) {
		if (100001 == command) {
			// The check-permission flag is cleared before reading, so it is reset even when the
			// read fails.
			mIsChecking = false;
			try {
				String content = HttpMessageUtil.getString(message);
				processCheckPermisson(content);
			} catch (IOException e) {
				callBackException(command, 110014, e);
			}
		} else if (100002 == command) {
			try {
				String content = HttpMessageUtil.getString(message);
				processOrderNumber(content);
			} catch (IOException e) {
				// Ordering is cleared here only on a read failure. processOrderNumber clears it on
				// each of its own failures and leaves it set when the cashier launches.
				mIsOrdering = false;
				callBackException(command, 110014, e);
			}
		} else if (100003 == command) {
			// An order-status reply ends the ordering flow whatever its content.
			mIsOrdering = false;
			try {
				String content = HttpMessageUtil.getString(message);
				processGetOrderStatus(content);
			} catch (IOException e) {
				e.printStackTrace();
				callBackException(command, 110014, e);
			}
		} else if (100005 == command) {
			try {
				String content = HttpMessageUtil.getString(message);
				processCustomResponse(command, content);
			} catch (IOException e) {
				callBackException(command, 110014, e);
			}
		} else if (100006 == command) {
			try {
				String content = HttpMessageUtil.getString(message);
				processCustomResponse(command, content);
			} catch (IOException e) {
				callBackException(command, 110014, e);
			}
		} else if (100004 == command) {
			try {
				String content = HttpMessageUtil.getString(message);
				processCustomResponse(command, content);
			} catch (IOException e) {
				callBackException(command, 110014, e);
			}
		}
	}
	/**
	 * Returns the order ID from the latest parsed response, or null after a response that had
	 * none.
	 */
	public String getCurOrderId(){
		return mProductOrderId;
	}
}

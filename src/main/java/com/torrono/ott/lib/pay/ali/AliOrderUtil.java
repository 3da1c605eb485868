/*
 * Runs the payment step for one product. The base class's HTTP layer delivers responses to
 * onHttpResponse, which sends an order-number reply to processOrderNumber; a valid order string
 * and signature from that reply are handed to PayClient on a background AsyncTask. One shared
 * instance is kept per process. getInstance refreshes the callback, product and channel from a
 * static method, so these are static state of OrderUtil. mIsOrdering marks an order in flight and
 * is cleared on each failure path shown. Results go out through callbackOrderResult as a command
 * code plus a result code.
 */
package com.torrono.ott.lib.pay.ali;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.pay.client.PayClient;
import com.aliyun.pay.client.YunOSPayResult;
import com.torrono.ott.lib.pay.OrderUtil;
import com.torrono.ott.lib.pay.http.HttpMessage;
import com.torrono.ott.lib.universal.common.util.HttpMessageUtil;
import com.torrono.ott.lib.pay.util.OrderCallback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AliOrderUtil extends OrderUtil {
	private static AliOrderUtil mInstance;
	
	/**
	 * The order string and signature come from the order-number reply. Both must be non-empty
	 * before PayClient is called, and reset clears them.
	 */
	private String mAliOrderStr;
	private String mAliOrderSign;
	
	private AliOrderUtil(Context con, OrderCallback callback, String productID, String channelID) {
		mOrderCallback = callback;
		mProductID = productID;
		mChannelID = channelID;
		init(con);
	}
	
	private void init(Context con){
		
	}
	
	/**
	 * Creates the instance on the first call. Later calls keep the same object and only replace
	 * the shared callback, product and channel, so a later call's Context is not used.
	 */
	public static AliOrderUtil getInstance(Context con, OrderCallback callback, String productID, String channelID) {
		if(mInstance == null){
			mInstance = new AliOrderUtil(con, callback, productID, channelID);
		}else{
			mOrderCallback = callback;
			mProductID = productID;
			mChannelID = channelID;
		}
		return mInstance;
	}
	
	@Override
	public void reset() {
		super.reset();
		mAliOrderStr = null;
		mAliOrderSign = null;
	}
	
	@Override
	public void release() {
		super.release();
		// Dropping the static reference makes the next getInstance build a fresh object.
		mInstance = null;
	}
	
	@Override
	protected void processOrderNumber(String responseContent) {
		Log.i("info", "get order number is "+responseContent);
		if (responseContent != null) {
			try {
				JSONObject json = new JSONObject(responseContent);
				// optInt yields 0 for a missing key, so a reply without code is treated like
				// success. The fields are then judged only by whether they are empty.
				int code = json.optInt("code");
				if(code == 0){
					mAliOrderStr = json.optString("order");
					mAliOrderSign = json.optString("sign");
					mProductOrderId = json.optString("orderId");
				}
				// If either value is missing, the reply is reported as 1100010 and the in-flight
				// flag is cleared so another order can start.
				if (TextUtils.isEmpty(mAliOrderStr)|| TextUtils.isEmpty(mAliOrderSign)) {
					callbackOrderResult(100002, 1100010, " response params is null -->" + responseContent);
					mAliOrderStr = null;
					mAliOrderSign = null;
					mIsOrdering = false;
				} else {
					order();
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
			mIsOrdering = true;
			new AsyncTask<Integer, Object, String>() {
				// Stays -1 when PayClient threw or returned null. It becomes 0 on success and -255
				// on a refused payment; for example, getPayResult() false gives -255 and a message
				// with the feedback appended.
				private int resultCode = -1;
				
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}
				
				@Override
				protected String doInBackground(Integer... params) {
					PayClient payer = new PayClient();
					YunOSPayResult payResult = null;
					String msg = "";
					
					Bundle bundle = new Bundle();
					bundle.putString("provider", "alipay");
					if (payer != null) {
						try {						
							payResult = payer.YunPay(mAct, mAliOrderStr, mAliOrderSign, bundle);
						} catch (Exception e) {
							// Clearing the flag here makes onPostExecute skip its callback, so an
							// exception is reported once as 110018 rather than again as -1.
							mIsOrdering = false;
							String errorMsg = new StringBuilder(String.valueOf(e.getMessage())).append("--").append(e.getLocalizedMessage()).toString();
							callbackOrderResult(102, 110018, errorMsg);
						}
					}
					if (payResult != null) {
						resultCode = payResult.getPayResult() ? 0 : -255;
						if (payResult.getPayResult()) {
							msg = "付款成功";
						} else {
							msg = "付款失败," + payResult.getPayFeedback();
						}
					}
					
					return msg;	
				}
				
				@Override
				protected void onPostExecute(String result) {
					// Reports only while the order is still marked in flight. Success also sets
					// mIsOrdered.
					if(mIsOrdering){
						mIsOrdering = false;
						if(resultCode == 0){
							mIsOrdered = true;
						}
						callbackOrderResult(102, resultCode, result);
					}
				}
			}.execute();
		} else {
			// Without an activity PayClient cannot be started, so the order fails at once with
			// 110005.
			mIsOrdering = false;
			callbackOrderResult(102, 110005, "activity is null");
		}
	}
	
	@Override
	public void onHttpResponse(int command, HttpMessage message) {
		if (command == 100001) {
			// The flag is cleared before the body is read, so it is false even when reading fails
			// with 110014.
			mIsChecking = false;
			String content;
			try {
				content = HttpMessageUtil.getString(message);
				processCheckPermisson(content);
			} catch (IOException e) {
				callBackException(command, 110014, e);
			}
	
		} else if (command == 100002) {
			// For the order reply, mIsOrdering is cleared here only when the body can't be read.
			// On success, processOrderNumber decides whether the order goes on.
			try {
				String content = HttpMessageUtil.getString(message);
				processOrderNumber(content);
			} catch (IOException e) {
				mIsOrdering = false;
				callBackException(command, 110014, e);
			}

		} else if (command == 100003) {
			try {
				String content = HttpMessageUtil.getString(message);
				processGetOrderStatus(content);
			} catch (IOException e) {
				e.printStackTrace();
				callBackException(command, 110014, e);
			}

		} else if (command == 100004) {
			// Commands 100004 to 100006 share processCustomResponse, which receives the command to
			// tell them apart.
			try {
				String content = HttpMessageUtil.getString(message);
				processCustomResponse(command, content);
			} catch (IOException e) {
				callBackException(command, 110014, e);
			}
		} else if(command == 100005){
			try {
				String content = HttpMessageUtil.getString(message);
				processCustomResponse(command, content);
			} catch (IOException e) {
				callBackException(command, 110014, e);
			}
		} else if(command == 100006){
			try {
				String content = HttpMessageUtil.getString(message);
				processCustomResponse(command, content);
			} catch (IOException e) {
				callBackException(command, 110014, e);
			}
		} 
	}
}

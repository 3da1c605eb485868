/*
 * Wraps the GameInterface billing SDK as a process-wide singleton behind the OrderUtil flow. The
 * first getInstance call stores the settings and starts SDK initialization, which finishes
 * asynchronously in mAppUidCallback by setting mIsSdkInited. checkPermisson, monthPay and
 * cancelOrder each check that flag before doing anything. Auth and billing outcomes set
 * mIsOrdered, which isOrdered returns, and every outcome is reported through callbackOrderResult
 * or callBackException. Cancelling goes through Commplatform, and mIsCancelingOrder allows only
 * one cancel at a time.
 */
package com.torrono.ott.lib.pay.mobile_jiangxi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.ott.lib.pay.OrderUtil;
import com.torrono.ott.lib.pay.http.HttpMessage;
import com.torrono.ott.lib.pay.http.IOnResponseListener;
import com.torrono.ott.lib.pay.util.OrderCallback;
import com.sdk.commplatform.Commplatform;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.listener.CallbackListener;
import com.ystgame.sdk.billing.api.GameInterface;

public class MobileJiangxiOrderUtil extends OrderUtil implements IOnResponseListener  {

	private static MobileJiangxiOrderUtil mInstance;
	
	/**
	 * Set only by mAppUidCallback, so it stays false when getInstance received a non-Activity
	 * Context.
	 */
	private boolean mIsSdkInited;
	private boolean mIsCancelingOrder;
	/**
	 * These are static so getInstance can refresh them, though the SDK reads them only during the
	 * first initialization.
	 */
	private static int mAppID;
	private static String mAppName;
	private static String mCallbackUrl;
	
	/**
	 * Result code 0 marks the SDK usable; any other code marks it unusable and reports an
	 * exception.
	 */
	private GameInterface.IAppUidCallback mAppUidCallback = new GameInterface.IAppUidCallback() {
		
		@Override
		public void onResult(int resultCode, String transactionIDs) {
			if (resultCode == 0) {
				mIsSdkInited = true;
				Log.i("info", "init success");
			} else {
				mIsSdkInited = false;
				Log.i("info", "init failed");
				callBackException(107, 110018,
						new Exception("支付失败. Error code:110025，支付SDK初始化失败"));
			}
		}
	};
	
	/**
	 * Both branches report the raw SDK code under the same command and differ only in the
	 * mIsOrdered value they store.
	 */
	private GameInterface.IAuthCallback mAuthCallback = new GameInterface.IAuthCallback() {
		
		@Override
		public void onResult(int resultCode, String authResult) {
			if (resultCode == 0) {
				mIsOrdered = true;
				Log.i("info", "checkPermisson success " + resultCode);
				callbackOrderResult(100001, resultCode, "sdk鉴权response > \n" + 
						(authResult == null ? "AuthResult is null" : authResult.toString()));
			} else {
				mIsOrdered = false;
				Log.i("info", "checkPermisson failed " + resultCode);
				callbackOrderResult(100001, resultCode, "sdk鉴权response > \n" + 
						(authResult == null ? "AuthResult is null" : authResult.toString()));
			}
		}
	};
	
	/**
	 * The fields are stored before init because initSdk reads mAppID and mAppName.
	 */
	private MobileJiangxiOrderUtil(Context con, OrderCallback callback, int appID, String appName, String channelID,
			String callbackUrl) {
		mOrderCallback = callback;
		mAppID = appID;
		mAppName = appName;
		mChannelID = channelID;
		mCallbackUrl = callbackUrl;
		init(con);
	}
	
	
	/**
	 * Later calls only overwrite the settings and the callback; they never re-run SDK
	 * initialization.
	 */
	public static MobileJiangxiOrderUtil getInstance(Context con, OrderCallback callback, int appID, String appName, String channelID,
			String callbackUrl) {
		if (mInstance == null) {
			mInstance = new MobileJiangxiOrderUtil(con, callback, appID, appName, channelID, callbackUrl);
		} else {
			mAppID = appID;
			mAppName = appName;
			mCallbackUrl = callbackUrl;
			mOrderCallback = callback;
			mChannelID = channelID;
		}
		return mInstance;
	}
	
	private void init(Context con) {
		initSdk(con);
	}
	
	private void initSdk(Context con) {
		// Any other Context leaves mAct null and the SDK uninitialized, so later calls fail their
		// init checks.
		if (con instanceof Activity) {
			mAct = ((Activity)con);
			try {
				GameInterface.initializeApp((Activity) con, mAppID, mAppName, "示例科技公司", "4000000000", mAppUidCallback);
			} catch (Exception e) {
				callBackException(100001, 110025, e);
			}
		}
	}
		
	@Override
	public void reset() {
		super.reset();
		mIsCancelingOrder = false;
	}
	
	@Override
	public void release() {
		reset();
		GameInterface.exit();
		mIsSdkInited = false;
		mInstance = null;
		super.release();
		
	}
	
	@Override
	public void checkPermisson(String userId) {
		Log.i("info", "checkPermisson.....");
		if (mAct == null || !mIsSdkInited) {
			callBackException(100001, 110025,
					new Exception("支付失败. Error code:110025，支付SDK初始化失败"));
		} else {
			try {
				GameInterface.monthAuth(mAct, mAuthCallback);
			} catch (Exception e) {
				callBackException(100001, 110025, e);
			}
		}
	}

	@Override
	protected void processOrderNumber(String responseContent) {
    	
    }
	
	@Override
	public void orderProduct(Activity act, String orderParams) {
		monthPay(orderParams);
	}

	@Override
	public void orderProduct(Activity act, String userId, String orderParams, int orderCount) {
		monthPay(orderParams);
	}

	private void monthPay(String orderParams) {
		Log.i("info", "monthPay " + orderParams);
		if (!mIsSdkInited || mAct == null) {
			mIsOrdered = false;
			callBackException(102, 110018,
					new Exception("支付失败. Error code:110018，支付SDK初始化失败"));
		} else {
			GameInterface.doMonthBilling(mAct, "", new GameInterface.IMonthPayback() {
				
				@Override
				public void onResult(int resultCode, String payResult) {
					// 0 is success, 1 is a user cancel reported as a normal result with 110017,
					// and anything else becomes an exception.
					if (resultCode == 0) {
						Log.i("info", "monthPay success " + resultCode);
						mIsOrdered = true;
						callbackOrderResult(102, 0, "用户操作成功-->" + payResult.toString());
					} else if (resultCode == 1) {
						mIsOrdered = false;
						Log.i("info", "monthPay cancel " + resultCode);
						callbackOrderResult(102, 110017, "用户取消了支付，payResult -->" + payResult.toString());
					} else {
						mIsOrdered = false;
						Log.i("info", "monthPay failed " + resultCode);
						callBackException(102, 110018, 
								new Exception("支付失败. Error code:" + resultCode + "，payResult -->" + payResult.toString()));
					}
				}
			});
		}
		
	}

	@Override
	public void cancelOrder(Activity act, String orderNo) {
		if (act == null) {
			callBackException(103, 110021, 
					new Exception("传入的用于取消续订的参数有误，activity为空"));
		} else if (!mIsSdkInited) {
			callBackException(103, 110018, 
					new Exception("支付SDK初始化失败，无法支付"));
		} else if (mIsCancelingOrder) {
			callBackException(103, 110020, 
					new Exception("正在取消订购，不可以重复操作"));
		}  else if (TextUtils.isEmpty(orderNo)) {
			callBackException(103, 110021, 
					new Exception("用于取消续订的订单号为空"));
		} else {
			// Set before the async call so that a second cancel arriving before the callback is
			// rejected with 110020.
			mIsCancelingOrder = true;
			Commplatform.getInstance().cancelCyclePay(orderNo, act, new CallbackListener<PayResult>(){
				@Override
				public void callback(int errorcode, PayResult payResult) {
					String payResultStr = "";
					if (payResult != null) {
						payResultStr = payResult.toString();
					}
					// 0 is success, -18003 is reported as a user cancel with 110017, and any other
					// code becomes an exception. A null payResult shows as an empty string.
					if (errorcode == 0){
						callbackOrderResult(103, 0, 
								"用户使用sdk取消续订，操作成功，payResult -->" + payResultStr.toString());
					} else if (errorcode == -18003) {
						callbackOrderResult(103, 110017, 
								"用于取消了该操作，payResult -->" + payResultStr.toString());
					} else {
						callBackException(103, 110018, 
								new Exception("Error Code ---->" + errorcode + ", "+" payResult -->" + payResultStr.toString()));
					}
					// Cleared on every branch so the next cancel is allowed; reset also clears it.
					mIsCancelingOrder = false;
				}
			});
		}
		
	}

	@Override
	public boolean isOrdered(String productId) {
		return mIsOrdered;
	}

	
	@Override
	public void onHttpResponse(int command, HttpMessage response) {
		super.onHttpResponse(command, response);
	}
}

/*
 * Parses a server order response and hands the order to another Activity as Intent extras.
 * processOrderNumber reads the JSON into fields, then requires a non-empty order number and a
 * positive fee. Only then does order() copy every field into an Intent and start the target with
 * startActivityForResult on the inherited mAct. Each failure path reports through
 * callbackOrderResult or callBackException and clears mIsOrdering so a new order can start.
 */
package com.torrono.ott.lib.pay.sarft_hubei;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.ott.lib.pay.OrderUtil;
import com.torrono.ott.lib.pay.util.OrderCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SarftHubeiOrderUtil extends OrderUtil {

	/**
	 * Cleared by release, so the next getInstance call builds a new instance.
	 */
	private static SarftHubeiOrderUtil mInstance;
	private String mCount;
	/**
	 * Amounts stay as integer hundredths, as read from the JSON.
	 */
	private int mFee;
	private String mKeyno;
	private String mProductName;
	private String mUnit;
	private int mUnit_price;
	private String mOrderNo;
	private String mCardNo;
	private String mCatvid;
	private String mCity;
	private String mCustid;
	private String mCustname;
	private String mGdNo;
	private String mGdnoid;
	private String mServid;
	private String mNoticeAction;
	private int mTotalFee;
	private String mCitycode;
	private String mClientcode;
	private String mClientpwd;
	private String mRequestid;
	private String mAccessCode;
	private String mFeeCode;
	private String mIsOrder;
	private String mDataSign;
	private String mPayments;
	private String mRedirectUrl;
	
	private String mEqutype;

	/**
	 * productID is set only here, so later getInstance calls keep the first one.
	 */
	private SarftHubeiOrderUtil(Context con, OrderCallback callback, String productID, String channelID) {
		mOrderCallback = callback;
		mProductID = productID;
		mChannelID = channelID;
	}

	public static SarftHubeiOrderUtil getInstance(Context con, OrderCallback callback, String productID, String channelID) {
		if (mInstance == null) {
			mInstance = new SarftHubeiOrderUtil(con, callback, productID, channelID);
		} else {
			// The callback and channel are replaced on every later call.
			mOrderCallback = callback;
			mChannelID = channelID;
		}
		return mInstance;
	}

	@Override
	public void reset() {
		super.reset();
		// Also clears mPayStatus on top of the base reset.
		mPayStatus = null;
	}

	@Override
	public void release() {
		super.release();
		mInstance = null;
	}
	
	@Override
	protected void processOrderNumber(String responseContent) {
		Log.i("sarftHubeiOrder", "responseContent-->" + responseContent);
		// Null or empty content is reported with 110009 without parsing.
		if (!TextUtils.isEmpty(responseContent)) {
			try {
				// For missing keys, optString gives an empty string and optInt the -1 default, so
				// only malformed JSON reaches the catch (110013).
				JSONObject json = new JSONObject(responseContent);
				mCount = json.optString("count");
				mFee = json.optInt("fee", -1);
				mKeyno = json.optString("keyno");
				mProductName = json.optString("productName");
				mUnit = json.optString("unit");
				mUnit_price = json.optInt("unit_price", -1);
				mEqutype = json.optString("equtype");
				mOrderNo = json.optString("orderNo");
				mCardNo = json.optString("cardNo");
				mCatvid = json.optString("catvid");
				mCity = json.optString("city");
				mCustid = json.optString("custid");
				mCustname = json.optString("custname");
				mGdNo = json.optString("gdNo");
				mGdnoid = json.optString("gdnoid");
				mServid = json.optString("servid");
				mNoticeAction = json.optString("noticeAction");
				mTotalFee = json.optInt("totalFee", -1);
				mCitycode = json.optString("citycode");
				mClientcode = json.optString("clientcode");
				mClientpwd = json.optString("clientpwd");
				mRequestid = json.optString("requestid");
				mAccessCode = json.optString("accessCode");
				mFeeCode = json.optString("feeCode");
				mIsOrder = json.optString("isOrder");
				mDataSign = json.optString("dataSign");
				mPayments = json.optString("payments");
				mRedirectUrl = json.optString("redirectUrl");
				
				// An empty order number fails first with 110008. After that, a fee of 0 or less
				// fails with 110011; for example, a missing fee key reads as -1.
				if (TextUtils.isEmpty(mOrderNo)) { // the order number is missing
					callbackOrderResult(100002, 110008, " response order id is null");
					
					// Partial order state is cleared so it is not carried into the next attempt.
					mIsOrdering = false;
					mFee = 0;
					mProductName = null;
				} else if (mFee <= 0) {
					callbackOrderResult(100002, 110011, " order price error");
					
					mProductName = null;
					mOrderNo = null;
					mFee = 0;
					mIsOrdering = false;
				} else { 
					// Reached only with an order number and a fee of at least 1.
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
		/**
		 * 订单参数
		 */
		double fee = mFee/(double)100;
		double unit_price = mUnit_price / (double)100;
		double totalFee = mTotalFee / (double)100;
		
		Intent intent = new Intent();
		intent.putExtra("count", mCount);
		// Amounts go out as int hundredths, and the JSON key unit_price becomes the extra
		// unitPrice.
		intent.putExtra("fee", mFee);
		intent.putExtra("keyno", mKeyno);
		intent.putExtra("productName", mProductName);
		intent.putExtra("unit", mUnit);
		intent.putExtra("unitPrice", mUnit_price);
		intent.putExtra("equtype", mEqutype);
		
		intent.putExtra("orderNo", mOrderNo);
		
		intent.putExtra("cardNo", mCardNo);
		intent.putExtra("catvid", mCatvid);
		intent.putExtra("city", mCity);
		intent.putExtra("custid", mCustid);
		intent.putExtra("custname", mCustname);
		intent.putExtra("gdNo", mGdNo);
		intent.putExtra("gdnoid", mGdnoid);
		intent.putExtra("servid", mServid);
		
		intent.putExtra("noticeAction", mNoticeAction);
		intent.putExtra("totalFee", mTotalFee);
		
		intent.putExtra("citycode", mCitycode);
		intent.putExtra("clientcode", mClientcode);
		intent.putExtra("clientpwd", mClientpwd);
		intent.putExtra("requestid", mRequestid);
		
		intent.putExtra("accessCode", mAccessCode);
		intent.putExtra("feeCode", mFeeCode);
		intent.putExtra("isOrder", mIsOrder);
		intent.putExtra("dataSign", mDataSign);
		intent.putExtra("payments", mPayments);
		intent.putExtra("redirectUrl", mRedirectUrl);
		
		intent.setClassName("com.torrono.test", "com.torrono.test.UploadPicActivity");
		// Requires mAct to be set; the result comes back with request code 0.
		mAct.startActivityForResult(intent, 0);
	}
	
}

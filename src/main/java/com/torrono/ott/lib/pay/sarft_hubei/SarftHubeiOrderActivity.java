/*
 * Takes an order passed as Intent extras, rebuilds it as a PayContent inside a PayReq, and reports
 * a payment result to the static callback on SarftHubeiOrderUtil. onCreate runs initData, which
 * copies each extra into a field, converts the three integer amounts from hundredths to doubles,
 * and then calls order(). order() assembles the product, order, customer and request objects and
 * starts another Activity by explicit class name. onActivityResult maps a returned payment code to
 * a response code, and callbackOrderResult forwards it and finishes this Activity.
 */
package com.torrono.ott.lib.pay.sarft_hubei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.maywide.gdpay.PayContent;
import com.maywide.gdpay.PayReq;

import java.util.ArrayList;
import java.util.List;

public class SarftHubeiOrderActivity extends Activity {

	/**
	 * Copied from the launching Intent; a string field is null when its extra is missing.
	 */
	private String mCount;
	private double mFee;
	private String mKeyno;
	private String mProductName;
	private String mUnit;
	private double mUnit_price;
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
	private double mTotalFee;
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
	
	/**
	 * Taken from the payment result bundle.
	 */
	private String mOrderId;
	private String mEqutype;
	private String mProductOrderId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No layout is set; the Activity only carries the order and its result.
		super.onCreate(savedInstanceState);
		initData();
	}
	
	private void initData() {
		Intent intent = getIntent();
		// With no Intent, nothing is read or ordered and the Activity stays open.
		if (intent != null) {
			mCount = intent.getStringExtra("count");
			// Amounts arrive as int hundredths: fee 1999 becomes 19.99, and a missing extra gives
			// -1 / 100 = -0.01.
			mFee = intent.getIntExtra("fee", -1) / (double)100;
			mKeyno = intent.getStringExtra("keyno");
			mProductName = intent.getStringExtra("productName");
			mUnit = intent.getStringExtra("unit");
			mUnit_price = intent.getIntExtra("unitPrice", -1) / (double)100;
			mEqutype = intent.getStringExtra("equtype");
			mOrderNo = intent.getStringExtra("orderNo");
			mCardNo = intent.getStringExtra("cardNo");
			mCatvid = intent.getStringExtra("catvid");
			mCity = intent.getStringExtra("city");
			mCustid = intent.getStringExtra("custid");
			mCustname = intent.getStringExtra("custname");
			mGdNo = intent.getStringExtra("gdNo");
			mGdnoid = intent.getStringExtra("gdnoid");
			mServid = intent.getStringExtra("servid");
			mNoticeAction = intent.getStringExtra("noticeAction");
			mTotalFee = intent.getIntExtra("totalFee", -1) / (double)100;
			mCitycode = intent.getStringExtra("citycode");
			mClientcode = intent.getStringExtra("clientcode");
			mClientpwd = intent.getStringExtra("clientpwd");
			mRequestid = intent.getStringExtra("requestid");
			mAccessCode = intent.getStringExtra("accessCode");
			mFeeCode = intent.getStringExtra("feeCode");
			mIsOrder = intent.getStringExtra("isOrder");
			mDataSign = intent.getStringExtra("dataSign");
			mPayments = intent.getStringExtra("payments");
			mRedirectUrl = intent.getStringExtra("redirectUrl");
			Log.i("sarftHubeiOrder", "mCount->" + mCount + ",mFee->" + mFee + ",mKeyno->" + mKeyno + ",mProductName->"
			+ mProductName + ",mUnit_price->" + mUnit_price + ",mOrderNo->" + mOrderNo + ",mOrderNo->" + mOrderNo
			+ ",mCardNo->" + mCardNo + ",mCatvid->" + mCatvid + ",mCity->"
			+ mCity + ",mCustid->" + mCustid + ",mCustname->" + mCustname + ",mGdNo-->"
			+ mGdNo + ",mGdnoid-->" + mGdnoid + ",mServid->" + mServid
			+ ",mNoticeAction->" + mNoticeAction + ",mTotalFee->" + mTotalFee + ",mCitycode->" 
			+ mCitycode + ",mRequestid->" + mRequestid
			+ ",mDataSign->" + mDataSign);
			// Ordering starts straight away, still inside onCreate.
			order();
		}
	}
	
	private void order() {
		// The order holds a single product; equtype goes on both the product and the customer
		// info.
		PayContent.OrderInfo.Product product = new PayContent.OrderInfo.Product();
		product.setCount(mCount);
		product.setFee(mFee);
		product.setKeyno(mKeyno);
		product.setProductName(mProductName);
		product.setUnit(mUnit);
		product.setUnit_price(mUnit_price);
		product.setEqutype(mEqutype);
		
		PayContent.OrderInfo orderInfo = new PayContent.OrderInfo();
		orderInfo.setOrderNo(mOrderNo);
		List<PayContent.OrderInfo.Product> listProduct =new ArrayList<PayContent.OrderInfo.Product>();
		listProduct.add(product);
		orderInfo.setProductList(listProduct);

		PayContent.CustInfo custInfo = new PayContent.CustInfo();
		custInfo.setCardNo(mCardNo);
		custInfo.setCatvid(mCatvid);
		custInfo.setCity(mCity);
		custInfo.setCustid(mCustid);
		custInfo.setCustname(mCustname);
		custInfo.setEqutype(mEqutype);
		custInfo.setGdNo(mGdNo);
		custInfo.setGdnoid(mGdnoid);
		custInfo.setServid(mServid);
		
		PayContent payContent = new PayContent();
		payContent.setCustInfo(custInfo);
		payContent.setOrderInfo(orderInfo);
		payContent.setNoticeAction(mNoticeAction);
		payContent.setTotalFee(mTotalFee);
		payContent.setAccessCode(mAccessCode);
		payContent.setFeeCode(mFeeCode);
		payContent.setIsOrder(mIsOrder);
		payContent.setDataSign(mDataSign);
		payContent.setPayments(mPayments);
		payContent.setRedirectUrl(mRedirectUrl);
		
		// The request wraps the pay content with the client credentials and the request id.
		PayReq payReq = new PayReq();
		payReq.setCitycode(mCitycode);
		payReq.setClientcode(mClientcode);
		payReq.setClientpwd(mClientpwd);
		payReq.setRequestid(mRequestid);
		payReq.setPayContent(payContent);
		
		Log.i("sarftHubeiOrder", "order-->");
		
		// Started with plain startActivity, so no request code is attached.
		Intent intent = new Intent();
		intent.setClassName("com.torrono.ott.health", "com.torrono.ott.health.activity.WelcomeActivity");
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 处理支付返回数据
		
		if (requestCode == 8001 && resultCode == 8002) {
			// Only request 8001 with result 8002 gets here; other pairs are ignored and the
			// Activity stays open. resultCode defaults to -1 when it is absent.
			Bundle bundle=data.getExtras();
			mOrderId = bundle.getString("orderNo");
			int payResultCode=bundle.getInt("resultCode", -1);
			Log.i("sarftHubeiOrder", "payResultCode-->" + payResultCode);
			bundle.getString("redirectUrl");
			String payInfo=bundle.getString("payInfo");
			// 0 reports success, 1 a failure with 110018, and anything else, including the -1
			// default, 110017. A missing payInfo appears as "null" in the text.
			if(payResultCode == 0){//支付成功
				callbackOrderResult(102, 0, "success");
			}else if(payResultCode==1){//支付失败
				callbackOrderResult(102, 110018, "failed" + payInfo);
			}else {//其他返回码
				callbackOrderResult(102, 110017, "failed" + payInfo);
			}
		}
	}
	
	/**
	 * Maps the long command codes to short ones, so 100002 becomes 102, while 102 as used above
	 * passes through unchanged. The callback is the static one on SarftHubeiOrderUtil, so it
	 * reaches whatever getInstance last stored. finish runs even when that callback is null.
	 */
	protected void callbackOrderResult(int command, int responseCode, String content) {
		if (SarftHubeiOrderUtil.mOrderCallback != null) {
			if (command == 100001) {
				command = 101;
			} else if (command == 100002) {
				command = 102;
			} else if (command == 100004) {
				command = 103;
			} else if (command == 100003) {
				command = 106;
			} else if (command == 100005) {
				command = 105;
			} else if (command == 100006) {
				command = 104;
			}
			Log.i("info", "call back order result " + command + " : " + responseCode + " : " + mProductOrderId + " : " + content);
			SarftHubeiOrderUtil.mOrderCallback.onHttpResponse(command, responseCode, mProductOrderId, content);
		}
		finish();
	}
	
}

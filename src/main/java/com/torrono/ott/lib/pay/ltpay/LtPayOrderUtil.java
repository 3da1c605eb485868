/*
 * Starts Lt payments by handing the order to PayActivity instead of requesting an order number
 * itself, and handles the HTTP responses for permission checks, order status and custom requests.
 * The four-argument orderProduct validates its inputs, stores them, and either runs the base class
 * test-payment path or starts PayActivity with the values in a Bundle under the KEY_ constants.
 * The two-argument orderProduct starts the same activity for an order typed "epg" without a user
 * id or count. onHttpResponse reads each response body and routes it by command code; order status
 * results update mPayStatus and are reported with the raw response text. One shared instance is
 * kept until release.
 */
package com.torrono.ott.lib.pay.ltpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torrono.ott.lib.pay.OrderUtil;
import com.torrono.ott.lib.pay.PayActivity;
import com.torrono.ott.lib.pay.http.HttpMessage;
import com.torrono.ott.lib.pay.http.IOnResponseListener;
import com.torrono.ott.lib.universal.common.util.HttpMessageUtil;
import com.torrono.ott.lib.pay.util.OrderCallback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class LtPayOrderUtil extends OrderUtil implements IOnResponseListener{
	
	public static final String KEY_USER_ID = "key_user_id"; //以下为给PayActivity.java传参的key
	public static final String KEY_CHANNEL_ID = "key_channel_id";
	public static final String KEY_PRODUCT_ID = "key_product_id";
	public static final String KEY_ORDER_PRARMS = "key_order_params";
	public static final String KEY_ORDER_TYPE = "key_order_type";
	public static final String KEY_ORDER_COUNT = "key_order_count";

	private static LtPayOrderUtil mInstance ; //唯一实例
	
	/**
	 * Context from the first construction; kept for the life of the instance and used as the
	 * Intent context by the epg order.
	 */
	private Context mCon;

	
	private String mOrderParams; //订购参数
	private int mOrderCount; //订单份数，默认为1份
	
	private LtPayOrderUtil(Context con, OrderCallback callback, String productID, String channelID){
		
		super();
		
		mCon = con;
		mOrderCallback = callback;
		mProductID = productID;
		mChannelID = channelID;
		init(con);
	}
	
	private void init(Context con){

	}
	
	/**
	 * 订购工具类获取自身实例
	 * @param con 当前使用订购工具类的Activity
	 * @param callback 订购的状态结果回调
	 * @param productID 当前订购程序的产品ID  
	 * @param channelID 当前所使用的支付渠道ID
	 * @return
	 */
	public static LtPayOrderUtil getInstance(Context con, OrderCallback callback, String productID, String channelID){

		if(mInstance == null){
			
			mInstance = new LtPayOrderUtil(con,callback,productID,channelID);
		}else {
			
			// An existing instance takes only the new callback and channel; the productID argument
			// is ignored here.
			mOrderCallback = callback;
			mChannelID = channelID;
		}

		return mInstance;
	}
	

	@Override
	public void reset() {
		
		super.reset();
		
		// Also forgets the last order status read by processGetOrderStatus.
		mPayStatus=null;
	}

	@Override
	public void release() {
		
		super.release();
		mInstance = null;
	}

	@Override
	public void orderProduct(Activity act, String userId, String orderParams,int orderCount) {
		
		// Inputs are checked as activity, then user id, then params; on the first failure it
		// reports and stores nothing.
		if(act==null){
			
			callbackOrderResult(100002,110003, "context is null !");
			
		}else if (TextUtils.isEmpty(userId)) {
			
			callbackOrderResult(100002,110005, "user id is null !");
			
		}else if(TextUtils.isEmpty(orderParams)) {
			
			callbackOrderResult(100002,110004, "order params is null !");
		}else {
			
			if(orderCount<=0){
				orderCount = 1;
			}
			mAct = act;
			mUserId=userId;
			mOrderParams = orderParams;
			mOrderCount=orderCount;
			
			// isTestPay decides from the params alone; matching params skip PayActivity.
			if(isTestPay(mOrderParams)){//用于测试支付
			
				toTestPay(act,userId,orderParams,orderCount);				
			}else {
				// PayActivity reads these extras back using the same KEY_ constants.
				Intent intent = new Intent(mAct, PayActivity.class);// 放入参数到Activity
				Bundle bundle = new Bundle();
				bundle.putString(KEY_USER_ID, mUserId);
				bundle.putString(KEY_CHANNEL_ID, mChannelID);
				bundle.putString(KEY_PRODUCT_ID, mProductID);
				bundle.putString(KEY_ORDER_PRARMS, mOrderParams);
				bundle.putInt(KEY_ORDER_COUNT, mOrderCount);
				intent.putExtras(bundle);
				mAct.startActivity(intent);
			}
		}
	}

	/**
	 * 无业务订购
	 */
	@Override
	public void orderProduct(Activity act,String orderParams) {
		// Params are checked before the activity, and empty params are reported under command 102
		// rather than 100002.
		if(TextUtils.isEmpty(orderParams)){
			callbackOrderResult(102, 110004, "传入的订购信息为空 !");
		}else if (act == null) {
			callbackOrderResult(100002, 110003, "context is null !");
		}else {
			mAct = act;
			// The intent is built from the stored mCon but started from the given activity.
			Intent intent = new Intent(mCon, PayActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString(KEY_PRODUCT_ID, mProductID);
			bundle.putString(KEY_CHANNEL_ID, mChannelID);
			bundle.putString(KEY_ORDER_PRARMS, orderParams);
			// No user id or count is added; KEY_ORDER_TYPE "epg" marks this kind of order.
			bundle.putString(KEY_ORDER_TYPE, "epg");
			intent.putExtras(bundle);
			mAct.startActivity(intent);
		}
	}


	@Override
	protected void getOrderNum(String userId, String orderParams,int orderCount) {
		
	}

	@Override
	protected void processOrderNumber(String responseContent) {

	}
	@Override
	protected void processGetOrderStatus(String responseContent) {
		
		if (!TextUtils.isEmpty(responseContent)) {
			// 响应信息转为JSON格式
			try {
				JSONObject responseJObj = new JSONObject(responseContent);
				int responseCode = responseJObj.optInt("code");
				// Status is read before the code check, so it is updated for any response code.
				mPayStatus = responseJObj.optString("status");

				// Both branches report the same way, so the callback must check the code it
				// receives; the full response text is passed as the message.
				if (responseCode == 0) {
					mPayStatus = responseJObj.optString("status");
					//获取后台返回status状态码
					callbackOrderResult(100003,responseCode, responseContent);
				} else {
					callbackOrderResult(100003,responseCode, responseContent);
				}
			} catch (JSONException e) {
				// A JSON parse error leaves no status.
				mPayStatus = null;
				callBackException(100003,
						110013, e);
			}
		} else {
			callbackOrderResult(100003, 110009,
					"response content is null ");
		}
	}

	@Override
	public void onHttpResponse(int command, HttpMessage message) {

		// Commands 100001, 100003 and 100004 to 100006 are handled here without calling the base
		// handler; any other command is ignored. For 100001 the checking flag is cleared before
		// the body is read.
		if (command == 100001) {
			mIsChecking = false;
			try {
				String response = HttpMessageUtil.getString(message);
				processCheckPermisson(response);
			} catch (IOException e) {
				// Failure to read the body is reported as 110014 for the command that failed.
				callBackException(command, 110014, e);
			}
		} else if (command == 100003) {
			
			try {
				String response = HttpMessageUtil.getString(message);
				processGetOrderStatus(response);
				
			} catch (IOException e) {
				e.printStackTrace();
				callBackException(command, 110014, e);
			}
		}else if(command == 100005){

			try {
				String response = HttpMessageUtil.getString(message);
				// Commands 100004, 100005 and 100006 all go to processCustomResponse with their
				// command code.
				processCustomResponse(command,response);
				
			} catch (IOException e) {
				callBackException(command, 110014, e);
			}
			
		}else if(command == 100006){
			
			try {
				String response = HttpMessageUtil.getString(message);
				processCustomResponse(command,response);
				
			} catch (IOException e) {
				callBackException(command, 110014, e);
			}
			
		}else if (command == 100004){
			try{
				String response =  HttpMessageUtil.getString(message);
				processCustomResponse(command,response);
			}catch (IOException e){
				callBackException(command,110014,e);
			}
		}
	}
}

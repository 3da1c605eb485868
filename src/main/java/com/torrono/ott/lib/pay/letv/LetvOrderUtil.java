/*
 * Runs a Letv purchase in two stages: it posts an order request built from the caller's parameters
 * to the back end, then checks the order response and hands the resulting order to LetvPay.pay.
 * getOrderNum builds the request and sends it as command 100002 with this object as the response
 * listener. processOrderNumber reads the order id, product name, price in cents and a token
 * string, and calls order() only when all of them are valid. order() converts cents to yuan for
 * the SDK and reports the SDK outcome through callbackOrderResult. One shared instance is kept,
 * and mIsOrdering is cleared on each failure path and in both SDK callbacks.
 */
package com.torrono.ott.lib.pay.letv;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.letv.tvos.paysdk.LetvOnPayListener;
import com.letv.tvos.paysdk.LetvPay;
import com.letv.tvos.paysdk.appmodule.pay.model.LetvOrder;
import com.torrono.ott.lib.pay.OrderUtil;
import com.torrono.ott.lib.pay.constant.OrderConstants;
import com.torrono.ott.lib.pay.http.HttpController;
import com.torrono.ott.lib.pay.http.HttpMessage;
import com.torrono.ott.lib.pay.util.OrderCallback;
import com.torrono.ott.lib.base.common.util.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LetvOrderUtil extends OrderUtil {

	/**
	 * Shared instance handed out by getInstance; release sets it back to null so the next
	 * getInstance builds a new one.
	 */
	private static LetvOrderUtil mInstance ; //唯一实例
	
	
	/**
	 * Raw token string from the order response; it is parsed as JSON to get imgUrl and is also
	 * passed unchanged to the SDK order as its server message.
	 */
	private String token; //服务器返回的下单信息
	private String mProductName; //商品的名字
	private double mProductPrice; //商品的价格(单位：分)
	private String mProductImgUrl; //商品的图标地址
	/**
	 * Set by getOrderNum after values of 0 or less are raised to 1; passed to the SDK order as the
	 * quantity.
	 */
	private int mOrderCount; //订单份数，默认为1份
	

	/**
	 * The Context argument is not stored.
	 */
	private LetvOrderUtil(Context con, OrderCallback callback, String productID, String channelID){
		
		super();
		
		mOrderCallback = callback;
		mProductID = productID;
		mChannelID = channelID;
	}
	
	/**
	 * 订购工具类获取自身实例
	 * @param con 当前使用订购工具类的Activity
	 * @param callback 订购的状态结果回调
	 * @param productID 当前订购程序的产品ID
	 * @param channelID 当前所使用的支付渠道ID
	 * @return
	 */
	public static LetvOrderUtil getInstance(Context con, OrderCallback callback, String productID, String channelID){
		
		if(mInstance == null){
			
			mInstance = new LetvOrderUtil(con,callback,productID,channelID);
		}else {
			
			// These fields are assigned from a static method, so they are static fields of the
			// base class; an existing instance simply takes the newest callback, product and
			// channel.
			mOrderCallback = callback;
			mProductID = productID;
			mChannelID = channelID;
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
		
		// Dropping the shared instance makes the next getInstance call construct a fresh one.
		mInstance = null;
	}

	@Override
	public void orderProduct(Activity act, String userId, String orderParams,int orderCount) {
		
		super.orderProduct(act,userId,orderParams,orderCount);
	}

	@Override
	protected void getOrderNum(String userId, String orderParams,int orderCount) {
		
		// The user id is checked before the channel id, and the first missing one is reported; the
		// in-progress flag is cleared before each report.
		if(TextUtils.isEmpty(userId)){
			
			mIsOrdering = false;
			
			callbackOrderResult(100002, 110005, "user id is null !");  
			
		}else if(TextUtils.isEmpty(mChannelID)) {
			
			mIsOrdering = false;
			
			callbackOrderResult(100002, 110007, "channel id is null !");
		}else {
			
			// A count of 0 or -3 both become 1.
			if(orderCount<=0){
				orderCount = 1;
			}
			mOrderCount=orderCount;
			JSONObject orderParamsObj;
			
			try {
				// orderParams may be a JSON object used as is, a recognised order type wrapped as
				// {"orderType": value}, or anything else wrapped as {"orderConfigId": value}.
				if(CommonUtil.isJson(orderParams)){
					orderParamsObj = new JSONObject(orderParams);
				}else {
					
					
					if(OrderConstants.isOrderType(orderParams)){
						orderParamsObj = new JSONObject();
						orderParamsObj.put("orderType", orderParams);
					}else{
						
						orderParamsObj = new JSONObject();
						orderParamsObj.put("orderConfigId", orderParams);
					}
				}
				
				Log.i("info", " start order product id is "+mProductID);
				
				String productId = orderParamsObj.optString("productId");
				
				if(TextUtils.isEmpty(productId)) productId = mProductID; //如果下单参数中没有，则取回调中的产品ID
				
				// The id is missing from both the params and the instance, so the order stops
				// here.
				if(TextUtils.isEmpty(productId)) {
					String customMsg = "product id is null";
					mIsOrdering = false;
					callbackOrderResult(100001, 110006, customMsg);
				}else{

					// put replaces existing keys, so these values win over any same-named keys in
					// the caller's JSON.
					orderParamsObj.put("userId", userId);
					orderParamsObj.put("productId", productId);
					orderParamsObj.put("channelId", mChannelID);
					orderParamsObj.put("orderCount", orderCount);
					orderParamsObj.put("payChannelType", "letv");
					HttpController.getInstance().httpPostCustom(100002,orderParamsObj.toString(),null, this);
				}
				
			} catch (Exception e) {
				
				mIsOrdering = false;
				
				// Any failure while building or posting the request, including a JSON parse error,
				// is reported as exception 110015.
				callBackException(100002, 110015, e);
			}	
		}	
	}

	

	@Override
	protected void processOrderNumber(String responseContent) {
		
		if(!TextUtils.isEmpty(responseContent)){
			
			try {
				JSONObject jObject = new JSONObject(responseContent);
				
				int code = jObject.optInt("code");
				// Only a code of 0 loads the product fields; the checks below decide whether
				// payment starts.
				if(code == 0){
					//成功返回订单号的情况
					mProductName = jObject.optString("productName");
					mProductOrderId = jObject.optString("orderId");
					// Price arrives as a whole number of cents, for example 1990.
					mProductPrice=(double) jObject.optLong("price");
					token=jObject.optString("token");//获取订购信息
					
					Log.i("info", "mProductName="+mProductName+"  mProductOrderId="+mProductOrderId+"  mProductPrice="+mProductPrice);
					Log.i("info", "从后台取出的token为："+token);
					
					if(token!=null && !"".equals(token)){
						
						// The token must itself be a JSON object; if it is not, the JSONException
						// below reports 110013.
						JSONObject tokenObj=new JSONObject(token);
						mProductImgUrl = tokenObj.optString("imgUrl");
					}else{
						mProductImgUrl = "";
					}
					Log.d("space", "mProductImgUrl="+mProductImgUrl);
				}
				// Checks run in order: order id, then price, then product name; the first failure
				// is reported and the order fields are cleared.
				if(TextUtils.isEmpty(mProductOrderId)) {
					
					callbackOrderResult(100002, 110008, " response order id is null");
					
					mProductName=null;
					mProductOrderId=null;
					mProductPrice=0;
					mIsOrdering = false;
					mProductImgUrl = null;
					
				}else if(mProductPrice <=0){
								
					callbackOrderResult(100002, 110011, " order price error");
					mProductName=null;
					mProductOrderId=null;
					mProductPrice=0;
					mIsOrdering = false;
				}else if(TextUtils.isEmpty(mProductName)){
					
					callbackOrderResult(100002, 110023, " response product name is null");
					mProductName=null;
					mProductOrderId=null;
					mProductPrice=0;
					mIsOrdering = false;
					mProductImgUrl = null;
				}else{
					
					order();
				}
				
			} catch (JSONException e) {
				
				mIsOrdering = false;
				
				callBackException(100002, 110013, e);
			}
		}else{
			
			mIsOrdering = false;
			
			callbackOrderResult(100002, 110009, " response content is null ");
		}
	}
	/**
	 * 调用乐视SDK进行支付操作
	 */
	private void order() {
		
		// mAct must already be set; without it the order fails with 110005.
		if(mAct!=null){
			
			if(TextUtils.isEmpty(mUserId)){
				// With no user id, the order id is sent to the SDK as the user id.
				mUserId = mProductOrderId;//订单号
			}
			Log.d("space", "mProductName="+mProductName+"  mProductOrderId="+mProductOrderId+"  mProductPrice="+mProductPrice);
			Log.d("space", "准备向乐视平台进行支付，从后台接收到的价格为 mProductPrice="+mProductPrice/100.0);
			// The flag stays set until one of the SDK callbacks below clears it.
			mIsOrdering = true;
			// Cents become a yuan string, for example 1990 / 100.0 + "" gives "19.9".
			LetvOrder order = new LetvOrder(mUserId, mProductOrderId, mProductName, mProductPrice/100.0+"", mOrderCount,mProductImgUrl);
			order.setServerMessage(token);
			
			LetvPay.pay(mAct, order,new LetvOnPayListener() {
			
				@Override
				public void onPaySuccess(LetvOrder payOrder) {//payOrder:乐视传过来的订单对象
					
					mIsOrdering = false;
					mIsOrdered =true;
					
					Log.d("space", "乐视支付成功");
					callbackOrderResult(102, 0, " success ");
				}
				
				@Override
				public void onPayFailed(LetvOrder payOrder, int statusCode) {//statusCode乐视支付失败后的返回状态码
					
					mIsOrdering = false;
					
					Log.d("space", "乐视支付失败  乐视返回状态码arg1="+statusCode);
					int errorCode = 110018;
					// SDK status 6000 is reported as 110017; every other failure status becomes
					// 110018.
					if(statusCode==6000){
						errorCode = 110017;
					}
					
					callbackOrderResult(102, errorCode, "order fail third responseCode " + statusCode);
				}
			});
		}else {
	
			mIsOrdering = false;
			
			callbackOrderResult(102, 110005, "activity is null");
		}
	}
	
	/**
	 * 处理Http的回调
	 */
	@Override
	public void onHttpResponse(int command, HttpMessage message) {
		
		super.onHttpResponse(command, message);
	}	
}

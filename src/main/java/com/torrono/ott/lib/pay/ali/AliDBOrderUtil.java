/*
 * Parses the backend's order-number reply for the product name, price and ids, then opens
 * AliDBPayActivity to pay. getInstance creates one shared helper and on later calls only replaces
 * the callback, product id and channel id; release clears the instance so the next getInstance
 * builds a new one. Rejected replies are reported through callbackOrderResult with command 100002.
 */
package com.torrono.ott.lib.pay.ali;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.ott.lib.pay.OrderUtil;
import com.torrono.ott.lib.pay.http.IOnResponseListener;
import com.torrono.ott.lib.pay.util.OrderCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AliDBOrderUtil extends OrderUtil implements IOnResponseListener{

		private static AliDBOrderUtil mInstance ;
		private String mProductId;
		private String mProductName;
		private float mProductPrice;
		private String mDesc;
		private int mProductDuration;
		private AliDBOrderUtil(Context con , OrderCallback orderCallback , String productId , String channelID){
			mOrderCallback = orderCallback;
			mProductID = productId ;
			mChannelID = channelID ;
		}
		
		public static AliDBOrderUtil getInstance(Context con , OrderCallback orderCallback , String productId , String channelID ){
			if(mInstance == null){
				mInstance = new AliDBOrderUtil(con , orderCallback ,productId , channelID   );
			}else{
				// 当做 订单模组 使用时 ， channelID ， 商品ID 也需要变更
				mOrderCallback = orderCallback;
				mProductID = productId ;
				mChannelID = channelID ;
			}
			return mInstance;
		}
		
		@Override
		public void reset(){
			super.reset();
		}
		
		@Override
		public void release(){
			super.release();
			mInstance = null;
		}

		@Override
		protected void processOrderNumber(String responseContent){
			if(TextUtils.isEmpty(responseContent)){
				mIsOrdering = false ;
				this.callbackOrderResult(100002, 110009 , " response content is null ");
			}else{
				try {
					JSONObject json = new JSONObject(responseContent);	
					int code = json.optInt("code");
					if(code == 0){
						Log.i("info", "json------------------------->" + json);
						String order = json.optString("order");
						// The name and price are cut out of the order query string: the subject
						// runs from after "subject=" up to "&price", and the price from after
						// "price=" up to "&partner_notify_url".
						mProductName = order.substring(order.indexOf("subject=")+8, order.indexOf("&price"));
						String price = order.substring(order.indexOf("price=")+6, order.indexOf("&partner_notify_url"));
						// The price text is parsed as a whole number and divided by 100, so
						// price=1500 gives 15.0.
						mProductPrice = Integer.parseInt(price)/100.0f;
						mProductDuration = json.optInt("duration");					
						mProductOrderId = json.optString("orderId");
						mProductId = json.optString("orderConfigId");	
						mDesc = mProductName;
						Log.i("info",
								"name-->"+mProductName+",price-->"+mProductPrice+",orderId-->"+mProductOrderId+",productId-->"+mProductId+",desc-->"+mDesc);
						
					}
					// When code is not 0 nothing is parsed above, so this check and the price
					// check use the values the fields already hold.
					if( TextUtils.isEmpty( mProductOrderId ) ){
						// 不允许 生成支付订单
						mIsOrdering = false ;
						// Clears the parsed name, price, duration and ids before reporting 110008.
						mProductName = null;
						mProductOrderId = null;
						mProductPrice = 0f;
						mProductDuration = 0 ;
						mProductId = null;
						this.callbackOrderResult(100002, 110008 , "response order id is null -->" + responseContent);
					}else if(mProductPrice <= 0){
						// 金额 为 0.0 元 不允许 生成支付宝支付 订单
						mIsOrdering = false ;
						// A price of 0 or less is refused with 110011.
						this.callbackOrderResult(100002, 110011 , "order price <= 0");
					}else{
						order();
					}
					
				} catch (JSONException e) {
					mIsOrdering = false ;
					this.callBackException(100002, 110013, e);
				}
			}
		}
		
		/**
		 * 跳转到当贝支付页面下单
		 */
		private void order(){
			Log.i("info", "mProductId------------------------->" + mProductId);
			// Needs the activity held by the base class to start the payment screen; without one
			// the order fails with 110005.
			if(mAct != null){
				Intent intent = new Intent();
				intent.setClass(mAct, AliDBPayActivity.class);
				intent.putExtra("PID", mProductId);
				intent.putExtra("Pname", mProductName);
				// The price goes as text, e.g. 15.0f becomes "15.0"; the channel is fixed to
				// "alibaba" and the description reuses the product name.
				intent.putExtra("Pprice", mProductPrice+"");
				intent.putExtra("Pchannel", "alibaba");
				intent.putExtra("Pdesc", mDesc);
				intent.putExtra("order", mProductOrderId);
				intent.putExtra("extra", "");
				mAct.startActivity(intent);
				
			}else{
				mIsOrdering = false ;
				callbackOrderResult(102, 110005, "activity is null");
			}
		}
}

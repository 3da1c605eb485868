/*
 * Hosts the payment screen for the anhui_mohe channel. It reads the channel, product and raw order
 * JSON from the launching intent and builds the request map for ItvPayTask. The result delivered
 * to onActivityResult is then turned into a call on the order callback that AnHuiMoHeOrderUtil
 * holds statically. Each reporting path clears the channel and product and finishes the activity.
 */
package com.torrono.ott.lib.pay.anhuimohe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.welravia.itvpay.ItvPayTask;

import com.torrono.ott.lib.pay.OrderUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ComPayActivity extends Activity {
	private OrderUtil util = null;
	private String mChannelID;
	/**
	 * Static, so the value read in initData is the one logged and reported until
	 * callbackOrderResult clears it.
	 */
	protected static String mProductID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}
	
	private void initData(){
		Intent intent = getIntent();
		if(null != intent){
			mChannelID = intent.getStringExtra("channelID");
			mProductID = intent.getStringExtra("productID");
			// With no channel the activity closes at once. Channels other than anhui_mohe trigger
			// no payment here.
			if (TextUtils.isEmpty(mChannelID)) {
				Log.i("space", "PayActivity channelId is null");
				finish();
			} else {
				if(mChannelID.equals("anhui_mohe")){
					AnHuiMoHeOrderUtil instances = AnHuiMoHeOrderUtil.getInstance();
					String param = intent.getStringExtra("param");
					if(null != instances){
						util = instances;
					}else{
						Log.i("space", "ComPayActivity initData instances is null");
					}
					// The payment starts even when no order-utility instance exists, because the
					// result reaches the callback through the static field rather than through
					// util.
					anHuiMoHeOrder(param);
				}
			}
		}
	}
	
	private void anHuiMoHeOrder(String param){
		try {
			JSONObject json = new JSONObject(param);
			ItvPayTask itvPayTask = new ItvPayTask(this);
			HashMap<String, String> data = new HashMap<>();
			// The network, device and agent entries are fixed values. Only the six order fields
			// come from the JSON.
			data.put("net_ip", "203.0.113.10");
			data.put("net_port", "7002");
			data.put("returnUrl", json.optString("returnUrl"));
			data.put("notifyUrl", json.optString("notifyUrl"));
			data.put("orderInfo", json.optString("orderInfo"));
			data.put("providerId", json.optString("providerId"));
			data.put("deviceType", json.optString("deviceType"));
			data.put("deviceModel", "HW");
			data.put("userAgent", "client");
			data.put("deviceSerialNo", "p02131312312");
			data.put("ip", "1.1.1.1");
			data.put("imageUrl", json.optString("imageUrl"));
			itvPayTask.pay(data);
		} catch (JSONException e) {
			// A param that is not valid JSON is only printed, so no result is reported from this
			// path.
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 240 with result 242 is handled; any other pair is ignored.
		if(requestCode == 240 && resultCode == 242){
			String result = data.getStringExtra("result");
			Log.i("space", result);
			try {
				JSONObject json = new JSONObject(result);
				String tradeInfo = json.optString("tradeInfo");
				String errorInfo = json.optString("errorInfo");
				// Both fields empty means the user cancelled, reported as response 1 under command
				// 110017. tradeInfo present with errorInfo exactly "{}" means success, reported as
				// 0 under 102. Anything else is a failure that carries errorInfo.
				if(TextUtils.isEmpty(tradeInfo) && TextUtils.isEmpty(errorInfo)){
					callbackOrderResult(110017, 1, "order fail user cancel ");
				}else if(!TextUtils.isEmpty(tradeInfo) && "{}".equals(errorInfo)){
					callbackOrderResult(102, 0, tradeInfo);
				}else{
					callbackOrderResult(102, 1, errorInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				callbackOrderResult(100002, 110009, " response content is null ");
			}
		}
	}
	
	/**
	 * Maps internal command codes to public ones; for example, 100002 becomes 102 and 100003
	 * becomes 106. Codes outside the table, such as 102 or 110017, pass through unchanged.
	 * Clearing and finishing run even when no callback is set.
	 */
	protected void callbackOrderResult(final int command, final int responseCode,final String content) {
		if (AnHuiMoHeOrderUtil.mOrderCallback != null) {
			int responseCommand = command;
			if (responseCommand == 100001) {
				responseCommand = 101;
			} else if (responseCommand == 100002) {
				responseCommand = 102;
			} else if (responseCommand == 100004) {
				responseCommand = 103;
			} else if(responseCommand == 100005){
				responseCommand = 105;
			} else if(responseCommand == 100006){
				responseCommand = 104;
			} else if (responseCommand == 100003) {
				responseCommand = 106;
			}
			Log.i("info", "call back order result " + responseCommand + " : " + responseCode + " : " + mProductID + " : " + content);
			AnHuiMoHeOrderUtil.mOrderCallback.onHttpResponse(responseCommand, responseCode, mProductID, content);
		}
		mChannelID = null;
		mProductID = null;
		this.finish();
	}
}

/*
 * Lets the user pick one of two plans and requests an order number for quantity "1" or "12". The
 * order reply is passed to orderProduct with REQUEST_PAY_CASH_CODE. When an activity result with
 * that code returns, a permission check is requested. Replies arrive in onMessage by id: 37
 * carries the order data and 36 the check result. myHandler then shows a toast, updates the
 * DomyboxOrderUtils flags and closes the screen.
 */
package com.torrono.kalaok2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.comm.https.OnHttpResponseListener;
import com.torrono.kalaok2.util.DomyboxOrderUtils;

import io.vov.vitamio.utils.Log;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class DomyboxOrderActivity extends Activity implements OnHttpResponseListener {

	private static String TAG = "Domybox";
	private static int REQUEST_PAY_CASH_CODE = 6;	//支付页面的请求码
	
	private Button btnOrderPlan1;
	private Button btnOrderPlan2;
	
	/**
	 * The click listener sets this before each request.
	 */
	private String count;  //订购数量
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_domybox_order_layout);
	
		btnOrderPlan1 = (Button) findViewById(R.id.btn_domybox_order_plan_1);
		btnOrderPlan2 = (Button) findViewById(R.id.btn_domybox_order_plan_2);
		
		btnOrderPlan1.setOnClickListener(onClickListener);
		btnOrderPlan2.setOnClickListener(onClickListener);
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.btn_domybox_order_plan_1){
				count = "1";
			}else if(v.getId() == R.id.btn_domybox_order_plan_2){
				count = "12";
			}
			DomyboxOrderUtils.getInstance().getOrderNum(DomyboxOrderActivity.this, 
					DomyboxOrderActivity.this, count);
			
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not tested, so the check runs even if the payment screen returned
		// without paying.
		if (requestCode == REQUEST_PAY_CASH_CODE) {
			DomyboxOrderUtils.getInstance().checkPermissionFromLT(this, DomyboxOrderActivity.this);
		}
	}

	@Override
	public void onMessage(int what, int code, String content, Header[] headers, Object tag) {
		if(what == 37){
			Log.i(TAG, "向服务器请求到的订单信息:"+content);
			DomyboxOrderUtils.getInstance().orderProduct(content, DomyboxOrderActivity.this, REQUEST_PAY_CASH_CODE);
		}else if(what == 36){
			Log.i(TAG, "支付后，向服务器鉴权请求到的信息:"+content);
			// The checking flag is cleared before parsing, so it is cleared even when the body is
			// not valid JSON.
			DomyboxOrderUtils.getInstance().setCheckingPermission(false);
			try {
				JSONObject object = new JSONObject(content);
				// optInt gives 0 when "code" is absent, so a body without it takes the success
				// branch.
				int code2 = object.optInt("code");
				if (code2 == 0) { // 订购成功
					myHandler.sendEmptyMessage(529);	
				}else{
					myHandler.sendEmptyMessage(530);
				}
				
			} catch (JSONException e) {
				// On a parse failure no message is sent, so the screen stays open and the ordering
				// flag is left as it was.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onException(int what, Exception e, Object tag) {
		
	}
	/**
	 * 529 clears ordering and marks the product as ordered. 530 only clears ordering. Both then
	 * finish the activity.
	 */
	private Handler myHandler = new Handler(){
		public void handleMessage(Message msg) {
			if (msg.what == 529) {
				Toast.makeText(DomyboxOrderActivity.this, "订购成功", Toast.LENGTH_LONG).show();
				DomyboxOrderUtils.getInstance().setOrdering(false);
				DomyboxOrderUtils.getInstance().setOrdered(true);
				finish();
			} else if (msg.what == 530) {
				Toast.makeText(DomyboxOrderActivity.this, "订购失败", Toast.LENGTH_LONG).show();
				DomyboxOrderUtils.getInstance().setOrdering(false);
				finish();
			}
		};
	};
}

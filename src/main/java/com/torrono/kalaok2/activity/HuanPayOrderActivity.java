/*
 * Offers two order plans; clicking one sets count to "1" or "12" and asks the HuanPayOrderUtils
 * singleton for an order number, with this activity receiving the reply. A reply with what 35
 * passes its content to orderProduct. Any request exception clears the singleton's ordering flag
 * and closes the screen.
 */
package com.torrono.kalaok2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.comm.https.OnHttpResponseListener;
import com.torrono.kalaok2.util.HuanPayOrderUtils;

import io.vov.vitamio.utils.Log;

import org.apache.http.Header;

public class HuanPayOrderActivity extends Activity implements OnHttpResponseListener {

	private Button btnHuanPayOrderPlan1;
	private Button btnHuanPayOrderPlan2;
	private String count;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huanpay_order);
		
		btnHuanPayOrderPlan1 = (Button) findViewById(R.id.btn_huanpay_order_plan_1);
		btnHuanPayOrderPlan2 = (Button) findViewById(R.id.btn_huanpay_order_plan_2);
		btnHuanPayOrderPlan1.setOnClickListener(onClickListener);
		btnHuanPayOrderPlan2.setOnClickListener(onClickListener);
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_huanpay_order_plan_1) {
				count = "1";
			} else if (v.getId() == R.id.btn_huanpay_order_plan_2) {
				count = "12";
			}
			// This activity is passed both as the context and as the response listener.
			HuanPayOrderUtils.getInstance().getOrderNum(HuanPayOrderActivity.this, HuanPayOrderActivity.this, count);
			
		}
	};

	@Override
	public void onMessage(int what, int code, String content, Header[] headers, Object tag) {
		// Only message code 35 is handled; all other replies are ignored.
		if (what == 35) {
			Log.i("HuanPay", "向服务器请求到的订单信息:" + content);
			HuanPayOrderUtils.getInstance().orderProduct(content, this);
		}
	}

	@Override
	public void onException(int what, Exception e, Object tag) {
		HuanPayOrderUtils.getInstance().setOrdering(false);
		finish();
	}
}

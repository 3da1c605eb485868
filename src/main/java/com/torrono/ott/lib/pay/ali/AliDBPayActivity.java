/*
 * Forwards the order extras received from AliDBOrderUtil unchanged to DangBeiPayActivity as soon
 * as it is created, waits for its result and turns the returned "back" value into a call on
 * AliDBOrderUtil's shared order callback. The activity finishes once the result arrives, whether
 * or not a callback was made.
 */
package com.torrono.ott.lib.pay.ali;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

public class AliDBPayActivity extends Activity {
	private String mPid;
	private String mPname;
	private String mPprice;
	private String mPchannel;
	private String mPdesc;
	private String mOrderId;
	private String mExtra;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			mPid = intent.getStringExtra("PID");
			mPname = intent.getStringExtra("Pname");
			mPprice = intent.getStringExtra("Pprice");
			mPdesc = intent.getStringExtra("Pdesc");
			mOrderId = intent.getStringExtra("order");
			mExtra = intent.getStringExtra("extra");
			mPchannel = intent.getStringExtra("Pchannel");
			order();
		}
	}

	private void order() { 

		Intent intent = new Intent();
		intent.setClass(this, DangBeiPayActivity.class);
		intent.putExtra("PID", mPid);
		intent.putExtra("Pname", mPname);
		intent.putExtra("Pprice", mPprice);
		intent.putExtra("Pdesc", mPdesc);//这里增加产品描述作为支付描述
		intent.putExtra("Pchannel", mPchannel);
		intent.putExtra("order", mOrderId);
		intent.putExtra("extra", mExtra);
		// Request code 0 is what onActivityResult checks for.
		startActivityForResult(intent, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("info", "requestCode is ------------------>"+requestCode+" resultCode is "+"-------------->"+resultCode);
		
		// Only an OK result with request code 0 produces a callback; any other result just closes
		// the activity.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			
			Bundle bundle = data.getExtras();
			// The back value maps to result codes: 1 gives 0 (success), 2 gives 110018, 3 gives
			// 110008, 0 gives 110017 (cancel), and any other value gives 110018.
			int back = bundle.getInt("back");
			bundle.getString("Out_trade_no");
			if(back == 1){
				// 充值成功
				callbackOrderResult(102, 0 , "success");
			}else if( back == 2){ // 支付失败
				callbackOrderResult(102, 110018 , "failed");
			}else if(  back == 3){ // 请求参数错误
				callbackOrderResult(102, 110008 , "wrong pid");
			}else if(back == 0){ // 用户 中断了交易
				callbackOrderResult(102, 110017 , "cancel");
			}else{ // 有异常则支付失败吧
				callbackOrderResult(102, 110018 , "failed");
			}
		}
		finish();
	}
	
    /**
     * Command 102 passes the mapping unchanged, since only the 1000xx request commands are
     * translated. The order id sent is the one from the launching intent, and the activity
     * finishes even when no callback is set.
     */
    protected void callbackOrderResult(int command, int responseCode, String content) {
  	if(AliDBOrderUtil.mOrderCallback != null){
  		// 将请求命令转换为回调命令
  		if(command == 100001){
  			command = 101;
  		}else if(command == 100002){
  			command = 102;
  		}else if(command == 100004){
  			command = 103;
  		}else if(command == 100003){
  			command = 106;
  		}else if(command == 100005){
  			command = 105;
  		}else if(command == 100006){
  			command = 104;
  		}
  		Log.i("info", "call back order result " + command + " : " + responseCode +" : "+ mOrderId +" : " + content);
  		AliDBOrderUtil.mOrderCallback.onHttpResponse(command, responseCode, mOrderId, content);
  	}
  	this.finish();
  }

}

/*
 * Shows a download page first; pressing the installed button swaps to a binding page with a QR
 * code built from the user id. It also starts a background thread that sends a bind query every
 * second for up to five minutes. Responses with what == 2 are parsed and the bound users are
 * stored in Home. When the current ACK account equals "ott_ack", polling stops, a success image
 * and toast appear, and a delayed message 0 finishes the activity after CLOSE_INTERVAL. The
 * volatile isQuering flag is shared by the UI thread, the polling thread and the response
 * callback, and onDestroy clears it.
 */
package com.torrono.letv.singing.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.torrono.letv.singing.R;
import com.torrono.letv.singing.communication.BoundQueryRequest;
import com.torrono.letv.singing.communication.BoundQueryResponse;
import com.torrono.letv.singing.communication.JSONParser;
import com.torrono.letv.singing.communication.OnHttpResponseListener;
import com.torrono.letv.singing.controller.LetvHttpManager;
import com.torrono.letv.singing.model.BoundUserInfo;
import com.torrono.letv.singing.util.Home;
import com.torrono.letv.singing.util.HomeUtil;

import java.util.ArrayList;

import org.apache.http.Header;

/*
 * 第一种方案UI
 * */
public class NoPeripheralScheme1Activity extends Activity implements
		OnHttpResponseListener {
	private View mDownloadPage, mBindingPage;
	private ImageButton mInstalledBtn;
	private ImageView mBindingTipIV;
	private ImageView mBindingQRCodeIV;
	private static final String TAG = "NoPeripheralSchemelActivity";
	/**
	 * 3 * 1000 = 3000 ms between the success toast and finish().
	 */
	private static final int CLOSE_INTERVAL = 3*1000;
	//绑定查询结果
	private BoundQueryResponse mBoundQueryResponse;
	// 绑定查询请求是否正在发送
	private volatile boolean isQuering = true;
	// CACMD服务请求Manager
	private LetvHttpManager mLetvMngr;
	// 收到消息0时关闭页面
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what ==0){
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_no_peripheral);
		initView();
		mLetvMngr = new LetvHttpManager(this);
	};

	@Override
	protected void onResume() {
		super.onResume();
	};

	@Override
	protected void onPause() {
		super.onPause();
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isQuering = false;
	};

	private void initView() {
		mDownloadPage = findViewById(R.id.download_apk_layout);
		mBindingPage = findViewById(R.id.binding_apk_layout);
		mInstalledBtn = (ImageButton) findViewById(R.id.phone_installed_btn);
		mBindingTipIV = (ImageView) findViewById(R.id.binding_tip_iv);
		mBindingQRCodeIV = (ImageView)findViewById(R.id.binding_qr_code_iv);
		// Both sides of the QR bitmap use the px200 dimension, giving a square image.
		Bitmap bitmap = HomeUtil.createImage(HomeUtil.getBoundQRCodeJson(HomeUtil.getUserId(this)),(int)getResources().getDimension(R.dimen.px200),(int)getResources().getDimension(R.dimen.px200));
		mBindingQRCodeIV.setImageBitmap(bitmap);
		mInstalledBtn.setOnClickListener(mClickListener);
	}

	View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mDownloadPage.setVisibility(View.GONE);
			// Polling starts only after the binding page is visible.
			mBindingPage.setVisibility(View.VISIBLE);
			// 开始轮询绑定状态
			pollingBindingStatus();
		}
	};

	/**
	 * 轮询方式查询绑定状态
	 */
	private void pollingBindingStatus() {
		// The loop's window is 5*60*1000 = 300000 ms from this moment, so about 300 queries at one
		// per second.
		final long startTime = System.currentTimeMillis();
		new Thread() {
			@Override
			public void run() {
				// Stops when the flag is cleared, on success or destroy, or when the window runs
				// out.
				while (isQuering &&
						(System.currentTimeMillis() - startTime < 5*60*1000)) {
					queryBindingStatus();
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	/**
	 * 查询绑定状态
	 */
	private synchronized int queryBindingStatus() {
		// 调用CAMD绑定查询接口
		BoundQueryRequest req = new BoundQueryRequest();
		req.userID = HomeUtil.getUserId(this);
		int requestID = mLetvMngr.boundQuery(this, req, this);
		return requestID;
	}

	@Override
	public void onHttpRespondContent(int what, int code, String content,
			Header[] headers, Object tag) {
		Log.i(TAG, "--OnHttpResponseListener-------what------------"+what);
		Log.i(TAG, "--OnHttpResponseListener-----code------------"+code);
		switch (what) {
		case 2:
			// CAMD绑定查询
			mBoundQueryResponse = new BoundQueryResponse();
			int result = JSONParser.parse(content, mBoundQueryResponse);
			// The bound users are stored only when the parse returns 0.
			if (result == 0) {
				// 更新绑定用户信息集合
				ArrayList<BoundUserInfo> boundUsers = mBoundQueryResponse.boundUserInfos;
				for(int i = 0;i<boundUsers.size();i++){
					Log.i(TAG,"-------boundUsers-partner-----------"+boundUsers.get(i).partner);
				}
				Home.getInstance(NoPeripheralScheme1Activity.this).setBoundUsers(boundUsers);
				// 安装ack测试版
				String ackAccount = HomeUtil.getCurrentACKAccount(this);
				// The bound users are stored on every good response, but polling stops only when
				// the current ACK account equals "ott_ack".
				if("ott_ack".equals(ackAccount)){
					isQuering = false;
					// The success image, toast and delayed close are posted to the UI thread
					// through runOnUiThread.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							mBindingTipIV
							.setImageResource(R.drawable.binding_success);
							Toast.makeText(NoPeripheralScheme1Activity.this, "绑定成功，三秒后关闭此页面！", Toast.LENGTH_SHORT).show();
							mHandler.sendEmptyMessageDelayed(0, CLOSE_INTERVAL);
						}
					});
				}		
			}
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onException(int what, Exception e, Object tag) {
		
	}
	
}

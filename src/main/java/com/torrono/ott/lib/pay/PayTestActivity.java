/*
 * Drives a test run of the order flow from six buttons, each of which picks an outcome (success,
 * failure or user cancel) and whether the result is reported back, then starts an order from the
 * launching intent's extras. With order type "epg" the passed parameters are taken as an
 * order-number response; otherwise an order number is requested with command 100002. The
 * order-number reply leads to a status-change request (100007 for success, 100008 for failure) or,
 * for cancel, straight to the end of the run, and the status-change reply ends the run. Results
 * are reported through callbackOrderResult, which notifies LtPayOrderUtil's callback when one is
 * set and closes the activity.
 */
package com.torrono.ott.lib.pay;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.torrono.ott.lib.pay.constant.OrderConstants;
import com.torrono.ott.lib.pay.http.HttpController;
import com.torrono.ott.lib.pay.http.HttpMessage;
import com.torrono.ott.lib.pay.http.IOnResponseListener;
import com.torrono.ott.lib.pay.ltpay.LtPayOrderUtil;
import com.torrono.ott.lib.universal.common.util.HttpMessageUtil;
import com.torrono.ott.lib.base.common.util.CommonUtil;
import com.torrono.ott.lib.pay.widget.LogFrament;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * this activity do not be needed open ,
 * only for orderUtilTest 
 *
 */
public class PayTestActivity extends Activity implements IOnResponseListener , View.OnClickListener{

	/**
	 * Outcome codes chosen by the buttons and held in mStatus; processGetOrderStatus relies on 2
	 * meaning failure.
	 */
	private static final int STATUS_PAY_SUCCESS = 1 ;
	private static final int STATUS_PAY_FAIL = 2 ;
	private static final int STATUS_PAY_USER_CANCEL = 3 ;
	
    private String mOrderType; // 订单类型，为 epg 时直接处理传入的订单参数
    private String mOrderParams; // 支付json 或者 订单类型 或者 套餐编号
    private String mUserId; // 用户id
    private int mOrderCount; // 购买数量

	/**
	 * Set by onClick before initData runs, so order() and processGetOrderStatus see the outcome of
	 * the last button pressed.
	 */
	private int mStatus ;
	/**
	 * When false, success and failure runs still change the order status on the backend but skip
	 * the callback and only finish the activity.
	 */
	private boolean mIsCallback = true ;
	private Button mBtnSuccCall;
	private Button mBtnSuccNotCall;
	private Button mBtnFailCall;
	private Button mBtnFailNotCall;
	private Button mBtnUserCancelCall;
	private Button mBtnUserCancelNotCall;
	private LogFrament mLogFragment;
	private String mProductID;
	private String mChannelID;
	/**
	 * Set true when a request goes out and cleared on the failure paths below.
	 */
	private boolean mIsOrdering;
	/**
	 * Order number from the backend reply; it is sent with every callback, so callbacks made
	 * before it is parsed carry null.
	 */
	private String mProductOrderId;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytest);
        // The log fragment is looked up from the layout; printLog skips output when it is absent.
        mLogFragment = (LogFrament) this.getFragmentManager().findFragmentById(R.id.log_fragment);
        mBtnSuccCall = (Button) this.findViewById(R.id.btn_pay_success_callback_epg);
        mBtnSuccNotCall = (Button) this.findViewById(R.id.btn_pay_success_notcallback_epg);
        mBtnFailCall = (Button) this.findViewById(R.id.btn_pay_fail_callback_epg);
        mBtnFailNotCall = (Button) this.findViewById(R.id.btn_pay_fail_notcallback_epg);
        mBtnUserCancelCall = (Button) this.findViewById(R.id.btn_user_cancel_callback_epg);
        mBtnUserCancelNotCall = (Button) this.findViewById(R.id.btn_user_cancel_notcallback_epg);
        mBtnSuccCall.setOnClickListener(this);
        mBtnSuccNotCall.setOnClickListener(this);
        mBtnFailCall.setOnClickListener(this);
        mBtnFailNotCall.setOnClickListener(this);
        mBtnUserCancelCall.setOnClickListener(this);
        mBtnUserCancelNotCall.setOnClickListener(this);
				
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
    protected void onDestroy() {
        super.onDestroy();
    }
    
	
    /**
     * Posts to the UI thread so it can be called from any thread, including HTTP response
     * handling; nothing is logged when the fragment is missing.
     */
    public void printLog(String log){
    	if(mLogFragment != null){
    		runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					mLogFragment.addLog(log);
					
				}
			});
    	}
    }

    @Override
	public void onClick(View v) {
		// Each button sets both the outcome and the callback flag, e.g. the fail-not-callback
		// button gives mStatus 2 and mIsCallback false.
		if(v.getId() == R.id.btn_pay_success_callback_epg){
			mStatus = STATUS_PAY_SUCCESS ;
			mIsCallback = true ;
		}else if(v.getId() == R.id.btn_pay_success_notcallback_epg){
			mStatus = STATUS_PAY_SUCCESS ;
			mIsCallback = false ;
		}else if(v.getId() == R.id.btn_pay_fail_callback_epg){
			mStatus = STATUS_PAY_FAIL ;
			mIsCallback = true ;
		}else if(v.getId() == R.id.btn_pay_fail_notcallback_epg){
			mStatus = STATUS_PAY_FAIL ;
			mIsCallback = false ;
		}else if(v.getId() == R.id.btn_user_cancel_callback_epg){
			mStatus = STATUS_PAY_USER_CANCEL ;
			mIsCallback = true ;
		}else if(v.getId() == R.id.btn_user_cancel_notcallback_epg){
			mStatus = STATUS_PAY_USER_CANCEL ;
			mIsCallback = false ;
		}
		// Each click starts a fresh order from the intent extras, so pressing several buttons runs
		// several orders.
		this.initData();
	}
    
	private void initData(){
		Bundle bundle = this.getIntent().getExtras();
		// Without extras there is nothing to order, so the activity just closes without any
		// callback.
		if(bundle == null){
			this.finish();
		}else{
			mOrderType = bundle.getString("key_order_type"); // 为 epg 时 订单参数即后台返回的订单号 json
			mOrderParams = bundle.getString("key_order_params"); // order json or order type or orderConfigId
			// For "epg" the params string is already the backend's order-number JSON, so the
			// request step is skipped; other types need the user, channel, product and count
			// extras read first.
			if("epg".equalsIgnoreCase(mOrderType)){
				this.processOrderNumber(mOrderParams);
			}else{
	        	mUserId = bundle.getString("key_user_id"); // 用户id
	        	mChannelID = bundle.getString("key_channel_id"); //渠道ID
	        	mProductID = bundle.getString("key_product_id"); //产品ID
				mOrderCount = bundle.getInt("key_order_count"); //购买该产品的数量
	        	this.orderProduct(mUserId, mOrderParams, mOrderCount);
			}
		}
	}
	
    /**
     * 检查参数后 向后台申请订单号
     * @param userId 用户id
     * @param orderParams 支付json 或者 订单类型 或者 套餐编号
     * @param orderCount 购买数量 , 小于等于 0 时为 1
     */
    public void orderProduct(String userId , String orderParams , int orderCount){
  	// An empty user id or params is reported as result 110005 or 110004 under command 100002,
  	// which reaches the callback as 102.
  	if(TextUtils.isEmpty(userId)){
  		this.callbackOrderResult(100002, 110005, "user id is null !");
  	}else if(TextUtils.isEmpty(orderParams)){
  		this.callbackOrderResult(100002, 110004, "order params is null !");
  	}else{
  		// A count of 0 or below becomes 1, e.g. a missing count extra, read by getInt as 0, orders
  		// one item.
  		if(orderCount <= 0){
  			orderCount = 1 ; 
  		}
  		// Stores the checked values so later steps see what was sent.
  		mUserId = userId ;
  		mOrderParams = orderParams ;
  		mOrderCount = orderCount ;
  		this.getOrderNum(userId, orderParams, orderCount);
  	}
  }
    
    /**
     * 向后台申请订单号
     */
	protected void getOrderNum(String userId , String orderParams , int orderCount ){
		//检测各个参数的合法性
		if(TextUtils.isEmpty(userId)){
			this.callbackOrderResult(100002, 110005, "user id is null !");
		}else if(TextUtils.isEmpty(mProductID)){
			// Product and channel ids come from the fields filled in initData, not from
			// parameters, so they are checked here.
			this.callbackOrderResult(100002, 110006, "product id is null !");
		}else if(TextUtils.isEmpty(mChannelID)){
			this.callbackOrderResult(100002, 110007, "channel id is null !");
		}else{
			mIsOrdering = true ;
			if(orderCount <= 0){
				orderCount = 1 ; 
			}
			JSONObject paramsJson;
			try {
				// The params string selects the body shape: JSON is extended as it is, a known
				// order type becomes {"orderType": params}, and anything else is taken as
				// {"orderConfigId": params}.
				if(CommonUtil.isJson(orderParams)){
					paramsJson  = new JSONObject(orderParams);
				}else if( OrderConstants.isOrderType(orderParams) ){
					paramsJson = new JSONObject();
					paramsJson.put("orderType", orderParams);
				}else{
					paramsJson = new JSONObject();
					paramsJson.put("orderConfigId", orderParams);
				}
				paramsJson.put("userId", userId);
				paramsJson.put("channelId", mChannelID);
				paramsJson.put("productId", mProductID);
				paramsJson.put("orderCount", orderCount);
				paramsJson.put("contentId", "");
				// Marks the request as a test order; contentId is sent empty.
				paramsJson.put("test", "true" );
				this.printLog("获取订单中...");
				// The reply arrives in onHttpResponse with command 100002.
				HttpController.getInstance().httpPostCustom(100002, paramsJson.toString(), null, this);
			} catch (Exception e) {
				mIsOrdering = false ;
				this.callBackException(100002, 110015, e);
			}
		}
	}

	/**
	 * Runs after the order number is parsed and asks the backend to change the order's status
	 * according to the chosen outcome.
	 */
	private void order(String mOrderId) {
			if(!TextUtils.isEmpty(mOrderId)){
				mIsOrdering = true ;
				JSONObject jsonObject = new JSONObject();
				try{
					jsonObject.put("orderId", mOrderId);
			
					// Success posts command 100007 and failure 100008; both replies come back
					// through onHttpResponse into processGetOrderStatus. Cancel sends nothing and
					// ends the run here.
					if(  STATUS_PAY_SUCCESS == mStatus ){
						this.printLog("向后台申请将订单状态修改为成功状态");
						HttpController.getInstance().httpPostCustom(100007, jsonObject.toString(), null, this);
					}else if( STATUS_PAY_FAIL == mStatus ){
						// 改变订单状态
						this.printLog("向后台申请将订单状态修改为失败状态");
						HttpController.getInstance().httpPostCustom(100008, jsonObject.toString(), null, this);
					}else if(STATUS_PAY_USER_CANCEL == mStatus ){
						//用户 取消 订单 , 需要回调时 直接通知
						if(mIsCallback){
							this.callbackOrderResult(102, 110017, "user cancel order operation");			
						}
						// Runs even when the callback was skipped, so a cancel never waits for the
						// backend.
						this.finish();
					}
				}catch (Exception e) {
					e.printStackTrace();
					this.callBackException(100002, 110015, e);
				}
			}else{
				mIsOrdering = false ;
				// A missing order number ends the run with 110005 under command 102.
				this.callbackOrderResult(102, 110005, "order id is null");
			}
	}
    
    /**
     * 处理 后台返回的 订单号字符串 json
     */
	protected void processOrderNumber(String responseContent){	
		if(TextUtils.isEmpty(responseContent)){
			mIsOrdering = false ;
			this.callbackOrderResult(100002, 110009 , " response content is null ");
		}else{
			try {
				JSONObject json = new JSONObject(responseContent);
				int code = json.optInt("code");
				// Only code 0 carries a usable orderId; any other code is reported as 110025.
				if(code == 0){
					mProductOrderId = json.optString("orderId");
					Log.d("space", "后台返回的订单号为：" + mProductOrderId);
					this.printLog("后台返回的订单号为：" + mProductOrderId);
					this.order(mProductOrderId);
				}else{
					this.callbackOrderResult(100002, 110025, " orderId is not 0");
				}
			} catch (JSONException e) {
				mIsOrdering = false ;
				this.callBackException(100002, 110013, e);
			}
		}
	}
	
	/**
	 * Handles the backend's reply to the status-change request and ends the run.
	 */
	protected void processGetOrderStatus(String responseContent){
		if(TextUtils.isEmpty(responseContent)){
			mIsOrdering = false ;
			callbackOrderResult(102, 110009 , "response content is null ");
		}else{
			/**
			 *   mStatus:
			 *   1 ： 成功
			 *   2 ： 失败
			 *   3 ： 用户取消
			 */
			try {
				JSONObject json = new JSONObject(responseContent);
				int code = json.optInt("code");
				// The result is shown three ways, in the log fragment, logcat and a toast, with
				// the backend code and the callback flag.
				this.printLog((code == 0 ? "操作成功," : "操作失败,") + "是否回调EPG:" + mIsCallback );
				Log.d("space", (code == 0 ? "操作成功," : "操作失败,") + "是否回调EPG:" + mIsCallback );
				Toast.makeText(this, (code == 0 ? "操作成功," : "操作失败,") + "是否回调EPG:" + mIsCallback , Toast.LENGTH_LONG).show();
				if(mIsCallback){
					// A failure run reports -1 even when the backend returned 0 for the status
					// change, e.g. the fail button plus code 0 gives code -1 in the callback.
					if(mStatus == STATUS_PAY_FAIL){
						code = -1 ;
					}
					callbackOrderResult(102, code, responseContent);
				}
				// Finishes whether or not the callback was made.
				this.finish();
			} catch (JSONException e) {
				mIsOrdering = false ;
				callBackException(102, 110013, e);
			}
		}
	}
	
	@Override
	public void onHttpResponse(int command, HttpMessage message) {
		this.printLog("收到后台回调" + message );
		// Command 100002 is the order-number request; every other command here is taken as a
		// status-change reply.
		if(command == 100002){
			try {
				String content = HttpMessageUtil.getString(message);
				processOrderNumber(content);
			} catch (IOException e) {
				// 接口请求失败
				mIsOrdering = false ;
				// Failure to read the response body ends the run with 110014.
				callBackException(command, 110014, e);
			}
		}else{
			try {
				String content = HttpMessageUtil.getString(message);
				processGetOrderStatus(content);
			} catch (IOException e) {
				callBackException(command, 110014, e);
			}
		}
	}

	/**
	 * Turns an exception into a failure result whose text is a fixed prefix plus the exception
	 * message; a null exception leaves just the prefix.
	 */
	protected void callBackException(int command , int responseCode ,  Exception e){
		String message = "one exception is happened : ";
		if(e != null){
			e.printStackTrace();
			message += e.getMessage();
		}
		// 失败通知
		this.callbackOrderResult(command, responseCode, message);
		this.finish(); // exception 不能往回走 直接结束
	}
	

    /**
     * Maps request commands to callback commands before notifying, e.g. 100002 becomes 102 and
     * 100006 becomes 104; values outside the six listed, such as 102, pass unchanged. The activity
     * finishes even when no callback is registered.
     */
    protected void callbackOrderResult(int command, int responseCode, String content) {
  	if(LtPayOrderUtil.mOrderCallback != null){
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
  			
  		// Passes the current order number, which is still null if the run failed before the
  		// backend returned one.
  		LtPayOrderUtil.mOrderCallback.onHttpResponse(command, responseCode, mProductOrderId, content);
  	}
  	this.finish();
  }
	
}

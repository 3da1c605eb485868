/*
 * Gates a paid product behind a play-count limit on one build channel, using a bound ordering
 * service and an HTTP order-info request. handlePerm counts plays and calls checkPerm, which
 * authenticates through the service on a worker thread. The main-looper handler then stores the
 * client id and token, and marks the product ordered if it is already in the user's list.
 * getOrderInfo posts an order-info request, handleOrderInfo passes the returned orderId to
 * orderProduct, and finishActivity closes the screen after an order was started but not confirmed.
 * The boolean flags are shared state that stops each step from starting twice.
 */
package com.torrono.kalaok2.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.https.OnHttpResponseListener;
import com.dratatix.plugin.service.IMyService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsOrderUtils {
	public static final String TAG = JsOrderUtils.class.getCanonicalName();
	/**
	 * FEE, PRODUCTID and SPID are sent unchanged in the service requests; PRODUCTID is also the id
	 * matched in the authentication result's product list.
	 */
	public static final int FEE = 1;
	public static final String PRODUCTID = "99000183";
	public static final String SPID = "990031";
	/**
	 * True while an authentication call is in flight; the handler clears it on both code 1 and
	 * code 2.
	 */
	private boolean CheckPerming = false;
	/**
	 * Set only when authentication returns RESULT 0; orderProduct and getOrderInfo both require
	 * it.
	 */
	private boolean isChecked = false;
	/**
	 * True while a ValueAddedOrder call is in flight; handler case 4 clears it, and case 3 falls
	 * into case 4.
	 */
	private boolean Ordering = false;
	/**
	 * clientid and usertoken are filled from a successful authentication and sent with the order
	 * and order-info requests; they are null before that.
	 */
	private String clientid;
	private String usertoken;
	/**
	 * Wall-clock millis of the last counted play; it stays 0 until handlePerm runs, so the
	 * 15-second wait in isJumpToOrderActivity passes at once.
	 */
	private long PlayTime=0;
	private boolean isOrder = false;
	
	/**
	 * Blocks a second order-info request while one is pending; handleOrderInfo clears it.
	 */
	private boolean isGetOrderInfo = false; 
	/**
	 * Set once an order was started from an orderId; it blocks further attempts and lets
	 * finishActivity close the screen.
	 */
	private boolean isJump = false;
	
	/**
	 * Resets the in-flight and progress flags but keeps isOrder, PlayTime and the stored
	 * credentials.
	 */
	public void init() {
		CheckPerming = false;
		isChecked = false;
		Ordering = false;
		isGetOrderInfo = false;
		isJump = false;
	}

	public static JsOrderUtils mInstance = null;
	/**
	 * Null until onServiceConnected runs after bindService; an exception from a call made before
	 * then is caught in the worker and reported as a failure code.
	 */
	private IMyService orderService = null;
	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			orderService = IMyService.Stub.asInterface(service);
		}
	};

	/**
	 * Bound to the main looper, so the flags change on the main thread even though the service
	 * calls run on workers. Codes: 1 is an authentication result, 2 an authentication failure, 3
	 * an order result, 4 an order failure.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {

		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			switch (msg.what) {
			case 1:
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject resultObject = new JSONObject(result);

						// Any RESULT other than 0 leaves isChecked false, so a later checkPerm may
						// try again.
						if (resultObject.optInt("RESULT") == 0) {
							setChecked(true);
							clientid = resultObject.optString("CLIENTID");
							usertoken = resultObject.optString("USERTOKEN");
							String product = resultObject.optString("PRODUCTLIST");
							String pro;
							if (!TextUtils.isEmpty(product)) {
							JSONArray array = new JSONArray(product);
							// Example: PRODUCTLIST [{"P":"1"},{"P":"99000183"}] sets isOrder at
							// the second entry and stops the loop.
							if (array != null && array.length() > 0) {
								for (int i = 0; i < array.length(); i++) {
									pro = array.getJSONObject(i).optString("P");
									if(!TextUtils.isEmpty(pro)){
										if(pro.equals("99000183"))
										{
											setOrder(true);
											break;
										}
									}
								}
							}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Runs for every outcome, including empty text or bad JSON, so a new check can
				// start.
				setCheckPerming(false);
				break;
			case 2:
				setCheckPerming(false);
				break;
			case 3:
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject resultob = new JSONObject(result);
						if (resultob.optInt("RESULT") == 0) {
							setOrder(true);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			// Case 3 has no break, so it falls through here and Ordering is cleared on success and
			// failure alike.
			case 4:
				setOrdering(false);
				break;
			}

		};

	};

	public void finishActivity(Activity activity) {
		if (checkChannel()) {
			if(isJump()) {
				if(!isOrder()) {
					activity.finish();
				}
			}
		}
	}

	/**
	 * The check is posted to the given handler, so the jump conditions are read when the runnable
	 * runs rather than at call time.
	 */
	public void getOrderInfo(Handler mHandler, final OnHttpResponseListener listener) {
		if (checkChannel()) {
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					if (!isJump() && isJumpToOrderActivity()) {
						getOrderInfo(listener);
					}
				}
			});
		}
	}
	
	/**
	 * An empty or missing orderId only clears the pending flag. Otherwise the id becomes the
	 * transaction id, and isJump is set only if orderProduct actually started an order.
	 */
	public void handleOrderInfo(String content) {
		try {
			String transactionId = new JSONObject(content)
					.optString("orderId");
			if (TextUtils.isEmpty(transactionId)) {
				setGetOrderInfo(false);
				return;
			}

			if (!isJump() && isJumpToOrderActivity() && orderProduct(transactionId)) {
				setJump(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Also reached after a JSON parse error, so a bad response never leaves the pending flag
		// set.
		setGetOrderInfo(false);
	}
	
	public void handlePerm() {
		if (checkChannel()) {
			addPlayingCount();
			setPlayTime(System.currentTimeMillis());
			checkPerm();
		}
	}
	
	public boolean isJump() {
		return isJump;
	}

	public void setJump(boolean isJump) {
		this.isJump = isJump;
	}
	
	public boolean isGetOrderInfo() {
		return isGetOrderInfo;
	}

	public void setGetOrderInfo(boolean isGetOrderInfo) {
		this.isGetOrderInfo = isGetOrderInfo;
	}

	
	public ServiceConnection getConnection() {
		return serviceConnection;
	}

	public boolean isCheckPerming() {
		return CheckPerming;
	}

	public void setCheckPerming(boolean checkPerming) {
		CheckPerming = checkPerming;
	}

	public boolean isOrdering() {
		return Ordering;
	}

	public void setOrdering(boolean ordering) {
		Ordering = ordering;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * The count is kept in private preferences, so it survives restarts; addPlayingCount keeps it
	 * at 6 or below.
	 */
	public int getPlayingCount() {
		SharedPreferences sp = KLOkApplication.getInstance().getSharedPreferences("kareok_preference.dat",
				Context.MODE_PRIVATE);
		int playCount = sp.getInt("kareok_play_count", 0);
		return playCount;
	}

	public void addPlayingCount() {
		SharedPreferences sp = KLOkApplication.getInstance().getSharedPreferences("kareok_preference.dat",
				Context.MODE_PRIVATE);
		int playCount = sp.getInt("kareok_play_count", 0);

		SharedPreferences.Editor editor = sp.edit();

		// Counting stops at 6, the threshold every gate here checks: a stored 5 becomes 6 and is
		// committed, while a stored 6 is left as is with no write.
		if (playCount < 6) {
			playCount++;
			editor.putInt("kareok_play_count", playCount);
			editor.commit();
		}
	}

	public long getPlayTime() {
		return PlayTime;
	}

	public void setPlayTime(long playTime) {
		PlayTime = playTime;
	}

	public boolean isOrder() {
		return isOrder;
	}

	public void setOrder(boolean isOrder) {
		this.isOrder = isOrder;
	}

	public static JsOrderUtils getInstance() {
		if (mInstance == null) {
			mInstance = new JsOrderUtils();
		}
		return mInstance;
	}
	/**
	 * Binds by implicit action, and the connection callback fills orderService later. isOrder is
	 * reset here so that the next authentication decides it again.
	 */
	public void bindService(Context context) {
		if(checkChannel() ) {
			Intent j_intent = new Intent("com.dratatix.plugin.service.IMyService");
			context.bindService(j_intent,
					getConnection(), Context.BIND_AUTO_CREATE);
			setOrder(false);
		}
	}
	
	public void unbindService(Context context) {
		if(checkChannel() ) {
			context.unbindService(getConnection());
		}
	}
	
	/**
	 * Reads the asset config.txt on every call and returns true only for one exact channel name;
	 * every public entry point checks this first.
	 */
	public boolean checkChannel() {
		String packageName = CommonTools.loadAssetText(
				KLOkApplication.getInstance().getResources(), "config.txt");
		if(packageName.equals("yueme_jiangsu")) {
			return true;
		}
		return false;
	}
	
	public void checkPerm() {
		Log.e(TAG, "========checkPerm========="+ isChecked() + " "+isCheckPerming() + " "+isOrder() +" " +getPlayingCount());
		// At most one authentication runs at a time, and only after the play limit is reached for
		// a user who is neither checked nor ordered.
		if (!isChecked() && !isCheckPerming() && !isOrder() && getPlayingCount() >= 6) {
			setCheckPerming(true);
			new Thread(new Runnable() {

				@Override
				public void run() {
					Message msg = handler.obtainMessage();
					try {
						JSONObject tokenObj = new JSONObject();
						tokenObj.put("SPID", SPID);
						tokenObj.put("SN", "");
						tokenObj.put("STBID", "");
						String aidlreturn = orderService.Authentication(tokenObj.toString());
						// the result carries the user token, so it is not logged
						Log.e(TAG, "====checkPerm====");
						msg.what = 1;
						msg.obj = aidlreturn;
						handler.sendMessage(msg);
					} catch (Exception e) {

						// Code 2 only clears CheckPerming and leaves isChecked false, so the next
						// call tries again.
						msg.what = 2;
						handler.sendMessage(msg);
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * Example: a play stamped at time T passes at T+15000 but not at T+14999, provided nothing is
	 * ordered and at least 6 plays are counted.
	 */
	public boolean isJumpToOrderActivity() {
		return !isOrder() && (System.currentTimeMillis() - PlayTime  >= 15000) && getPlayingCount() >= 6;
	}

	public boolean orderProduct(final String transactionId) {
		Log.e(TAG, "========orderProduct========="+ isOrder() + " "+getPlayingCount());
		// Authentication must have finished, because usertoken and clientid come from it; no order
		// or authentication may be in flight.
		if (!isOrder() && getPlayingCount() >= 6 && !isOrdering() && !isCheckPerming() && isChecked) {
			setOrdering(true);
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = handler.obtainMessage();
					try {
						JSONObject vjson = new JSONObject();
						vjson.put("SPID", SPID);
						vjson.put("USERTOKEN", usertoken);
						vjson.put("TRANSACTIONID", transactionId);
						vjson.put("CLIENTID", clientid);
						vjson.put("PRODUCTID", PRODUCTID);
						vjson.put("NOTIFICATIONURL","http://203.0.113.1:5000/boss-api/callback/jiangsuyueme");
						vjson.put("FEE", FEE);
						vjson.put("PACKAGEID", "");
						vjson.put("PROGRAMID", "");
						vjson.put("PROGRAMNAME", "");
						vjson.put("COLUMNID", "");
						vjson.put("COLUMNNAME", "");
						vjson.put("ISCOUPON", 1);
						vjson.put("ISSCORE", 1);
						String jsonStr = vjson.toString();
						String orderesult = orderService.ValueAddedOrder(jsonStr);
						Log.e(TAG, "=======orderProduct======="+orderesult);
						msg.what = 3;
						msg.obj = orderesult;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = 4;
						handler.sendMessage(msg);
					}
				}
			}).start();
			// True only means the request was started; the outcome arrives later as handler code 3
			// or 4.
			return true;
		}
		return false;
	}
	
	public void getOrderInfo(OnHttpResponseListener listener) {
		if (!checkChannel() || isJump() || !isJumpToOrderActivity() || isOrder() 
				|| getPlayingCount() < 6 || isGetOrderInfo || isCheckPerming() || isOrdering()) {
			return;
		}

		// When the user is not authenticated yet, this starts authentication instead of the
		// request, and a later call must try again.
		if (!isChecked) {
			checkPerm();
			return;
		}
		JSONObject object = new JSONObject();
		// Set before the post so that repeated calls return early while the request is pending.
		isGetOrderInfo = true;
		try {
			object.put("orderConfigId", PRODUCTID);
			object.put("userId", clientid);
			object.put("orderCount", 1);
			object.put("contentId", "");
			Log.e(TAG, "=====getOrderInfo========="+object.toString());
			KLOkApplication.getInstance()
					.getHttpRequest()
					.post(24, listener, object.toString(), null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

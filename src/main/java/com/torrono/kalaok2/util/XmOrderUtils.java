/*
 * Decides whether to open XmOrderActivity for one distribution channel, based on a persisted play
 * counter and a remote order check. handlePerm is the entry point: it raises the stored counter
 * (capped at 6), records the play time, and calls checkPerm. checkPerm posts request 22 only when
 * the counter has reached 6 and no check is done, pending or already shown as ordered.
 * handleOrderInfo takes the reply text, sets the order flag, marks the check done and calls
 * jumpTOActivity. That method posts to the given Handler a task that asks isJumpToOrderActivity
 * and starts the activity at most once while the jump flag stays false. All state lives in boolean
 * and time fields of the shared instance returned by getInstance.
 */
package com.torrono.kalaok2.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.torrono.kalaok2.HomeModel;
import com.torrono.kalaok2.activity.XmOrderActivity;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.https.OnHttpResponseListener;
import com.torrono.kalaok2.util.constant.HomeConstant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XmOrderUtils {

	/**
	 * Created on the first getInstance call and then reused, so every caller reads and writes the
	 * same flags.
	 */
	public static XmOrderUtils mInstance = null;
	public static final String TAG = XmOrderUtils.class.getCanonicalName();
	
	public static final String APPID = "YOUR_APP_ID";
	public static final String APPKEY = "YOUR_APP_KEY";	
	
	/**
	 * True from the moment checkPerm decides to send until handleOrderInfo runs; while true,
	 * further checkPerm calls return before sending a second request.
	 */
	private boolean CheckPerming = false;
	private boolean isChecked = false;
	private boolean Ordering = false;
	private boolean isJump = false;
	
	/**
	 * Clears only these four flags; isOrder and PlayTime keep their values, so a known order
	 * result survives a reset.
	 */
	public void init() {
		CheckPerming = false;
		isChecked = false;
		Ordering = false;
		isJump = false;
	}
	public boolean isJump() {
		return isJump;
	}

	public void setJump(boolean isJump) {
		this.isJump = isJump;
	}

	public boolean isCheckPerming() {
		return CheckPerming;
	}

	public void setCheckPerming(boolean checkPerming) {
		this.CheckPerming = checkPerming;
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

	public int getPlayingCount(){
		SharedPreferences sp = KLOkApplication.getInstance().getSharedPreferences(HomeConstant.PREFERENCE_FILE_NAME,
				Context.MODE_PRIVATE);
		return sp.getInt(HomeConstant.PLAY_COUNT, 0);
	}
	/**
	 * The counter climbs by one per call and stops at 6. For example, a stored 5 becomes 6 and is
	 * committed synchronously, while a stored 6 leaves the file untouched.
	 */
	public void addPlayingCount(){
		SharedPreferences sp = KLOkApplication.getInstance().getSharedPreferences(HomeConstant.PREFERENCE_FILE_NAME,
				Context.MODE_PRIVATE);
		int count = sp.getInt(HomeConstant.PLAY_COUNT, 0);
		SharedPreferences.Editor editor = sp.edit();
		if(count<6){
			count++;
			editor.putInt(HomeConstant.PLAY_COUNT, count);
			editor.commit();
		}
	}
	/**
	 * Wall-clock milliseconds of the last handlePerm call; isJumpToOrderActivity waits until 15000
	 * ms have passed since this moment.
	 */
	private long PlayTime = 0;
	public long getPlayTime() {
		return PlayTime;
	}
	public void setPlayTime(long playTime) {
		PlayTime = playTime;
	}
	
	private boolean isOrder = false;
	public boolean isOrder() {
		return isOrder;
	}
	public void setOrder(boolean isOrder) {
		this.isOrder = isOrder;
	}
	public static XmOrderUtils getInstance() {
		if (mInstance == null) {
			mInstance = new XmOrderUtils();

		}
		return mInstance;
	}
	
	public void checkPerm(Context mContext ,OnHttpResponseListener httpResponseListener){
		Log.e(TAG, "========checkPerm========="+isChecked()+" "+isCheckPerming()+" "+isOrder()+" "+getPlayingCount());
		// Proceeds only if the result is not yet known, no request is pending, no order is
		// recorded and at least 6 plays are counted. For example, a counter of 5 returns here.
		// Setting the flag before building the request makes a second call arriving before the
		// reply return early.
		if(!(isChecked() || isCheckPerming() || isOrder() || getPlayingCount()<6)){
			setCheckPerming(true);
		}else{
			return;
		}
		
		JSONObject data = new JSONObject();
		try {
			data.put("userId", HomeModel.getUserId(mContext));
			JSONArray array = new JSONArray();
			// The three config ids go in at fixed indexes 0 to 2 and are sent together with the
			// user id and an empty content id.
			array.put(0, "88000001");
			array.put(1, "88000002");
			array.put(2, "88000003");
			data.put("orderConfigIdList", array);
			data.put("contentId", "");

			Log.e(TAG, "======processAuthResult============="+data.toString());

			KLOkApplication.getInstance().getHttpRequest()
					.post(22, httpResponseListener, data.toString(),
							null);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Parses the reply and records whether the user has ordered, then hands off to jumpTOActivity.
	 */
	public void handleOrderInfo(Handler mHandler,String result, Context context ,OnHttpResponseListener httpResponseListener){
		try {
			JSONObject data = new JSONObject(result);
			// optInt yields 0 when the code field is missing, so a reply without a code counts as
			// ordered.
			int resultCode = data.optInt("code");
			if(resultCode == 0){
				setOrder(true);
			}else{
				setOrder(false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// These run even when parsing fails, so the check counts as finished and isOrder keeps its
		// earlier value.
		setChecked(true);
		setCheckPerming(false);
       jumpTOActivity(mHandler,context,httpResponseListener);
	}
	
	/**
	 * Finishes the activity only on the matching channel, after a jump to the order screen, and
	 * only while no order is recorded.
	 */
	public void finisActivity(Activity activity){
		if(checkChannel() && isJump()){
			if(!isOrder())
			activity.finish();
		}
	}
	/**
	 * The check and the startActivity call run on the Handler's thread. Because isJump is set
	 * before the activity starts, later posts skip the launch until setJump(false) or init clears
	 * it.
	 */
	public void jumpTOActivity(Handler mHandler, final Context context, final OnHttpResponseListener httpResponseListener){
			mHandler.post(new Runnable(){

				@Override
				public void run() {
					if(checkChannel() && !isJump()){
						if(XmOrderUtils.getInstance().isJumpToOrderActivity(context,httpResponseListener)){
							setJump(true);
							context.startActivity(new Intent(context, XmOrderActivity.class));
						}
					}
				}
				
			});
	}

	/**
	 * Reads the channel asset on every call and needs an exact, case-sensitive match, so
	 * surrounding whitespace in the file gives false.
	 */
	public boolean checkChannel(){
		String cp = CommonTools.loadAssetText(KLOkApplication.getInstance().getResources(), HomeConstant.CHANNEL_FILE_NAME);
		return cp.equals("xiaomi");
	}
	public void handlePerm(Context context,OnHttpResponseListener httpResponseListener) {
		if (checkChannel()) {
			addPlayingCount();
			setPlayTime(System.currentTimeMillis());
			checkPerm(context,httpResponseListener);
		}
		
	}
	/**
	 * Returns true only when no order is recorded, at least 15 s have passed since PlayTime, the
	 * check has finished and the counter is at least 6. If the check has not been done yet, it
	 * starts checkPerm and returns false. For example, a PlayTime 10 s ago gives false without any
	 * request.
	 */
	public boolean isJumpToOrderActivity(Context context, OnHttpResponseListener httpResponseListener){
		boolean isJump = false;
		if(!isOrder() && (System.currentTimeMillis()-PlayTime)>=15*1000){
			if(!isChecked()){
				checkPerm(context,httpResponseListener);
			}else{
				if(getPlayingCount()>=6){
					isJump = true;
				}
   		}
	}
	return isJump;
	}
}

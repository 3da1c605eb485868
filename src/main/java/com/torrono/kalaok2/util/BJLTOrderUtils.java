/*
 * Runs the paid-subscription flow for one distribution channel. It decides when a play needs a
 * server check of the user's order and opens BJLTOrderActivity when the user has not ordered. It
 * also sends order, cancel-renewal, contract and cost-record requests. State lives in one lazily
 * created instance as flags (checking, checked, ordered, ordering, jumped), plus a play count in
 * SharedPreferences and the application-wide permission result. HTTP replies come back through the
 * listener and are parsed by handlePermissionInfo and handleOrder.
 */
package com.torrono.kalaok2.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torrono.kalaok2.HomeModel;
import com.torrono.kalaok2.activity.BJLTOrderActivity;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.https.OnHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BJLTOrderUtils {

	public static final String TAG = "KLOK";
	/**
	 * Created by getInstance and cleared by destroy; a fresh instance starts with every flag false
	 * and startPlayTime at 0.
	 */
	private static BJLTOrderUtils mInstance = null;
	private String userId;
	private static String channelCode = "beijing_united";

	/**
	 * Set once a permission round ends or is skipped; while it is true, getOrderInfo sends no
	 * further check for this instance.
	 */
	private boolean isChecked = false;
	private boolean isCheckingPermission = false;			// 是否在访问权限接口
	private boolean isOrdered = false;
	private boolean isOrdering = false;						// 是否在跳转到包月页面了
	private long startPlayTime = 0;
	private boolean isJumped = false;						// 是否跳转过包月页面
	public boolean isFromPersonalCenter = false;

	/**
	 * Both ids go into permission and cancel-renewal requests; orderProduct uses only the first.
	 */
	private String[] orderConfigIdList = new String[] { "220000880", "220000881" };

	private BJLTOrderUtils() {	}

	public static BJLTOrderUtils getInstance() {
		if (mInstance == null) {
			mInstance = new BJLTOrderUtils();
		}
		return mInstance;
	}

	/**
	 * Does nothing unless all six guards pass; isOrdered also reads the application permission
	 * result, so a stored 0 blocks the check even when the local flag is false.
	 */
	public void getOrderInfo(Context context,OnHttpResponseListener listener){
		// 仅在北京联通渠道、未订购、免费时间已过且当前没有鉴权或订购流程时才鉴权
		if (checkChannel() && !isOrdered() && !isStillFree() && !isCheckingPermission() && !isOrdering() && !isChecked()) {
			checkPermissionFromLT(context, listener);
		}
	}

	public void checkPermissionFromLT(Context context, OnHttpResponseListener listener) {

		Log.i(TAG, "permissionResult：" + KLOkApplication.getInstance().getPermissionResult());
		// 若用户已在包月行和网关已退订，则不再向网关鉴权（访问userInfo接口）
		if (this.isFromPersonalCenter || (KLOkApplication.getInstance().getPermissionResult() != -1 && KLOkApplication.getInstance().getPermissionResult() != 6)) {
			// Raised before the request so that a second getOrderInfo during the call is ignored;
			// handlePermissionInfo lowers it again.
			setCheckingPermission(true);

			JSONObject jsObject = new JSONObject();
			try {

				userId = HomeModel.getUserId(context);
				jsObject.put("userId", userId);
				JSONArray jsonArray = new JSONArray();
				for (String orderConfigid : orderConfigIdList) {
					jsonArray.put(orderConfigid);
				}
				jsObject.put("orderConfigIdList", jsonArray);
				Log.i(TAG, "向服务器鉴权啦");
				KLOkApplication.getInstance().getHttpRequest().post(29, listener,
						jsObject.toString(), null);
				Log.i(TAG, "发起鉴权请求：" + jsObject.toString());
				return;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return;
		}

		// Reached when the stored result is -1 or 6 and the call did not come from the personal
		// center: no request is made and the order screen opens at once.
		setChecked(true);
		jumpToOrderActivity(context);
	}

	/**
	 * Server code 0 marks the user as ordered and stores result 0. Code 6 stores 6, any other code
	 * stores -1, and both of these open the order screen. Either way the round is marked checked.
	 * If the text is not valid JSON, no flag changes.
	 */
	public void handlePermissionInfo(Context context, String jsonString) {
		Log.i(TAG, "服务器鉴权返回的信息：" + jsonString);
		JSONObject jsObject;
		try {
			jsObject = new JSONObject(jsonString);
			int code = jsObject.optInt("code");
			if (code == 0) {
				setOrdered(true);				// 包含了订购和未过期
				setChecked(true);
				setCheckingPermission(false);
				KLOkApplication.getInstance().setPermissionResult(0);
			} else {
				if (jsObject.optInt("code") == 6) {
					KLOkApplication.getInstance().setPermissionResult(6);
				} else {
					KLOkApplication.getInstance().setPermissionResult(-1);
				}
				setOrdered(false);
				setChecked(true);
				setCheckingPermission(false);
				jumpToOrderActivity(context);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * isOrdering stays true until handleOrder sees success, which keeps getOrderInfo from starting
	 * another check in the meantime.
	 */
	private void jumpToOrderActivity(Context context) {
		setJump(true);					// 设置标志让后台直到包月页面执行完前台在执行
		setOrdering(true);
		Intent jumpIntent = new Intent(context, BJLTOrderActivity.class);
		context.startActivity(jumpIntent);
	}

	public void orderProduct(Context context, OnHttpResponseListener listener) {
		JSONObject jsObject = new JSONObject();
		try {
			userId = HomeModel.getUserId(context);
			jsObject.put("userId", userId);
			jsObject.put("orderConfigId", orderConfigIdList[0]);
			jsObject.put("orderCount", 1);
			KLOkApplication.getInstance().getHttpRequest()
					.post(30, listener, jsObject.toString(), null);
			Log.i(TAG, "发起订购请求：" + jsObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends what 0 on code 0. On any other code it sends what 1 with the reply's text field as
	 * obj, and on a parse failure what 1 with no obj. Only success changes the flags.
	 */
	public void handleOrder(Activity activity, String jsonString, Handler orderInfoHandler) {
		Log.i(TAG, "订购接口返回的信息：" + jsonString);
		try {
			JSONObject jsObject = new JSONObject(jsonString);
			int code = jsObject.optInt("code");
			if (code == 0) {
				orderInfoHandler.sendEmptyMessage(0);
				setOrdered(true);
				setOrdering(false);
				KLOkApplication.getInstance().setPermissionResult(0);
			} else {
				Message msg = Message.obtain();
				msg.obj = jsObject.opt("text");
				msg.what = 1;
				orderInfoHandler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			orderInfoHandler.sendEmptyMessage(1);
		}
	}

	public void cancelAutoReorder(Context context, OnHttpResponseListener listener) {
		JSONObject jsObject = new JSONObject();
		try {
			userId = HomeModel.getUserId(context);
			jsObject.put("userId", userId);
			JSONArray jsonArray = new JSONArray();
			for (String orderConfigid : orderConfigIdList) {
				jsonArray.put(orderConfigid);
			}
			jsObject.put("orderConfigIdList", jsonArray);
			KLOkApplication.getInstance().getHttpRequest()
					.post(31, listener, jsObject.toString(), null);
			Log.i(TAG, "发起取消续订请求：" + jsObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void getContractNo(Context context, OnHttpResponseListener listener) {
		JSONObject jsObject = new JSONObject();
		userId = HomeModel.getUserId(context);
		try {
			jsObject.put("userId", userId);
			KLOkApplication.getInstance().getHttpRequest()
					.post(33, listener, jsObject.toString(), null);
			Log.i(TAG, "发起查询合同号请求：" + jsObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends nothing outside the channel; pages hold three records, and currentPageNum is passed
	 * through unchanged.
	 */
	public void queryCostRecord(Context context, OnHttpResponseListener listener, int currentPageNum) {
		if (BJLTOrderUtils.getInstance().checkChannel()) {
			JSONObject jsObject = new JSONObject();
			try {
				userId= HomeModel.getUserId(context);
				jsObject.put("userId", userId);
				jsObject.put("current", currentPageNum);
				jsObject.put("pageSize", 3);
				KLOkApplication.getInstance().getHttpRequest()
						.post(32, listener, jsObject.toString(), null);
				Log.i(TAG, "查询北京联通用户消费记录：" + jsObject.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void initPlayerInfo() {
		if (checkChannel()) {
			addPlayingCount();
			initStartPlayTime();
		}
	}

	private void initStartPlayTime() {
		startPlayTime = System.currentTimeMillis();
	}

	private void addPlayingCount() {
		SharedPreferences sp = KLOkApplication.getInstance().getSharedPreferences("kareok_preference.dat",
				Context.MODE_PRIVATE);

		int playingCount = sp.getInt("kareok_play_count", 0);
		SharedPreferences.Editor editor = sp.edit();
		// The stored count stops at 6; isStillFree only compares it with 2, so the cap just bounds
		// the stored value.
		if (playingCount < 6) {
			editor.putInt("kareok_play_count", ++playingCount);
			editor.commit();
		}
	}

	/**
	 * true 还处于免费观看时间
	 */
	private boolean isStillFree() {

		// 开始播放未超过15秒可以直接看，即结果不走鉴权
		if ((System.currentTimeMillis() - startPlayTime) < 15 * 1000) {
			// startPlayTime is 0 until initPlayerInfo runs, so the elapsed time is then huge and
			// only the play count decides.
			Log.i(TAG, "isStillFree: true");
			return true;
		}

		// 看2首歌以内（含正在唱）可以看，即结果不走鉴权
		if (getPlayedCount() < 2) {
			// Example: a count of 1 at 40 seconds after start returns true here; a count of 2 at
			// 40 seconds returns false, so getOrderInfo goes on to the checks after it.
			Log.i(TAG, "isStillFree: true" + " ---count:" + getPlayedCount());
			return true;
		} else {
			Log.i(TAG, "isStillFree: false");
			return false;
		}
	}

	public int getPlayedCount() {
		SharedPreferences sp = KLOkApplication.getInstance().getSharedPreferences("kareok_preference.dat",
				Context.MODE_PRIVATE);
		return sp.getInt("kareok_play_count", 0);
	}

	// 判断当前渠道是否是北京联通
	public boolean checkChannel() {
		// The asset is read on every call; a null channel makes equals return false.
		String channel = CommonTools.loadAssetText(KLOkApplication.getInstance().getResources(), "config.txt");
		Log.i(TAG, "channel :  " + channel);
		return channelCode.equals(channel);
	}

	public boolean isChecked() {
		Log.i(TAG, "isChecked :  " + isChecked);
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public boolean isCheckingPermission() {
		Log.i(TAG, "isCheckingPermission :  " + isCheckingPermission);
		return isCheckingPermission;
	}

	public void setCheckingPermission(boolean isCheckingPermission) {
		this.isCheckingPermission = isCheckingPermission;
	}

	public boolean isOrdered() {
		Log.i(TAG, "isOrdered :  " + isOrdered);
		// A stored result of 0 forces the flag to true, so a setOrdered(false) is overridden on
		// the next read while the result stays 0.
		if (KLOkApplication.getInstance().getPermissionResult() == 0) {
			isOrdered = true;
		}
		return isOrdered;
	}

	public void setOrdered(boolean isOrdered) {
		this.isOrdered = isOrdered;
	}

	public boolean isOrdering() {
		Log.i(TAG, "isOrdering :  " + isOrdering);
		return isOrdering;
	}

	public void setOrdering(boolean isOrdering) {
		this.isOrdering = isOrdering;
	}

	public boolean isJumped() {
		return isJumped;
	}

	public void setJump(boolean isJumped) {
		this.isJumped = isJumped;
	}

	/**
	 * Closes the given activity only on this channel, after the order screen was opened and while
	 * the user has not ordered.
	 */
	public void finishActivity(Activity aty) {
		if (checkChannel()) {
			if (isJumped() && !isOrdered()) {
				aty.finish();
			}
		}
	}

	/**
	 * The next getInstance builds a new object with all flags reset; the play count in
	 * SharedPreferences and the application permission result are kept.
	 */
	public void destroy(){
		mInstance = null;
	}



}

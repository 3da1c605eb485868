/*
 * Gates paid monthly-subscription playback for one distribution channel, using one lazily created
 * instance whose flags carry the state between calls. getOrderInfo lets a free allowance pass: 15
 * seconds since the last initPlayerInfo, or fewer than 6 plays counted in shared preferences. It
 * then posts a permission check, and handlePermissionInfo records the subscription or opens the
 * order screen. getOrderNum asks the server for an order record, and orderProduct turns that
 * record into a payment SDK request. orderProduct also registers a callback that sets the ordered
 * flags and closes the calling activity. getOrderInfo, initPlayerInfo and finishActivity do
 * nothing unless the config.txt asset text equals channelCode.
 */
package com.torrono.kalaok2.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.torrono.kalaok2.HomeModel;
import com.torrono.kalaok2.activity.HuanPayOrderActivity;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.https.OnHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.huan.sdk.pay2.sdk.activity.RechargeOrPaySuccessActivity;
import tv.huan.sdk.pay2.sdk.bean.HuanSdkCallBack;
import tv.huan.sdk.pay2.sdk.bean.SdkPayInitRequest;
import tv.huan.sdk.pay2.sdk.utils.SingleCallBack;

public class HuanPayOrderUtils {

    private HuanPayOrderUtils() {
    }

    ;

    /**
     * Built by the first getInstance call and cleared by destroy; the next getInstance then starts
     * with every flag at its initial value.
     */
    private static HuanPayOrderUtils mInstance = null;

    public static final String TAG = "HuanPay";

    /**
     * Matched by checkChannel against the whole text of the config.txt asset.
     */
    private static String channelCode = "HuanPay"; // 渠道值

    private String userId; // 用户id

    private boolean isChecked = false; // 是否鉴权过
    private boolean isCheckingPermission = false; // 是否正在鉴权
    private boolean isOrdered = false; // 是否已经订购
    private boolean isOrdering = false; // 是否正在订购，防止重复调起购买界面
    /**
     * Starts at 0, so isStillFree's 15-second window is already past until initPlayerInfo records
     * a time.
     */
    private long startPlayTime = 0; // 开始播放时间
    private boolean isJumped = false; // 是否跳转过订购界面

    // 计费的orderConfigId列表
    private String[] orderConfigIdList = {
            "86000001"
    };

    /**
     * Placed on the SDK request by orderProduct.
     */
    private String appPayKey = "YOUR_APP_PAY_KEY"; // 业务ID

    /**
     * All callers share the returned object, so flag changes made through the accessors below are
     * visible everywhere.
     */
    public static HuanPayOrderUtils getInstance() {
        if (mInstance == null) {
            mInstance = new HuanPayOrderUtils();
        }
        return mInstance;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isCheckingPermission() {
        Log.i(TAG, "isCheckingPermission:" + isCheckingPermission);
        return isCheckingPermission;
    }

    public void setCheckingPermission(boolean isCheckingPermission) {
        this.isCheckingPermission = isCheckingPermission;
    }

    public boolean isOrdered() {
        Log.i(TAG, "isOrdered:" + isOrdered);
        return isOrdered;
    }

    public void setOrdered(boolean isOrdered) {
        this.isOrdered = isOrdered;
    }

    public boolean isOrdering() {
        Log.i(TAG, "isOrdering:" + isOrdering);
        return isOrdering;
    }

    public void setOrdering(boolean isOrdering) {
        this.isOrdering = isOrdering;
    }

    public boolean isJumped() {
        return isJumped;
    }

    public void setJumped(boolean isJumped) {
        this.isJumped = isJumped;
    }

    /**
     * 主方法，在需要的地方获取包月信息
     */
    public void getOrderInfo(Context context, OnHttpResponseListener listener) {

        // No request is sent on another channel, for a user already marked subscribed, or during
        // the free allowance. Only after those checks do the pending-request flags block a
        // duplicate call.
        if (!checkChannel()) {
            return;
        }
        if (isOrdered()) {
            return;
        }
        if (isStillFree()) {
            return;
        }
        // 如果正在鉴权,什么都不用再操作了
        if (isCheckingPermission()) {
            return;
        }
        // 如果正在订购,什么都不用再操作了
        if (isOrdering()) {
            return;
        }
        // Nothing here resets isChecked after the first parsed answer, so the server is asked once
        // per instance unless setChecked(false) or destroy intervenes.
        if (!isChecked()) {
            checkPermissionFromLT(context, listener);
        }
    }

    /**
     * 首先请求服务器接口，获得鉴权信息
     */
    private void checkPermissionFromLT(Context context, OnHttpResponseListener listener) {
        // 标记正在鉴权，防止请求两次接口
        setCheckingPermission(true);

        JSONObject params = new JSONObject();
        // isCheckingPermission was set just before this block and is cleared only in
        // handlePermissionInfo.
        try {
            userId = HomeModel.getUserId(context);
            params.put("userId", userId);
            JSONArray jsonArray = new JSONArray();
            for (String tag : orderConfigIdList) {
                jsonArray.put(tag);
            }
            params.put("orderConfigIdList", jsonArray);
            // Posts a body such as {"userId":"u1","orderConfigIdList":["86000001"]} under request
            // id 34; listener receives the reply.
            KLOkApplication.getInstance().getHttpRequest().post(34, listener, params.toString(), null);
            Log.i(TAG, "发起鉴权请求：" + params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理鉴权信息
     */
    public void handlePermissionInfo(Context context, String jsonInfo) {
        Log.i(TAG, "服务器鉴权返回的信息：" + jsonInfo);
        try {
            JSONObject obj = new JSONObject(jsonInfo);
            int code = obj.optInt("code");
            // Code 0 records the subscription; any other code clears isOrdered and opens the order
            // screen. Both branches set isChecked and clear isCheckingPermission, so getOrderInfo
            // will not check again.
            if (code == 0) {
                setOrdered(true);
                setChecked(true);
                setCheckingPermission(false);
            } else {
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
     * 跳转到订购界面
     */
    private void jumpToOrderActivity(Context context) {
        // isOrdering keeps getOrderInfo quiet while the order screen is open; isJumped lets
        // finishActivity know it was shown.
        setJumped(true);
        setOrdering(true);
        Intent intent = new Intent(context, HuanPayOrderActivity.class);
        context.startActivity(intent);
    }

    /**
     * 向服务器请求订购流水
     */
    public void getOrderNum(Context context, OnHttpResponseListener listener, String num) {
        JSONObject params = new JSONObject();
        try {
            userId = HomeModel.getUserId(context);
            params.put("userId", userId);
            // Only the first configured id is ordered, with num sent as the count.
            params.put("orderConfigId", orderConfigIdList[0]);
            params.put("orderCount", num);
            // Sent under request id 35; the reply, when passed to orderProduct, supplies orderId,
            // price and productName.
            KLOkApplication.getInstance().getHttpRequest().post(35, listener, params.toString(), null);
            Log.i(TAG, "发起订购请求：" + params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据订单信息调起欢付支付界面
     */
    public void orderProduct(String info, Activity aty) {
        try {
            JSONObject jsonObj = new JSONObject(info);

            String appSerialNo = jsonObj.optString("orderId"); // 订单号
            // The price string goes to the SDK exactly as received, with no unit conversion; a
            // missing field gives an empty string, as does a missing orderId or productName.
            String productPrice = jsonObj.optString("price"); // 商品的原价
            String productName = jsonObj.optString("productName"); // 商品名称

            Intent intent = new Intent(aty, RechargeOrPaySuccessActivity.class);
            SdkPayInitRequest mRequest = new SdkPayInitRequest();
            mRequest.setAppSerialNo(appSerialNo);// 订单号
            mRequest.setAppPayKey(appPayKey);// 业务ID
            mRequest.setProductName(productName);// 商品名称
            // The SDK request always asks for one unit, whatever count was sent to getOrderNum.
            mRequest.setProductCount("1");// 购买数量
            mRequest.setProductPrice(productPrice);// 原价
            mRequest.setValidateType("HUANTEST");//鉴权类型
            mRequest.setAccountID("YOUR_ACCOUNT_ID");//渠道用户ID
            mRequest.setValidateParam("1234567890");//鉴权数据
            mRequest.setTermUnitParam("test_client_type");//厂商

            mRequest.setNoticeUrl("http://203.0.113.10:5000/boss-api/callback/huan/pay");

            // The request object travels to the SDK activity as an intent extra under this key.
            intent.putExtra("SDK_PAY_INIT_PARAMETER", mRequest);
            aty.startActivity(intent);
            // The callback is registered after startActivity returns and captures aty, so aty is
            // finished from the callback whatever the outcome.
            SingleCallBack mSingleCallBack = SingleCallBack.getInstance();
            mSingleCallBack.setmCallBack(new HuanSdkCallBack() {
                @Override
                public void callBack(int state, String log) {
                    Log.i(TAG, "HuanSdkCallBack state:" + state + "---log:" + log);
                    // State 1 marks the user subscribed. Any other state only clears isOrdering;
                    // isChecked stays true, so getOrderInfo will not ask the server again for this
                    // instance.
                    if (state == 1) { // 支付成功
                        Toast.makeText(aty, "支付成功", Toast.LENGTH_SHORT).show();
                        setOrdering(false);
                        setOrdered(true);
                        aty.finish();
                    } else {
                        Toast.makeText(aty, "支付失败。。。。。。。", Toast.LENGTH_SHORT).show();
                        setOrdering(false);
                        aty.finish();
                    }
                }
            });
        } catch (JSONException e) {
            // On an unparseable order record the ordering flag is cleared and aty is closed; the
            // SDK activity is never started.
            e.printStackTrace();
            setOrdering(false);
            aty.finish();
        }
    }

    /**
     * 检测渠道
     */
    public boolean checkChannel() {
        // The asset is read on every call, so each gated method performs a file read.
        String channel = CommonTools.loadAssetText(KLOkApplication.getInstance().getResources(), "config.txt");
        Log.i(TAG, "channel: " + channel);
        return channelCode.equals(channel);
    }

    /**
     * 是否免费播放时间或者首播前6首
     */
    private boolean isStillFree() {
        boolean result = false;
        // Example: 10,000 ms after the last play start the user is free regardless of the count;
        // at 15,000 ms or later the stored count decides.
        if (System.currentTimeMillis() - startPlayTime < 15 * 1000) {
            Log.i(TAG, "isStillFree: true");
            result = true;
        } else {
            // addPlayingCount caps the count at 6, and it persists across launches, so after six
            // plays only the time window returns true.
            if (getPlayedCount() < 6) {
                Log.i(TAG, "isStillFree: true");
                result = true;
            } else {
                Log.i(TAG, "isStillFree: false");
                result = false;
            }
        }
        return result;
    }

    /**
     * 获得系统中已播放歌曲的首数
     */
    public int getPlayedCount() {
        // Reads the key that addPlayingCount writes, defaulting to 0 before any play.
        SharedPreferences sp = KLOkApplication.getInstance().getSharedPreferences("kareok_preference.dat", Context.MODE_PRIVATE);
        int count = sp.getInt("kareok_play_count", 0);
        return count;
    }

    /**
     * 累计播放歌曲首数，最多累计至6首
     */
    private void addPlayingCount() {
        SharedPreferences sp = KLOkApplication.getInstance().getSharedPreferences("kareok_preference.dat", Context.MODE_PRIVATE);
        int count = sp.getInt("kareok_play_count", 0);
        SharedPreferences.Editor editor = sp.edit();
        // Once the count reaches 6 nothing more is written; commit saves synchronously.
        if (count < 6) {
            editor.putInt("kareok_play_count", ++count);
            editor.commit();
        }
    }

    /**
     * 记录播放初始化信息
     */
    public void initPlayerInfo() {
        if (!checkChannel()) {
            return;
        }
        // Every call counts one play and restarts the 15-second free window.
        addPlayingCount();
        initStartPlayTime();
    }

    /**
     * 记录开始播放的时间戳
     */
    private void initStartPlayTime() {
        startPlayTime = System.currentTimeMillis();
    }

    /**
     * 跳转过订购界面且未订购时结束Activity
     */
    public void finishActivity(Activity aty) {
        if (!checkChannel()) {
            return;
        }
        // Finishes aty only when the order screen was shown and no subscription has been recorded.
        if (isJumped() && !isOrdered()) {
            aty.finish();
        }
    }

    /**
     * 释放单例
     */
    public void destroy() {
        // Drops only the static reference; existing holders keep the old object, and the stored
        // play count is unchanged.
        mInstance = null;
    }

}

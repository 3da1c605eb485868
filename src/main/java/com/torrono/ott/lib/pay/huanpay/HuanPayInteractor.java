/*
 * Selects and resets a Huan payment order helper for the current product, inside a lazily created
 * shared interactor. The private constructor copies the activity, channel, product and callback
 * into inherited fields and then calls initLorrerenOrderUtils, which reads those fields.
 * getInstance builds the single instance under a lock, so the arguments of any later call are
 * ignored. Both init methods match the stored product id against fixed identifiers, assign mPay
 * from HuanPayOrderUtilNew.getInstance and call reset on it. A product that matches nothing leaves
 * mPay unchanged.
 */
package com.torrono.ott.lib.pay.huanpay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.torrono.ott.lib.pay.interfaces.AbstractPayInteractor;
import com.torrono.ott.lib.pay.interfaces.IPayCallback;

public class HuanPayInteractor extends AbstractPayInteractor {

    private static final String TAG = HuanPayInteractor.class.getSimpleName();

    /**
     * Shared instance; the shown code sets it once and never clears it, so it keeps the first
     * Activity and callback it was given.
     */
    private static HuanPayInteractor INSTANCE = null;

    private HuanPayInteractor(Activity act, String channelId, String productId, IPayCallback payCallback) {

        Log.i(TAG, "channelId->" + channelId + ",productId->" + productId);

        mAct = act;

        mChannelId = channelId;

        mProductId = productId;

        mPayCallback = payCallback;

        // Must run after the four assignments above, because the init method reads these fields
        // and returns early if any is null or empty.
        initLorrerenOrderUtils();
    }

    public static HuanPayInteractor getInstance(Activity act, String channelId, String productId, IPayCallback payCallback) {
        // The second null check inside the lock stops two threads that both saw null from each
        // building an instance.
        if (INSTANCE == null) {
            synchronized (HuanPayInteractor.class) {
                if (null == INSTANCE) {
                    INSTANCE = new HuanPayInteractor(act, channelId, productId, payCallback);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 根据产品ID初始化支付工具
     */
    @Override
    @JavascriptInterface
    public void initLorrerenOrderUtils() {

        Log.i(TAG, "mProductId->" + mProductId);

        // If any required value is missing, the method returns without creating or resetting mPay.
        if (null == mAct || TextUtils.isEmpty(mChannelId) ||
                TextUtils.isEmpty(mProductId) || null == mPayCallback) {
            return;
        }

        // Accepts either the package-style id or its short alias; the two groups share no strings,
        // so at most one block assigns mPay.
        if ("com.torrono.kalaok2".equals(mProductId) || "blkg".equals(mProductId)) {

            mPay = HuanPayOrderUtilNew.getInstance(mAct, mChannelId, mProductId,
                    "YOUR_HUAN_PAY_APP_ID_BLKG",
                    "YOUR_HUAN_PAY_CHANNEL_NO_BLKG",
                    mPayCallback);
        }

        if ("com.torrono.ott.health".equals(mProductId) || "xfjst".equals(mProductId)) {

            mPay = HuanPayOrderUtilNew.getInstance(mAct, mChannelId, mProductId,
                    "YOUR_HUAN_PAY_APP_ID_HEALTH",
                    "YOUR_HUAN_PAY_CHANNEL_NO_HEALTH",
                    mPayCallback);
        }

        // Resets whichever helper mPay holds, including one set by an earlier call when no product
        // matched this time.
        if (null != mPay) {
            mPay.reset();
        }
    }

    /**
     * 供js调用，根据当前产品ID初始化支付工具
     */
    @Override
    @JavascriptInterface
    public void initLorrerenOrderUtils(String channelId, String productId) {

        // This overload uses the stored mChannelId and mProductId, not its parameters, and matches
        // only the package-style ids, not the short aliases.
        Log.i(TAG, "mProductId->" + mProductId);

        if (null == mAct || null == mPayCallback) {
            return;
        }

        if ("com.torrono.kalaok2".equals(mProductId)) {

            mPay = HuanPayOrderUtilNew.getInstance(mAct, mChannelId, mProductId,
                    "YOUR_HUAN_PAY_APP_ID_BLKG",
                    "YOUR_HUAN_PAY_CHANNEL_NO_BLKG",
                    mPayCallback);
        }

        if ("com.torrono.ott.health".equals(mProductId)) {

            mPay = HuanPayOrderUtilNew.getInstance(mAct, mChannelId, mProductId,
                    "YOUR_HUAN_PAY_APP_ID_HEALTH",
                    "YOUR_HUAN_PAY_CHANNEL_NO_HEALTH",
                    mPayCallback);
        }

        if (null != mPay) {
            mPay.reset();
        }
    }

}

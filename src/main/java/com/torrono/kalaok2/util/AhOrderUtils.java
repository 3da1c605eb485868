/*
 * Holds process-wide flags for an order and billing flow that is active only when the config.txt
 * asset reads "anhui_mohe". checkPerm posts a main-thread request with code 25 that checks an
 * existing order for the box code. orderProduct posts a request with code 26 for a monthly
 * product, and both hand the response to the caller's listener. checkOrder triggers orderProduct
 * once playback has run at least 10 seconds and no check, order or URL request is pending. init
 * resets the per-flow flags, and finishActivity closes the activity when a jump happened without
 * an order.
 */
package com.torrono.kalaok2.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.kalaok2.HomeModel;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.https.OnHttpResponseListener;
import com.torrono.kalaok2.widget.OrderDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class AhOrderUtils {

    public static final String TAG = AhOrderUtils.class.getCanonicalName();
    private static AhOrderUtils mInstance = null;
    private boolean mIsOrder = false;
    private boolean mIsChecking = false;
    /**
     * Defaults to true; setIsBilling can change it only when the channel check passes.
     */
    private boolean mIsBilling = true;
    /**
     * Set true by orderProduct when it sends its request and cleared by init or directly by
     * callers, since it is public; while true, checkOrder does nothing.
     */
    public  boolean mIsGetUrling = false;

    private boolean mIsJump = false;
    /**
     * Lazily creates the single shared instance that holds all of the flags.
     */
    public static AhOrderUtils getInstance(){

        if(mInstance == null){
            mInstance = new AhOrderUtils();
        }
        return mInstance;
    }

    public boolean isBilling() {
        return mIsBilling;
    }

    public void setIsBilling(boolean mIsBilling) {
        if(checkChannel()){
            this.mIsBilling = mIsBilling;
        }
    }
    public void setIsCheck(boolean isCheck) {

        this.mIsChecking = isCheck;
    }

    public boolean getIsCheck(){

        return this.mIsChecking;
    }

    public void setIsOrder(Boolean isOrder) {
        this.mIsOrder = isOrder;
    }

    public boolean getIsOrder(){
        return this.mIsOrder;
    }

    public boolean isJump() {
        return mIsJump;
    }

    public void setJump(boolean mIsJump) {
        this.mIsJump = mIsJump;
    }
    public void checkOrder(final long mStartPlayTime, final OrderDialog orderDialog, final OnHttpResponseListener listener, final Context context){

        if(checkChannel()){

            // Math.abs counts the gap in either direction. Example: with play started at t, a call
            // at t+9000 ms orders nothing and a call at t+10000 ms orders, provided no jump,
            // check, order or URL request is pending.
            if(!isJump() && Math.abs(System.currentTimeMillis() - mStartPlayTime) >= 10000 && !getIsCheck()
                    && !getIsOrder() && !mIsGetUrling){
                orderProduct(orderDialog,context,listener);
            }

        }
    }
    public void checkPerm(final OrderDialog mOrderDialog, final Context mContext, final OnHttpResponseListener listener){
        // The flag checks run inside the posted Runnable on the main thread, so they see the flags
        // as they stand when it runs, not when checkPerm was called.
        Handler mRunnableHandler = new Handler(Looper.getMainLooper());
        mRunnableHandler.post(new Runnable() {
            @Override
            public void run() {
                if(checkChannel() && isBilling() && !getIsOrder()
                        && !getIsCheck()
                        && (mOrderDialog == null || !mOrderDialog.isShowing())){
                    String stbCode = HomeModel.getOrderId(mContext);
                    if(!TextUtils.isEmpty(stbCode)){
                        // Set before sending so further checkPerm calls are blocked until
                        // setIsCheck(false) or init clears it.
                        setIsCheck(true);
                        JSONObject req = new JSONObject();
                        try {
                            Log.e(TAG,"=================="+stbCode);
                            req.put("stbCode",stbCode);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        KLOkApplication.getInstance().getHttpRequest().post(25, listener, req.toString(), null);
                    }

                }
            }
        });
    }

    public boolean checkChannel(){
        // Reads the asset on every call and compares its text exactly with "anhui_mohe".
        return CommonTools.loadAssetText(KLOkApplication.getInstance().getResources(),"config.txt").equals("anhui_mohe");
    }


    public void finishActivity(Activity activity){

        if(isJump() && !getIsOrder()){
            activity.finish();
        }
    }

    public void init(){

        setIsCheck(false);
        setIsOrder(false);
        mIsGetUrling = false;
        setJump(false);
    }

    public void orderProduct(final OrderDialog mOrderDialog, final Context context, final OnHttpResponseListener listener ){

        Handler mRunnableHandler = new Handler(Looper.getMainLooper());

        mRunnableHandler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike checkPerm, this does not recheck the channel or the order and check
                // flags; checkOrder does those checks before calling it.
                if(isBilling() && (mOrderDialog == null || !mOrderDialog.isShowing())){
                    String stbCode = HomeModel.getOrderId(context);
                    if(!TextUtils.isEmpty(stbCode)){
                        // Marks a URL request as in flight so checkOrder stops calling this until
                        // the flag is cleared.
                        mIsGetUrling = true;
                        JSONObject req = new JSONObject();
                        try {
                            req.put("stbCode",stbCode);
                            req.put("productCode","monthly");
                            req.put("hd",1);
                            req.put("stbType","obbetia");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        KLOkApplication.getInstance().getHttpRequest().post(26, listener, req.toString(), null);

                    }
                }
            }
        });
    }

}

/*
 * Drives an ordering flow that reads a server reply carrying session, product and package details,
 * hands them to an external payment app by broadcast, then waits for that app's result broadcast.
 * One shared instance comes from getInstance, whose constructor registers the result receiver;
 * release unregisters it and drops the instance. processOrderNumber checks the reply and calls
 * order only when cp_id, products and package_name are all present. The receiver reports a result
 * only for the session id that order sent.
 */
package com.torrono.ott.lib.pay.guizhou_cct;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.ott.lib.pay.OrderUtil;
import com.torrono.ott.lib.pay.util.OrderCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class GuiZhouCctOrderUtil extends OrderUtil {
    private static GuiZhouCctOrderUtil mInstance;  
    private static Context mCon;
    
    private String mAction = null;
    private String mCpId = null;
    private String mSessionId = null;
    private String mPackageName = null;
    private String mProductList = null;
    private String mExData = null;
    
    /**
     * Stores the callback, product and channel in the base class's fields and registers the result
     * receiver on the given context.
     */
    private GuiZhouCctOrderUtil(Context con, OrderCallback callback, String productID, String channelID) {
        mOrderCallback = callback;
		mProductID = productID;
		mChannelID = channelID;
		mCon = con;
		initOrderCallback();
	}
	
	/**
	 * The receiver field is assigned by its initializer before the constructor body runs, so it is
	 * already set when this registers it.
	 */
	private void initOrderCallback() {
		//注册监听订购返回事件
		IntentFilter filter = new IntentFilter("com.starcor.gzgd.app.authorities.pay.result");
		if (receiver != null) {
			mCon.registerReceiver(receiver, filter);
		}
	}

    /**
     * Later calls replace the callback, channel and context but keep the product id from the first
     * creation, since only the constructor sets mProductID.
     */
    public static GuiZhouCctOrderUtil getInstance(Context con, OrderCallback callback, String productID, String channelID) {
        if (mInstance == null) {
            mInstance = new GuiZhouCctOrderUtil(con, callback, productID, channelID);
        } else {
            mOrderCallback = callback;
            mChannelID = channelID;
            mCon = con;
        }
        return mInstance;
    }
    
    @Override
    public void reset() {
        super.reset();
        mPayStatus = null;
    }
    
    /**
     * Setting mInstance to null lets the next getInstance build a new instance, which registers
     * its own receiver.
     */
    @Override
    public void release() {
        super.release();
        mInstance = null;
        if (receiver != null) {
			mCon.unregisterReceiver(receiver);
		}
    }

    @Override
    protected void processOrderNumber(String responseContent) {
        Log.i("info", "responseContent-->"+responseContent);
        if (!TextUtils.isEmpty(responseContent)) {
            try {
                JSONObject json = new JSONObject(responseContent);
                // optInt yields 0 when code is missing, so a reply without a code field is read
                // like a success. The checks below run whether or not code was 0.
                int code = json.optInt("code");
                if (code == 0) {
                    mAction = json.optString("action");
                    mSessionId = json.optString("session_id");
                    mCpId = json.optString("cp_id");
                    mPackageName = json.optString("package_name");
                    mProductList = json.optString("products");
                    mExData = json.optString("ex_data");
                    
                }
                // Required fields are checked in the order cp_id, products, package_name. The
                // first empty one fails the order, clears the stored reply fields and ends
                // ordering.
                if (TextUtils.isEmpty(mCpId)) {
                    callbackOrderResult(100002, 110008, " response order id is null");
                    mAction = null;
                    mSessionId = null;
                    mPackageName = null;
                    mProductList = null;
                    mExData = null;
                    mIsOrdering = false;
                } else if (TextUtils.isEmpty(mProductList)) {
                    callbackOrderResult(100002, 110011, " mProductList is null");
                    mAction = null;
                    mSessionId = null;
                    mPackageName = null;
                    mCpId = null;
                    mExData = null;
                    mIsOrdering = false;
                } else if (TextUtils.isEmpty(mPackageName)) {
                    callbackOrderResult(100002, 110023, " mPackageName is null");
                    mAction = null;
                    mSessionId = null;
                    mProductList = null;
                    mCpId = null;
                    mExData = null;
                    mIsOrdering = false;
                } else {
                    order();
                }
            } catch (JSONException e) {
                mIsOrdering = false;
                callBackException(100002, 110013, e);
            }
        } else {
            mIsOrdering = false;
            callbackOrderResult(100002, 110009, " response content is null ");
        }
    }
    /**
     * Broadcasts the stored reply fields under the action taken from the reply; the outcome comes
     * back through receiver.
     */
    private void order() {
        Intent intent = new Intent();
        intent.setAction(mAction); 
    	intent.putExtra("session_id", mSessionId);
    	intent.putExtra("cp_id", mCpId);
    	intent.putExtra("package_name", mPackageName);
    	intent.putExtra("products", mProductList);
    	intent.putExtra("ex_data", mExData);
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	mCon.sendBroadcast(intent);
    	
    }
	
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {			
			String state = intent.getStringExtra("state");
			String reason = intent.getStringExtra("reason");
			String session_id = intent.getStringExtra("session_id");
			Log.i("info", "reason-->"+reason+",session_id-->"+session_id+",state-->"+state);
			// Results from other or stale sessions are ignored, as is any result that arrives
			// before a session id has been stored.
			if (mSessionId == null || !mSessionId.equals(session_id)) {
				return;
			}
			// Only state "0" counts as paid and ends ordering; any other state reports the reason
			// and leaves mIsOrdering unchanged.
			if("0".equals(state)){
				mIsOrdering = false;
				mIsOrdered = true;
				callbackOrderResult(102, 0, " success &session_id="+session_id);
			} else {
				callbackOrderResult(102, 110017, reason);
			}
		}
	};
	
}

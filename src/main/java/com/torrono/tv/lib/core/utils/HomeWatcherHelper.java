/*
 * Single shared instance that turns home-key broadcasts into calls to one callback. register
 * subscribes a receiver to the system close-dialogs action and to two PRESS_HOME actions, and
 * unregister removes it. When one of those broadcasts arrives, the receiver calls whichever
 * callback setOnHomeCallback stored last.
 */
package com.torrono.tv.lib.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

public class HomeWatcherHelper {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    private static HomeWatcherHelper INSTANCE;

    private Context mContext;
    private IOnHomePressedCallback mOnHomePressedCallback;

    /**
     * Keeps the context from the first getInstance call for the life of the instance; later calls
     * return the same object and ignore their argument.
     */
    private HomeWatcherHelper(Context context) {
        mContext = context;
    }

    public static HomeWatcherHelper getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (HomeWatcherHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HomeWatcherHelper(context);
                }
            }
        }
        return INSTANCE;
    }

    public void register() {
        if (mContext != null) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

            filter.addAction("com.unionman.action.PRESS_HOME");

            filter.addAction("com.torrono.action.PRESS_HOME");
            // The receiver is registered on the stored context, so unregister must use the same
            // context, which it does through mContext.
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    public void unregister() {
        if (mContext != null) {
            // Android throws IllegalArgumentException if this receiver was not registered first.
            mContext.unregisterReceiver(mReceiver);
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Every received broadcast logs its action and reason before any filtering.
            Log.i("wtf", "HomeReceiver:action-->" + action);
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            Log.i("wtf", "HomeReceiver:reason-->" + reason);

            if ("com.unionman.action.PRESS_HOME".equals(action)) {
                if (mOnHomePressedCallback != null) {
                    mOnHomePressedCallback.onHomePressed();
                }
            }

            if ("com.torrono.action.PRESS_HOME".equals(action)) {
                if (mOnHomePressedCallback != null) {
                    mOnHomePressedCallback.onHomePressed();
                }
            }

            // The reason "homekey" and a missing or empty reason both count as a home press; any
            // other reason is ignored. The two checks cannot both be true, so at most one callback
            // runs per broadcast.
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason) && mOnHomePressedCallback != null) {
                    mOnHomePressedCallback.onHomePressed();
                }

                if (TextUtils.isEmpty(reason) && mOnHomePressedCallback != null) {
                    mOnHomePressedCallback.onHomePressed();
                }
            }
        }
    };

    /**
     * Only one callback is held; a new one replaces the old, and null silences home presses.
     */
    public void setOnHomeCallback(IOnHomePressedCallback callback) {
        mOnHomePressedCallback = callback;
    }

    public interface IOnHomePressedCallback {
        void onHomePressed();
    }
}

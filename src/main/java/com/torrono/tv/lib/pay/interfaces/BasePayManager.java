package com.torrono.tv.lib.pay.interfaces;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BasePayManager extends BroadcastReceiver {

    public static int defaultRetCode = -1;

    /**
     * 回调接口
     */
    public interface ResultCallback {
        void onResult(int retCode, String response);
    }

    public ResultCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {

        // If the intent is null, the code stays defaultRetCode and the action stays null.
        int code = BasePayManager.defaultRetCode;
        String content = "";
        String action = null;
        if (intent != null) {
            // A missing retCode extra falls back to defaultRetCode (-1 unless reassigned).
            code = intent.getIntExtra("retCode", code);
            // A missing response extra yields null and replaces the empty-string default.
            content = intent.getStringExtra("response");
            action = intent.getAction();
        }

        Log.i("BasePayManager", "retCode=" + code + ",response=" + content + ",action=" + action);

        // The callback is optional, so with none set the result is only logged.
        if (callback != null) {
            callback.onResult(code, content);
        }
    }

}

/*
 * Shows centered toasts through one Toast created when the class loads, so a new message replaces
 * the text of that same toast instead of queuing another. init does nothing itself, but calling it
 * forces class loading, and so the creation of that Toast, at a moment the caller chooses.
 */
package com.torrono.ott.blkg.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.torrono.androidframework.TvApplicationLike;

public class ToastUtil {
    private static Toast instance = null;

    private ToastUtil() {

    }

    static {
        // Runs once, on first use of the class; TvApplicationLike.getAppContext must already
        // return a context by then.
        instance = Toast.makeText(TvApplicationLike.getAppContext(), "", Toast.LENGTH_SHORT);
    }

    /**
     * 预先加载Toast
     */
    public static void init() {
        //调用时触发类的静态代码块
    }

    public static void showToast(final CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(final int resId) {
        showToast(resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(final CharSequence text, int duration) {
        // Null or empty text is skipped; the resource-id overload has neither this check nor the
        // main-thread fallback.
        if (TextUtils.isEmpty(text)) {
            //不显示空Toast
            return;
        }
        try {
            instance.setText(text);
            instance.setGravity(Gravity.CENTER, 0, 0);
            instance.show();
        } catch (Exception e) {
            // Fallback: a new Toast is made and shown on the main thread, so the calling thread
            // needs no Looper of its own and does not wait.
            new Handler(Looper.getMainLooper()).post(() -> {
                Toast t = Toast.makeText(TvApplicationLike.getAppContext(), text, Toast.LENGTH_SHORT);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            });
        }
    }

    public static void showToast(final int resId, int duration) {
        instance.setText(resId);
        instance.setGravity(Gravity.CENTER, 0, 0);
        instance.setDuration(duration);
        instance.show();
    }
}

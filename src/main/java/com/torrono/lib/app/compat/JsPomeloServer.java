package com.torrono.lib.app.compat;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import java.lang.ref.WeakReference;

/**
 * Singleton bridge. The first activity passed is held weakly, and init accepts a port but does nothing
 * with it.
 */
public class JsPomeloServer {
    private static final String TAG = "JsPomeloServer";
    private WeakReference<Activity> mActRef;
    private static JsPomeloServer mInstance;

    private JsPomeloServer(Activity activity){
        this.mActRef = new WeakReference<Activity>(activity);
    }

    public static JsPomeloServer getInstance(Activity activity) {
        if (mInstance == null) {
            synchronized (JsPomeloServer.class) {
                if (mInstance == null) {
                    mInstance = new JsPomeloServer(activity);
                }
            }
        }
        return mInstance;
    }

    // 空实现
    @JavascriptInterface
    public void init(String port){
    }
}

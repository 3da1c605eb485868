package com.torrono.lib.app.compat;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * Singleton bridge. The first activity passed is kept, and init accepts a port but does nothing
 * with it.
 */
public class JsPomeloServer {
    private static final String TAG = "JsPomeloServer";
    private Activity mAct;
    private static JsPomeloServer mInstance;

    private JsPomeloServer(Activity activity){
        this.mAct = activity;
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

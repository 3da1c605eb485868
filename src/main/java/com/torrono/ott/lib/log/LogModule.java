/*
 * Lets WebView JavaScript configure and upload logs. One call parses a JSON config into a Builder
 * and reruns LogConfig.init; the other sets the Builder's upload url and starts
 * LogManager.uploadLog.
 */
package com.torrono.ott.lib.log;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;

/**
 * 单例模式，供js调用的日志配置与上传接口
 */
public class LogModule {

    public static final String MARK = "LogModule";

    private final String TAG = getClass().getName();

    private static volatile LogModule mInstance;

    private Context ctx;

    private Builder builder;


    public LogModule(Context context) {
        ctx = context;
    }

    /**
     * Double-checked locking on the volatile field; the context from the first call is kept and
     * later contexts are ignored.
     */
    public static LogModule getInstance(Context context) {
        if (mInstance == null) {
            synchronized (LogModule.class) {
                if (mInstance == null) {
                    mInstance = new LogModule(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 供h5 js调用，通过json设置日志配置
     */
    @JavascriptInterface
    @Deprecated
    public void setLogConfig(String logConfigJson) {
        if (!TextUtils.isEmpty(logConfigJson)) {
            try {
                Gson gson = new Gson();
                // Gson matches JSON keys to Builder field names, e.g.
                // {"isCache":true,"cacheDay":7}; a parse failure is caught and logged as an error.
                builder = gson.fromJson(logConfigJson, Builder.class);
                LogConfig.init(ctx, builder);
            } catch (Exception e) {
                LTLog.e(TAG, " >>> " + e.getMessage());
            }
        } else {
            LTLog.w(TAG, " >>> logConfigJson is null");
        }
    }



    @JavascriptInterface
    public void uploadLog(String upLoadUrl) {

        if (LogConfig.getBuilder() != null && !TextUtils.isEmpty(upLoadUrl)) {
            // The new url applies only while LogManager holds no non-empty url from setUrl, since
            // UploadThread prefers that one.
            LogConfig.getBuilder().setUpLoadUrl(upLoadUrl);
            LogManager.uploadLog();
        } else {
            LTLog.w(TAG, " >>> builder is null or upLoadUrl is null");
        }
    }
}

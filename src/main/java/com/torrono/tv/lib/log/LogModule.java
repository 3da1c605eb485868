/*
 * Exposes logging setup and upload to page JavaScript through @JavascriptInterface methods.
 * setLogConfig parses a JSON string into a new Builder and runs LogConfig.init with it. uploadLog
 * sets the upload address on the current shared builder and triggers LogManager.uploadLog.
 * getInstance keeps one shared instance, built with the first Context passed; the constructor is
 * also public.
 */
package com.torrono.tv.lib.log;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

public class LogModule {
    public static final String MARK = "LogModule";
    private final String TAG = getClass().getName();
    private Builder builder;
    private Context ctx;

    public LogModule(Context ctx) {
        this.ctx = ctx;
    }

    private static volatile LogModule mInstance;

    /**
     * The first Context passed is kept; later calls ignore theirs.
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
     * 外部日志配置类
     * <p/>
     * String config = {"" +
     * "\"cacheDay\":3,\"cachePath\":\"LorrerenCache\"," +
     * "\"fileSize\":51200,\"isCache\":true,\"isLogDebugMode\":true,\"isMasterSwitch\":true," +
     * "\"isUpload\":true,\"logLevel\":5,\"prefix\":\"\",\"suffix\":\".log\",\"upLoadUrl\":\"\"" +
     * "}"};
     */
    @JavascriptInterface
    @Deprecated
    public void setLogConfig(String logConfigJson) {
        if (!TextUtils.isEmpty(logConfigJson)) {
            try {
                JSONObject jsonObject = new JSONObject(logConfigJson);
                builder = new Builder();
                // The opt* calls return 0, "" or false for missing keys, so an absent key
                // overrides the Builder default. For example, omitting "isMasterSwitch" turns
                // logging off, and omitting "prefix" names the file from the suffix alone.
                builder.setCacheDay(jsonObject.optInt("cacheDay"));
                builder.setCachePath(jsonObject.optString("cachePath"));
                builder.setFileSize(jsonObject.optInt("fileSize"));
                builder.setCache(jsonObject.optBoolean("isCache"));
                builder.setLogDebugMode(jsonObject.optBoolean("isLogDebugMode"));
                builder.setMasterSwitch(jsonObject.optBoolean("isMasterSwitch"));
                builder.setUpload(jsonObject.optBoolean("isUpload"));
                builder.setLogLevel(jsonObject.optInt("logLevel"));
                builder.setPrefix(jsonObject.optString("prefix"));
                builder.setSuffix(jsonObject.optString("suffix"));
                builder.setUpLoadUrl(jsonObject.optString("upLoadUrl"));
                // 初始化LOG管理者
                LogConfig.init(ctx, builder);
            } catch (Exception e) {
                LTLog.e(TAG, " >>> " + e.getMessage());
            }
        } else {
            LTLog.w(TAG, " >>> logConfigJson is null");
        }
    }

    /**
     *
     * 上传日志.
     * @param upLoadUrl 日志上传地址
     */
    @JavascriptInterface
    public void uploadLog(String upLoadUrl) {
        // Needs a prior successful init; the new url stays on the shared builder for later
        // uploads.
        if (LogConfig.getBuilder() != null && !TextUtils.isEmpty(upLoadUrl)) {
            LogConfig.getBuilder().setUpLoadUrl(upLoadUrl);
            LogManager.uploadLog();
        } else {
            // 配置为空,或者上传地址为空.
            LTLog.w(TAG, " >>> builder is null or upLoadUrl is null");
        }
    }


}

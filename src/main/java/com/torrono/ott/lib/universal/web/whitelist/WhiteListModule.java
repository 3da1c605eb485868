/*
 * Exposes whitelist storage to JavaScript in a WebView. The page can save, clear and read a
 * whitelist JSON kept in SpUtil under one key, and each saved list is also handed to the shared
 * WhiteFilter. isCanLoad lets native code check a URL, and urlLoadCallback builds the script call
 * that passes a URL back to the page.
 */
package com.torrono.ott.lib.universal.web.whitelist;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.torrono.ott.lib.log.LTLog;
import com.torrono.ott.lib.universal.common.config.SpUtil;

/**
 * @ClassName: WhiteListModule
 * @Description: 白名单 请求接口
 */
public class WhiteListModule {
    private final String TAG = getClass().getName();
    public static String MARK = "WhiteListModule";
    private static String key = "WhiteListModule";

    private WhiteEnt whiteEnt;
    private Context ctx;

    public WhiteListModule(Context ctx) {
        this.ctx = ctx;
    }

    @JavascriptInterface
    public void addWhiteList(String urlWhiteJson) {
        if (!TextUtils.isEmpty(urlWhiteJson)) {
            // The stored default is the key text itself, so the write is skipped only when the
            // same JSON, or exactly that text, is already stored.
            if (!urlWhiteJson.equals(SpUtil.get(ctx, key, key))) { // 和本地数据不相等时候
                SpUtil.put(ctx, key, urlWhiteJson);
            }
            //把数据交给 白名单处理类去管理
            WhiteFilter.getInstance().addWhite(urlWhiteJson);
        } else {
            LTLog.w(TAG, " >>> whiteListJson is null");
        }
    }

    @JavascriptInterface
    public void cleaWhiteListr() {
        if (!TextUtils.isEmpty(key)) {
            // Only the stored JSON is cleared; entries already merged into WhiteFilter stay in
            // memory.
            SpUtil.remove(ctx, key);
        } else {
            LTLog.w(TAG, " >>> key is null");
        }
    }

    @JavascriptInterface
    public String getWhiteListr() {
        String whiteListJson = null;
        if (!TextUtils.isEmpty(key)) {
            // When nothing is stored, this returns the key text rather than null.
            whiteListJson = (String) SpUtil.get(ctx, key, key);
        } else {
            LTLog.w(TAG, " >>> key is null");
        }
        return whiteListJson;
    }

    public String urlLoadCallback(String url) {
        // 转义后放入js字符串参数
        String safeUrl = url == null ? null : url.replace("\\", "\\\\").replace("'", "\\'");
        // Backslashes are escaped before quotes so the quote escapes are not doubled. A null URL
        // is concatenated as the text null.
        String jsfuntion = "javascript:Epg.filterUrl('" + safeUrl + "')";
        return jsfuntion;
    }

    public boolean isCanLoad(final Context context, final String url) {
        return WhiteFilter.getInstance().isCanLoad(context, url);
    }


}

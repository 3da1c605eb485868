/*
 * Lets page scripts read app configuration through AppConfig and push a JSON object of settings,
 * which is parsed into a string map and applied on the UI thread.
 */
package app.web.bridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.JsonSyntaxException;

import app.config.AppConfig;
import app.core.log.Logger;
import app.json.GsonUtil;

import java.util.HashMap;

public class SettingsJsBridge extends JsBridgeBase {

    public SettingsJsBridge(Activity activity, WebView webView) {
        super(activity, webView);
    }

    /**
     * 获取配置
     *
     * @param key     key
     * @param defaVal 默认值
     * @return 获取配置
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public String getSetValue(String key, String defaVal) {
        Logger.d(tag, "getSetValue() called with: key = [" + key + "], defaultValue = [" + defaVal + "]");
        // Returns the configured value for key, with defaVal passed on for AppConfig to fall back
        // to.
        return AppConfig.getConfigValue(key, defaVal);
    }

    /*-----------------系统设置-----------------*/

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void updateUserSystemSet(final String systemSetMapJson) {
        Logger.d(tag, "updateUserSystemSet() called with: systemSetMapJson = [" + systemSetMapJson + "]");
        // @JavascriptInterface calls arrive on a background thread, so parsing and applying are
        // posted to the UI thread.
        runOnUiThread(() -> {
            HashMap<String, String> systemSetMap = null;
            try {
                systemSetMap = GsonUtil.fromJson(systemSetMapJson, new StringMapTypeToken(this).getType());
            } catch (JsonSyntaxException exception) {
                Logger.e(tag, "updateUserSystemSet: JsonSyntaxException");
            }
            // On JsonSyntaxException systemSetMap stays null, and that null is still passed to
            // applyConfigMap.
            AppConfig.applyConfigMap(systemSetMap);
        });
    }
}

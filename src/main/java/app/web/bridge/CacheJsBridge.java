/*
 * Exposes a key-value cache to JavaScript in the WebView: each @JavascriptInterface method
 * forwards to PrefsUtil with the same store name, so values written by one page can be read by any
 * page that has this bridge. Typed getters pass the caller's default through to PrefsUtil, and
 * encrypted strings go through a separate pair of methods. Page scripts call these methods by
 * name, so renaming one breaks those scripts.
 */
package app.web.bridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.prefs.PrefsUtil;

/**
 * <p>
 * 为H5页提供缓存功能
 */
public class CacheJsBridge extends JsBridgeBase {

    /**
     * Store name shared by every method here; remove and clear are passed only this store.
     */
    private final static String CACHE_NAME = "h5_cache";

    public CacheJsBridge(Activity activity, WebView webView) {
        super(activity, webView);
    }

    /**
     * The unused warning is suppressed because these methods are called from JavaScript through
     * reflection and have no Java caller.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void putInt(String key, int value) {
        PrefsUtil.putInt(CACHE_NAME, key, value);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public int getInt(String key, int defaultValue) {
        return PrefsUtil.getInt(CACHE_NAME, key, defaultValue);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void putString(String key, String value) {
        PrefsUtil.putString(CACHE_NAME, key, value);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public String getString(String key, String defaultValue) {
        return PrefsUtil.getString(CACHE_NAME, key, defaultValue);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void putStringDectyption(String key, String value) {
        PrefsUtil.putEncryptedString(CACHE_NAME, key, value);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public String getStringDecryption(String key, String defaultValue) {
        return PrefsUtil.getDecryptedString(CACHE_NAME, key, defaultValue);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void putLong(String key, long value) {
        PrefsUtil.putLong(CACHE_NAME, key, value);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public long getLong(String key, int defaultValue) {
        return PrefsUtil.getLong(CACHE_NAME, key, defaultValue);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void putFloat(String key, float value) {
        PrefsUtil.putFloat(CACHE_NAME, key, value);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public float getFloat(String key, float defaultValue) {
        return PrefsUtil.getFloat(CACHE_NAME, key, defaultValue);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void putBoolean(String key, boolean value) {
        PrefsUtil.putBoolean(CACHE_NAME, key, value);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public boolean getBoolean(String key, boolean defaultValue) {
        return PrefsUtil.getBoolean(CACHE_NAME, key, defaultValue);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public boolean isKeyExist(String key) {
        return PrefsUtil.contains(CACHE_NAME, key);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void remove(String key) {
        PrefsUtil.remove(CACHE_NAME, key);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void clear() {
        PrefsUtil.clear(CACHE_NAME);
    }
}

/*
 * Holds the app's current and previous entry code and type in a lazily created singleton, and
 * wraps a private SharedPreferences file named sp_blkg for string storage. Each
 * setAccessCodeAndType call shifts the current pair into the source pair before storing the new
 * one, and it mirrors the new pair into Config.
 */
package com.torrono.ott.blkg.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torrono.ott.blkg.Config;

public class AppCacheUtil {
    private static AppCacheUtil instance;
    private String accessCode;
    private String accessType;
    private String sourceCode;
    private String sourceType;

    private AppCacheUtil() {
        // Until a second access pair has been set, the source pair keeps this Config.ENTRY and
        // "entry" default.
        sourceCode = Config.ENTRY;
        sourceType = "entry";
    }

    public static synchronized AppCacheUtil getInstance() {
        if (instance == null) {
            instance = new AppCacheUtil();
        }
        return instance;
    }

    public void setAccessCodeAndType(String accessCode, String accessType) {
        // Example: setting A then B leaves access B and source A. An empty previous value leaves
        // the old source in place, and code and type shift independently of each other.
        if (!TextUtils.isEmpty(this.accessCode)) {
            this.sourceCode = this.accessCode;
        }
        if (!TextUtils.isEmpty(this.accessType)) {
            this.sourceType = this.accessType;
        }
        this.accessCode = accessCode;
        this.accessType = accessType;

        Config.LAST_SOURCE = accessCode;
        Config.LAST_SOURCE_TYPE = accessType;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public String getAccessType() {
        return accessType;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public String getSourceType() {
        return sourceType;
    }

    /**
     * 保存数据
     *
     * @param context 上下文
     * @param key 键
     * @param value 值
     */
    public void save(Context context, String key, String value) {
        if (context != null && !TextUtils.isEmpty(key) && value != null) {
            SharedPreferences sp = context.getSharedPreferences("sp_blkg", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            // commit writes synchronously and blocks the calling thread until the disk write ends.
            editor.commit();
        }
    }

    /**
     * 取出数据
     *
     * @param context 上下文
     * @param key 键
     * @return 值
     */
    public String get(Context context, String key) {
        String value = "";
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences("sp_blkg", Context.MODE_PRIVATE);
            // A missing key, a null context or an empty key all yield an empty string.
            value = sp.getString(key, value);
        }
        return value;
    }
}

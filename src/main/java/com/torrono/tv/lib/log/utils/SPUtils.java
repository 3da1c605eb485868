/*
 * Static wrappers over SharedPreferences for int, long, String, float and boolean values, plus
 * existence checks, removal and clearing. Every method picks its store the same way: the named
 * private file when the context is non-null and SPName is non-empty, otherwise the default
 * preferences of the context. Writes use commit, which saves before returning, and its result is
 * ignored. No state is kept between calls.
 */
package com.torrono.tv.lib.log.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * sharedPreferences操作工具类
 */
public class SPUtils {

    /**
     * Int Param
     */
    public static void putInt(Context context, String SPName, String key, int value) {
        SharedPreferences.Editor mEditor = null;
        // A null or empty SPName falls back to the default preferences, so a write meant for a
        // named file lands in the default store instead.
        if (context != null && !TextUtils.isEmpty(SPName)) {
            SharedPreferences sp = context.getSharedPreferences(SPName, Context.MODE_PRIVATE);
            mEditor = sp.edit();
        } else {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            mEditor = sp.edit();
        }
        if (mEditor != null) {
            mEditor.putInt(key, value);
            // commit writes synchronously, so the call waits on storage; its success flag is
            // dropped.
            mEditor.commit();
        }
    }

    public static int getInt(Context context, String SPName, String key, int defValue) {
        SharedPreferences sp = null;
        if (context != null && !TextUtils.isEmpty(SPName)) {
            sp = context.getSharedPreferences(SPName, Context.MODE_PRIVATE);
        } else {
            sp = PreferenceManager.getDefaultSharedPreferences(context);
        }
        if (sp != null) {
            // Returns defValue only when the key is absent; a key that holds another type makes
            // SharedPreferences throw ClassCastException.
            return sp.getInt(key, defValue);
        } else {
            return -1;
        }
    }

    /**
     * Long Param
     */
    public static void putLong(Context context, String SPName, String key, Long value) {
        SharedPreferences.Editor mEditor = null;
        if (context != null && !TextUtils.isEmpty(SPName)) {
            SharedPreferences sp = context.getSharedPreferences(SPName, Context.MODE_PRIVATE);
            mEditor = sp.edit();
        } else {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            mEditor = sp.edit();
        }
        if (mEditor != null) {
            // value is unboxed here, so a null Long throws NullPointerException before anything is
            // saved.
            mEditor.putLong(key, value);
            mEditor.commit();
        }
    }

    public static long getLong(Context context, String SPName, String key, int defValue) {
        SharedPreferences sp;
        if (context != null && !TextUtils.isEmpty(SPName)) {
            sp = context.getSharedPreferences(SPName, Context.MODE_PRIVATE);
        } else {
            sp = PreferenceManager.getDefaultSharedPreferences(context);
        }
        // defValue is an int widened to long; for example, passing 0 returns 0L when the key is
        // missing.
        return sp.getLong(key, defValue);
    }

    /**
     * String Param
     */
    public static void putString(Context context, String SPName, String key, String value) {
        SharedPreferences.Editor mEditor = null;
        if (context != null && !TextUtils.isEmpty(SPName)) {
            SharedPreferences sp = context.getSharedPreferences(SPName, Context.MODE_PRIVATE);
            mEditor = sp.edit();
        } else {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            mEditor = sp.edit();
        }
        if (mEditor != null) {
            mEditor.putString(key, value);
            mEditor.commit();
        }
    }

    public static String getString(Context context, String SPName, String key, String defValue) {
        SharedPreferences sp;
        if (context != null && !TextUtils.isEmpty(SPName)) {
            sp = context.getSharedPreferences(SPName, Context.MODE_PRIVATE);
        } else {
            sp = PreferenceManager.getDefaultSharedPreferences(context);
        }
        // A missing key returns defValue, which may itself be null.
        return sp.getString(key, defValue);
    }

    /**
     * float Param
     */
    public static void putFloat(Context context, String SPName, String key, float value) {
        SharedPreferences.Editor mEditor = null;
        if (context != null && !TextUtils.isEmpty(SPName)) {
            SharedPreferences sp = context.getSharedPreferences(SPName, Context.MODE_PRIVATE);
            mEditor = sp.edit();
        } else {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            mEditor = sp.edit();
        }
        if (mEditor != null) {
            mEditor.putFloat(key, value);
            mEditor.commit();
        }
    }

    public static float getFloat(Context context, String SPName, String key, float defValue) {
        SharedPreferences sp;
        if (context != null && !TextUtils.isEmpty(SPName)) {
            sp = context.getSharedPreferences(SPName, Context.MODE_PRIVATE);
        } else {
            sp = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return sp.getFloat(key, defValue);
    }

    /**
     * boolean Param
     */
    public static void putBoolean(Context context, String SPName, String key, boolean value) {
        SharedPreferences.Editor mEditor = null;
        if (context != null && !TextUtils.isEmpty(SPName)) {
            SharedPreferences sp = context.getSharedPreferences(SPName, Context.MODE_PRIVATE);
            mEditor = sp.edit();
        } else {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            mEditor = sp.edit();
        }
        if (mEditor != null) {
            mEditor.putBoolean(key, value);
            mEditor.commit();
        }
    }

    public static boolean getBoolean(Context context, String SPName, String key, boolean defValue) {
        SharedPreferences sp;
        if (context != null && !TextUtils.isEmpty(SPName)) {
            sp = context.getSharedPreferences(SPName, Context.MODE_PRIVATE);
        } else {
            sp = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return sp.getBoolean(key, defValue);
    }

    /**
     * 判断SharedPreferences中是否存在该key
     */
    public static boolean isKeyExist(Context context, String SPName, String key) {
        SharedPreferences sp;
        if (context != null && !TextUtils.isEmpty(SPName)) {
            sp = context.getSharedPreferences(SPName, Context.MODE_PRIVATE);
        } else {
            sp = PreferenceManager.getDefaultSharedPreferences(context);
        }
        // True when the key exists with a value of any type, so a typed getter can still fail on a
        // type mismatch.
        return sp.contains(key);
    }

    /**
     * 移除对应Key的信息
     */
    public static void remove(Context context, String SPName, String key) {
        SharedPreferences.Editor mEditor = null;
        if (context != null && !TextUtils.isEmpty(SPName)) {
            SharedPreferences sp = context.getSharedPreferences(SPName, Context.MODE_PRIVATE);
            mEditor = sp.edit();
        } else {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            mEditor = sp.edit();
        }
        if (mEditor != null) {
            // Removing a missing key is harmless, and commit still runs.
            mEditor.remove(key);
            mEditor.commit();
        }
    }

    /**
     * 清空本地存储数据
     */
    public static void removeAllSPData(Context context, String SPName) {
        SharedPreferences.Editor mEditor = null;
        if (context != null && !TextUtils.isEmpty(SPName)) {
            SharedPreferences sp = context.getSharedPreferences(SPName, Context.MODE_PRIVATE);
            mEditor = sp.edit();
        } else {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            mEditor = sp.edit();
        }
        if (mEditor != null) {
            // Clears every key in the chosen store; with an empty SPName that is the whole default
            // preferences file, not a named one.
            mEditor.clear().commit();
        }
    }

}

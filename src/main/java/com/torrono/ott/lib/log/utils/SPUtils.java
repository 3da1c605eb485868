/*
 * Reads and writes typed values in SharedPreferences, with one static method per type plus key
 * checks and removal. Every method picks its store the same way: a private named file when both
 * the context and the file name are present, otherwise the context's default preferences. Writes
 * go through commit, which blocks until the value is on disk; its boolean result is ignored.
 * Values must be read back with the type they were written with, since SharedPreferences throws
 * ClassCastException on a mismatch.
 */
package com.torrono.ott.lib.log.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class SPUtils {

    /**
     * 保存整型的SharedPreference值
     *
     * @param context 上下文
     * @param key     键名
     * @param value   值
     */
    public static void putInt(Context context, String spFileName, String key, int value) {
        SharedPreferences sPreferences = null;
        SharedPreferences.Editor editor = null;
        // TextUtils.isEmpty treats both null and "" as missing, so either one sends the write to
        // the default preferences file instead of a named one.
        if (context != null && !TextUtils.isEmpty(spFileName)) {
            // MODE_PRIVATE keeps the file to the calling app, and repeated calls with the same
            // name share one file.
            sPreferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
            editor = sPreferences.edit();
        } else {
            sPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            editor = sPreferences.edit();
        }
        if (editor != null) {
            editor.putInt(key, value);
            // commit runs on the calling thread, so calling it from the main thread blocks that
            // thread while writing.
            editor.commit();
        }
    }

    /**
     * 获取整型的SharedPreference指定key值
     *
     * @param context 上下文
     * @param key     键名
     * @return
     */
    public static int getInt(Context context, String spFileName, String key, int defValue) {
        SharedPreferences sPreferences = null;
        // Uses the same store choice as putInt, so a value is found only when the same file name
        // is passed here as was used to write it.
        if (context != null && !TextUtils.isEmpty(spFileName)) {
            sPreferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        } else {
            sPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        int value = -1;
        if (sPreferences != null) {
            // Returns defValue when the key is absent.
            value = sPreferences.getInt(key, defValue);
        }
        return value;
    }

    /**
     * 保存长整型的SharedPreference值
     *
     * @param context 上下文
     * @param key     键名
     * @param value   值
     */
    public static void putLong(Context context, String spFileName, String key, Long value) {
        // Keys share one space across types, so writing a long over a key that held an int
        // replaces it, and a later getInt on that key throws.
        SharedPreferences sPreferences = null;
        SharedPreferences.Editor editor = null;
        if (context != null && !TextUtils.isEmpty(spFileName)) {
            sPreferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
            editor = sPreferences.edit();
        } else {
            sPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            editor = sPreferences.edit();
        }
        if (editor != null) {
            editor.putLong(key, value);
            editor.commit();
        }
    }

    /**
     * 获取长整型的SharedPreference指定key值
     *
     * @param context 上下文
     * @param key     键名
     * @return
     */
    public static long getLong(Context context, String spFileName, String key, int defValue) {
        SharedPreferences sPreferences = null;
        if (context != null && !TextUtils.isEmpty(spFileName)) {
            sPreferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        } else {
            sPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        // The int default widens to long, e.g. 5 becomes 5L when the key is missing.
        return sPreferences.getLong(key, defValue);
    }

    // 保存字符串型的SharedPreference值
    public static void putString(Context context, String spFileName, String key, String value) {
        // An empty string is stored as itself and stays distinct from a missing key.
        SharedPreferences sPreferences = null;
        SharedPreferences.Editor editor = null;
        if (context != null && !TextUtils.isEmpty(spFileName)) {
            sPreferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
            editor = sPreferences.edit();
        } else {
            sPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            editor = sPreferences.edit();
        }
        if (editor != null) {
            // The Editor treats a null value as a removal of the key.
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * 获取字符串型的SharedPreference指定key值
     *
     * @param context 上下文
     * @param key     键名
     * @return
     */
    public static String getString(Context context, String spFileName, String key, String defValue) {
        SharedPreferences sPreferences = null;
        if (context != null && !TextUtils.isEmpty(spFileName)) {
            sPreferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        } else {
            sPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        // Returns defValue, which may itself be null, when the key is missing.
        return sPreferences.getString(key, defValue);

    }

    /**
     * Same store selection and synchronous commit as putInt, for float values.
     */
    public static void putFloat(Context context, String spFileName, String key, float value) {
        SharedPreferences sPreferences = null;
        SharedPreferences.Editor editor = null;
        if (context != null && !TextUtils.isEmpty(spFileName)) {
            sPreferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
            editor = sPreferences.edit();
        } else {
            sPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            editor = sPreferences.edit();
        }
        if (editor != null) {
            editor.putFloat(key, value);
            editor.commit();
        }
    }

    /**
     * 获取浮点型的SharedPreference指定key值
     *
     * @param context 上下文
     * @param key     键名
     * @return
     */
    public static float getFloat(Context context, String spFileName, String key, float value) {
        SharedPreferences sPreferences = null;
        if (context != null && !TextUtils.isEmpty(spFileName)) {
            sPreferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        } else {
            sPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        // The last argument is the default returned for a missing key.
        return sPreferences.getFloat(key, value);
    }

    /**
     * 保存布尔型的SharedPreference值
     *
     * @param context 上下文
     * @param key     键名
     * @param value   值
     */
    public static void putBoolean(Context context, String spFileName, String key, boolean value) {
        SharedPreferences sPreferences = null;
        SharedPreferences.Editor editor = null;
        if (context != null && !TextUtils.isEmpty(spFileName)) {
            sPreferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
            editor = sPreferences.edit();
        } else {
            sPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            editor = sPreferences.edit();
        }
        if (editor != null) {
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    /**
     * 获取SharedPreference指定key值
     *
     * @param context 上下文
     * @param key     键名
     * @return
     */
    public static boolean getBoolean(Context context, String spFileName, String key, boolean defValue) {
        SharedPreferences sPreferences = null;
        if (context != null && !TextUtils.isEmpty(spFileName)) {
            sPreferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        } else {
            sPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        // Returns defValue for a missing key, e.g. getBoolean(ctx, "cfg", "k", true) yields true
        // before any putBoolean for k.
        return sPreferences.getBoolean(key, defValue);
    }

    /**
     * 检查key存在与否
     *
     * @param context    上下文
     * @param spFileName spfile
     * @param key        键名
     * @return 存在与否 boolean
     */
    public static boolean isKeyExist(Context context, String spFileName, String key) {
        // Uses the same file rule, so checking with a different name than the writer used reports
        // false.
        SharedPreferences sPreferences = null;
        if (context != null && !TextUtils.isEmpty(spFileName)) {
            sPreferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        } else {
            sPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        // contains reports presence regardless of the stored type, so it can guard a typed getter
        // against a missing key but not against a type mismatch.
        return sPreferences.contains(key);
    }

    /**
     * @Title: remove
     * 删除指定SharedPreference键值对 void
     */
    public static void remove(Context context, String spFileName, String key) {
        SharedPreferences sPreferences = null;
        SharedPreferences.Editor editor = null;
        if (context != null && !TextUtils.isEmpty(spFileName)) {
            sPreferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
            editor = sPreferences.edit();
        } else {
            sPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            editor = sPreferences.edit();
        }
        if (editor != null) {
            // Removing an absent key changes nothing, though commit still runs.
            editor.remove(key);
            editor.commit();
        }
    }

    /**
     * Clears every key in the selected store, not a single key; with a null or empty spFileName
     * the whole default preferences file is wiped.
     */
    public static void removeAllSPData(Context context, String spFileName) {
        SharedPreferences sPreferences = null;
        SharedPreferences.Editor editor = null;
        if (context != null && !TextUtils.isEmpty(spFileName)) {
            sPreferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
            editor = sPreferences.edit();
        } else {
            sPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            editor = sPreferences.edit();
        }
        if (editor != null) {
            editor.clear().commit();
        }
    }
}

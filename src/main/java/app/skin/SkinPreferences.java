/*
 * Static wrapper over one private SharedPreferences file, named by prefName, for skin settings.
 * Writes use commit, so they run synchronously and return whether they succeeded.
 */
package app.skin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 便于上下文中保存一些参数，使用了SharedPreferences
 */

public class SkinPreferences {

    /**
     * Public and mutable: changing it before a call moves every later read and write to another
     * preferences file.
     */
    public static String prefName = "skin_pref";

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences sp = getPref(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * Returns null when the key is absent.
     */
    public static String getString(Context context, String key) {
        return getStringOrDefault(context, key, null);
    }

    public static String getStringOrDefault(Context context, String key, String def) {
        SharedPreferences sp = getPref(context);
        return sp.getString(key, def);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = getPref(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, value);
        return edit.commit();
    }

    /**
     * def is returned when the key is missing.
     */
    public static boolean getBoolean(Context context, String key, boolean def) {
        SharedPreferences sp = getPref(context);
        return sp.getBoolean(key, def);
    }
}

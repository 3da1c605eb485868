/*
 * Stores skin settings in SkinPreferences: the chosen skin path (falling back to SKIN_DEFAULT), a
 * night-mode flag and a background image string under its own key. The static loaded and changed
 * flags live only in memory and are read through isLoaded and isChanged, which SkinInflaterFactory
 * checks when views are inflated.
 */
package skin;

import android.content.Context;

import app.core.AppContext;
import app.skin.SkinPreferences;

public class SkinConfig {

    /**
     * Plain static fields with no synchronization, set from outside this class and lost when the
     * process ends, unlike the preference-backed values.
     */
    public static boolean loaded;
    public static boolean changed;

    public static boolean isDefaultSkin(Context context) {
        // True both when no path was ever saved, since getCustomPath then falls back to
        // SKIN_DEFAULT, and when SKIN_DEFAULT was stored explicitly.
        return SKIN_DEFAULT.equals(getCustomPath(context));
    }

    public static boolean isNightMode(Context context) {
        return SkinPreferences.getBoolean(context, KEY_NIGHT_MODE, false);
    }

    public static boolean isChanged() {
        return changed;
    }

    public static boolean isLoaded() {
        return loaded;
    }

    /* ---------- == common prefs == ---------- */
    private static final String KEY_SKIN_PATH = "skin_custom_path";
    private static final String KEY_NIGHT_MODE = "night_mode";
    private static final String KEY_SKIN_JSON = "skin_json";

    /**
     * Serves both as the fallback for a missing path and as the value isDefaultSkin compares
     * against.
     */
    public static final String SKIN_DEFAULT = "skin_default";

    public static String getCustomPath(Context context) {
        return SkinPreferences.getStringOrDefault(context, KEY_SKIN_PATH, SKIN_DEFAULT);
    }

    public static void setCustomPath(Context context, String skinPackage) {
        SkinPreferences.putString(context, KEY_SKIN_PATH, skinPackage);
    }

    public static void setNightMode(Context context, boolean on) {
        SkinPreferences.putBoolean(context, KEY_NIGHT_MODE, on);
    }

    /**
     * 保存皮肤背景（用户信息里的 skin，或穿戴的皮肤图片地址）；空串表示无
     */
    public static void saveSkinJson(String json) {
        // Uses the application context from AppContext rather than a caller's context, so it can
        // be called without one; the same key is read back by getSkinImagePath.
        SkinPreferences.putString(AppContext.getContext(), KEY_SKIN_JSON, json);
    }

    /**
     * 皮肤背景图地址，未保存时为空串
     */
    public static String getSkinImagePath() {
        return SkinPreferences.getStringOrDefault(AppContext.getContext(), KEY_SKIN_JSON, "");
    }
}

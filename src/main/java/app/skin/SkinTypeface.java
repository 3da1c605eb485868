/*
 * Loads the font at the asset path stored under skin_font_path, and falls back to Typeface.DEFAULT
 * when no path is stored.
 */
package app.skin;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

public class SkinTypeface {

    public static Typeface typeface;

    public static Typeface loadTypeface(Context context) {
        String skinFontPath = SkinPreferences.getString(context, "skin_font_path");
        Typeface typeface;
        if (!TextUtils.isEmpty(skinFontPath)) {
            typeface = Typeface.createFromAsset(context.getAssets(), skinFontPath); // 利用资源包内的ttf生成字体
        } else {
            typeface = Typeface.DEFAULT;
            // When no path is stored, an empty string is written back so the key exists.
            SkinPreferences.putString(context, "skin_font_path", "");
        }
        return typeface;
    }

}

/*
 * Static facade that forwards each resource lookup to the SkinManager singleton, so callers get
 * colours, state lists, drawables and dimensions without holding the manager themselves.
 */
package app.skin;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import skin.inflater.SkinManager;

/**
 * 改变换肤资源服务
 */
public class SkinResources {

    public static int getColor(int resId) {
        return SkinManager.getInstance().getColor(resId);
    }

    public static ColorStateList getColorStateList(int resId) {
        return SkinManager.getInstance().getColorStateList(resId);
    }

    public static Drawable getDrawable(int resId) {
        return SkinManager.getInstance().getDrawable(resId);
    }

    public static int getDimension(int resId) {
        return SkinManager.getInstance().getDimension(resId);
    }

    //添加按钮换肤
    public static ColorStateList getColorStateListCompat(int resId) {
        return SkinManager.getInstance().getColorStateListCompat(resId);
    }

    /**
     * Looks up by resource name rather than id; what happens for an unknown name is left to
     * SkinManager.
     */
    public static Drawable getDrawableByName(String name) {
        return SkinManager.getInstance().getDrawableByName(name);
    }

    public static boolean isSkinEnabled() {
        return SkinManager.getInstance().isSkinEnabled();
    }
}

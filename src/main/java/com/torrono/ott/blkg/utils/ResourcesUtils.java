/*
 * Static shortcuts that resolve dimensions, colors, strings, string arrays and drawables against
 * the application context from TvApplicationLike.getAppContext, so callers need no Context of
 * their own.
 */
package com.torrono.ott.blkg.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import com.torrono.androidframework.TvApplicationLike;

public class ResourcesUtils {
    private ResourcesUtils() {
    }

    public static int getDimension(@DimenRes int resId) {
        // Returns whole pixels, converted for screen density and rounded, with a nonzero dimension
        // never giving 0.
        return getContext().getResources().getDimensionPixelSize(resId);
    }

    public static int getColor(@ColorRes int resId) {
        // From API 23 the theme-aware overload is used with a null theme; older versions fall back
        // to the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getContext().getResources().getColor(resId, null);
        }
        return getContext().getResources().getColor(resId);
    }

    public static String getString(@StringRes int resId, Object... arg) {
        return getContext().getString(resId, arg);

    }

    public static String getString(@StringRes int resId) {
        return getContext().getString(resId);
    }

    public static String[] getStringArray(@ArrayRes int resId) {
        return getContext().getResources().getStringArray(resId);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        assert drawable != null;
        // Bounds are set to the drawable's minimum size, so it can go straight to APIs such as
        // TextView.setCompoundDrawables that draw using existing bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    private static Context getContext() {
        return TvApplicationLike.getAppContext();
    }
}

/*
 * Loads each bundled font from the app's assets once, when the enum class initializes, and hands
 * out the shared Typeface.
 */
package com.torrono.ott.blkg.enums;

import android.graphics.Typeface;

import com.torrono.androidframework.TvApplicationLike;

public enum FontsEnum {

    impact("fonts/impact.ttf");

    private Typeface mTypeface;

    FontsEnum(String path) {
        // The application context must be available before FontsEnum is first used, since this
        // runs during class initialization.
        Typeface typeface = Typeface.createFromAsset(TvApplicationLike.getAppContext().getAssets(), path);
        mTypeface = typeface;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }
}

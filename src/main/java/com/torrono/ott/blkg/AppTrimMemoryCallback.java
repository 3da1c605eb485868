package com.torrono.ott.blkg;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

/**
 * Keeps the last memory trim level the system reported, so image loading can shrink its images
 * while memory runs low.
 */
public class AppTrimMemoryCallback implements ComponentCallbacks2 {

    private static int sLevel;

    public static int getLevel() {
        return sLevel;
    }

    @Override
    public void onTrimMemory(int level) {
        sLevel = level;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}

package com.nostra13.universalimageloader.utils;

import android.content.Context;

import java.io.File;

/** Stand-in for Universal-Image-Loader's StorageUtils (the 1.6 API). */
public class StorageUtils {
    /** The folder under the program's external files (its cache folder when there is none), made if missing. */
    public static File getOwnCacheDirectory(Context context, String cacheDir) {
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getCacheDir(), cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}

package com.torrono.tv.lib.video.edit.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import app.core.AppContext;

public class FileUtils {

    /**
     * Directory for the editing files, ending with a separator: the app's cache dir, or external
     * storage before the app context is set.
     */
    public static String getStoragePath() {
        Context context = AppContext.getContext();
        File dir = context != null ? context.getCacheDir() : Environment.getExternalStorageDirectory();
        return dir.getPath() + File.separator;
    }
}

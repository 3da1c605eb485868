package com.torrono.kalaok2;

import android.content.Context;
import android.util.Log;

/**
 * The first version's error log: an error that a screen meets, logged under the screen's name.
 */
public class AppLog {
    public static void err(Context context, String message) {
        Log.e(context.getClass().getSimpleName(), String.valueOf(message));
    }
}

/*
 * Broadcasts plugin lifecycle events as implicit intents under one action, carrying an int code in
 * the "pluginLifeCircle" extra; receivers registered for that action read it back with the same
 * key. Codes -1, 0 and 9 mark crash, exit and render success, and 1 to 8 mirror activity
 * callbacks.
 */
package com.torrono.ott.lib.log.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PluginBroadcastUtil {

    public static final String PLUGIN_ACTION = "com.torrono.ott.PLUGIN_LIFE_CIRCLE";
    public static final String PLUGIN_LIFE_CIRCLE = "pluginLifeCircle";
    public static final int PLUGIN_APP_CRASH = -1;
    public static final int PLUGIN_APP_EXIT = 0;
    public static final int PLUGIN_RENDER_SUCCESS = 9;

    // 以下都是activity 对应的生命周期回调type
    public static final int PLUGIN_ACTIVITY_CREATED = 1;
    public static final int PLUGIN_ACTIVITY_START = 2;
    public static final int PLUGIN_ACTIVITY_RESTART = 3;
    public static final int PLUGIN_ACTIVITY_RESUME = 4;
    public static final int PLUGIN_ACTIVITY_PAUSE = 5;
    public static final int PLUGIN_ACTIVITY_STOP = 6;
    public static final int PLUGIN_ACTIVITY_DESTROY = 7;
    public static final int PLUGIN_ACTIVITY_NEW_INTENT = 8;

    /**
     * {@link #PLUGIN_LIFE_CIRCLE} 字段，需要传递上述的生命周期的值
     *
     * @param context
     * @param lifeCircle
     */
    public static void sendPluginLifeBroadcast(Context context, int lifeCircle) {
        // A null context sends nothing and logs nothing. No target package is set, so every
        // receiver registered for the action gets the intent.
        if (context != null) {
            Log.i("wtf", "send broadcast,lifeCircle:" + lifeCircle);
            Intent intent = new Intent(PLUGIN_ACTION);
            intent.putExtra(PLUGIN_LIFE_CIRCLE, lifeCircle);
            context.sendBroadcast(intent);
        }
    }

}

package com.torrono.tv.lib.plugin.biz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.log.Logger;

/*
 *
 * 用于同插件交互接收插件生命周期状态返回
 * */
public class PluginBroadcastReceiver extends BroadcastReceiver {

    public static final String TAG = PluginBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A value of -2 marks a broadcast without the lifecycle extra. Every value reaches the
        // default branch and is only logged.
        int pluginLifeCircle = intent.getIntExtra("pluginLifeCircle", -2);
        Logger.debug(TAG, "receive plugin life circle broadcast：" + pluginLifeCircle);
        switch (pluginLifeCircle) {
            default:
                return;
        }
    }
}

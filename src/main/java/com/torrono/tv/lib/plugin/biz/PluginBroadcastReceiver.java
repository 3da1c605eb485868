package com.torrono.tv.lib.plugin.biz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pluginhost.core.internal.api.impl.log.PluginLog;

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
        PluginLog.debug(TAG, "receive plugin life circle broadcast：" + pluginLifeCircle);
        switch (pluginLifeCircle) {
            default:
                return;
        }
    }
}

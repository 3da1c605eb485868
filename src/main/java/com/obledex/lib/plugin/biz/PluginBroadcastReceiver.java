/*
 * Logs the int extra "pluginLifeCircle" from each broadcast it receives and does nothing else with
 * it.
 */
package com.obledex.lib.plugin.biz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.log.Logger;

public class PluginBroadcastReceiver extends BroadcastReceiver {
    private static final String logTag = PluginBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // -2 is logged when the intent carries no such extra.
        int intExtra = intent.getIntExtra("pluginLifeCircle", -2);
        Logger.info(logTag, "receive plugin life circle broadcast\uff1a" + intExtra);
    }
}

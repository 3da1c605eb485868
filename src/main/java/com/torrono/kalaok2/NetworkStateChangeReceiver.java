/*
 * Handles each network broadcast by checking connectivity. When connected it posts an empty
 * "network_connected" event that NetworkReconnectActivity listens for; otherwise it shows a
 * disconnected toast and opens NetworkReconnectActivity.
 */
package com.torrono.kalaok2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.util.Toaster;
import app.core.log.Logger;
import app.network.NetworkUtil;

public class NetworkStateChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log("NetworkStateChangeReceiver", "NetworkStateChangeReceiver onReceive");

        if (NetworkUtil.isNetworkConnected()) {
            LiveEventBus.get().with("network_connected").post(null);
        } else {
            Toaster.getInstance().show("网络已断开");
            Intent mainIntent = new Intent(context, NetworkReconnectActivity.class);
            // NEW_TASK lets a receiver context start an activity, and CLEAR_TASK drops the
            // existing task so the reconnect page stands alone on it.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(mainIntent);
        }
    }
}

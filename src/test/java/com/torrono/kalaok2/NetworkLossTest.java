package com.torrono.kalaok2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torrono.kalaok2.biz.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class NetworkLossTest extends TvTestBase {

    /** Losing the network replaces the task with the reconnect screen; its return reopens the home screen. */
    @Test
    public void networkLossOpensReconnectAndReturnGoesHome() {
        launch(null);
        runUntil(() -> screen(MainActivity.class) != null, 30_000);

        setNetwork(false);
        runUntil(() -> front() instanceof NetworkReconnectActivity, 5_000);
        assertEquals("the reconnect screen is the only one", 1, stack.size());

        setNetwork(true);
        runUntil(() -> screen(NetworkReconnectActivity.class) == null && screen(MainActivity.class) != null, 10_000);
    }

    private void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED) : null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}

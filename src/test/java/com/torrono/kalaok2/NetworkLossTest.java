package com.torrono.kalaok2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;

import com.torrono.kalaok2.biz.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class NetworkLossTest extends TvTestBase {

    /**
     * Losing the network replaces the task with the reconnect screen, whose button shows and holds the focus; pressed
     * while offline it says so; the network's return reopens the home screen.
     */
    @Test
    public void networkLossOpensReconnectAndReturnGoesHome() {
        launch(null);
        runUntil(() -> screen(MainActivity.class) != null, 30_000);

        setNetwork(false);
        runUntil(() -> front() instanceof NetworkReconnectActivity, 5_000);
        assertEquals("the reconnect screen is the only one", 1, stack.size());
        View button = front().findViewById(R.id.iv_reconnect);
        assertTrue(button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);
        assertTrue(button.isFocused());
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        assertTrue(front() instanceof NetworkReconnectActivity);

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

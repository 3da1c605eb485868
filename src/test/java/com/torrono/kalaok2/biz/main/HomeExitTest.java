package com.torrono.kalaok2.biz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.torrono.androidframework.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Leaving the program from the home: a process of its own, as the program's page stack lives as long as it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HomeExitTest extends HomeTestBase {

    /** Back on the home column shows the server's exit popup; its exit closes every screen. */
    @Test
    public void backFromTheHomeShowsTheExitPopupThenLeaves() {
        startHome();
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(home().mRvNavBar.hasFocus());
        press(KeyEvent.KEYCODE_BACK);
        runUntil(() -> front() instanceof WebViewActivity, 5_000);
        assertEquals(server.baseUrl() + "/native-h5/exit/index.html", front().getIntent().getStringExtra("url"));

        // the page's exit button
        ((WebViewActivity) front()).androidBridge.exitApk();
        runUntil(() -> stack.isEmpty(), 5_000);
    }
}

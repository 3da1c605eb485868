package com.torrono.kalaok2.biz.main;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.KeyEvent;

import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.TvTestBase;
import com.torrono.kalaok2.biz.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Leaving the program from the home: a process of its own, as the program's page stack lives as long as it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HomeExitTest extends TvTestBase {

    /** Back on the home column shows the server's exit popup; its exit closes every screen. */
    @Test
    public void backFromTheHomeShowsTheExitPopupThenLeaves() {
        app().getSharedPreferences("h5_cache", Context.MODE_PRIVATE).edit().putInt("agre", 1).commit();
        app().getSharedPreferences("ACOUNT", Context.MODE_PRIVATE).edit().putString("UNIONID", "wx-exit-test").commit();
        launch(null);
        runUntil(() -> screen(MainActivity.class) != null && screen(MainActivity.class).mRvNavBar.hasFocus(), 30_000);

        press(KeyEvent.KEYCODE_BACK);
        runUntil(() -> front() instanceof WebViewActivity, 5_000);
        assertEquals(server.baseUrl() + "/native-h5/exit/index.html", front().getIntent().getStringExtra("url"));

        // the page's exit button
        ((WebViewActivity) front()).androidBridge.exitApk();
        runUntil(() -> stack.isEmpty(), 5_000);
    }
}

package com.torrono.kalaok2.biz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;

import app.ui.column.PageRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HomeRouterTest extends HomeTestBase {

    /** Left from the nav bar reaches the option buttons, the order button first: it opens the order page. */
    @Test
    public void optionButtonsAreReachedWithTheRemoteAndOpenTheirScreens() {
        startHome();
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        View order = focused();
        assertTrue(home().mLlOptionContainer.hasFocus());
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue("left moves along the options", home().mLlOptionContainer.hasFocus() && focused() != order);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertSame(order, focused());
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        runUntil(() -> front() instanceof WebViewActivity, 5_000);
        assertTrue(front().getIntent().getStringExtra("url").startsWith("column/blkg_buy_column/home."));
    }

    /**
     * PageRouter: a free song opens the play page; a column with no screen of its own opens its H5 column page; a home
     * column the server doesn't send leaves the home as it is.
     */
    @Test
    public void pageRouterOpensTheScreenOfEachKindOfCard() {
        startHome();
        String shown = column().getPageCode();
        String free = firstSong(true);
        PageRouter.openPage(front(), free, "content", "");
        runUntil(() -> front() instanceof PlayActivity, 10_000);
        front().finish();
        runUntil(() -> front() instanceof MainActivity, 5_000);

        PageRouter.openPage(front(), "blkg_activity_nosuch_column", "column", "");
        runUntil(() -> front() instanceof WebViewActivity, 5_000);
        assertTrue(front().getIntent().getStringExtra("url").startsWith("column/blkg_activity_nosuch_column/home."));
        front().finish();
        runUntil(() -> front() instanceof MainActivity && column() != null, 5_000);

        PageRouter.openPage(front(), "blkg_home_nosuch_column", "column", "");
        runFor(1_000);
        assertTrue(front() instanceof MainActivity);
        assertEquals(shown, column().getPageCode());
    }
}

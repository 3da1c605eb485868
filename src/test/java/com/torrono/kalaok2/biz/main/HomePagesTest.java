package com.torrono.kalaok2.biz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.biz.illustrated.activity.IllustratedActivity;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HomePagesTest extends HomeTestBase {

    /** The game column: for a user who is no member, the start button of a game opens the order page for that game. */
    @Test
    public void gameColumnSendsAUserWhoIsNoMemberToTheGamesOrderPage() {
        startHome();
        openColumn("blkg_home_game_column");
        ItemPresenterGame.Holder game = (ItemPresenterGame.Holder) column().mRvDynamic.findViewHolderForAdapterPosition(0);
        String gameCode = server.catalogue().page("blkg_home_game_column").getAsJsonArray("groups").get(0).getAsJsonObject()
                .getAsJsonArray("materials").get(0).getAsJsonObject().getAsJsonObject("extra").get("gameCode").getAsString();
        game.clPlayGame.performClick();
        runUntil(() -> front() instanceof WebViewActivity, 5_000);
        assertTrue(front().getIntent().getStringExtra("url").endsWith("code=" + gameCode));
    }

    /** A "_picture" card opens the illustrated page with the server's pictures; right and left turn them. */
    @Test
    public void illustratedPageShowsItsPicturesAndTurnsThem() {
        startHome();
        openColumn("blkg_home_select_column");
        for (int i = 0; i < 20 && findCard(column().getView(), "水墨画展") == null; i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
            runFor(300);
        }
        findCard(column().getView(), "水墨画展").performClick();
        runUntil(() -> front() instanceof IllustratedActivity && ((IllustratedActivity) front()).adapter != null, 10_000);
        IllustratedActivity page = (IllustratedActivity) front();
        int pictures = server.catalogue().page("blkg_ink_picture").getAsJsonArray("groups").get(0).getAsJsonObject()
                .getAsJsonArray("materials").size();
        // the pager holds a copy of the last picture before the first and of the first after the last
        assertEquals(pictures + 2, page.adapter.getCount());
        assertEquals(1, page.mVpMusicBg.getCurrentItem());
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(2, page.mVpMusicBg.getCurrentItem());
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(1, page.mVpMusicBg.getCurrentItem());
        page.onBackPressed();
        runUntil(() -> front() instanceof MainActivity, 5_000);
        runFor(2_000);
    }
}

package com.torrono.kalaok2.biz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.illustrated.activity.IllustratedActivity;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import apistub.ApiServer;
import apistub.Reply;
import apistub.Route;
import app.config.AppConfig;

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

    /**
     * A "_picture" card opens the illustrated page: the picture fills the screen with its name and words, its number
     * beside it in focus, and the page's song named over it; right and left turn the pictures.
     */
    @Test
    public void illustratedPageShowsItsPicturesAndTurnsThem() {
        startHome();
        openColumn("blkg_home_select_column");
        IllustratedActivity page = openIllustrated();
        JsonArray groups = server.catalogue().page("blkg_ink_picture").getAsJsonArray("groups");
        JsonArray pictures = groups.get(0).getAsJsonObject().getAsJsonArray("materials");
        // the pager holds a copy of the last picture before the first and of the first after the last
        assertEquals(pictures.size() + 2, page.adapter.getCount());
        String song = server.catalogue().song(groups.get(1).getAsJsonObject().getAsJsonArray("materials").get(0)
                .getAsJsonObject().get("objectCode").getAsString()).get("name").getAsString();
        runUntil(() -> song.equals(page.mTvSongName.getText().toString()), 10_000);
        assertTrue(page.mTvSongName.isShown() && page.mTvSongName.getHeight() > 0 && page.mTvSingerName.getHeight() > 0);
        assertEquals(1, page.mVpMusicBg.getCurrentItem());
        assertShows(page, pictures, 0);

        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(2, page.mVpMusicBg.getCurrentItem());
        assertShows(page, pictures, 1);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(1, page.mVpMusicBg.getCurrentItem());
        assertShows(page, pictures, 0);
        page.onBackPressed();
        runUntil(() -> front() instanceof MainActivity, 5_000);
        runFor(2_000);
    }

    /**
     * The illustrated page's songs: one whose details fail to come is passed over for the next; with the video_go_buy
     * setting on, a user of the default order type, who may play none of them, still sees the page, without a song.
     */
    @Test
    public void illustratedPagePassesOverSongsItCannotPlay() {
        startHome();
        openColumn("blkg_home_select_column");
        JsonArray songs = server.catalogue().page("blkg_ink_picture").getAsJsonArray("groups").get(1).getAsJsonObject()
                .getAsJsonArray("materials");
        String first = songs.get(0).getAsJsonObject().get("objectCode").getAsString();
        String second = server.catalogue().song(songs.get(1).getAsJsonObject().get("objectCode").getAsString()).get("name").getAsString();
        String path = ApiServer.API + "gsg/content/list-content-details";
        Route details = server.find(path);
        server.route(path, call -> first.equals(call.str("code")) ? Reply.http(503, "busy") : details.handle(call));
        try {
            IllustratedActivity page = openIllustrated();
            runUntil(() -> second.equals(page.mTvSongName.getText().toString()), 10_000);
            page.onBackPressed();
            runUntil(() -> front() instanceof MainActivity, 5_000);
        } finally {
            server.route(path, details);
        }

        AppConfig.videoGoBuyFlag = true;
        try {
            IllustratedActivity page = openIllustrated();
            runFor(2_000);
            assertSame(page, front());
            assertEquals("", page.mTvSongName.getText().toString());
        } finally {
            AppConfig.videoGoBuyFlag = false;
        }
    }

    private IllustratedActivity openIllustrated() {
        // a TV has no touch screen: the page's numbers take the focus the page gives them
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        for (int i = 0; i < 20 && findCard(column().getView(), "水墨画展") == null; i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
            runFor(300);
        }
        findCard(column().getView(), "水墨画展").performClick();
        runUntil(() -> front() instanceof IllustratedActivity && ((IllustratedActivity) front()).adapter != null, 10_000);
        return (IllustratedActivity) front();
    }

    /** The pager's page is the picture at this index, full screen, with its name and words and its number in focus. */
    private void assertShows(IllustratedActivity page, JsonArray pictures, int index) {
        View shown = page.adapter.views.get(page.mVpMusicBg.getCurrentItem());
        JsonObject picture = pictures.get(index).getAsJsonObject();
        View painting = shown.findViewById(R.id.iv_painting);
        assertEquals(page.mVpMusicBg.getWidth(), painting.getWidth());
        assertEquals(page.mVpMusicBg.getHeight(), painting.getHeight());
        TextView name = shown.findViewById(R.id.tv_painting_name);
        TextView words = shown.findViewById(R.id.tv_desc);
        assertEquals(picture.get("name").getAsString(), name.getText().toString());
        assertEquals(picture.get("text").getAsString(), words.getText().toString());
        assertTrue(name.isShown() && name.getHeight() > 0 && words.getHeight() > 0);
        assertEquals(String.valueOf(index + 1), ((TextView) focused()).getText().toString());
    }
}

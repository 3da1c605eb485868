package com.torrono.kalaok2.biz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.BaseModuleBean;
import com.torrono.kalaok2.bean.NavBarBean;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.main.fragment.DynamicFragment;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA7;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterB5;
import com.torrono.kalaok2.biz.main.widget.BillboardView;
import com.torrono.kalaok2.biz.main.widget.BillboardViewB4A;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;
import com.torrono.kalaok2.biz.pagedetail.PageDetailActivity;
import com.torrono.kalaok2.biz.pagedetail.fragment.UserRadioFragment;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.play.fragment.PlayEnjoyFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import apistub.ApiServer;
import apistub.Route;
import app.home.module.DefaultItemPresenter;
import app.net.HttpManager;
import app.ui.column.PageRouter;
import app.ui.fragment.ColumnSurfaceFragment;
import app.ui.fragment.MinePresenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HomeColumnsTest extends HomeTestBase {

    /**
     * With the remote: right moves the focus, and the cursor, along a row; left leads to the nav bar, and right along
     * it opens each column the server sends with a presenter for each of its card templates (the "my" column and the
     * game column with their own fragments). A billboard lists its ranking's songs, most sung first; the radio column
     * lists the users' radios.
     */
    @Test
    public void everyNavColumnShowsItsCardsWithTheRemote() {
        startHome();
        View first = focused();
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        View second = focused();
        assertNotEquals(first, second);
        assertTrue(second instanceof CommonDynamicView);
        assertFramed(second);

        List<String> shownSongs = new ArrayList<>();
        BillboardViewB4A billboard = (BillboardViewB4A) column().mRvDynamic.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_dynamic_1);
        runUntil(() -> !((TextView) billboard.findViewById(R.id.tv_song_name_one)).getText().toString().isEmpty(), 5_000);
        for (int id : new int[]{R.id.tv_song_name_one, R.id.tv_song_name_two, R.id.tv_song_name_three}) {
            shownSongs.add(((TextView) billboard.findViewById(id)).getText().toString());
        }
        assertEquals(topSongNames("RK001", 3), shownSongs);

        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue("left leads to the nav bar", home().mRvNavBar.hasFocus());
        Set<String> templates = new HashSet<>();
        List<NavBarBean> nav = home().mNavBarAdapter.getItems();
        for (int i = 0; i < nav.size(); i++) {
            if (i > 0) {
                press(KeyEvent.KEYCODE_DPAD_RIGHT);
            }
            String code = nav.get(i).getPageCode();
            runUntil(() -> column() != null && code.equals(column().getPageCode()) && column().adapter.getItemCount() > 0, 10_000);
            DynamicFragment column = column();
            assertSame(code, "blkg_home_my_column".equals(code) ? MinePresenterFragment.class
                    : "blkg_home_game_column".equals(code) ? ColumnSurfaceFragment.class : DynamicFragment.class, column.getClass());
            JsonArray groups = server.catalogue().page(code).getAsJsonArray("groups");
            for (int g = 0; g < groups.size(); g++) {
                String template = groups.get(g).getAsJsonObject().get("templateCode").getAsString();
                Object module = column.adapter.getItem(g);
                assertEquals(template, ((BaseModuleBean) module).getItemType());
                assertFalse(template + " has its presenter", column.adapter.registry.getDelegate(g, module) instanceof DefaultItemPresenter);
                templates.add(template);
            }
            if ("blkg_home_radio_column".equals(code)) {
                // the listeners' radios of the first card group come from the server's front user radios
                String firstRadio = server.catalogue().array("userRadios").get(0).getAsJsonObject().get("fmName").getAsString();
                runUntil(() -> firstRadio.contentEquals(((TextView) column().mRvDynamic.findViewHolderForAdapterPosition(0)
                        .itemView.findViewById(R.id.tv_content)).getText()), 5_000);
            }
        }
        // but blkg_t10 (A9), whose second small window the column never binds
        assertEquals("the columns use every card template ItemPresenterSelector knows", 75, templates.size());
    }

    /**
     * Down from the 榜单 and 电台 tabs the focus starts on a card that opens its page: the first groups hold as many
     * rankings and listeners' radios as their templates show, and back from the page returns to the column with that
     * card in focus, framed. So does back to the column the start opened (a song list of 歌单推荐, far down), its
     * jump's focus used at the start alone. The 榜单 row's songs show their names above their singers; right along
     * 热门榜单 focuses its slots 1 to 5 from the left, each staying in its place, and left goes back to slot 1, then to
     * the nav bar. A link to another column that comes on the way back, before the column has its page again, leaves
     * the home on the linked column.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the fonts' own line heights
    @Config(instrumentedPackages = "app.net.HttpManager") // its request ids from the TV's clock, still in a step
    public void rankAndRadioColumnsStartOnACardThatOpens() {
        startHome();
        String[][] columns = {{"blkg_home_recommend_column", "songListDetail", "objectCode"},
                {"blkg_home_rank_column", "songCrunchies", "objectCode"}, {"blkg_home_radio_column", "userRadio", "userId"}};
        for (String[] c : columns) {
            int group = 0;
            if (c[0].equals(column().getPageCode())) {
                // the column the start opened, with its jump's focus: down to 歌单推荐, far below the top, and right to
                // its second song list
                JsonArray groups = server.catalogue().page(c[0]).getAsJsonArray("groups");
                while (!"歌单推荐".equals(groups.get(group).getAsJsonObject().get("name").getAsString())) {
                    group++;
                }
                for (int i = 0; i < 40 && rowOf(focused()) < group; i++) {
                    press(KeyEvent.KEYCODE_DPAD_DOWN);
                    runFor(300);
                }
                View list = ((ItemPresenterA7.Holder) column().mRvDynamic.findContainingViewHolder(focused())).clDynamic2;
                for (int i = 0; i < 6 && focused() != list; i++) {
                    press(KeyEvent.KEYCODE_DPAD_RIGHT);
                }
                assertSame(list, focused());
            } else {
                openColumn(c[0]);
            }
            if (c[1].equals("songCrunchies")) {
                View row = ((BillboardView) column().mRvDynamic.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fl_billboard1)).itemViews[0];
                TextView name = row.findViewById(R.id.tv_name);
                TextView singer = row.findViewById(R.id.tv_singer);
                assertFalse(name.getText().toString().isEmpty() || singer.getText().toString().isEmpty());
                assertTrue("the name above the singer, both in the row", 0 <= name.getTop() && name.getBottom() <= singer.getTop() && singer.getBottom() <= row.getHeight());
                for (int i = 0; i < 40 && rowOf(focused()) < 3; i++) { // 热门榜单: right along its slots, each in its place
                    press(KeyEvent.KEYCODE_DPAD_DOWN);
                }
                ItemPresenterB5.Holder hot = (ItemPresenterB5.Holder) column().mRvDynamic.findContainingViewHolder(focused());
                View[] slots = {hot.clOne, hot.clTwo, hot.clThree, hot.clFour, hot.clFive};
                for (int i = 0; i < 5 && focused() != slots[0]; i++) {
                    press(KeyEvent.KEYCODE_DPAD_LEFT);
                }
                for (int i = 1; i < 5; i++) {
                    press(KeyEvent.KEYCODE_DPAD_RIGHT);
                    assertSame(slots[i], focused());
                    assertTrue("slot " + (i + 1) + " between its neighbours", slots[i - 1].getRight() < slots[i].getLeft()
                            && (i == 4 || slots[i].getRight() < slots[i + 1].getLeft()));
                }
                for (int i = 0; i < 12 && focused() != slots[0]; i++) {
                    press(KeyEvent.KEYCODE_DPAD_LEFT);
                }
                assertSame(slots[0], focused());
                press(KeyEvent.KEYCODE_DPAD_LEFT);
                assertTrue("left from slot 1 shows the nav bar", home().mRvNavBar.isShown() && home().mRvNavBar.hasFocus());
            }
            if (group == 0) {
                press(KeyEvent.KEYCODE_DPAD_DOWN);
                runUntil(() -> rowOf(focused()) == 0, 5_000);
            }
            View card = focused();
            press(KeyEvent.KEYCODE_DPAD_CENTER);
            runUntil(() -> front() instanceof PageDetailActivity, 10_000);
            assertEquals(c[1], front().getIntent().getStringExtra("pageType"));
            JsonArray shown = c[1].equals("userRadio") ? server.catalogue().array("userRadios")
                    : server.catalogue().page(c[0]).getAsJsonArray("groups").get(group).getAsJsonObject().getAsJsonArray("materials");
            List<String> codes = new ArrayList<>();
            for (JsonElement e : shown) {
                codes.add(e.getAsJsonObject().get(c[2]).getAsString());
            }
            assertTrue(codes.contains(front().getIntent().getStringExtra("value")));
            press(KeyEvent.KEYCODE_BACK);
            runUntil(() -> front() instanceof MainActivity, 10_000);
            runUntil(() -> !navLoading(), 10_000); // the column has asked its page again
            assertEquals("back returns to the column", c[0], column().getPageCode());
            assertSame("with the card that opened the page in focus", card, focused());
            assertFramed(card);
        }
        // once more from 电台's page; back, a link to 榜单 comes before the column's page asked again (held by the
        // server) has answered, and the answer comes once the link has removed the column
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        runUntil(() -> front() instanceof PageDetailActivity, 10_000);
        String path = ApiServer.API + "gsg/page/details";
        Route pages = server.find(path);
        CompletableFuture<Void> linked = new CompletableFuture<>();
        server.route(path, call -> {
            if (columns[2][0].equals(call.str("code"))) {
                linked.join();
            }
            return pages.handle(call);
        });
        try {
            press(KeyEvent.KEYCODE_BACK);
            // the unread count, asked with the page on the way back, has answered: the page's call alone is left
            runUntil(() -> front() instanceof MainActivity && HttpManager.httpClient.dispatcher().runningCallsCount() == 1, 10_000);
            PageRouter.openPage(front(), columns[1][0], "column", "");
            runUntil(() -> column() != null && columns[1][0].equals(column().getPageCode()) && column().adapter.getItemCount() > 0, 10_000);
        } finally {
            linked.complete(null);
            server.route(path, pages);
        }
        runUntil(() -> !navLoading(), 10_000);
        assertEquals("the home stays on the linked column", columns[1][0], column().getPageCode());
    }

    /**
     * OK on a listener's radio of the 电台 column opens its page, which lists the mp3 songs its owner collected, each
     * of the side menu's three tiles a radio; OK on the first song plays it, the play page naming the radio as its source
     * and its list panel holding the radio's songs.
     */
    @Test
    public void aListenersRadioListsItsOwnersSongsAndPlaysThem() {
        startHome();
        openColumn("blkg_home_radio_column");
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        runUntil(() -> rowOf(focused()) == 0, 5_000);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        runUntil(() -> front() instanceof PageDetailActivity, 10_000);
        PageDetailActivity page = (PageDetailActivity) front();
        assertEquals("userRadio", page.getIntent().getStringExtra("pageType"));
        List<String> songs = new ArrayList<>();
        for (JsonElement radio : server.catalogue().array("userRadios")) {
            if (radio.getAsJsonObject().get("userId").getAsString().equals(page.getIntent().getStringExtra("value"))) {
                radio.getAsJsonObject().getAsJsonArray("favorites").forEach(code -> songs.add(code.getAsString()));
            }
        }
        UserRadioFragment radio = (UserRadioFragment) page.getSupportFragmentManager().findFragmentById(R.id.mFlContainer);
        runUntil(() -> radio.adapter.getItemCount() == songs.size() && songs.size() > 0, 10_000);
        for (int i = 0; i < songs.size(); i++) {
            assertEquals(songs.get(i), radio.adapter.getItems().get(i).getCode());
        }
        runUntil(() -> page.menuEntries.size() == 3, 10_000);
        for (TextView tile : new TextView[]{page.mTvRecommendOne, page.mTvRecommendTwo, page.mTvRecommendThree}) {
            assertFalse("a radio on each tile", tile.getText().toString().isEmpty());
        }

        runUntil(() -> radio.mRecyclerView.hasFocus(), 5_000);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        runUntil(() -> front() instanceof PlayActivity, 10_000);
        String station = radio.mTvName.getText().toString();
        PlayActivity play = (PlayActivity) front();
        runUntil(() -> play.guideDialog != null, 10_000);
        for (int i = 0; i < 3; i++) { // the first visit's guide
            play.guideDialog.mBtnNext.performClick();
            runFor(300);
        }
        runUntil(() -> play.currentFragment instanceof PlayEnjoyFragment && ((PlayEnjoyFragment) play.currentFragment)
                .mTvSingerName.getText().toString().endsWith("来源于：" + station), 10_000); // it names the radio played
        PlayEnjoyFragment enjoy = (PlayEnjoyFragment) play.currentFragment;
        press(KeyEvent.KEYCODE_DPAD_DOWN); // the menu, whose 列表 opens the list panel
        enjoy.mPlayMainMenuView.mBtnList.performClick();
        runUntil(() -> enjoy.briefListDialog != null && enjoy.briefListDialog.mRvBriefList != null
                && enjoy.briefListDialog.mRvBriefList.getChildCount() == songs.size(), 10_000);
        assertEquals("共" + songs.size() + "首", enjoy.briefListDialog.mTvTotalNumber.getText().toString());
        for (int i = 0; i < songs.size(); i++) { // the radio's songs, the chosen one playing
            View row = enjoy.briefListDialog.mRvBriefList.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(server.catalogue().song(songs.get(i)).get("name").getAsString(),
                    ((TextView) row.findViewById(R.id.tv_song_name)).getText().toString());
            assertEquals(i == 0, row.findViewById(R.id.iv_mark_song_playing).isShown());
        }
    }
}

package com.torrono.kalaok2.biz.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.HomeTestBase;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA1;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC5A;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC8A;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterMine;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;
import com.torrono.kalaok2.biz.mine.data.DataActivity;
import com.torrono.kalaok2.biz.mine.data.fragment.HistoryVodFragment;
import com.torrono.kalaok2.biz.mine.data.fragment.MyCollectionFragment;
import com.torrono.kalaok2.biz.pagedetail.PageDetailActivity;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.search.widget.SongMoreVersionItemView;
import com.torrono.kalaok2.biz.special.freezone.FreeZoneActivity;
import com.torrono.kalaok2.biz.special.limitzone.LimitZoneActivity;
import com.torrono.kalaok2.biz.special.tikzone.TikZoneActivity;
import com.torrono.kalaok2.enums.DailyRecommendationEnum;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.widget.DetailButtonView;
import com.torrono.kalaok2.widget.TvPageRecyclerView;
import com.torrono.ott.blkg.biz.dynamic.widget.VinylView;
import com.torrono.ott.blkg.utils.cursor.NormalCursorView;
import com.torrono.ott.blkg.utils.cursor.ShakeDirection;
import com.torrono.ott.blkg.views.grade.GradeView;
import com.torrono.ott.lib.animation.grade.WaveView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.LongSupplier;
import java.util.List;

import app.config.UserConfig;
import app.tracklog.TrackLogger;

/**
 * The data pages, detail pages and zones, reached from the home's cards, the "my" column and the program's deep links: favorites,
 * history, casual look, newest, daily picks, detail pages with their recommend menu, radio, zones.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class DataTest extends HomeTestBase {

    /**
     * A song list and two of its songs collected on the song list's page are kept by the server and listed, newest
     * first, on the favorites page; removing them there removes them from the server and the screen. On the song list's
     * page OK on 全部播放 plays the list from its first song, and on 已点(n) opens the ordered list. An empty song-list or
     * radio tab's button opens the home on 推荐 or 电台; focused, its word reads on the button, as a focused song list's
     * name on its row.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void favoritesCollectedOnAPageAreListedAndRemoved() {
        remoteOnly();
        recommendCard(0, 2); // 热门K歌
        expectNames(Arrays.asList("月光小路", "海边的风", "星星灯", "一起唱"));
        expectRowsUnderPlayAll(R.id.dbv_all_play);
        front().findViewById(R.id.mDbvFavoritesNumber).performClick();
        runUntil(() -> favorites("songlist").equals(Arrays.asList("SL001")), 10_000);
        clickInRow(1, R.id.iv_collect);
        runUntil(() -> favorites("content").equals(Arrays.asList("S0000002")), 10_000);
        clickInRow(0, R.id.iv_collect);
        runUntil(() -> favorites("content").equals(Arrays.asList("S0000001", "S0000002")), 10_000);

        clickInRow(2, R.id.iv_add);
        DetailButtonView haveSome = front().findViewById(R.id.dbv_have_some);
        runUntil(() -> "已点(1)".equals(haveSome.mTvText.getText().toString()), 10_000);
        front().findViewById(R.id.dbv_all_play).requestFocus();
        press(KeyEvent.KEYCODE_DPAD_CENTER); // 全部播放 plays the list from its first song
        runUntil(() -> front() instanceof PlayActivity, 10_000);
        assertEquals("S0000001,S0000002,S0000003,S0000008", front().getIntent().getStringExtra("contentCode"));
        assertEquals(0, front().getIntent().getIntExtra("currentContentIndex", -1));
        front().finish();
        runUntil(() -> front() instanceof PageDetailActivity, 10_000);
        haveSome.requestFocus();
        press(KeyEvent.KEYCODE_DPAD_CENTER); // 已点(1) opens the ordered list
        runUntil(() -> front() instanceof DataActivity && "haveSome".equals(front().getIntent().getStringExtra("pageType")), 10_000);
        expectNames(Arrays.asList("星星灯"));

        fromMyColumn(2, holder -> ((ItemPresenterMine.Holder) holder).ivMyCollection);
        expectNames(Arrays.asList("月光小路", "海边的风"));
        clickInRow(0, R.id.iv_delete);
        runUntil(() -> favorites("content").equals(Arrays.asList("S0000002")), 10_000);
        expectNames(Arrays.asList("海边的风"));

        tabs().mLlTabHost.getChildAt(2).performClick(); // 歌单收藏
        expectNames(Arrays.asList("热门K歌"));
        list().getChildAt(0).findViewById(R.id.cl_song_list_info).requestFocus();
        TextView name = list().getChildAt(0).findViewById(R.id.tv_song_list_name);
        int[] at = new int[2];
        name.getLocationInWindow(at);
        assertTrue("the focused row's name reads", ColorUtils.calculateContrast(name.getCurrentTextColor(),
                drawn(front().getWindow().getDecorView(), at[0] + 1, at[1] + 1)) >= 4.5);
        clickInRow(0, R.id.iv_delete);
        runUntil(() -> favorites("songlist").isEmpty(), 10_000);
        expectNames(new ArrayList<>());
        assertEquals("an empty tab says so", View.VISIBLE, fragment().getView().findViewById(R.id.emptyView).getVisibility());
        emptyTabLeadsHomeTo("blkg_home_recommend_column"); // the home column, 推荐, to collect song lists

        fromMyColumn(2, holder -> ((ItemPresenterMine.Holder) holder).ivMyCollection);
        tabs().mLlTabHost.getChildAt(3).performClick(); // 电台收藏
        runUntil(() -> fragment().getView() != null && fragment().getView().findViewById(R.id.view_empty).isShown(), 10_000);
        emptyTabLeadsHomeTo("blkg_home_radio_column");
    }

    /** OK on the empty tab's button opens the home on the column to collect from. */
    private void emptyTabLeadsHomeTo(String column) {
        settle(); // the tab's list has come, as a user waits for it
        View button = fragment().getView().findViewById(R.id.id_page_detail_btn_confirm);
        assertTrue("the empty tab's button shows", button.isShown());
        button.requestFocus();
        assertTrue("the focused button's word reads", ColorUtils.calculateContrast(((TextView) button).getCurrentTextColor(), drawn(button, 2, 2)) >= 4.5);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        runUntil(() -> front() instanceof MainActivity && column() != null && column.equals(column().getPageCode()), 10_000);
    }

    /**
     * The songs played, as the program's play log records them for the history, are listed newest first on the
     * history page; a song there opens the play page with the list from it on. Its 14 rows make pages of 6, 6 and 2:
     * DOWN from the first row reaches the last, each focused row whole inside the list, a page's last row turning onto
     * the next page's first, and UP on a page's first row turns back onto the page before's last row. Its songs gone,
     * the page come back to shows the history empty.
     */
    @Test
    public void historyListsTheSongsPlayedNewestFirst() {
        remoteOnly();
        startAsReturningUser();
        List<String> codes = new ArrayList<>(); // the history, newest first
        List<String> names = new ArrayList<>();
        for (com.google.gson.JsonObject song : server.catalogue().all("songs")) {
            String code = song.get("code").getAsString();
            if (codes.size() < 12 && !Arrays.asList("S0000003", "S0000004", "S0000007").contains(code)) {
                logPlay(code, true);
                codes.add(0, code);
                names.add(0, song.get("name").getAsString());
            }
        }
        codes.addAll(0, Arrays.asList("S0000003", "S0000004"));
        names.addAll(0, Arrays.asList("星星灯", "老街"));
        logPlay("S0000004", true);
        logPlay("S0000003", true);
        logPlay("S0000007", false); // not kept in the history

        fromMyColumn(2, holder -> ((ItemPresenterMine.Holder) holder).ivHistoryVod);
        expectNames(names);
        RecyclerView list = list();
        list.getChildAt(0).findViewById(R.id.cl_song_info).requestFocus();
        for (int row = 1; row < 14; row++) {
            pressAndExpectRow(list, KeyEvent.KEYCODE_DPAD_DOWN, row);
            if (row % 6 == 0) {
                assertEquals("row " + row + " heads its page", 0, list.getFocusedChild().getTop());
                pressAndExpectRow(list, KeyEvent.KEYCODE_DPAD_UP, row - 1);
                pressAndExpectRow(list, KeyEvent.KEYCODE_DPAD_DOWN, row);
            }
        }
        clickInRow(12, R.id.cl_song_info);
        runUntil(() -> front() instanceof PlayActivity, 10_000);
        assertEquals(String.join(",", codes), front().getIntent().getStringExtra("contentCode"));
        assertEquals(12, front().getIntent().getIntExtra("currentContentIndex", -1));

        // its songs gone from the catalogue, the history comes back empty: the page says so
        com.google.gson.JsonArray songs = server.catalogue().array("songs");
        List<com.google.gson.JsonElement> gone = new ArrayList<>();
        songs.forEach(song -> {
            if (codes.contains(song.getAsJsonObject().get("code").getAsString())) {
                gone.add(song);
            }
        });
        gone.forEach(songs::remove);
        try {
            front().finish();
            runUntil(() -> front() instanceof DataActivity, 10_000);
            runUntil(() -> ((HistoryVodFragment) fragment()).mEmptyView.isShown(), 10_000);
            expectNames(new ArrayList<>());
        } finally {
            gone.forEach(songs::add);
        }
    }

    /**
     * Logs a play of the song, kept in the history or not, and waits until the server holds this log: one more log of
     * the song with that choice than before (the program logs plays too, its small window's not kept).
     */
    private void logPlay(String code, boolean kept) {
        LongSupplier logs = () -> server.store().logs("isg/log/vod").stream().map(log -> log.getAsJsonObject("body"))
                .filter(body -> code.equals(body.get("contentCode").getAsString()) && kept == body.get("addHistoryVod").getAsBoolean()).count();
        long before = logs.getAsLong();
        TrackLogger.getInstance().logVodPlay(code, "click", "mv", kept);
        runUntil(() -> logs.getAsLong() > before, 10_000);
    }

    /** Presses the key once the list takes one (200 ms after the last) and expects the row at this position focused, whole in the list. */
    private void pressAndExpectRow(RecyclerView list, int key, int position) {
        pressIn(list, key);
        View row = list.getFocusedChild();
        assertEquals(position, row == null ? -1 : list.getChildAdapterPosition(row));
        assertTrue("row " + position + " lies inside the list", row.getTop() >= 0 && row.getBottom() <= list.getHeight());
    }

    /** Presses the key once the list takes one, 200 ms after the last. */
    private void pressIn(RecyclerView list, int key) {
        runUntil(() -> System.currentTimeMillis() - ((TvPageRecyclerView) list).lastKeyTime > 200, 5_000);
        press(key);
    }

    /**
     * The zone cards open casual look (every song, those not yet played first), the newest songs first, and the day's
     * picks, under their date and the whole weekday, whose rows' buttons show their words.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void casualNewestAndDailyListTheirSongs() {
        zoneCard(4); // 随便看看
        runUntil(() -> names().size() == server.catalogue().all("songs").size(), 10_000);
        // the side menu's title, as on the other data pages, heads what it holds (已点歌曲, 我的收藏, 播放历史)
        assertEquals("我的歌曲", ((DataActivity) front()).mTvTitle.getText().toString());
        expectRowsUnderPlayAll(R.id.tv_add_all);
        front().finish();
        runUntil(() -> front() instanceof MainActivity, 10_000);

        zoneCard(5); // 最新上线
        runUntil(() -> names().size() == server.catalogue().all("songs").size(), 10_000);
        expectRowsUnderPlayAll(R.id.btnPlayAll);
        front().finish();
        runUntil(() -> front() instanceof MainActivity, 10_000);

        zoneCard(6); // 每日推荐
        runUntil(() -> front() instanceof PageDetailActivity && names().size() == server.catalogue().all("songs").size(), 10_000);
        expectRowsUnderPlayAll(R.id.dbvAllPlay);
        // the header's weekday whole on its line; the focused row's add and collect buttons with their words
        TextView week = front().findViewById(R.id.tvWeek);
        assertEquals(DailyRecommendationEnum.getTodayRecommendation().getWeekDesc(), week.getText().toString());
        assertTrue("the weekday shows whole", week.isShown() && week.getPaint().measureText(week.getText().toString()) <= week.getWidth());
        View row = list().getChildAt(0);
        row.findViewById(R.id.cl_song_info).requestFocusFromTouch();
        runFor(500);
        expectWordOn(row.findViewById(R.id.iv_add), "点歌");
        expectWordOn(row.findViewById(R.id.iv_collect), "收藏");
    }

    /** The tag card opens the tag's zone with its songs, most sung first, under its three buttons. */
    @Test
    public void tagZoneListsTheSongsOfItsTag() {
        zoneCard(7); // 经典
        runUntil(() -> front() instanceof com.torrono.kalaok2.biz.special.labeldetails.LabelDetailsActivity, 10_000);
        expectNames(songsMostSungFirst(song -> song.getAsJsonArray("tags").toString().contains("\"tag_classic\"")));
        expectRowsUnderPlayAll(R.id.tv_song_all_play);
        assertEquals("已点歌曲", ((TextView) front().findViewById(R.id.tv_check_song_for_list)).getText().toString());
        assertEquals("手机点歌", ((TextView) front().findViewById(R.id.tv_choose_song_by_phone)).getText().toString());
    }

    /**
     * The singer card opens his page with his songs and three other singers in the side menu, whose first tile opens
     * that singer's page; collecting him puts him on the favorites' singer tab, whose delete removes him; a song of two
     * versions lists the other under it. A song list's side menu shows three other
     * song lists, each tile with its name and picture, and the third opens its list. A billboard lists its songs most
     * sung first.
     */
    @Test
    public void detailPagesListTheirItemsAndRecommendOthers() {
        recommendCard(0, 4); // 林小雨
        expectNames(songsMostSungFirst(song -> song.get("singer").getAsString().equals("P0001")));
        PageDetailActivity page = (PageDetailActivity) front();
        runUntil(() -> page.menuEntries.size() == 3, 10_000);
        assertEquals("陈大海", page.mTvRecommendOne.getText().toString());
        expectRowsUnderPlayAll(R.id.dbvAllPlay);
        front().findViewById(R.id.dbvFavoritesNumber).performClick();
        runUntil(() -> favorites("creator").equals(Arrays.asList("P0001")), 10_000);
        page.mIvRecommendOne.performClick();
        expectNames(songsMostSungFirst(song -> song.get("singer").getAsString().equals("P0002")));
        // 童心合唱团's 晚风轻轻, in mp3 and as MV: OK on its 版本 lists the other version under it
        remoteOnly();
        // and 8 songs more, the 11th and 12th rows two versions of 回声: with 版本 open on row 11, UP turns onto
        // page 1's last row and DOWN back onto page 2's first, each focused row whole
        com.google.gson.JsonArray songs = server.catalogue().array("songs");
        List<com.google.gson.JsonElement> added = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            com.google.gson.JsonObject song = server.catalogue().song("S0000006").deepCopy();
            song.addProperty("code", String.format("S7%06d", i));
            song.addProperty("name", i == 5 || i == 6 ? "回声" : "夜曲" + i);
            song.addProperty("hits", 0);
            songs.add(song);
            added.add(song);
        }
        try {
            open(Uri.parse("kalaok2://launch?targetType=player&targetCode=P0003&returnType=home"), PageDetailActivity.class);
            expectNames(songsMostSungFirst(song -> song.get("singer").getAsString().equals("P0003")));
            View versions = list().findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_more_version);
            expectWordOn(versions, "版本");
            versions.requestFocus();
            press(KeyEvent.KEYCODE_DPAD_CENTER);
            runUntil(() -> otherVersion(2) != null && "S0000011".equals(otherVersion(2).song.getCode()) && otherVersion(2).isShown(), 10_000);
            RecyclerView list = list();
            pressIn(list, KeyEvent.KEYCODE_DPAD_CENTER);
            for (int row = 3; row <= 10; row++) {
                pressAndExpectRow(list, KeyEvent.KEYCODE_DPAD_DOWN, row);
            }
            list.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.iv_more_version).requestFocus();
            pressIn(list, KeyEvent.KEYCODE_DPAD_CENTER);
            runUntil(() -> otherVersion(10) != null && "S7000006".equals(otherVersion(10).song.getCode()) && otherVersion(10).isShown(), 10_000);
            for (int row = 9; row >= 5; row--) {
                pressAndExpectRow(list, KeyEvent.KEYCODE_DPAD_UP, row);
            }
            pressAndExpectRow(list, KeyEvent.KEYCODE_DPAD_DOWN, 6);
            assertEquals("row 6 heads its page", 0, list.getFocusedChild().getTop());
        } finally {
            added.forEach(songs::remove);
        }

        open(Uri.parse("kalaok2://launch?targetType=songlist&targetCode=SL002&returnType=home"), PageDetailActivity.class);
        PageDetailActivity lists = (PageDetailActivity) front();
        runUntil(() -> lists.menuEntries.size() == 3, 10_000);
        ImageView[] pictures = {lists.mIvRecommendOne, lists.mIvRecommendTwo, lists.mIvRecommendThree};
        TextView[] titles = {lists.mTvRecommendOne, lists.mTvRecommendTwo, lists.mTvRecommendThree};
        runUntil(() -> Arrays.stream(pictures).allMatch(picture -> picture.getDrawable() != null), 10_000);
        for (int i = 0; i < 3; i++) {
            String name = server.catalogue().songList(lists.menuEntries.get(i).getValue()).get("name").getAsString();
            assertEquals(name, titles[i].getText().toString());
            assertTrue(name + " shows", pictures[i].isShown() && titles[i].isShown());
        }
        lists.mIvRecommendThree.performClick();
        List<String> third = new ArrayList<>();
        server.catalogue().songList(lists.menuEntries.get(2).getValue()).getAsJsonArray("songs")
                .forEach(code -> third.add(server.catalogue().song(code.getAsString()).get("name").getAsString()));
        expectNames(third);

        open(Uri.parse("kalaok2://launch?targetType=billboard&targetCode=RK002&returnType=home"), PageDetailActivity.class);
        expectNames(Arrays.asList("海边的风", "春天来了", "一起唱"));

        open(Uri.parse("kalaok2://launch?targetType=myFavorite&returnType=home"), DataActivity.class);
        tabs().mLlTabHost.getChildAt(1).performClick(); // 歌手收藏
        expectNames(Arrays.asList("林小雨"));
        clickInRow(0, R.id.iv_delete);
        runUntil(() -> favorites("creator").isEmpty(), 10_000);
        expectNames(new ArrayList<>());
    }

    /** A singer with more songs than a page holds: scrolled to the end of his list, the page loads the rest. */
    @Test
    public void aLongListLoadsItsNextPageAtItsEnd() {
        com.google.gson.JsonArray songs = server.catalogue().array("songs");
        List<com.google.gson.JsonElement> added = new ArrayList<>();
        for (int i = 1; i <= 1000; i++) { // the page asks for 1000 songs a page; he has 1002
            com.google.gson.JsonObject song = server.catalogue().song("S0000008").deepCopy();
            song.addProperty("code", String.format("S9%06d", i));
            song.addProperty("name", "长歌" + i);
            song.addProperty("hits", 0);
            songs.add(song);
            added.add(song);
        }
        try {
            startAsReturningUser();
            open(Uri.parse("kalaok2://launch?targetType=player&targetCode=P0004&returnType=home"), PageDetailActivity.class);
            runUntil(() -> names().size() == 1000, 10_000);
            list().scrollToPosition(999);
            runUntil(() -> names().size() == 1002, 10_000);
            assertEquals("长歌1000", names().get(1001));
        } finally {
            added.forEach(songs::remove);
        }
    }

    /** My radio plays the mp3 songs the user collected; another user's radio plays his. */
    @Test
    public void radiosPlayTheCollectedMp3Songs() {
        String me = startAsReturningUser();
        server.store().list(me, "favorite.content").addAll(Arrays.asList("S0000010", "S0000001", "S0000009"));
        server.store().list("U-friend", "favorite.content").addAll(Arrays.asList("S0000009", "S0000004"));

        fromMyColumn(1, holder -> ((ItemPresenterC5A.Holder) holder).clDynamic3);
        expectNames(Arrays.asList("蓝色海湾", "晚风轻轻"));
        front().findViewById(R.id.dbv_all_play).performClick();
        runUntil(() -> front() instanceof PlayActivity, 10_000);
        assertEquals("S0000010,S0000009", front().getIntent().getStringExtra("contentCode"));

        open(Uri.parse("kalaok2://launch?targetType=userRadio&targetCode=U-friend&returnType=home"), PageDetailActivity.class);
        expectNames(Arrays.asList("晚风轻轻"));
    }

    /** The older version's radio disc draws the cover set on it once the cover has loaded. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anOlderRadioDiscDrawsItsCover() {
        VinylView disc = new VinylView(app());
        int size = disc.getLayoutParams().width;
        int exactly = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        disc.measure(exactly, exactly);
        disc.layout(0, 0, size, size);
        int bare = drawn(disc, size / 2, size / 2);
        disc.setCoverUrl(server.baseUrl() + "/res/game/kgame.png");
        runUntil(() -> drawn(disc, size / 2, size / 2) != bare, 10_000);
    }

    /** The older version's cursor: a card shaken another way while it shakes is framed where it stands once it stops. */
    @Test
    public void anOlderCursorStaysOnACardShakenAgain() {
        ShadowChoreographer.setPaused(true); // frames come as time moves, so the shake is caught midway
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View card = new View(activity);
        activity.setContentView(card, new ViewGroup.LayoutParams(200, 100));
        runFor(100);
        NormalCursorView cursor = new NormalCursorView(activity);
        cursor.startShakeAnim(card, 20, ShakeDirection.RIGHT);
        runFor(200);
        assertTrue(card.getTranslationX() != 0);
        cursor.startShakeAnim(card, 20, ShakeDirection.BOTTOM);
        runFor(600);
        int[] at = new int[2];
        card.getLocationInWindow(at);
        assertEquals(at[0], (float) ReflectionHelpers.getField(cursor, "itemPositionX"), 0);
    }

    /** The older version's score: once cleared, its wave stands still. */
    @Test
    public void anOlderScoreClearedStopsItsWave() {
        ShadowChoreographer.setPaused(true); // frames come as time moves, so the wave is caught moving
        GradeView grade = new GradeView(app());
        WaveView wave = (WaveView) grade.getChildAt(4);
        runFor(300);
        grade.clear();
        float shift = wave.getWaveShiftRatio();
        runFor(300);
        assertEquals(shift, wave.getWaveShiftRatio(), 0);
    }

    /**
     * The free zone plays its free songs one after another in its small window. The limited zone plays songs that
     * aren't free: asked for in full, one opens the order page; likes count ten a day, a gift is paid with ten notes and
     * refused when the user has fewer; after 60 s the zone cuts the song for a non-member.
     */
    @Test
    public void zonesPlayFreeSongsAndCutOthersAfterAMinute() {
        remoteOnly();
        int logged = server.store().logs("isg/log/vod").size(); // the play logs before the zone's (earlier tests', the home's)
        zoneCard(1); // 免费专区
        FreeZoneActivity free = (FreeZoneActivity) front();
        runUntil(() -> free.player.isPlaying(), 10_000);
        ContentBean first = free.adapter.getItem(free.adapter.getPlayingPosition());
        assertTrue(first.getCode() + " is free", first.isFree());
        assertEquals("正在播放：" + first.getName(), free.tvNewPlay.getText().toString());
        press(KeyEvent.KEYCODE_DPAD_DOWN); // the list folds away, the arrows switch songs
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        runUntil(() -> free.player.isPlaying() && free.adapter.getPlayingPosition() == 1, 10_000);
        assertTrue(free.adapter.getItem(1).isFree());
        List<String> both = Arrays.asList(first.getCode(), free.adapter.getItem(1).getCode());
        runUntil(() -> played(logged).containsAll(both), 10_000); // the second's log comes after its start
        free.finish();
        runUntil(() -> front() instanceof MainActivity, 10_000);

        server.store().setUser(UserConfig.getUserId(), "integralValue", 15);
        zoneCard(2); // 限免试听
        LimitZoneActivity limited = (LimitZoneActivity) front();
        runUntil(() -> limited.player.isPlaying() && limited.playerMenu != null, 10_000);
        ContentBean song = limited.currentContent;
        assertTrue("the like button shows", limited.mClLike.isShown() && limited.mClLike.getHeight() > 0);
        assertTrue(song.getCode() + " isn't free", !song.isFree());
        for (int i = 1; i <= 10; i++) {
            limited.mClLike.performClick();
            String told = "加油喝彩~ 点赞+" + i; // the likes the server counted today
            runUntil(() -> told.equals(ShadowToast.getTextOfLatestToast()), 10_000);
        }
        assertTrue("ten likes a day used up", limited.mClLike.isSelected());
        limited.mClLike.performClick();
        runUntil(() -> "该歌曲今日已点赞10次，请明日再来！".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertEquals(10, likes().size());
        limited.mClGift.performClick();
        runUntil(() -> limited.mClGift.isSelected(), 10_000);
        assertEquals(5, notes());
        limited.mClGift.performClick();
        runUntil(() -> "音符不够了，请积攒10个音符后再送！".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertEquals(5, notes());
        assertEquals("100 shown, and a gift's ten", "110", limited.mTvGiftCount.getText().toString());

        limited.mFlVideoContainer.performClick();
        runUntil(() -> front() instanceof WebViewActivity, 10_000);
        assertTrue(front().getIntent().getStringExtra("url").startsWith("column/blkg_buy_column/"));
        front().finish();
        runUntil(() -> front() == limited && !limited.returnFromH5 && limited.player.isPlaying(), 10_000); // played anew
        long start = System.currentTimeMillis();
        runUntil(() -> !limited.player.isPlaying(), 90_000);
        assertTrue("cut after a minute", System.currentTimeMillis() - start > 55_000);
        assertEquals("the order prompt shows", View.VISIBLE, limited.mClVideoContainer.getVisibility());
    }

    /**
     * The short-video zone plays the chorus of songs that have one; a like of one reaches the server and the screen; its
     * sing button opens the play page of the song. With no song to play, its arrows and buttons do nothing.
     */
    @Test
    public void shortVideosPlayTheirChorusAndCountALike() {
        String path = apistub.ApiServer.API + "blkg/recommend/list-song-fast";
        apistub.Route songs = server.find(path);
        server.route(path, c -> apistub.Reply.ok(new ArrayList<>()));
        try {
            zoneCard(3);
            TikZoneActivity none = (TikZoneActivity) front();
            runFor(1000);
            press(KeyEvent.KEYCODE_DPAD_RIGHT);
            none.mTvLikeCount.performClick();
            none.findViewById(R.id.ll_clickable).performClick();
            runFor(500);
            assertTrue("still in the zone", front() == none && none.songList == null);
            none.finish();
            runUntil(() -> front() instanceof MainActivity, 10_000);
        } finally {
            server.route(path, songs);
        }
        zoneCard(3); // 音乐短视频
        TikZoneActivity tik = (TikZoneActivity) front();
        runUntil(() -> tik.player.isPlaying() && tik.currentStatistic != null, 10_000);
        ContentBean song = tik.currentSong;
        assertTrue(song.isChorus());
        assertTrue("from its chorus on", tik.player.getCurrentSeconds() >= song.getChorusStartSecond());
        tik.mTvLikeCount.performClick();
        runUntil(() -> tik.likeClicks == 1, 10_000);
        assertEquals(Arrays.asList(song.getCode() + "@" + java.time.LocalDate.now()), likes());
        assertEquals("99 shown, and the like", "100", tik.tvLike.getText().toString());
        assertTrue("the like button shows", tik.mTvLikeCount.isShown() && tik.mTvLikeCount.getHeight() > 0);
        tik.findViewById(R.id.ll_clickable).performClick();
        runUntil(() -> front() instanceof PlayActivity, 10_000);
        assertEquals(song.getCode(), front().getIntent().getStringExtra("contentCode"));
    }

    /** Each start of the program is a process of its own, with the server's lists of this device's user emptied. */
    @org.junit.Before
    public void freshStart() {
        // the songs' videos last an hour, longer than any test's program time
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        app.config.FavoritesManager.instance = null;
        for (String uid : server.store().userIds()) {
            for (String kind : new String[]{"favorite.content", "favorite.creator", "favorite.songlist", "favorite.content_radio", "likes", "gifts"}) {
                server.store().list(uid, kind).clear();
            }
        }
        for (com.google.gson.JsonObject log : server.store().logs("isg/log/vod")) {
            log.getAsJsonObject("body").addProperty("userId", ""); // the songs earlier tests played are no user's history
        }
    }

    /** The test's windows are worked with the remote, not in touch mode, where the first arrow key would only leave it. */
    private static void remoteOnly() {
        android.app.ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(false);
    }

    @org.junit.After
    public void touchModeAgain() {
        android.app.ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
    }

    // --- the way there

    private String startAsReturningUser() {
        app().getSharedPreferences("h5_cache", Context.MODE_PRIVATE).edit().putInt("agre", 1).commit();
        app().getSharedPreferences("ACOUNT", Context.MODE_PRIVATE).edit().putString("UNIONID", "wx-data-test").commit();
        launch(null);
        runUntil(() -> column() != null && column().adapter != null && column().adapter.getItemCount() > 0, 30_000);
        runFor(500);
        return UserConfig.getUserId();
    }

    /** Clicks a card of the first group of the recommend column (views 1..5). */
    private void recommendCard(int group, int view) {
        startAsReturningUser();
        runUntil(() -> column().mRvDynamic.findViewHolderForAdapterPosition(group) != null, 10_000);
        ItemPresenterA1.Holder cards = (ItemPresenterA1.Holder) column().mRvDynamic.findViewHolderForAdapterPosition(group);
        CommonDynamicView[] views = {cards.clDynamic1, cards.clDynamic2, cards.clDynamic3, cards.clDynamic4, cards.clDynamic5};
        views[view - 1].performClick();
        runUntil(() -> !(front() instanceof MainActivity) && fragment() != null, 10_000);
    }

    /** Clicks a card (1..8) of the recommend column's zone group. */
    private void zoneCard(int view) {
        if (column() == null) {
            startAsReturningUser();
        }
        int position = 0;
        while (!"专区".equals(server.catalogue().page("blkg_home_recommend_column").getAsJsonArray("groups").get(position)
                .getAsJsonObject().get("name").getAsString())) {
            position++;
        }
        int zone = position;
        BooleanSupplier bound = () -> {
            if (zoneCards(zone) == null) {
                column().mRvDynamic.scrollToPosition(zone); // the home may lay its column out anew on coming back
                return false;
            }
            return zoneCards(zone)[view - 1].hasOnClickListeners();
        };
        runUntil(bound, 10_000);
        runFor(1000);
        runUntil(bound, 10_000); // coming back, the column asks for its page again and binds it anew
        CommonDynamicView[] views = zoneCards(zone);
        views[view - 1].performClick();
        runUntil(() -> !(front() instanceof MainActivity), 10_000);
    }

    /** The cards of the zone group's module, once it is bound. */
    private CommonDynamicView[] zoneCards(int position) {
        RecyclerView.ViewHolder holder = column().mRvDynamic.findViewHolderForAdapterPosition(position);
        if (!(holder instanceof ItemPresenterC8A.Holder)) {
            return null;
        }
        ItemPresenterC8A.Holder cards = (ItemPresenterC8A.Holder) holder;
        return new CommonDynamicView[]{cards.clDynamic1, cards.clDynamic2, cards.clDynamic3, cards.clDynamic4,
                cards.clDynamic5, cards.clDynamic6, cards.clDynamic7, cards.clDynamic8};
    }

    /** Back to the home, to the "my" column, and a click on a tile of one of its modules; waits for the data page. */
    private void fromMyColumn(int module, java.util.function.Function<RecyclerView.ViewHolder, View> tile) {
        while (!(front() instanceof MainActivity)) {
            front().finish();
            runFor(500);
        }
        runUntil(() -> focused() instanceof CommonDynamicView || home().mRvNavBar.hasFocus(), 10_000);
        openColumn("blkg_home_my_column");
        for (int i = 0; i < 20 && column().mRvDynamic.findViewHolderForAdapterPosition(module) == null; i++) {
            press(android.view.KeyEvent.KEYCODE_DPAD_DOWN);
            runFor(500);
        }
        tile.apply(column().mRvDynamic.findViewHolderForAdapterPosition(module)).performClick();
        runUntil(() -> front() instanceof DataActivity && fragment() != null, 10_000);
        runFor(500);
    }

    /** Opens a deep link as the TV's launcher does and waits for its screen. */
    private void open(Uri link, Class<? extends Activity> screen) {
        launch(link);
        runUntil(() -> screen.isInstance(front()) && !front().getClass().getSimpleName().equals("WelcomeActivity"), 30_000);
        runFor(500);
    }

    /** The names of the catalogue's songs a filter keeps, most sung first. */
    private static List<String> songsMostSungFirst(java.util.function.Predicate<com.google.gson.JsonObject> filter) {
        List<com.google.gson.JsonObject> songs = new ArrayList<>();
        for (com.google.gson.JsonObject song : server.catalogue().all("songs")) {
            if (filter.test(song)) {
                songs.add(song);
            }
        }
        songs.sort((a, b) -> b.get("hits").getAsInt() - a.get("hits").getAsInt());
        List<String> names = new ArrayList<>();
        songs.forEach(song -> names.add(song.get("name").getAsString()));
        return names;
    }

    /**
     * The songs the user played, oldest first, as the server's play logs from this one on record them for the history
     * (the home's small window logs its plays too, not kept).
     */
    private List<String> played(int from) {
        List<String> codes = new ArrayList<>();
        List<com.google.gson.JsonObject> logs = server.store().logs("isg/log/vod");
        for (com.google.gson.JsonObject log : logs.subList(from, logs.size())) {
            if (log.getAsJsonObject("body").get("addHistoryVod").getAsBoolean()) {
                codes.add(log.getAsJsonObject("body").get("contentCode").getAsString());
            }
        }
        return codes;
    }

    /** The likes the user gave today. */
    private List<String> likes() {
        return new ArrayList<>(server.store().list(UserConfig.getUserId(), "likes"));
    }

    /** The user's notes (points). */
    private int notes() {
        return server.store().user(UserConfig.getUserId()).get("integralValue").getAsInt();
    }

    private List<String> favorites(String kind) {
        return new ArrayList<>(server.store().list(UserConfig.getUserId(), "favorite." + kind));
    }

    // --- what the screen shows

    /** The fragment the page in front shows (for the favorites page, the tab's). */
    private Fragment fragment() {
        if (!(front() instanceof FragmentActivity)) {
            return null;
        }
        androidx.fragment.app.FragmentManager fragments = ((FragmentActivity) front()).getSupportFragmentManager();
        Fragment tab = fragments.findFragmentById(R.id.fl_content);
        return tab != null ? tab : fragments.findFragmentById(R.id.mFlContainer);
    }

    private MyCollectionFragment tabs() {
        for (Fragment f : ((FragmentActivity) front()).getSupportFragmentManager().getFragments()) {
            if (f instanceof MyCollectionFragment) {
                return (MyCollectionFragment) f;
            }
        }
        throw new AssertionError("no favorites tabs in " + front());
    }

    /** The list of the screen in front: the first list of items in its fragment, else in the activity. */
    private RecyclerView list() {
        Fragment fragment = fragment();
        View root = fragment != null && fragment.getView() != null ? fragment.getView() : front().getWindow().getDecorView();
        return findList(root);
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView && items((RecyclerView) view) != null) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<?> items(RecyclerView list) {
        try {
            return (List<?>) list.getAdapter().getClass().getMethod("getItems").invoke(list.getAdapter());
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /** The names of the items the list holds (song, singer, list or user names). */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        RecyclerView list = front() == null ? null : list();
        if (list == null || list.getVisibility() != View.VISIBLE) {
            return names;
        }
        for (Object item : items(list)) {
            for (String getter : new String[]{"getName", "getContentName", "getNickname"}) {
                try {
                    names.add(String.valueOf(item.getClass().getMethod(getter).invoke(item)));
                    break;
                } catch (ReflectiveOperationException e) {
                    // not this kind of item
                }
            }
        }
        return names;
    }

    private void expectNames(List<String> expected) {
        try {
            runUntil(() -> names().equals(expected), 10_000);
        } catch (AssertionError e) {
            assertEquals(expected, names());
        }
    }

    /** The list's rows are laid out with height, under a "play all" button that shows its word. */
    private void expectRowsUnderPlayAll(int playAll) {
        runUntil(() -> list().getChildCount() > 0 && list().getChildAt(0).getHeight() > 0, 10_000);
        assertTrue("the list shows its rows", list().isShown() && list().getHeight() > list().getChildAt(0).getHeight());
        View button = front().findViewById(playAll);
        assertTrue("play all shows", button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);
        TextView word = button instanceof DetailButtonView ? ((DetailButtonView) button).mTvText : (TextView) button;
        assertEquals("全部播放", word.getText().toString());
    }

    /** The first of the other versions listed under a row, or null. */
    private SongMoreVersionItemView otherVersion(int position) {
        RecyclerView.ViewHolder row = list().findViewHolderForAdapterPosition(position);
        ViewGroup versions = row == null ? null : row.itemView.findViewById(R.id.ll_more_version_container);
        return versions == null || versions.getChildCount() == 0 ? null : (SongMoreVersionItemView) versions.getChildAt(0);
    }

    /** Clicks a view of a row of the list, as the remote's OK key on it does. */
    private void clickInRow(int position, int viewId) {
        runUntil(() -> list().findViewHolderForAdapterPosition(position) != null, 10_000);
        View view = list().findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
        assertTrue("row " + position + " has the view", view != null);
        view.performClick();
        runFor(500);
    }
}

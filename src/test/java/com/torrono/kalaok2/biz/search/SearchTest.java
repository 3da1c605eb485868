package com.torrono.kalaok2.biz.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.TvTestBase;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.pagedetail.PageDetailActivity;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.search.activity.SearchSongActivity;
import com.torrono.kalaok2.biz.search.fragment.BandMarkFragment;
import com.torrono.kalaok2.biz.search.fragment.ChooseSingerByPinyinFragment;
import com.torrono.kalaok2.biz.search.fragment.ChooseSongByPinyinFragment;
import com.torrono.kalaok2.biz.search.fragment.EmptyFragment;
import com.torrono.kalaok2.biz.search.fragment.RecommendSingerAndSongFragment;
import com.torrono.kalaok2.biz.search.fragment.SingerListFragment;
import com.torrono.kalaok2.biz.search.fragment.SongListFragment;
import com.torrono.kalaok2.biz.search.widget.SongMoreVersionItemView;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.PlayerBean;
import com.torrono.kalaok2.widget.TvPageRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import apistub.ApiServer;
import apistub.Route;
import app.config.UserConfig;
import app.data.model.ToggleOption;

/**
 * The search screen, opened from the home's search option: songs by the pinyin keyboard, singers by category and
 * initials, songs by voice.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SearchTest extends TvTestBase {

    private static final String KEYS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * Hot songs show before typing; each letter narrows the list by initials; a chosen song, free or not, opens the
     * play page with its code (for one that isn't free, the play page's own free check leads on to the order page).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pinyinKeysNarrowTheSongsAndASongOpensItsPage() {
        SearchSongActivity search = openSearch();
        runUntil(() -> result() instanceof RecommendSingerAndSongFragment && !((RecommendSingerAndSongFragment) result()).songs.isEmpty(), 5_000);
        assertEquals("月光小路", ((RecommendSingerAndSongFragment) result()).songs.get(0).getName());
        // a hot song's and a found song's add and collect buttons show their words
        RecyclerView hot = ((RecommendSingerAndSongFragment) result()).mRvRecommendSong;
        runUntil(() -> hot.findViewHolderForAdapterPosition(0) != null, 5_000);
        expectWordOn(hot.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivAdd), "点歌");
        expectWordOn(hot.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivCollect), "收藏");
        // its name (月光小路, five marks beside it) shows whole
        TextView hotName = hot.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvSongName);
        assertEquals(0, hotName.getLayout().getEllipsisCount(0));
        View hotRow = hot.findViewHolderForAdapterPosition(0).itemView;
        expectApart(hotRow.findViewById(R.id.tvPlayer), hotRow.findViewById(R.id.type));
        // on a focused hot row, the focused 点歌 looks other than beside a focused 收藏; OK on it orders the song, again
        // removes it
        View add = hot.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivAdd);
        add.requestFocusFromTouch();
        int focused = drawn(add, 1, add.getHeight() / 2);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue("收藏 focused", hot.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivCollect).isFocused());
        assertFalse("the focused 点歌 stands out", focused == drawn(add, 1, add.getHeight() / 2));
        pause();
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        pause();
        List<String> playlist = server.store().list(UserConfig.getUserId(), "playlist");
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        runUntil(() -> playlist.contains("S0000001"), 5_000);
        settle();
        pause();
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        runUntil(() -> !playlist.contains("S0000001"), 5_000);
        // under the singers' row, DOWN through the 12 hot songs turns the page of 6 onto row 7, each focused row whole
        assertTrue("the singers' row shows", ((RecommendSingerAndSongFragment) result()).mRvRecommendSinger.isShown());
        hot.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_song_info).requestFocus();
        for (int row = 1; row < 12; row++) {
            pause();
            press(KeyEvent.KEYCODE_DPAD_DOWN);
            expectFocusedRow(hot, row);
        }

        type("Y");
        expectSongs(Arrays.asList("月光小路", "远方的歌", "一起唱"));
        View found = ((SongListFragment) result()).mRvSearchSong.findViewHolderForAdapterPosition(0).itemView;
        expectWordOn(found.findViewById(R.id.iv_add), "点歌");
        expectWordOn(found.findViewById(R.id.iv_collect), "收藏");
        type("F");
        expectSongs(Arrays.asList("远方的歌"));
        clickSong(0);
        runUntil(() -> front() instanceof PlayActivity, 5_000);
        assertEquals("S0000007", front().getIntent().getStringExtra("contentCode"));

        front().finish();
        runUntil(() -> front() == search, 5_000);
        keyboard().mBtnClear.performClick();
        type("XX");
        expectSongs(Arrays.asList("星星灯", "小小的梦"));
        clickSong(0);
        runUntil(() -> front() instanceof PlayActivity, 5_000);
        assertEquals("S0000003", front().getIntent().getStringExtra("contentCode"));

        // a song of two versions: its row's 版本 lists the other, which orders and plays
        front().finish();
        runUntil(() -> front() == search, 5_000);
        keyboard().mBtnClear.performClick();
        type("WFQQ");
        expectSongs(Arrays.asList("晚风轻轻", "晚风轻轻"));
        View row = ((SongListFragment) result()).mRvSearchSong.findViewHolderForAdapterPosition(0).itemView;
        // beside its 版本 and four marks the second's name shows whole, its singer (童心合唱团) keeps a character
        View second = ((SongListFragment) result()).mRvSearchSong.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(0, ((TextView) second.findViewById(R.id.tvSongName)).getLayout().getEllipsisCount(0));
        TextView singer = second.findViewById(R.id.tvPlayer);
        assertTrue("the singer reads", singer.getText().length() - singer.getLayout().getEllipsisCount(0) > 0);
        expectApart(singer, second.findViewById(R.id.songType));
        expectWordOn(row.findViewById(R.id.iv_more_version), "版本");
        press(KeyEvent.KEYCODE_DPAD_RIGHT); // the remote's first key leaves touch mode
        row.findViewById(R.id.iv_more_version).requestFocus();
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        // the list's answer redraws the row (notifyItemChanged), in a holder of its own
        runUntil(() -> versions(0).getChildCount() == 1 && "S0000011".equals(((SongMoreVersionItemView) versions(0).getChildAt(0)).song.getCode()), 5_000);
        SongMoreVersionItemView other = (SongMoreVersionItemView) versions(0).getChildAt(0);
        assertTrue("the other version shows", other.isShown() && other.mTvSongName.getText().toString().equals("晚风轻轻"));
        expectWordOn(other.mIvAdd, "点歌");
        expectWordOn(other.mIvCollect, "收藏");
        expectApart(other.mTvPlayer, other.mTvSongType);
        // focused, its name reads against the highlight drawn under it
        other.mClSongInfo.requestFocus();
        settle();
        int highlight = drawn(other, other.mClSongInfo.getLeft() + 4, other.mClSongInfo.getTop() + 4);
        assertTrue("the focused version's name reads", ColorUtils.calculateContrast(other.mTvSongName.getCurrentTextColor(), highlight) >= 4.5);
        // its focused 点歌 looks other than beside a focused 收藏
        other.mIvAdd.requestFocus();
        int versionAdd = drawn(other.mIvAdd, 1, other.mIvAdd.getHeight() / 2);
        pause();
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue("收藏 focused", other.mIvCollect.isFocused());
        assertFalse("the focused 点歌 of a version stands out", versionAdd == drawn(other.mIvAdd, 1, other.mIvAdd.getHeight() / 2));
        other.mIvAdd.performClick();
        runUntil(() -> server.store().list(UserConfig.getUserId(), "playlist").contains("S0000011"), 5_000);
        other.mClSongInfo.performClick();
        runUntil(() -> front() instanceof PlayActivity, 5_000);
        assertEquals("S0000011", front().getIntent().getStringExtra("contentCode"));
    }

    /**
     * More songs found than a request brings (24): DOWN row by row turns the list's page of 8 at a page's last row, onto
     * the next page's first row, whole in the list, as onto the last page of 6 (UP turns back onto the page before's last
     * row, also after 版本 was open on row 5, or on row 8 and DOWN went from its other version's song); the turn onto the
     * second page asks the server for the next 24 songs, so DOWN reaches the 25th.
     */
    @Test
    public void downThroughMoreFoundSongsThanARequestBringsTurnsPagesAndLoadsTheRest() {
        JsonArray songs = server.catalogue().array("songs");
        List<JsonElement> added = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            JsonObject song = server.catalogue().song("S0000001").deepCopy();
            song.addProperty("code", String.format("S8%06d", i));
            song.addProperty("name", "星期" + (i == 6 ? 5 : i == 30 ? 8 : i)); // two versions of 星期5 (rows 5, 6), of 星期8 (8, 30)
            song.addProperty("pinyin", "XQ");
            songs.add(song);
            added.add(song);
        }
        String path = ApiServer.API + "blkg/content/search-by-pinyin";
        Route search = server.find(path);
        List<Integer> pagesAsked = new CopyOnWriteArrayList<>();
        server.route(path, call -> {
            if ("XQ".equals(call.str("pinyin"))) {
                pagesAsked.add(call.num("pageNumber", 1));
            }
            return search.handle(call);
        });
        try {
            openSearch();
            type("XQ");
            runUntil(() -> songsShown().size() == 24, 5_000);
            TvPageRecyclerView list = ((SongListFragment) result()).mRvSearchSong;
            press(KeyEvent.KEYCODE_DPAD_RIGHT); // the remote's first key leaves touch mode
            list.getChildAt(0).requestFocus();
            for (int row = 1; row <= 24; row++) {
                pause();
                press(KeyEvent.KEYCODE_DPAD_DOWN);
                expectFocusedRow(list, row);
                if (row == 4) { // 版本 open on row 5, DOWN onto its other version, on to the turn
                    openVersionsOfFocusedRow(list);
                    pause();
                    press(KeyEvent.KEYCODE_DPAD_DOWN);
                }
                if (row == 7) { // 版本 open on row 8, from its song DOWN onto its other version's, on across the turn
                    openVersionsOfFocusedRow(list);
                    list.getFocusedChild().findViewById(R.id.clSongInfo).requestFocus();
                    pause();
                    press(KeyEvent.KEYCODE_DPAD_DOWN);
                    assertEquals(R.id.cl_song_info, list.findFocus().getId());
                }
                if (row == 8) {
                    runUntil(() -> songsShown().size() == 30, 5_000);
                    pause();
                    press(KeyEvent.KEYCODE_DPAD_UP);
                    expectFocusedRow(list, 7);
                    pause();
                    press(KeyEvent.KEYCODE_DPAD_DOWN);
                    expectFocusedRow(list, 8);
                }
            }
            assertEquals(Arrays.asList(1, 2), pagesAsked);
            assertEquals("星期25", songsShown().get(24));
        } finally {
            server.route(path, search);
            added.forEach(songs::remove);
        }
    }

    /** The list's focused row is the one at this position, whole inside the list. */
    private static void expectFocusedRow(RecyclerView list, int position) {
        View row = list.getFocusedChild();
        assertEquals(position, row == null ? -1 : list.getChildAdapterPosition(row));
        assertTrue("row " + position + " lies inside the list", row.getTop() >= 0 && row.getBottom() <= list.getHeight());
    }

    /** A query spelled out finds the song as its initials do; one that starts no name shows the empty view's songs. */
    @Test
    public void fullSpellingFindsWhatInitialsFindAndNoMatchShowsTheEmptyView() {
        openSearch();
        type("YUEG");
        expectSongs(Arrays.asList("月光小路"));
        keyboard().mBtnDelete.performClick();
        keyboard().mBtnDelete.performClick();
        runFor(1000);
        expectSongs(Arrays.asList("月光小路", "远方的歌")); // YU: 远方的歌 by its spelling YUANFANGDEGE

        keyboard().mBtnClear.performClick();
        type("Q");
        runUntil(() -> result() instanceof EmptyFragment && ((EmptyFragment) result()).songAdapter.getItemCount() > 0, 5_000);
        assertEquals(server.catalogue().all("songs").size() > 6 ? 6 : server.catalogue().all("songs").size(),
                ((EmptyFragment) result()).songAdapter.getItemCount());
    }

    /**
     * The singer tab lists the hot singers; a category filters them by gender and region; its keyboard greys the keys
     * that no singer's initials or spelling continue with, and typing narrows the list; a singer opens his page.
     */
    @Test
    public void singerCategoriesAndInitialsListSingersAndASingerOpensHisPage() {
        SearchSongActivity search = openSearch();
        search.mLlChooseSongTab.getChildAt(1).performClick();
        runUntil(() -> search.getSupportFragmentManager().findFragmentById(R.id.fl_choose_song_type) instanceof BandMarkFragment
                && result() instanceof SingerListFragment && singersShown().size() == 4, 5_000);
        runFor(500);
        assertEquals("林小雨", singersShown().get(0));

        BandMarkFragment categories = (BandMarkFragment) search.getSupportFragmentManager().findFragmentById(R.id.fl_choose_song_type);
        categories.mRvBandMark.findViewHolderForAdapterPosition(3).itemView.performClick(); // 中国内地男
        runUntil(() -> singerKeyboard() != null && singersShown().equals(Arrays.asList("陈大海")), 5_000);
        // the keys that lead somewhere come with an answer of their own, after the list
        runUntil(() -> Arrays.asList("C").equals(enabledKeys()), 5_000);

        singerKeyboard().mBtnAgainChooseRegion.performClick();
        runUntil(() -> search.getSupportFragmentManager().findFragmentById(R.id.fl_choose_song_type) instanceof BandMarkFragment, 5_000);
        runFor(500);
        ((BandMarkFragment) search.getSupportFragmentManager().findFragmentById(R.id.fl_choose_song_type))
                .mRvBandMark.findViewHolderForAdapterPosition(1).itemView.performClick(); // 全部歌手
        runUntil(() -> singerKeyboard() != null && singersShown().size() == 4, 5_000);
        // the keys that lead somewhere come with an answer of their own, after the list
        runUntil(() -> Arrays.asList("C", "L", "T", "Z").equals(enabledKeys()), 5_000);

        clickKey(singerKeyboard().mRvKeyboardTotal, "Z");
        runUntil(() -> singersShown().equals(Arrays.asList("周远")) && Arrays.asList("H", "Y").equals(enabledKeys()), 5_000);
        assertEquals("after Z: ZY (initials) and ZHOUYUAN (spelling)", Arrays.asList("H", "Y"), enabledKeys());

        SingerListFragment singers = (SingerListFragment) result();
        singers.mRvSearchSinger.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = shadowOf(app()).peekNextStartedActivity();
        assertEquals(PageDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("singerDetail", page.getStringExtra("pageType"));
        assertEquals("P0004", page.getStringExtra("value"));
    }

    /**
     * The voice button starts the platform's recognizer with the wave showing; what the TV's speech service hears
     * is searched: a song's name finds it, a singer's name finds his songs, and a recognizer error ends listening, so
     * that the next press listens again.
     */
    @Test
    public void spokenWordsFindTheSongsAndARecognizerErrorEndsListening() {
        // the TV's speech service
        ComponentName service = new ComponentName("com.tv.speech", "com.tv.speech.RecognitionService");
        shadowOf(app().getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app().getPackageManager()).addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        SearchSongActivity search = openSearch();
        keyboard().mLlChooseSongByVoice.performClick();
        // the recognizer is set up 2 s after the screen loads, on a timer of the io scheduler (wall-clock time)
        runUntil(() -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null, 60_000);
        assertEquals(View.VISIBLE, search.mClChooseSongByVoice.getVisibility());

        say(search, "我想唱月光小路");
        expectSongs(Arrays.asList("月光小路"));
        assertEquals("我想唱月光小路", search.mEtSearchSongByVoice.getText().toString());

        say(search, "周远的歌");
        expectSongs(Arrays.asList("远方的歌", "一起唱"));

        search.mIvVoice.performClick();
        runFor(200);
        assertTrue(search.isVoiceListening);
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        runFor(200);
        assertEquals("未检测到声音输入！", ShadowToast.getTextOfLatestToast());
        expectSongs(Arrays.asList("远方的歌", "一起唱"));

        // the next press listens again
        say(search, "我想唱月光小路");
        expectSongs(Arrays.asList("月光小路"));
    }

    /** Presses the voice button and has the speech service hear the words. */
    private void say(SearchSongActivity search, String words) {
        search.mIvVoice.performClick();
        runFor(200);
        assertTrue("listening", search.isVoiceListening && search.mViewWave.getVisibility() == View.VISIBLE);
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        recognizer.triggerOnResults(results);
        runFor(200);
    }

    /** A returning user on the home clicks its search option. */
    private SearchSongActivity openSearch() {
        app().getSharedPreferences("h5_cache", Context.MODE_PRIVATE).edit().putInt("agre", 1).commit();
        app().getSharedPreferences("ACOUNT", Context.MODE_PRIVATE).edit().putString("UNIONID", "wx-search-test").commit();
        launch(null);
        runUntil(() -> screen(MainActivity.class) != null && screen(MainActivity.class).getCurrentFragment() != null
                && screen(MainActivity.class).mLlOptionContainer.getChildCount() > 0, 30_000);
        runFor(500);
        screen(MainActivity.class).mLlOptionContainer.getChildAt(0).performClick();
        runUntil(() -> front() instanceof SearchSongActivity && keyboard() != null
                && keyboard().mRvKeyboardTotal.findViewHolderForAdapterPosition(KEYS.length() - 1) != null, 5_000);
        runFor(500);
        return (SearchSongActivity) front();
    }

    private Fragment panel(int id) {
        return front() instanceof SearchSongActivity
                ? ((SearchSongActivity) front()).getSupportFragmentManager().findFragmentById(id) : null;
    }

    private ChooseSongByPinyinFragment keyboard() {
        Fragment f = panel(R.id.fl_choose_song_type);
        return f instanceof ChooseSongByPinyinFragment ? (ChooseSongByPinyinFragment) f : null;
    }

    private ChooseSingerByPinyinFragment singerKeyboard() {
        Fragment f = panel(R.id.fl_choose_song_type);
        return f instanceof ChooseSingerByPinyinFragment ? (ChooseSingerByPinyinFragment) f : null;
    }

    private Fragment result() {
        return panel(R.id.fl_choose_song_result);
    }

    /** Clicks the keys of the song keyboard, one a letter, as the user does with the remote's OK key. */
    private void type(String letters) {
        for (char letter : letters.toCharArray()) {
            clickKey(keyboard().mRvKeyboardTotal, String.valueOf(letter));
            runFor(600);
        }
    }

    /** A song row's singer stands apart from the first mark after it. */
    private static void expectApart(View singer, View mark) {
        assertTrue("the singer stands apart from the marks", mark.isShown() && singer.getRight() < mark.getLeft());
    }

    /** A user's pace between keys: the song lists take keys 200 ms apart by the wall clock (TvPageRecyclerView). */
    private static void pause() {
        try {
            Thread.sleep(250);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void clickKey(RecyclerView keys, String key) {
        keys.findViewHolderForAdapterPosition(KEYS.indexOf(key)).itemView.performClick();
    }

    /** The singer keyboard's keys that are not greyed. */
    private List<String> enabledKeys() {
        List<String> keys = new ArrayList<>();
        for (ToggleOption key : singerKeyboard().letterItems) {
            if (!key.isSelected()) {
                keys.add(key.getTitle());
            }
        }
        return keys;
    }

    /** Waits for the song list to show these songs, as the server's answer arrives. */
    private void expectSongs(List<String> names) {
        try {
            runUntil(() -> songsShown().equals(names), 5_000);
        } catch (AssertionError e) {
            assertEquals(names, songsShown());
        }
    }

    private List<String> songsShown() {
        List<String> names = new ArrayList<>();
        if (result() instanceof SongListFragment) {
            for (ContentBean song : ((SongListFragment) result()).adapter.getItems()) {
                names.add(song.getName());
            }
        }
        return names;
    }

    /** The other versions listed under the found song at this position. */
    private LinearLayout versions(int position) {
        return ((SongListFragment) result()).mRvSearchSong.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_more_version_container);
    }

    /** Presses 版本 on the focused row and waits for its one other version. */
    private void openVersionsOfFocusedRow(RecyclerView list) {
        int position = list.getChildAdapterPosition(list.getFocusedChild());
        list.getFocusedChild().findViewById(R.id.iv_more_version).requestFocus();
        pause();
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        runUntil(() -> versions(position).getChildCount() == 1, 5_000);
    }

    private void clickSong(int position) {
        RecyclerView list = ((SongListFragment) result()).mRvSearchSong;
        runUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 2_000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.clSongInfo).performClick();
    }

    private List<String> singersShown() {
        List<String> names = new ArrayList<>();
        if (result() instanceof SingerListFragment) {
            RecyclerView.Adapter<?> adapter = ((SingerListFragment) result()).mRvSearchSinger.getAdapter();
            List<PlayerBean> players = adapter instanceof com.torrono.kalaok2.biz.search.adapter.ChooseSongSearchSingerAdapter
                    ? ((com.torrono.kalaok2.biz.search.adapter.ChooseSongSearchSingerAdapter) adapter).players
                    : adapter == null ? new ArrayList<>() : ((com.torrono.kalaok2.biz.search.adapter.RecommendSingerAdapter) adapter).players;
            for (PlayerBean player : players) {
                names.add(player.getName());
            }
        }
        return names;
    }
}

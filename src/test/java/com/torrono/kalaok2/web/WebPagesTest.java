package com.torrono.kalaok2.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.biz.main.HomeTestBase;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterMine;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.search.activity.SearchSongActivity;
import com.torrono.kalaok2.biz.search.fragment.ChooseSongByPinyinFragment;
import com.torrono.kalaok2.biz.search.fragment.EmptyFragment;
import com.torrono.kalaok2.login.Phone;
import com.torrono.kalaok2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;

import app.config.AppConfig;
import app.config.BaseConfig;
import app.play.content.GlobalPlayHelper;
import app.play.content.LocalPlayManager;

import java.lang.reflect.Method;

/** H5 pages: the pages the home's cards open, served by the stand-in, and what their scripts ask of the bridges. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi", shadows = PageWebView.class)
public class WebPagesTest extends HomeTestBase {

    /**
     * An activity card and an album card of the 精选 column open their pages, which list their songs: the activity
     * page's 点唱 opens the play page of the song (WebJsBridge.startActivity), the album page's 试听 plays the song in
     * the page (WebVideoBridge.play); the "my" column's help tile opens the help page. Each page closes itself.
     */
    @Test
    public void activityAlbumAndHelpCardsOpenTheirPages() {
        startHome();
        openColumn("blkg_home_select_column");
        WebViewActivity album = openCard("老歌珍藏", "album/AL001/home.jsp");
        assertTrue(served(album).contains("晚风轻唱"));
        album.playerBridge.play("{\"code\":\"S0006001\",\"x\":880,\"y\":80,\"width\":320,\"height\":180}");
        runUntil(() -> GlobalPlayHelper.getInstance().getCurrentContent() != null
                && "S0006001".equals(GlobalPlayHelper.getInstance().getCurrentContent().getCode())
                && GlobalPlayHelper.getInstance().isPlayerPlaying(), 15_000);
        assertEquals("the video shows in the page", 1, album.mVideoContainer.getChildCount());
        album.androidBridge.finishSelf();
        runUntil(() -> front() instanceof MainActivity, 5_000);
        runFor(2_000);

        WebViewActivity activity = openCard("K歌擂台赛", "activity/ACT001/home.jsp");
        assertTrue(served(activity).contains("星星灯"));
        activity.androidBridge.startActivity(app().getPackageName(), PlayActivity.class.getName(),
                "{\"metadataType\":\"content\",\"contentCode\":\"S0000003\",\"briefListType\":\"activity\"}");
        runUntil(() -> front() instanceof PlayActivity, 10_000);
        assertEquals("S0000003", front().getIntent().getStringExtra("contentCode"));
        front().finish();
        runUntil(() -> front() == activity, 5_000);
        activity.androidBridge.finishSelf();
        runUntil(() -> front() instanceof MainActivity, 5_000);

        openColumn("blkg_home_my_column");
        ItemPresenterMine.Holder mine = null;
        for (int i = 0; i < 20 && mine == null; i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
            runFor(500);
            mine = (ItemPresenterMine.Holder) column().mRvDynamic.findViewHolderForAdapterPosition(2);
        }
        mine.ivHelpInfo.performClick();
        runUntil(() -> front() instanceof WebViewActivity, 5_000);
        assertTrue(served((WebViewActivity) front()).contains("如何用手机点歌"));
    }

    /** A new user's first start opens the privacy page over the home; agreed through the page, it doesn't come back. */
    @Test
    public void privacyPageAgreedThroughTheBridgeDoesNotComeBack() {
        app().getSharedPreferences("ACOUNT", Context.MODE_PRIVATE).edit().putString("UNIONID", "wx-h5-test").commit();
        launch(null);
        runUntil(() -> front() instanceof WebViewActivity, 30_000);
        WebViewActivity privacy = (WebViewActivity) front();
        assertEquals(AppConfig.getConfigValue("privacy_policy_url"), privacy.getIntent().getStringExtra("url"));
        assertTrue(served(privacy).contains("SharedPreferences.putInt('agre', 1)"));
        privacy.sharedPrefsBridge.putInt("agre", 1);
        privacy.androidBridge.finishSelf();
        runUntil(() -> front() instanceof MainActivity, 5_000);

        front().finish();
        runUntil(() -> stack.isEmpty(), 5_000);
        launch(null);
        runUntil(() -> column() != null && column().adapter != null && column().adapter.getItemCount() > 0, 30_000);
        runFor(2_000);
        assertTrue(front() instanceof MainActivity);
        assertNull(screen(WebViewActivity.class));
    }

    /**
     * With the backend's short links on, the search's empty view shows its feedback page as a short link
     * (isg/util/url-convert), which a phone follows to the page.
     */
    @Test
    public void shortLinkOfTheSearchFeedbackLeadsAPhoneToThePage() {
        JsonObject setting = new JsonObject();
        setting.addProperty("code", "use_short_url");
        setting.addProperty("type", 2);
        setting.addProperty("value", "1");
        JsonElement app = server.catalogue().array("configs").get(0);
        app.getAsJsonObject().getAsJsonArray("commonConfigList").add(setting);
        try {
            returningUser();
            launch(null);
            runUntil(() -> home() != null && home().getCurrentFragment() != null && home().mLlOptionContainer.getChildCount() > 0, 30_000);
            runFor(500);
            home().mLlOptionContainer.getChildAt(0).performClick();
            runUntil(() -> keyboard() != null && keyboard().mRvKeyboardTotal.findViewHolderForAdapterPosition(16) != null, 5_000);
            runFor(500);
            keyboard().mRvKeyboardTotal.findViewHolderForAdapterPosition(16).itemView.performClick(); // Q: no song starts so
            runUntil(() -> result() instanceof EmptyFragment && Phone.scan(((EmptyFragment) result()).mIvQrCode) != null, 10_000);
            String link = Phone.scan(((EmptyFragment) result()).mIvQrCode);
            assertTrue(link, link.startsWith(server.baseUrl() + "/s/"));
            assertTrue(Phone.open(link).contains("找不到歌"));
        } finally {
            app.getAsJsonObject().getAsJsonArray("commonConfigList").remove(setting);
            AppConfig.configMap.remove("use_short_url");
        }
    }

    /**
     * The bridges on a page: remote keys go to the page's script; the cache keeps what the page puts; the settings
     * bridge reads and changes the program's settings; calls with bad arguments change nothing.
     */
    @Test
    public void bridgesDoWhatThePageAsksAndIgnoreBadArguments() {
        startHome();
        WebViewActivity page = (WebViewActivity) open(WebViewActivity.createIntent(app(), "column/blkg_about_column/home.jsp"));
        runFor(500);
        assertTrue(served(page).contains("关于我们"));
        // the WebView hands the remote's keys to its key listener (Robolectric's WebView takes no focus)
        PageWebView web = Shadow.extract(page.mWebView);
        page.keyListener.onKey(page.mWebView, KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(web.scripts.toString(), web.scripts.get(web.scripts.size() - 1).contains("40"));

        page.sharedPrefsBridge.putString("song", "S0000001");
        assertEquals("S0000001", page.sharedPrefsBridge.getString("song", ""));
        page.sharedPrefsBridge.remove("song");
        assertFalse(page.sharedPrefsBridge.isKeyExist("song"));

        assertEquals("1", page.appSetBridge.getSetValue("all_play", "0"));
        page.appSetBridge.updateUserSystemSet("{\"all_play\":\"0\"}");
        runFor(200);
        assertFalse(AppConfig.allPlay);
        page.appSetBridge.updateUserSystemSet("all_play=1");
        runFor(200);
        assertFalse("not JSON: no change", AppConfig.allPlay);
        page.appSetBridge.updateUserSystemSet("{\"all_play\":\"1\"}");
        runFor(200);

        int ordered = LocalPlayManager.getInstance().getPlayList(false).size();
        page.globalPlayerBridge.addSongToHaveSomeList("S0000001", false);
        assertEquals(ordered, LocalPlayManager.getInstance().getPlayList(false).size());
        page.androidBridge.startActivity("", "", "{}");
        page.androidBridge.startActivity(app().getPackageName(), PlayActivity.class.getName(), "not json");
        page.playerBridge.play("not json");
        runFor(2_000);
        assertTrue(front() == page);
        assertEquals(0, page.mVideoContainer.getChildCount());
    }

    /** A page's script puts a number through the cache's long setter, as a WebView hands it on; the cache keeps it. */
    @Test
    public void cacheKeepsALongThePageScriptPuts() throws Exception {
        startHome();
        WebViewActivity page = (WebViewActivity) open(WebViewActivity.createIntent(app(), "column/blkg_about_column/home.jsp"));
        runFor(500);
        script(shadowOf(page.mWebView).getJavascriptInterface("SharedPreferences"), "putLong", "played", 1700000000000L);
        assertEquals(1700000000000L, page.sharedPrefsBridge.getLong("played", 0));
    }

    /** The open page started again with another address (a new intent) loads that address. */
    @Test
    public void thePageStartedAgainWithAnotherAddressLoadsIt() {
        startHome();
        WebViewActivity page = (WebViewActivity) open(WebViewActivity.createIntent(app(), "column/blkg_about_column/home.jsp"));
        runFor(500);
        top().newIntent(WebViewActivity.createIntent(app(), "privacy/index.html"));
        runFor(500);
        assertTrue(shadowOf(page.mWebView).getLastLoadedUrl(), shadowOf(page.mWebView).getLastLoadedUrl().contains("privacy/index.html"));
    }

    /** A screen the page started for a result returns to it: the page's script hears the request, the result and its data. */
    @Test
    public void thePageHearsTheResultOfAScreenItStarted() {
        startHome();
        WebViewActivity page = (WebViewActivity) open(WebViewActivity.createIntent(app(), "column/blkg_about_column/home.jsp"));
        runFor(500);
        page.onActivityResult(7, Activity.RESULT_OK, new Intent().putExtra("songId", "S0000001"));
        PageWebView web = Shadow.extract(page.mWebView);
        assertEquals(web.scripts.toString(), "AndroidCallback.onActivityResult(7,-1,\"{\\\"songId\\\":\\\"S0000001\\\"}\");",
                web.heard("AndroidCallback.onActivityResult(").get(0));
    }

    /** A page's link to another of the program's pages loads in its view; a link to another site doesn't. */
    @Test
    public void pageLinksLoadOnlyTheProgramsOwnPagesInTheView() {
        startHome();
        WebViewActivity page = (WebViewActivity) open(WebViewActivity.createIntent(app(), "column/blkg_about_column/home.jsp"));
        runFor(500);
        String own = BaseConfig.h5CdnUrl + "privacy/index.html";
        assertTrue(page.webViewClient.shouldOverrideUrlLoading(page.mWebView, own));
        assertEquals(own, shadowOf(page.mWebView).getLastLoadedUrl());
        page.webViewClient.shouldOverrideUrlLoading(page.mWebView, "https://www.example.com/");
        assertEquals(own, shadowOf(page.mWebView).getLastLoadedUrl());
    }

    /** A page of a release build (not debuggable) is not open to remote debugging of its WebView. */
    @Test
    @Config(shadows = DebugFlagWebView.class)
    public void aReleaseBuildsPageIsNotOpenToRemoteDebugging() {
        startHome();
        open(WebViewActivity.createIntent(app(), "column/blkg_about_column/home.jsp"));
        runFor(500);
        assertEquals(0, app().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
        assertEquals(Boolean.FALSE, DebugFlagWebView.debugging);
    }

    /** Robolectric's WebView (the pages' one), keeping what the program last set for remote debugging. */
    @Implements(WebView.class)
    public static class DebugFlagWebView extends PageWebView {
        static Boolean debugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    /** Scrolls the column down until the card shows, clicks it and returns the page it opens at this address. */
    private WebViewActivity openCard(String name, String url) {
        for (int i = 0; i < 20 && findCard(column().getView(), name) == null; i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
            runFor(300);
        }
        View card = findCard(column().getView(), name);
        card.performClick();
        runUntil(() -> front() instanceof WebViewActivity, 5_000);
        assertEquals(url, front().getIntent().getStringExtra("url"));
        return (WebViewActivity) front();
    }

    /** Calls a bridge's method as a WebView does for a page's script: a number given to an object parameter arrives as null. */
    private static void script(Object bridge, String name, Object... args) throws Exception {
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                Object[] values = args.clone();
                for (int i = 0; i < values.length; i++) {
                    values[i] = values[i] instanceof Number && !method.getParameterTypes()[i].isPrimitive() ? null : values[i];
                }
                method.invoke(bridge, values);
                return;
            }
        }
        throw new AssertionError("no " + name + " on " + bridge);
    }

    /** The page the WebView loaded, as the stand-in serves it. */
    private static String served(WebViewActivity page) {
        String url = shadowOf(page.mWebView).getLastLoadedUrl();
        assertTrue(url, Uri.parse(url).getQueryParameter("isFromAndroidPage") != null);
        return Phone.open(url);
    }

    private ChooseSongByPinyinFragment keyboard() {
        Object panel = front() instanceof SearchSongActivity
                ? ((SearchSongActivity) front()).getSupportFragmentManager().findFragmentById(R.id.fl_choose_song_type) : null;
        return panel instanceof ChooseSongByPinyinFragment ? (ChooseSongByPinyinFragment) panel : null;
    }

    private Object result() {
        return ((SearchSongActivity) front()).getSupportFragmentManager().findFragmentById(R.id.fl_choose_song_result);
    }
}

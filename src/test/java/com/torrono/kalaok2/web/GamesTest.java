package com.torrono.kalaok2.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ApplicationPackageManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;


import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torrono.analytics.GameData;
import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.HomeTestBase;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterGame;
import com.torrono.lrcsparkour.download.DownloadActivity;
import com.torrono.ott.blkg.biz.game.GamePresenter;
import com.torrono.ott.blkg.biz.game.IGamePage;
import com.torrono.tv.lib.core.net.response.epg.EpgBean;

import org.cocos2dx.lua.AppActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import apistub.Reply;
import app.config.UserConfig;
import app.hook.pm.PackageManagerHook;
import app.plugin.PluginProvider;
import app.prefs.PrefsUtil;

/** Games, for a member: the game column's cards and a page download a game's package and hand it to the plugin host. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi", shadows = {GamesTest.HookedPackageManager.class, PageWebView.class})
public class GamesTest extends HomeTestBase {

    /**
     * Stand-in for the plugin host's installer of its system hooks (the host program's own, not in the tree): on a TV
     * it puts a proxy in front of the package manager's binder that hands each call to the host's hook
     * (app.hook.pm.PackageManagerHook) with the binder as receiver. Robolectric's package manager answers from its own
     * table and never reaches that binder, so here its queryIntentActivities (which getLaunchIntentForPackage asks)
     * goes to the hook, with its own answer as the binder's.
     */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class HookedPackageManager extends ShadowApplicationPackageManager {

        public interface Binder {
            List<ResolveInfo> queryIntentActivities(Intent intent, int flags);
        }

        @Implementation
        @Override
        @SuppressWarnings("unchecked")
        protected List<ResolveInfo> queryIntentActivities(Intent intent, int flags) {
            Binder binder = (i, f) -> super.queryIntentActivities(i, f);
            try {
                return (List<ResolveInfo>) PackageManagerHook.create(RuntimeEnvironment.getApplication()).dispatchPackageCall(null,
                        Binder.class.getMethod("queryIntentActivities", Intent.class, int.class), new Object[]{intent, flags}, binder);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The activities of other packages (games) started: they run in the plugin host's processes on a TV, not here. */
    private final List<Intent> gamesStarted = new ArrayList<>();

    @Override
    protected Activity open(Intent intent) {
        if (intent.getComponent() != null && !app().getPackageName().equals(intent.getComponent().getPackageName())) {
            gamesStarted.add(intent);
            return null;
        }
        return super.open(intent);
    }

    @BeforeClass
    public static void members() {
        everyUserAMember();
    }

    /**
     * A member's start button of a game that isn't installed: the game's package is downloaded from the stand-in and
     * installed through the plugin host's provider (content://com.torrono.packagename), which keeps it at its place;
     * its version is noted, the button is ready again and the game's launcher activity is started with the game's
     * parameters; once installed, the button starts it at once.
     */
    @Test
    public void aMembersStartButtonInstallsTheGameThroughThePluginHostAndLaunchesIt() {
        JsonObject game = gameExtra(1);
        String packageName = game.get("packageName").getAsString();
        ItemPresenterGame.Holder holder = openGames(1);
        assertFalse(PluginProvider.isPluginInstalled(app(), packageName));
        holder.clPlayGame.performClick();
        assertFalse(holder.clPlayGame.isEnabled());
        runUntil(holder.clPlayGame::isEnabled, 20_000);
        assertTrue(PluginProvider.isPluginInstalled(app(), packageName));
        assertTrue(new File(PluginProvider.getPluginApkPath(app(), packageName)).isFile());
        assertEquals(game.get("apkVersion").getAsInt(), PrefsUtil.getInt("plugin", packageName, 0));
        assertEquals(View.GONE, holder.ivGameLoading.getVisibility());
        assertEquals(1, gamesStarted.size());
        assertEquals(packageName + ".MainActivity", gamesStarted.get(0).getComponent().getClassName());
        assertTrue(gamesStarted.get(0).getStringExtra("lt_params").contains(game.get("gameCode").getAsString()));
        holder.clPlayGame.performClick();
        runFor(200);
        assertEquals(2, gamesStarted.size());
        assertTrue(holder.clPlayGame.isEnabled());
        assertTrue(front() instanceof MainActivity);
    }

    /**
     * A game whose served package is no package fails to install: the start button, disabled with the loading shown
     * while the package comes and is installed, is ready again, and no game starts.
     */
    @Test
    public void aGameThatFailsToInstallLeavesTheStartButtonReady() {
        JsonObject game = gameExtra(0);
        String apkUrl = game.get("apkUrl").getAsString();
        game.addProperty("apkUrl", "{server}/res/game/kgame.png");
        try {
            ItemPresenterGame.Holder holder = openGames(0);
            holder.clPlayGame.performClick();
            assertFalse(holder.clPlayGame.isEnabled());
            assertEquals(View.VISIBLE, holder.ivGameLoading.getVisibility());
            runUntil(holder.clPlayGame::isEnabled, 20_000);
            assertEquals(View.GONE, holder.ivGameLoading.getVisibility());
            assertFalse(PluginProvider.isPluginInstalled(app(), game.get("packageName").getAsString()));
            assertTrue(gamesStarted.isEmpty());
            assertTrue(front() instanceof MainActivity);
        } finally {
            game.addProperty("apkUrl", apkUrl);
        }
    }

    /** The older version's game page, left while its game's package downloads: the download's end reaches no page. */
    @Test
    public void anOlderGamePageLeftWhileItsGameDownloadsHearsNothingMore() {
        List<String> heard = new CopyOnWriteArrayList<>();
        GamePresenter presenter = new GamePresenter(new IGamePage() {
            public void onError(String error) { heard.add("onError"); }
            public void onBindData(EpgBean gameEpg) { heard.add("onBindData"); }
            public void launchGame() { heard.add("launchGame"); }
            public void startDownload() { heard.add("startDownload"); }
        });
        String apkUrl = server.baseUrl() + "/res/game/kgame.png";
        ReflectionHelpers.setField(presenter, "epgBean",
                new Gson().fromJson("{groupList: [{metadataList: [{}, {label: '" + apkUrl + "'}]}]}", EpgBean.class));
        presenter.downloadOrOpenGame();
        runUntil(() -> heard.contains("startDownload"), 10_000);
        presenter.disposeAsyncTasks(); // the page's view is destroyed
        runUntil(() -> com.torrono.ott.blkg.Config.getFileDownloadStatus(ReflectionHelpers.getField(presenter, "apkPath")), 20_000);
        runFor(500);
        assertEquals(Arrays.asList("startDownload"), heard);
    }

    /**
     * The game hall card (ldyx_apk_game) of a member: the game's details come from the server's page of that code,
     * its package is downloaded under the loading dialog, which goes once the plugin host has had it and the game starts.
     */
    @Test
    public void aMembersGameHallCardLoadsItsGameUnderTheLoadingDialog() {
        openGames(0);
        View card = null;
        for (int i = 0; i < 10 && (card = findCard(column().getView(), "乐动达人")) == null; i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
            runFor(300);
        }
        card.performClick();
        // the dialog stays in the list of shown dialogs once dismissed: the download may end within one step
        runUntil(() -> loadingDialog() != null && !loadingDialog().isShowing(), 20_000);
        TextView progress = loadingDialog().findViewById(R.id.tv_progress);
        assertEquals("100%", progress.getText().toString());
        assertEquals("com.example.ldyx", gamesStarted.get(0).getComponent().getPackageName());
        assertTrue(front() instanceof MainActivity);
    }

    /**
     * A page's game: the page shows the game loading dialog and its download's progress; the user's back on the dialog
     * closes it, and the page then hears that the game is not to start.
     */
    @Test
    public void aPagesGameLoadingDialogShowsProgressAndBackStopsTheStart() {
        memberAtHome();
        WebViewActivity page = (WebViewActivity) open(WebViewActivity.createIntent(app(), "column/blkg_about_column/home.jsp"));
        runFor(500);
        assertTrue(page.androidBridge.isNeedStartGame());
        page.androidBridge.showGameLoadingDialog();
        runUntil(() -> loadingDialog() != null && loadingDialog().isShowing(), 5_000);
        page.androidBridge.upDateGameDialogProgress(42);
        runFor(200);
        assertEquals("42%", ((TextView) loadingDialog().findViewById(R.id.tv_progress)).getText().toString());
        loadingDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        runFor(200);
        assertFalse(loadingDialog().isShowing());
        assertFalse(page.androidBridge.isNeedStartGame());
    }

    /**
     * A page's game: the page downloads the game's package (named by its package, as the backend serves it), has the
     * plugin host install it, which keeps it at its place, and starts it; a failed reinstall keeps it.
     */
    @Test
    public void aPageInstallsAGameThroughThePluginHostAndStartsIt() {
        JsonObject game = gameExtra(0);
        String packageName = game.get("packageName").getAsString();
        memberAtHome();
        WebViewActivity page = (WebViewActivity) open(WebViewActivity.createIntent(app(), "column/blkg_about_column/home.jsp"));
        PageWebView web = Shadow.extract(page.mWebView);
        String dir = page.androidBridge.getCacheDir() + "/games";
        page.androidBridge.downloadFile(dir, game.get("apkUrl").getAsString().replace("{server}", server.baseUrl()));
        runUntil(() -> !web.heard("AndroidCallback.onDownloadSucceed(").isEmpty(), 20_000);
        assertTrue(page.androidBridge.installPlugin(dir + "/" + packageName));
        assertTrue(page.androidBridge.checkPluginExisted(packageName));
        assertTrue(new File(PluginProvider.getPluginApkPath(app(), packageName)).isFile());
        page.androidBridge.startPlugin(packageName, game.get("apkClassName").getAsString());
        runFor(200);
        assertEquals(packageName + ".MainActivity", gamesStarted.get(0).getComponent().getClassName());
        assertTrue(front() instanceof WebViewActivity);
        // installing it again from a download that isn't there fails, and the game installed before stays at its place
        assertTrue(new File(dir, packageName).delete());
        assertFalse(page.androidBridge.installPlugin(dir + "/" + packageName));
        assertTrue(page.androidBridge.checkPluginExisted(packageName));
        assertTrue(new File(PluginProvider.getPluginApkPath(app(), packageName)).isFile());
    }

    /** The games launcher's download screen: a game's package comes from the game server, its progress shown as it comes. */
    @Test
    public void theGamesDownloadScreenShowsItsPackagesProgress() {
        server.route("/Cache/platform/com.torrono.zimu.zip", call -> Reply.text("游戏资源包"));
        GameData.gameServerUrl = server.baseUrl().replace("http://", "");
        AppActivity.packageName = "com.torrono.zimu";
        Activity screen = open(new Intent(app(), DownloadActivity.class).putExtra("packageName", "com.torrono.zimu"));
        ProgressBar progress = screen.findViewById(R.id.download_progressBar);
        TextView text = screen.findViewById(R.id.tv_progress);
        runUntil(() -> text.getText().toString().startsWith("游戏资源加载完毕"), 10_000);
        assertEquals(100, progress.getProgress());
        assertTrue(progress.isShown() && text.isShown());
    }

    /** The game loading dialog (GameLoadingDialogFragment's) shown since the program started, or null. */
    private static Dialog loadingDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.pb_game_loading) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** A member at the home (the members' welcome page closed), the game column open; the holder of this game. */
    private ItemPresenterGame.Holder openGames(int index) {
        memberAtHome();
        openColumn("blkg_home_game_column");
        return (ItemPresenterGame.Holder) column().mRvDynamic.findViewHolderForAdapterPosition(index);
    }

    private void memberAtHome() {
        returningUser();
        launch(null);
        runUntil(() -> front() instanceof WebViewActivity, 30_000);
        assertTrue(UserConfig.isNonDefaultOrderType());
        front().finish();
        homeFocused();
    }

    /** The game material's extra (gameCode, packageName, apkUrl ...) of the game column's group at this index. */
    private static JsonObject gameExtra(int index) {
        return server.catalogue().page("blkg_home_game_column").getAsJsonArray("groups").get(index).getAsJsonObject()
                .getAsJsonArray("materials").get(0).getAsJsonObject().getAsJsonObject("extra");
    }
}

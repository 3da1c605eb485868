package com.torrono.kalaok2.biz.play;

import android.app.ActivityThread;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.TvTestBase;
import com.torrono.kalaok2.bean.GroupModuleBean;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.main.fragment.DynamicFragment;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC5A;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.play.fragment.BasePlayFragment;
import com.torrono.kalaok2.biz.play.fragment.PlayEnjoyFragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.play.content.GlobalPlayHelper;
import app.play.dialog.BaseDialogFragment;

/**
 * Singing, reached from the home as a user does: the free songs' cards of the recommend column open the play page. One
 * test a class, as the program's singletons hold the services of the run that created them.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public abstract class PlayTestBase extends TvTestBase {

    /** A TV is worked with the remote: its windows are not in touch mode, where the first arrow key would only leave it. */
    @Before
    public void remoteOnly() {
        ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(false);
    }

    /** The songs here last 30 s, as long as their lyrics and a little more. */
    @Before
    public void shortSongs() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30_000, 0));
    }

    /** A key of the remote on the play page, which ignores keys that come within half a second (of the wall clock). */
    protected void key(int keyCode) {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        press(keyCode);
        runFor(300);
    }

    /** Chooses a song in the search while singing: the initials of its pinyin on the keyboard, then the song found. */
    protected void singFromSearch(BasePlayFragment play, String code) {
        searchWhileSinging(play, code, R.id.cl_bg_song);
    }

    /** A key of the remote, in a dialog's window, which has the window focus as a dialog shown has. */
    protected void press(BaseDialogFragment dialog, int keyCode) {
        long now = SystemClock.uptimeMillis();
        View window = dialog.getDialog().getWindow().getDecorView();
        ((ShadowViewRootImpl) Shadow.extract(window.getViewRootImpl())).callWindowFocusChanged(true);
        window.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        window.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, keyCode, 0));
        runFor(600);
    }

    /** Finds a song in the search while singing (its pinyin's initials on the keyboard), then clicks a view of its row. */
    protected void searchWhileSinging(BasePlayFragment play, String code, int button) {
        JsonObject song = server.catalogue().song(code);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        play.mPlayMainMenuView.mBtnSing.performClick();
        runUntil(() -> play.searchDialog != null && play.searchDialog.getView() != null, 5_000);
        RecyclerView keyboard = play.searchDialog.getView().findViewById(R.id.recyclerview_keyboard);
        RecyclerView results = play.searchDialog.getView().findViewById(R.id.recyclerView_search_result);
        runUntil(() -> keyboard.getChildCount() > 25, 5_000);
        for (char letter : song.get("pinyin").getAsString().toCharArray()) {
            keyboard.findViewHolderForAdapterPosition(letter - 'A').itemView.performClick();
        }
        String name = song.get("name").getAsString();
        settle(); // the results (and, after the click, the song or the order) come while the song plays
        runUntil(() -> result(results, name) != null, 5_000);
        result(results, name).findViewById(button).performClick();
        settle();
    }

    /** The row of a list of songs (the search's results, the ordered songs) that shows a song's name, or null. */
    protected static View result(RecyclerView results, String name) {
        for (int i = 0; i < results.getChildCount(); i++) {
            TextView songName = results.getChildAt(i).findViewById(R.id.tv_song_name);
            if (songName != null && name.contentEquals(songName.getText())) {
                return results.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Opens the home for a returning user (terms agreed, a WeChat account signed in, so no page covers it), then the
     * card of the free songs' group whose view has the index (0 is the first song).
     */
    protected BasePlayFragment openFreeSong(int view) {
        launchReturning(null);
        runUntil(() -> column() != null && column().adapter != null && column().adapter.getItemCount() > 0, 30_000);
        DynamicFragment column = column();
        int group = freeSongsGroup(column);
        for (int i = 0; i < 8 && column.mRvDynamic.findViewHolderForAdapterPosition(group) == null; i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
            runFor(500);
        }
        ItemPresenterC5A.Holder cards = (ItemPresenterC5A.Holder) column.mRvDynamic.findViewHolderForAdapterPosition(group);
        CommonDynamicView[] views = {cards.clDynamic1, cards.clDynamic2, cards.clDynamic3, cards.clDynamic4, cards.clDynamic5};
        views[view].performClick();
        return readGuide();
    }

    /** Starts the program (with a deep link when not null) for a returning user: terms agreed, a WeChat account signed in. */
    protected void launchReturning(Uri link) {
        app().getSharedPreferences("h5_cache", Context.MODE_PRIVATE).edit().putInt("agre", 1).commit();
        app().getSharedPreferences("ACOUNT", Context.MODE_PRIVATE).edit().putString("UNIONID", "wx-sing-test").commit();
        launch(link);
    }

    /** Reads the guide the play page shows on a first visit; the page's fragment then. */
    protected BasePlayFragment readGuide() {
        runUntil(() -> front() instanceof PlayActivity && ((PlayActivity) front()).guideDialog != null, 10_000);
        // the first visit's guide: three pages
        PlayActivity page = (PlayActivity) front();
        for (int i = 0; i < 3; i++) {
            page.guideDialog.mBtnNext.performClick();
            runFor(300);
        }
        runUntil(() -> page.currentFragment instanceof BasePlayFragment && page.currentFragment.isResumed(), 5_000);
        return (BasePlayFragment) page.currentFragment;
    }

    /** The position in the column of its "免费K歌" group, the free songs. */
    private static int freeSongsGroup(DynamicFragment column) {
        for (int i = 0; i < column.adapter.getItemCount(); i++) {
            if (column.adapter.getItem(i) instanceof GroupModuleBean
                    && "免费K歌".equals(((GroupModuleBean) column.adapter.getItem(i)).getData().getName())) {
                return i;
            }
        }
        throw new AssertionError("no group of free songs");
    }

    protected DynamicFragment column() {
        MainActivity home = screen(MainActivity.class);
        Fragment fragment = home == null ? null : home.getCurrentFragment();
        return fragment instanceof DynamicFragment ? (DynamicFragment) fragment : null;
    }

    /** The "my" column's row of cards of the other my-columns (recordings, works, ...), reached from the home with the remote. */
    protected ItemPresenterC5A.Holder myColumnCards() {
        MainActivity home = screen(MainActivity.class);
        for (int i = 0; i < 3 && !home.mRvNavBar.hasFocus(); i++) {
            press(KeyEvent.KEYCODE_DPAD_LEFT);
        }
        for (int i = 0; i < 12 && !"blkg_home_my_column".equals(column().getPageCode()); i++) {
            press(KeyEvent.KEYCODE_DPAD_RIGHT);
            runFor(300);
        }
        runUntil(() -> "blkg_home_my_column".equals(column().getPageCode()) && column().adapter.getItemCount() > 1, 10_000);
        for (int i = 0; i < 20 && column().mRvDynamic.findViewHolderForAdapterPosition(1) == null; i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
            runFor(500);
        }
        return (ItemPresenterC5A.Holder) column().mRvDynamic.findViewHolderForAdapterPosition(1);
    }

    protected static boolean playing(String code) {
        return GlobalPlayHelper.getInstance().isPlayerPlaying() && GlobalPlayHelper.getInstance().getCurrentContent() != null
                && code.equals(GlobalPlayHelper.getInstance().getCurrentContent().getCode());
    }

    /** The text of each line of a song's KSC lyrics in the catalogue. */
    protected static List<String> lyrics(JsonObject song) {
        List<String> lines = new ArrayList<>();
        for (String line : song.get("ksc").getAsString().split("\n")) {
            if (line.startsWith("karaoke.add")) {
                lines.add(line.split("'")[5]);
            }
        }
        return lines;
    }

    protected static List<String> lines(PlayEnjoyFragment play) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < play.kscParser.getLineCount(); i++) {
            lines.add(play.kscParser.getLine(i).getText());
        }
        return lines;
    }

    /** The characters a row of the lyric mode shows. */
    protected String row(int id) {
        LinearLayout row = front().findViewById(id);
        StringBuilder text = new StringBuilder();
        for (int i = 0; row != null && row.isShown() && i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getVisibility() == View.VISIBLE) {
                text.append(((TextView) row.getChildAt(i)).getText());
            }
        }
        return text.toString();
    }

    /** Saves the windows in front, as TvStart does, to target/screens/NAME.png. */
    protected void save(String name) {
        try {
            saveOrFail(name);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private void saveOrFail(String name) throws IOException {
        View root = front().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        root.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.getWindow().getDecorView().draw(canvas);
            }
        }
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

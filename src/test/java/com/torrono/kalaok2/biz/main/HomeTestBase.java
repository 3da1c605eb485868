package com.torrono.kalaok2.biz.main;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrono.kalaok2.TvTestBase;
import com.torrono.kalaok2.bean.NavBarBean;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.main.fragment.DynamicFragment;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;
import com.torrono.tv.lib.component.cursor.CursorView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The home's tests: the program started as a returning user, and the remote's ways around the home. */
public abstract class HomeTestBase extends TvTestBase {

    /** A returning user: the privacy terms are agreed and a WeChat account is signed in. */
    protected static void returningUser() {
        app().getSharedPreferences("h5_cache", Context.MODE_PRIVATE).edit().putInt("agre", 1).commit();
        app().getSharedPreferences("ACOUNT", Context.MODE_PRIVATE).edit().putString("UNIONID", "wx-home-test").commit();
    }

    /** A returning user at the home, the first card in focus. */
    protected void startHome() {
        returningUser();
        launch(null);
        runUntil(() -> column() != null && column().adapter != null && column().adapter.getItemCount() > 0
                && focused() instanceof CommonDynamicView, 30_000);
    }

    /** To the nav bar, then right until the column with this code shows. */
    protected void openColumn(String code) {
        for (int i = 0; i < 3 && !home().mRvNavBar.hasFocus(); i++) {
            // from a card left leads to the nav bar, from the option buttons down does
            press(home().mLlOptionContainer.hasFocus() ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_LEFT);
        }
        List<NavBarBean> nav = home().mNavBarAdapter.getItems();
        for (int i = 0; i < nav.size() && !code.equals(nav.get(i).getPageCode()); i++) {
            press(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        runUntil(() -> column() != null && code.equals(column().getPageCode()) && column().adapter.getItemCount() > 0, 10_000);
        runFor(2_000);
    }

    protected MainActivity home() {
        return screen(MainActivity.class);
    }

    protected View focused() {
        return front().getWindow().getDecorView().findFocus();
    }

    protected DynamicFragment column() {
        MainActivity home = home();
        Fragment fragment = home == null ? null : home.getCurrentFragment();
        return fragment instanceof DynamicFragment ? (DynamicFragment) fragment : null;
    }

    protected static CursorView cursorOf(View root) {
        if (root instanceof CursorView) {
            return (CursorView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                CursorView found = cursorOf(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The card (a CommonDynamicView) that shows this name. */
    protected static View findCard(View root, String name) {
        if (root instanceof CommonDynamicView && shows(root, name)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findCard(((ViewGroup) root).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    protected static String firstSong(boolean free) {
        for (JsonElement song : server.catalogue().array("songs")) {
            if (song.getAsJsonObject().get("free").getAsBoolean() == free) {
                return song.getAsJsonObject().get("code").getAsString();
            }
        }
        throw new AssertionError("no song with free=" + free);
    }

    protected static List<String> topSongNames(String listCode, int size) {
        List<JsonObject> songs = new ArrayList<>();
        for (JsonElement code : server.catalogue().songList(listCode).getAsJsonArray("songs")) {
            songs.add(server.catalogue().song(code.getAsString()));
        }
        songs.sort(Comparator.comparingInt((JsonObject s) -> s.get("hits").getAsInt()).reversed());
        List<String> names = new ArrayList<>();
        for (JsonObject song : songs.subList(0, size)) {
            names.add(song.get("name").getAsString());
        }
        return names;
    }
}

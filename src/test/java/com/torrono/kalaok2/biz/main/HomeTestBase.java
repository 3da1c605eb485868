package com.torrono.kalaok2.biz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrono.kalaok2.TvTestBase;
import com.torrono.kalaok2.bean.NavBarBean;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.main.fragment.DynamicFragment;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;
import com.torrono.libnetwork.request.Request;
import com.torrono.tv.lib.component.cursor.CursorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;

import apistub.ApiServer;
import apistub.Reply;
import app.net.HttpManager;
import okhttp3.Call;

/** The home's tests: the program started as a returning user, and the remote's ways around the home. */
public abstract class HomeTestBase extends TvTestBase {

    /** A returning user: the privacy terms are agreed and a WeChat account is signed in. */
    protected static void returningUser() {
        app().getSharedPreferences("h5_cache", Context.MODE_PRIVATE).edit().putInt("agre", 1).commit();
        app().getSharedPreferences("ACOUNT", Context.MODE_PRIVATE).edit().putString("UNIONID", "wx-home-test").commit();
    }

    /**
     * Every user has paid a year's membership: the order host keeps a paid order for whoever asks (set by test code
     * alone; no payment succeeds on the stand-in).
     */
    protected static void everyUserAMember() {
        server.route(ApiServer.ORDER + "auth", c -> {
            JsonObject order = new JsonObject();
            order.addProperty("userId", c.userId());
            order.addProperty("skuCode", "vip_year");
            order.addProperty("orderCount", 1);
            order.addProperty("status", "paid");
            order.addProperty("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            c.store().records("order").put("paid-by-test-" + c.userId(), order);
            return Reply.ok("");
        });
    }

    /** A returning user at the home, the first card in focus. */
    protected void startHome() {
        returningUser();
        launch(null);
        homeFocused();
    }

    /** Waits, the home started, until its nav bar loads are over and a card has the focus. */
    protected void homeFocused() {
        // the start's nav bar loads end each with the focus on the column's tab: a later one takes it back from the
        // card the column focused, and then down goes to the cards, as a user goes
        runUntil(() -> column() != null && column().adapter != null && column().adapter.getItemCount() > 0
                && !navLoading() && !home().isKeyBlocked
                && (focused() instanceof CommonDynamicView || home().mRvNavBar.hasFocus()), 30_000);
        if (home().mRvNavBar.hasFocus()) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        runUntil(() -> focused() instanceof CommonDynamicView, 10_000);
    }

    /** To the nav bar, then right until the column with this code shows. */
    protected void openColumn(String code) {
        List<NavBarBean> nav = home().mNavBarAdapter.getItems();
        int target = 0;
        while (target < nav.size() && !code.equals(nav.get(target).getPageCode())) {
            target++;
        }
        // the home loads its nav bar more than once at the start (after the popups too): each load blocks the keys
        // until its default column has focus again, so the walk starts once they are over, and is done again if one
        // more takes the focus back
        try {
            runUntil(() -> !navLoading() && !home().isKeyBlocked, 30_000);
        } catch (AssertionError stillLoading) {
            // walk all the same, each step waits for the keys
        }
        for (int attempt = 1; ; attempt++) {
            for (int i = 0; i < 3 && !home().mRvNavBar.hasFocus(); i++) {
                // from a card left leads to the nav bar, from the option buttons down does
                press(home().mLlOptionContainer.hasFocus() ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_LEFT);
            }
            for (int i = 0; i < 3 * nav.size(); i++) {
                runUntil(() -> !home().isKeyBlocked, 10_000);
                View tab = home().mRvNavBar.getFocusedChild();
                int at = tab == null ? -1 : home().mRvNavBar.getChildAdapterPosition(tab);
                if (at == target) {
                    break;
                }
                press(at < target ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
            }
            try {
                runUntil(() -> column() != null && code.equals(column().getPageCode()) && column().adapter.getItemCount() > 0, 10_000);
                break;
            } catch (AssertionError e) {
                if (attempt == 3) {
                    throw e;
                }
            }
        }
        runFor(2_000);
    }

    /** A nav bar (or the popup that loads it after) is still asked for or its pictures are loading. */
    protected boolean navLoading() {
        // the client's calls, the answers not yet handed to the main thread and the requests pending tell
        List<Call> calls = new ArrayList<>(HttpManager.httpClient.dispatcher().runningCalls());
        calls.addAll(HttpManager.httpClient.dispatcher().queuedCalls());
        for (Call call : calls) {
            String path = call.request().url().encodedPath();
            if (path.endsWith("gsg/page/details") || path.endsWith("ssg/popup/get-popup-by-type")) {
                return true;
            }
        }
        if (!shadowOf(Looper.getMainLooper()).isIdle()) {
            return true;
        }
        List<Request> pending;
        try {
            pending = new ArrayList<>(HttpManager.pendingRequests.values());
        } catch (ConcurrentModificationException e) {
            return true; // a request is being made on another thread: look again
        }
        for (Request request : pending) {
            // a request put while the map was copied can leave an empty place in the copy
            if (request != null && (request.url.endsWith("gsg/page/details") || request.url.endsWith("ssg/popup/get-popup-by-type"))) {
                return true;
            }
        }
        return home().zipDisposable != null && !home().zipDisposable.isDisposed();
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

    /** The row of the column (its module's position) that holds this view, or -1. */
    protected int rowOf(View view) {
        RecyclerView.ViewHolder holder = view == null ? null : column().mRvDynamic.findContainingViewHolder(view);
        return holder == null ? -1 : holder.getAdapterPosition();
    }

    /** The cursor frames this card: drawn in its layer, on the card's place in the window. */
    protected void assertFramed(View card) {
        CursorView cursor = cursorOf(home().getWindow().getDecorView());
        assertTrue(card + " is framed by a cursor", cursor != null && cursor.isShown() && cursor.visible && cursor.getHeight() > 0);
        int[] at = new int[2];
        card.getLocationInWindow(at);
        assertEquals(at[0], cursor.targetX, 0.5f);
        assertEquals(at[1], cursor.targetY, 0.5f);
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

package com.torrono.kalaok2.biz.setting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.torrono.kalaok2.biz.main.HomeTestBase;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterMine;

import org.junit.Before;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import app.config.AccountHelper;
import app.net.HttpManager;
import okhttp3.Call;

/** Reaches the settings part's screens from the tiles of the user's card on the home's "my" column. */
abstract class HomeCardTestBase extends HomeTestBase {

    /** Each test is a new start of the program on a new TV, so a new user of the server. */
    @Before
    public void newTv() {
        AccountHelper.instance = null;
    }

    /**
     * Leaves the screen in front for the home and waits until the home has the answers that refresh what it shows on
     * coming back (its column's page, the user's card), so that none is left to reach the home once it is closed.
     */
    protected void backHome(Runnable leave) {
        leave.run();
        runUntil(() -> front() instanceof MainActivity && !homeRefreshing(), 60_000);
        shadowOf(Looper.getMainLooper()).idle(); // the answers of the calls that ended are handed to the home
    }

    /** Whether the program's HTTP client still has a call of the home's refresh, queued or under way. */
    private static boolean homeRefreshing() {
        List<Call> calls = new ArrayList<>(HttpManager.getHttpClient().dispatcher().runningCalls());
        calls.addAll(HttpManager.getHttpClient().dispatcher().queuedCalls());
        for (Call call : calls) {
            String url = call.request().url().toString();
            if (url.endsWith("gsg/page/details") || url.endsWith("blkg/user/get-user-info")) {
                return true;
            }
        }
        return false;
    }

    /** On the home, to the "my" column and down to the user's card; clicks one of its tiles and returns the screen it opens. */
    protected Activity openMyTile(Function<ItemPresenterMine.Holder, View> tile) {
        return openMyModule("blkg_t1", holder -> tile.apply((ItemPresenterMine.Holder) holder));
    }

    /** On the home, to the "my" column and down to its module of a template; clicks one of its tiles and returns the screen it opens. */
    protected Activity openMyModule(String template, Function<RecyclerView.ViewHolder, View> tile) {
        runUntil(() -> front() instanceof MainActivity && column() != null && column().adapter != null
                && column().adapter.getItemCount() > 0, 30_000);
        // with the remote: left from a card (down from the option buttons) to the nav bar, then right to the "my" column
        int my = 0;
        while (!"blkg_home_my_column".equals(home().mNavBarAdapter.getItems().get(my).getPageCode())) {
            my++;
        }
        int target = my;
        runUntil(() -> {
            if (column() != null && "blkg_home_my_column".equals(column().getPageCode())) {
                return column().adapter != null && column().adapter.getItemCount() > 0;
            }
            if (home().isKeyBlocked) {
                return false; // the home takes no arrow key until its nav bar has reached the tab it opens on
            }
            if (home().mRvNavBar.hasFocus()) {
                if (home().mNavBarAdapter.getSelectedPosition() < target) {
                    press(KeyEvent.KEYCODE_DPAD_RIGHT);
                }
            } else if (focused() != null) {
                press(home().mLlOptionContainer.hasFocus() ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_LEFT);
            }
            return false;
        }, 60_000);
        JsonArray groups = server.catalogue().page("blkg_home_my_column").getAsJsonArray("groups");
        int position = -1;
        for (int i = 0; i < groups.size(); i++) {
            position = template.equals(groups.get(i).getAsJsonObject().get("templateCode").getAsString()) ? i : position;
        }
        int card = position;
        for (int i = 0; i < 12 && column().mRvDynamic.findViewHolderForAdapterPosition(card) == null; i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        runUntil(() -> column().mRvDynamic.findViewHolderForAdapterPosition(card) != null, 20_000);
        tile.apply(column().mRvDynamic.findViewHolderForAdapterPosition(card)).performClick();
        runUntil(() -> !(front() instanceof MainActivity), 20_000);
        return front();
    }

    /** The user's card on the "my" column. */
    protected ItemPresenterMine.Holder myCard() {
        for (int i = 0; i < column().mRvDynamic.getChildCount(); i++) {
            Object holder = column().mRvDynamic.getChildViewHolder(column().mRvDynamic.getChildAt(i));
            if (holder instanceof ItemPresenterMine.Holder) {
                return (ItemPresenterMine.Holder) holder;
            }
        }
        return null;
    }
}

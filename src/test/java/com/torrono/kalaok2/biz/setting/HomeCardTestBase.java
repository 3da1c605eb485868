package com.torrono.kalaok2.biz.setting;

import android.app.Activity;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.torrono.kalaok2.TvTestBase;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.main.fragment.DynamicFragment;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC1A;

import org.junit.Before;

import app.config2.AccountHelper;

/** Reaches a screen of the settings part from its card on the home's column, as a user does with the remote. */
abstract class HomeCardTestBase extends TvTestBase {

    /** Each test is a new start of the program on a new TV, so a new user of the server. */
    @Before
    public void newTv() {
        AccountHelper.instance = null;
    }

    /** Moves down the home's column to the card that opens a column code, clicks it and returns the screen it opens. */
    protected Activity openCard(String columnCode) {
        runUntil(() -> front() instanceof MainActivity && column() != null && column().adapter != null
                && column().adapter.getItemCount() > 0, 30_000);
        JsonArray groups = server.catalogue().page(column().getPageCode()).getAsJsonArray("groups");
        int position = -1;
        for (int i = 0; i < groups.size(); i++) {
            JsonArray materials = groups.get(i).getAsJsonObject().getAsJsonArray("materials");
            if (columnCode.equals(materials.get(0).getAsJsonObject().get("objectCode").getAsString())) {
                position = i;
            }
        }
        int card = position;
        for (int i = 0; i < 12 && column().mRvDynamic.findViewHolderForAdapterPosition(card) == null; i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        runUntil(() -> column().mRvDynamic.findViewHolderForAdapterPosition(card) != null, 20_000);
        ((ItemPresenterC1A.Holder) column().mRvDynamic.findViewHolderForAdapterPosition(card)).clDynamic.performClick();
        runUntil(() -> !(front() instanceof MainActivity), 20_000);
        return front();
    }

    /**
     * Leaves the screen in front for the home, which reloads its column on coming back, and waits for the column's
     * new page, so that no answer is left to reach the home after the test.
     */
    protected void backHome(Runnable leave) {
        Object shown = column().pageDetail;
        leave.run();
        runUntil(() -> front() instanceof MainActivity && column() != null && column().pageDetail != shown, 30_000);
    }

    protected DynamicFragment column() {
        MainActivity home = screen(MainActivity.class);
        Fragment fragment = home == null ? null : home.getCurrentFragment();
        return fragment instanceof DynamicFragment ? (DynamicFragment) fragment : null;
    }
}

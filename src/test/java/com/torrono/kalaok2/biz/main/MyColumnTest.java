package com.torrono.kalaok2.biz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;

import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.community.activity.MyWorkActivity;
import com.torrono.kalaok2.biz.honor.activity.HonorActivity;
import com.torrono.kalaok2.biz.honor.activity.HonorShowActivity;
import com.torrono.kalaok2.biz.integralmall.activity.ScoreShopActivity;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC1A;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC5A;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterMine;
import com.torrono.kalaok2.biz.message.activity.MyMessageActivity;
import com.torrono.kalaok2.biz.mine.data.DataActivity;
import com.torrono.kalaok2.biz.play.activity.MyRecordActivity;
import com.torrono.kalaok2.biz.preference.activity.PreferenceManageActivity;
import com.torrono.kalaok2.biz.setting.activity.SystemSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import apistub.ApiServer;
import apistub.Reply;
import apistub.Route;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MyColumnTest extends HomeTestBase {

    /**
     * The "my" column, for the stand-in's user who is no member: the membership card opens the order page, the cards of
     * the other my-columns their screens; the "my" card shows the account, the non-member state with the order prompt
     * and the unread message count, and each of its tiles opens the screen of its column code.
     */
    @Test
    public void myColumnShowsTheAccountAndEachCardOpensItsScreen() {
        startHome();
        openColumn("blkg_home_my_column");
        opens(((ItemPresenterC1A.Holder) module(0)).clDynamic, WebViewActivity.class, "column/blkg_buy_column/home.");
        ItemPresenterC5A.Holder more = (ItemPresenterC5A.Holder) module(1);
        opens(more.clDynamic1, MyRecordActivity.class, null);
        opens(more.clDynamic2, MyWorkActivity.class, null);
        opens(more.clDynamic3, DataActivity.class, "myRadio");
        opens(more.clDynamic4, ScoreShopActivity.class, "");
        opens(more.clDynamic5, DataActivity.class, "dailyRecommend");

        ItemPresenterMine.Holder mine = (ItemPresenterMine.Holder) module(2);
        runUntil(() -> mine.tvUnreadMsg.isShown(), 5_000);
        assertEquals(server.catalogue().array("messages").size() + "", mine.tvUnreadMsg.getText().toString());
        assertTrue(mine.orderDateTv.isShown());
        assertEquals(app().getString(R.string.order_member), mine.orderDateTv.getText().toString());
        assertEquals(R.drawable.ic_main_mine_vip_off, shadowOf(mine.viewVipStatus.getBackground()).getCreatedFromResId());
        opens(mine.ivAvatarCursor, ScoreShopActivity.class, "blkg_integral_picture_column");
        opens(mine.ivPointMall, ScoreShopActivity.class, "blkg_integral_skin_column");
        opens(mine.ivHaveSomeList, DataActivity.class, "haveSome");
        opens(mine.ivHistoryVod, DataActivity.class, "historyVod");
        opens(mine.ivMyCollection, DataActivity.class, "myFavorite");
        opens(mine.clMyMessage, MyMessageActivity.class, null);
        opens(mine.ivHonorMetal, HonorActivity.class, null);
        opens(mine.ivPreferencesManagement, PreferenceManageActivity.class, null);
        opens(mine.ivSystemSetting, SystemSettingActivity.class, null);
        opens(mine.ivHelpInfo, WebViewActivity.class, "column/blkg_my_help_column/home.");
    }

    /** A "my" card whose group comes short of its last tile's material: that tile, help, opens nothing. */
    @Test
    public void aMyCardTileWithoutItsMaterialOpensNothing() {
        String path = ApiServer.API + "gsg/page/details";
        Route pages = server.find(path);
        server.route(path, call -> {
            Reply reply = pages.handle(call);
            for (JsonElement group : reply.body.getAsJsonObject("data").getAsJsonArray("groups")) {
                if ("blkg_t1".equals(group.getAsJsonObject().get("templateCode").getAsString())) {
                    group.getAsJsonObject().getAsJsonArray("materials").remove(9);
                }
            }
            return reply;
        });
        try {
            startHome();
            openColumn("blkg_home_my_column");
            ItemPresenterMine.Holder mine = (ItemPresenterMine.Holder) module(2);
            mine.ivHelpInfo.performClick();
            assertNull(shadowOf(app()).getNextStartedActivity());
        } finally {
            server.route(path, pages);
        }
    }

    /**
     * With the remote alone: down through the column's cards to the "my" card, down its right column and left along its
     * bottom row to its check-in, the cursor framing each tile; OK signs in; the first sign-in's medal pops up, and back
     * closes it onto the home, where right walks the bottom row's tiles.
     */
    @Test
    public void theRemoteWalksTheMyColumnAndItsCheckInsMedalClosesOntoTheHome() {
        startHome();
        openColumn("blkg_home_my_column");
        for (int row = 0; row < 3; row++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
            runFor(300);
            assertEquals(row, rowOf(focused()));
            assertFramed(focused());
        }
        ItemPresenterMine.Holder mine = (ItemPresenterMine.Holder) column().mRvDynamic.findContainingViewHolder(focused());
        assertSame(mine.ivPointMall, focused());
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        for (int i = 0; i < 2 && focused() != mine.ivHaveSomeList; i++) {
            press(KeyEvent.KEYCODE_DPAD_UP);
        }
        assertSame(mine.ivHaveSomeList, focused());
        // down the card's right column to its bottom right corner, where down and right keep the focus
        for (View tile : new View[]{mine.ivHistoryVod, mine.ivMyCollection, mine.ivHelpInfo, mine.ivHelpInfo}) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
            assertSame(tile, focused());
            assertFramed(focused());
        }
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertSame(mine.ivHelpInfo, focused());

        for (int i = 0; i < 6 && focused() != mine.tvSignIn; i++) {
            press(KeyEvent.KEYCODE_DPAD_LEFT);
        }
        assertSame(mine.tvSignIn, focused());
        assertEquals(app().getString(R.string.check_in), mine.tvSignIn.getText().toString());
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        runUntil(() -> front() instanceof HonorShowActivity, 10_000);
        assertTrue(((HonorShowActivity) front()).mTvHonorHint.isShown());
        press(KeyEvent.KEYCODE_BACK);
        runUntil(() -> front() instanceof MainActivity, 10_000);
        runFor(1_000);
        assertEquals(app().getString(R.string.already_signed_in), mine.tvSignIn.getText().toString());
        // right along the card's bottom row
        for (View tile : new View[]{mine.clMyMessage, mine.ivHonorMetal, mine.ivPreferencesManagement, mine.ivSystemSetting, mine.ivHelpInfo}) {
            press(KeyEvent.KEYCODE_DPAD_RIGHT);
            assertSame(tile, focused());
            assertFramed(focused());
        }
    }

    /** The holder of the column's module at this position, brought into view with the remote. */
    private RecyclerView.ViewHolder module(int position) {
        for (int i = 0; i < 20 && column().mRvDynamic.findViewHolderForAdapterPosition(position) == null; i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
            runFor(500);
        }
        return column().mRvDynamic.findViewHolderForAdapterPosition(position);
    }

    /** Clicking the tile starts this screen (the one the tile's column code names); detail is its page type or address. */
    private void opens(View tile, Class<?> screen, String detail) {
        tile.performClick();
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertNotNull("a screen opens", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        if (screen == DataActivity.class) {
            assertEquals(detail, started.getStringExtra("pageType"));
        } else if (screen == ScoreShopActivity.class) {
            assertEquals(detail, started.getStringExtra("entryColumn"));
        } else if (detail != null) {
            assertTrue(started.getStringExtra("url"), started.getStringExtra("url").startsWith(detail));
        }
    }
}

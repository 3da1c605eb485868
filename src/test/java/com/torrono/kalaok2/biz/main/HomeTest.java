package com.torrono.kalaok2.biz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.AnimationDrawable;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.bean.BaseModuleBean;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.main.fragment.DynamicFragment;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA1;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA7;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC12A;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC5A;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;
import com.torrono.kalaok2.biz.mine.AccountSelectorActivity;
import com.torrono.kalaok2.biz.pagedetail.PageDetailActivity;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;

import java.util.Objects;
import java.util.stream.Stream;

import app.config.BaseConfig;
import app.config.AccountHelper;
import app.config.AppConfig;
import app.play.content.GlobalPlayHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HomeTest extends HomeTestBase {

    /**
     * The home opens its default column with one card module per group of the server's page, and its small window
     * plays; a card of a song that is not free opens, for a user who is no member, the order page through PageRouter.
     */
    @Test
    public void homeShowsTheDefaultColumnAndASongCardOpensItsScreen() {
        startHome();

        DynamicFragment column = column();
        String defaultCode = AppConfig.getConfigValue("home_default_column_code", "blkg_home_recommend_column");
        assertEquals(defaultCode, column.getPageCode());
        JsonArray groups = server.catalogue().page(defaultCode).getAsJsonArray("groups");
        // one module per group, then the bottom bar
        assertEquals(groups.size() + 1, column.adapter.getItemCount());
        for (int i = 0; i < groups.size(); i++) {
            String template = groups.get(i).getAsJsonObject().get("templateCode").getAsString();
            assertEquals(template, ((BaseModuleBean) column.adapter.getItem(i)).getItemType());
        }

        // The first module is an A1 card group: views 1..5 show materials 0, 1, 3, 4, 5; the third shows a song
        // that is not free, so for this user, no member, it opens the order page.
        String songCode = groups.get(0).getAsJsonObject().getAsJsonArray("materials").get(3).getAsJsonObject()
                .get("objectCode").getAsString();
        ItemPresenterA1.Holder cards = (ItemPresenterA1.Holder) column.mRvDynamic.findViewHolderForAdapterPosition(0);
        assertTrue("nothing covers the home", front() instanceof MainActivity);

        // its small window plays the first song of the song list of the group's third material, a free one
        String list = groups.get(0).getAsJsonObject().getAsJsonArray("materials").get(2).getAsJsonObject().get("objectCode").getAsString();
        String first = server.catalogue().songList(list).getAsJsonArray("songs").get(0).getAsString();
        assertTrue(server.catalogue().song(first).get("free").getAsBoolean());
        runUntil(() -> GlobalPlayHelper.getInstance().isPlayerActive() && GlobalPlayHelper.getInstance().getCurrentContent() != null, 15_000);
        assertEquals(first, GlobalPlayHelper.getInstance().getCurrentContent().getCode());

        // the remote: right along the row to it, OK opens it
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertSame(cards.clDynamic3, focused());
        assertFramed(focused());
        press(KeyEvent.KEYCODE_DPAD_CENTER);

        runUntil(() -> front() instanceof WebViewActivity, 5_000);
        String url = front().getIntent().getStringExtra("url");
        assertTrue(url, url.startsWith("column/blkg_buy_column/") && url.endsWith("code=" + songCode));
    }

    /**
     * With the remote alone, right walks the first row's cards to its small window, the row's right end; down walks the
     * default column a row at a time to its last row of cards, the cursor framing each card the focus lands on (the
     * cursor changes its layer while the list lays itself out); every song of the free songs' row shows as a card, and
     * the last, 小小的梦, opens the play page; each slot of 歌单推荐 and 猜你喜欢 shows its material and opens it, the
     * last of 歌单推荐 its radio, and right walks 猜你喜欢's first line to its end.
     */
    @Test
    public void theRemoteWalksEveryRowOfTheDefaultColumn() {
        startHome();
        ItemPresenterA1.Holder first = (ItemPresenterA1.Holder) column().mRvDynamic.findViewHolderForAdapterPosition(0);
        View window = first.clHotSongList.mFlVideo;
        for (View next : new View[]{first.clDynamic2, first.clDynamic3, first.clDynamic4, first.clDynamic5, window, window}) {
            press(KeyEvent.KEYCODE_DPAD_RIGHT);
            assertSame(next, focused());
            assertFramed(focused());
        }
        JsonArray groups = server.catalogue().page(column().getPageCode()).getAsJsonArray("groups");
        for (int row = 1; row < groups.size(); row++) {
            // a song window takes a step for its list and each of its songs
            for (int i = 0; i < 40 && rowOf(focused()) < row; i++) {
                press(KeyEvent.KEYCODE_DPAD_DOWN);
                runFor(300);
            }
            assertEquals(row, rowOf(focused()));
            assertFramed(focused());
            String name = groups.get(row).getAsJsonObject().get("name").getAsString();
            JsonArray materials = groups.get(row).getAsJsonObject().getAsJsonArray("materials");
            if ("免费K歌".equals(name)) {
                ItemPresenterC5A.Holder free = (ItemPresenterC5A.Holder) column().mRvDynamic.findContainingViewHolder(focused());
                assertEachCardShowsItsMaterial(materials, free.clDynamic1, free.clDynamic2, free.clDynamic3, free.clDynamic4, free.clDynamic5);
                assertTrue(shows(free.clDynamic5, "小小的梦"));
                opensWithTheKeys(free.clDynamic5, PlayActivity.class, "contentCode", "S0000005");
            }
            if ("歌单推荐".equals(name)) {
                ItemPresenterA7.Holder lists = (ItemPresenterA7.Holder) column().mRvDynamic.findContainingViewHolder(focused());
                assertEachCardShowsItsMaterial(materials, lists.clDynamic1, lists.clDynamic2, lists.clDynamic3, lists.clDynamic4,
                        lists.clDynamic5, lists.clDynamic6, lists.clDynamic7);
                press(KeyEvent.KEYCODE_DPAD_DOWN); // the line below ends on 晨间电台, which opens its radio
                opensWithTheKeys(lists.clDynamic7, PageDetailActivity.class, "value", "RD001");
            }
            if ("猜你喜欢".equals(name)) {
                ItemPresenterC12A.Holder liked = (ItemPresenterC12A.Holder) column().mRvDynamic.findContainingViewHolder(focused());
                assertEachCardShowsItsMaterial(materials, liked.clDynamic1, liked.clDynamic2, liked.clDynamic3, liked.clDynamic4,
                        liked.clDynamic5, liked.clDynamic6, liked.clDynamic7, liked.clDynamic8, liked.clDynamic9, liked.clDynamic10,
                        liked.clDynamic11, liked.clDynamic12);
                // back from 晨间电台 down lands at the first line's end: left to its start, then right walks it past 红月亮
                // to its end
                for (int i = 0; i < 6 && focused() != liked.clDynamic1; i++) {
                    press(KeyEvent.KEYCODE_DPAD_LEFT);
                }
                assertSame(liked.clDynamic1, focused());
                for (int i = 0; i < 6 && focused() != liked.clDynamic6; i++) {
                    press(KeyEvent.KEYCODE_DPAD_RIGHT);
                    assertFramed(focused());
                }
                assertSame(liked.clDynamic6, focused());
            }
        }
    }

    /**
     * Left from the first card of a lower row leads to the column's tab, the nav bar shown over the column at its top:
     * left again takes 开通会员, then 搜索, no card of the row above reaching into the bar's band (from rows 4, 5 and 9
     * beside the tab, from 7 and 11 beside 开通会员), and down from there goes back to the column. From 经典回顾 down
     * from the tab takes the card below it, in the column's first row, framed, the bar still shown.
     */
    @Test
    public void leftFromALowerRowLeadsToTheShownTab() {
        startHome();
        ViewGroup options = home().mLlOptionContainer;
        for (int row : new int[]{4, 5, 7, 9, 11}) {
            leftToTheTabFrom(row);
            press(KeyEvent.KEYCODE_DPAD_LEFT);
            assertSame("left from the tab, as left from row " + row + ": 开通会员", options.getChildAt(1), focused());
            press(KeyEvent.KEYCODE_DPAD_LEFT);
            assertSame("left from 开通会员, as left from row " + row + ": 搜索", options.getChildAt(0), focused());
            press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        leftToTheTabFrom(6);

        View below = FocusFinder.getInstance().findNextFocus((ViewGroup) home().getWindow().getDecorView(), focused(), View.FOCUS_DOWN);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertSame(below, focused());
        assertEquals("the column's first row", 0, rowOf(focused()));
        assertTrue("the nav bar shows", home().mRvNavBar.isShown());
        assertFramed(focused());
    }

    /** Down the column to this row, then left from its first card: the nav bar shows, its column's tab focused. */
    private void leftToTheTabFrom(int row) {
        for (int i = 0; i < 40 && rowOf(focused()) < row; i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
            runFor(300);
        }
        assertEquals(row, rowOf(focused()));
        for (int i = 0; i < 12 && rowOf(focused()) == row; i++) {
            press(KeyEvent.KEYCODE_DPAD_LEFT);
        }
        View tab = home().mRvNavBar.getLayoutManager().findViewByPosition(home().mNavBarAdapter.getSelectedPosition());
        assertTrue("the nav bar shows", home().mRvNavBar.isShown());
        assertTrue("its column's tab has the focus", tab.hasFocus());
    }

    /**
     * Right along the row to this card, framed; OK opens this screen for the card's code. Back on the home the column
     * loads anew, the focus on this card: the walk goes on from there.
     */
    private void opensWithTheKeys(View card, Class<? extends Activity> screen, String extra, String code) {
        for (int i = 0; i < 6 && focused() != card; i++) {
            press(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        assertSame(card, focused());
        assertFramed(focused());
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        runUntil(() -> screen.isInstance(front()), 10_000);
        assertEquals(code, front().getIntent().getStringExtra(extra));
        front().finish();
        runUntil(() -> front() instanceof MainActivity && focused() == card, 10_000);
    }

    /** Each card the row shows bears the name of its group's material there and opens it: no empty place takes the focus. */
    private static void assertEachCardShowsItsMaterial(JsonArray materials, CommonDynamicView... cards) {
        for (int i = 0; i < cards.length; i++) {
            if (cards[i].getVisibility() == View.GONE) {
                continue; // the radio stands in the first list's place
            }
            // a card names its object, unless the group names the card
            JsonObject material = materials.get(i).getAsJsonObject();
            String code = material.get("objectCode").getAsString();
            JsonObject named = material.has("name") ? material : Stream.of(server.catalogue().song(code), server.catalogue().singer(code),
                    server.catalogue().songList(code)).filter(Objects::nonNull).findFirst().get();
            assertTrue(code, cards[i].isShown() && shows(cards[i], named.get("name").getAsString()) && cards[i].hasOnClickListeners());
        }
    }

    /**
     * On the alibaba channel with a recent Youku TV app, a new user's start opens the account selector over the home
     * while its nav bar still loads; the guest account closes it onto the home, whose column works with the remote.
     */
    @Test
    public void theAccountSelectorOpenedDuringTheNavLoadClosesOntoAWorkingHome() {
        app().getSharedPreferences("h5_cache", Context.MODE_PRIVATE).edit().putInt("agre", 1).commit();
        AccountHelper.instance = null;
        PackageInfo youku = new PackageInfo();
        youku.packageName = "com.youku.taitan.tv";
        youku.versionCode = 2120905001;
        shadowOf(app().getPackageManager()).installPackage(youku);
        BaseConfig.channel = "alibaba";
        try {
            launch(null);
            runUntil(() -> front() instanceof AccountSelectorActivity, 10_000);
            AccountSelectorActivity selector = (AccountSelectorActivity) front();
            assertTrue(selector.mWxCursor.isShown() && selector.mYkCursor.isShown() && selector.mTvAgreement.isShown());
            runUntil(() -> column() != null && column().adapter.getItemCount() > 0 && !navLoading() && !home().isKeyBlocked, 30_000);
            assertSame("the selector still covers the home", selector, front());

            selector.mIvAgreement.performClick();
            selector.mYkCursor.performClick();
            runUntil(() -> front() instanceof MainActivity && (focused() instanceof CommonDynamicView || home().mRvNavBar.hasFocus()), 10_000);
            if (home().mRvNavBar.hasFocus()) {
                press(KeyEvent.KEYCODE_DPAD_DOWN);
            }
            runUntil(() -> focused() instanceof CommonDynamicView, 10_000);
            View first = focused();
            press(KeyEvent.KEYCODE_DPAD_RIGHT);
            runFor(300);
            assertNotEquals(first, focused());
            assertFramed(focused());
        } finally {
            // the next start is another program's: its channel, and its account read anew
            BaseConfig.channel = "shafa";
            AccountHelper.instance = null;
        }
    }

    /** The arrow under the nav bar runs its 14 frames in their order, 1 to 14. */
    @Test
    public void theBottomArrowRunsItsFramesInOrder() {
        startHome();
        // the test's windows are never shown; show the home's as a device does
        home().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        AnimationDrawable arrow = (AnimationDrawable) home().mIvBottomArrow.getDrawable();
        assertEquals(14, arrow.getNumberOfFrames());
        for (int i = 0; i < 14; i++) {
            int frame = app().getResources().getIdentifier("kalaok2_main_category_item_bottom_anim_" + (i + 1), "drawable", app().getPackageName());
            assertEquals("frame " + i, frame, shadowOf(arrow.getFrame(i)).getCreatedFromResId());
        }
    }
}

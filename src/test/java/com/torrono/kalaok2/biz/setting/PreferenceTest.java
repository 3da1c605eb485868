package com.torrono.kalaok2.biz.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.main.dialog.PreferenceDialogFragment;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterBottom;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC5A;
import com.torrono.kalaok2.biz.pagedetail.PageDetailActivity;
import com.torrono.kalaok2.biz.pagedetail.fragment.DailyRecommendFragment;
import com.torrono.kalaok2.biz.preference.activity.PreferenceDialogActivity;
import com.torrono.kalaok2.biz.preference.activity.PreferenceManageActivity;
import com.torrono.kalaok2.login.Phone;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.pay.PayTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.config.UserConfig;
import app.prefs.PrefsUtil;

/**
 * Preference tags: the first-run guide that a member with no tags is shown, and the tag page of the "my" column's card,
 * which shows the saved tags and changes them.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PreferenceTest extends HomeCardTestBase {

    /**
     * A new member is shown the guide; the three choices picked are saved with their modules; the tag page shows their
     * tags picked, and a tag dropped and another picked there replace them on the server, the others kept. The day's
     * picks put the songs of the user's tags first, before and after the change.
     */
    @Test
    public void theGuideSavesThePickedTagsAndTheTagPageChangesThem() {
        PreferenceDialogActivity guide = openTheGuide();
        String uid = UserConfig.getUserId();
        guide.mRvPreference.findViewHolderForAdapterPosition(0).itemView.performClick(); // KTV热歌
        guide.mRvPreference.findViewHolderForAdapterPosition(7).itemView.performClick(); // 经典儿歌
        guide.mRvPreference.findViewHolderForAdapterPosition(9).itemView.performClick(); // 经典粤语
        guide.mBtnSave.performClick();
        runUntil(() -> screen(PreferenceDialogActivity.class) == null, 20_000);
        assertEquals(Arrays.asList("96776380", "51493042", "96776388", "30276166", "51493045", "90308038"),
                server.store().list(uid, "tags"));
        assertTrue(PrefsUtil.getBoolean("sp_blkg", "save_preference_more_than_one", false));

        backHome(() -> press(KeyEvent.KEYCODE_BACK)); // leaves the login page for the home
        assertEquals(new HashSet<>(Arrays.asList("晚风轻轻", "老街", "山那边")), dailyPicks(3)); // 热歌, 粤语, 粤语
        backHome(() -> front().finish());
        PreferenceManageActivity tags = (PreferenceManageActivity) openMyTile(card -> card.ivPreferencesManagement);
        runUntil(() -> tags.selectedCount == 6, 20_000);
        assertTrue(picked(tags.mRvLanguage, 1)); // 粤语
        assertTrue(picked(tags.mRvTheme, 0)); // 热歌
        assertTrue(picked(tags.mRvTheme, 8)); // 儿歌
        assertTrue(picked(tags.mRvPicture, 6)); // 卡通
        assertTrue(picked(tags.mRvModule, 0)); // 热门
        assertTrue(picked(tags.mRvModule, 1)); // 少儿
        assertFalse(picked(tags.mRvYears, 0));

        tags.mRvTheme.findViewHolderForAdapterPosition(0).itemView.performClick();
        tags.mRvYears.findViewHolderForAdapterPosition(0).itemView.performClick(); // 80年代
        backHome(tags.mTvSave::performClick);
        assertEquals(Arrays.asList("90308038", "99374802", "96776388", "30276166", "51493042", "51493045"),
                server.store().list(uid, "tags"));
        assertEquals(new HashSet<>(Arrays.asList("老街", "山那边", "远方的歌")), dailyPicks(3)); // 粤语, 粤语, 80年代
    }

    /** The names of the first songs of the day's picks, opened from the "my" column's card. */
    private Set<String> dailyPicks(int count) {
        openMyModule("blkg_t71", holder -> ((ItemPresenterC5A.Holder) holder).clDynamic5); // 每日推荐
        runUntil(() -> daily() != null && daily().mAdapter.getItems().size() > count, 20_000);
        Set<String> names = new HashSet<>();
        for (ContentBean song : daily().mAdapter.getItems().subList(0, count)) {
            names.add(song.getName());
        }
        return names;
    }

    private DailyRecommendFragment daily() {
        PageDetailActivity page = screen(PageDetailActivity.class);
        for (Fragment fragment : page == null ? new ArrayList<Fragment>() : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DailyRecommendFragment) {
                return (DailyRecommendFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Saving the guide with no tag sends nothing and leaves the user without tags; a sixth tag is refused; on the tag
     * page the last tag picked can't be dropped.
     */
    @Test
    public void noTagIsSavedFromAnEmptyGuideAndTheTagPageKeepsOne() {
        PreferenceDialogActivity guide = openTheGuide();
        String uid = UserConfig.getUserId();
        for (int i = 0; i < 6; i++) {
            guide.mRvPreference.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        assertEquals(app().getString(R.string.preference_mikan_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(5, guide.selectedCount);
        assertFalse(guide.preferenceBeans.get(5).isAdd());
        for (int i = 0; i < 5; i++) {
            guide.mRvPreference.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        guide.mBtnSave.performClick();
        runUntil(() -> screen(PreferenceDialogActivity.class) == null, 20_000);
        assertEquals(app().getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().list(uid, "tags").isEmpty());
        assertFalse(PrefsUtil.getBoolean("sp_blkg", "save_preference_more_than_one", false));

        server.store().list(uid, "tags").add("95564962"); // a tag saved elsewhere (开心)
        backHome(() -> press(KeyEvent.KEYCODE_BACK));
        PreferenceManageActivity tags = (PreferenceManageActivity) openMyTile(card -> card.ivPreferencesManagement);
        runUntil(() -> tags.selectedCount == 1, 20_000);
        tags.mRvMood.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(app().getString(R.string.blkg_preference_will_delete), ShadowToast.getTextOfLatestToast());
        assertTrue(picked(tags.mRvMood, 0));
    }

    /**
     * A member who skipped the guide is asked for tags by the home's AI button, in a dialog that keeps at least one
     * tag picked; the tags saved there are the user's.
     */
    @Test
    public void theAiButtonAsksAMemberWithoutTagsForThemInADialog() {
        openTheGuide().mBtnPass.performClick();
        String uid = UserConfig.getUserId();
        runUntil(() -> front() instanceof WebViewActivity, 20_000);
        backHome(() -> press(KeyEvent.KEYCODE_BACK));

        // the bottom bar follows the column's groups
        int bottom = server.catalogue().page(column().getPageCode()).getAsJsonArray("groups").size();
        runUntil(() -> {
            column().mRvDynamic.scrollBy(0, 300);
            return bottomBar(bottom) != null;
        }, 20_000);
        bottomBar(bottom).viewAi.performClick();
        runUntil(() -> dialog() != null && dialog().getDialog() != null && dialog().getDialog().isShowing()
                && dialog().mRv.findViewHolderForAdapterPosition(7) != null, 20_000);
        PreferenceDialogFragment tags = dialog();
        tags.mRv.findViewHolderForAdapterPosition(3).itemView.performClick(); // 影视主题
        tags.mRv.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(app().getString(R.string.choose_at_least_one), ShadowToast.getTextOfLatestToast());
        tags.mRv.findViewHolderForAdapterPosition(7).itemView.performClick(); // 经典儿歌
        tags.onViewClicked();
        runUntil(() -> tags.getDialog() == null || !tags.getDialog().isShowing(), 20_000);
        assertEquals(Arrays.asList("96776384", "51493048", "96776388", "30276166", "51493045"), server.store().list(uid, "tags"));
    }

    /** Whether the tag at a position of a grid shows as picked. */
    private static boolean picked(RecyclerView grid, int position) {
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        return holder.itemView.findViewById(R.id.tv_item).isSelected();
    }

    /** The column's bottom bar (its last item), once it is laid out. */
    private ItemPresenterBottom.Holder bottomBar(int position) {
        for (int i = 0; i < column().mRvDynamic.getChildCount(); i++) {
            View child = column().mRvDynamic.getChildAt(i);
            if (column().mRvDynamic.getChildAdapterPosition(child) == position) {
                return (ItemPresenterBottom.Holder) column().mRvDynamic.getChildViewHolder(child);
            }
        }
        return null;
    }

    /** The tag dialog over the home. */
    private PreferenceDialogFragment dialog() {
        for (Fragment fragment : screen(MainActivity.class).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PreferenceDialogFragment) {
                return (PreferenceDialogFragment) fragment;
            }
        }
        return null;
    }

    /**
     * A new user, offered the login page at start over the home, buys a membership (the order is marked paid by the
     * test: the stand-in takes no payment), and the page, as it does after a payment, asks for the user's auth and
     * sets the order type it gets: the guide opens over it.
     */
    private PreferenceDialogActivity openTheGuide() {
        app().getSharedPreferences("h5_cache", Context.MODE_PRIVATE).edit().putInt("agre", 1).commit();
        launch(null);
        runUntil(() -> front() instanceof WebViewActivity && column() != null && column().adapter != null
                && column().adapter.getItemCount() > 0, 30_000);
        WebViewActivity page = (WebViewActivity) front();
        JsonObject added = JsonParser.parseString(Phone.open(server.baseUrl() + "/v1/united/order/add?skuCode=vip_month&channelId=shafa&userId="
                + UserConfig.getUserId())).getAsJsonObject();
        server.store().records("order").get(added.get("orderId").getAsString()).addProperty("status", "paid");
        page.authBridge.startAuth();
        runUntil(() -> PayTest.heardOrderType(page) != null, 30_000);
        page.authBridge.setOrderType(PayTest.heardOrderType(page));
        assertTrue(UserConfig.isNonDefaultOrderType());
        runUntil(() -> front() instanceof PreferenceDialogActivity, 20_000);
        PreferenceDialogActivity guide = (PreferenceDialogActivity) front();
        runUntil(() -> guide.mRvPreference.findViewHolderForAdapterPosition(9) != null, 20_000);
        return guide;
    }
}

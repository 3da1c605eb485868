package com.torrono.kalaok2.biz.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.community.activity.CommunityHomeActivity;
import com.torrono.kalaok2.biz.community.activity.CommunityTaskActivity;
import com.torrono.kalaok2.biz.community.activity.CommunityUserCenterActivity;
import com.torrono.kalaok2.biz.community.activity.MyWorkActivity;
import com.torrono.kalaok2.biz.community.adapter.CommunityTaskAdapter;
import com.torrono.kalaok2.biz.community.adapter.CommunityUserCenterAdapter;
import com.torrono.kalaok2.biz.community.adapter.MyReportAdapter;
import com.torrono.kalaok2.biz.community.dialog.PublishReportDialog;
import com.torrono.kalaok2.biz.community.fragment.BaseCommunityDynamicFragment;
import com.torrono.kalaok2.biz.community.fragment.PkCommunityDynamicFragment;
import com.torrono.kalaok2.biz.community.fragment.ReportCommunityDynamicFragment;
import com.torrono.kalaok2.biz.community.widget.CommunitySignView;
import com.torrono.kalaok2.biz.main.HomeTestBase;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.enums.InteractionTypeEnum;
import com.torrono.kalaok2.login.Phone;
import com.torrono.kalaok2.biz.play.dialog.CommonCommunityDialog;
import com.torrono.kalaok2.net.respone.CommunityDynamicBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.config.UserConfig;
import app.community.adapter.CommunityDynamicAdapter;
import app.community.mywork.MyReportFragment;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CommunityTest extends HomeTestBase {

    /**
     * The feed (hottest first) from the zone column's community card: liking, a flower and following the author of one
     * post change what the server keeps and what the screen shows; watching it opens the player with its song; the next,
     * a score report, shows its average and opens with its singer's name and its song —— singer line; on the newest
     * tab, liking another post, a PK, whose report opens with its song and singer, both players' names and totals and its rank.
     */
    @Test
    public void feedLikesFollowsAndGiftsChangeTheServersCounts() {
        CommunityHomeActivity community = openCommunity();
        setPoints(100);
        assertEquals("D0001", shownPost(community).getId());
        String author = shownPost(community).getUserId();

        boolean liked = likers("D0001").contains(uid());
        interact(community, InteractionTypeEnum.LIKE);
        runUntil(() -> likers("D0001").contains(uid()) != liked, 10_000);
        runUntil(() -> String.valueOf(40 + likers("D0001").size()).equals(likesShown(community)), 5_000);

        int notes = post("D0001").get("noteCount").getAsInt();
        interact(community, InteractionTypeEnum.GIFT);
        runUntil(() -> post("D0001").get("noteCount").getAsInt() == notes + 10, 10_000);
        assertEquals(90, points());

        boolean following = server.store().list(uid(), "follow").contains(author);
        interact(community, InteractionTypeEnum.FOLLOW);
        runUntil(() -> server.store().list(uid(), "follow").contains(author) != following, 10_000);
        assertEquals(!following, server.store().list(author, "fans").contains(uid()));

        interact(community, InteractionTypeEnum.WATCH);
        runUntil(() -> front() instanceof PlayActivity, 10_000);
        assertEquals("S0000001", front().getIntent().getStringExtra("contentCode"));
        for (int i = 0; i < 5 && front() != community; i++) {
            front().finish();
            runFor(1_000);
        }

        // the next post (the pager settles, and binds its bar, only as it is drawn: the page's fragment is the one to read)
        community.mIvNextPage.performClick();
        runUntil(() -> "D0002".equals(((CommunityDynamicAdapter) community.mViewPager.getAdapter()).getPrimaryFragment().dynamicBean.getId()), 10_000);
        ReportCommunityDynamicFragment report = (ReportCommunityDynamicFragment) ((CommunityDynamicAdapter) community.mViewPager.getAdapter()).getPrimaryFragment();
        assertEquals("14.67", report.mTvReportScore.getText().toString());
        report.mIvCenterCursor.performClick();
        runUntil(() -> report.reportDialog != null && report.reportDialog.mTvSongInfo != null
                && "星星灯——陈大海".contentEquals(report.reportDialog.mTvSongInfo.getText()), 10_000);
        assertEquals("歌神阿杰", report.reportDialog.mTvNickname.getText().toString());
        report.reportDialog.dismiss();

        community.mTvTabNewest.performClick();
        runUntil(() -> shownPost(community) != null && !"D0001".equals(shownPost(community).getId()), 10_000);
        String second = shownPost(community).getId();
        boolean secondLiked = likers(second).contains(uid());
        interact(community, InteractionTypeEnum.LIKE);
        runUntil(() -> likers(second).contains(uid()) != secondLiked, 10_000);

        assertEquals("D0004", second);
        PkCommunityDynamicFragment pk = (PkCommunityDynamicFragment) ((CommunityDynamicAdapter) community.mViewPager.getAdapter()).getPrimaryFragment();
        pk.mIvCenterCursor.performClick();
        runUntil(() -> pk.reportDialog != null && pk.reportDialog.mTvUserTotalScore != null
                && "95".contentEquals(pk.reportDialog.mTvUserTotalScore.getText()), 10_000);
        assertEquals("86", pk.reportDialog.mTvChallengedTotalScore.getText().toString());
        assertEquals("1", pk.reportDialog.mTvReportRank.getText().toString());
        assertEquals("晚风轻唱 陈大海", pk.reportDialog.mTvSongName.getText() + " " + pk.reportDialog.mTvSingerName.getText());
        assertEquals("歌神阿杰 麦霸小王", pk.reportDialog.mTvUserNickName.getText() + " " + pk.reportDialog.mTvChallengedNickName.getText());
    }

    /**
     * Publishing a score report from the community's publish button (my works) puts it first in the newest feed, where
     * it opens with its total; the user's own page shows it beside the recording he published before, and deleting it there takes it off the server
     * and the page, the recording staying.
     */
    @Test
    public void aPublishedReportJoinsTheFeedAndDeletingItRemovesIt() {
        CommunityHomeActivity community = openCommunity();
        String reportId = saveScoreReport("S0000008", 91);
        JsonObject recording = post("D0003").deepCopy(); // a recording the user published before
        recording.addProperty("id", "D0900");
        recording.addProperty("userId", uid());
        server.store().records("dynamic").put("D0900", recording);

        community.mIvPublish.performClick();
        runUntil(() -> front() instanceof MyWorkActivity, 5_000);
        MyWorkActivity works = (MyWorkActivity) front();
        works.mLlRecordTab.findViewById(R.id.tab_my_report).requestFocus();
        runUntil(() -> works.getCurrentFragment() instanceof MyReportFragment && list(works.getCurrentFragment()) != null
                && list(works.getCurrentFragment()).getChildCount() > 0, 10_000);
        MyReportAdapter.Holder report = (MyReportAdapter.Holder) list(works.getCurrentFragment())
                .getChildViewHolder(list(works.getCurrentFragment()).getChildAt(0));
        report.tvShare.performClick();
        runUntil(() -> dialog(works, PublishReportDialog.class) != null, 5_000);
        dialog(works, PublishReportDialog.class).mIvPublish.performClick();
        runUntil(() -> publishedPost(reportId) != null, 10_000);
        works.finish();
        runUntil(() -> front() == community, 5_000);

        community.mTvTabNewest.performClick();
        runUntil(() -> shownPost(community) != null && shownPost(community).getId().equals(idOf(publishedPost(reportId))), 10_000);
        ReportCommunityDynamicFragment shown = (ReportCommunityDynamicFragment) ((CommunityDynamicAdapter) community.mViewPager.getAdapter()).getPrimaryFragment();
        shown.mIvCenterCursor.performClick();
        runUntil(() -> shown.reportDialog != null && shown.reportDialog.mTvTotalScore != null
                && "91".contentEquals(shown.reportDialog.mTvTotalScore.getText()), 10_000);
        shown.reportDialog.dismiss();

        community.mIvMine.performClick();
        runUntil(() -> front() instanceof CommunityUserCenterActivity && ((CommunityUserCenterActivity) front()).mRv.getChildCount() == 2, 10_000);
        CommunityUserCenterActivity own = (CommunityUserCenterActivity) front();
        runUntil(() -> rowsShown(own).equals(java.util.Arrays.asList("一起唱", "小小的梦")), 5_000);
        assertTrue(onScreen(own.mTvUserName) && own.mTvUserName.getText().length() > 0);
        RecyclerView.ViewHolder item = own.mRv.getChildViewHolder(own.mRv.getChildAt(0));
        ((CommunityUserCenterAdapter.CommonHolder) item).viewDelete.performClick();
        runUntil(() -> dialog(own, CommonCommunityDialog.class) != null, 5_000);
        TextView delete = dialog(own, CommonCommunityDialog.class).mTvLeft;
        runUntil(() -> delete.isShown() && delete.getHeight() > 0 && "删除".equals(delete.getText().toString()), 5_000);
        delete.performClick();
        runUntil(() -> publishedPost(reportId) == null, 10_000);
        runUntil(() -> rowsShown(own).equals(java.util.Collections.singletonList("小小的梦")), 5_000);
        assertNotNull(post("D0900"));
    }

    /** The song names of the own page's rows that show, laid out with height, each with its delete button. */
    private static java.util.List<String> rowsShown(CommunityUserCenterActivity own) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < own.mRv.getChildCount(); i++) {
            CommunityUserCenterAdapter.CommonHolder row = (CommunityUserCenterAdapter.CommonHolder) own.mRv.getChildViewHolder(own.mRv.getChildAt(i));
            if (row.itemView.isShown() && onScreen(row.tvSongName) && row.viewDelete.isShown() && onScreen(row.viewDelete)) {
                names.add(row.tvSongName.getText().toString());
            }
        }
        return names;
    }

    /**
     * The task page from the community's task button: today's sign-in gives its notes, a done task's award (a like)
     * its notes; each task's button says what its click does (claim, go, claimed); back on the page, today stays
     * signed and the award taken.
     */
    @Test
    public void taskPageSignsInOnceADayAndHandsOutADoneTasksAward() {
        CommunityHomeActivity community = openCommunity();
        boolean liked = likers("D0001").contains(uid());
        interact(community, InteractionTypeEnum.LIKE);
        runUntil(() -> likers("D0001").contains(uid()) != liked, 10_000);

        community.mIvTask.performClick();
        runUntil(() -> front() instanceof CommunityTaskActivity && ((CommunityTaskActivity) front()).mRv.getChildCount() > 2, 10_000);
        CommunityTaskActivity tasks = (CommunityTaskActivity) front();
        runUntil(() -> signViewOf(tasks, false) != null || signViewOf(tasks, true) != null, 5_000);
        CommunitySignView today = signViewOf(tasks, false);
        int before = points();
        int notes = Integer.parseInt(today.mTvIntegral.getText().toString());
        today.mIvBg.performClick();
        runUntil(() -> points() == before + notes, 10_000);
        runUntil(() -> today.mTvSignedIn.isShown(), 5_000);

        assertEquals("an award to claim", "领取", taskHolder(tasks, "点赞一个作品").tvOperation.getText().toString());
        assertEquals("a task to do", "去完成", taskHolder(tasks, "送出3朵鲜花").tvOperation.getText().toString());
        taskHolder(tasks, "点赞一个作品").clBg.performClick();
        runUntil(() -> points() == before + notes + 10, 10_000);
        runUntil(() -> taskHolder(tasks, "点赞一个作品").tvOperation.isSelected(), 5_000);
        assertEquals("an award claimed", "已领取", taskHolder(tasks, "点赞一个作品").tvOperation.getText().toString());
        assertTrue(server.store().list(uid(), "community.awarded").contains("T_LIKE"));

        tasks.finish();
        runUntil(() -> front() == community, 5_000);
        community.mIvTask.performClick();
        runUntil(() -> front() instanceof CommunityTaskActivity && front() != tasks && ((CommunityTaskActivity) front()).mRv.getChildCount() > 2
                && signViewOf((CommunityTaskActivity) front(), true) != null, 10_000);
        assertNull("nothing is left to sign today", signViewOf((CommunityTaskActivity) front(), false));
        assertTrue("the award is taken", taskHolder((CommunityTaskActivity) front(), "点赞一个作品").tvOperation.isSelected());
    }

    /** A flower without the notes for it is refused and changes nothing; a task not done yet leads through the community's
     * entry page back to the community instead of an award. */
    @Test
    public void aGiftWithoutNotesIsRefusedAndAnUnfinishedTaskGivesNoAward() {
        CommunityHomeActivity community = openCommunity();
        setPoints(5);
        int notes = post("D0001").get("noteCount").getAsInt();
        interact(community, InteractionTypeEnum.GIFT);
        runUntil(() -> "音符数不足".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertEquals(notes, post("D0001").get("noteCount").getAsInt());
        assertEquals(5, points());

        community.mIvTask.performClick();
        runUntil(() -> front() instanceof CommunityTaskActivity && ((CommunityTaskActivity) front()).mRv.getChildCount() > 2, 10_000);
        CommunityTaskActivity tasks = (CommunityTaskActivity) front();
        int before = points();
        taskHolder(tasks, "送出3朵鲜花").clBg.performClick();
        runUntil(() -> front() instanceof WebViewActivity, 5_000);
        enter((WebViewActivity) front());
        runUntil(() -> front() instanceof CommunityHomeActivity && front() != community && shownPost((CommunityHomeActivity) front()) != null, 15_000);
        assertEquals(before, points());
        assertFalse(server.store().list(uid(), "community.awarded").contains("T_GIFT"));
    }

    /**
     * The community's entry page, which 去社区看看 and a task's 去完成 open: its script opens the community on the newest
     * posts and closes the page. This host's WebView runs no script, so the page's bridge is called as the served script calls it.
     */
    public static void enter(WebViewActivity page) {
        assertTrue(page.getIntent().getStringExtra("url").startsWith("column/blkg_music_community_enter_column/home."));
        String served = Phone.open(shadowOf(page.mWebView).getLastLoadedUrl());
        assertTrue(served, served.contains("Android.startActivity(Android.getPackageName(), \"" + CommunityHomeActivity.class.getName()
                + "\", JSON.stringify({communityListType: 'newest'}));\nAndroid.finishSelf();"));
        page.androidBridge.startActivity(page.getPackageName(), CommunityHomeActivity.class.getName(), "{\"communityListType\":\"newest\"}");
        page.androidBridge.finishSelf();
    }

    // ---- the way there, as a user goes

    private CommunityHomeActivity openCommunity() {
        startHome();
        openColumn("blkg_home_zone_column");
        // a TV has no touch screen: the windows it opens are never in touch mode, so the screens' own focus requests hold
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        View card = findCard(home().getWindow().getDecorView(), "K歌社区");
        assertNotNull("the zone column has the community card", card);
        card.requestFocus();
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        runUntil(() -> front() instanceof CommunityHomeActivity && shownPost((CommunityHomeActivity) front()) != null, 15_000);
        return (CommunityHomeActivity) front();
    }

    /**
     * Moves the interaction bar's selection to a button with the remote and presses OK on it. The bar takes one click in
     * half a second of wall-clock time (RxView), so a press waits for that.
     */
    private void interact(CommunityHomeActivity community, InteractionTypeEnum button) {
        int slot = -1;
        for (int i = 0; i < community.mFlInteractionContainer.imageViews.length; i++) {
            slot = button == community.mFlInteractionContainer.imageViews[i].getTag(R.id.view_tag_interaction_type) ? i : slot;
        }
        assertTrue("the post offers " + button, slot >= 0);
        long clickable = System.currentTimeMillis() + 600;
        runUntil(() -> System.currentTimeMillis() >= clickable, 10_000);
        community.mFlInteractionContainer.focusView.requestFocus();
        runFor(600);
        while (community.mFlInteractionContainer.getSelectedPosition() < slot) {
            press(KeyEvent.KEYCODE_DPAD_RIGHT);
            runFor(600);
        }
        while (community.mFlInteractionContainer.getSelectedPosition() > slot) {
            press(KeyEvent.KEYCODE_DPAD_LEFT);
            runFor(600);
        }
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        runFor(600);
    }

    public static CommunityDynamicBean shownPost(CommunityHomeActivity community) {
        Object bean = community.mFlInteractionContainer.imageViews[2].getTag(R.id.view_tag_community_bean);
        return bean instanceof CommunityDynamicBean ? (CommunityDynamicBean) bean : null;
    }

    /** The like count the post on screen shows. */
    private static String likesShown(CommunityHomeActivity community) {
        BaseCommunityDynamicFragment shown = ((CommunityDynamicAdapter) community.mViewPager.getAdapter()).getPrimaryFragment();
        return shown == null ? null : shown.mTvNumberOfLikes.getText().toString();
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.getView() == null ? null : fragment.getView().findViewById(R.id.rv);
    }

    private static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null && ((DialogFragment) fragment).getDialog().isShowing()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Laid out with height, whole within the screen. */
    private static boolean onScreen(View view) {
        android.graphics.Rect shown = new android.graphics.Rect();
        return view.getHeight() > 0 && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    /** The day of the sign-in week to sign now ("点击签到"), or the one signed today. */
    private static CommunitySignView signViewOf(CommunityTaskActivity tasks, boolean signed) {
        View module = tasks.mRv.getChildAt(0);
        for (int id : new int[]{R.id.item_sign1, R.id.item_sign2, R.id.item_sign3, R.id.item_sign4, R.id.item_sign5, R.id.item_sign6, R.id.item_sign7}) {
            CommunitySignView day = module.findViewById(id);
            if (signed ? day.mTvSignedIn.isShown() : day.mTvToBeSignedIn.isShown() && "点击签到".equals(day.mTvToBeSignedIn.getText().toString())) {
                return day;
            }
        }
        return null;
    }

    private static CommunityTaskAdapter.TaskHolder taskHolder(CommunityTaskActivity tasks, String name) {
        for (int i = 0; i < tasks.mRv.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = tasks.mRv.getChildViewHolder(tasks.mRv.getChildAt(i));
            if (holder instanceof CommunityTaskAdapter.TaskHolder && name.equals(((CommunityTaskAdapter.TaskHolder) holder).tvTaskName.getText().toString())) {
                return (CommunityTaskAdapter.TaskHolder) holder;
            }
        }
        throw new AssertionError("no task " + name);
    }

    // ---- the server's side

    private static String uid() {
        return UserConfig.getUserId();
    }

    private static int points() {
        return server.store().user(uid()).get("integralValue").getAsInt();
    }

    private static void setPoints(int points) {
        server.store().setUser(uid(), "integralValue", points);
    }

    private static java.util.List<String> likers(String postId) {
        return server.store().list(postId, "likers");
    }

    private static JsonObject post(String id) {
        return server.store().records("dynamic").get(id);
    }

    private static JsonObject publishedPost(String objectId) {
        Map<String, JsonObject> posts = server.store().records("dynamic");
        synchronized (posts) {
            for (JsonObject post : posts.values()) {
                if (post.has("objectId") && objectId.equals(post.get("objectId").getAsString())) {
                    return post;
                }
            }
        }
        return null;
    }

    private static String idOf(JsonObject post) {
        return post == null ? "" : post.get("id").getAsString();
    }

    /** The user has sung a song in score mode: the play page's score report, as the server keeps it. */
    private static String saveScoreReport(String songCode, int score) {
        JsonObject report = new JsonObject();
        java.util.List<String> all = server.store().list("", "scoreReport");
        String id = "R" + (all.size() + 100);
        report.addProperty("id", id);
        report.addProperty("userId", uid());
        report.addProperty("songCode", songCode);
        report.addProperty("songName", server.catalogue().song(songCode).get("name").getAsString());
        report.addProperty("scoreTag", "A");
        report.addProperty("score", String.valueOf(score));
        report.addProperty("totalScore", score);
        report.addProperty("createTime", "2024-06-01 20:00:00");
        all.add(report.toString());
        return id;
    }
}

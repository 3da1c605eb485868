package com.torrono.kalaok2.biz.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.community.CommunityTest;
import com.torrono.kalaok2.biz.community.activity.CommunityHomeActivity;
import com.torrono.kalaok2.biz.community.activity.MyWorkActivity;
import com.torrono.kalaok2.biz.community.dialog.PublishPkDialog;
import com.torrono.kalaok2.biz.play.dialog.CommonCommunityDialog;
import com.torrono.kalaok2.biz.community.fragment.BaseMyWorkFragment;
import com.torrono.kalaok2.biz.play.activity.RecordPlayActivity;
import com.torrono.kalaok2.biz.play.dialog.PlayPublishSuccessSelectDialog;
import com.torrono.kalaok2.biz.play.dialog.PlaySongReportDialog;
import com.torrono.kalaok2.net.request.ScoreReportSaveRequest;
import com.torrono.kalaok2.net.respone.ScoreReportBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import apistub.ApiServer;
import apistub.Reply;
import apistub.Route;
import app.community.mywork.MyPkReportFragment;
import app.community.mywork.MyRecordFragment;
import app.community.mywork.MyReportFragment;
import app.config.UserConfig;
import app.net.HttpManager;

/**
 * My works: the recordings, score reports and PK reports the user keeps on the server, from the "my" column.
 */
public class MyWorksTest extends PlayTestBase {

    /**
     * The "my" column's works card opens my works on the recordings: one plays; each deleted leaves the server's list
     * and the screen, the last leaves the empty view. The score reports' tab opens a graded song's report with its total
     * and average; its 分享 posts it, and the dialog after it stays on the report. The PK reports' tab lists the PK
     * reports with their dates; a row's 发布 opens the publish dialog, its button and both players' names whole in its
     * window, whose 发布 posts the report; one opens its report, read back from the server, its score with two decimals, ranked
     * first of the song's two (it beat one); its 分享 posts it, and the dialog after it goes to the community.
     */
    @Test
    public void myWorksListPlayAndDeleteTheUsersWorks() {
        launchReturning(null);
        runUntil(() -> column() != null && column().adapter != null && column().adapter.getItemCount() > 0, 30_000);
        String me = UserConfig.getUserId();
        record(me, "W1", "S0000001");
        record(me, "W2", "S0000003");
        record("U90000001", "W3", "S0000001");
        report("S0000003", 320, 0);
        report("S0000001", 100, 290);
        report("S0000001", 340, 410);
        myColumnCards().clDynamic2.performClick();
        runUntil(() -> front() instanceof MyWorkActivity && front().hasWindowFocus(), 10_000);
        MyWorkActivity works = (MyWorkActivity) front();
        // the first tab, focused as the screen opens, opens its list
        runUntil(() -> list() != null && list().getChildCount() == 2, 20_000);
        assertTrue(tab() instanceof MyRecordFragment);
        assertEquals(names(R.id.tv_name), Arrays.asList(name("S0000003"), name("S0000001")));
        save("my-works");

        list().getChildAt(1).findViewById(R.id.iv_cover).performClick();
        runUntil(() -> front() instanceof RecordPlayActivity, 10_000);
        assertEquals("W1", ((RecordPlayActivity) front()).recordBean.getRecordCode());
        front().finish();
        runUntil(() -> front() == works, 10_000);

        delete(R.id.tv_delete, 2);
        assertEquals(Arrays.asList(name("S0000001")), names(R.id.tv_name));
        delete(R.id.tv_delete, 1);
        // the empty hint on the screen, below the tab strip, which keeps its height
        BaseMyWorkFragment records = tab();
        int[] at = new int[2];
        records.mTvEmptyHint.getLocationInWindow(at);
        assertTrue(records.mTvEmptyHint.isShown() && records.mTvEmptyHint.getHeight() > 0);
        assertTrue(at[1] + records.mTvEmptyHint.getHeight() <= works.getWindow().getDecorView().getHeight());
        save("my-works-empty");
        assertEquals(Arrays.asList("W3"), new ArrayList<>(server.store().records("record").keySet()));

        // the score reports' tab, focused: OK on a row's cover opens the song's report
        works.mLlRecordTab.findViewById(R.id.tab_my_report).requestFocus();
        runUntil(() -> tab() instanceof MyReportFragment && list() != null && list().getChildCount() == 1, 10_000);
        list().getChildAt(0).findViewById(R.id.iv_cover).performClick();
        runUntil(() -> songReport(works) != null && "320".contentEquals(songReport(works).mTvTotalScore.getText()), 10_000);
        PlaySongReportDialog song = songReport(works);
        assertTrue(song.mTvTotalScore.isShown() && song.mTvScore.isShown());
        assertEquals("53.33", song.mTvScore.getText().toString());
        save("my-song-report");
        // 分享 posts it; the dialog after it reads so, focused on 去社区看看, and 留在本页 leaves the report open
        song.mTvShareToCommunity.performClick();
        PlayPublishSuccessSelectDialog stay = shownChoice(() -> song.publishSuccessDialog);
        android.view.View row = (android.view.View) stay.mTvStayOnThisPage.getParent();
        assertTrue(stay.mTvGoToTheCommunity.isFocused() && stay.mTvStayOnThisPage.isShown() && stay.mTvStayOnThisPage.getRight() <= row.getWidth());
        assertEquals(Arrays.asList("去社区看看", "留在本页"), Arrays.asList(stay.mTvGoToTheCommunity.getText().toString(), stay.mTvStayOnThisPage.getText().toString()));
        save("publish-success");
        stay.mTvStayOnThisPage.performClick();
        runUntil(() -> stay.getDialog() == null && songReport(works) == song && front() == works, 10_000);
        song.dismiss();
        runUntil(() -> songReport(works) == null && works.hasWindowFocus(), 10_000);

        // the PK reports' tab, as its focus selects it
        works.mLlRecordTab.findViewById(R.id.tab_my_pk_report).requestFocus();
        runUntil(() -> tab() instanceof MyPkReportFragment && list() != null && list().getChildCount() == 2, 10_000);
        MyPkReportFragment pk = (MyPkReportFragment) tab();
        String saved = JsonParser.parseString(server.store().list("", "scoreReport").get(0)).getAsJsonObject().get("createTime").getAsString();
        assertEquals(Collections.nCopies(2, saved.substring(0, 10).replace('-', '.')), names(R.id.tvTime));
        save("my-pk-tab");
        // a row's 发布 opens the publish dialog: its button whole in the window, both players' names whole; OK on it posts
        int posted = server.store().records("dynamic").size();
        list().getChildAt(1).findViewById(R.id.tvShare).performClick();
        runUntil(() -> pk.publishDialog != null && pk.publishDialog.mTvChallengedNickName != null
                && pk.publishDialog.mTvChallengedNickName.isShown() && pk.publishDialog.mTvChallengedNickName.length() > 0, 10_000);
        PublishPkDialog publish = pk.publishDialog;
        android.view.View window = publish.getDialog().getWindow().getDecorView();
        publish.mIvPublish.getLocationInWindow(at);
        save("publish-pk");
        assertTrue("发布 whole in the dialog's window", publish.mIvPublish.isShown() && new Rect(0, 0, window.getWidth(), window.getHeight())
                .contains(new Rect(at[0], at[1], at[0] + publish.mIvPublish.getWidth(), at[1] + publish.mIvPublish.getHeight())));
        assertEquals("both players' names whole", Arrays.asList(0, 0), Arrays.asList(publish.mTvUserNickName.getLayout().getEllipsisCount(0),
                publish.mTvChallengedNickName.getLayout().getEllipsisCount(0)));
        publish.mIvPublish.performClick();
        shownChoice(() -> pk.selectDialog).mTvStayOnThisPage.performClick();
        runUntil(() -> publish.getDialog() == null && works.hasWindowFocus(), 10_000);
        assertEquals(posted + 1, server.store().records("dynamic").size());
        list().getChildAt(0).findViewById(R.id.ivCover).performClick();
        runUntil(() -> pk.playDialog != null && pk.playDialog.mTvChallengedTotalScore != null
                && "410".contentEquals(pk.playDialog.mTvChallengedTotalScore.getText()), 10_000);
        assertEquals("340", pk.playDialog.mTvUserTotalScore.getText().toString());
        // the average, 340 over six lines, with two decimals; first of the song's two reports
        assertEquals("56.67", pk.playDialog.mTvScore.getText().toString());
        assertEquals("1", pk.playDialog.mTvReportRank.getText().toString());
        assertEquals("1", pk.playDialog.mTvBeat.getText().toString());
        save("my-pk-report");
        // 分享 posts it too; 去社区看看 opens the community through its entry page, the post just shared first
        pk.playDialog.mTvShareToCommunity.performClick();
        shownChoice(() -> pk.playDialog.publishSuccessDialog).mTvGoToTheCommunity.performClick();
        runUntil(() -> front() instanceof WebViewActivity, 10_000);
        CommunityTest.enter((WebViewActivity) front());
        runUntil(() -> front() instanceof CommunityHomeActivity && CommunityTest.shownPost((CommunityHomeActivity) front()) != null, 15_000);
        List<String> posts = new ArrayList<>(server.store().records("dynamic").keySet());
        assertEquals("the PK report just shared", posts.get(posts.size() - 1), CommunityTest.shownPost((CommunityHomeActivity) front()).id);
        save("community-entered");
        // back, then leaving the screen (its tabs' focus would otherwise move while it closes)
        front().finish();
        runUntil(() -> front() == works, 10_000);
        works.finish();
        runUntil(() -> front() != works, 10_000);
    }

    /**
     * My works by the remote's keys alone, 14 recordings and two score reports kept: the page opens with the selected
     * tab focused; DOWN focuses the first recording's cover; LEFT leads back to the tabs, RIGHT to the score reports,
     * and DOWN focuses its first row's cover.
     */
    @Test
    public void myWorksWalkedByKeys() {
        launchReturning(null);
        runUntil(() -> column() != null && column().adapter != null && column().adapter.getItemCount() > 0, 30_000);
        String me = UserConfig.getUserId();
        // the medals the user earned before (the other test's posts) have popped up already
        server.store().list(me, "medal.popped").addAll(server.store().list(me, "medal"));
        for (int i = 0; i < 14; i++) {
            record(me, "K" + i, i % 2 == 0 ? "S0000001" : "S0000003");
        }
        report("S0000003", 320, 0);
        report("S0000001", 100, 0);
        myColumnCards().clDynamic2.performClick();
        runUntil(() -> tab() instanceof MyRecordFragment && list().getChildCount() > 4, 20_000);
        MyWorkActivity works = (MyWorkActivity) front();
        assertTrue(works.mLlRecordTab.getChildAt(0).isFocused());
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(cover().isFocused());
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        runUntil(() -> tab() instanceof MyReportFragment && list().getChildCount() > 0, 10_000);
        assertTrue(works.mLlRecordTab.findViewById(R.id.tab_my_report).isFocused());
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(cover().isFocused());
        // back leaves the screen (its tabs' focus would otherwise move while it closes)
        press(KeyEvent.KEYCODE_BACK);
        runUntil(() -> front() != works, 10_000);
    }

    /** A user who saved no settings, which the server answers with no data: my works lists his recordings all the same. */
    @Test
    public void myWorksListForAUserWithoutSettings() {
        String path = ApiServer.API + "blkg/user/get-user-setting";
        Route settings = server.find(path);
        server.route(path, call -> Reply.ok(""));
        try {
            launchReturning(null);
            runUntil(() -> column() != null && column().adapter != null && column().adapter.getItemCount() > 0, 30_000);
            // the medals the user earned before (the other tests' posts) have popped up already
            server.store().list(UserConfig.getUserId(), "medal.popped").addAll(server.store().list(UserConfig.getUserId(), "medal"));
            record(UserConfig.getUserId(), "N1", "S0000001");
            myColumnCards().clDynamic2.performClick();
            runUntil(() -> tab() instanceof MyRecordFragment && list() != null && list().getChildCount() == 1, 20_000);
        } finally {
            server.route(path, settings);
            server.store().records("record").remove("N1");
        }
    }

    /** The cover of the first row of the tab's list. */
    private View cover() {
        return list().getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_cover);
    }

    /** The dialog after a post is published, once it shows its choices. */
    private PlayPublishSuccessSelectDialog shownChoice(Supplier<PlayPublishSuccessSelectDialog> dialog) {
        runUntil(() -> dialog.get() != null && dialog.get().getDialog() != null && dialog.get().getDialog().isShowing()
                && dialog.get().mTvGoToTheCommunity.isShown(), 10_000);
        return dialog.get();
    }

    /**
     * A recording of the user's singing of a song, as the upload leaves it on the server. It lasts two minutes: the
     * record player's spinning disc turns for 30 s (two turns, as this host counts an endless animation) as it opens.
     */
    static void record(String userId, String code, String song) {
        JsonObject record = new JsonObject();
        record.addProperty("id", code);
        record.addProperty("userId", userId);
        record.addProperty("songCode", song);
        record.addProperty("recordCode", code);
        record.addProperty("recordName", name(song));
        record.addProperty("recordType", "wav");
        record.addProperty("recordUrl", server.baseUrl() + "/records/" + code + ".wav");
        DataSource sound = DataSource.toDataSource(record.get("recordUrl").getAsString());
        ShadowMediaPlayer.addMediaInfo(sound, new ShadowMediaPlayer.MediaInfo(120_000, 0));
        record.addProperty("createTime", "2026-12-17 08:00:00");
        server.store().records("record").put(code, record);
    }

    /**
     * A song the user sang, its report saved as the play page saves it: the score is its average over six lines, a float
     * with all its digits; a PK (challenged above 0) against one of the catalogue's users, else in grade mode.
     */
    private static void report(String song, int total, int challenged) {
        ScoreReportSaveRequest report = new ScoreReportSaveRequest();
        report.setUserId(UserConfig.getUserId());
        report.setNickname(UserConfig.getNickName());
        report.setSongCode(song);
        report.setSongName(name(song));
        report.setPlayerName(server.catalogue().singer(server.catalogue().song(song).get("singer").getAsString()).get("name").getAsString());
        report.setTotalScore(total);
        report.setScore(total * 1F / 6);
        if (challenged > 0) {
            report.setChallengedUserId("U90000001");
            report.setChallengedUserNickname("麦霸小王");
            report.setChallengedTotalScore(challenged);
            report.setChallengedScoreTag("B");
        }
        report.setScoreTag(total > challenged ? "A" : "E");
        HttpManager.newPostRequest("blkg/score-report/save-new").addObject(report).responseType(ScoreReportBean.class).execute();
    }

    static String name(String song) {
        return server.catalogue().song(song).get("name").getAsString();
    }

    /** Clicks a row's delete button, confirms, and waits for the list to shrink on the server and the screen. */
    private void delete(int button, int rows) {
        BaseMyWorkFragment fragment = tab();
        list().getChildAt(0).findViewById(button).performClick();
        runFor(500);
        CommonCommunityDialog confirm = null;
        for (Fragment dialog : fragment.getChildFragmentManager().getFragments()) {
            confirm = dialog instanceof CommonCommunityDialog ? (CommonCommunityDialog) dialog : confirm;
        }
        confirm.mTvLeft.performClick();
        runUntil(() -> fragment.getAdapter().getItemCount() == rows - 1, 10_000);
        runFor(500);
    }

    private static PlaySongReportDialog songReport(MyWorkActivity works) {
        for (Fragment dialog : works.getSupportFragmentManager().getFragments()) {
            if (dialog instanceof PlaySongReportDialog && ((PlaySongReportDialog) dialog).getDialog() != null && ((PlaySongReportDialog) dialog).getDialog().isShowing()) {
                return (PlaySongReportDialog) dialog;
            }
        }
        return null;
    }

    private BaseMyWorkFragment tab() {
        Fragment fragment = ((MyWorkActivity) front()).getSupportFragmentManager().findFragmentById(R.id.fl_record_container);
        return fragment instanceof BaseMyWorkFragment ? (BaseMyWorkFragment) fragment : null;
    }

    private RecyclerView list() {
        return tab() == null ? null : tab().mRv;
    }

    private List<String> names(int id) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            names.add(((android.widget.TextView) list().getChildAt(i).findViewById(id)).getText().toString());
        }
        return names;
    }
}

package com.torrono.kalaok2.biz.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.community.activity.MyWorkActivity;
import com.torrono.kalaok2.biz.play.dialog.CommonCommunityDialog;
import com.torrono.kalaok2.biz.community.fragment.BaseMyWorkFragment;
import com.torrono.kalaok2.biz.play.activity.RecordPlayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.community.mywork.MyPkReportFragment;
import app.community.mywork.MyRecordFragment;
import app.config.UserConfig;

/**
 * My works: the recordings, score reports and PK reports the user keeps on the server, from the "my" column.
 */
public class MyWorksTest extends PlayTestBase {

    /**
     * The "my" column's works card opens my works on the recordings: one plays; each deleted leaves the server's list
     * and the screen, the last leaves the empty view. The PK reports' tab lists the PK reports with their dates; one
     * opens its report, read back from the server.
     */
    @Test
    public void myWorksListPlayAndDeleteTheUsersWorks() {
        launchReturning(null);
        runUntil(() -> column() != null && column().adapter != null && column().adapter.getItemCount() > 0, 30_000);
        String me = UserConfig.getUserId();
        record(me, "W1", "S0000001");
        record(me, "W2", "S0000003");
        record("U90000001", "W3", "S0000001");
        pkReport(me, "R901", 480, 390);
        pkReport(me, "R902", 0, 410);
        myColumnCards().clDynamic2.performClick();
        runUntil(() -> front() instanceof MyWorkActivity && front().hasWindowFocus(), 10_000);
        MyWorkActivity works = (MyWorkActivity) front();
        // the remote's focus on the first tab opens its list (the screen asks for it before its window shows)
        works.mLlRecordTab.getChildAt(0).requestFocus();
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

        // the PK reports' tab, as its focus selects it
        works.selectTab(works.tabIds.indexOf(R.id.tab_my_pk_report));
        runUntil(() -> tab() instanceof MyPkReportFragment && list() != null && list().getChildCount() == 2, 10_000);
        MyPkReportFragment pk = (MyPkReportFragment) tab();
        assertEquals(Arrays.asList("2026.12.16", "2026.12.16"), names(R.id.tvTime));
        save("my-pk-tab");
        list().getChildAt(0).findViewById(R.id.ivCover).performClick();
        runUntil(() -> pk.playDialog != null && pk.playDialog.mTvChallengedTotalScore != null
                && "410".contentEquals(pk.playDialog.mTvChallengedTotalScore.getText()), 10_000);
        assertEquals("0", pk.playDialog.mTvUserTotalScore.getText().toString());
        save("my-pk-report");
        // leaving the screen (its tabs' focus would otherwise move while it closes)
        works.finish();
        runUntil(() -> front() != works, 10_000);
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

    /** A saved PK report of the user against one of the catalogue's users. */
    private static void pkReport(String userId, String id, int total, int challenged) {
        JsonObject report = new JsonObject();
        report.addProperty("id", id);
        report.addProperty("userId", userId);
        report.addProperty("nickname", UserConfig.getNickName());
        report.addProperty("songCode", "S0000001");
        report.addProperty("songName", name("S0000001"));
        report.addProperty("totalScore", total);
        report.addProperty("score", String.valueOf(total / 6.0));
        report.addProperty("challengedUserId", "U90000001");
        report.addProperty("challengedUserNickname", "麦霸小王");
        report.addProperty("challengedTotalScore", challenged);
        report.addProperty("scoreTag", total > challenged ? "A" : "E");
        report.addProperty("challengedScoreTag", "B");
        report.addProperty("createTime", "2026-12-16 21:30:00");
        server.store().list("", "scoreReport").add(report.toString());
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

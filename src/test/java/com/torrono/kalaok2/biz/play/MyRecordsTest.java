package com.torrono.kalaok2.biz.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.activity.MyRecordActivity;
import com.torrono.kalaok2.biz.play.activity.RecordPlayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.UserConfig;

/**
 * My records: the user's recordings on the server, from the "my" column's recordings card (one test a class, as
 * PlayTestBase says; my works, the same recordings among the user's other works, is MyWorksTest).
 */
public class MyRecordsTest extends PlayTestBase {

    /**
     * The recordings card opens my records: a row for each of the user's recordings, with its cover, name and date; a
     * cover plays its recording. A recording whose song the catalogue no longer has, listed after a refresh, doesn't
     * play: the screen says the song is offline. A row the refresh moved down deletes its own recording.
     */
    @Test
    public void myRecordsListTheUsersRecordingsAndPlayOne() {
        launchReturning(null);
        runUntil(() -> column() != null && column().adapter != null && column().adapter.getItemCount() > 0, 30_000);
        String me = UserConfig.getUserId();
        MyWorksTest.record(me, "W1", "S0000001");
        MyWorksTest.record(me, "W2", "S0000003");
        MyWorksTest.record("U90000001", "W3", "S0000001");
        myColumnCards().clDynamic1.performClick();
        runUntil(() -> front() instanceof MyRecordActivity && ((MyRecordActivity) front()).mRv.getChildCount() == 2, 20_000);
        MyRecordActivity records = (MyRecordActivity) front();
        runFor(500);
        save("my-records");
        assertEquals(Arrays.asList(MyWorksTest.name("S0000003"), MyWorksTest.name("S0000001")), names(records));
        for (int i = 0; i < 2; i++) {
            View cover = records.mRv.getChildAt(i).findViewById(R.id.iv_cover);
            assertTrue(cover.isShown() && cover.getHeight() > 0 && cover.getWidth() > 0);
        }

        records.mRv.getChildAt(1).findViewById(R.id.iv_cover).performClick();
        runUntil(() -> front() instanceof RecordPlayActivity && ((RecordPlayActivity) front()).mSeekBar.isShown(), 10_000);
        RecordPlayActivity player = (RecordPlayActivity) front();
        assertEquals("W1", player.recordBean.getRecordCode());
        assertEquals(MyWorksTest.name("S0000001"), player.mTvPlayTitle.getText().toString());
        save("record-play");
        player.finish();
        runUntil(() -> front() == records, 10_000);

        // a recording of a song taken offline since
        MyWorksTest.record(me, "W4", "S0000001");
        server.store().records("record").get("W4").addProperty("songCode", "S0009999");
        server.store().records("record").get("W4").addProperty("recordName", "下线的歌");
        records.mBtnRefresh.performClick();
        runUntil(() -> records.mRv.getChildCount() == 3, 10_000);
        assertEquals("下线的歌", names(records).get(0));
        records.mRv.getChildAt(0).findViewById(R.id.iv_cover).performClick();
        runUntil(() -> "该内容已下线".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertEquals(records, front());

        // a row moved down by the refresh deletes its own recording, on the server and the screen
        records.mRv.getChildAt(2).findViewById(R.id.btn_delete).performClick();
        runUntil(() -> records.deleteDialog != null && records.deleteDialog.mBtnDelete != null, 5_000);
        records.deleteDialog.mBtnDelete.performClick();
        runUntil(() -> records.mRv.getChildCount() == 2, 10_000);
        assertEquals(Arrays.asList("下线的歌", MyWorksTest.name("S0000003")), names(records));
    }

    private static List<String> names(MyRecordActivity records) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < records.mRv.getChildCount(); i++) {
            names.add(((TextView) records.mRv.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }
}

package com.torrono.kalaok2.biz.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.net.Uri;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.pagedetail.PageDetailActivity;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.play.fragment.BasePlayFragment;

import org.junit.Test;

/**
 * A song played from a billboard: the song list being played is the play page's brief list.
 */
public class BriefListTest extends PlayTestBase {

    /**
     * The home's billboard opens its page; a song chosen there plays, "List" shows the billboard's songs under its name,
     * and the song chosen in that list plays. A song list's song plays with the song list under its name as the list.
     */
    @Test
    public void aBillboardsOrSongListsSongPlaysWithItsListAsTheList() {
        launchReturning(null);
        runUntil(() -> column() != null && column().mRvDynamic.findViewHolderForAdapterPosition(1) != null, 30_000);
        column().mRvDynamic.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_dynamic_1).performClick();
        runUntil(() -> front() instanceof PageDetailActivity
                && result(front().findViewById(R.id.recyclerView), "月光小路") != null, 20_000);
        result(front().findViewById(R.id.recyclerView), "月光小路").findViewById(R.id.cl_song_info).performClick();
        BasePlayFragment play = readGuide();
        runUntil(() -> playing("S0000001"), 20_000);

        key(KeyEvent.KEYCODE_DPAD_DOWN);
        play.mPlayMainMenuView.mBtnList.performClick();
        runUntil(() -> play.briefListDialog != null && play.briefListDialog.mRvBriefList != null
                && result(play.briefListDialog.mRvBriefList, "星星灯") != null, 10_000);
        RecyclerView list = play.briefListDialog.mRvBriefList;
        assertEquals(server.catalogue().songList("RK001").get("name").getAsString(), play.briefListDialog.mTvName.getText().toString());
        assertEquals(server.catalogue().songList("RK001").getAsJsonArray("songs").size(), list.getAdapter().getItemCount());
        assertFalse("a billboard has no collect button, so none shows empty", play.briefListDialog.mTvCollect.isShown());
        save("play-brief-list");
        result(list, "星星灯").findViewById(R.id.cl_song_info).performClick();
        runUntil(() -> playing("S0000003"), 20_000);

        settle(); // the play page's replies land before it closes
        while (!(front() instanceof MainActivity)) {
            front().finish();
            runFor(500);
        }
        launch(Uri.parse("kalaok2://launch?targetType=songlist&targetCode=SL003&returnType=home"));
        runUntil(() -> front() instanceof PageDetailActivity
                && result(front().findViewById(R.id.mRecyclerView), "小小的梦") != null, 20_000);
        result(front().findViewById(R.id.mRecyclerView), "小小的梦").findViewById(R.id.cl_song_info).performClick();
        runUntil(() -> front() instanceof PlayActivity && ((PlayActivity) front()).currentFragment instanceof BasePlayFragment
                && playing("S0000005"), 20_000);
        BasePlayFragment listPlay = (BasePlayFragment) ((PlayActivity) front()).currentFragment;
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        listPlay.mPlayMainMenuView.mBtnList.performClick();
        runUntil(() -> listPlay.briefListDialog != null && listPlay.briefListDialog.mRvBriefList != null
                && result(listPlay.briefListDialog.mRvBriefList, "一起唱") != null, 10_000);
        assertEquals(server.catalogue().songList("SL003").get("name").getAsString(), listPlay.briefListDialog.mTvName.getText().toString());
    }
}

package com.torrono.kalaok2.biz.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.honor.activity.HonorActivity;
import com.torrono.kalaok2.biz.play.fragment.BasePlayFragment;
import com.torrono.kalaok2.widget.CircularSeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import app.config.UserConfig;
import app.play.dialog.BaseDialogFragment;
import app.play.content.GlobalPlayHelper;
import app.player.IjkVideoPlayer;

/**
 * The play page's controls and dialogs while a free song plays: pause, the accompaniment switch, its volume, the
 * feedback, the search's box, the list of ordered songs, next, replay, and the medal the server awards when a song ends,
 * whose honors page goes back to the home's "my" column.
 */
public class PlayDialogsTest extends PlayTestBase {

    @Test
    public void theControlsAndDialogsActOnTheSongAndTheServer() throws IOException {
        BasePlayFragment play = openFreeSong(0);
        runUntil(() -> playing("S0000001"), 20_000);

        // with the menu the song's start brings folded (back), OK on the remote pauses and plays on
        key(KeyEvent.KEYCODE_BACK);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, play.mIvPause.getVisibility());
        assertTrue(!mediaPlayer().isPlaying());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(mediaPlayer().isPlaying());

        // the accompaniment is on (the server's setting): the right channel, the singer's voice, is silent; the switch
        // saves the setting off and brings the voice back
        assertEquals(0f, shadowOf(mediaPlayer()).getRightVolume(), 0f);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        play.mPlayMainMenuView.mBtnAccompany.performClick();
        runUntil(() -> shadowOf(mediaPlayer()).getRightVolume() == 1f, 5_000);
        assertEquals("0", server.store().settings(UserConfig.getUserId()).get("accompaniment"));

        // the accompaniment's volume, five steps up
        play.mPlayMainMenuView.mBtnPlayTuning.performClick();
        runUntil(() -> play.accompanyVolumeDialog != null && play.accompanyVolumeDialog.mSeekBarAccompanyVolume != null, 5_000);
        play.accompanyVolumeDialog.mSeekBarAccompanyVolume.setProgress(5);
        assertEquals(1.5f, shadowOf(mediaPlayer()).getLeftVolume(), 0.001f);
        back(play.accompanyVolumeDialog);

        // a problem reported about the song reaches the server
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        play.mPlayMainMenuView.mBtnFeedback.performClick();
        runUntil(() -> play.feedbackDialog != null && play.feedbackDialog.getView() != null, 5_000);
        TextView problem = play.feedbackDialog.getView().findViewById(R.id.btn_problem_4);
        problem.performClick();
        runUntil(() -> !server.store().logs("ssg/feedback/report").isEmpty(), 5_000);
        JsonObject report = server.store().logs("ssg/feedback/report").get(0).getAsJsonObject("body");
        assertEquals("S0000001|月光小路|林小雨|" + problem.getText(), report.get("feedbackContent").getAsString());
        back(play.feedbackDialog);

        // a song ordered while singing is in the list of ordered songs, and "next" plays it
        searchWhileSinging(play, "S0000003", R.id.iv_add);
        runUntil(() -> server.store().list(UserConfig.getUserId(), "playlist").contains("S0000003"), 5_000);
        // the search's box takes at most 10 letters: an eleventh stays out, with the toast that says so; emptied, the
        // box prompts for the initials
        TextView box = play.searchDialog.getView().findViewById(R.id.tv_play_search_song);
        RecyclerView keyboard = play.searchDialog.getView().findViewById(R.id.recyclerview_keyboard);
        String typed = box.getText() + "AAAAAAAAAA";
        for (int i = box.length(); i < 11; i++) {
            keyboard.findViewHolderForAdapterPosition(0).itemView.performClick();
        }
        assertEquals(typed.substring(0, 10), box.getText().toString());
        assertEquals(app().getString(R.string.toaster_limit_search_length_error), ShadowToast.getTextOfLatestToast());
        save("play-search-full");
        play.searchDialog.getView().findViewById(R.id.btn_clear).performClick();
        runFor(1_000);
        assertEquals("", box.getText().toString());
        assertEquals(app().getString(R.string.pinyin_search_song_hint), box.getHint().toString());
        save("play-search-empty");
        back(play.searchDialog);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        play.mPlayMainMenuView.mBtnList.performClick();
        settle();
        runUntil(() -> play.haveSomeDialog != null && play.haveSomeDialog.mRvHaveSomeList != null
                && result(play.haveSomeDialog.mRvHaveSomeList, "星星灯") != null, 5_000);
        // each row's buttons show their words: the song playing (row 0) is collected by its second one
        View playing = play.haveSomeDialog.mRvHaveSomeList.findViewHolderForAdapterPosition(0).itemView;
        View ordered = result(play.haveSomeDialog.mRvHaveSomeList, "星星灯");
        expectWordOn(playing.findViewById(R.id.iv_top), "切歌");
        expectWordOn(playing.findViewById(R.id.iv_delete), "收藏");
        expectWordOn(ordered.findViewById(R.id.iv_top), "置顶");
        expectWordOn(ordered.findViewById(R.id.iv_delete), "删除");
        // the remote's right moves from the song to its 切歌, then to its 收藏: the one focused is framed, its neighbour not
        View next = playing.findViewById(R.id.iv_top), collect = playing.findViewById(R.id.iv_delete);
        press(play.haveSomeDialog, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(framed(next) && !framed(collect));
        save("play-have-some-focus");
        press(play.haveSomeDialog, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(!framed(next) && framed(collect));
        back(play.haveSomeDialog);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        play.mPlayMainMenuView.mBtnNext.performClick();
        runUntil(() -> playing("S0000003"), 20_000);

        // replay starts the song again
        runFor(5_000);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        play.mPlayMainMenuView.mBtnReplay.performClick();
        runUntil(() -> playing("S0000003") && GlobalPlayHelper.getInstance().getPlayerLoop() < 2_000, 10_000);

        // the server awards a medal; when the song ends the page shows it
        server.store().list(UserConfig.getUserId(), "medal").add("M002");
        runUntil(() -> play.honorDialog != null && play.honorDialog.isResumed(), 60_000);
        assertTrue(play.honorDialog.mTvMedalHint.getText().toString().contains("金嗓子"));
        save("play-medal");
        // its 查看荣誉 opens the honors, whose back returns to the home's "my" column
        play.honorDialog.getView().findViewById(R.id.tv_ok).performClick();
        runUntil(() -> front() instanceof HonorActivity && front().hasWindowFocus(), 10_000);
        press(KeyEvent.KEYCODE_BACK);
        runUntil(() -> column() != null && "blkg_home_my_column".equals(column().getPageCode()) && column().isResumed(), 20_000);
    }

    /**
     * The volume dial of the older play screen's volume dialog, set to the volume, shows it: its marker moves a quarter
     * of the way round (3 o'clock) for a quarter of the volume, and the dial asks to be drawn again.
     */
    @Test
    public void theVolumeDialShowsTheVolumeItIsSetTo() {
        View layout = LayoutInflater.from(app()).inflate(R.layout.volume_ctrl_layout, null);
        CircularSeekBar dial = layout.findViewById(R.id.volume_seekbar);
        dial.setMaxProgress(12);
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 200, 200);
        dial.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        dial.setProgress(3);
        // the ring's middle is 100, 100; the bar (5 wide) lies 97.5 from it
        assertEquals(197.5f, dial.getXFromAngle(), 0.01f);
        assertEquals(100f, dial.getYFromAngle(), 0.01f);
        assertTrue(dial.isDirty());
    }

    /** The back key of the remote, in a dialog's window. */
    private void back(BaseDialogFragment dialog) {
        press(dialog, KeyEvent.KEYCODE_BACK);
    }

    /** A button of a song row drawn with a frame: its edge unlike its middle. */
    private static boolean framed(View button) {
        return drawn(button, 1, button.getHeight() / 2) != drawn(button, button.getWidth() / 2, button.getHeight() / 2);
    }

    /** The framework player the song plays on: ijkplayer's stand-in hands on to MediaPlayer. */
    private static MediaPlayer mediaPlayer() {
        Object binder = ReflectionHelpers.getField(GlobalPlayHelper.getInstance(), "playerBinder");
        IjkVideoPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(binder, "this$0"), "player");
        return ReflectionHelpers.getField(player.mediaPlayer, "player");
    }
}

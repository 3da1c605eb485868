package com.torrono.kalaok2.biz.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.adapter.KscModeSelectModeAdapter;
import com.torrono.kalaok2.biz.play.fragment.PlayEnjoyFragment;
import com.torrono.kalaok2.biz.play.widget.NewTvAdView;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.tv.lib.newtv.ad.NewTvAdBean;
import com.torrono.tv.lib.newtv.ad.NewTvAdMaterialBean;
import com.torrono.tv.lib.newtv.ad.NewTvAdUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.play.content.GlobalPlayHelper;

/**
 * A free song from the home plays with its lyrics.
 */
public class SingTest extends PlayTestBase {

    /**
     * A free song, the one the home's small window has loaded (and paused when the home left), plays full screen from
     * the address the server encrypted, with its own lyrics and its time on the seek bar; a headset's play/pause button
     * pauses it and plays it on; a lyric mode chosen in the menu
     * shows the next song's lyrics line by line in time, and the song searched for while singing is that next song; a
     * game song offers the game column near its end.
     */
    @Test
    public void twoFreeSongsPlayWithTheirOwnLyrics() throws IOException {
        PlayEnjoyFragment play = (PlayEnjoyFragment) openFreeSong(1);
        JsonObject first = server.catalogue().song("S0000003");
        runUntil(() -> playing("S0000003"), 20_000);
        settle(); // the lyrics, however slow their reply, come before the 30 s song ends
        runUntil(() -> play.kscParser != null && play.kscParser.getLineCount() > 0, 20_000);
        String media = GlobalPlayHelper.getInstance().getCurrentContent().getPlayRealUrl();
        assertTrue(media, media.startsWith(server.baseUrl() + "/res/") && media.contains("S0000003.mp4?expires="));
        assertEquals(lyrics(first), lines(play));
        // some seconds in, the seek bar's label reads the position and the song's length (30 s here)
        runUntil(() -> GlobalPlayHelper.getInstance().getCurrentIndex() >= 3 && play.mPlaySeekBar.mTvTime.getText().toString()
                .equals(String.format("00:%02d / 00:30", GlobalPlayHelper.getInstance().getCurrentIndex())), 10_000);
        // a headset's play/pause button pauses the song, and pressed again plays it on
        mediaButton(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        runFor(1_000);
        assertFalse(GlobalPlayHelper.getInstance().isPlayerPlaying());
        mediaButton(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        runUntil(() -> playing("S0000003"), 5_000);

        // the menu's lyric mode 1, whose background video the CDN serves
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        play.mPlayMainMenuView.mBtnKscMode.performClick();
        runUntil(() -> play.kscModeSelectDialog != null && play.kscModeSelectDialog.mRvFavoriteList.getChildCount() > 1, 5_000);
        ((KscModeSelectModeAdapter.Holder) play.kscModeSelectDialog.mRvFavoriteList.findViewHolderForAdapterPosition(1)).ivModeCursor.performClick();
        runUntil(() -> play.kscMode == 1, 10_000);

        // "sing": the search while singing, the song's initials on its keyboard, then the song found (the songs from here
        // on last 60 s, so that a game song's last 30 s are not its start)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        singFromSearch(play, "S0000009");

        // the lyric mode's two rows show the new song's lines ahead of the singer
        JsonObject second = server.catalogue().song("S0000009");
        List<String> lyrics = lyrics(second);
        runUntil(() -> playing("S0000009") && lyrics.get(1).equals(row(R.id.ksc_ladder_line_second)), 20_000);
        runUntil(() -> lyrics.get(2).equals(row(R.id.ksc_ladder_line_first)), 10_000);
        assertEquals(lyrics(second), lines(play));
        save("play-lyrics");

        // a game song (the tag 74288268, with the config go_game on) offers, in its last 30 s, the game tip, whose
        // 进入游戏 opens the home's game column
        singFromSearch(play, "S0006003");
        runUntil(() -> playing("S0006003") && GlobalPlayHelper.getInstance().getCurrentIndex() >= 25, 40_000);
        assertTrue(play.tipGameDialog == null || !play.tipGameDialog.isResumed());
        runUntil(() -> play.tipGameDialog != null && play.tipGameDialog.isResumed(), 10_000);
        assertTrue(GlobalPlayHelper.getInstance().getCurrentIndex() >= 30);
        TextView offer = (TextView) ((ViewGroup) play.tipGameDialog.getView()).getChildAt(0);
        assertTrue(offer.isShown() && offer.getText().toString().contains("游戏") && play.tipGameDialog.mBtnEnter.isShown());
        save("play-game-tip");
        // its buttons are drawn apart: the one focused (进入游戏, 取消 after the remote's left) unlike the other
        TextView cancel = play.tipGameDialog.getView().findViewById(R.id.btn_play_tipgame_cancel);
        int focused = drawn(play.tipGameDialog.mBtnEnter, 2, 2), other = drawn(cancel, 2, 2);
        assertTrue(play.tipGameDialog.mBtnEnter.isFocused() && focused != other);
        press(play.tipGameDialog, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(cancel.isFocused() && drawn(cancel, 2, 2) == focused && drawn(play.tipGameDialog.mBtnEnter, 2, 2) == other);
        play.tipGameDialog.mBtnEnter.performClick();
        runUntil(() -> column() != null && "blkg_home_game_column".equals(column().getPageCode()) && column().isResumed(), 20_000);
    }

    /**
     * The NewTV build's pre-roll ad before a song: one that is no video (an image) ends at once, its countdown gone, and
     * the song starts; so does it when the ad list's first ad is missing, has no materials or a missing one.
     */
    @Test
    public void aPreRollAdItCannotPlayStartsTheSong() {
        List<NewTvAdBean> ads = new ArrayList<>();
        NewTvAdUtil util = NewTvAdUtil.INSTANCE;
        NewTvAdUtil.INSTANCE = new NewTvAdUtil() {
            @Override
            public List<NewTvAdBean> getAD(String reqId, String appKey) {
                return ads;
            }
        };
        try {
            NewTvAdView view = new NewTvAdView(app());
            List<ContentBean> started = new ArrayList<>();
            view.setOnAdPlayEndCallback((song, type) -> started.add(song));
            ContentBean song = new ContentBean();
            NewTvAdBean image = new NewTvAdBean();
            image.materials.add(new NewTvAdMaterialBean());
            image.materials.get(0).type = "image";
            image.materials.get(0).play_time = 5;
            ads.add(image);
            view.showBeforeAd(song);
            runFor(1_000);
            assertEquals(Arrays.asList(song), started);
            assertEquals(View.GONE, view.getChildAt(view.getChildCount() - 1).getVisibility());
            image.materials.set(0, null);
            NewTvAdBean none = new NewTvAdBean();
            for (NewTvAdBean ad : Arrays.asList(null, none, image)) {
                ads.set(0, ad);
                view.showBeforeAd(song);
            }
            assertEquals(Arrays.asList(song, song, song, song), started);
        } finally {
            NewTvAdUtil.INSTANCE = util;
        }
    }

    private static void mediaButton(int keyCode) {
        app().sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
    }
}

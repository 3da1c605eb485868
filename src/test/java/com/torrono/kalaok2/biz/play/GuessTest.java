package com.torrono.kalaok2.biz.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;
import android.view.View;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.activity.GuessWhatYouLikeActivity;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.play.fragment.BasePlayFragment;
import com.torrono.kalaok2.biz.play.fragment.PlayEnjoyFragment;
import com.torrono.kalaok2.net.respone.ContentBean;

import org.junit.Test;

import java.io.IOException;

/**
 * The end of a song, with a song ordered after it and without one (guess what you like); the song is the MV that
 * an mp3 song's "Same MV" plays.
 */
public class GuessTest extends PlayTestBase {

    /**
     * A free mp3 song's MV version (the same name and singer) is offered as "Same MV" and plays. With nothing ordered
     * after it, the song's end opens guess what you like on the most sung song of its style, which
     * plays when chosen; a song ordered while that one plays (the search's "add") plays when it ends instead.
     */
    @Test
    public void afterASongTheOrderedOnePlaysElseGuessWhatYouLikeOpens() throws IOException {
        PlayEnjoyFragment mp3 = (PlayEnjoyFragment) openFreeSong(3);
        runUntil(() -> playing("S0000009"), 20_000);
        settle(); // the same-song reply, however slow, comes before the 30 s song ends
        assertEquals(View.VISIBLE, mp3.mPlayMainMenuView.mBtnRelatedMv.getVisibility());
        mp3.mPlayMainMenuView.mBtnRelatedMv.performClick();
        runUntil(() -> playing("S0000011"), 20_000);
        runUntil(() -> front() instanceof GuessWhatYouLikeActivity && ((GuessWhatYouLikeActivity) front()).currentItem != null, 60_000);
        GuessWhatYouLikeActivity guess = (GuessWhatYouLikeActivity) front();
        // S0000011 is a pop children's song; S0000001 is the most sung pop song
        assertEquals("S0000001", ((ContentBean) guess.currentItem).getCode());
        assertEquals(server.catalogue().song("S0000001").get("name").getAsString(), guess.mTvSongName.getText().toString());
        save("guess-what-you-like");

        press(KeyEvent.KEYCODE_DPAD_CENTER);
        runUntil(() -> front() instanceof PlayActivity && ((PlayActivity) front()).currentFragment instanceof BasePlayFragment
                && playing("S0000001"), 20_000);
        searchWhileSinging((BasePlayFragment) ((PlayActivity) front()).currentFragment, "S0000003", R.id.iv_add);
        runUntil(() -> playing("S0000003"), 60_000);
        assertNull(screen(GuessWhatYouLikeActivity.class));
    }
}

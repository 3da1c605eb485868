package com.torrono.kalaok2.biz.data;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;

import com.torrono.kalaok2.biz.play.PlayTestBase;
import com.torrono.kalaok2.biz.play.fragment.BasePlayFragment;
import com.torrono.kalaok2.biz.play.widget.PlayTopMenuView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.UserConfig;

/** Favorites from the play page, in a run of its own: the play page's services are those of the run that started them. */
public class PlayPageFavoriteTest extends PlayTestBase {

    /** On the play page, the top menu (the up key shows it) collects the song that plays, and removes it again. */
    @Test
    public void topMenuCollectsTheSongPlayed() {
        BasePlayFragment play = openFreeSong(0); // 月光小路
        PlayTopMenuView menu = play.mPlayTopMenuView;
        runUntil(() -> menu.menuResponse != null, 10_000);
        for (int i = 0; i < 3 && menu.getVisibility() != View.VISIBLE; i++) {
            // back folds the song's menu away that the page opens with, then up opens the top menu
            key(play.isMainMenuVisible() ? KeyEvent.KEYCODE_BACK : KeyEvent.KEYCODE_DPAD_UP);
        }
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.mClFavorite.performClick();
        runUntil(() -> songsCollected().equals(Arrays.asList("S0000001")) && menu.mClFavorite.isSelected(), 10_000);
        menu.mClFavorite.performClick();
        runUntil(() -> songsCollected().isEmpty() && !menu.mClFavorite.isSelected(), 10_000);
    }

    private static List<String> songsCollected() {
        return new ArrayList<>(server.store().list(UserConfig.getUserId(), "favorite.content"));
    }
}

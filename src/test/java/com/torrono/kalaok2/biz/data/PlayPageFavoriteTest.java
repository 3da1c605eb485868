package com.torrono.kalaok2.biz.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrono.kalaok2.biz.play.PlayTestBase;
import com.torrono.kalaok2.biz.play.fragment.BasePlayFragment;
import com.torrono.kalaok2.biz.play.widget.PlayTopMenuView;

import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.UserConfig;

/** Favorites from the play page, in a run of its own: the play page's services are those of the run that started them. */
public class PlayPageFavoriteTest extends PlayTestBase {

    /**
     * On the play page, the top menu (the up key shows it) shows its buttons with their words and counts; with the remote,
     * its favorite button collects the song that plays and removes it again, its follow button follows the singer and its
     * like button likes the song, each on the server. Down, and left on the first, leave the focus on the menu's buttons.
     */
    @Test
    public void topMenuCollectsFollowsAndLikesByKeys() {
        BasePlayFragment play = openFreeSong(0); // 月光小路 of P0001
        PlayTopMenuView menu = play.mPlayTopMenuView;
        runUntil(() -> playing("S0000001"), 20_000);
        settle(); // here each reply, however slow, comes before the 30 s song ends
        runUntil(() -> menu.menuResponse != null, 10_000);
        for (int i = 0; i < 3 && menu.getVisibility() != View.VISIBLE; i++) {
            // back folds the song's menu away that the page opens with, then up opens the top menu
            key(play.isMainMenuVisible() ? KeyEvent.KEYCODE_BACK : KeyEvent.KEYCODE_DPAD_UP);
        }
        assertTrue(menu.isShown());
        for (LinearLayout button : Arrays.asList(menu.mClFollow, menu.mClFavorite, menu.mClGift, menu.mClLike, menu.mClShare)) {
            TextView word = (TextView) button.getChildAt(0);
            TextView count = (TextView) button.getChildAt(1);
            assertTrue(button.isShown() && word.getWidth() > 0 && word.length() > 0 && count.getWidth() > 0 && count.length() > 0);
        }
        assertTrue(menu.mClFollow.isFocused());

        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(menu.mClFavorite.isFocused());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        runUntil(() -> songsCollected().equals(Arrays.asList("S0000001")) && menu.mClFavorite.isSelected(), 10_000);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        runUntil(() -> songsCollected().isEmpty() && !menu.mClFavorite.isSelected(), 10_000);

        key(KeyEvent.KEYCODE_DPAD_LEFT);
        key(KeyEvent.KEYCODE_DPAD_LEFT); // left on the first button stays on it
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        runUntil(() -> server.store().list(UserConfig.getUserId(), "favorite.creator").contains("P0001") && menu.mClFollow.isSelected(), 10_000);

        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_DOWN); // down leaves the focus in the menu
        assertTrue(menu.mClLike.isFocused());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        runUntil(() -> server.store().list(UserConfig.getUserId(), "likes").contains("S0000001@" + LocalDate.now()), 10_000);
        assertEquals("100", menu.mTvLikeCount.getText().toString());
    }

    private static List<String> songsCollected() {
        return new ArrayList<>(server.store().list(UserConfig.getUserId(), "favorite.content"));
    }
}

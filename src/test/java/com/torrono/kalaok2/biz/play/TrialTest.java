package com.torrono.kalaok2.biz.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.play.fragment.BasePlayFragment;

import org.junit.Test;

import java.util.Arrays;

import app.config.UserConfig;

/**
 * A song that isn't free, for a user who is no member, and the free-trial quota.
 */
public class TrialTest extends PlayTestBase {

    /**
     * For a user who is no member, songs that aren't free, chosen while singing, play while the server's free-trial quota
     * lasts (two songs, each counted by the server); the third leaves the play page for its order page.
     */
    @Test
    public void songsThatArentFreePlayWhileTheTrialLastsThenTheOrderPageOpens() {
        BasePlayFragment play = openFreeSong(0);
        runUntil(() -> playing("S0000001"), 20_000);
        singFromSearch(play, "S0000002");
        runUntil(() -> playing("S0000002"), 20_000);
        singFromSearch(play, "S0000004");
        runUntil(() -> playing("S0000004"), 20_000);
        assertEquals(Arrays.asList("S0000002", "S0000004"), server.store().list(UserConfig.getUserId(), "freeTrial"));

        singFromSearch(play, "S0000006");
        runUntil(() -> front() instanceof WebViewActivity, 20_000);
        String url = front().getIntent().getStringExtra("url");
        assertTrue(url, url.startsWith("column/blkg_buy_column/") && url.endsWith("code=S0000006"));
        assertTrue(screen(PlayActivity.class) == null);
    }
}

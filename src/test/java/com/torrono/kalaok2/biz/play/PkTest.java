package com.torrono.kalaok2.biz.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.play.fragment.BasePlayFragment;
import com.torrono.kalaok2.biz.play.fragment.PlayPkFragment;
import com.torrono.kalaok2.biz.play.widget.PlayPkMenuView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.List;

/**
 * Job 14: PK, a score battle against another user's saved singing of the song.
 */
public class PkTest extends PlayTestBase {

    /**
     * PK chosen in the play mode menu: the match dialog finds a rival (random-pk), the song plays with both scores
     * shown, and the result dialog shows the win that the two totals give; saved, the server keeps the PK report.
     */
    @Test
    public void aPkSungWellIsWonAndSaved() {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        JsonObject song = server.catalogue().song("S0000001");
        ScoreTest.Singer singer = new ScoreTest.Singer(song);
        ShadowAudioRecord.setSourceProvider(record -> singer);
        BasePlayFragment enjoy = openFreeSong(0);
        runUntil(() -> playing("S0000001"), 20_000);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        enjoy.mPlayMainMenuView.mBtnPlayMode.performClick();
        runUntil(() -> enjoy.modeDialog != null && enjoy.modeDialog.mFlModePk != null, 5_000);
        enjoy.modeDialog.mFlModePk.performClick();
        PlayActivity page = (PlayActivity) front();
        runUntil(() -> page.currentFragment instanceof PlayPkFragment, 20_000);
        PlayPkFragment pk = (PlayPkFragment) page.currentFragment;
        PlayPkMenuView menu = page.findViewById(R.id.play_pk_menu);
        singer.singing = true;
        runUntil(() -> playing("S0000001") && menu.getVisibility() == View.VISIBLE, 60_000);
        save("play-pk");
        runUntil(() -> pk.pkResultDialog != null && pk.pkResultDialog.isResumed(), 90_000);
        save("play-pk-result");
        assertEquals(View.VISIBLE, pk.pkResultDialog.mIvAnimSuccess.getVisibility());
        pk.pkResultDialog.mBtnSave.performClick();
        List<String> reports = server.store().list("", "scoreReport");
        runUntil(() -> reports.size() == 1, 10_000);
        JsonObject report = JsonParser.parseString(reports.get(0)).getAsJsonObject();
        assertTrue(report.toString(), report.get("totalScore").getAsInt() > report.get("challengedTotalScore").getAsInt());
    }
}

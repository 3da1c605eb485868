package com.torrono.kalaok2.biz.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.play.dialog.PlayPkMatchDialog;
import com.torrono.kalaok2.biz.play.dialog.PlayPkResultDialog;
import com.torrono.kalaok2.biz.play.fragment.BasePlayFragment;
import com.torrono.kalaok2.biz.play.fragment.PlayPkFragment;
import com.torrono.kalaok2.biz.play.widget.PlayPkMenuView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Arrays;
import java.util.List;

/**
 * PK, a score battle against another user's saved singing of the song.
 */
public class PkTest extends PlayTestBase {

    /**
     * PK chosen in the play mode menu: the match dialog finds a rival (random-pk), the song plays with both scores
     * shown, and the result dialog shows the win that the two totals give, with the frames downloaded at start; saved, the
     * server keeps the PK report, the rival's total the sum of its lines. Challenged again with the first line alone sung,
     * the PK is lost, saved with that round's own combo (1) and total (its lines', no streak bonus of the round before).
     */
    @Test
    public void aPkSungWellIsWonAndOneOfALineIsLostWithItsOwnCombo() {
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
        runUntil(() -> matchDialog(page) != null && matchDialog(page).pkMatchBean != null, 30_000);
        save("play-pk-match");
        runUntil(() -> playing("S0000001") && menu.getVisibility() == View.VISIBLE, 60_000);
        runFor(6_000);
        save("play-pk");
        runUntil(() -> pk.pkResultDialog != null && pk.pkResultDialog.isResumed(), 90_000);
        save("play-pk-result");
        PlayPkResultDialog won = pk.pkResultDialog;
        assertEquals(View.VISIBLE, won.mIvAnimSuccess.getVisibility());
        assertEquals(View.GONE, won.mIvAnimSFail.getVisibility());
        assertEquals(3, won.mIvAnimSuccess.framePaths.length);
        won.mBtnSave.performClick();
        List<String> reports = server.store().list("", "scoreReport");
        runUntil(() -> reports.size() == 1, 10_000);
        JsonObject report = JsonParser.parseString(reports.get(0)).getAsJsonObject();
        assertTrue(report.toString(), report.get("totalScore").getAsInt() > report.get("challengedTotalScore").getAsInt());
        assertEquals(won.mTvNameBlue.getText().toString(), report.get("challengedUserNickname").getAsString());
        assertEquals(rivalTotal(report), report.get("challengedTotalScore").getAsInt());

        singer.until = 4_500; // the first line's end
        won.mBtnChallengeAgain.performClick();
        runUntil(() -> pk.pkResultDialog != null && pk.pkResultDialog != won && pk.pkResultDialog.isResumed(), 90_000);
        assertEquals(View.VISIBLE, pk.pkResultDialog.mIvAnimSFail.getVisibility());
        pk.pkResultDialog.mBtnSave.performClick();
        runUntil(() -> reports.size() == 2, 10_000);
        JsonObject lost = JsonParser.parseString(reports.get(1)).getAsJsonObject();
        assertTrue(lost.toString(), lost.get("totalScore").getAsInt() < lost.get("challengedTotalScore").getAsInt());
        assertEquals(rivalTotal(lost), lost.get("challengedTotalScore").getAsInt());
        assertEquals(lost.toString(), 1, lost.get("maxCombo").getAsInt());
        assertEquals(lost.toString(), Arrays.stream(lineScores(lost)).mapToInt(Integer::parseInt).sum(), lost.get("totalScore").getAsInt());
    }

    /** The line scores of a saved PK report. */
    private static String[] lineScores(JsonObject report) {
        return JsonParser.parseString(report.get("scoreDetail").getAsString()).getAsJsonObject().get("eachLineScore").getAsString().split(",");
    }

    /**
     * The sum of the rival's line scores in the catalogue (rivalReports), each line counted once, over the lines the user
     * was scored on (a line that the scorer never settles, such as the last one sung in silence, is no round).
     */
    private static int rivalTotal(JsonObject report) {
        for (JsonObject sung : server.catalogue().all("rivalReports")) {
            if (sung.get("userId").getAsString().equals(report.get("challengedUserId").getAsString())
                    && "S0000001".equals(sung.get("songCode").getAsString())) {
                return Arrays.stream(sung.get("eachLineScore").getAsString().split(",")).limit(lineScores(report).length)
                        .mapToInt(Integer::parseInt).sum();
            }
        }
        throw new AssertionError("no rival " + report);
    }

    /** The match dialog on the play page, or null. */
    private static PlayPkMatchDialog matchDialog(PlayActivity page) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlayPkMatchDialog && fragment.isResumed()) {
                return (PlayPkMatchDialog) fragment;
            }
        }
        return null;
    }
}

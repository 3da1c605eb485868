package com.torrono.kalaok2.biz.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.play.fragment.BasePlayFragment;
import com.torrono.kalaok2.biz.play.fragment.PlayGradeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.UserConfig;
import app.play.content.GlobalPlayHelper;

/**
 * Scoring in grade mode, from what the microphone hears.
 */
public class ScoreTest extends PlayTestBase {

    /**
     * Grade mode, chosen in the menu: the menu's input button shows the microphone choice, the box's marked; the phone's
     * chosen (no phone connected), then the box's, whose microphone hears a tone at each word's pitch of the lyrics, so
     * the page scores it, the server saves the report and the page shows it; sung again in silence, it scores nothing,
     * saves no report and the page closes, as no song follows.
     */
    @Test
    public void aToneAtTheLyricsPitchesScoresAndSilenceDoesNot() throws IOException {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        JsonObject song = server.catalogue().song("S0000001");
        Singer singer = new Singer(song);
        ShadowAudioRecord.setSourceProvider(record -> singer);
        BasePlayFragment enjoy = openFreeSong(0);
        runUntil(() -> playing("S0000001"), 20_000);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        enjoy.mPlayMainMenuView.mBtnPlayMode.performClick();
        runUntil(() -> enjoy.modeDialog != null && enjoy.modeDialog.mFlModeGrade != null, 5_000);
        enjoy.modeDialog.mFlModeGrade.performClick();
        PlayActivity page = (PlayActivity) front();
        runUntil(() -> page.currentFragment instanceof PlayGradeFragment && playing("S0000001"), 20_000);
        PlayGradeFragment grade = (PlayGradeFragment) page.currentFragment;

        key(KeyEvent.KEYCODE_DPAD_DOWN);
        grade.mPlayMainMenuView.mBtnPlayInput.performClick();
        settle();
        runUntil(() -> grade.micChooseDialog != null && grade.micChooseDialog.isResumed() && grade.micChooseDialog.mIvQrCode.getDrawable() != null, 5_000);
        save("play-mic-choose");
        for (FrameLayout choice : new FrameLayout[]{grade.micChooseDialog.mFlMicHardware, grade.micChooseDialog.mFlMicPhone}) {
            assertTrue(choice.isShown() && choice.getHeight() > 0 && ((TextView) choice.getChildAt(0)).getText().length() > 0);
        }
        assertTrue(grade.micChooseDialog.mFlMicHardware.isSelected() && !grade.micChooseDialog.mFlMicPhone.isSelected());
        // the phone's microphone, with no phone connected: the choice stays; then the box's, which sings the song again
        grade.micChooseDialog.mFlMicPhone.performClick();
        runFor(500);
        assertTrue(grade.micChooseDialog.isResumed());
        grade.micChooseDialog.mFlMicHardware.performClick();
        runUntil(() -> !grade.micChooseDialog.isResumed() && playing("S0000001"), 10_000);
        settle(); // the lyrics the song is scored by, however slow their reply, come before the 30 s song ends

        singer.singing = true;
        runFor(6_000);
        save("play-grade");
        runUntil(() -> grade.gradeReportDialog != null && grade.gradeReportDialog.isResumed(), 60_000);
        List<String> reports = server.store().list("", "scoreReport");
        assertEquals(1, reports.size());
        JsonObject report = JsonParser.parseString(reports.get(0)).getAsJsonObject();
        assertEquals("S0000001", report.get("songCode").getAsString());
        int lines = lyrics(song).size();
        // each line of a tone scores 75 or more
        assertTrue(report.toString(), report.get("totalScore").getAsInt() >= 75 * lines);
        assertEquals(report.get("totalScore").getAsString(), grade.gradeReportDialog.mTvTotalScore.getText().toString());
        // an average of 60 or more earns the catalogue's first medal, 95 the second
        assertEquals(Arrays.asList("M001"), server.store().list(UserConfig.getUserId(), "medal"));
        save("play-score");

        singer.singing = false;
        grade.gradeReportDialog.mBtnReplay.performClick();
        runUntil(() -> screen(PlayActivity.class) == null, 60_000);
        assertEquals(1, reports.size());
        // back on the home, which loads its column again
        runFor(2_000);
    }

    /**
     * The singer at a microphone (the box's, or a phone's): a tone at the pitch of the word the song is at (key C, 1 = C4),
     * or silence.
     */
    public static final class Singer implements ShadowAudioRecord.AudioRecordSource {
        /** Each word: start and end (ms) and semitones from C4. */
        final List<int[]> words = new ArrayList<>();
        public volatile boolean singing;
        /** The song position (ms) from which the singer is silent. */
        public volatile long until = Long.MAX_VALUE;
        double phase;
        /** The song position (ms) the audio handed out so far reaches. */
        long heard = -1;

        public Singer(JsonObject song) {
            int[] semitones = {0, 2, 4, 5, 7, 9, 11};
            for (String line : song.get("ksc").getAsString().split("\n")) {
                if (!line.startsWith("karaoke.add")) {
                    continue;
                }
                String[] fields = line.split("'");
                String[] start = fields[1].split("[:.]");
                int at = (Integer.parseInt(start[0]) * 60 + Integer.parseInt(start[1])) * 1000 + Integer.parseInt(start[2]);
                String[] times = fields[7].split(",");
                String[] pitches = fields[9].split(",");
                for (int i = 0; i < times.length; i++) {
                    String pitch = pitches[i];
                    int octave = pitch.startsWith("+") ? 12 : pitch.startsWith("-") ? -12 : 0;
                    int note = semitones[Integer.parseInt(pitch.replace("+", "").replace("-", "")) - 1] + octave;
                    words.add(new int[]{at, at + Integer.parseInt(times[i]), note});
                    at += Integer.parseInt(times[i]);
                }
            }
        }

        /** As much sound as the song has played since the last read, up to the buffer. */
        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
            long position = GlobalPlayHelper.getInstance().getPlayerLoop();
            for (int wait = 0; position < heard + 23 || heard < 0; wait++) {
                if (heard < 0 && position >= 0 || position < heard - 1000) {
                    heard = position;
                }
                if (wait > 200) {
                    return 0;
                }
                sleep();
                position = GlobalPlayHelper.getInstance().getPlayerLoop();
            }
            if (position > heard + 250) {
                // a reader that falls behind loses what it missed, as a microphone's buffer overruns
                heard = position - 23;
            }
            int samples = (int) Math.min(size / 2, (position - heard) * 44100 / 1000);
            double frequency = 0;
            for (int[] word : words) {
                if (singing && heard < until && heard >= word[0] && heard < word[1]) {
                    frequency = 261.63 * Math.pow(2, word[2] / 12.0);
                }
            }
            for (int i = 0; i < samples; i++) {
                short value = (short) (frequency > 0 ? 8000 * Math.sin(phase) : 0);
                phase += 2 * Math.PI * frequency / 44100;
                data[offset + 2 * i] = (byte) value;
                data[offset + 2 * i + 1] = (byte) (value >> 8);
            }
            heard += samples * 1000L / 44100;
            return samples * 2;
        }

        private static void sleep() {
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}

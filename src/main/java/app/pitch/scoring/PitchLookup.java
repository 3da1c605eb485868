/*
 * Maps a frequency to the nearest entry of the Pitch enum, searching only one 12-entry slice of
 * Pitch.values() chosen by the frequency.
 */
package app.pitch.scoring;

import com.torrono.tv.lib.grade.pitch.Pitch;

public class PitchLookup {

    /**
     * 对频率取得距离的最近的音符
     *
     * @param pitch
     * 频率
     * @return
     * 具体的音符，是一枚举的类型
     */
   public static NoteValued nearestPitch(float pitch) {
        NoteValued pitchDetected = null;
        Pitch[] pitchs = Pitch.values();

        int lower = 0, upper = 0;
        // Each threshold doubles the one before, so each slice spans an octave; 300 Hz searches
        // entries 24 to 35. Anything at or below 127.13, including -1, searches entries 0 to 11.
        // Exactly 1017.13 passes both of the last two tests, and the later one wins.
        if (pitch <= 127.13f) {
            upper = 0 + 11;
        }
        if (pitch > 127.13f && pitch <= 254.28f) {
            lower = 0 + 12;
            upper = lower + 11;
        }
        if (pitch > 254.28f && pitch <= 508.56f) {
            lower = 12 + 12;
            upper = lower + 11;
        }
        if (pitch > 508.56f && pitch <= 1017.13f) {
            lower = 24 + 12;
            upper = lower + 11;
        }
        if (pitch >= 1017.13f) {
            lower = 36 + 12;
            upper = 59;
        }

        int pos = lower;
        float min = Float.MAX_VALUE;
        for (int i = lower; i <= upper; ++i) {
            float gap = Math.abs(pitchs[i].getFrequency() - pitch);
            if (gap < min) {
                min = gap;
                pos = i;
            }
        }
        pitchDetected = pitchs[pos];

        return pitchDetected;
    }

}

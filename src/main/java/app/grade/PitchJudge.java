/*
 * After each graded note, maps the sung note to a scale step and compares it with the expected
 * step of the current lyric word, recording per-interval match flags on that word. It then passes
 * a step to parser.setOffset. On a match this is the expected step; otherwise it is the sung step
 * pulled to within two steps of the expected one. Nothing happens unless the playback position
 * lies inside the line, allowing 150 before its start.
 */
package app.grade;

import app.lyric.bean.LyricLine;
import app.lyric.bean.WordBean;
import app.pitch.scoring.NoteValued;

import com.torrono.tv.lib.ksc.KscParser;

import java.util.List;

public class PitchJudge {
    public KscParser parser;

    public PitchJudge(KscParser parser) {
        this.parser = parser;
    }

    public void judge(NoteValued standardNote, float score, int line, int word, GradeManager.PositionProvider sourceProvider) {
        int position;
        List<Integer> intervalTimes;
        List<Boolean> intervalMatches;
        boolean match;
        boolean matched;
        // A negative line index, word index or score means there is no usable note, so the parser
        // is left untouched.
        if (line >= 0 && word >= 0 && !(score < 0.0f)) {
            LyricLine lyricLine = this.parser.getLine(line);
            // The window runs from 150 before the line's start up to its end. For example, a line
            // timed 1000 to 2000 accepts positions 850 through 2000.
            if (lyricLine != null && (position = sourceProvider.getPosition()) >= lyricLine.getStartTime().intValue() - 150 && position <= lyricLine.getEndTime().intValue()) {
                List<WordBean> wordBeans = lyricLine.getWordBeans();
                List<Integer> pitches = lyricLine.getPitches();
                int standard = toScaleIndex(standardNote);
                // offset starts as the sung step. That is what setOffset receives when the word
                // index is beyond either the word list or the pitch list.
                int offset = standard;
                if (word < wordBeans.size() && word < pitches.size()) {
                    WordBean wordBean = wordBeans.get(word);
                    // octave holds the word's expected step from the line's pitch list, and it is
                    // compared directly with the sung step.
                    int octave = pitches.get(word).intValue();
                    intervalTimes = wordBean.getIntervalTimes();
                    intervalMatches = wordBean.getIntervalMatches();
                    int length = Math.min(intervalTimes.size(), intervalMatches.size());
                    matched = isNear(standard, octave);
                    // The match result carries forward through the loop: once this note is near,
                    // or any flag seen so far is true, every later interval counts as matched.
                    // Only intervals whose time is at least position − 150 are written, so
                    // intervals further in the past keep their stored flags. With no intervals,
                    // matched stays the result of isNear.
                    for (int i = 0; i < length; i++) {
                        if (matched || intervalMatches.get(i).booleanValue()) {
                            match = true;
                        } else {
                            match = false;
                        }
                        if (position <= intervalTimes.get(i).intValue() + 150) {
                            intervalMatches.set(i, match);
                        }
                        matched = match;
                    }
                    // A miss is clamped to within two steps of the expected pitch.
                    if (!matched) {
                        // Example with expected step 5: a sung 9 becomes 7, a sung 2 becomes 3,
                        // and a sung 6 stays 6.
                        if (standard > octave + 2) {
                            offset = octave + 2;
                        } else if (standard < octave - 2) {
                            offset = octave - 2;
                        }
                    } else {
                        // A match, whether from this note or from a stored interval flag, sets the
                        // offset to exactly the expected step.
                        offset = octave;
                    }
                }
                // Called whenever the position window check passes, even if the word index is out
                // of range.
                this.parser.setOffset(offset);
            }
        }
    }

    // Near means within two steps, also one octave (7 steps) up or down.
    public final boolean isNear(int standard, int actual) {
        // Example: standard 1 and actual 9 give a direct gap of 8, but actual − 7 = 2 is only 1
        // away, so they are near. Standard 1 and actual 4 give gaps of 3, 10 and 4, so they are
        // not near.
        if (Math.abs(actual - standard) >= 3) {
            if (Math.abs((actual + 7) - standard) < 3) {
                return true;
            }
            if (Math.abs((actual - 7) - standard) < 3) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the step by one octave into the range −6..14. For example, step −13 becomes −6 and
     * step 15 becomes 8, while −6..14 are kept as they are.
     */
    public final int toScaleIndex(NoteValued nv) {
        int index = noteValueToStep(nv.getNoteValue());
        if (index < -6) {
            return index + 7;
        }
        if (index > 14) {
            return index - 7;
        }
        return index;
    }

    /**
     * Groups values −24..35 into steps −13..21, mostly two values per step; for example, 0 and 1
     * both give 1, while 4 alone gives 3. Any value outside the cases gives 0, the same as −1.
     */
    public final int noteValueToStep(int nv) {
        switch (nv) {
            case -24:
            case -23:
                return -13;
            case -22:
            case -21:
                return -12;
            case -20:
                return -11;
            case -19:
            case -18:
                return -10;
            case -17:
            case -16:
                return -9;
            case -15:
            case -14:
                return -8;
            case -13:
                return -7;
            case -12:
            case -11:
                return -6;
            case -10:
            case -9:
                return -5;
            case -8:
                return -4;
            case -7:
            case -6:
                return -3;
            case -5:
            case -4:
                return -2;
            case -3:
            case -2:
                return -1;
            case -1:
                return 0;
            case 0:
            case 1:
                return 1;
            case 2:
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
            case 6:
                return 4;
            case 7:
            case 8:
                return 5;
            case 9:
            case 10:
                return 6;
            case 11:
                return 7;
            case 12:
            case 13:
                return 8;
            case 14:
            case 15:
                return 9;
            case 16:
                return 10;
            case 17:
            case 18:
                return 11;
            case 19:
            case 20:
                return 12;
            case 21:
            case 22:
                return 13;
            case 23:
                return 14;
            case 24:
            case 25:
                return 15;
            case 26:
            case 27:
                return 16;
            case 28:
                return 17;
            case 29:
            case 30:
                return 18;
            case 31:
            case 32:
                return 19;
            case 33:
            case 34:
                return 20;
            case 35:
                return 21;
            default:
                return 0;
        }
    }
}

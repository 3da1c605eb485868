/*
 * Runs one Grader at a time over audio that is fed in as byte buffers, choosing the grader from
 * the lyric data and a duration value. startGrade checks its inputs and calls startGradeAt, which
 * stops any previous grader, keeps the PositionProvider, and creates either a PitchScorer or a
 * PitchCapture started with the internal listener. That listener forwards every event to the outer
 * callback and also hands each graded note to PitchJudge. feed does nothing until both a grader
 * and a provider are set, and stop clears both.
 */
package app.grade;

import android.util.Log;

import app.pitch.capture.PitchCapture;
import app.pitch.scoring.NoteValued;
import app.pitch.scoring.PitchScorer;

import com.torrono.tv.lib.ksc.KscParser;

public class GradeManager {
    public Grader grader;
    public GradeCallback callback;
    public PitchJudge pitchJudge;
    public PositionProvider positionProvider;

    /**
     * Applied only to a PitchScorer, and only when startGradeAt creates it, so a later change does
     * not reach the running grader.
     */
    public boolean correctionEnabled = true;

    /**
     * Forwards each event to callback when one is set. onGraded also passes the note, together
     * with the current positionProvider, to pitchJudge.
     */
    public GradeCallback listener = new GradeCallback() {
        @Override
        public void onGraded(NoteValued note, float score, int lineIndex, int wordIndex) {
            if (callback != null) {
                callback.onGraded(note, score, lineIndex, wordIndex);
            }
            if (pitchJudge != null) {
                pitchJudge.judge(note, score, lineIndex, wordIndex, positionProvider);
            }
        }

        @Override
        public void onTimeUpdate(long position, long duration) {
            if (callback != null) {
                callback.onTimeUpdate(position, duration);
            }
        }

        @Override
        public void onLyricIndex(int index) {
            if (callback != null) {
                callback.onLyricIndex(index);
            }
        }

        @Override
        public void onError(Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    };

    public GradeManager(GradeCallback callback) {
        this.callback = callback;
    }

    public void startGrade(KscParser kscParser, PositionProvider positionProvider, int channel) {
        if (kscParser != null && kscParser.getLines() != null && kscParser.getLines().size() != 0 && positionProvider != null) {
            // kscParser.getDuration() becomes the duration argument, so its value decides which
            // grader is created below.
            startGradeAt(kscParser, positionProvider, channel, kscParser.getDuration());
        } else if (this.callback != null) {
            this.callback.onError(new Exception("kscParser is null or mGradeMediaAgent is null !"));
        }
    }

    public void startGradeAt(KscParser kscParser, PositionProvider positionProvider, int channel, int duration) {
        if (positionProvider == null) {
            if (this.callback != null) {
                this.callback.onError(new Exception("mGradeMediaAgent is null !"));
            }
            return;
        }
        // Stopping first means only one grader receives feed calls. stop() also clears
        // positionProvider, which is why it is set again on the next line.
        stop();
        this.positionProvider = positionProvider;
        // With no lyric lines, or with a negative duration, a PitchCapture is created and no new
        // PitchJudge is made.
        if (kscParser == null || kscParser.getLines() == null || kscParser.getLines().size() == 0 || duration < 0) {
            this.grader = new PitchCapture(this.positionProvider);
            Log.i("GradeManager", "startGrade NoLyricGraderImpl ");
        } else {
            this.pitchJudge = new PitchJudge(kscParser);
            // Only a duration of exactly 2 selects PitchScorer. Any other non-negative value, such
            // as 0 or 3, selects PitchCapture, although a PitchJudge is still created for the
            // lines.
            if (duration == 2) {
                Log.i("GradeManager", "startGrade PitchGraderImpl ");
                this.grader = new PitchScorer(this.positionProvider);
                this.grader.setCorrection(this.correctionEnabled);
            } else {
                Log.i("GradeManager", "startGrade NoLyricGraderImpl ");
                this.grader = new PitchCapture(this.positionProvider);
            }
        }
        // On the PitchCapture path kscParser may be null here, and it is passed to start as it is.
        this.grader.start(kscParser, channel, this.listener);
    }

    public void feed(byte[] buffer) {
        if (this.positionProvider != null && this.grader != null) {
            this.grader.feed(buffer);
        }
    }

    public void stop() {
        if (this.grader != null) {
            this.grader.stop();
            this.grader = null;
        }
        this.positionProvider = null;
    }

    /**
     * Supplies the current playback position, which PitchJudge compares with lyric line and
     * interval times.
     */
    public interface PositionProvider {
        int getPosition();
    }
}

/*
 * Receives grading events: errors, a scored note with its line and word index, the current lyric
 * index, and position with duration.
 */
package app.grade;

import app.pitch.scoring.NoteValued;

public interface GradeCallback {
    void onError(Exception exception);

    void onGraded(NoteValued noteValued, float score, int lineIndex, int wordIndex);

    void onLyricIndex(int index);

    void onTimeUpdate(long position, long duration);
}

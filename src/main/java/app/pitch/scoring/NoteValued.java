/*
 * Gives a note an integer value that PitchScorer matches against semitone offsets.
 */
package app.pitch.scoring;

public interface NoteValued {
    int getNoteValue();
}

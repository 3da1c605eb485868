/*
 * Defines sixty chromatic pitches, from C at octave -1 up to B at octave 3, each with a note
 * letter plus optional sharp, a semitone number, an octave number and a frequency in hertz. The
 * semitone number is what NoteValued exposes, so pitches can be compared as plain integers while
 * the frequency stays available.
 */
package com.torrono.tv.lib.grade.pitch;

import app.pitch.scoring.NoteValued;

public enum Pitch implements NoteValued {
    /**
     * Lowest entry: noteValue -24 is two octaves below C1, and its 65.41 Hz is a quarter of C1's
     * 261.63 Hz.
     */
    C_MINUS("C", -24, -1,65.41f),  // 低音区
    C_MINUS_SHARP("C#", -23, -1, 69.30f),     // 升C
    D_MINUS("D", -22, -1,73.42f),
    D_MINUS_SHARP("D#", -21, -1, 77.78f),     // 升D
    E_MINUS("E", -20, -1,82.41f),
    F_MINUS("F", -19, -1,87.31f),
    F_MINUS_SHARP("F#", -18, -1, 92.50f),     // 升F
    G_MINUS("G", -17, -1,98.00f),
    G_MINUS_SHARP("G#", -16, -1,103.83f),     // 升G
    A_MINUS("A", -15, -1,110.00f),
    A_MINUS_SHARP("A#", -14, -1, 116.54f),     // 升A
    B_MINUS("B", -13, -1,123.47f),
    C0("C", -12, 0,130.81f),  // 低音区
    C0_SHARP("C#", -11, 0, 138.59f),     // 升C
    D0("D", -10, 0,146.83f),
    D0_SHARP("D#", -9, 0, 155.56f),     // 升D
    E0("E", -8, 0,164.81f),
    F0("F", -7, 0,174.61f),
    F0_SHARP("F#", -6, 0, 185.00f),     // 升F
    G0("G", -5, 0,196.00f),
    G0_SHARP("G#", -4, 0,207.65f),     // 升G
    A0("A", -3, 0,220.00f),
    A0_SHARP("A#", -2, 0, 233.08f),     // 升A
    B0("B", -1, 0, 246.94f),
    /**
     * Reference point of the table: C1 has noteValue 0, and every 12 steps of noteValue move the
     * octave field by one.
     */
    C1("C", 0, 1, 261.63f),  // 标准音区
    C1_SHARP("C#", 1, 1, 277.18f),   // 升 C
    D1("D", 2, 1,293.66f),
    D1_SHARP("D#", 3, 1, 311.13f),    // 升 D
    E1("E", 4, 1,329.63f),
    F1("F", 5, 1, 349.23f),
    F1_SHARP("F#", 6, 1,369.99f),    // 升 F
    G1("G", 7, 1, 392.00f),
    G1_SHARP("G#", 8, 1,415.30f),    // 升 G
    /**
     * A1 is the 440 Hz tuning pitch; neighbours differ by about 1.0595 (466.16 / 440), the
     * equal-tempered semitone, and A0 and A2 halve or double it.
     */
    A1("A", 9, 1, 440.00f),
    A1_SHARP("A#", 10, 1,466.16f),    // 升 A
    B1("B", 11, 1,493.88f),
    C2("C", 12, 2,523.25f),  // 高音区
    C2_SHARP("C#", 13, 2, 554.37f),     // 升C
    D2("D", 14, 2,587.33f),
    D2_SHARP("D#", 15, 2, 622.25f),     // 升D
    E2("E", 16, 2,659.26f),
    F2("F", 17, 2,698.46f),
    F2_SHARP("F#", 18, 2, 739.99f),     // 升F
    G2("G", 19, 2,783.99f),
    G2_SHARP("G#", 20, 2,830.61f),     // 升G
    A2("A", 21, 2,880.00f),
    A2_SHARP("A#", 22, 2, 932.33f),     // 升A
    B2("B", 23, 2,987.77f),
    C3("C", 24, 3,1046.50f),  // 高音区
    C3_SHARP("C#", 25, 3, 1108.73f),     // 升C
    D3("D", 26, 3,1174.66f),
    D3_SHARP("D#", 27, 3, 1244.51f),     // 升D
    E3("E", 28, 3,1318.51f),
    F3("F", 29, 3,1396.91f),
    F3_SHARP("F#", 30, 3, 1479.98f),     // 升F
    G3("G", 31, 3,1567.98f),
    G3_SHARP("G#", 32, 3,1661.22f),     // 升G
    A3("A", 33, 3,1760.00f),
    A3_SHARP("A#", 34, 3, 1864.66f),     // 升A
    B3("B", 35, 3,1975.53f);


    /**
     * Semitone offset from C1, running from -24 to 35 in declaration order with no gaps or
     * repeats.
     */
    public int noteValue;
    public float frequency;
    public String noteName;
    public int octave;
    Pitch(String noteName, int noteValue, int octave,float frequency) {
        this.noteName = noteName;
        this.noteValue = noteValue;
        this.octave = octave;
        this.frequency = frequency;
    }

    public float getFrequency() {
        return this.frequency;
    }

    public String getNoteName() {
        return noteName;
    }

    @Override
    public int getNoteValue() {
        return noteValue;
    }

    public int getOctave() {
        return octave;
    }
}

/*
 * Contract for a grader: start it with lyrics, a channel and a callback, feed it byte buffers,
 * then stop it; correction can be toggled.
 */
package app.grade;

import com.torrono.tv.lib.ksc.KscParser;

public interface Grader {
    void feed(byte[] buffer);

    void setCorrection(boolean enabled);

    void start(KscParser kscParser, int channel, GradeCallback gradeCallback);

    void stop();
}

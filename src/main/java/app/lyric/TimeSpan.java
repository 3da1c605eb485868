/*
 * Contract for an object that spans a start time and an end time.
 */
package app.lyric;

public interface TimeSpan {
    long getStartTime();

    long getEndTime();
}

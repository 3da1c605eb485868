/*
 * Static entry point taking a grade callback and two time values.
 */
package app.grade;

public final class ProgressReporter {
    public static void reportProgress(GradeCallback callback, long startTimeOffset, long timestampResTime) {
    }
}

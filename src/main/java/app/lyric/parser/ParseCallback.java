/*
 * Outcome callback: onFinish on success, or onError with the failure.
 */
package app.lyric.parser;

public interface ParseCallback {

    void onFinish();

    void onError(Exception e);
}

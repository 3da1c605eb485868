/*
 * Callback with one no-argument method that signals an action has completed.
 */
package app.community.dialog;

public interface SimpleCallback {
    void onComplete();
}

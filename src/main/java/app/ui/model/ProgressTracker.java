package app.ui.model;

/**
 * The host of the points-mall pages: reset() gives focus back to the selected tab, getProgress()
 * is that tab's view id (the pages' next-focus-up target).
 */
public interface ProgressTracker {

    void reset();

    int getProgress();
}

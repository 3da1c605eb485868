package app.download;

/**
 * Default bodies of DownloadListener's start and stop callbacks, which listeners call from their
 * overrides; both do nothing.
 */
public final class DownloadHelper {

    public static void start(DownloadListener listener) {
    }

    public static void onStop(DownloadListener listener) {
    }
}

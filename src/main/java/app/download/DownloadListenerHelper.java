package app.download;

/**
 * The default behaviour of DownloadListener's optional callbacks: nothing happens.
 */
public class DownloadListenerHelper {

    public static void onStart(DownloadListener listener) {
    }

    public static void onEnd(DownloadListener listener) {
    }

    public static void onProgress(DownloadListener listener, int percent, long split, long total) {
    }
}

/*
 * Static hooks for passing start, progress, error and cancel events to a DownloadListener; every
 * method body here is empty, so calls have no effect on the listener.
 */
package app.download;

public final class DownloadNotifier {
    public static void notifyStart(DownloadListener listener) {
    }

    public static void notifyProgress(DownloadListener listener,
                                      int percent, long totalRead, long fileSize) {
    }

    public static void notifyError(DownloadListener listener,
                                   int code, String message) {
    }

    public static void notifyCancel(DownloadListener listener) {
    }

}

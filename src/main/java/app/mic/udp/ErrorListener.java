package app.mic.udp;

/**
 * Interface for receiving error notifications
 */
public interface ErrorListener {
    /**
     * Called when an error occurs
     * @param exception The exception that occurred
     */
    void onError(Exception exception);
}

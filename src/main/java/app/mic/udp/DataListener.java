package app.mic.udp;

/**
 * Interface for receiving raw PCM audio data
 */
public interface DataListener {
    /**
     * Called when new PCM data is received
     * @param buffer PCM data buffer
     * @param size Size of the data in the buffer
     */
    void onData(byte[] buffer, int size);

    /**
     * Called when an error occurs during audio processing
     * @param exception The exception that occurred
     */
    void onError(Exception exception);

    void onStart();

    void onStop();
}

package app.mic.udp;

/**
 * Interface for receiving JSON message packets
 */
public interface MessageListener {
    /**
     * Called when a valid JSON message is received
     * @param message JSON message as string
     */
    void onMessage(String message);
}

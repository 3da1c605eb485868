package app.mic.udp;

/**
 * Interface for handling connection state changes
 */
public interface ConnectionListener {

    void onConnected(String hostAddress);

    void onDisconnected(String hostAddress);

}

package app.mic.udp;

/**
 * Marker interface implemented by the UDP server.
 */
public interface UdpEndpoint {
}

package audio.udp.pcm;

import java.net.DatagramPacket;

/**
 * Receives each datagram that a UDP channel reads.
 */
public interface PacketListener {
    void onPacket(DatagramPacket packet);
}

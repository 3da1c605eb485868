package app.mic.udp.net;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.Arrays;

import audio.udp.pcm.PacketListener;

/**
 * One UDP socket bound to a port: a receive thread hands every datagram to the listener, and
 * sendPacket answers through the same socket.
 */
public class UdpChannel {

    private static final String TAG = "UdpChannel";

    private volatile DatagramSocket socket;
    private volatile int bufferSize = 2048;
    private Thread thread;

    public void startListening(int port, PacketListener listener) {
        stop();
        try {
            DatagramSocket s = new DatagramSocket(null);
            s.setReuseAddress(true);
            s.bind(new InetSocketAddress(port));
            socket = s;
        } catch (SocketException e) {
            Log.e(TAG, "bind " + port, e);
            return;
        }
        final DatagramSocket s = socket;
        thread = new Thread(() -> {
            while (!s.isClosed()) {
                byte[] buf = new byte[Math.max(bufferSize, 1)];
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                try {
                    s.receive(packet);
                } catch (IOException e) {
                    continue;
                }
                if (listener != null && packet.getLength() > 0) {
                    // The listener reads getData() whole, so it gets exactly the received bytes.
                    packet.setData(Arrays.copyOf(buf, packet.getLength()));
                    listener.onPacket(packet);
                }
            }
        }, TAG + "-" + port);
        thread.start();
    }

    public void sendPacket(DatagramPacket packet) {
        DatagramSocket s = socket;
        if (s == null || s.isClosed() || packet.getLength() <= 0) {
            return;
        }
        try {
            s.send(packet);
        } catch (IOException e) {
            Log.w(TAG, "send: " + e.getMessage());
        }
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public void stop() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
        thread = null;
    }
}

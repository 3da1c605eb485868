// Stand-in for the AI services' websocket (com.torrono.lib.ai.net.AiWsService at AiNetConfig.BASE_WS): a small STOMP broker.
package apistub;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * STOMP over a websocket (Java-WebSocket's server), as AiWsListener speaks it: a client's CONNECT is answered with
 * CONNECTED, its SUBSCRIBE names a destination (/user/USER/ai_chat, ai_tts, ai_recognize); the AI routes send each
 * subscriber of a destination MESSAGE frames, text (contentType and content-length headers) or binary (audio).
 */
final class AiSocket extends WebSocketServer {

    /** How long a message waits for its destination's subscriber (a client posts before its SUBSCRIBE may be read). */
    private static final long WAIT_MILLIS = 5_000;

    private final Map<String, Set<WebSocket>> subscribers = new HashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final AtomicLong ids = new AtomicLong();

    private AiSocket() {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
    }

    static AiSocket open() {
        AiSocket socket = new AiSocket();
        socket.start();
        try {
            if (!socket.started.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("the AI websocket did not start");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return socket;
    }

    /** The address a page gives AiNetConfig.BASE_WS. */
    String url() {
        return "ws://127.0.0.1:" + getPort() + "/ai";
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        for (String frame : message.split("\0")) {
            String[] lines = frame.trim().split("\n");
            String command = lines[0].trim();
            if ("CONNECT".equals(command) || "STOMP".equals(command)) {
                conn.send("CONNECTED\nversion:1.2\nheart-beat:0,0\n\n\0");
            } else if ("SUBSCRIBE".equals(command)) {
                synchronized (subscribers) {
                    for (String line : lines) {
                        if (line.startsWith("destination:")) {
                            subscribers.computeIfAbsent(line.substring("destination:".length()).trim(), d -> new HashSet<>()).add(conn);
                        }
                    }
                    subscribers.notifyAll();
                }
            } else if ("DISCONNECT".equals(command)) {
                forget(conn);
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        forget(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn != null) {
            forget(conn);
        }
    }

    private void forget(WebSocket conn) {
        synchronized (subscribers) {
            for (Set<WebSocket> set : subscribers.values()) {
                set.remove(conn);
            }
        }
    }

    /** A text message to the destination's subscribers; false when none subscribed in time. */
    boolean send(String destination, String contentType, String body) {
        String frame = "MESSAGE\ndestination:" + destination + "\ncontentType:" + contentType + "\nsubscription:sub-0\nid:"
                + ids.incrementAndGet() + "\ncontent-length:" + body.getBytes(StandardCharsets.UTF_8).length + "\n\n" + body + "\0";
        Set<WebSocket> to = waitFor(destination);
        for (WebSocket conn : to) {
            conn.send(frame);
        }
        return !to.isEmpty();
    }

    /** A binary message (audio) to the destination's subscribers. */
    boolean send(String destination, byte[] body) {
        byte[] head = ("MESSAGE\ndestination:" + destination + "\ncontent-length:" + body.length + "\n\n").getBytes(StandardCharsets.UTF_8);
        ByteBuffer frame = ByteBuffer.allocate(head.length + body.length + 1).put(head).put(body).put((byte) 0);
        Set<WebSocket> to = waitFor(destination);
        for (WebSocket conn : to) {
            conn.send(frame.array());
        }
        return !to.isEmpty();
    }

    private Set<WebSocket> waitFor(String destination) {
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        synchronized (subscribers) {
            while (subscribers.getOrDefault(destination, new HashSet<>()).isEmpty() && System.currentTimeMillis() < end) {
                try {
                    subscribers.wait(Math.max(1, end - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            return new HashSet<>(subscribers.getOrDefault(destination, new HashSet<>()));
        }
    }
}

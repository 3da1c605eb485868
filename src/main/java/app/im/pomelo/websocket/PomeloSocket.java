package app.im.pomelo.websocket;

import android.os.Handler;
import android.util.Log;

import com.melderex.pomelo.websocket.HandshakeProvider;
import com.torrono.ott.lib.im.pomelo.websocket.DataEvent;

import app.im.pomelo.PomeloMarker;
import app.im.pomelo.protobuf.ProtobufCharsets;
import app.im.pomelo.protobuf.ProtobufCodec;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

/**
 * A Pomelo client over one websocket: packages (type, 3-byte length, body), the handshake with its
 * heartbeat, route dictionary and protobuf schemas, requests with ids, notifies and route pushes.
 * Connection states go to the handler as Message.what (PomeloMarker); replies, pushes and errors are
 * posted to the handler's thread.
 */
public class PomeloSocket {

  public static final String TAG = "PomeloClient";

  public static final int PACKAGE_HANDSHAKE = 1;
  public static final int PACKAGE_HANDSHAKE_ACK = 2;
  public static final int PACKAGE_HEARTBEAT = 3;
  public static final int PACKAGE_DATA = 4;
  public static final int PACKAGE_KICK = 5;

  public static final int MESSAGE_REQUEST = 0;
  public static final int MESSAGE_NOTIFY = 1;
  public static final int MESSAGE_RESPONSE = 2;
  public static final int MESSAGE_PUSH = 3;

  private final URI uri;
  private final Draft draft;
  private final Handler handler;
  private SocketErrorListener errorListener;
  private volatile Connection connection;

  private final Map<String, List<SocketPushCallback>> subscriptions = Collections.synchronizedMap(new HashMap<String, List<SocketPushCallback>>());
  private final Map<Integer, SocketResponseCallback> callbacks = new ConcurrentHashMap<>();
  private final Map<Integer, String> callbackRoutes = new ConcurrentHashMap<>();
  private final AtomicInteger requestId = new AtomicInteger();

  private final Map<String, Integer> routeCodes = new ConcurrentHashMap<>();
  private final Map<Integer, String> codeRoutes = new ConcurrentHashMap<>();
  private final ProtobufCodec protobuf = new ProtobufCodec();
  private JSONObject clientProtos;
  private JSONObject serverProtos;

  public PomeloSocket(URI uri, Draft draft, Handler handler) {
    this.uri = uri;
    this.draft = draft;
    this.handler = handler;
  }

  public void setErrorListener(SocketErrorListener errorListener) {
    this.errorListener = errorListener;
  }

  public Map<String, List<SocketPushCallback>> getSubscriptions() {
    return subscriptions;
  }

  public void addPushListener(String route, SocketPushCallback callback) {
    synchronized (subscriptions) {
      List<SocketPushCallback> list = subscriptions.get(route);
      if (list == null) {
        list = new ArrayList<>();
        subscriptions.put(route, list);
      }
      list.add(callback);
    }
  }

  /**
   * Opens a new websocket; does nothing while one is open or opening.
   */
  public synchronized void connect() {
    if (connection != null && (connection.isOpen() || connection.isConnecting())) {
      return;
    }
    connection = new Connection(uri, draft.copyInstance());
    connection.connect();
  }

  public synchronized void disconnect() {
    if (connection != null) {
      connection.stopHeartbeat();
      connection.close();
    }
  }

  /**
   * args: route, message (JSON text), and the reply callback; without a callback the message is a
   * notify and gets no reply.
   */
  public void send(Object... args) {
    String route = (String) args[0];
    String message = args.length > 1 && args[1] != null ? args[1].toString() : "{}";
    SocketResponseCallback callback = args.length > 2 ? (SocketResponseCallback) args[2] : null;

    int id = 0;
    int type = MESSAGE_NOTIFY;
    if (callback != null) {
      id = requestId.incrementAndGet();
      callbacks.put(id, callback);
      callbackRoutes.put(id, route);
      type = MESSAGE_REQUEST;
    }
    try {
      sendPackage(PACKAGE_DATA, encodeMessage(id, type, route, encodeBody(route, message)));
    } catch (Exception e) {
      callbacks.remove(id);
      callbackRoutes.remove(id);
      reportError(e);
    }
  }

  private void sendPackage(int type, byte[] body) {
    Connection c = connection;
    if (c == null) {
      throw new IllegalStateException("socket is not connected");
    }
    c.send(encodePackage(type, body));
  }

  public static byte[] encodePackage(int type, byte[] body) {
    int length = body == null ? 0 : body.length;
    byte[] bytes = new byte[4 + length];
    bytes[0] = (byte) type;
    bytes[1] = (byte) ((length >> 16) & 0xFF);
    bytes[2] = (byte) ((length >> 8) & 0xFF);
    bytes[3] = (byte) (length & 0xFF);
    if (length > 0) {
      System.arraycopy(body, 0, bytes, 4, length);
    }
    return bytes;
  }

  public byte[] encodeMessage(int id, int type, String route, byte[] body) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Integer code = routeCodes.get(route);
    boolean compressed = code != null;
    out.write((type << 1) | (compressed ? 1 : 0));
    if (type == MESSAGE_REQUEST || type == MESSAGE_RESPONSE) {
      // The id in base 128, low group first, the high bit set on all but the last byte.
      int value = id;
      do {
        int b = value & 0x7F;
        value >>>= 7;
        out.write(value != 0 ? b | 0x80 : b);
      } while (value != 0);
    }
    if (type != MESSAGE_RESPONSE) {
      if (compressed) {
        out.write((code >> 8) & 0xFF);
        out.write(code & 0xFF);
      } else {
        byte[] routeBytes = route.getBytes(ProtobufCharsets.utf8Charset);
        out.write(routeBytes.length);
        out.write(routeBytes, 0, routeBytes.length);
      }
    }
    out.write(body, 0, body.length);
    return out.toByteArray();
  }

  private byte[] encodeBody(String route, String message) throws Exception {
    if (clientProtos != null && !clientProtos.isNull(route)) {
      return protobuf.encode(route, message);
    }
    return message.getBytes(ProtobufCharsets.utf8Charset);
  }

  private String decodeBody(String route, byte[] body) throws Exception {
    if (route != null && serverProtos != null && !serverProtos.isNull(route)) {
      return protobuf.decode(route, body);
    }
    return new String(body, ProtobufCharsets.utf8Charset);
  }

  private void onPackage(Connection c, int type, byte[] body) throws Exception {
    switch (type) {
      case PACKAGE_HANDSHAKE:
        onHandshake(c, new JSONObject(new String(body, ProtobufCharsets.utf8Charset)));
        break;
      case PACKAGE_DATA:
        onData(body);
        break;
      case PACKAGE_KICK:
        Log.w(TAG, "kicked by the server: " + new String(body, ProtobufCharsets.utf8Charset));
        c.close();
        break;
      default:
        // heartbeats only count as traffic
        break;
    }
  }

  private void onHandshake(Connection c, JSONObject answer) throws Exception {
    int code = answer.optInt("code");
    if (code != 200) {
      reportError(new IllegalStateException("handshake failed, code " + code));
      c.close();
      return;
    }
    JSONObject sys = answer.optJSONObject("sys");
    if (sys != null) {
      JSONObject dict = sys.optJSONObject("dict");
      if (dict != null) {
        Iterator<String> keys = dict.keys();
        while (keys.hasNext()) {
          String route = keys.next();
          routeCodes.put(route, dict.getInt(route));
          codeRoutes.put(dict.getInt(route), route);
        }
      }
      JSONObject protos = sys.optJSONObject("protos");
      if (protos != null) {
        clientProtos = protos.optJSONObject("client");
        serverProtos = protos.optJSONObject("server");
        protobuf.setSchemas(clientProtos, serverProtos);
      }
    }
    c.send(encodePackage(PACKAGE_HANDSHAKE_ACK, null));
    c.handshaken = true;
    if (sys != null && sys.optInt("heartbeat") > 0) {
      c.startHeartbeat(sys.optInt("heartbeat"));
    }
    handler.sendEmptyMessage(PomeloMarker.CONNECT_SUCCESS);
  }

  private void onData(byte[] bytes) throws Exception {
    int offset = 0;
    int flag = bytes[offset++] & 0xFF;
    boolean compressed = (flag & 1) == 1;
    int type = (flag >> 1) & 0x07;
    int id = 0;
    if (type == MESSAGE_REQUEST || type == MESSAGE_RESPONSE) {
      int shift = 0;
      int b;
      do {
        b = bytes[offset++] & 0xFF;
        id |= (b & 0x7F) << shift;
        shift += 7;
      } while ((b & 0x80) != 0);
    }
    String route = null;
    if (type != MESSAGE_RESPONSE) {
      if (compressed) {
        int code = ((bytes[offset] & 0xFF) << 8) | (bytes[offset + 1] & 0xFF);
        offset += 2;
        route = codeRoutes.get(code);
      } else {
        int length = bytes[offset++] & 0xFF;
        route = new String(bytes, offset, length, ProtobufCharsets.utf8Charset);
        offset += length;
      }
    }
    byte[] body = new byte[bytes.length - offset];
    System.arraycopy(bytes, offset, body, 0, body.length);

    if (type == MESSAGE_RESPONSE) {
      final SocketResponseCallback callback = callbacks.remove(id);
      route = callbackRoutes.remove(id);
      if (callback == null) {
        return;
      }
      JSONObject json = toJson(decodeBody(route, body));
      final PomeloResponse response = json == null ? null : new PomeloResponse(json);
      handler.post(() -> callback.onResponse(response));
    } else if (type == MESSAGE_PUSH && route != null) {
      JSONObject json = toJson(decodeBody(route, body));
      final DataEvent event = json != null ? new DataEvent(this, json) : new DataEvent(this, body);
      List<SocketPushCallback> list;
      synchronized (subscriptions) {
        List<SocketPushCallback> registered = subscriptions.get(route);
        list = registered == null ? null : new ArrayList<>(registered);
      }
      if (list != null) {
        for (final SocketPushCallback callback : list) {
          handler.post(() -> callback.onEvent(event));
        }
      }
    }
  }

  private static JSONObject toJson(String text) {
    try {
      return text == null ? null : new JSONObject(text);
    } catch (Exception e) {
      return null;
    }
  }

  private void reportError(final Exception e) {
    Log.w(TAG, "pomelo socket error: " + e);
    final SocketErrorListener listener = errorListener;
    if (listener != null) {
      handler.post(() -> listener.onError(e));
    }
  }

  /**
   * One websocket connection; a reconnect makes a new one (a websocket client is not reusable).
   */
  private class Connection extends WebSocketClient {

    volatile boolean handshaken;
    volatile long lastReceived;
    private ScheduledExecutorService heartbeat;

    Connection(URI uri, Draft draft) {
      super(uri, draft);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
      lastReceived = System.currentTimeMillis();
      try {
        send(encodePackage(PACKAGE_HANDSHAKE, HandshakeProvider.handshakeObject().toString().getBytes(ProtobufCharsets.utf8Charset)));
      } catch (Exception e) {
        reportError(e);
        close();
      }
    }

    @Override
    public void onMessage(String message) {
      // Pomelo speaks in binary frames only.
      Log.w(TAG, "text frame ignored: " + message);
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
      lastReceived = System.currentTimeMillis();
      try {
        // One frame may hold several packages.
        while (bytes.remaining() >= 4) {
          int type = bytes.get() & 0xFF;
          int length = ((bytes.get() & 0xFF) << 16) | ((bytes.get() & 0xFF) << 8) | (bytes.get() & 0xFF);
          byte[] body = new byte[length];
          bytes.get(body);
          onPackage(this, type, body);
        }
      } catch (Exception e) {
        reportError(e);
      }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
      stopHeartbeat();
      if (connection == this) {
        callbacks.clear();
        callbackRoutes.clear();
        handler.sendEmptyMessage(handshaken ? PomeloMarker.CONNECT_DISCONNECTED : PomeloMarker.CONNECT_FAIL);
      }
      handshaken = false;
    }

    @Override
    public void onError(Exception ex) {
      reportError(ex);
    }

    synchronized void startHeartbeat(final int seconds) {
      stopHeartbeat();
      heartbeat = Executors.newSingleThreadScheduledExecutor();
      heartbeat.scheduleAtFixedRate(() -> {
        // No traffic for two intervals: the server is gone.
        if (System.currentTimeMillis() - lastReceived > seconds * 2000L) {
          close();
          return;
        }
        try {
          send(encodePackage(PACKAGE_HEARTBEAT, null));
        } catch (RuntimeException e) {
          reportError(e);
        }
      }, seconds, seconds, TimeUnit.SECONDS);
    }

    synchronized void stopHeartbeat() {
      if (heartbeat != null) {
        heartbeat.shutdownNow();
        heartbeat = null;
      }
    }
  }
}

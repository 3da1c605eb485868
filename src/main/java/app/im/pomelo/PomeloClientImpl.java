/*
 * Wraps a Pomelo websocket connection. createSocket builds the socket and the request and push
 * maps, and connectSocket opens it. Connection changes arrive as messages on handler, which stores
 * the code in state and notifies the state listener. request keys each callback by a rising id and
 * removes it when its response arrives; subscribe keeps one push listener per route and looks it
 * up when each event comes in. close disconnects, clears both maps and nulls the fields, so
 * createSocket must run again before the client is usable.
 */
package app.im.pomelo;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.ott.lib.im.pomelo.websocket.DataEvent;

import app.im.pomelo.websocket.PomeloResponse;
import app.im.pomelo.websocket.PomeloSocket;
import app.im.pomelo.websocket.SocketErrorListener;
import app.im.pomelo.websocket.SocketPushCallback;
import app.im.pomelo.websocket.SocketResponseCallback;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PomeloClientImpl implements PomeloMarker {

  /**
   * Receives connect, disconnect and failure events from handler; when null, those events are
   * dropped.
   */
  public PomeloStateListener listener;
  public PomeloErrorListener errorListener;
  public PomeloSocket pomeloSocket;

  /**
   * Pending request callbacks keyed by request id; each entry is removed when its response
   * arrives, so only waiting requests stay here.
   */
  public Map<Integer,PomeloResultCallback> requestCallbacks;
  /**
   * Pre-incremented before use, so the first id is 1; past Integer.MAX_VALUE it wraps to negative
   * values, which remain distinct keys.
   */
  private int nextRequestId;
  /**
   * One push listener per route; subscribe replaces any earlier listener for the same route.
   */
  public Map<String, PomeloPushListener> pushCallbacks;

  /**
   * Last connection code seen: a PomeloMarker constant set by handler or disconnectSocket, or
   * whatever what value a message carried.
   */
  public int state;

  ///////////////////////////////////////////////////////////////////////////
  // 关闭
  ///////////////////////////////////////////////////////////////////////////

  public void close() {

    // The socket is disconnected while pomeloSocket is still set; once the fields below are
    // nulled, disconnectSocket and clearPushCallbacks would find nothing to act on.
    disconnectSocket();
    clearPushCallbacks();
    clearRequestCallbacks();

    listener = null;
    requestCallbacks = null;
    errorListener = null;
    pomeloSocket = null;
    pushCallbacks = null;
  }

  ///////////////////////////////////////////////////////////////////////////
  // general
  ///////////////////////////////////////////////////////////////////////////

  public Handler handler = new Handler(new Handler.Callback() {
    // The Handler is built without an explicit Looper, so it uses the looper of the thread that
    // constructed this client, and listener calls run on that thread.
    @Override
    public boolean handleMessage(Message msg) {

      // state takes every message's what, even one matching no case below; then no listener is
      // called and isConnected reports false.
      state = msg.what;
      switch (state) {
        case CONNECT_SUCCESS:
          if (listener != null) {
            listener.onConnected();
          }
          break;
        case CONNECT_DISCONNECTED:
          if (listener != null) {
            listener.onDisconnected();
          }
          break;
        case CONNECT_FAIL:
          if (listener != null) {
            listener.onFailed(CONNECT_FAIL, "connect failed");
          }
          break;
      }
      // Returning false lets the Handler's own handleMessage run after this callback.
      return false;
    }
  });

  /**
   * Clears the socket's subscription map and then pushCallbacks; when the socket or its
   * subscription map is null, pushCallbacks is left untouched as well.
   */
  public final void clearPushCallbacks() {
    if (pomeloSocket != null && pomeloSocket.getSubscriptions() != null) {
      pomeloSocket.getSubscriptions().clear();
      if (pushCallbacks != null) {
        pushCallbacks.clear();
      }
    }
  }

  public final void clearRequestCallbacks() {
    if (requestCallbacks != null) {
      requestCallbacks.clear();
    }
  }

  public void connectSocket() {

    Log.v("PomeloClient","IMPomeloClientImpl >> connect 1 ");

    if (pomeloSocket != null) {

      Log.v("PomeloClient","IMPomeloClientImpl >> 22" +
              " connect 2 ");

      pomeloSocket.connect();
    }
  }

  public void disconnectSocket() {

    // state is set directly, without a handler message, so this step causes no onDisconnected
    // call.
    state = CONNECT_DISCONNECTED;
    if (pomeloSocket != null) {
      pomeloSocket.disconnect();
    }
  }

  /**
   * True only after a CONNECT_SUCCESS message and before any later message or disconnectSocket; a
   * closed client, with a null socket, is never connected.
   */
  public boolean isConnected() {

    return pomeloSocket != null && state == CONNECT_SUCCESS;
  }

  /**
   * IP
   * @param hostIP
   * @param hostPort
   */
  public void createSocket(String hostIP, int hostPort) {

    // The maps are created only when missing, so callbacks registered before a second createSocket
    // call are kept; after close they are rebuilt empty.
    if (requestCallbacks == null) {
      requestCallbacks = new HashMap<>();
    }

    if (pushCallbacks == null) {
      pushCallbacks = new HashMap<>();
    }

    String url = String.format("ws://%s:%s", hostIP, hostPort);

    try {
      URI uri = new URI(url);
      org.java_websocket.drafts.Draft_17 options = new org.java_websocket.drafts.Draft_17();
      // The new socket replaces any earlier one in the field; the earlier socket is not
      // disconnected here.
      pomeloSocket = new PomeloSocket(uri, options, handler);
      // errorListener is read when an error occurs, so a listener set after createSocket still
      // receives socket errors.
      pomeloSocket.setErrorListener(new SocketErrorListener() {
        @Override
        public void onError(Exception e) {
          if (errorListener != null) {
            errorListener.onError(e);
          }
        }
      });
    } catch (URISyntaxException e) {
      // On a malformed URI pomeloSocket keeps its previous value, possibly null, so later
      // connectSocket and request calls either do nothing or use the old socket.
      if (errorListener != null) {
        errorListener.onError(e);
      }
    }
  }

  public void setListener(PomeloStateListener listener) {

    this.listener = listener;
  }

  public void setErrorListener(PomeloErrorListener errorListener) {

    this.errorListener = errorListener;
  }

  ///////////////////////////////////////////////////////////////////////////
  // request
  ///////////////////////////////////////////////////////////////////////////

  public void request(String route, JSONObject message, final PomeloResultCallback callback) {

    // Requests with an empty route, a null message or no socket are dropped silently, and the
    // callback is never called.
    if (TextUtils.isEmpty(route) || message == null || pomeloSocket == null) {
      return;
    }

    // Each request gets its own key from a counter, so pending requests never share an entry,
    // even when they pass the same callback.
    final int requestId = ++nextRequestId;

    // After close the map is null, so the request is still sent but its response finds no
    // callback.
    if (requestCallbacks != null) {
      requestCallbacks.put(requestId, callback);
    }

    // The socket receives the route, the message as JSON text and a response callback in one
    // Object array.
    pomeloSocket.send(new Object[] {route, message.toString(), new SocketResponseCallback() {

      @Override
      public void onResponse(PomeloResponse pomeloResponse) {

        if (requestCallbacks == null) {
          return;
        }
        PomeloResultCallback requestCallback =
                requestCallbacks.get(requestId) != null ? requestCallbacks.get(requestId) : null;
        // The entry is removed before calling back, so a second response for the same id finds
        // nothing and returns.
        requestCallbacks.remove(requestId);

        if (requestCallback == null) {
          return;
        }
        // A null response is reported as the literal string "null", not as a Java null.
        requestCallback.onResult(pomeloResponse!=null ? pomeloResponse.getBody().toString() : "null");
      }
    }});
  }

  ///////////////////////////////////////////////////////////////////////////
  // subscribe
  ///////////////////////////////////////////////////////////////////////////

  public void subscribe(final String route, PomeloPushListener listener) {

    // Without a socket nothing is registered, not even in pushCallbacks.
    if (pomeloSocket == null) {
      return;
    }

    // Any existing subscription list and listener for this route are removed first, so an earlier
    // subscription to the route is dropped before the new one is added.
    if (pomeloSocket.getSubscriptions() != null) {

      List<SocketPushCallback> pushs = pomeloSocket.getSubscriptions().get(route);
      if (pushs != null) {
        pomeloSocket.getSubscriptions().remove(route);
      }

      if (pushCallbacks != null) {
        pushCallbacks.remove(route);
      }
    }

    if (pushCallbacks != null) {
      pushCallbacks.put(route, listener);
    }

    pomeloSocket.addPushListener(route, new SocketPushCallback() {

      @Override
      public void onEvent(DataEvent dataEvent) {

        // The listener is looked up when each event arrives, so after close or clearPushCallbacks
        // the route's events are dropped; text wins when both text and binary are present.
        if (pushCallbacks != null && pushCallbacks.get(route) != null
                && dataEvent != null && (dataEvent.getMessage() != null
                || dataEvent.getBinaryMessage() != null)) {

          if (dataEvent.getMessage() != null) {
            pushCallbacks.get(route).onStringMessage(dataEvent.getMessage().toString());
          } else if (dataEvent.getBinaryMessage() != null) {
            pushCallbacks.get(route).onBinaryMessage(dataEvent.getBinaryMessage());
          }

        }
      }
    });
  }
}

package app.im.pomelo.websocket;

import com.torrono.ott.lib.im.pomelo.websocket.DataEvent;

/**
 * Receives the pushes of one route.
 */
public interface SocketPushCallback {

  void onEvent(DataEvent dataEvent);
}

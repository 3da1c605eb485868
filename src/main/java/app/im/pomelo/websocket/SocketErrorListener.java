package app.im.pomelo.websocket;

/**
 * Receives the errors of the socket (connect, read, send).
 */
public interface SocketErrorListener {

  void onError(Exception e);
}

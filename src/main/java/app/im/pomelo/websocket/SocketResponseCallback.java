package app.im.pomelo.websocket;

/**
 * Receives the reply to one request.
 */
public interface SocketResponseCallback {

  void onResponse(PomeloResponse pomeloResponse);
}

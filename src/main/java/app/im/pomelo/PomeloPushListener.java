/*
 * Receives data pushed on a route, either as text or as raw bytes.
 */
package app.im.pomelo;

/**
 * 推送信息监听
 *
 */
public interface PomeloPushListener {

  void onStringMessage(String message);
  void onBinaryMessage(byte[] message);
}

/*
 * Notified of connection success, disconnection and failure, with a state code.
 */
package app.im.pomelo;

/**
 * 状态监听
 *
 */
public interface PomeloStateListener {

  /**
   * 连接成功
   */
  void onConnected();

  /**
   * 连接断开
   */
  void onDisconnected();

  void onFailed(int state, String msg);
}

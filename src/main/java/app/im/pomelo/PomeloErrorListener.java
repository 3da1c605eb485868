/*
 * Receives socket errors and URI syntax errors passed on by PomeloClientImpl.
 */
package app.im.pomelo;

/**
 * 错误监听
 *
 */
public interface PomeloErrorListener {

  void onError(Exception e);
}

/*
 * Receives a request's response body as text, or the string "null".
 */
package app.im.pomelo;

/**
 * 结果
 *
 */
public interface PomeloResultCallback {

  void onResult(String result);
}

/*
 * Receives the outcome of a request: either the parsed reply or an error message.
 */
package com.torrono.tv.lib.core.net.callback;

/**
 * 用于网络请求的回调
 */
public interface NetCallback<T> {

  void onSuccess(T response);

  void onError(String error);

}

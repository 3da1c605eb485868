/*
 * Receives exceptions from the IM client, including a bad address.
 */
package com.torrono.ott.lib.im;

/**
 *   客户端错误
 */
public interface IMErrorHandler {

    void onError(Exception e);
}

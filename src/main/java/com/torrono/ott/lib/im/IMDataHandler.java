/*
 * Receives the reply body, as JSON text, of one request.
 */
package com.torrono.ott.lib.im;

/**
 * 数据回调接口
 */
public interface IMDataHandler {
    void onData(String data);
}

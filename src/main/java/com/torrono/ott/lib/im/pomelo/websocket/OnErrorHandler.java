package com.torrono.ott.lib.im.pomelo.websocket;

/**
 * Receives the errors of the connection.
 */
public interface OnErrorHandler {
    void onError(Exception exception);
}

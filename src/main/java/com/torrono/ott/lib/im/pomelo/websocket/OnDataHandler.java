package com.torrono.ott.lib.im.pomelo.websocket;

import com.torrono.ott.lib.im.pomelo.protocol.PomeloMessage;

/**
 * Receives the reply to a request.
 */
public interface OnDataHandler {
    void onData(PomeloMessage.Message message);
}

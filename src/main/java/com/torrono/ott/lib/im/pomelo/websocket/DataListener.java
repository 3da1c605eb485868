package com.torrono.ott.lib.im.pomelo.websocket;

/**
 * Receives the pushes of a route.
 */
public interface DataListener {
    void receiveData(DataEvent event);
}

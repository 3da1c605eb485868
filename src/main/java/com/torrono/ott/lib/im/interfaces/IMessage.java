/*
 * Declares a route-based messaging connection: connect from a host and port or from a JSON config,
 * send requests and one-way informs with string or JSONObject bodies, subscribe to routes, check
 * the connection and tear it down, with asynchronous results tagged by int ids.
 */
package com.torrono.ott.lib.im.interfaces;

import org.json.JSONObject;

public interface IMessage {

    public static final String STATE_CONNECTING = "connecting";
    public static final String STATE_CONNECTED = "connected";
    public static final String STATE_DISCONNECTED = "disconnected";

    void initConnect(String host, int port, int scbid, int fcbid);

    void init(String json, int scbid, int fcbid);

    void request(String route, String msg, int cbid);

    void request(String route, JSONObject msg, int cbid);

    void inform(String route, String json);

    void inform(String route, JSONObject json);

    void on(String route, int cbid);

    boolean isConnected();

    /**
     * Both spellings are declared; the implementations shown route each of them to the same
     * close-and-drop teardown.
     */
    void disConnect();

    void disconnect();

    void resetListeners();

    void releaseListener();
}

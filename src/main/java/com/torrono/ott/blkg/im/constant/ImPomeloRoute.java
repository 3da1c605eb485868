package com.torrono.ott.blkg.im.constant;

/**
 * pomelo相关的操作，连接服务器，chatserver
 */
public interface ImPomeloRoute {
    /**
     * Pomelo flow: query the gate first, then enter the connector, then send chat requests.
     */
    String ROUTE_GATE_HANDLER = "gate.gateHandler.queryEntry";
    String ROUTE_CONNECTOR_HANDLER = "connector.connectorHandler.enter";
    String ROUTE_CHAT_HANDLER = "chat.chatHandler.request";
}

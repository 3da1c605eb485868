package com.torrono.ott.lib.im.pomelo.websocket;

import java.util.EventObject;

import org.json.JSONObject;

/**
 * One push of a route: the body as JSON, or as bytes when it could not be read as JSON.
 */
public class DataEvent extends EventObject {

    private final JSONObject message;
    private final byte[] binaryMessage;

    public DataEvent(Object source, JSONObject message) {
        super(source);
        this.message = message;
        this.binaryMessage = null;
    }

    public DataEvent(Object source, byte[] binaryMessage) {
        super(source);
        this.message = null;
        this.binaryMessage = binaryMessage;
    }

    public JSONObject getMessage() {
        return message;
    }

    public byte[] getBinaryMessage() {
        return binaryMessage;
    }
}

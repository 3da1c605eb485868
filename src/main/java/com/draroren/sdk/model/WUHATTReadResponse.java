/*
 * Holds a status code, connection handle and response bytes as plain mutable fields.
 */
package com.draroren.sdk.model;

public class WUHATTReadResponse {

    private int status;

    private int connHandler;

    private byte[] respValue;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getConnHandler() {
        return connHandler;
    }

    public void setConnHandler(int connHandler) {
        this.connHandler = connHandler;
    }

    public byte[] getRespValue() {
        return respValue;
    }

    /**
     * Keeps the caller's array itself, not a copy, so later edits to it show through getRespValue.
     */
    public void setRespValue(byte[] respValue) {
        this.respValue = respValue;
    }

}

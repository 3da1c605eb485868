/*
 * Holds the result fields of a characteristic scan step: status, two handle values, a UUID number
 * and a connection handle, all five as ints.
 */
package com.draroren.sdk.model;

public class WUHBleCharacteristicInfo {
    private int status;
    private int handle;
    private int currUUID;
    private int connHandler;
    private int characteristicHandle;

    public int getCurrUUID() {
        return currUUID;
    }

    public void setCurrUUID(int currUUID) {
        this.currUUID = currUUID;
    }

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

    public int getHandle() {
        return handle;
    }

    public void setHandle(int handle) {
        this.handle = handle;
    }

    public int getCharacteristicHandle() {
        return characteristicHandle;
    }

    /**
     * Spelled setcHaracteristicHandle but writes characteristicHandle, so it pairs with
     * getCharacteristicHandle despite the differing case.
     */
    public void setcHaracteristicHandle(int haracteristicHandle) {
        this.characteristicHandle = haracteristicHandle;
    }

    @Override
    public String toString() {
        // Prints only status, handle and characteristicHandle (as cHandle) in decimal; currUUID
        // and connHandler are left out.
        return "[status=" + status + ",handle=" + handle + ",cHandle=" + characteristicHandle + "]";
    }

}

/*
 * Holds the fields of a link-establishment result, with the address and connection handle as byte
 * arrays and timing and status values as ints, and renders a short hex summary.
 */
package com.draroren.sdk.model;

import com.draroren.sdk.utils.WBytesUtil;

public class WUHBleConnectedInfo {

    private int devAddrType;
    /**
     * devAddr and connHandle are stored and returned by reference, so a caller that changes the
     * array it passed in changes this object too.
     */
    private byte[] devAddr;
    private byte[] connHandle;
    private int connInterval;
    private int connLatency;
    private int connTimeout;
    private int clockAccuracy;
    private int status;

    public int getDevAddrType() {
        return devAddrType;
    }

    public void setDevAddrType(int devAddrType) {
        this.devAddrType = devAddrType;
    }

    public byte[] getDevAddr() {
        return devAddr;
    }

    public void setDevAddr(byte[] devAddr) {
        this.devAddr = devAddr;
    }

    public byte[] getConnHandle() {
        return connHandle;
    }

    public void setConnHandle(byte[] connHandle) {
        this.connHandle = connHandle;
    }

    public int getConnInterval() {
        return connInterval;
    }

    public void setConnInterval(int connInterval) {
        this.connInterval = connInterval;
    }

    public int getConnLatency() {
        return connLatency;
    }

    public void setConnLatency(int connLatency) {
        this.connLatency = connLatency;
    }

    public int getConnTimeout() {
        return connTimeout;
    }

    public void setConnTimeout(int connTimeout) {
        this.connTimeout = connTimeout;
    }

    public int getClockAccuracy() {
        return clockAccuracy;
    }

    public void setClockAccuracy(int clockAccuracy) {
        this.clockAccuracy = clockAccuracy;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // status goes through Integer.toHexString, which treats it as unsigned: 26 prints as 1a
        // and -1 as ffffffff; the two arrays go through WBytesUtil.bytesToHexString, while
        // interval, latency, timeout, clock accuracy and address type are omitted.
        return "[status=" + Integer.toHexString(status) + ",macAddr=" + WBytesUtil.bytesToHexString(devAddr) + ",connHandle=" + WBytesUtil.bytesToHexString(connHandle) + "]";
    }

}

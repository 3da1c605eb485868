/*
 * Pairs a received byte array with an int index that starts at 0; both are set freely with no
 * checks.
 */
package com.draroren.sdk.model;

public class WUHReciverPackage {
    private byte[] recvPack;
    private int packIndex = 0;

    public byte[] getRecvPack() {
        return recvPack;
    }

    public void setRecvPack(byte[] recvPack) {
        this.recvPack = recvPack;
    }

    public int getPackIndex() {
        return packIndex;
    }

    public void setPackIndex(int packIndex) {
        this.packIndex = packIndex;
    }

}

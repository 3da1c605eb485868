/*
 * Reads unsigned bytes, little-endian 16-bit values and byte slices from an array, either at a
 * cursor that advances past each read or at an explicit index that leaves the cursor alone. A
 * failed range check logs an error and returns 0 or null without moving the cursor.
 */
package com.draroren.sdk.utils;

public class WUHBytesReader {

    private byte[] datas;
    private int dataSize = 0;
    private int position = 0;

    /**
     * A null source leaves dataSize at 0, so every later read fails its check; startPosi is not
     * validated.
     */
    public WUHBytesReader(byte[] src, int startPosi) {
        if (src != null) {
            dataSize = src.length;
            this.datas = src;
            position = startPosi;
        }
    }

    public int getSize() {
        return dataSize;
    }

    public int readInt() {
        int data = 0;
        int finallyPosi = position;
        if (checkIOOR(finallyPosi)) {
            return data;
        }
        data = datas[position] & 0xff;
        position = finallyPosi + 1;
        return data;
    }

    public int readTowByte() {
        int data = 0;
        int finallyPosi = position + 1;
        if (checkIOOR(finallyPosi)) {
            return data;
        }
        // Low byte first: bytes 0x34 then 0x12 give 0x1234 (4660), and the cursor moves by two.
        data = datas[position + 1] & 0xff;
        data = (data << 8) & 0xff00;
        data = data | (datas[position] & 0xff);
        position = finallyPosi + 1;
        return data;
    }


    public int readTowByteWithPosi(int index) {
        int data = 0;
        if (checkIOOR(index + 1)) {
            return data;
        }
        data = datas[index + 1] & 0xff;
        data = (data << 8) & 0xff00;
        data = data | (datas[index] & 0xff);
        return data;
    }

    public byte[] readBytes(int length) {
        byte[] tmp = null;
        if (length < 0) {
            return tmp;
        }
        int finallyPosi = position + length - 1;
        if (checkIOOR(finallyPosi)) {
            return tmp;
        }
        // Also rejects a length larger than the whole array; on a non-empty array a length of 0
        // returns an empty array and leaves the cursor where it was.
        if (checkIOOR(Math.max(length - 1, 0))) {
            return tmp;
        }
        tmp = new byte[length];
        System.arraycopy(datas, position, tmp, 0, length);
        position = finallyPosi + 1;
        return tmp;
    }

    public int readIntWithPosi(int index) {
        int data = 0;
        return checkIOOR(index) ? data : (datas[index] & 0xff);
    }

    public byte[] readBytesWithPosi(int start, int length) {
        byte[] tmp = null;
        if (checkIOOR(Math.max(start + length - 1, start))) {
            return tmp;
        }
        tmp = new byte[length];
        System.arraycopy(datas, start, tmp, 0, length);

        return tmp;
    }

    /**
     * Checks only the upper bound, so callers must pass non-negative positions.
     */
    private boolean checkIOOR(int pos) {
        if (pos >= dataSize) {
            WLogger.error("【WUHBytesReader】Index Out Of Range：length = " + dataSize + ",position =" + pos);
            return true;
        }
        return false;
    }

    public boolean checkOutOfRange(int pos) {
        return pos >= dataSize;
    }

    public byte[] getData() {
        return datas;
    }


}

// Stand-in for the BLE microphone SDK's byte helper (the SDK, a device's, is not served).
package com.draroren.sdk.utils;

public class WBytesUtil {
    public static String bytesToHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            for (byte b : data) {
                sb.append(String.format("%02x", b & 0xff));
            }
        }
        return sb.toString();
    }
}

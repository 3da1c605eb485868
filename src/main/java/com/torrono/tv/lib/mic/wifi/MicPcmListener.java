/*
 * Callback shape for delivering raw PCM audio as bytes.
 */
package com.torrono.tv.lib.mic.wifi;

public interface MicPcmListener {
    // 收到PCM数据监听器
    void onReceivePCM(byte[] data);
}

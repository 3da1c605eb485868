/*
 * MicUdpClientImpl passes the raw JSON text of each non-confirmation message here.
 */
package com.torrono.tv.lib.mic.wifi;

public interface MicDataListener {
    // 收到消息监听器
    void receiveData(String data);
}

/*
 * Reports mic clients joining or leaving the server, identified by IP address.
 */
package com.torrono.tv.lib.mic.wifi;

public interface MicServerConnectListener {
    // 有MIC客户端连接上
    void onConnected(String ip);

    // 有MIC客户端断开连接
    void onDisconnected(String ip);
}

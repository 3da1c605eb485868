/*
 * Callbacks fired when the server link comes up, drops, or fails.
 */
package com.torrono.tv.lib.mic.wifi;

public interface MicClientConnectListener {
    // 连接上服务端
    void onConnected();

    // 断开连接
    void onDisconnected();

    // 连接服务端异常
    void onConnectError(int type, String msg);
}

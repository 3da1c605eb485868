/*
 * Connection-state callbacks; IMPomeloClientImpl calls them on its Handler's thread.
 */
package com.torrono.ott.lib.im;

/**
 * 连接状态回调
 */
public interface IMConnectListener {
    void onConnected();
    void onDisconnected();
    void onConnectError(int errCode, String eMsg);
}

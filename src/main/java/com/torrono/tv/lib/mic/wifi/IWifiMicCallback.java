/*
 * Declares four callbacks: an error string, a client IP connecting or disconnecting, and received
 * string data.
 */
package com.torrono.tv.lib.mic.wifi;

public interface IWifiMicCallback {

    public void onWifiMicError(String error);

    public void onWifiMicConnected(String clientIp);

    public void onWifiMicDisconnected(String clientIp);

    public void onWifiMicReceiveData(String data);

}

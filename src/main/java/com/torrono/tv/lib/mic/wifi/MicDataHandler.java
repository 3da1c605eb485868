/*
 * One-method callback interface that is handed a String payload.
 */
package com.torrono.tv.lib.mic.wifi;

public interface MicDataHandler {

    void onData(String data);

}

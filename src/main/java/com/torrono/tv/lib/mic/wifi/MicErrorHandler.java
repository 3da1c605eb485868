/*
 * Receives exceptions, such as JSON parse and address lookup failures.
 */
package com.torrono.tv.lib.mic.wifi;

public interface MicErrorHandler {

    void onError(Exception e);

}

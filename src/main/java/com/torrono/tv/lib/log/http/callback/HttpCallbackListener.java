/*
 * Callback contract for an HTTP request: the response text or a failure.
 */
package com.torrono.tv.lib.log.http.callback;

public interface HttpCallbackListener {
    void onFinish(String response);

    void onError(Exception e);
}

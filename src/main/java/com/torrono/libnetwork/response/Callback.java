/*
 * Response callback base; all three hooks are empty until overridden.
 */
package com.torrono.libnetwork.response;

public abstract class Callback<T> {
    public void onSuccess(T result) {
    }
    public void onRawResponse(String data) {
    }
    public void onError(T result) {
    }
}

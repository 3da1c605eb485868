// Stand-in for the "commplatform" pay/account SDK's callback (a billing SDK, not rebuilt): a code (0 = success) and a result.
package com.sdk.commplatform.listener;

public interface CallbackListener<T> {
    void callback(int code, T result);
}

// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served): told whether the recognizer could be set up.
package com.iflytek.cloud;

public interface InitListener {
    /**
     * 0 when the recognizer is ready, else an error code.
     */
    void onInit(int code);
}

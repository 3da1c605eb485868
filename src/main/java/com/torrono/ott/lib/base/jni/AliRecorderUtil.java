/*
 * Exposes three native recorder calls, implemented in the baseSecurity library that loads when the
 * class initializes, through one lazily created shared instance.
 */
package com.torrono.ott.lib.base.jni;

public class AliRecorderUtil {
    public static AliRecorderUtil mInstance;

    static {
        System.loadLibrary("baseSecurity");
    }

    private AliRecorderUtil() {
    }

    public static AliRecorderUtil getInstance() {
        if (mInstance == null) {

            mInstance = new AliRecorderUtil();
        }
        return mInstance;
    }

    public native int initRecorder(String jsonConfig);

    public native int startRecorder();

    public native int stopRecorder();
}

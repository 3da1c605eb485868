/*
 * Declares three native calls that each turn a string into a byte array inside the baseSecurity
 * library, reached through one lazily created shared instance.
 */
package com.torrono.ott.lib.base.jni;

public class SecurityUtil {

    public static SecurityUtil mInstance;

    static {
        System.loadLibrary("baseSecurity");
    }

    private SecurityUtil() {
    }

    public static SecurityUtil getInstance() {
        if (mInstance == null) {
            mInstance = new SecurityUtil();
        }
        return mInstance;
    }

    public native byte[] getEncode(String src);

    public native byte[] getDecode(String src);

    public native byte[] getUrlIdentify(String src);

}

package com.torrono.lib.app.mxly.util;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** HMAC-SHA256 signatures of the platform's requests. */
public class HMAC {
    public static byte[] HMAC_SHA_256(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
            return mac.doFinal(data.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The signature as Base64 text (no line breaks). */
    public static String encryptHMAC(String data, String key) {
        return Base64.encodeToString(HMAC_SHA_256(data, key), Base64.NO_WRAP);
    }
}

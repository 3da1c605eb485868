package com.torrono.lib.app.mxly.util;

import java.security.MessageDigest;

/** The MD5 digest of a request body, as lower-case hex. */
public class EncryptUtil {
    public static String md5Encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return Base16Encoder.encode(digest).toLowerCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.torrono.letv.singing.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The bind message of LeTV's phone app, carried in a QR code. The app's own cipher is not in the
 * tree, so the message travels Base64-encoded (UTF-8), which decryptLetvStr reverses.
 */
public class EncrypTool {
    public static String getLetvEncryStr(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decryptLetvStr(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}

// Stand-in for the backend's token client library (not served): hides the user id and signs requests with the server's token.
package com.auth.token.crypto.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * encrypt: the user id as URL-safe Base64 (sent to isg/token/get).
 * sign: "base64(userId).hex(HMAC-SHA256(accessToken, userId + appCode))", the Authorization header
 * once HttpManager holds an access token.
 */
public class TokenCrypto {

    public static String encrypt(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
    }

    public static String sign(String userId, String appCode, String accessToken) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(accessToken.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal((userId + appCode).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return encrypt(userId) + "." + hex;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Wraps javax.crypto AES so callers exchange Base64 text rather than raw bytes. aesEncrypt decodes
 * a Base64 key, encrypts the string's platform-default bytes and Base64-encodes the ciphertext,
 * and aesDecrypt reverses those steps. getBase64Key turns a passphrase into a 128-bit key by
 * seeding a SHA1PRNG SecureRandom and letting KeyGenerator draw from it, then Base64-encodes the
 * key so it can feed the other two methods. The class holds no state, and each call builds its own
 * Cipher.
 */
package com.torrono.ott.blkg.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    public static String aesEncrypt(String content, String base64Key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Empty input is rejected as well as null, and the rejection is a NullPointerException, so
        // callers catching only the declared crypto exceptions will not catch it.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(base64Key)) {
            throw new NullPointerException("content String or base64Key is null");
        }
        byte[] result = encrypt(content, base64Decode(base64Key));
        return base64Encode(result);
    }

    public static String aesDecrypt(String encrypted, String base64Key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (TextUtils.isEmpty(encrypted) || TextUtils.isEmpty(base64Key)) {
            throw new NullPointerException("encrypted String or base64Key is null");
        }

        // The plaintext is rebuilt with the platform default charset, matching how encrypt took
        // its bytes. A key of the wrong length fails at cipher init with InvalidKeyException.
        return decrypt(base64Decode(encrypted), base64Decode(base64Key));
    }

    public static String getBase64Key(String key) throws NoSuchAlgorithmException {
        if (TextUtils.isEmpty(key)) {
            throw new NullPointerException("key String is null");
        }
        return base64Encode(getRawKey(key.getBytes()));
    }

    public static String base64Encode(byte[] content) {
        if (content == null) {
            return "";
        }
        // Base64.DEFAULT inserts a line break every 76 characters and a trailing newline, so the
        // output may span lines; decoding with DEFAULT accepts that.
        return Base64.encodeToString(content, Base64.DEFAULT);
    }

    public static byte[] base64Decode(String content) {
        if (TextUtils.isEmpty(content)) {
            // Returns null, not an empty array, for null or empty text.
            return null;
        }
        return Base64.decode(content, Base64.DEFAULT);
    }

    private static byte[] encrypt(String content, byte[] rawKey)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        // The bare "AES" transformation lets the provider choose mode and padding; decrypt uses
        // the same string, so the two stay compatible only while they match.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        return cipher.doFinal(content.getBytes());
    }

    private static String decrypt(byte[] encrypted, byte[] rawKey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] original = cipher.doFinal(encrypted);
        return new String(original);
    }

    private static byte[] getRawKey(byte[] seed) throws NoSuchAlgorithmException {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
        // On providers where SHA1PRNG is deterministic, seeding before first use makes the same
        // passphrase yield the same key on every call.
        sr.setSeed(seed);
        // A 128-bit key is 16 bytes, which Base64-encodes to 24 characters plus DEFAULT's newline.
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        return skey.getEncoded();
    }

}

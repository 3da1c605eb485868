/*
 * Encrypts and decrypts strings with AES, carrying both keys and ciphertext as Base64 text.
 * getBase64Key turns a passphrase into a 128-bit key through a KeyGenerator seeded via SHA1PRNG
 * and returns it Base64-encoded. That string is the key aesEncrypt and aesDecrypt expect, and they
 * decode it back to raw bytes before building the cipher. Ciphertext leaves aesEncrypt
 * Base64-encoded and is decoded again before decryption, so both sides must use the same key
 * string.
 */
package com.torrono.ott.lib.grade;

import android.text.TextUtils;
import android.util.Base64;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    /**
     * AES 加密
     *
     * @param content 待加密内容
     * @param key     加密秘钥
     * @return 加密后的内容字符串
     */
    public static String aesEncrypt(String content, String key) throws Exception {
        // Null or empty input is reported as a NullPointerException rather than being passed on to
        // the cipher.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(key)) {
            throw new NullPointerException("content String or base64Key is null");
        }

        byte[] rawKey = base64Decode(key);
        byte[] result = encrypt(content, rawKey);
        return base64Encode(result);
    }

    /**
     * AES 解密
     *
     * @param encrypted 待解密内容
     * @param key       解密秘钥
     * @return 解密后的内容字符串
     */
    public static String aesDecrypt(String encrypted, String key) throws Exception {
        if (TextUtils. isEmpty(encrypted) || TextUtils.isEmpty(key)) {
            throw new NullPointerException("encrypted String or base64Key is null");
        }

        byte[] rawEncrypted = base64Decode(encrypted);
        byte[] rawKey = base64Decode(key);
        return decrypt(rawEncrypted, rawKey);
    }

    /**
     * 获取AES加密Key秘钥
     *
     * @param key 加密盐值
     * @return 加密秘钥
     */
    public static String getBase64Key(String key) throws Exception {
        if (TextUtils. isEmpty(key)) {
            throw new NullPointerException("key String is null");
        }

        return base64Encode(getRawKey(key.getBytes()));
    }


    /**
     * Base64编码处理
     *
     * @param bytes 待编码数据
     * @return 编码后的字符串
     */
    public static String base64Encode(byte[] bytes) {
        // A null array yields the empty string. Base64.DEFAULT output wraps lines and ends with a
        // newline, and base64Decode accepts that form back.
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * base64解码
     */
    public static byte[] base64Decode(String base64Code) {
        // Null or empty input gives null; aesEncrypt and aesDecrypt reject empty strings before
        // they get here.
        return TextUtils.isEmpty(base64Code) ? null : Base64.decode(base64Code, Base64.DEFAULT);
    }

    /**
     * AES 加密内容
     *
     * @param content 待加密内容
     * @param rawKey  秘钥
     * @return 加密后的数据
     * @throws Exception
     */
    private static byte[] encrypt(String content, byte[] rawKey) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(rawKey, "AES");
        // The bare "AES" transformation leaves mode and padding to the provider default, so
        // encrypt and decrypt only agree when both run with the same provider setup.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        // getBytes here and new String in decrypt both use the platform default charset, so both
        // ends must share it.
        byte[] result = cipher.doFinal(content.getBytes());
        return result;
    }

    private static String decrypt(byte[] encrypted, byte[] rawKey) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        return new String(decrypted);
    }


    private static byte[] getRawKey(byte[] byteKey) throws NoSuchAlgorithmException {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
        // The passphrase bytes seed the random source before kgen.init, so the 128-bit key is
        // drawn from that seeded generator.
        secureRandom.setSeed(byteKey);
        kgen.init(128, secureRandom);
        SecretKey secretKey = kgen.generateKey();
        byte[] key = secretKey.getEncoded();
        return key;
    }

}

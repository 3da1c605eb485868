/*
 * Decrypts a Base64-encoded AES ciphertext with a Base64-encoded key and returns the plaintext as
 * a string. aesDecrypt checks both inputs, Base64-decodes them, and passes the raw bytes to
 * decrypt, which builds the key and cipher and runs a single doFinal.
 */
package ott.torrono.com.ott.lib.media.interfaces.grade;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    /**
     * 使用密钥对数据进行解密
     * @param encrypted     被加密的字符串
     * @param base64Key     密钥
     * @return 解密后的字符串
     * @throws Exception
     */
    public static String aesDecrypt(String encrypted, String base64Key) throws Exception {

        // Rejecting empty input here means base64Decode never returns null below; null or empty
        // arguments surface as a NullPointerException instead of reaching the cipher.
        if(TextUtils.isEmpty(encrypted) || TextUtils.isEmpty(base64Key)){
            throw new NullPointerException("encrypted String or base64Key is null");
        }

        // base64解码
        byte[] rawEncrypted = base64Decode(encrypted);
        byte[] rawKey = base64Decode(base64Key);
        return decrypt(rawEncrypted, rawKey);
    }

    /**
     * base64 解码，空字符串返回null
     */
    public static byte[] base64Decode(String base64Code) {
        return TextUtils.isEmpty(base64Code) ? null : Base64.decode(base64Code, Base64.DEFAULT);
    }

    /**
     * AES解密字节数组
     *
     * @param encrypted 被加密的数据
     * @param rawKey    key
     * @return 解密后的字符串
     * @throws Exception
     */
    private static String decrypt(byte[] encrypted, byte[] rawKey) throws Exception {
        // The decoded key's length selects the AES key size, and Cipher.init rejects lengths other
        // than 16, 24 or 32 bytes.
        SecretKeySpec secretKeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        // The bytes are turned into text with the platform default charset.
        String decryptedValue = new String(decrypted);
        return decryptedValue;
    }

}

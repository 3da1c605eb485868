/*
 * Decrypts a Base64 ciphertext with a Base64-encoded AES key and returns the plaintext as a
 * string. decrypt checks and decodes both inputs, then passes the two byte arrays to aesDecrypt.
 */
package app.lyric.parser;

import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesDecrypter {

    public static String decrypt(String encrypted, String base64Key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Null or empty input is rejected with NullPointerException before any decoding.
        if (TextUtils.isEmpty(encrypted) || TextUtils.isEmpty(base64Key)) {
            throw new NullPointerException("encrypted String or base64Key is null");
        }

        byte[] srcBuff = base64Decode(encrypted);
        byte[] keyBuff = base64Decode(base64Key);

        return aesDecrypt(srcBuff, keyBuff);
    }

    public static byte[] base64Decode(String str) {
        // Uses Base64.DEFAULT; malformed Base64 makes Base64.decode throw
        // IllegalArgumentException.
        return TextUtils.isEmpty(str) ? null : Base64.decode(str, Base64.DEFAULT);
    }

    public static String aesDecrypt(byte[] encrypted, byte[] base64Key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec keySpec = new SecretKeySpec(base64Key, "AES");
        // Plain "AES" leaves the mode and padding to the provider's defaults. The key must be 16,
        // 24 or 32 bytes, or init throws InvalidKeyException.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        // The bytes are decoded with the platform default charset.
        return new String(decrypted);
    }
}

/*
 * Recovers a string from a server payload that has a DES key and hex ciphertext interleaved in it.
 * splitPayload separates the two, the constructor builds a decrypt-mode DES cipher from the key's
 * bytes, and decryptHex converts the hex to bytes and decrypts them. The static decrypt runs these
 * steps in order and returns an empty string if cipher setup or decryption throws.
 */
package app.util;

import com.torrono.kalaok2.util.SunJCE;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DesDecryptor {
    public Cipher cipher;

    public String key;

    public DesDecryptor(String key) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        this.key = key;

        // Registers this provider before Cipher.getInstance so that "DES" can be resolved; it runs
        // on every construction.
        Security.addProvider(new SunJCE());
        Key cipherKey = buildKey(this.key.getBytes());
        cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, cipherKey);
    }

    public static String decrypt(String encryptedString) {

        // splitPayload runs outside the try, so a payload shorter than three characters, or one
        // with a non-hex suffix, throws to the caller instead of producing an empty string.
        Map<String, String> hashMap = splitPayload(encryptedString);
        String key = hashMap.get("key");
        String content = hashMap.get("content");

        try {
            return new DesDecryptor(key).decryptHex(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // The last three characters hold a mode char and the hex length of the key interleaved with the content
    public static Map<String, String> splitPayload(String payload) {

        StringBuilder encryptedPayload = new StringBuilder(payload);
        // Example: the payload "K1c2rest" followed by "a02" has mode 'a' (below 110) and keyLength
        // 2; the key is "Kc" and the content is "12rest". With mode 'z' the tail joins the key
        // instead, giving key "Kcrest" and content "12".
        String suffix = encryptedPayload.substring(payload.length() - 3);
        encryptedPayload.delete(payload.length() - 3, payload.length());

        char mode = suffix.charAt(0);
        // Two hex digits limit keyLength to 0..255, and the body needs at least 2*keyLength
        // characters or charAt throws.
        int keyLength = Integer.parseInt(suffix.substring(1), 16);
        String body = encryptedPayload.toString();
        StringBuilder keyBuilder = new StringBuilder();
        StringBuilder contentBuilder = new StringBuilder();
        if (mode < 110) {
            for (int i = 0; i < keyLength; ++i) {
                keyBuilder.append(body.charAt(i * 2));
            }

            for (int i = 0; i < keyLength; ++i) {
                contentBuilder.append(body.charAt((i * 2) + 1));
            }

            contentBuilder.append(body.substring(keyLength * 2));
        } else {
            for (int i = 0; i < keyLength; ++i) {
                keyBuilder.append(body.charAt(i * 2));
            }

            keyBuilder.append(body.substring(keyLength * 2));
            for (int i = 0; i < keyLength; ++i) {
                contentBuilder.append(body.charAt((i * 2) + 1));
            }
        }

        Map<String, String> result = new HashMap<>();
        result.put("key", keyBuilder.toString());
        result.put("content", contentBuilder.toString());

        return result;

    }


    public byte[] doFinal(byte[] buf) throws BadPaddingException, IllegalBlockSizeException {
        return cipher.doFinal(buf);
    }

    public Key buildKey(byte[] rawKey) {
        // The key is cut or zero-padded to exactly 8 bytes; only the first eight bytes of rawKey
        // count.
        byte[] dst = new byte[8];
        for (int i = 0; i < rawKey.length && i < dst.length; i++)
            dst[i] = rawKey[i];
        byte[] skey = dst;
        return new SecretKeySpec(skey, "DES");

    }

    public String decryptHex(String strHex) {
        try {
            return new String(doFinal(hexToBytes(strHex)));
        } catch (Exception e) {
            return "";

        }


    }


    public byte[] hexToBytes(String strHex) {

        byte[] strhexBytes = strHex.getBytes();
        int nLen = strhexBytes.length;
        byte[] byteArray = new byte[nLen / 2];
        // Each byte comes from two characters, so an odd-length input runs past the end and
        // throws, and decryptHex turns that into "".
        for (int j = 0; j < nLen; j += 2) {
            String strhexStart = new String(strhexBytes, j, 2);
            byteArray[j / 2] = (byte) Integer.parseInt(strhexStart, 16);
        }
        return byteArray;

    }


}

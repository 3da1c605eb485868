/*
 * Rebuilds a string from int codes shifted down by offset, then applies Base64 decoding once per
 * flag entry.
 */
package app.util.crypto;

import android.util.Base64;

public class CipherKeys {

    /**
     * 将每个值减去 offset 转为字符，再按 base64Count 中的标志倒序依次进行 Base64 解码
     */
    public static String decode(int[] key, int[] base64Count, int offset) {
        char[] chars = new char[key.length];
        for (int i = 0; i < key.length; i++) {
            chars[i] = (char) (key[i] - offset);
        }
        String decode = String.valueOf(chars);
        // With base64Count {0, 2} the loop decodes with flags 2 first, then 0; an empty array
        // returns the shifted string unchanged.
        for (int i = base64Count.length - 1; i >= 0; i--) {
            decode = new String(Base64.decode(decode.getBytes(), base64Count[i]));
        }
        return decode;
    }


}

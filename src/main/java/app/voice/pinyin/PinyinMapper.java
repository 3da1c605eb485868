/*
 * Normalizes characters before pinyin lookup. Any character that is a key in an asset mapping
 * table is replaced by the first character of its value. It also tells whether a character lies in
 * the CJK range U+4E00 to U+9FA5. If the table failed to load, no character is mapped.
 */
package app.voice.pinyin;

import android.content.Context;

import java.util.Properties;

public class PinyinMapper {
    public Properties mappings;
    public Context context;

    public PinyinMapper(Context context) {
        this.context = context;
        mappings = PropertiesLoader.loadChineseDict(context);
    }

    public char mapChar(char c) {
        if (hasMapping(c)) {
            String key = String.valueOf(c);
            if (mappings != null) {
                c = mappings.getProperty(key).charAt(0);
            }
        }
        return c;
    }

    public boolean hasMapping(char c) {
        String key = String.valueOf(c);
        if (mappings != null) {
            return mappings.containsKey(key);
        }
        return false;
    }

    public boolean isChineseChar(char c) {
        return String.valueOf(c).matches("[\\u4E00-\\u9FA5]");
    }

    public String mapString(String str) {
        StringBuilder sb = new StringBuilder();
        if (str != null) {
            for (int i = 0, len = str.length(); i < len; i++) {
                char c = str.charAt(i);
                sb.append(mapChar(c));
            }
        }
        return sb.toString();
    }
}

/*
 * Turns Chinese text into pinyin using two asset tables: one maps single characters to
 * comma-separated tone-marked readings, the other maps two-to-four-character phrases to their
 * readings. formatPinyin normalizes characters through PinyinMapper, tries the longest phrase
 * first, and otherwise takes a character's first reading. formatSyllables reshapes readings into
 * the chosen ToneType, and convert uses formatPinyin to replace each Chinese character with its
 * pinyin initial.
 */
package app.voice.pinyin;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

public class PinyinHelper {
    /**
     * Null if its asset could not be opened, in which case any lookup fails with
     * NullPointerException.
     */
    public final Properties pinyinTable;
    public final Properties multiPinyinTable;
    public PinyinMapper mapper;
    public Context context;

    public PinyinHelper(Context context) {
        this.context = context;
        pinyinTable = PropertiesLoader.loadPinyinDict(context);
        multiPinyinTable = PropertiesLoader.loadMultiPinyinDict(context);
        mapper = new PinyinMapper(context);
    }

    /**
     * Writes each comma-separated syllable in tone-number form. After ü becomes v, the last
     * tone-marked vowel is looked up in the 24-character mark table: the tone is index % 4 + 1 and
     * the bare vowel is "aeiouv"[index / 4]. For example, in "hǎo" the 'ǎ' is index 2, giving
     * "hao3"; a syllable with no mark gets 5.
     */
    public final String[] toToneNumbers(String pinyins) {
        String[] pinyinArr = pinyins.split(",");
        for (int i = pinyinArr.length-1; i >= 0; i--) {
            String syllable = pinyinArr[i].replaceAll("ü", "v");
            boolean handled = false;
            for (int j = syllable.length() - 1; j >= 0; j--) {
                char c = syllable.charAt(j);
                if (c >= 'a' && c <= 'z')
                    continue; // 如果是字母,不处理
                int markIndex = "āáǎàēéěèīíǐìōóǒòūúǔùǖǘǚǜ".indexOf(c);
                if (markIndex < 0)
                    continue;
                int toneNumber = markIndex % 4;
                char vowel = "aeiouv".charAt((markIndex - toneNumber) / 4);
                pinyinArr[i] = syllable.replaceAll(String.valueOf(c), String.valueOf(vowel))
                        + (toneNumber + 1);
                handled = true;
                break;
            }
            if (!handled) {
                pinyinArr[i] = syllable + "5";
            }
        }
        return pinyinArr;
    }

    /**
     * Strips marks with the same index rule ('ǜ' at 23 maps to 'v') and turns ü into v. It then
     * splits on commas and drops repeats in first-seen order, so "hǎo,hào" gives ["hao"].
     */
    public final String[] removeToneMarks(String pinyins) {
        for (int i = "āáǎàēéěèīíǐìōóǒòūúǔùǖǘǚǜ".length() - 1; i >= 0; i--) {
            char withToneChar = "āáǎàēéěèīíǐìōóǒòūúǔùǖǘǚǜ".charAt(i);
            char withoutToneChar = "aeiouv".charAt((i - (i % 4)) / 4);
            pinyins = pinyins.replaceAll(String.valueOf(withToneChar),
                    String.valueOf(withoutToneChar));
        }
        String[] pinyinArr = pinyins.replaceAll("ü", "v").split(",");
        Set<String> pinyinSet = new LinkedHashSet<>();
        for (String str : pinyinArr) {
            pinyinSet.add(str);
        }
        return pinyinSet.toArray(new String[pinyinSet.size()]);
    }

    /**
     * Returns a string as long as the input, where each Chinese character or 〇 becomes the first
     * letter of its toneless pinyin and every other character is copied; null gives "". Each
     * Chinese run goes to formatPinyin with '#', and its syllables are written one per position,
     * which presumes one syllable per character. For example, "你好a" gives "nha" when the readings
     * are ni and hao.
     */
    public String convert(String string) {
        StringBuilder chineseBuffer = new StringBuilder();
        if (string != null) {
            char[] c = new char[string.length()];
            for (int i = 0, len = string.length(); i < len; i++) {
                char charAt = string.charAt(i);
                //过滤字符
                if (mapper.isChineseChar(charAt) || (charAt == '〇')) {
                    chineseBuffer.append(charAt);
                    for (int j = i + 1; j < len; j++) {
                        if (mapper.isChineseChar(string.charAt(j)) || (string.charAt(j) == '〇')){
                            chineseBuffer.append(string.charAt(j));
                        }else{
                            break;
                        }
                    }
                    String chinese=chineseBuffer.toString();
                    String pinyinStr = formatPinyin(chinese, "#",
                            ToneType.withoutTone);
                    String[] charPinyinArr = pinyinStr.split("#");
                    for (String charPinyin : charPinyinArr) {
                        c[i] = charPinyin.charAt(0);
                        i++;
                    }
                    // Undoes the last step so the outer i++ lands on the character right after the
                    // run.
                    i=i-1;
                    // The buffer is reused for every run, so it is emptied before the next one.
                    chineseBuffer.delete(0, chinese.length());
                    chineseBuffer.trimToSize();
                } else {
                    c[i] = charAt;
                }
            }
            return String.valueOf(c);
        } else {
            return "";
        }
    }

    /**
     * Compares by reference against the three constants; any other ToneType instance gives null.
     */
    public final String[] formatSyllables(String pinyins, ToneType toneType) {
        if (toneType == ToneType.withToneMark) {
            return pinyins.split(",");
        } else if (toneType == ToneType.withToneNumber) {
            return toToneNumbers(pinyins);
        } else if (toneType == ToneType.withoutTone) {
            return removeToneMarks(pinyins);
        }
        return null;
    }

    /**
     * A missing key and the literal value "null" both give null, which callers treat as no pinyin.
     */
    public String[] getCharPinyins(char c, ToneType toneType) {
        String pinyins = pinyinTable.getProperty(String.valueOf(c));
        if (pinyins == null || "null".equals(pinyins)) {
            return null;
        } else {
            return formatSyllables(pinyins, toneType);
        }
    }

    /**
     * Builds the pinyin of s after PinyinMapper normalization. A separator follows each Chinese
     * unit unless it ends s, and also precedes a Chinese character that follows other text. For
     * example, "ab你" with reading ni gives "ab#ni", while non-Chinese runs stay unsplit.
     */
    public String formatPinyin(String s, String separator, ToneType toneType) {
        StringBuilder chineseBuffer = new StringBuilder();
        if (s != null) {
            s = mapper.mapString(s);
            for (int i = 0, len = s.length(); i < len; i++) {
                if (mapper.isChineseChar(s.charAt(i))||s.charAt(i) == '〇') {
                    // The longest try is four characters, clipped at the end of s; for example,
                    // len 5 and i 3 give endIndex 4, so only the two characters at 3 and 4 are
                    // tried as a phrase.
                    int endIndex = (i + 3) >= len ? len - 1 : i + 3;
                    boolean found = false;
                    for (; endIndex > i; endIndex--) {
                        String key = s.substring(i, endIndex + 1);
                        if (multiPinyinTable.containsKey(key)) {
                            String pinyins = multiPinyinTable.getProperty(key);
                            String[] syllables = pinyins.split(",");
                            for (int k = 0; k < syllables.length; k++) {
                                syllables[k] = formatSyllables(syllables[k], toneType)[0];
                            }
                            int andIndex = 0;
                            for (String syl : syllables) {
                                chineseBuffer.append(syl);
                                if (andIndex < syllables.length - 1) {
                                    chineseBuffer.append(separator);
                                }
                                andIndex++;
                            }
                            found = true;
                            break;
                        }
                    }
                    // If no phrase matched, the loop has left endIndex equal to i. The fallback
                    // then uses the first reading of the character at i, or the character itself
                    // when it has none.
                    if (!found) {
                        String[] charPinyins = getCharPinyins(s.charAt(endIndex),
                                toneType);
                        if (charPinyins != null) {
                            chineseBuffer.append(charPinyins[0]);
                        } else {
                            chineseBuffer.append(s.charAt(endIndex));
                        }
                    }
                    // Skips past a matched phrase; the loop's i++ then moves to the next unit.
                    i = endIndex;
                    if (i < len-1) {
                        chineseBuffer.append(separator);
                    }
                } else {
                    chineseBuffer.append(s.charAt(i));
                    if (i + 1 < len && mapper.isChineseChar(s.charAt(i + 1))) {
                        chineseBuffer.append(separator);
                    }
                }
            }
        }
        return chineseBuffer.toString();
    }
}

/*
 * Three shared constants select the pinyin output form in PinyinHelper. PinyinHelper compares them
 * by reference, so a newly constructed ToneType matches none of them.
 */
package app.voice.pinyin;

public class ToneType {
    /**
     * <code>WITH_TONE_NUMBER</code> : 以数字形式表示声调，数字1-4；
     * 用5表示轻声。例如，wei3。<b>注意</b>，ü用v表示，如nv3表示女。
     */
    public static final ToneType withToneNumber = new ToneType("WITH_TONE_NUMBER");

    /**
     * <code>WITH_TONE_MARK</code> : 以声调符号形式表示声调，例如，wěi。
     */
    public static final ToneType withToneMark = new ToneType("WITH_TONE_MARK");

    /**
     * <code>WITHOUT_TONE</code> : 不包含任何发音标记，无法表示读音，仅仅用做字符的索引。
     */
    public static final ToneType withoutTone = new ToneType("WITHOUT_TONE");

    public ToneType(String toneName) {
    }
}

/*
 * Common contract for lyric parsers: parse a raw response, then read back its lines, counts, time
 * bounds and a format type. KaraokeParser reports type 1 or 2, and LrcParser reports 3.
 */
package app.lyric.parser;

import app.lyric.bean.LyricLine;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 解析lrc歌词
 */

public interface LyricParser {

    //解析歌词
    void parse(String response) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    void setOffset(int offset);

    int getLineCount();

    /**
     * BaseLyricParser returns null for any position out of range.
     */
    LyricLine getLine(int position);

    List<LyricLine> getLines();

    boolean isEmpty();

    boolean isTimed();

    int getEndTime();

    int getStartTime();

    String toLyricString();

    int getType();
}

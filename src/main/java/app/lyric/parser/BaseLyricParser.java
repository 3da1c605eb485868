/*
 * Shared base for lyric parsers, built as a template. parse passes the response through
 * StringUtils.unescape and trims it, runs it through the overridable decode hook, then calls the
 * subclass's parseLines, which appends to lines. The other methods read that list. parse never
 * clears lines, so parsing twice with one instance appends the second result to the first.
 */
package app.lyric.parser;

import android.text.TextUtils;

import app.util.StringUtils;
import app.lyric.bean.LyricLine;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class BaseLyricParser implements LyricParser {

    /**
     * Set through setOffset; LrcParser reads it as the total time span for untimed text.
     */
    public int offset = 0;

    /**
     * LrcParser sets this false when the input lacks brackets; KaraokeParser leaves it true.
     */
    public boolean timed = true;

    public List<LyricLine> lines = new ArrayList<>();

    @Override
    public void parse(String response) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        response = trimResponse(response);
        response = decode(response);
        parseLines(response);
    }

    public final String trimResponse(String response) {
        response = StringUtils.unescape(response).trim();
        // decode and parseLines only ever see a non-empty string, because a blank result throws
        // here.
        if (TextUtils.isEmpty(response)) {
            throw new RuntimeException("parseKsc response is null or empty");
        }

        return response;
    }

    /**
     * Returns the input unchanged by default; KaraokeParser overrides it to decrypt.
     */
    public String decode(String response) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return response;
    }

    public abstract void parseLines(String response);

    @Override
    public int getEndTime() {
        if (isEmpty()) {
            return 0;
        }
        return getLines().get(getSize() - 1).getStartTime();
    }

    @Override
    public List<LyricLine> getLines() {
        return lines;
    }

    @Override
    public int getLineCount() {
        return lines.size();
    }

    @Override
    public int getStartTime() {
        // Returns 0 for an empty parser instead of failing.
        if (isEmpty()) {
            return 0;
        }
        return getLines().get(0).getStartTime();
    }

    public int getSize() {
        return lines.size();
    }

    @Override
    public boolean isEmpty() {
        return lines.isEmpty();
    }

    @Override
    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public LyricLine getLine(int position) {
        // Any position outside 0 to size-1 yields null rather than an exception.
        if (position < 0) {
            return null;
        }
        if (getLines().isEmpty()) {
            return null;
        }
        if (position < getLines().size()) {
            return getLines().get(position);
        }
        return null;
    }

    @Override
    public boolean isTimed() {
        return timed;
    }

    @Override
    public String toLyricString() {
        return LyricFormatter.format(this);
    }
}

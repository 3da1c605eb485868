/*
 * Static formatter that BaseLyricParser.toLyricString delegates to.
 */
package app.lyric.parser;

public final class LyricFormatter {

    public static String format(LyricParser lyricParser) {
        return null;
    }

}

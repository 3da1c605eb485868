/*
 * Contract for a lyric screen: titles, a caption, clock-driven start with a parser, and reset.
 */
package app.ksc.lyrics;

import com.torrono.tv.lib.ksc.KscParser;

import app.lyric.TimeSpan;

public interface LyricDisplay {
    void showTitles(String title, String subtitle);
    void showCaption(String text);
    void start(KscParser parser, TimeSpan clock);
    void reset();
}

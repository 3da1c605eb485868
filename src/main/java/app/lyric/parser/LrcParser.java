/*
 * Parses LRC text into LyricLines sorted by start time. parseLines picks timed mode when the text
 * contains both brackets and sends each tagged segment to parseLrcLine. Otherwise it uses plain
 * mode, where parsePlainLines spreads the lines evenly over a fixed span. It then sorts the lines
 * and takes each end time from the next line's start, giving the last line seven seconds.
 */
package app.lyric.parser;

import android.text.TextUtils;
import android.util.Log;

import app.lyric.bean.LyricLine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LrcParser extends BaseLyricParser {

    /**
     * Subtracts unboxed start times, so every line must have startTime set before sorting.
     */
    public static final Comparator<LyricLine> byStartTime =
            (left, right) -> left.getStartTime() - right.getStartTime();

    /**
     * Scratch list that each parseLrcLine call clears and reuses.
     */
    public ArrayList<String> timeTags = new ArrayList<>();

    @Override
    public void parseLines(String response) {
        // 获取歌词行
        this.timed = response.contains("[") && response.contains("]");
        // In timed mode, a match is one or more time tags followed by text up to the next '[' or
        // newline. In plain mode, a match is any run without those characters.
        String regex = timed ? "(\\[[0-9]{0,3}:?[0-9]{0,2}:[0-9]{0,2}.[0-9]*\\])+[^\\[\\n]+" : "[^\\[\\n]+";
        Matcher m = Pattern.compile(regex).matcher(response);
        if (timed) {
            while (m.find()) {
                parseLrcLine(m.group());
            }
        } else {
            ArrayList<String> lyricLines = new ArrayList<>();
            while (m.find()) {
                lyricLines.add(m.group().trim());
            }
            parsePlainLines(lyricLines);
        }

        // 排序
        Collections.sort(lines, byStartTime);
        // 计算每一行的endTime
        LyricLine previous = null;
        for (LyricLine line : lines) {
            if (line == null) {
                continue;
            }
            if (previous != null) {
                previous.setEndTime(line.getStartTime());
            }
            previous = line;
        }
        // 给最后一行设置endTime
        if (previous != null) {
            // The last line has no following line, so it gets its start plus 7000 ms.
            previous.setEndTime(previous.getStartTime() + 7 * 1000);
        }
    }

    /**
     * Accepts m:s or h:m:s with fractional seconds; min holds the whole minutes and hours
     * converted to seconds. Example: "01:02.5" gives (60+2.5)*1000 = 62500, and "1:02:03.5" gives
     * 3723500.
     */
    public final int parseTimestamp(String timeStr) {
        String[] times = timeStr.split(":");
        float min = 0;
        float sec;
        if (times.length == 3) {
            min = Integer.parseInt(times[0]) * 60 * 60 + Integer.parseInt(times[1]) * 60;
            sec = Float.parseFloat(times[2]);
        } else {
            min = Integer.parseInt(times[0]) * 60;
            sec = Float.parseFloat(times[1]);
        }
        float totalMs = (min + sec) * 1000;
        return (int) totalMs;
    }

    // 将一行歌词解析成一到多个LyricLine
    public final void parseLrcLine(String line) {
        try {
            String regex = "\\[[0-9]{0,3}:?[0-9]{0,2}:[0-9]{0,2}.[0-9]*\\]";
            Matcher matcher = Pattern.compile(regex).matcher(line);
            timeTags.clear();
            int lastMatch = 0;
            // Collects every leading tag, and the text is whatever follows the last tag. So
            // "[00:01.00][00:30.00]hi" yields two lines, both with text "hi".
            while (matcher.find()) {
                timeTags.add(matcher.group());
                lastMatch = matcher.end();
            }
            String lyricText = line.substring(lastMatch).trim();
            for (String timeTag : timeTags) {
                // Strips the brackets before parsing the timestamp.
                int startTime = parseTimestamp(timeTag.substring(1, timeTag.length() - 1));
                LyricLine lyricLine = new LyricLine();
                lyricLine.setStartTime(startTime);
                // A placeholder text returns before any line is added, so none of its tags produce
                // a line.
                if (isPlaceholder(lyricText)) {
                    // 占位时间戳后面是空的或者是~或～
                    return;
                }
                lyricLine.setText(lyricText);
                lines.add(lyricLine);
            }
        } catch (Exception e) {
            // Any parse error is logged and swallowed; lines added before the error stay.
            Log.w("LrcParserImpl", "parserKscLine: ", e);
        }
    }

    /**
     * Null, empty, a fullwidth tilde or an ASCII tilde all count as placeholders.
     */
    public final boolean isPlaceholder(String lyricText) {
        if (TextUtils.isEmpty(lyricText)) {
            return true;
        }
        return "\uff5e".equals(lyricText) || "~".equals(lyricText);
    }

    // 解析纯文本的歌词
    public final void parsePlainLines(ArrayList<String> lyricLines) {
        try {
            if (lyricLines != null && lyricLines.size() != 0) {
                //默认5分钟
                int timePer = offset > 0 ? (offset / lyricLines.size()) : (5 * 60 * 1000 / lyricLines.size());
                for (int i = 0; i < lyricLines.size(); i++) {
                    LyricLine lyricLine = new LyricLine();
                    // A skipped placeholder still uses up its index, which leaves a gap in the
                    // timing.
                    if (isPlaceholder(lyricLines.get(i))) {
                        continue;
                    }
                    lyricLine.setStartTime(i * timePer);
                    lyricLine.setText(lyricLines.get(i));
                    lines.add(lyricLine);
                }
            }

        } catch (Exception e) {
            Log.w("LrcParserImpl", "parserKscLine: ", e);
        }
    }

    @Override
    public int getType() {
        // Type 3 marks LRC, distinct from KaraokeParser's 1 and 2.
        return 3;
    }
}

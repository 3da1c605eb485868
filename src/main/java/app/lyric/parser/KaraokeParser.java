/*
 * Parses karaoke scripts into LyricLines that carry per-word text, durations and pitches. decode
 * passes plain script text through and AES-decrypts anything else. parseLines sends karaoke.add
 * lines to parseAddLine and karaoke.key lines to parseKey, then computeOffset builds every line's
 * WordBeans. parseAddLine chains parseTimeRange, parseTimes, parseWordLine and parsePitches, each
 * filling the same LyricLine. The fields mode and key are set during parsing and read back by
 * getType and toLyricString.
 */
package app.lyric.parser;

import android.text.TextUtils;
import android.util.Log;

import app.util.crypto.CipherKeys;
import app.lyric.bean.LyricLine;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class KaraokeParser extends BaseLyricParser {

    /**
     * Starts as 1 when the input arrives as plain text, or 2 when it was decrypted. It also
     * becomes 2 once any line yields pitches. getType returns it.
     */
    public int mode = 1;

    /**
     * Key text taken from karaoke.key lines, defaulting to "C"; toLyricString returns it.
     */
    public String key = "C";

    /**
     * Takes the first two timestamps on the line, via parseTime, as the line's start and end.
     * Without a match both stay null and only a debug log is written.
     */
    public final void parseTimeRange(String line, LyricLine lyricLine) {
        Pattern beginAndOverTimePattern = Pattern.compile("(\\d+:\\d+.\\d+.\\d)(.+?)(\\d+:\\d+.\\d+.\\d+)");
        Matcher beginAndOverTimeMatcher = beginAndOverTimePattern.matcher(line);
        if (beginAndOverTimeMatcher.find()) {
            int startTime = parseTime(beginAndOverTimeMatcher.group(1));
            int endTime = parseTime(beginAndOverTimeMatcher.group(3));
            lyricLine.setStartTime(startTime);
            lyricLine.setEndTime(endTime);
        } else {
            Log.d("LorreRenKscParser", "beginAndOverTime: NO MATCH");
        }
    }

    /**
     * Splits a space-free string into words. Each character outside brackets is its own word,
     * while a bracketed group (nesting counted) becomes one word padded with spaces. Example:
     * "a[bc]d" gives "a", " bc ", "d". '*' turns back into an apostrophe here because
     * parseWordLine encoded doubled quotes as '*'.
     */
    public final void parseWords(String wordString, LyricLine lyricLine) {
        int count = 0;
        int start = 0;
        for (int i = 0; i < wordString.length(); ++i) {
            char c = wordString.charAt(i);
            if (c == '[') {
                if (count == 0) {
                    start = i;
                }
                ++count;
            }
            // The brackets themselves never become words: '[' raises count before the outside
            // check, and ']' takes this branch.
            if (wordString.charAt(i) == ']') {
                --count;
                if (count == 0) {
                    String str = wordString.substring(start + 1, i).trim();
                    str = str.replace("*", "\'");
                    lyricLine.getWords().add(" " + str + " ");
                }
            } else if (count == 0) {
                lyricLine.getWords().add(String.valueOf(c).replace("*", "\'"));
            }
        }
    }

    @Override
    public String decode(String lyric) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // decode if needed
        if (lyric.contains("karaoke")) {
            mode = 1;
            return lyric;
        } else {
            mode = 2;
            return AesDecrypter.decrypt(lyric, getDecryptKey());
        }
    }

    @Override
    public void parseLines(String lyric) {
        // Only karaoke.add and karaoke.key lines are used; every other line is skipped.
        String[] line = lyric.split("\n");
        for (String no : line) {
            if (!TextUtils.isEmpty(no)) {
                if (no.contains("karaoke.add")) {
                    parseAddLine(no);
                } else if (no.contains("karaoke.key")) {
                    parseKey(no);
                }
            }
        }
        // Runs after every line is parsed, so each line's startTime and times are in place before
        // its WordBeans are built.
        computeOffset();
    }

    // 解析调号
    public final void parseKey(String line) {
        // The key is the text between the first pair of single quotes. A line with no quote throws
        // ArrayIndexOutOfBoundsException.
        String[] words = line.split("'");
        String str = words[1].trim();
        str = str.replace("'", "");
        if (!TextUtils.isEmpty(str)) {
            key = str;
        }
    }

    // 解析一行歌词
    public final void parseAddLine(String no) {
        // Metadata lines labelled singer, title or Rap produce no LyricLine.
        if (no.contains("歌手：") || no.contains("歌名：") || no.contains("Rap：")) {
            return;
        }

        LyricLine lyricLine = new LyricLine();
        parseLineDetails(no, lyricLine);
        parseWordLine(no, lyricLine);

        if (key != null) {
            parsePitches(no, lyricLine);
        }

        int wordCount = lyricLine.getWords().size();
        int timeCount = lyricLine.getTimes().size();
        int pitchCount = lyricLine.getPitches().size();
        // A plain-text script switches to mode 2 as soon as any line has pitches.
        if (1 == mode && pitchCount > 0) {
            mode = 2;
        }

        // Filtering only runs when words, times and pitches match one to one; otherwise all three
        // lists stay unfiltered.
        if (wordCount > 0 && wordCount == timeCount && timeCount == pitchCount) {
            for (int i = 0; i < lyricLine.getWords().size(); i++) {
                // 如果时间是 0 就不加到乐句中，过滤（0， 50）
                if (lyricLine.getTimes().get(i) == 0 ||
                        lyricLine.getPitches().get(i) == 50) {
                    lyricLine.getWords().remove(i);
                    lyricLine.getTimes().remove(i);
                    lyricLine.getPitches().remove(i);
                    // Steps back because the removal shifted the next entry into index i. Example:
                    // times [200, 0, 300] removes index 1, then re-checks the old index 2 in its
                    // place.
                    i--;
                }
            }
        }
        // The text is rebuilt from the kept words, so filtered words also drop out of the line
        // text.
        StringBuilder text = new StringBuilder();
        for (int j = 0; j < lyricLine.getWords().size(); j++) {
            text.append(lyricLine.getWords().get(j));
        }
        lyricLine.setText(text.toString());

        lines.add(lyricLine);
    }

    /**
     * Turns "m:s.ms" into a total. Example: "01:23.456" becomes (1*60+23)*1000+456 = 83456. Any
     * other number of parts yields -1, which parseTimeRange stores as it is. Non-digit parts throw
     * NumberFormatException.
     */
    public final Integer parseTime(String time) {
        time = time.replace(":", ".");
        time = time.replace(".", "@");
        String[] mclongtime = time.split("@");
        if (mclongtime.length == 3) {
            return (Integer.parseInt(mclongtime[0]) * 60 + Integer.parseInt(mclongtime[1])) * 1000
                    + Integer.parseInt(mclongtime[2]);
        }
        return -1;
    }

    public interface DecryptKeys {
        int[] keyValues = {0};
        int[] keyIndexes = {0, 1};
    }

    public final String getDecryptKey() {
        return CipherKeys.decode(DecryptKeys.keyValues, DecryptKeys.keyIndexes, 203);
    }

    /**
     * Builds WordBeans for every line, then scans all pitches except the 50 marker for the lowest
     * and highest. Both start at 0, so the result 1 - min is 1 when no pitch is negative; pitches
     * from -12 to 5 give 13. A line with a null startTime makes buildWordBeans throw here.
     */
    public final int computeOffset() {
        int max = 0;
        int min = 0;
        for (LyricLine lyricLine : lines) {
            // 先构建进度
            lyricLine.buildWordBeans();
            // 再计算offset
            for (Integer pitch : lyricLine.getPitches()) {
                if (pitch == 50) {
                    continue;
                }
                min = Math.min(min, pitch);
                max = Math.max(max, pitch);
            }
        }
        int range = max - min;
        return 1 - min;
    }

    public final void parsePitches(String no, LyricLine lyricLine) {
        // Matches the quoted, comma-separated list ending in "')". Each entry may have up to two
        // sign characters, digits, and x or X.
        Pattern pitchesPattern = Pattern.compile("'(((-|\\+)?(-|\\+)?\\d+)?(x)?(X)?,)+(((-|\\+)?(-|\\+)?\\d+)?(x)?(X)?)'\\)");
        Matcher pitchesMatcher = pitchesPattern.matcher(no);
        if (pitchesMatcher.find()) {
            String pitchWord = pitchesMatcher.group(0);
            pitchWord = pitchWord.replace("')", "");
            pitchWord = pitchWord.replace("\'", "");
            String[] pitchWords = pitchWord.split(",");
            // Double signs are tested before single ones, because "++3" also contains "+". Each
            // sign shifts the value by 7, so "+3" gives 10 and "--2" gives -12.
            for (String word : pitchWords) {
                int pitch;
                // x or X marks a word with no usable pitch. It is stored as 50, the value that
                // parseAddLine and computeOffset filter on.
                if ("x".equals(word) || "X".equals(word)) {
                    // 认为50是无效的音高
                    pitch = 50;
                } else if (word.contains("++")) {
                    // 2.0 八度
                    pitch = Integer.parseInt(word.replace("+", "")) + 14;
                } else if (word.contains("+")) {
                    // 1.0 八度
                    pitch = Integer.parseInt(word.replace("+", "")) + 7;
                } else if (word.contains("--")) {
                    pitch = Integer.parseInt(word.replace("-", "")) - 14;
                } else if (word.contains("-")) {
                    pitch = Integer.parseInt(word.replace("-", "")) - 7;
                }  else if (word.isEmpty()) {
                    // An empty entry between commas adds no pitch.
                    continue;
                } else {
                    pitch = Integer.parseInt(word);
                }
                if (pitch > 50) {
                    // The first pitch above 50 stops parsing; pitches already added are kept.
                    return;
                }
                lyricLine.getPitches().add(pitch);
            }
        } else {
            Log.d("LorreRenKscParser", "getPitch: NO MATCH");
        }
    }

    public final void parseWordLine(String no, LyricLine lyricLine) {
        // Splitting on "'," makes the third piece the quoted lyric text.
        String[] linewords = no.split("',");
        if (linewords.length >= 3 && !linewords[2].isEmpty()) {
            // Doubled quotes, which stand for an apostrophe, are held as '*' while the other
            // quotes are stripped; the word builders turn '*' back.
            String str = linewords[2].replace("''", "*");
            str = str.replace("'", "");
            // A leading role tag for male, female or chorus is removed from the text before the
            // words are built.
            if(str.trim().startsWith("(男")) {
                str = str.replace("(男:)","");
                str = str.replace("(男：)","");
                lyricLine.setSinger("男");
            }
            else if(str.trim().startsWith("(女")) {
                str = str.replace("(女:)","");
                str = str.replace("(女：)","");
                lyricLine.setSinger("女");
            }
            else if (str.trim().startsWith("(合")) {
                str = str.replace("(合:)","");
                str = str.replace("(合：)","");
                lyricLine.setSinger("合");
            }
            lyricLine.setTitle(str.replace("[","").replace("]",""));
            // Spaces are removed before splitting, so a bracketed group with spaces joins into one
            // word.
            str = str.replace(" ", "");
            if (str.contains("[") || str.contains("]")) {
                parseWords(str, lyricLine);
            } else {
                // Without brackets, every character becomes its own word.
                char[] subChars = str.toCharArray();
                for (int j = 0; j < subChars.length; j++) {
                    lyricLine.getWords().add(String.valueOf(subChars[j]).replace("*", "\'"));
                }
            }

        } else {
            Log.d("LorreRenKscParser", "parseLorreRenKscLineWord: NO MATCH");
        }
    }

    @Override
    public String toLyricString() {
        // Returns the parsed key, not formatted lyrics.
        return key;
    }

    public final void parseLineDetails(String no, LyricLine lyricLine) {
        parseTimeRange(no, lyricLine);

        parseTimes(no, lyricLine);
    }

    @Override
    public int getType() {
        // 1 or 2, as set by decode and parseAddLine.
        return mode;
    }

    public final void parseTimes(String no, LyricLine lyricLine) {
        // Takes the first comma-separated run of integers on the line as the per-word durations.
        Pattern singleTimePattern = Pattern.compile("(\\d+,)+(\\d+)");
        Matcher singleTimeMatcher = singleTimePattern.matcher(no);
        if (singleTimeMatcher.find()) {
            String times = singleTimeMatcher.group(0);
            String[] timesGroup = times.split(",");
            for (String time : timesGroup) {
                int t = Integer.parseInt(time);
                lyricLine.getTimes().add(t);
            }
        } else {
            Log.d("LorreRenKscParser", "singleTime: NO MATCH");
        }
    }
}

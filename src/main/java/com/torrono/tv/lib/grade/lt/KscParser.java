/*
 * Loads a karaoke lyric file from a URL over HTTP or from bundled assets, and turns each
 * "karaoke.add" entry into a KscLineInfo with start and end times, per-word times, words, an
 * optional singer tag and pitches. A line that is not blank and has no "karaoke" text is
 * AES-decrypted first and may expand into several entries. A "karaoke.key" entry sets the key, and
 * only entries read after it get pitches. Every parsing helper reads the entry from the shared
 * mLine field, so mLine must hold that entry while the helpers run. After all lines are read, an
 * offset that lifts the lowest pitch to 1 is computed, and the callback reports finish or error.
 */
package com.torrono.tv.lib.grade.lt;

import android.text.TextUtils;
import android.util.Log;


import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ott.torrono.com.ott.lib.media.interfaces.grade.AESUtil;
import ott.torrono.com.ott.lib.media.interfaces.grade.KscLineInfo;

/**
 * One instance parses the single url given at construction, and the results stay in its fields for
 * later reads.
 */
public class KscParser {
    /**
     * 50 is the value stored for an "x" or "X" pitch token, which revisePitch skips. Pitches above
     * 50 end a line's pitch list.
     */
    private final int PITCH_X = 50;

    private String url;

    private ParserCallback parserCallback;

    /**
     * Collects entries across the whole parse. When it is not empty, parse() reports finish
     * without reading again. callbackError empties it.
     */
    private List<KscLineInfo> mLyricsList = new ArrayList<KscLineInfo>();
    /**
     * Replaced for each entry by ParserLyricsLine; getTime, getWord and getPitch all write into
     * this object.
     */
    private KscLineInfo mKscLineInfo = null;
    private String mLine = null;
    /**
     * Stays null until a key entry is read, and no pitches are parsed while it is null.
     */
    private String key = null;
    /**
     * Holds 0 until a read completes, then takes the value from revisePitch.
     */
    private int offset = 0;

    public KscParser(String url, ParserCallback parserCallback) {
        this.url = url;
        this.parserCallback = parserCallback;

    }

    public void setParserCallback(ParserCallback parserCallback) {
        this.parserCallback = parserCallback;
    }

    public int getPitchX() {
        return PITCH_X;
    }

    public int getOffset() {
        return offset;
    }

    // 解析ksc：
    public void parse() {
        // The checks run in this order. An empty url gives an error, and an existing result gives
        // finish. A url containing "http" anywhere is read on a new thread, so its callbacks
        // arrive on that thread. Any other url is read as an asset on the calling thread.
        if (TextUtils.isEmpty(url)) {
            callbackError(new Exception("ksc url is null !"));
        } else if (mLyricsList.size() > 0) {
            callbackFinish();
        } else if (url.contains("http")) {// 网络ksc
            netUrlParser(url);
        } else {// 本地ksc
            localUrlParser(url);
        }
    }

    private void netUrlParser(final String kscurl) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                URL url;
                HttpURLConnection connection = null;
                try {
                    // 根据url得到HttpURLConnection
                    url = new URL(kscurl);
                    connection = (HttpURLConnection) url
                            .openConnection();
                    connection.setRequestMethod("GET");
                    // 设置连接网络超时
                    connection.setConnectTimeout(5000);
                    InputStream inputStream;
                    inputStream = connection.getInputStream();

                    // 下面对获取到的输入流进行读取
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(inputStream, "UTF-8"));
                    while ((mLine = reader.readLine()) != null) {
                        // Empty lines are skipped. Lines with "karaoke" are parsed as plain text,
                        // and all other lines are decrypted.
                        if (mLine.contains("karaoke") || mLine.isEmpty()) {
                            if (mLine.contains("karaoke")) {
                                if (mLine.contains("karaoke.add")) {
                                    ParserLyricsLine();
                                } else if (mLine.contains("karaoke.key")) {
                                    ParserKey();
                                }
                            }

                        } else {
                            String dec = AESUtil.aesDecrypt(mLine,
                                    "<AES_KEY_PLACEHOLDER>");
                            // One decrypted line can hold several entries separated by newlines.
                            // Each one is placed in mLine in turn, because the helpers read only
                            // that field.
                            String[] decr = dec.split("\n");
                            for (String string : decr) {
                                mLine = string;
                                if (mLine.contains("karaoke.add")) {
                                    ParserLyricsLine();
                                } else if (mLine.contains("karaoke.key")) {
                                    ParserKey();
                                }
                                mLine = null;
                            }

                        }
                        mLine = null;
                    }
                    inputStream.close();
                    reader.close();
                    // The offset needs the lowest and highest pitch over every entry, so it runs
                    // only after the whole file is read.
                    offset = revisePitch();
                    callbackFinish();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    callbackError(e);
                } catch (IOException e) {
                    e.printStackTrace();
                    callbackError(e);
                } catch (Exception e) {
                    e.printStackTrace();
                    callbackError(e);
                }
                // The catches do not rethrow, so this runs after both success and error.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }

    private void localUrlParser(String kscur) {
        BufferedReader reader = null;
        try {
            // The name is looked up under "/assets/" on the class path. If nothing is found there,
            // the null stream makes the reader constructor throw, and the catch below turns that
            // into callbackError.
            InputStreamReader isr = new InputStreamReader(
                    getClass().getResourceAsStream("/assets/" + kscur));
            reader = new BufferedReader(isr);
            while ((mLine = reader.readLine()) != null) {
                Log.i("info", "line:" + mLine);
                // Unlike the network path, this check trims first, so lines holding only
                // whitespace are skipped too.
                if (!mLine.contains("karaoke") && !mLine.trim().isEmpty()) {
                    String dec = AESUtil.aesDecrypt(mLine,
                            "<AES_KEY_PLACEHOLDER>");
                    String[] decr = dec.split("\n");
                    for (String line : decr) {
                        mLine = line;
                        if (mLine.contains("karaoke.add")) {
                            ParserLyricsLine();
                        } else if (mLine.contains("karaoke.key")) {
                            ParserKey();
                        }
                        mLine = null;
                    }

                } else if (mLine.contains("karaoke")) {
                    if (mLine.contains("karaoke.add")) {
                        ParserLyricsLine();
                    } else if (mLine.contains("karaoke.key")) {
                        ParserKey();
                    }
                }
                mLine = null;
            }
            offset = revisePitch();
            callbackFinish();
        } catch (Exception e) {
            e.printStackTrace();
            callbackError(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void ParserKey() {
        // Takes the text between the first two single quotes. For example, karaoke.key := 'C';
        // splits on the quote into "karaoke.key := ", "C" and ";", so the key is "C". A key line
        // with no quote throws, and the enclosing catch reports that as an error for the whole
        // parse.
        key = mLine.split("'")[1].trim().replace("'", "");
    }

    private void ParserLyricsLine() {
        // Entries carrying these two labels are header entries, so they are dropped and never
        // added to the list.
        if (mLine.contains("歌手：") || mLine.contains("歌名：")) {
            return;
        }
        // A fresh object is made for each entry. The steps fill it in this order: times, then
        // words, then pitches.
        mKscLineInfo = new KscLineInfo();
        // 解析时间：
        getTime();
        // 解析歌词
        getWord();
        // 解析音调：
        if (key != null) {
            getPitch();
        }
        mLyricsList.add(mKscLineInfo);
    }

    private void getTime() {
        // 起始时间和终止时间：
        beginAndoverTime();
        // 每个字出现的时间点：
        singleTime();
    }

    private void beginAndoverTime() {
        // 起始时间和结束时间
        String regex = "(\\d+:\\d+.\\d+.\\d+).+\\b(\\d+:\\d+.\\d+.\\d+)";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(mLine);
        if (m.find()) {
            int starTime = timeStrParserInteger(m.group(1));
            int endTime = timeStrParserInteger(m.group(2));
            mKscLineInfo.setStarTime(starTime);
            mKscLineInfo.setEndTime(endTime);
        } else {
            System.out.println("NO MATCH");
        }
    }

    private void singleTime() {
        // 每一个字出现的时间点
        String regex = "(\\d+,)+(\\d+)";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(mLine);
        if (m.find()) {
            String singleTime = m.group(0);
            String[] times = singleTime.split(",");
            for (int i = 0, len = times.length; i < len; i++) {
                int time = Integer.parseInt(times[i]);
                mKscLineInfo.getSignlWordsTime().add(time);
            }
        } else {
            System.out.println("NO MATCH");
        }
    }

    private void getWord() {
        // 解析歌词：
        String[] lrc = mLine.split("',");
        if (lrc.length >= 3 && !lrc[2].isEmpty()) {
            // 两个连续单引号先替换为“*”，再去掉其余单引号
            String lrcMsg = lrc[2].replace("''", "*").replace("'", "");
            // A leading singer tag sets the sex. Only the exact forms with an ASCII or full-width
            // colon are removed from the text.
            if (lrcMsg.trim().startsWith("(男")) {
                lrcMsg = lrcMsg.replace("(男:)", "").replace("(男：)", "");
                mKscLineInfo.setSex("男");
            } else if (lrcMsg.trim().startsWith("(女")) {
                lrcMsg = lrcMsg.replace("(女:)", "").replace("(女：)", "");
                mKscLineInfo.setSex("女");
            } else if (lrcMsg.trim().startsWith("(合")) {
                lrcMsg = lrcMsg.replace("(合:)", "").replace("(合：)", "");
                mKscLineInfo.setSex("合");
            }
            // 去掉方括号后作为整句歌词：
            String lyricsOne = lrcMsg.replace("[", "").replace("]", "").replace("*", "'");
            // The sentence keeps its spaces. The word list below is built only after the spaces
            // are removed.
            mKscLineInfo.setSentence(lyricsOne);
            // 删掉空格：
            lrcMsg = lrcMsg.replace(" ", "");
            if (lrcMsg.contains("[") || lrcMsg.contains("]")) {
                extractBracketStr(lrcMsg);
            } else {
                // 逐字保存
                for (int i = 0, len = lrcMsg.length(); i < len; i++) {
                    mKscLineInfo.getWords().add(String.valueOf(lrcMsg.charAt(i)).replace("*", "'"));
                }
            }
        } else {
            System.out.println("NO MATCH");
        }
    }

    /**
     * Walks the text while counting bracket depth. Each outermost bracket group becomes one word,
     * with any inner brackets kept inside it. Each character outside brackets becomes its own
     * word. An opening bracket is not added, because the depth is already at least 1 when the else
     * branch checks it.
     */
    private void extractBracketStr(String lyricsOne) {
        int bracketBegin = 0;
        int bracketcloses = 0;
        for (int i = 0, len = lyricsOne.length(); i < len; i++) {
            // 检查当前位置的字符：
            if (lyricsOne.charAt(i) == '[') {
                if (bracketcloses == 0) {
                    bracketBegin = i;
                }
                bracketcloses++;
            }
            if (lyricsOne.charAt(i) == ']') {
                bracketcloses--;
                if (bracketcloses == 0) {
                    mKscLineInfo.getWords().add(
                            lyricsOne.substring(bracketBegin + 1, i).trim()
                                    .replace("*", "'")
                    );
                }
            } else {
                // 括号外的字符逐个保存
                if (bracketcloses == 0) {
                    mKscLineInfo.getWords().add(String.valueOf(lyricsOne.charAt(i)).replace("*", "'"));
                }
            }

        }
    }

    private void getPitch() {
        // 音调的解析：
        String pitch = "'(((-|\\+)?(-|\\+)?\\d+)?(x)?(X)?,)+(((-|\\+)?(-|\\+)?\\d+)?(x)?(X)?)'\\)";
        Pattern pitchp = Pattern.compile(pitch);
        Matcher pitchm = pitchp.matcher(mLine);
        if (pitchm.find()) {
            String pitchline = pitchm.group(0);
            String[] pitchs = pitchline.replace("')", "").replace("'", "")
                    .split(",");
            for (int i = 0, len = pitchs.length; i < len; i++) {
                int pitchvalue;
                if (pitchs[i].equals("x") || pitchs[i].equals("X")) {
                    pitchvalue = 50;
                } else {
                    // "++" must be checked before "+", because "+" also matches it. For example,
                    // "++3" gives 17, "+3" gives 10, "--3" gives -11 and "-3" gives -4.
                    if (pitchs[i].contains("++")) {
                        pitchvalue = Integer
                                .parseInt(pitchs[i].replace("+", "")) + 14;
                    } else if (pitchs[i].contains("+")) {
                        pitchvalue = Integer
                                .parseInt(pitchs[i].replace("+", "")) + 7;
                    } else if (pitchs[i].contains("--")) {
                        pitchvalue = Integer
                                .parseInt(pitchs[i].replace("-", "")) - 14;
                    } else if (pitchs[i].contains("-")) {
                        pitchvalue = Integer
                                .parseInt(pitchs[i].replace("-", "")) - 7;
                    } else {
                        // Empty tokens, such as those from ",,", add nothing.
                        if (pitchs[i].isEmpty()) {
                            continue;
                        }
                        pitchvalue = Integer.parseInt(pitchs[i]);
                    }
                }

                // A value above 50 ends this line's pitch list. A value of exactly 50 is kept as
                // the no-pitch mark.
                if (pitchvalue > 50) {
                    break;
                } else {
                    mKscLineInfo.getPitchs().add(pitchvalue);
                }
            }
        } else {
            System.out.println("NO MATCH");
        }
    }

    // 歌词里的时间是用03:59:991来表示的。用下面的方法做处理
    private Integer timeStrParserInteger(String timeStr) {
        Integer result;
        // Turns both colons and dots into "@", so "01:02.500" splits into "01", "02" and "500".
        String[] temp = timeStr.replace(":", ".").replace(".", "@").split("@");// 在：用.代替，在用.用@代替在分割
        // With three parts, (1*60 + 2)*1000 + 500 gives 62500 ms.
        if (temp.length == 3) {
            int minutes_2_second = Integer.parseInt(temp[0]) * 60;
            // 先转成秒，在转成毫秒
            result = (minutes_2_second + Integer.parseInt(temp[1])) * 1000
                    + Integer.parseInt(temp[2]);
        } else {
            // 匹配格式出错，返回-1.
            result = -1;
        }

        return result;
    }

    /**
     * Returns the field itself, so a later callbackError also empties the list the caller holds.
     */
    public List<KscLineInfo> getLyricsList() {
        return mLyricsList;
    }

    public String getKey() {
        return key;
    }

    // 计算使最低音调移到1的偏移量（50表示无音调，不参与计算）
    private int revisePitch() {
        // max starts at 0 and min above every pitch. The 50 entries mark no pitch and are left out.
        int max = 0;
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < mLyricsList.size(); i++) {
            for (int j = 0; j < mLyricsList.get(i).getPitchs().size(); j++) {
                if (mLyricsList.get(i).getPitchs().get(j) != 50) {
                    min = Math.min(min, mLyricsList.get(i).getPitchs().get(j));
                    max = Math.max(max, mLyricsList.get(i).getPitchs().get(j));
                }
            }
        }
        // Both branches return 1 - min. For example, pitches {-9, 3, 50} give min -9 and offset
        // 10, while all-positive pitches give no offset.
        if (min <= 0 && (max - min) <= 14) {
            return 1 - min;
        } else if (min <= 0) {
            return 1 - min;
        }
        return 0;
    }

    private void callbackError(Exception e) {
        // Clearing the list makes the next parse() read the source again, instead of reporting
        // finish with only some of the entries.
        if (mLyricsList != null) mLyricsList.clear();
        if (parserCallback != null) parserCallback.onError(e);
    }

    private void callbackFinish() {
        // No data is passed here. Callers read the results through getLyricsList and getOffset.
        if (parserCallback != null) parserCallback.onFinish();
    }

    /**
     * The interface is package-private, so only code in this package can implement it.
     */
    interface ParserCallback {
        void onFinish();

        void onError(Exception e);
    }

}

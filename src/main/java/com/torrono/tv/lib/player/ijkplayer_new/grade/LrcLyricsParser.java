/*
 * Parses LRC-style lyrics into a LyricsInfo, from a local file or an HTTP URL chosen by parser().
 * The file path reads GB2312 text synchronously on the calling thread; the URL path reads UTF-8 on
 * a new thread and, once the stream is fully read, sends a message to mHandler, which logs the
 * result through test(). Each line goes either to getPrefix, when it carries a "[ti:", "[ar:",
 * "[al:" or "[offset:" tag, or to putLine, which maps the lyric text to its times in milliseconds
 * and also appends those times to LyricsInfo's flat time list. getmLyricsInfo returns that same
 * object, filled when parser() returns for a file but only later for a URL.
 */
package com.torrono.tv.lib.player.ijkplayer_new.grade;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LrcLyricsParser {
    /**
     * Handler() binds to the Looper of the thread that constructs the parser, so construction
     * needs a thread with a Looper; any message, whatever its what value, runs test() there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            test();
        }
    };

    private String PREFIX_TI = "ti";
    private String PREFIX_AR = "ar";
    private String PREFIX_AL = "al";
    private String PREFIX_OFFSET = "offset";

    private LyricsInfo mLyricsInfo = new LyricsInfo();

    private String mLyrics[] = {
            "[ti:十年]",
            "[ar:陈奕迅]",
            "[al:204332]",
            "[offset:0]",
            "[00:15.87]如果那两个字没有颤抖",
            "[00:19.51]我不会发现我难受",
            "[00:22.78]怎么说出口",
            "[00:26.33]也不过是分手",
            "[00:31.42]如果对于明天没有要求",
            "[00:35.27]牵牵手就像旅游",
            "[00:38.12]成千上万个门口",
            "[00:42.18]总有一个人要先走",
            "[00:47.81]怀抱既然不能逗留",
            "[00:51.31]何不在离开的时候",
            "[00:54.11]一边享受 一边泪流",
            "[01:01.34]十年之前",
            "[01:03.35]我不认识你 你不属于我",
            "[01:07.01]我们还是一样",
            "[01:09.54]陪在一个陌生人左右",
            "[01:13.48]走过渐渐熟悉的街头",
            "[01:16.81]十年之后",
            "[01:18.82]我们是朋友 还可以问候",
            "[01:22.54]只是那种温柔",
            "[01:25.08]再也找不到拥抱的理由",
            "[01:28.89]情人最后难免沦为朋友",
            "[01:57.73]怀抱既然不能逗留",
            "[02:00.87]何不在离开的时候",
            "[02:03.81]一边享受 一边泪流",
            "[02:11.03]十年之前",
            "[02:12.91]我不认识你 你不属于我",
            "[02:16.73]我们还是一样",
            "[02:19.30]陪在一个陌生人左右",
            "[02:23.08]走过渐渐熟悉的街头",
            "[02:26.39]十年之后",
            "[02:28.50]我们是朋友 还可以问候",
            "[02:32.13]只是那种温柔",
            "[02:34.67]再也找不到拥抱的理由",
            "[02:38.51]情人最后难免沦为朋友",
            "[02:48.59]直到和你做了多年朋友",
            "[02:52.80]才明白我的眼泪",
            "[02:55.65]不是为你而流",
            "[02:59.46]也为别人而流"
    };

    private String mFilepathOrUrl = null;


    /**
     * The argument may be a file path or a URL; nothing is read until parser() is called.
     */
    public LrcLyricsParser(String filepath) {
        mFilepathOrUrl = filepath;
    }

    /**
     * LineInfo is a HashMap, so keys are logged in no particular order.
     */
    private void test() {
        Log.i("geci", "ti：" + mLyricsInfo.getTi());
        Log.i("geci", "ar：" + mLyricsInfo.getAr());
        Log.i("geci", "al：" + mLyricsInfo.getAl());
        Log.i("geci", "offset：" + mLyricsInfo.getOffset());

        for (Map.Entry<String, List<Integer>> entry : mLyricsInfo.getLineInfo().entrySet()) {
            Log.i("geci", "key:" + entry.getKey());
            List<Integer> list = entry.getValue();
            for (int i = 0; i < list.size(); i++) {
                Log.i("geci", i + ":" + list.get(i));
            }
        }
    }

    /**
     * The check is a plain substring test, so a local path containing "http" anywhere takes the
     * network route. Each call reads again and appends to the same LyricsInfo.
     */
    public void parser() {
        if (mFilepathOrUrl.contains("http")) {
            Log.i("info", "ByNet");
            ByNet();
        } else {
            Log.i("info", "ByFile");
            ByFile();
        }
    }

    /**
     * Only a line with a "[ti:", "[ar:", "[al:" or "[offset:" tag is a header, so a lyric line
     * whose text holds "ti", "ar", "al" or "offset" keeps its timing.
     */
    private void parserLine(String line) {
        if (line.contains("[" + PREFIX_TI + ":") || line.contains("[" + PREFIX_AR + ":") || line.contains("[" + PREFIX_AL + ":") || line.contains("[" + PREFIX_OFFSET + ":")) {
            getPrefix(line);
        } else {
            // The lyric text is the key. A repeated line such as "十年之前" adds its times to the
            // earlier entry's.
            putLine(line);
        }

    }

    /**
     * Lines where getWord finds no text, blank ones included, are all stored under the literal key
     * "null". The list from getTime becomes the map value itself, so later addAll calls grow it.
     */
    private void putLine(String line) {
        String word = getWord(line);
        List<Integer> times = getTime(line);
        List<Integer> old = mLyricsInfo.getLineInfo().get(word);
        if (old != null) {
            old.addAll(times);
        } else {
            mLyricsInfo.getLineInfo().put(word, times);
        }
    }

    private void getPrefix(String line) {
        // "[offset:0]" becomes "0". A tag line that ends at its ':' throws
        // ArrayIndexOutOfBoundsException, which the read loops do not catch.
        String data = line.split(":")[1].replace("]", "");
        Log.i("info", line);
        if (line.contains("[" + PREFIX_TI + ":")) {
            mLyricsInfo.setTi(data);
        } else if (line.contains("[" + PREFIX_AR + ":")) {
            mLyricsInfo.setAr(data);
        } else if (line.contains("[" + PREFIX_AL + ":")) {
            mLyricsInfo.setAl(data);
        } else if (line.contains("[" + PREFIX_OFFSET + ":")) {
            // parseInt accepts "[offset:-500]" as -500 but throws NumberFormatException on
            // "[offset: 500]"; likewise "[ti:a:b]" keeps only "a" because split cuts at every ':'.
            mLyricsInfo.setOffset(Integer.parseInt(data));
        }
    }

    private List<Integer> getTime(String line) {
        List<Integer> list = new ArrayList<>();
        // Each '.' matches any character, so "[00:15.87][01:57.73]" yields 15870 and 117730 from
        // the two groups; a third timestamp on the line is ignored.
        Pattern p = Pattern.compile("(\\d+.\\d+.\\d+)..(\\d+.\\d+.\\d+)");//时间是两个的
        Matcher m = p.matcher(line);
        if (m.find()) {
            Log.i("info", "匹配括号(1)--->" + m.group(1) + "     匹配第括号(2)--->" + m.group(2));
            list.add(timeStrParserInteger(m.group(1)));
            list.add(timeStrParserInteger(m.group(2)));
            // The flat list gets every time in read order, regardless of which text it belongs to.
            mLyricsInfo.getTime().add(list.get(0));
            mLyricsInfo.getTime().add(list.get(1));
        } else {
            p = Pattern.compile("(\\d+.\\d+.\\d+)");
            m = p.matcher(line);
            // "[00:15.87]" adds 15870. If neither pattern matches, the returned list is empty.
            if (m.find()) {//时间是一个的
                Log.i("info", "匹配括号(1)：" + m.group());
                list.add(timeStrParserInteger(m.group()));
                mLyricsInfo.getTime().add(timeStrParserInteger(m.group()));
            } else {
                Log.e("info", "getTime 匹配失败");
            }
        }
        return list;
    }

    private String getWord(String line) {
        String word = "null";
        // The match starts at a ']' followed by a letter, digit or CJK ideograph and needs at
        // least one more character, so a one-character lyric such as "[00:01.00]a" falls back to
        // "null". Every ']' in the match is removed.
        Pattern p = Pattern.compile("][a-zA-Z0-9\\u4e00-\\u9fa5].+");
        Matcher m = p.matcher(line);
        if (m.find()) {
            word = m.group();
            Log.i("info", "歌词:" + word);
            word = word.replace("]", "");
        }
        return word;
    }

    /**
     * "00:15.87" becomes "00@15@87", which splits into three parts and gives (0*60+15)*1000 + 870
     * = 15870; the fraction is scaled by its digit count. Any other part count gives -1.
     */
    private Integer timeStrParserInteger(String timestr) {

        Integer result = -1;
        timestr = timestr.replace(":", ".");
        timestr = timestr.replace(".", "@");
        String[] timedata = timestr.split("@");
        if (timedata.length == 3) {
            int m = Integer.parseInt(timedata[0]);
            int s = Integer.parseInt(timedata[1]);
            int ms = Integer.parseInt(timedata[2]);
            result = (m * 60 + s) * 1000 + ms * 1000 / (int) Math.pow(10, timedata[2].length());
        }

        return result;
    }

    /**
     * Same header/lyric split as parserLine, on its own thread with UTF-8 decoding. On an
     * exception no message is sent, so test() does not run.
     */
    private void ByNet() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(mFilepathOrUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("GET");
                    InputStream in = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        Log.i("info", "歌词：" + line);

                        if (line.contains("[" + PREFIX_TI + ":") || line.contains("[" + PREFIX_AR + ":") || line.contains("[" + PREFIX_AL + ":") || line.contains("[" + PREFIX_OFFSET + ":")) {
                            getPrefix(line);
                        } else {
                            putLine(line);
                        }
                    }
                    // Sent only after the last line, so test() sees the complete result on the
                    // handler's thread.
                    mHandler.sendEmptyMessage(1);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Runs on the caller's thread. A missing file reads nothing and reports nothing, and this path
     * never messages mHandler.
     */
    private void ByFile() {
        InputStream inputStream;
        File file = isLrcFileExists(mFilepathOrUrl);
        try {
            if (file != null) {
                inputStream = new FileInputStream(file);

                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "GB2312"));

                String line;
                while ((line = reader.readLine()) != null) {
                    parserLine(line);
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File isLrcFileExists(String url) {
        File file = new File(url);
        return !file.exists() ? null : file;
    }

    /**
     * Returns the same object the read paths fill in place.
     */
    public LyricsInfo getmLyricsInfo() {
        return mLyricsInfo;
    }


}

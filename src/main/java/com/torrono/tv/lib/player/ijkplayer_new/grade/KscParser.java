/*
 * Downloads a karaoke lyric file over HTTP on a background thread started by the constructor and
 * turns each line containing "karaoke.add" into a KscLineInfo. The current line and the entry
 * being built sit in the fields mLine and mKscLineInfo, which the private helpers read and write
 * instead of taking arguments, so ParserLyricsLine must create the entry after mLine is set and
 * before the helpers run. getLyricsList returns the list the thread appends to, so callers see it
 * grow while the download runs and get no signal when it ends.
 */
package com.torrono.tv.lib.player.ijkplayer_new.grade;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KscParser {

    /**
     * Copy-on-write so a caller can iterate the list from getLyricsList while the download thread
     * is still adding entries.
     */
    private List<KscLineInfo> mLyricsList = new CopyOnWriteArrayList<KscLineInfo>();

    private KscLineInfo mKscLineInfo = null;
    private String mLine = null;

    public KscParser(final String kscurl) {
        // The thread starts in the constructor, so the object is returned before any line is read;
        // a bad URL or failed connection only logs and leaves the list empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(kscurl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(5000);
                    InputStream in = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                    while ((mLine = reader.readLine()) != null) {

                        Log.i("info", "line:" + mLine);

                        if (mLine.contains("karaoke.add")) {
                            ParserLyricsLine();
                        }

                        mLine = null;
                    }

                } catch (MalformedURLException e) {
                    Log.i("info", "解析歌词错误");
                    e.printStackTrace();
                } catch (IOException e) {
                    Log.i("info", "解析歌词错误");
                    e.printStackTrace();
                }
                if (connection != null) {
                    connection.disconnect();
                }

            }
        }).start();
    }

    /**
     * Every matching line adds one entry even when a pattern finds nothing, in which case the
     * entry keeps null times or empty lists.
     */
    private void ParserLyricsLine() {
        mKscLineInfo = new KscLineInfo();

        getTime();
        getWord();

        mLyricsList.add(mKscLineInfo);
    }

    private void getTime() {

        beginAndoverTime();
        singleTime();

    }

    /**
     * 起始时间和结束时间
     */
    private void beginAndoverTime() {
        // Each '.' in the time pattern matches any character, and the greedy '.+' makes group 2
        // the last time on the line that starts at a word boundary, not necessarily the second.
        Pattern p = Pattern.compile("(\\d+:\\d+.\\d+.\\d+).+\\b(\\d+:\\d+.\\d+.\\d+)");
        Matcher m = p.matcher(mLine);
        if (m.find()) {
            int start = timeStrParserInteger(m.group(1));
            int end = timeStrParserInteger(m.group(2));

            mKscLineInfo.setStarTime(start);
            mKscLineInfo.setEndTime(end);
        } else {
            System.out.println("NO MATCH");
        }
    }

    /**
     * 每个字的时间
     */
    private void singleTime() {
        // Only the first run of comma-separated numbers is taken. For "200,300,400" it matches
        // the whole run and adds 200, 300 and 400.
        Pattern p = Pattern.compile("(\\d+,)+\\d*");
        Matcher m = p.matcher(mLine);
        if (m.find()) {
            // The match may end with a comma, as in "200,300,"; split drops the trailing empty
            // string, giving 200 and 300.
            String word = m.group(0);
            String[] worddata = word.split(",");
            for (int i = 0; i < worddata.length; i++) {
                int date = Integer.parseInt(worddata[i]);
                mKscLineInfo.getSignlWordsTime().add(date);
            }

        } else {
            System.out.println("NO MATCH");
        }
    }

    /**
     * 歌词
     */
    private void getWord() {
        Pattern p = Pattern.compile("'[.a-z*A-Z *\\u4e00-\\u9fa5]+");
        Matcher m = p.matcher(mLine);
        if (m.find()) {
            // Spaces and quotes are stripped, then each remaining char becomes one entry: "'ab cd"
            // gives a, b, c, d. The class also admits '.' and '*', so those become entries too.
            String word = m.group(0).replace(" ", "").replace("'", "");
            Log.i("info", "word:" + word);
            for (int i = 0; i < word.length(); i++) {
                String data = String.valueOf(word.charAt(i));
                mKscLineInfo.getWords().add(data);
            }
        } else {
            System.out.println("NO MATCH");
        }
    }

    /**
     * The last part is read as a decimal fraction of a second: "01:03.35" gives
     * (1*60+3)*1000 + 350 = 63350. A string that does not split into exactly three parts gives -1.
     */
    private Integer timeStrParserInteger(String timestr) {

        Integer result = -1;
        timestr = timestr.replace(":", ".");
        timestr = timestr.replace(".", "@");
        String[] timedata = timestr.split("@");
        if (timedata.length == 3) {
            int m = Integer.parseInt(timedata[0]);
            int s = Integer.parseInt(timedata[1]);
            // Padding with "00" and cutting to three digits turns "5" into 500 and "3501" into
            // 350.
            int ms = Integer.parseInt((timedata[2] + "00").substring(0, 3));
            result = (m * 60 + s) * 1000 + ms;
        }

        return result;
    }

    /**
     * Returns the live list, empty until the thread parses its first matching line.
     */
    public List<KscLineInfo> getLyricsList() {
        return mLyricsList;
    }
}

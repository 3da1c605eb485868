/*
 * Keeps one KscParser per lyric JSON string and exposes the parsed data to JavaScript. getParser
 * returns the cached parser for an identical string, or builds and stores a new one, so
 * GradeManager and the page share the same parser. getKscJson waits one second after obtaining the
 * parser, then serializes only the lines that carry pitch data into one JSON object.
 */
package com.torrono.ott.lib.grade;

import android.util.Log;
import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KscManage {

    public static final String TAG = "KscManage";
    /**
     * Keyed by the full JSON string; the code here only adds entries and never removes them.
     */
    private static Map<String, KscParser> kscParserMap = new HashMap<>();

    /**
     * 获取解析器并缓存
     * @param jsonStr
     * @return
     */
    public static KscParser getParser(String jsonStr) {
        KscParser parser;
        if (kscParserMap.containsKey(jsonStr)) {
            parser = kscParserMap.get(jsonStr);
        } else {
            parser = new KscParser(jsonStr);
            kscParserMap.put(jsonStr, parser);
        }
        return parser;
    }

    /**
     * 将ksc数据返回给js
     * @param jsonStr
     * @return
     */
    @JavascriptInterface
    public static String getKscJson(String jsonStr) {
        // The calling thread sleeps one second before the parser's lists are read.
        KscParser kscParser = getParser(jsonStr);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        JSONObject jb = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {
            // resultCode is set to 0 unconditionally.
            jb.put("resultCode", 0);
            jb.put("key", kscParser.getKey());
            boolean isFirst = true;
            int len = kscParser.getLyricsList().size();
            int offset = kscParser.getOffset();
            Log.i(TAG, "offset: " + offset);
            for (int index = 0; index < len; index++) {
                KscLineInfo info = kscParser.getLyricsList().get(index);
                if (info.getPitchs().size() == 0) {
                    continue;
                }
                // beginTime is the start of the first line that has pitches, not of the first line
                // overall.
                if (isFirst) {
                    jb.put("beginTime", info.getStarTime());
                    isFirst = false;
                }

                JSONArray line = new JSONArray();
                JSONObject ws = new JSONObject();
                int startTime, endTime, note, time, countTime = 0;
                String word;
                startTime = info.getStarTime();
                endTime = info.getEndTime();
                // A mismatch between word and pitch counts is only logged; missing pitches become
                // note 0 below.
                if (info.getWords().size() != info.getPitchs().size()) {
                    Log.w(TAG, " getKscJson: " + index);
                }
                for (int i = 0; i < info.getWords().size(); i++) {
                    word = info.getWords().get(i);
                    time = info.getSingleWordsTime().get(i);
                    note = 0;
                    if (i > info.getPitchs().size() - 1) {
                        Log.w(TAG, " index: " + index);
                    } else {
                        // Note 0 stands for both the getPitchX marker and a missing pitch. Real
                        // notes are shifted by the parser offset.
                        if (info.getPitchs().get(i) == kscParser.getPitchX()) {
                            note = 0;
                        } else {
                            note = info.getPitchs().get(i) + offset;
                        }
                    }

                    JSONObject wordobj = new JSONObject();
                    wordobj.put("w", word);
                    wordobj.put("d", time);
                    wordobj.put("h", note);
                    line.put(wordobj);

                    countTime += time;
                }
                ws.put("ws", line);
                ws.put("o", startTime);
                // The line's d is the sum of its word durations, which can differ from endTime
                // minus startTime.
                ws.put("d", countTime);
                ws.put("sex", info.getSex());
                String nextSt = "";
                if (index == kscParser.getLyricsList().size() - 1) {
                } else {
                    // nextSt comes from the next line in the full list, even when that line has no
                    // pitches and is itself skipped. The last line gets an empty string.
                    nextSt = kscParser.getLyricsList().get(index + 1).getSentence();
                }
                ws.put("nextSt", nextSt);
                jsonArray.put(ws);
            }
            jb.put("songWords", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jb.toString();
    }
}

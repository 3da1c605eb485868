/*
 * Caches one KscParser per URL so each lyric file is parsed once, and serializes a parsed file to
 * JSON for a WebView JavaScript caller. The output carries resultCode, key, beginTime and
 * songWords. Each entry in songWords holds ws, a list of {w, d, h} words, plus o (start), d
 * (summed durations), sex and nextSt (the following line's text).
 */
package ott.torrono.com.ott.lib.media.interfaces.grade;

import android.util.Log;
import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KscManage {

    /**
     * Static, so the cache is shared by GradeManager and getKscJson. The shown code only adds
     * entries.
     */
    private static Map<String, KscParser> kscParserMap = new HashMap<String, KscParser>();

    public static KscParser getParser(String url) {
        KscParser kscParser;
        // A repeated URL returns the same parser instance, even if it is still parsing.
        if (kscParserMap.containsKey(url)) {
            kscParser = kscParserMap.get(url);
        } else {
            kscParser = new KscParser(url);
            kscParserMap.put(url, kscParser);
        }
        return kscParser;
    }

    /**
     * Blocks until the parser finishes; an interrupt is logged and the current state is
     * serialized.
     */
    @JavascriptInterface
    public static String getKscJson(String url) {
        KscParser kscParser = getParser(url);
        // 等待ksc解析完成
        try {
            kscParser.awaitParsed();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        JSONObject jb = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            // resultCode is 0 whatever the parse produced.
            jb.put("resultCode", 0);
            jb.put("key", kscParser.getKey());
            boolean isFirst = true;
            int size = kscParser.getLyricsList().size();
            int offset = kscParser.getOffset();
            Log.i("KscManage", "offset: " + offset);
            for (int i = 0; i < size; i++) {
                KscLineInfo item = kscParser.getLyricsList().get(i);
                //如果该item的音高列表为零，则没有音高数据，直接进行下一个item的解析。
                if(item.getPitchs().size()==0){
                    continue;
                }
                if (isFirst) {
                    // beginTime is the start of the first line that has pitches, not of the first
                    // line.
                    jb.put("beginTime", item.getStarTime());
                    isFirst = false;
                }
                JSONArray line = new JSONArray();
                JSONObject ws = new JSONObject();
                int startTime = item.getStarTime();//开始时间
                int endTime = item.getEndTime();
                int countTime = 0;
                if(item.getWords().size()!=item.getPitchs().size()){
                    Log.w("KscManage"," getKscJson: "+i );
                }
                int size2 =  item.getWords().size();
                for (int j = 0; j < size2; j++) {
                    String w = item.getWords().get(j);
                    int d = item.getSignlWordsTime().get(j);
                    int h = 0;
                    // Words beyond the pitch list are written with h 0.
                    if (j>item.getPitchs().size()-1){
                        Log.w("KscManage"," index: "+i );
                    }else {
                        // Silent notes become 0; other notes are shifted, so pitch 60 with offset
                        // -2 gives 58.
                        if (item.getPitchs().get(j) == kscParser.getPitchX()) {   //若为静音则赋值为0
                            h = 0;
                        } else {
                            h = item.getPitchs().get(j) + offset;
                        }
                    }
                    JSONObject object2 = new JSONObject();
                    object2.put("w", w);
                    object2.put("d", d);
                    object2.put("h", h);
                    line.put(object2);
                    // The line's d is the sum of word durations and can differ from endTime minus
                    // startTime.
                    countTime += d;
                }

                ws.put("ws", line);
                ws.put("o", startTime);
                ws.put("d", countTime);
                ws.put("sex",item.getSex());
                String nextSt;//下一句歌词，最后一句为空字符串
                // Only the very last line gets an empty nextSt.
                if(i==kscParser.getLyricsList().size()-1){
                    nextSt = "";
                }else {
                    nextSt = kscParser.getLyricsList().get(i+1).getSentence();
                }
                ws.put("nextSt",nextSt);
                jsonArray.put(ws);

            }
            jb.put("songWords", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jb.toString();
    }

}

/*
 * Loads lyric text for one song from a URL or a bundled asset and keeps the resulting LyricParser
 * for line and timing queries. load picks the source, parseNetwork or parseAsset fetch the text,
 * and parseContent chooses a parser by source, parses and stores it; each outcome reaches the
 * ParseCallback through notifyFinish or notifyError. The cancelled flag silences those callbacks
 * and stops asset reading, and until a parse succeeds most getters fall back to 0, null or an
 * empty list.
 */
package com.torrono.tv.lib.ksc;

import android.text.TextUtils;

import app.core.log.Logger;
import app.util.StringUtils;
import app.lyric.bean.LyricLine;
import app.lyric.parser.KaraokeParser;
import app.lyric.parser.LrcParser;
import app.lyric.parser.LyricParser;
import app.lyric.parser.ParseCallback;
import app.net.HttpManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.List;

public class KscParser {
    public String url = null;
    /**
     * Written on the network callback thread and read by the getters, hence volatile; replaced
     * only after a successful parse, so a failed parse keeps the previous one.
     */
    public volatile LyricParser parser = null;
    /**
     * Once set, nothing resets it: callbacks stop reaching the listener and readAsset stops
     * reading.
     */
    public boolean cancelled = false;
    public ParseCallback listener = null;
    // 歌词来源
    public KscSourceEnum source;
    // 自定义的偏移值
    public int offset = -6;
    // 总时长
    public int duration = 0;

    // 最近一次设置偏移值的时间
    public long lastSyncTime;

    public KscParser(String url, KscSourceEnum sourceEnum, ParseCallback listener){
        this.url = url;
        this.source = sourceEnum;
        this.listener = listener;
    }

    /**
     * Null for a negative index or before parsing; other indexes go straight to the parser.
     */
    public LyricLine getLine(int wrapIndex) {
        if (parser != null && wrapIndex >= 0) {
            return parser.getLine(wrapIndex);
        }
        return null;
    }

    public Integer getLineStartTime(int wrapIndex) {
        LyricLine wl = getLine(wrapIndex);
        if (wl == null) return null;
        return wl.getStartTime();
    }

    public Integer getLineEndTime(int wrapIndex) {
        LyricLine wl = getLine(wrapIndex);
        if (wl == null) return null;
        return wl.getEndTime();
    }

    public List<LyricLine> getLines() {
        return parser == null ? Collections.emptyList() : parser.getLines();
    }

    public int getLineCount() {
        return getLines().size();
    }

    /**
     * True while nothing is parsed, otherwise whatever the parser reports from isTimed.
     */
    public boolean isValid() {
        return parser == null || parser.isTimed();
    }

    public boolean isEmpty2() {
        return parser == null || parser.isEmpty();
    }

    /**
     * This and the next three getters forward to the parser's getLineCount, getStartTime,
     * getEndTime and toLyricString, giving 0 or null before a parse completes.
     */
    public int getWordCount() {
        return parser == null ? 0 : parser.getLineCount();
    }

    //歌曲总时长
    public int getTotalDuration() {
        return parser == null ? 0 : parser.getStartTime();
    }

    public int getSentenceCount() {
        return parser == null ? 0 : parser.getEndTime();
    }

    public String getTitle() {
        return parser == null ? null : parser.toLyricString();
    }

    /**
     * Stamps the wall-clock time for isFresh; this offset is not passed to the parser here.
     */
    public void setOffset(int offset) {
        this.offset = offset;
        this.lastSyncTime = System.currentTimeMillis();
    }

    public int getOffset() {
        return this.offset;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Null, empty and the literal text null in any letter case all count as no URL.
     */
    public final boolean isUrlInvalid(String url) {
        return TextUtils.isEmpty(url) || TextUtils.equals("null", url.toLowerCase());
    }

    public void load() {
        //数据源为空的情况下
        if (isUrlInvalid(url)) {
            notifyError(new Exception("ksc url is null !"));
            return;
        }
        //已添加到列表的情况下
        if (!getLines().isEmpty()) {
            notifyFinish();
            return;
        }
        Logger.debug("Parser", "parse url : " + url);
        // Any URL containing http goes to the network; anything else, such as song.ksc, is read
        // from the assets folder on the classpath.
        if (url.contains("http")) {
            parseNetwork(url);
        } else {
            parseAsset(url);
        }
    }

    public final String readAsset(String fileName) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {

            // A missing asset makes the reader constructor throw; the exception is only printed
            // and the empty result is later rejected by parseContent.
            reader = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/assets/" + fileName)));
            String line;
            // Each line is re-terminated with a newline; cancelling mid-read returns the text read
            // so far.
            while ((line = reader.readLine()) != null && !cancelled) {
                sb.append(line).append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Blank input throws to the caller, while failures inside the chosen parser go to notifyError
     * instead.
     */
    public final void parseContent(String response) throws Exception {
        String str = StringUtils.nullToEmpty(response).trim();
        if (TextUtils.isEmpty(str)) {
            throw new Exception("parseKsc response is null or empty");
        }
        LyricParser newParser;
        // KSC_SOURCE_MI_GU and KSC_SOURCE_WANG_YI use LrcParser; KSC_SOURCE_LU_TONG and anything
        // else use KaraokeParser.
        switch (source) {
            case KSC_SOURCE_MI_GU:
            case KSC_SOURCE_WANG_YI:
                newParser = new LrcParser();
                break;
            case KSC_SOURCE_LU_TONG:
            default:
                newParser = new KaraokeParser();
                break;
        }
        try {
            //设置ksc解析偏移值
            newParser.setOffset(this.duration);
            Logger.debug("Parser", "parseKsc,duration:" + this.duration);
            newParser.parse(str);
            parser = newParser;
            notifyFinish();
        } catch (Exception e) {
            notifyError(e);
        }
    }

    public final void parseAsset(String fileName) {
        try {
            String response = readAsset(fileName);
            parseContent(response);
        } catch (Exception e) {
            notifyError(e);
        }
    }

    public final void parseNetwork(String url) {
        Logger.info("Parser", String.format("parseLrcFromNetwork: netUrl = [%s] ," +
                " kscSource = [%s]", url, source));
        // With no shared HTTP client the listener gets onError with a null exception.
        if (HttpManager.getHttpClient() == null) {
            notifyError(null);
            return;
        }
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        // Asynchronous: load returns at once and the callbacks run later on an OkHttp thread, so
        // the listener may be called off the caller's thread.
        HttpManager.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                reportParseError(KscParser.this, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String content = response.body().string();
                    parseBody(KscParser.this, content);
                    response.body().close();
                } catch (Exception e) {
                    reportParseError(KscParser.this, e);
                }
            }
        });
    }

    public static void reportParseError(KscParser parser, Exception e) {
        parser.notifyError(e);
    }

    public static void parseBody(KscParser parser, String response) throws Exception {
        parser.parseContent(response);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Returns the parser's getType value, or 0 before parsing; it does not read the duration
     * field.
     */
    public int getDuration() {
        return parser == null ? 0 : parser.getType();
    }

    /**
     * True if setOffset ran less than diff milliseconds ago; before any setOffset lastSyncTime is
     * 0, so this is false for any realistic diff.
     */
    public boolean isFresh(int diff){
        return System.currentTimeMillis() - lastSyncTime < diff;
    }

    public final void notifyError(Exception e) {
        // Empties the parsed lines so none remain visible after an error; this runs even when
        // cancelled.
        if (getLines() != null) getLines().clear();
        if (listener != null && !cancelled) {
            listener.onError(e);
        }
    }

    public final void notifyFinish() {
        if (listener != null && !cancelled) {
            listener.onFinish();
        }
    }

    /**
     * 歌词来源
     */
    public enum KscSourceEnum {
        KSC_SOURCE_LU_TONG,
        KSC_SOURCE_MI_GU,
        KSC_SOURCE_WANG_YI,
    }
}

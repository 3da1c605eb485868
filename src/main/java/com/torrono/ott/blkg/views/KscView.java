/*
 * Loads karaoke lyric files from an HTTP URL or a bundled asset and draws them as a vertically
 * scrolling list, with the line now being sung enlarged and highlighted. Parser reads the source
 * line by line and decrypts lines that lack the karaoke marker. It turns each "karaoke.add" entry
 * into a LineInfo holding times, words, pitches and a StaticLayout. When parsing finishes, the
 * ParseCallback sets totalLine and the song times. kscRunnable polls the KscMediaAgent position
 * through kscHandler, advances lineIndex as line end times pass, and calls scrollToLine, which
 * animates heightOffset toward the offset from getOffset; onDraw then shifts the canvas by
 * heightOffset and stacks the layouts. starKscDraw only parses and starts polling once onLayout
 * has run, and stopKscDraw cancels the parser and resets that state.
 */
package com.torrono.ott.blkg.views;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.utils.AESUtil;
import app.util.StringUtils;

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

public class KscView extends View {

    private final static String TAG = "KscView";
    private int dividerHeight;//记录分割线高度
    private int drawPadding = 0;//每行文字左侧padding
    private int curTextSize;//当前歌词
    private int curTextColor;//当前歌词颜色
    private int normalTextSize;//当前歌词上下歌词
    private int normalTextColor;//当前歌词上下歌词颜色
    /**
     * Scroll animation length in milliseconds, used as the ValueAnimator duration each time
     * kscRunnable moves to a new line.
     */
    private long scrollAnimTime;//歌词滚动动画时间
    private TextPaint paint;//文字的画笔
    private Layout.Alignment align;
    private ValueAnimator mAnimator;//滚动的动画效果
    private int songStartTime;//开始时间毫秒
    private int songEndTime;//结束时间毫秒
    /**
     * Cached by getCurTextHeight once it is positive, so later changes to curTextSize or the view
     * width do not re-measure it.
     */
    private float curTextHeight;//当前歌词高度
    /**
     * -1 means no line is highlighted yet; kscRunnable moves it to 0 once the media position
     * passes the first line's start time.
     */
    private int lineIndex;//当前行数
    private float heightOffset;//画布移动偏移
    private Parser parser;
    /**
     * A network parse hands its finish over to the UI thread, so totalLine and the song times are
     * set there. The scroll to line 0 is posted to the UI thread, and only when a media agent and
     * activity are set.
     */
    private ParseCallback parseCallback = new ParseCallback() {

        @Override
        public void onFinish() {
            // The list must hold at least one line here, because get(0) and get(totalLine - 1)
            // throw on an empty list.
            totalLine = parser.lyricsList.size();
            songStartTime = parser.lyricsList.get(0).starTime;
            songEndTime = parser.lyricsList.get(totalLine - 1).endTime;

            // Runs after the song times are set, so KscCallback.onParseFinish can already read
            // getSongStartTime and getSongEndTime.
            callbackFinish();
            if (getVisibility() == VISIBLE) {
                if (kscMediaAgent != null && activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            scrollToLine(0, 0);
                        }
                    });
                }
            }

        }

        @Override
        public void onError(Exception exception) {
            callbackError(exception);
        }
    };

    public KscCallback kscCallback;
    /**
     * Bound to the looper of the thread that builds the view; it runs kscRunnable and receives the
     * finish posted by a network parse.
     */
    private Handler kscHandler;
    private int totalLine;//总行数
    private Activity activity;
    /**
     * Set by the first onLayout and never cleared; until then starKscDraw stores its arguments but
     * neither parses nor polls.
     */
    private boolean layouted;
    private KscMediaAgent kscMediaAgent;


    public KscView(Context context) {
        super(context);
        kscHandler = new Handler();
        paint = new TextPaint();
        paint.setAntiAlias(true);
        // Starts with no highlighted line, the same state stopKscDraw and resetKscDraw restore.
        lineIndex = -1;
        dividerHeight = (int) getResources().getDimension(R.dimen.px20);
        curTextSize = (int) getResources().getDimension(R.dimen.px36);
        curTextColor = Color.parseColor("#FADA2E");
        normalTextSize = (int) getResources().getDimension(R.dimen.px26);
        normalTextColor = Color.parseColor("#ffffff");
        // ParserLyricsLine builds every StaticLayout with this same paint, and onDraw restyles it
        // before each line is drawn.
        paint.setTextSize(normalTextSize);
        scrollAnimTime = 800;
        align = Layout.Alignment.ALIGN_NORMAL;
    }

    /**
     * Sets the same defaults as the one-argument constructor; the attributes are only passed to
     * View, not read into these fields.
     */
    public KscView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        kscHandler = new Handler();
        paint = new TextPaint();
        paint.setAntiAlias(true);
        lineIndex = -1;
        dividerHeight = (int) getResources().getDimension(R.dimen.px20);
        curTextSize = (int) getResources().getDimension(R.dimen.px36);
        curTextColor = Color.parseColor("#FADA2E");
        normalTextSize = (int) getResources().getDimension(R.dimen.px26);
        normalTextColor = Color.parseColor("#ffffff");
        paint.setTextSize(normalTextSize);
        scrollAnimTime = 800;
        align = Layout.Alignment.ALIGN_NORMAL;
    }

    /**
     * Same defaults as the other constructors; defStyleAttr only reaches the View superclass.
     */
    public KscView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        kscHandler = new Handler();
        paint = new TextPaint();
        paint.setAntiAlias(true);
        lineIndex = -1;
        dividerHeight = (int) getResources().getDimension(R.dimen.px20);
        curTextSize = (int) getResources().getDimension(R.dimen.px36);
        curTextColor = Color.parseColor("#FADA2E");
        normalTextSize = (int) getResources().getDimension(R.dimen.px26);
        normalTextColor = Color.parseColor("#ffffff");
        paint.setTextSize(normalTextSize);
        scrollAnimTime = 800;
        align = Layout.Alignment.ALIGN_NORMAL;
    }

    /**
     * Parses without drawing: no media agent is set and kscRunnable is not posted, so a finished
     * parse only fills the times and notifies kscCallback. A null kscCallback is rejected with an
     * error.
     */
    public void startParse(Activity context, String kscurl, KscCallback kscCallback) {
        Log.i(TAG, "startParse in");
        this.activity = context;
        this.kscCallback = kscCallback;
        if (StringUtils.isEmpty(kscurl)) {
            callbackError(new Exception("init error !"));
            return;
        }
        if (kscCallback != null) {
            // For an http URL parse() returns at once and the work runs on a new thread; for an
            // asset path it runs on this thread, so onFinish can fire before parse() returns.
            parser = new Parser(kscurl, parseCallback);
            parser.parse();
        } else {
            callbackError(new Exception("init error !"));
        }
    }

    /**
     * Parses the lyrics and starts line tracking against mKscMediaAgent. If the view has not been
     * laid out yet, only the fields are stored and nothing in onLayout starts the parse later.
     */
    public void starKscDraw(Activity context, String kscurl, KscMediaAgent mKscMediaAgent, KscCallback kscCallback) {
        Log.i(TAG, "starKscDraw in");
        this.activity = context;
        this.kscCallback = kscCallback;
        if (StringUtils.isEmpty(kscurl) || mKscMediaAgent == null || kscCallback == null) {
            callbackError(new Exception("init error !"));
            return;
        }
        this.kscMediaAgent = mKscMediaAgent;
        if (layouted) {
            heightOffset = getKscHeight() / 2;
            // Cancels any earlier parser and removes a pending kscRunnable, so only one polling
            // loop and one parse are active.
            stopKscDraw();
            parser = new Parser(kscurl, parseCallback);
            parser.parse();
            // kscRunnable reposts itself every 150 ms while totalLine is still 0, so it simply
            // waits for the parse to finish.
            kscHandler.postDelayed(kscRunnable, 100);
        }
    }

    /**
     * Cancelling only sets the parser's flag: a network thread stops at its next line read, and
     * its finish or error callbacks are skipped. With totalLine at 0 and parser null, onDraw draws
     * no lines.
     */
    public void stopKscDraw() {
        if (parser != null) {
            parser.cancel();
        }
        kscHandler.removeCallbacks(kscRunnable);
        lineIndex = -1;
        totalLine = 0;
        songStartTime = 0;
        songEndTime = 0;
        parser = null;
    }

    public void resetKscDraw() {
        lineIndex = -1;
        if (kscMediaAgent != null) {
            if (getVisibility() == VISIBLE) {
                scrollToLine(0, 500);
            }
        }
    }

    /**
     * Like the other setters, this only stores the value and does not call invalidate; the change
     * shows on the next draw.
     */
    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setDrawPadding(int drawPadding) {
        this.drawPadding = drawPadding;
    }

    /**
     * Read by onDraw for the highlighted line, but getCurTextHeight keeps its first measured
     * height, so scroll offsets still use the old size.
     */
    public void setCurTextSize(int curTextSize) {
        this.curTextSize = curTextSize;
    }

    public void setCurTextColor(int curTextColor) {
        this.curTextColor = curTextColor;
    }

    /**
     * Affects how lines are drawn, but the StaticLayouts built during parsing keep the line breaks
     * they were measured with.
     */
    public void setNormalTextSize(int normalTextSize) {
        this.normalTextSize = normalTextSize;
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    public void setScrollAnimTime(long scrollAnimTime) {
        this.scrollAnimTime = scrollAnimTime;
    }

    /**
     * Only StaticLayouts built after this call use the new alignment; lines already parsed keep
     * theirs.
     */
    public void setAlign(Layout.Alignment align) {
        this.align = align;
    }

    /**
     * Start of the first lyric line in milliseconds; 0 before a parse finishes and after
     * stopKscDraw.
     */
    public int getSongStartTime() {
        return songStartTime;
    }

    /**
     * End of the last lyric line in milliseconds, reset to 0 by stopKscDraw.
     */
    public int getSongEndTime() {
        return songEndTime;
    }

    /**
     * Animates heightOffset from its current value to getOffset(lineNo) with an
     * accelerate-decelerate curve, invalidating on every frame; a duration of 0 jumps at once.
     */
    private void scrollToLine(final int lineNo, final long duration) {
        final float lineOffset = getOffset(lineNo);
        Log.i(TAG, "lineOffset : " + lineOffset + " offset : " + heightOffset);
        // end() snaps a running animator to its final value, so the new animation starts from
        // where the previous scroll was heading, not from a midway point.
        endAnimation();
        mAnimator = ValueAnimator.ofFloat(heightOffset, lineOffset);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                heightOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    private void endAnimation() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.end();
        }
    }

    /**
     * Returns the heightOffset that puts the given line in the centre, and caches it in
     * LineInfo.offset. Each later line's value comes from the previous line's stored offset, so
     * lines must be reached in order, as kscRunnable does one step at a time.
     */
    private float getOffset(int lineIndex) {
        //计算并缓存该行的偏移量
        float lineOffset;
        if (parser != null && parser.lyricsList != null && parser.lyricsList.size() > 0) {
            // Called here to make sure curTextHeight is measured before any offset is derived from
            // it.
            getCurTextHeight();
            // kscRunnable can push lineIndex to totalLine after the last line ends; clamping keeps
            // the scroll target on the last line.
            if (lineIndex >= parser.lyricsList.size()) {
                lineIndex = parser.lyricsList.size() - 1;
            }
            if (lineIndex == 0) {
                lineOffset = getKscHeight() / 2 - getCurTextHeight() / 2;
                parser.lyricsList.get(lineIndex).offset = lineOffset;
                Log.i(TAG, "getOffset lineOffset 0 : " + parser.lyricsList.get(lineIndex).offset + " : line : " + getKscHeight() / 2);
            } else {
                // A stored 0 means not computed yet; example: previous offset 276, previous height
                // 34 and divider 20 give 276 - 34 - 20 = 222.
                if (parser.lyricsList.get(lineIndex).offset == 0) {
                    Log.i(TAG, "getOffset lineOffset 1 : " + parser.lyricsList.get(lineIndex - 1).offset + " line : " + parser.lyricsList.get(lineIndex - 1).getHeight());
                    lineOffset = parser.lyricsList.get(lineIndex - 1).offset - parser.lyricsList.get(lineIndex - 1).getHeight() - dividerHeight;
                    parser.lyricsList.get(lineIndex).offset = lineOffset;
                }
            }
            Log.i(TAG, "getOffset lineOffset 2 : " + parser.lyricsList.get(lineIndex).offset + " line : " + lineIndex);
            return parser.lyricsList.get(lineIndex).offset;
        } else {
            // With no parsed lines, the offset simply centres the canvas origin vertically.
            return getKscHeight() / 2;
        }
    }

    /**
     * Measures a bold one-line StaticLayout of sample text at curTextSize across the content
     * width, and keeps the result once it is above 0.
     */
    private float getCurTextHeight() {
        if (curTextHeight > 0) {
            return curTextHeight;
        } else {
            TextPaint tex = new TextPaint();
            tex.setFakeBoldText(true);
            tex.setTextSize(curTextSize);
            StaticLayout staticLayout = new StaticLayout("test", tex, getKscWidth(), align, 1.0f, 0.0f, false);
            curTextHeight = staticLayout.getHeight();
        }
        return curTextHeight;
    }

    /**
     * Marks the view as laid out; on a size change, a parser whose list is still empty gets
     * heightOffset re-centred for the new height.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layouted = true;
        if (changed) {
            if (parser != null && parser.lyricsList.size() <= 0 && getWidth() != 0) {
                heightOffset = getKscHeight() / 2;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (parser != null) {
            canvas.translate(0, heightOffset);//将位置移动画纸的坐标高度
            float ännn = 0;
            // Only lines of a finished parse are drawn: totalLine stays 0 while the worker thread
            // still fills the list and builds layouts with the shared paint.
            for (int i = 0; i < totalLine; i++) {
                // The layouts were built with this same paint, so restyling it here changes the
                // size, colour and weight of the line being drawn.
                if (i == lineIndex) {
                    paint.setTextSize(curTextSize);
                    paint.setColor(curTextColor);
                    paint.setFakeBoldText(true);
                } else {
                    paint.setTextSize(normalTextSize);
                    paint.setColor(normalTextColor);
                    paint.setFakeBoldText(false);
                }
                if (i > 0) {
                    if (lineIndex == -1) {
                        // 计算每一行的高度
                        float nnn = parser.lyricsList.get(i - 1).getHeight();
                        ännn += nnn;
                    } else {
                        // The highlighted line gets extra room equal to half the difference
                        // between the highlighted height and the previous line's height. Example:
                        // previous height 34, highlighted 48, divider 20 gives 34 + 7 + 20 = 61.
                        if (i == lineIndex) {
                            float nnn = parser.lyricsList.get(i - 1).getHeight();
                            float ann = getCurTextHeight();
                            float znn = ann - parser.lyricsList.get(i - 1).getHeight();
                            ännn += nnn + znn / 2;
                        } else {
                            // 计算每一行的高度
                            float nnn = parser.lyricsList.get(i - 1).getHeight();
                            ännn += nnn;
                        }
                    }

                    ännn += dividerHeight;
                }
                //在画布上画文字
                drawText(canvas, parser.lyricsList.get(i).staticLayout, ännn);
            }
        }
    }

    /**
     * Centres the layout vertically on Offsety and shifts it right by drawPadding. save and
     * restore keep this translation from building up across lines.
     */
    private void drawText(Canvas canvas, StaticLayout layout, float Offsety) {
        canvas.save();
        //坐标系移动到需要开始绘制的位置
        canvas.translate(drawPadding, Offsety - layout.getHeight() / 2);
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * Zero or less before layout, and parse-time StaticLayouts take whatever width this returns at
     * that moment.
     */
    private int getKscWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight(); //去掉左右的padding值
    }

    private int getKscHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom(); //去掉上下padding值
    }

    /**
     * Parser calls these after a network parse: onFinish through kscHandler, onError directly from
     * the worker thread. After a local parse it calls them on the caller's thread.
     */
    public interface ParseCallback {

        void onError(Exception exception);

        /**
         * 解析完成回调
         */
        void onFinish();
    }

    private void callbackFinish() {
        if (kscCallback != null) {
            kscCallback.onParseFinish();
        }
    }

    /**
     * stopKscDraw runs first, so after any error no lines are drawn and polling stops. A network
     * failure reaches kscCallback.onError on the parser's worker thread.
     */
    private void callbackError(Exception exception) {
        stopKscDraw();
        if (parser != null) {
            parser.lyricsList.clear();
        }
        if (kscCallback != null) {
            kscCallback.onError(exception);
        }
    }

    /**
     * Parse state is kept in the fields line, lineInfo and key, which the helper methods read, so
     * each helper works on whatever text line holds when it is called.
     */
    class Parser {

        public String url;
        /**
         * Checked before each line read and before any callback, so a cancelled parse reports
         * nothing.
         */
        public boolean cancel;
        //解析出的歌词行
        public List<LineInfo> lyricsList = new ArrayList<>();
        /**
         * Set by a "karaoke.key" line; only lines parsed after a key has been seen get pitch data.
         */
        public String key = null;
        //音高修正偏移
        public int offset = 0;
        private LineInfo lineInfo = null;
        private String line = null;
        private ParseCallback parseCallback;//回调接口
        /**
         * Pitch value stored for an x or X mark; revisePitch ignores it, and getPitch stops
         * reading a line's pitches at any value above it.
         */
        public final int PITCH_X = 50;

        /**
         * @param url 歌词地址
         */
        public Parser(String url, ParseCallback parseCallback) {
            this.url = url;
            this.parseCallback = parseCallback;
        }

        /**
         * Rejects an empty URL. When lyricsList already has entries it reports finish again
         * without reading. A URL containing "http" goes to the network reader, anything else to
         * the asset reader.
         */
        public void parse() {
            if (TextUtils.isEmpty(url)) {
                callParseError(new Exception("ksc url is null !"));
                return;
            }

            if (lyricsList.size() > 0) {
                callParseFinish();
                return;
            }

            Log.i(TAG, "parse url : " + url);
            if (url.contains("http")) {
                netUrlParser(url);
            } else {
                localUrlParser(url);
            }
        }

        public void cancel() {
            cancel = true;
        }

        /**
         * Reads the file with a GET on a new thread, with a 5000 ms connect timeout and UTF-8
         * text, and builds lyricsList on that thread.
         */
        private void netUrlParser(final String kscurl) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection Url = null;
                    try {
                        URL url = new URL(kscurl);
                        Url = (HttpURLConnection) url.openConnection();
                        //设置请求的方法为"GET"，区别于POST
                        Url.setRequestMethod("GET");
                        //设置超时
                        Url.setConnectTimeout(5000);
                        //从服务器中获得数据，方法 connect()--:与服务器建立通信连接
                        InputStream in = Url.getInputStream();

                        InputStreamReader isr = new InputStreamReader(in, "UTF-8");
                        //读取输入流里面的文本一行
                        BufferedReader br = new BufferedReader(isr);
                        while ((line = br.readLine()) != null) {
                            if (cancel) {
                                break;
                            }
                            // Non-blank lines without the karaoke marker are decrypted with
                            // AESUtil and a fixed key, and each newline-separated piece of the
                            // plain text is handled like a plain line. Lines with the marker are
                            // parsed directly, and blank lines are skipped.
                            if (!line.contains("karaoke") && !line.trim().isEmpty()) {//如果读到的不是含有karaoke字样并且不为空
                                String lineAES = AESUtil.aesDecrypt(line, "YOUR_AES_KEY");//解密
                                for (String s : lineAES.split("\n")) {
                                    line = s;
                                    if (line.contains("karaoke.add")) {
                                        ParserLyricsLine();
                                    } else if (line.contains("karaoke.key")) {
                                        ParserKey();
                                    }
                                    // Cleared after each piece because the helpers read the shared
                                    // line field.
                                    line = null;
                                }
                            } else if (line.contains("karaoke")) {//含有karaoke字样
                                if (line.contains("karaoke.add")) {
                                    ParserLyricsLine();
                                } else if (line.contains("karaoke.key")) {
                                    ParserKey();
                                }
                            }
                            line = null;
                        }
                        in.close();
                        br.close();
                        // The pitch revision needs every line parsed, so it runs only after the
                        // read loop ends.
                        offset = revisePitch();
                        //解析完成后回调，交给UI线程
                        kscHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callParseFinish();
                            }
                        });
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        callParseError(e);
                    } catch (IOException e) {
                        e.printStackTrace();
                        callParseError(e);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callParseError(e);
                    }

                    // Runs after both success and failure, so the connection is released either
                    // way.
                    if (Url != null) {
                        Url.disconnect();
                    }
                }
            }).start();
        }

        /**
         * Loads the file as a classpath resource under /assets/ on the calling thread, using the
         * default charset. A missing resource gives a null stream, which makes the reader
         * constructor throw, and that ends in callParseError.
         */
        private void localUrlParser(String url) {
            InputStreamReader ism = null;
            try {
                ism = new InputStreamReader(getClass().getResourceAsStream("/assets/" + url));
                BufferedReader bfr = new BufferedReader(ism);
                while ((line = bfr.readLine()) != null) {
                    if (cancel) {
                        break;
                    }
                    Log.i("info", "line:" + line);
                    if (!line.contains("karaoke") && !line.trim().isEmpty()) {//如果读到的不是含有karaoke字样并且不为空
                        String lineAES = AESUtil.aesDecrypt(line, "YOUR_AES_KEY");//解密
                        for (String s : lineAES.split("\n")) {
                            line = s;
                            if (line.contains("karaoke.add")) {
                                ParserLyricsLine();
                            } else if (line.contains("karaoke.key")) {
                                ParserKey();
                            }
                            line = null;
                        }

                    } else if (line.contains("karaoke")) {//含有karaoke字样
                        if (line.contains("karaoke.add")) {
                            ParserLyricsLine();
                        } else if (line.contains("karaoke.key")) {
                            ParserKey();
                        }
                    }
                    line = null;
                }
                ism.close();
                bfr.close();
                offset = revisePitch();
                // Called synchronously, so the finish callback runs before parse() returns.
                callParseFinish();
            } catch (Exception e) {
                e.printStackTrace();
                callParseError(e);
            } finally {
                if (ism != null) {
                    try {
                        ism.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        /**
         * Keeps the text between the first two single quotes; for karaoke.key('abc'); the split
         * gives ["karaoke.key(", "abc", ");"] and key becomes "abc". A line with no quote throws,
         * which fails the whole parse.
         */
        private void ParserKey() {
            key = line.split("'")[1].trim().replace("'", "");
        }

        /**
         * Skips the singer and song-name header lines. For any other line it reads the times, then
         * the words, then the pitches when a key is known, joins the words into lineWords, and
         * lays them out with the view's paint at the current content width.
         */
        private void ParserLyricsLine() {
            if (line.contains("歌手：") || line.contains("歌名：")) {
                return;
            }
            lineInfo = new LineInfo();
            getTime();//  获取起始时间与结束时间，及每个字的起始时间
            getWord();//获取每个字
            if (key != null)
                getPitch(); //获取每个字的音高
            StringBuffer sb = new StringBuffer();
            for (int j = 0; j < lineInfo.words.size(); j++) {
                sb.append(lineInfo.words.get(j));
            }
            lineInfo.lineWords = sb.toString();
            Log.i(TAG, "width : " + getKscWidth() + " line : " + lineInfo.lineWords);
            lineInfo.staticLayout = new StaticLayout(lineInfo.lineWords, paint, getKscWidth(), align, 1.0f, 0.0f, false);

            lyricsList.add(lineInfo);
        }

        /*——————————————————— Start 获取时间，及获得每个字开始时长 ———————————————————————*/
        private void getTime() {
            // Fills starTime and endTime first, then the per-word timing numbers, all read from
            // the current line.
            beginAndoverTime();//  获取起始时间，及结束时间
            singleTime();//  获取每个字运行的时间
        }

        //  通过正则获取起始时间与结束时间
        private void beginAndoverTime() {
            /*
             * 获得歌词的起始时间和结束时间
             */
            Pattern pattern = Pattern.compile("(\\d+:\\d+.\\d+.\\d+).+\\b(\\d+:\\d+.\\d+.\\d+)");
            // The pattern's first group takes the first time-shaped token and, because .+ is
            // greedy, group 2 takes the last one. For 00:12.345 and 00:15.678 that gives 12345 and
            // 15678 ms. Without a match both stay null, and kscRunnable's comparison then throws
            // and is treated as a passed line.
            Matcher matcher = pattern.matcher(line);
            if (matcher.find()) {
                Integer begin = timeStrParserInteger(matcher.group(1));
                Integer over = timeStrParserInteger(matcher.group(2));
                lineInfo.starTime = begin;
                lineInfo.endTime = over;
            } else {
                System.out.println("NO MATCH");
            }
        }


        //  获取每个字运行的时间
        private void singleTime() {
            /*
             * 获得歌词每个字的起始时间
             */
            Pattern pattern = Pattern.compile("(\\d+,)+(\\d+)");
            // Takes the first run of comma-separated integers on the line, so '300,250,400' adds
            // 300, 250 and 400 to singleWordsTime in order.
            Matcher matcher = pattern.matcher(line);
            if (matcher.find()) {
                String sbtl = matcher.group(0);
                String[] ssbtl = sbtl.split(",");
                for (int i = 0; i < ssbtl.length; i++) {
                    int iii = Integer.parseInt(ssbtl[i]);
                    lineInfo.singleWordsTime.add(iii);
                }
            } else {
                System.out.println("NO MATCH");
            }
        }
        /*——————————————————— End 获取时间，及获得每个字开始时长 ———————————————————————*/
        /*——————————————————— Start 获取歌词每个字 ———————————————————————*/

        private void getWord() {
            // The lyric text is the third field when the line is split on "',". For
            // karaoke.add('00:12.345', '00:15.678', '你好', ...) parts[2] is " '你好", and after the
            // quotes are removed the text is " 你好".
            String[] parts = line.split("',");
            if (parts.length < 3 || parts[2].isEmpty()) {
                System.out.println("NO MATCH");
                return;
            }
            String line_a = parts[2];
            // A doubled quote stands for a literal apostrophe. It is held as '*' so that removing
            // the quotes does not drop it. Splitting into words turns it back into an apostrophe.
            line_a = line_a.replace("''", "*");
            line_a = line_a.replace("'", "");
            // A leading male, female or chorus tag is removed in both its ASCII and full-width
            // colon forms, and recorded in sex.
            if (line_a.trim().startsWith("(男")) {
                line_a = line_a.replace("(男:)", "");
                line_a = line_a.replace("(男：)", "");
                lineInfo.sex = "男";
            } else if (line_a.trim().startsWith("(女")) {
                line_a = line_a.replace("(女:)", "");
                line_a = line_a.replace("(女：)", "");
                lineInfo.sex = "女";
            } else if (line_a.trim().startsWith("(合")) {
                line_a = line_a.replace("(合:)", "");
                line_a = line_a.replace("(合：)", "");
                lineInfo.sex = "合";
            }
            // sentence keeps spaces but drops the square brackets, while words are split from the
            // text with its spaces removed.
            lineInfo.sentence = line_a.replace("[", "").replace("]", "");
            String lineTmp = line_a.replace(" ", "");
            // Without brackets each character is its own word, so "你好" gives ["你", "好"].
            if (!lineTmp.contains("[") && !lineTmp.contains("]")) {
                char[] chars = lineTmp.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    lineInfo.words.add(String.valueOf(chars[i]).replace("*", "'"));
                }
            } else {
                extractBracketStr(lineTmp);//带括号的需要进行特殊处理
            }

        }

        /**
         * Each outermost bracketed group becomes one word, and each character outside brackets
         * becomes its own word, both padded with one space on each side. "[Hello]你" gives [" Hello
         * ", " 你 "]. An unmatched ']' drives deep below zero, and then no further characters are
         * added.
         */
        private void extractBracketStr(String lineTmp) {
            int statPosition = 0;
            int deep = 0;
            for (int i = 0; i < lineTmp.length(); i++) {
                if (lineTmp.charAt(i) == '[') {
                    if (deep == 0)
                        statPosition = i;
                    deep++;
                }
                if (lineTmp.charAt(i) == ']') {
                    deep--;
                    if (deep == 0) {
                        lineInfo.words.add(" " + lineTmp.substring(statPosition + 1, i).trim().replace("*", "'") + " ");
                    }
                } else if (deep == 0) {
                    lineInfo.words.add(" " + String.valueOf(lineTmp.charAt(i)).replace("*", "'") + " ");
                }
            }
        }
        /*——————————————————— End 获取歌词每个字 ———————————————————————*/
        /*——————————————————— Start 与音高有关 ———————————————————————*/

        private void getPitch() {
            // Finds a quoted comma list that ends in "')". Plain numbers are taken as they are,
            // '+' adds 7, '++' adds 14, '-' subtracts 7 from the digits, '--' subtracts 14, and x
            // or X becomes PITCH_X. So '5,+3,x,--2' gives 5, 10, 50, -12. Empty entries are
            // skipped.
            Pattern pattern = Pattern.compile("'(((-|\\+)?(-|\\+)?\\d+)?(x)?(X)?,)+(((-|\\+)?(-|\\+)?\\d+)?(x)?(X)?)'\\)");
            Matcher matcher = pattern.matcher(line);
            if (matcher.find()) {
                String newStr = matcher.group(0);
                newStr = newStr.replace("')", "").replace("'", "");
                String[] subStr = newStr.split(",");
                for (int i = 0; i < subStr.length; i++) {
                    int pitch;
                    if (subStr[i].equals("x") || subStr[i].equals("X")) {
                        pitch = PITCH_X;
                    } else if (subStr[i].contains("++")) {
                        pitch = Integer.parseInt(subStr[i].replace("+", "")) + 14;
                    } else if (subStr[i].contains("+")) {
                        pitch = Integer.parseInt(subStr[i].replace("+", "")) + 7;
                    } else if (subStr[i].contains("--")) {
                        pitch = Integer.parseInt(subStr[i].replace("-", "")) - 14;
                    } else if (subStr[i].contains("-")) {
                        pitch = Integer.parseInt(subStr[i].replace("-", "")) - 7;
                    } else if (subStr[i].isEmpty()) {
                        continue;
                    } else {
                        pitch = Integer.parseInt(subStr[i]);
                    }
                    // A value above PITCH_X ends the loop, so the remaining entries of that line
                    // are dropped.
                    if (pitch > PITCH_X) {
                        break;
                    }
                    lineInfo.pitchs.add(pitch);
                }
            } else {
                System.out.println("NO MATCH");
            }
        }

        /**
         * Turns m:s.ms into milliseconds by splitting on ':' and '.'; 01:02.345 gives 60000 + 2000
         * + 345 = 62345. Any other number of parts returns -1.
         */
        private Integer timeStrParserInteger(String group) {
            String nstr = group.replace(":", ".");
            nstr = nstr.replace(".", "@");
            String[] sss = nstr.split("@");
            Integer MMseconds = -1;
            if (sss.length == 3) {
                int minutes = Integer.parseInt(sss[0]);
                int seconds = Integer.parseInt(sss[1]);
                int ms = Integer.parseInt(sss[2]);
                MMseconds = minutes * 60 * 1000;
                MMseconds += seconds * 1000;
                MMseconds += ms;
            }
            return MMseconds;
        }
        /*——————————————————— End 与音高有关 ———————————————————————*/

        private int revisePitch() {
            //整首歌修正音高，若最低音高大于0，不作偏移
            int offset = 0;
            // Finds the lowest and highest pitch, ignoring x marks. When the lowest is 0 or below,
            // the result 1 - min would lift it to 1, so a minimum of -12 gives 13. With no pitches
            // at all, min stays Integer.MAX_VALUE and the result is 0. The result goes into
            // Parser.offset, and the pitch lists are left unchanged.
            int maxOffset = 0;
            int minOffset = Integer.MAX_VALUE;
            //找到最高音高,最低音高
            for (int i = 0; i < lyricsList.size(); i++) {
                for (int j = 0; j < lyricsList.get(i).pitchs.size(); j++) {
                    //排除x标记的音高
                    if (lyricsList.get(i).pitchs.get(j) != PITCH_X) {
                        minOffset = Math.min(minOffset, lyricsList.get(i).pitchs.get(j));
                        maxOffset = Math.max(maxOffset, lyricsList.get(i).pitchs.get(j));
                    }
                }
            }
            //判断需不需偏移
            if (minOffset <= 0 && maxOffset - minOffset <= 14) {
                offset = 1 - minOffset;
            } else if (minOffset <= 0) {
                offset = 1 - minOffset;
            }
            return offset;
        }


        /**
         * Clears any lines parsed so far before reporting, and reports nothing when the parse was
         * cancelled.
         */
        private void callParseError(Exception exception) {
            if (lyricsList != null) {
                lyricsList.clear();
            }
            if (parseCallback != null && !cancel) {
                parseCallback.onError(exception);
            }
        }

        private void callParseFinish() {
            if (parseCallback != null && !cancel) {
                parseCallback.onFinish();
            }
        }
    }

    public interface KscCallback {

        void onError(Exception exception);

        /**
         * 解析完成回调
         */
        void onParseFinish();
    }

    /**
     * Data for one lyric line. offset caches the scroll target from getOffset, where 0 means not
     * yet computed, and getHeight gives 0 until a layout is set.
     */
    class LineInfo {
        public List<String> words;
        public List<Integer> singleWordsTime;
        private StaticLayout staticLayout;
        public List<Integer> pitchs;
        public String sex;
        public Integer starTime;
        public Integer endTime;
        public String sentence;


        public float offset = 0;//当前行移动高度
        public String lineWords;

        public LineInfo() {
            words = new ArrayList<>();
            singleWordsTime = new ArrayList<>();
            pitchs = new ArrayList<>();
            sex = "";
            starTime = null;
            endTime = null;
            sentence = null;
        }

        public int getHeight() {
            return staticLayout == null ? 0 : staticLayout.getHeight();
        }
    }

    /**
     * Polling loop on kscHandler. While there is no parser, agent or finished parse, or once
     * lineIndex has moved past the last line, it only reposts itself every 150 ms.
     */
    Runnable kscRunnable = new Runnable() {
        @Override
        public void run() {
            if (parser == null || kscMediaAgent == null || totalLine <= 0 || lineIndex >= totalLine) {
                kscHandler.postDelayed(this, 150);
                return;
            }
            // The media position is compared with starTime and endTime, so the agent must report
            // milliseconds.
            int mCurrentPosition = kscMediaAgent.getMediaPosition();
            boolean mIsScrollLine = false;
            if (parser.lyricsList != null && parser.lyricsList.size() > 0) {
                try {
                    // Advances when the position passes the first start time with nothing
                    // highlighted, or passes the current line's end. Only one line moves per 100
                    // ms tick, so after a jump ahead it catches up one line at a time. A null time
                    // throws here and is treated as an advance.
                    if ((lineIndex == -1 && mCurrentPosition > parser.lyricsList.get(0).starTime)
                            || (lineIndex >= 0 && mCurrentPosition > parser.lyricsList.get(lineIndex).endTime)) {
                        mIsScrollLine = true;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    mIsScrollLine = true;
                }

                if (mIsScrollLine) {
                    Log.i(TAG, "new line :  " + lineIndex + " totalLine : " + totalLine);
                    lineIndex++;
                    scrollToLine(lineIndex, scrollAnimTime);
                }
                // This repost happens only when the list is non-empty; if the list has been
                // cleared while totalLine is still above 0, polling stops until starKscDraw posts
                // it again.
                kscHandler.postDelayed(this, 100);
            }
        }

    };

    public interface KscMediaAgent {

        int getMediaPosition();
    }
}

/*
 * Draws pitch blocks on a scrolling time axis. Time maps to x relative to the media position, with
 * the present at a fixed progress line, and pitch maps to one of 21 rows. Words left of the line
 * are drawn per interval in matchedColor or unmatchedColor by their match flags; upcoming words
 * right of it are drawn in unmatchedColor. start, reached through attach, runs refreshLine, which
 * finds the current line, invalidates, and reposts itself every 80 ms while a current line exists.
 * Each draw reads the position into timeWindow before drawing blocks, and onSizeChanged sets the
 * scale.
 */
package com.torrono.tv.lib.ksc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torrono.tv.lib.ksc.KscParser;

import app.core.log.Logger;
import app.lyric.TimeSpan;
import app.lyric.bean.LyricLine;
import app.lyric.bean.WordBean;

import java.util.List;

public class RhythmBlockView extends View {
    public Paint paint = new Paint();
    public TimeSpan mediaAgent = null;
    public KscParser lyricsParser = null;
    /**
     * Index into lyricsParser.getLines() of currentLine; updateLineByPosition sets both together.
     */
    public int currentLineIndex = 0;
    public LyricLine currentLine = null;
    public int viewWidth = 0;
    public int viewHeight = 0;

    /**
     * 可显示的音高级别，超出范围的取边界值
     */
    public static final int[] pitchLevels = new int[]{-6, -5, -4, -3, -2, -1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};

    public int timeRangeSize;
    public int progressLineOffset;
    public int matchedColor;
    public int unmatchedColor;
    public int blockThickness;
    /**
     * Negative: top minus bottom, divided by the row count, so higher pitch levels move up from
     * the bottom edge.
     */
    public float rowHeight;
    /**
     * Horizontal scale set in computeBounds. Every x in timeToX depends on it.
     */
    public float pixelsPerMs;

    public int[] bounds = new int[5];//new int[]{left, top, right, bottom, progressLinePos}
    public long[] timeWindow = new long[5];// new long[]{currentMilliseconds, startMilliseconds, endMilliseconds， 左边宽度（跨越的时间）右边宽度（跨越的时间）}

    public RhythmBlockView(Context context) {
        this(context, null);
    }

    public RhythmBlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RhythmBlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setAntiAlias(true);

        // Each attribute falls back to a resource default. Math.abs keeps the sizes and the time
        // range non-negative.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RhythmBlockView);

        // Seconds shown across the content width, default 10. computeBounds divides by 1000 to get
        // milliseconds.
        timeRangeSize = Math.abs(typedArray.getInt(R.styleable.RhythmBlockView_timeRangeSize, 10));

        progressLineOffset = Math.abs(typedArray.getDimensionPixelSize(R.styleable.RhythmBlockView_progressLineOffset
                , dimenToPixels(R.dimen.progress_line_offset)));
        matchedColor = typedArray.getColor(R.styleable.RhythmBlockView_rhythmBlockMatchedColor, getResources().getColor(R.color.block_match_color));
        unmatchedColor = typedArray.getColor(R.styleable.RhythmBlockView_rhythmBlockUnMatchedColor, getResources().getColor(R.color.block_unmatch_color));
        blockThickness = Math.abs(typedArray.getDimensionPixelSize(R.styleable.RhythmBlockView_rhythmBlockThickness, dimenToPixels(R.dimen.px6)));

        typedArray.recycle();
    }

    /**
     * Clamps the level to -6..14, then centers it in its row measured from the bottom. Example
     * with content height 210 and no padding: rowHeight is -10, so level -6 gives 210 - 5 = 205
     * and level 14 gives 210 - 205 = 5.
     */
    public float pitchToY(int pitchLevel) {
        if (pitchLevel < pitchLevels[0]) {
            pitchLevel = pitchLevels[0];
        } else if (pitchLevel > pitchLevels[pitchLevels.length - 1]) {
            pitchLevel = pitchLevels[pitchLevels.length - 1];
        }
        return bounds[3] + rowHeight * (0.5f + pitchLevel - pitchLevels[0]);
    }

    /**
     * rowHeight is negative, so its absolute value is the row size. RhythmContainerView uses it to
     * place the rocket.
     */
    public float getPitchBlockHeight() {
        return Math.abs(rowHeight);
    }

    /**
     * Example: now 5000 ms, 0.1 px/ms, progress line at 200 px. Then 6000 ms maps to 100 + 200 =
     * 300 px, and 3000 ms maps to 0.
     */
    public float timeToX(long milliseconds) {
        return (milliseconds - timeWindow[0]) * pixelsPerMs + bounds[4];
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the refresh loop. Dropping the agent makes getMediaPosition return -1 until a new
        // one is set.
        removeUpdateCallbacks();
        mediaAgent = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until there is both a non-empty parser and a current line.
        if (!hasValidLyrics() || currentLine == null) return;
        drawFrame(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        this.viewHeight = h;
        // Bounds must be computed first, because rowHeight reads top and bottom from them.
        computeBounds();
        rowHeight = (bounds[1] - /*底*/bounds[3]) * 1.0f / pitchLevels.length;
    }

    public final void computeBounds() {
        bounds[0] = getPaddingLeft();
        bounds[1] = getPaddingTop();
        bounds[2] = viewWidth - getPaddingRight();
        bounds[3] = viewHeight - getPaddingBottom();
        bounds[4] = progressLineOffset + getPaddingLeft();

        pixelsPerMs = (bounds[2] - bounds[0]) * 1.0f / timeRangeSize / 1000;
        timeWindow[3] = (long) ((bounds[4] - bounds[0]) / pixelsPerMs);
        timeWindow[4] = (long) ((bounds[2] - bounds[4]) / pixelsPerMs);
    }


    public final void drawFrame(Canvas canvas) {
        // The window is updated first, so both block passes clip against the same position.
        updateTimeWindow();
        drawMatchedBlocks(canvas);
        drawUnmatchedBlocks(canvas);
    }

    public final void updateTimeWindow() {
        long currentMilliseconds = getMediaPosition();
        timeWindow[0] = currentMilliseconds;
        // The spans come from computeBounds. In its example the window is now - 2000 to now +
        // 8000.
        timeWindow[1] = currentMilliseconds - timeWindow[3];
        timeWindow[2] = currentMilliseconds + timeWindow[4];
    }

    public final void drawMatchedBlocks(Canvas canvas) {
        List<LyricLine> lines = lyricsParser.getLines();
        if (lines == null) return;
        if (lines.size() <= currentLineIndex) return;

        //当前页面左端
        long startMilliseconds = timeWindow[1];
        long endMilliseconds = timeWindow[0];
        for (int i = currentLineIndex; i >= 0; i--) {
            LyricLine lyricLine = lines.get(i);

            List<WordBean> analysisData = lyricLine.getWordBeans();
            List<Integer> pitches = lyricLine.getPitches();
            // Lines missing words or pitches are skipped, and so is any word whose index has no
            // pitch.
            if (analysisData.isEmpty() || pitches.isEmpty()) continue;

            for (int j = analysisData.size() - 1; j >= 0; j--) {
                WordBean line = analysisData.get(j);
                if (line.getEndTime() < startMilliseconds) return;
                if (line.getStartTime() > endMilliseconds) continue;
                if (j >= pitches.size()) continue;
                Integer pitchLevel = pitches.get(j);
                //draw all intervals of a word
                List<Integer> intervalTimes = line.getIntervalTimes();
                List<Boolean> intervalMatches = line.getIntervalMatches();
                int intervalsSize = Math.min(intervalTimes.size(), intervalMatches.size());
                for (int k = 0; k < intervalsSize; k++) {
                    int startTime = intervalTimes.get(k);
                    // Interval k runs to the start of the next interval; the last one runs to the
                    // word's end. Example: interval times 1000 and 1200 in a word ending at 1500
                    // give 1000–1200 and 1200–1500, each then clipped to the window.
                    int endTime = k < intervalsSize - 1
                            ? intervalTimes.get(k + 1) : line.getEndTime();
                    paint.setColor(intervalMatches.get(k) ? matchedColor : unmatchedColor);
                    drawBlock(canvas, pitchLevel,
                            Math.max(startTime, startMilliseconds),
                            Math.min(endTime, endMilliseconds));
                }
            }

        }
    }

    /**
     * Walks forward from the current line, drawing whole words in unmatchedColor clipped to the
     * span from now to the right edge. A word spanning now is thus drawn by both passes, split at
     * the progress line. The pass stops at the first word starting at or after the right edge.
     */
    public final void drawUnmatchedBlocks(Canvas canvas) {
        List<LyricLine> lines = lyricsParser.getLines();
        long startMilliseconds = timeWindow[0];
        long endMilliseconds = timeWindow[2];

        for (int i = currentLineIndex; i < lines.size(); i++) {
            LyricLine lyricLine = lines.get(i);

            List<WordBean> analysisData = lyricLine.getWordBeans();
            List<Integer> pitches = lyricLine.getPitches();
            if (analysisData.isEmpty() || pitches.isEmpty()) continue;

            for (int j = 0; j < analysisData.size(); j++) {
                WordBean line = analysisData.get(j);
                if (line.getStartTime() >= endMilliseconds) return;
                if (line.getEndTime() < startMilliseconds) continue;
                if (j >= pitches.size()) continue;
                Integer pitchLevel = pitches.get(j);
                paint.setColor(unmatchedColor);
                drawBlock(canvas, pitchLevel,
                        Math.max(line.getStartTime(), startMilliseconds),
                        Math.min(line.getEndTime(), endMilliseconds));
            }
        }
    }

    public void drawBlock(Canvas canvas, int pitchLevel, long fromMilliseconds, long toMilliseconds) {
        // Block is blockThickness tall, centered on the row's y, and spans the x positions of the
        // two times.
        float halfThickness = 0.5f * blockThickness;
        canvas.drawRect(
                timeToX(fromMilliseconds), pitchToY(pitchLevel) - halfThickness,
                timeToX(toMilliseconds), pitchToY(pitchLevel) + halfThickness, paint);
    }

    public final boolean hasValidLyrics() {
        return lyricsParser != null && !lyricsParser.isEmpty2();
    }

    public void setKscMediaAgent(TimeSpan mediaAgent) {
        this.mediaAgent = mediaAgent;
    }

    public long getMediaDuration() {
        if (mediaAgent == null) return -1;
        return mediaAgent.getEndTime();
    }

    public long getMediaPosition() {
        if (mediaAgent == null) return -1;
        return mediaAgent.getStartTime();
    }

    public void setKscParser(KscParser kscParser) {
        Logger.info("RhythmBlockView", "setKscParser() called with: kscParser = [" + kscParser + "]");
        this.lyricsParser = kscParser;
    }

    public void stopUpdates() {
        removeUpdateCallbacks();
    }

    public final void removeUpdateCallbacks() {
        removeCallbacks(updateTask);
    }

    public void start() {
        Logger.info("RhythmBlockView", "start: ");
        if (!hasValidLyrics()) {
            Logger.error("RhythmBlockView", "start: !validLyricsInfo");
            return;
        }
        if (mediaAgent == null) {
            Logger.error("RhythmBlockView", "start: mKscMediaAgent == null");
            return;
        }
        // A missing or negative duration becomes 0 and stops the start, as does a position past
        // the end.
        long duration = Math.max(0, getMediaDuration());
        if (duration == 0) {
            Logger.error("RhythmBlockView", "start: duration == 0");
            return;
        }
        long position = Math.max(0, getMediaPosition());
        if (position > duration) {
            Logger.error("RhythmBlockView", "start: position > duration");
            return;
        }
        // Clears any pending task first, so only one 80 ms chain runs.
        removeUpdateCallbacks();
        refreshLine();
    }

    /**
     * refreshLine posts this to itself; removing it is how every stop path ends the loop.
     */
    public Runnable updateTask = this::refreshLine;

    public final void updateLineByPosition(long progress) {
        if (lyricsParser == null) {
            Logger.info("RhythmBlockView", "updateLineByPosition: mLyricsInfo == null");
            return;
        }
        List<LyricLine> dataList = lyricsParser.getLines();
        if (dataList.isEmpty()) {
            Logger.info("RhythmBlockView", "updateLineByPosition: lyricsList.isEmpty");
            return;
        }

        // The search starts at the first line, so a backward seek can choose an earlier line;
        // reset() puts the index back to 0. It picks the first line that has not yet ended, or the last
        // line if all have ended.
        for (int i = 0; i < dataList.size(); i++) {
            LyricLine data = dataList.get(i);
            if (data.getEndTime() < progress) continue;
            currentLineIndex = i;
            currentLine = data;
            return;
        }

        currentLineIndex = dataList.size() - 1;
        currentLine = dataList.get(currentLineIndex);
    }

    public final void refreshLine() {
        long position = getMediaPosition();
        // 尚无当前行或播放位置超出当前行时，重新定位当前行
        if (currentLine == null) {
            updateLineByPosition(position);
        } else if (position < currentLine.getStartTime() && currentLineIndex != 0) {
            updateLineByPosition(position);
        } else if (position > currentLine.getEndTime() && currentLineIndex != lyricsParser.getLineCount()) {
            updateLineByPosition(position);
        }

        // Redraws only the content rectangle; onDraw then reads the position again.
        invalidate(bounds[0], bounds[1], bounds[2], bounds[3]);
        if (currentLine != null) {
            // The loop goes on only while a current line exists; if currentLine stays null, e.g.
            // with an empty line list, it ends.
            postDelayed(updateTask, 80);
        }
    }

    public void attach(KscParser kscParser, TimeSpan mediaAgent) {
        setKscParser(kscParser);
        setKscMediaAgent(mediaAgent);
        // Order matters: start checks the parser and agent that were just set.
        start();
    }

    public void reset() {
        removeCallbacks(updateTask);
        // With the parser cleared, onDraw draws nothing and start refuses to run until a parser is
        // set again.
        lyricsParser = null;
        currentLineIndex = 0;
        currentLine = null;
        invalidate(bounds[0], bounds[1], bounds[2], bounds[3]);
    }

    public int dimenToPixels(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

}

/*
 * Draws a scrolling karaoke lyric list. startKscDraw stores a KscParser and a TimeSpan, then after
 * layout starts updateRunnable, which polls the play time, picks the matching line and calls
 * scrollToLine. scrollToLine animates offsetY toward the position getLineY stores in each
 * LyricLine's speed field. onDraw shifts the canvas by offsetY and stacks every line downward
 * using getLineHeight plus lineGap. The current line is drawn larger and bold by drawCurLine,
 * which can fill its sung part word by word; every other line goes through drawNormalLine.
 */
package com.torrono.kalaok2.biz.play.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.torrono.lib.ai.R;
import com.torrono.tv.lib.ksc.KscParser;

import app.lyric.TimeSpan;
import app.lyric.bean.LyricLine;
import app.core.log.Logger;
import app.util.StringUtils;

public class KscView extends View {

    private static final String TAG = "KscView";

    /**
     * When true and a TimeSpan is attached, drawCurLine colours the current line progressively
     * from word timings; when false, the whole line is drawn in curTextColor and updateRunnable
     * stops forcing redraws between line changes.
     */
    public boolean openDrawByWord = true;

    public KscParser kscParser;

    /**
     * Vertical translation that onDraw applies before stacking the lines; scrollToLine sets it
     * directly or animates it.
     */
    public float offsetY;

    /**
     * Shared by both draw methods, so each one sets size, bold and colour itself before drawing.
     */
    public TextPaint paint = new TextPaint();

    public int curTextSize = (int) (getResources().getDimension(R.dimen.px24));
    public int curTextColor = Color.parseColor("#FB4C42");
    public int curTextColorBg = Color.parseColor("#ffffff");
    public int normalTextSize = (int) (getResources().getDimension(R.dimen.px18));
    public int normalTextColor = Color.parseColor("#ffffff");
    /**
     * Measured lazily by getCurTextHeight and getNormalTextHeight; 0 means not measured yet.
     */
    public float normalTextHeight, curTextHeight;

    /**
     * SRC_IN keeps only pixels where the destination already has alpha, so a rectangle drawn with
     * it colours only the glyphs beneath it.
     */
    public PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    public ValueAnimator scrollAnimator;
    public long scrollAnimTime = 800;

    /**
     * Set by onLayout; the delayed start in startKscDraw does nothing until this is true.
     */
    public boolean laidOut;
    public int curLine = -1;
    /**
     * 0 means not computed; getLineY computes it on its first call that has a parser attached.
     */
    public int lineGap = 0;

    public TimeSpan mediaAgent;

    /**
     * Poll loop posted on this view's handler: it reposts itself every 30 ms while playing and
     * every 150 ms while waiting for data.
     */
    public Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // Drops any pending copy so that only one chain of posts is alive.
            removeCallbacks(updateRunnable);

            // Waits without ending the loop while lyrics or the time source are missing, or while
            // curLine lies past the line count that getTotalLine reports.
            if (kscParser == null || mediaAgent == null || getTotalLine() <= 0 || curLine >= getTotalLine()) {
                postDelayed(this, 150);
                return;
            }

            // A cancelled parser ends the loop without reposting; a new startKscDraw is needed to
            // restart it.
            if (kscParser.cancelled) {
                return;
            }

            long time = mediaAgent.getStartTime();

            // find the line that belongs to the current play time
            int line = 0;
            // Moves forward one line once the time passes the current line's end. If the time is
            // before the previous line's end, as after a seek back, it scans for the line whose
            // end-time window holds the time, falling back to 0. Example: curLine 3, line end
            // times 1000, 2000, 3000 and time 1500: 1500 < 2000, so the scan stops at i = 1
            // because 1000 < 1500 < 2000.
            if (curLine > -1) {
                if (time > kscParser.getLineEndTime(curLine)) {
                    line = curLine + 1;
                } else {
                    if (curLine > 0 && time < kscParser.getLineEndTime(curLine - 1)) {
                        if (curLine != 1) {
                            for (int i = 1; i < curLine; i++) {
                                if (time > kscParser.getLineEndTime(i - 1) && time < kscParser.getLineEndTime(i)) {
                                    line = i;
                                    break;
                                }
                            }
                        }
                    } else {
                        line = curLine;
                    }
                }
            }
            // Keeps the chosen index inside the line count reported by getTotalLine.
            line = Math.min(line, getTotalLine() - 1);

            // Only a line change starts a scroll; otherwise the view is redrawn directly, except
            // while the animator runs, because its listener already invalidates on every frame.
            if (curLine != line) {
                curLine = line;
                Logger.info(TAG, "new line :  " + curLine + " totalLine : " + getTotalLine());
                scrollToLine(curLine, scrollAnimTime);
            } else {
                // redraw so that the sung part of the current line keeps growing
                if (openDrawByWord && (scrollAnimator == null || !scrollAnimator.isRunning())) {
                    postInvalidate();
                }
            }

            postDelayed(this, 30);
        }
    };

    public KscView(Context context) {
        this(context, null);
    }

    public KscView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KscView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setTextSize(normalTextSize);
    }

    /**
     * release cancels the previous parser and removes pending polls first. A null argument is
     * logged and leaves the view with no lyrics.
     */
    public void startKscDraw(KscParser kscParser, TimeSpan mediaAgent) {
        release();
        this.kscParser = kscParser;
        this.mediaAgent = mediaAgent;
        if (this.kscParser == null) {
            Logger.error(TAG, "startKscDraw: mKscParser is null");
            return;
        }
        if (this.mediaAgent == null) {
            Logger.error(TAG, "startKscDraw: mKscMediaAgent is null");
            return;
        }
        // The 50 ms delay gives layout a chance to finish. If the view is not visible or not laid
        // out by then, this call does not start the loop.
        postDelayed(() -> {
            if (getVisibility() == View.VISIBLE && this.mediaAgent != null && laidOut) {
                offsetY = getHalfKscHeight();
                scrollToLine(0, 0);
                post(updateRunnable);
            }
        }, 50);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (kscParser == null) return;
        float yOffset = 0;
        canvas.translate(0, offsetY);

        for (int i = 0; i < kscParser.getLineCount(); i++) {
            if (i > 0) {
                yOffset = yOffset + getLineHeight(i - 1) + lineGap;
            }
            if (i == curLine) {
                drawCurLine(canvas, kscParser.getLine(i), yOffset);
            } else if (curLine == -1 && i == 0) {
                drawCurLine(canvas, kscParser.getLine(i), yOffset);
            } else {
                drawNormalLine(canvas, kscParser.getLine(i), yOffset);
            }
        }
    }

    /**
     * laidOut is set on every layout pass, before the changed check.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        laidOut = true;
        if (!changed) return;

        if (kscParser != null && kscParser.getLineCount() <= 0 && getWidth() != 0) {
            offsetY = getHalfKscHeight();
        }
    }

    /**
     * Goes back to the first line.
     */
    public void reset() {
        curLine = -1;
        // curLine is cleared even when the scroll is skipped because no time source is attached or
        // the view is hidden.
        if (this.mediaAgent == null || getVisibility() != View.VISIBLE) return;
        scrollToLine(0, 0);
    }

    public int getSongEndTime() {
        if (kscParser == null) {
            return 0;
        }
        return kscParser.getSentenceCount();
    }

    public int getSongStartTime() {
        if (kscParser == null) {
            return 0;
        }
        return kscParser.getTotalDuration();
    }

    public final void scrollToLine(int line, long duration) {
        float y = getLineY(line);

        cancelAnimation();
        if (line == 0) {
            offsetY = y;
            invalidate();
        } else {
            scrollAnimator = ValueAnimator.ofFloat(offsetY, y);
            scrollAnimator.setDuration(duration);
            scrollAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            scrollAnimator.addUpdateListener(animation -> {
                offsetY = (float) animation.getAnimatedValue();
                invalidate();
            });
            scrollAnimator.start();
        }
    }

    private int getKscHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getKscWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    public final float getLineY(int line) {
        if (kscParser == null || kscParser.cancelled) {
            return getHalfKscHeight();
        }
        // gap between lines so that eight lines fill the view
        if (lineGap == 0) {
            getCurTextHeight();
            getNormalTextHeight();

            // Example: content height 400, normal height 20, current height 30: (400 - 160 - 30) /
            // 8 = 26 px.
            lineGap = (int) ((getKscHeight() - normalTextHeight * 8 - curTextHeight) / 8);
        }
        // Requests past the last line resolve to the last line.
        line = Math.min(line, kscParser.getLineCount() - 1);
        LyricLine lyricLine = kscParser.getLine(line);
        if (line == 0) {
            lyricLine.setSpeed(getHalfKscHeight());
        } else if (lyricLine.getSpeed() == 0) {
            // each line sits one line height and gap above the previous one
            lyricLine.setSpeed(kscParser.getLine(line - 1).getSpeed() - getLineHeight(line - 1) - lineGap);
        }
        return lyricLine.getSpeed();
    }

    private float getHalfKscHeight() {
        return getKscHeight() / 2.0F;
    }

    public final float getLineHeight(int line) {
        if (line == curLine) {
            return getCurTextHeight();
        } else if (line == 0 && curLine == -1) {
            return getCurTextHeight();
        } else {
            return getNormalTextHeight();
        }
    }

    /**
     * end() rather than cancel(), so the last animation leaves offsetY at its target.
     */
    public final void cancelAnimation() {
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            scrollAnimator.end();
        }
    }

    public final void drawCurLine(Canvas canvas, LyricLine line, float y) {
        paint.setTextSize(curTextSize);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.LEFT);

        // Plain path: used when word drawing is off, no time source is attached, or the line has
        // no word list; the whole line is drawn in curTextColor.
        if (!openDrawByWord || mediaAgent == null || line.getWords().isEmpty()) {
            paint.setColor(curTextColor);
            canvas.save();
            // Moves the baseline down by half the difference between the large and normal text
            // heights.
            canvas.translate(0, y + (getCurTextHeight() - getNormalTextHeight()) / 2);

            if (!TextUtils.isEmpty(StringUtils.clean(line.getText()))) {
                canvas.drawText(line.getText(), 0, 0, paint);
            }
            canvas.restore();
        } else {
            // width of the part of the line that has already been sung
            float timeOffset = mediaAgent.getStartTime() - line.getStartTime();

            int width = 0;
            if (timeOffset > 0) {
                int startTime = 0;
                int sungWidth = 0;
                // Words and times are paired by index only up to the shorter of the two lists.
                int wordLength = Math.min(line.getWords().size(), line.getTimes().size());

                for (int i = 0; i < wordLength; i++) {
                    int delay = line.getTimes().get(i);
                    float wordWidth = paint.measureText(line.getWords().get(i));

                    if (startTime + delay > timeOffset) {
                        width = (int) (sungWidth + (timeOffset - startTime) / (float) delay * wordWidth);
                        break;
                    } else {
                        sungWidth += wordWidth;
                        startTime += delay;
                        width = sungWidth;
                    }
                }
            }
            String text = line.getText();
            if (TextUtils.isEmpty(StringUtils.clean(text))) {
                return;
            }
            float textWidth = paint.measureText(text);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float textHeight = fontMetrics.bottom - fontMetrics.top;

            canvas.save();
            y = y - lineGap - (textHeight - normalTextHeight);
            canvas.translate(0, y);

            // draw the text off screen, then tint only the sung part with SRC_IN
            Bitmap bitmap = Bitmap.createBitmap((int) textWidth, (int) (textHeight) + 10, Bitmap.Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(bitmap);
            paint.setColor(curTextColorBg);
            tempCanvas.drawText(text, 0, textHeight, paint);
            paint.setColor(curTextColor);
            // The rectangle paints curTextColor only over the glyphs from the left edge up to the
            // sung width, so the rest keeps curTextColorBg.
            paint.setXfermode(xfermode);

            tempCanvas.drawRect(new RectF(0, 0, width, textHeight + 10), paint);
            canvas.drawBitmap(bitmap, 0, 0, null);

            bitmap.recycle();

            // Clears the transfer mode so the shared paint does not carry SRC_IN into later lines.
            paint.setXfermode(null);
            canvas.restore();
        }
    }

    /**
     * Draws the text with its baseline at y in the normal size and colour, skipping text that is
     * empty after StringUtils.clean.
     */
    public final void drawNormalLine(Canvas canvas, LyricLine line, float y) {
        paint.setTextSize(normalTextSize);
        paint.setColor(normalTextColor);
        paint.setFakeBoldText(false);
        canvas.save();
        canvas.translate(0, y);

        if (!TextUtils.isEmpty(StringUtils.clean(line.getText()))) {
            canvas.drawText(line.getText(), 0, 0, paint);
        }
        canvas.restore();
    }

    public int getTotalLine() {
        if (kscParser == null) {
            return 0;
        }
        return kscParser.getWordCount();
    }

    /**
     * Measured once with a separate bold paint at curTextSize and cached in curTextHeight.
     */
    private float getCurTextHeight() {
        if (curTextHeight > 0) return curTextHeight;

        TextPaint paint = new TextPaint();
        paint.setFakeBoldText(true);
        paint.setTextSize(curTextSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        curTextHeight = metrics.bottom - metrics.top;

        return curTextHeight;
    }

    /**
     * Measured once with a separate regular paint at normalTextSize and cached in
     * normalTextHeight.
     */
    private float getNormalTextHeight() {
        if (normalTextHeight > 0) return normalTextHeight;

        TextPaint paint = new TextPaint();
        paint.setFakeBoldText(false);
        paint.setTextSize(normalTextSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        normalTextHeight = metrics.bottom - metrics.top;

        return normalTextHeight;
    }

    /**
     * Stops drawing and drops the current lyrics.
     */
    public void release() {
        if (kscParser != null) {
            kscParser.cancel();
        }
        removeCallbacks(updateRunnable);
        curLine = -1;
        kscParser = null;
    }

    /**
     * The setters below only store values; each takes effect on the next draw or scroll that reads
     * it.
     */
    public void setOpenDrawByWord(boolean openDrawByWord) {
        this.openDrawByWord = openDrawByWord;
    }

    public void setCurTextSize(int curTextSize) {
        this.curTextSize = curTextSize;
    }

    public void setCurTextColor(int curTextColor) {
        this.curTextColor = curTextColor;
    }

    public void setCurTextColorBg(int curTextColorBg) {
        this.curTextColorBg = curTextColorBg;
    }

    public void setNormalTextSize(int normalTextSize) {
        this.normalTextSize = normalTextSize;
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    public void setScrollAnimTime(long scrollAnimTime) {
        this.scrollAnimTime = scrollAnimTime;
    }
}

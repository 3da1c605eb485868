package com.torrono.tv.lib.ksc.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.torrono.tv.lib.ksc.KscParser;

import app.util.StringUtils;
import app.lyric.TimeSpan;
import app.lyric.bean.LyricLine;

public class KscView extends View {
    public KscParser lyricsParser;
    /**
     * Vertical shift applied to the whole canvas before any line is drawn. onLayout sets it to
     * half the content height when there are no lines.
     */
    public float offsetY;
    public TimeSpan mediaAgent;
    public PorterDuffXfermode highlightXfermode;
    public TextPaint textPaint;

    public int currentLine;
    public boolean openDrawByWord;
    public int curTextColor, curTextColorBg, normalTextColor, curTextSize, normalTextSize;

    public int lineSpacing;// 行间距

    /**
     * Bold line height from font metrics (bottom minus top). 0 means not yet computed, so it is
     * filled on first use and then kept, and setCurTextSize does not clear it.
     */
    public float cachedCurTextHeight;

    /**
     * Same cache for normalTextSize text; setNormalTextSize does not clear it.
     */
    public float cachedNormalTextHeight;

    public KscView(Context context) {
        this(context, null);
    }

    public void setCurTextColor(int curTextColor) {
        this.curTextColor = curTextColor;
    }

    public void setCurTextColorBg(int curTextColorBg) {
        this.curTextColorBg = curTextColorBg;
    }

    public void setCurTextSize(int curTextSize) {
        this.curTextSize = curTextSize;
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    public void setNormalTextSize(int normalTextSize) {
        this.normalTextSize = normalTextSize;
    }

    public void setOpenDrawByWord(boolean openDrawByWord) {
        this.openDrawByWord = openDrawByWord;
    }

    public KscView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KscView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public KscView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // This single paint is shared by both kinds of line, so each draw method sets size, color
        // and bold before drawing.
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        // SRC_IN keeps the destination alpha, so a rectangle drawn with it colors only pixels
        // where text already exists in the offscreen bitmap.
        highlightXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Without a layout change, offsetY is left as it is.
        if (!changed) {
            return;
        }
        if (lyricsParser == null) {
            return;
        }
        // Centering happens only for a parser with no lines once a width is known; otherwise
        // offsetY keeps its value.
        if (lyricsParser.getLineCount() <= 0 && getWidth() != 0) {// 没有歌词时垂直居中
            offsetY = getHalfKscHeight();
        }
    }

    private int getKscWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getKscHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private float getHalfKscHeight() {
        return getKscHeight() / 2f;
    }

    /**
     * Measured with a separate bold TextPaint, so the shared textPaint's size and style are not
     * touched.
     */
    private float getCurTextHeight() {
        if (cachedCurTextHeight > 0) {
            return cachedCurTextHeight;
        }

        TextPaint curPaint = new TextPaint();
        curPaint.setFakeBoldText(true);
        curPaint.setTextSize(curTextSize);

        Paint.FontMetrics fontMetrics = curPaint.getFontMetrics();
        cachedCurTextHeight = fontMetrics.bottom - fontMetrics.top;
        return cachedCurTextHeight;
    }

    private float getNormalTextHeight() {
        if (cachedNormalTextHeight > 0) {
            return cachedNormalTextHeight;
        }

        TextPaint normalPaint = new TextPaint();
        normalPaint.setFakeBoldText(false);
        normalPaint.setTextSize(normalTextSize);

        Paint.FontMetrics fontMetrics = normalPaint.getFontMetrics();
        cachedNormalTextHeight = fontMetrics.bottom - fontMetrics.top;
        return cachedNormalTextHeight;
    }

    public final float lineHeight(int line) {
        if (line == currentLine) {
            // 如果是当前行，返回当前行的高度
            return getCurTextHeight();
        }
        if (line == 0 && currentLine == -1) {  // 没有当前行时，第一行按当前行处理
            return getCurTextHeight();
        }
        return getNormalTextHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (lyricsParser == null) {
            return;
        }
        float height = 0;
        canvas.translate(0, offsetY);
        for (int i = 0; i < lyricsParser.getLineCount(); i++) {
            if (i > 0) {
                height += lineHeight(i - 1) + lineSpacing;
            }

            if (i == currentLine) {
                // 画当前行
                drawCurrentLine(canvas, lyricsParser.getLine(i), height);
            } else if (currentLine == -1 && i == 0) {
                // 没有当前行时，第一行按当前行绘制
                drawCurrentLine(canvas, lyricsParser.getLine(i), height);
            } else {
                // 画普通行
                drawNormalLine(canvas, lyricsParser.getLine(i), height);
            }

        }
    }

    public final void drawCurrentLine(Canvas canvas, LyricLine data, float vHeight) {
        // Size and bold are set before updatePro2textPro runs, so the word widths it measures
        // match the drawn text.
        textPaint.setTextSize(curTextSize);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.LEFT);

        // Plain single-color path, used when word fill is off, there is no time source, or the
        // line has no words.
        if (!openDrawByWord || mediaAgent == null ||  data.getWords().isEmpty()) {
            textPaint.setColor(curTextColor);
            canvas.save();
            // Moves the bold line down by half the height difference, e.g. (40 - 30) / 2 = 5 px.
            canvas.translate(0, vHeight + (getCurTextHeight() - getNormalTextHeight()) / 2);
            if (!TextUtils.isEmpty(StringUtils.trim(data.getText())))
                canvas.drawText(data.getText(), 0, 0, textPaint);
            canvas.restore();
            return;
        }

        // Elapsed time in the line: the TimeSpan's start time minus the line start. Zero or less
        // gives no highlight.
        float progress = mediaAgent.getStartTime() - data.getStartTime();

        int pro2textPro = updatePro2textPro(data, progress);

        String text = data.getText();

        // 空行则跳过
        if (TextUtils.isEmpty(StringUtils.trim(text))) return;

        float right = textPaint.measureText(text);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.bottom - fm.top;

        // 绘制歌词字符串
        canvas.save();
        // The bitmap's baseline sits at y = textHeight, so after this shift the baseline lands at
        // vHeight + lineSpacing.
        canvas.translate(0, vHeight - textHeight + lineSpacing);

        // Offscreen layer as wide as the measured text, with 10 px extra below the baseline.
        // SRC_IN needs its own layer so it acts only on this line's text.
        Bitmap bitmap = Bitmap.createBitmap((int) (right), (int) textHeight + 10, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // 绘制底色
        textPaint.setColor(curTextColorBg);
        c.drawText(text, 0, textHeight, textPaint);

        // 绘制高亮
        textPaint.setColor(curTextColor);
        textPaint.setXfermode(highlightXfermode);

        // Covers x from 0 to the elapsed width. Only the text pixels inside it take curTextColor;
        // the rest keep curTextColorBg.
        RectF rectF = new RectF(0, 0, pro2textPro, textHeight + 10);
        c.drawRect(rectF, textPaint);

        canvas.drawBitmap(bitmap, 0, 0, null);
        // The bitmap has already been drawn, so it is released right away.
        bitmap.recycle();

        // Clears SRC_IN, so later drawing with the shared paint blends normally.
        textPaint.setXfermode(null);
        canvas.restore();
    }

    /**
     * Walks words and their durations together, summing the widths of words already passed and
     * adding a linear share of the word the progress falls in. Example: widths 20 and 30,
     * durations 200 and 300 ms, progress 350 gives 20 + (150/300)*30 = 35 px. Only the shorter of
     * the two list lengths is used.
     */
    private int updatePro2textPro(LyricLine data, float progress) {
        if (progress <= 0) {
            return 0;
        }
        int passedDuration = 0;
        int passMaxDurationIndex2Text = 0;
        int length = Math.min(data.getWords().size(), data.getTimes().size());
        for (int i = 0; i < length; i++) {
            float duration = data.getTimes().get(i);
            // 字的宽度
            float textWidth = textPaint.measureText(data.getWords().get(i));
            if (passedDuration + duration > progress) {
                // 进度落在该字内
                return (int) (passMaxDurationIndex2Text + (progress - passedDuration) / duration * textWidth);
            }
            passMaxDurationIndex2Text += textWidth;
            passedDuration += duration;
        }
        // 进度超过所有字时整行高亮
        return passMaxDurationIndex2Text;
    }

    /**
     * Normal lines get no centering shift and are skipped when blank after trimming.
     */
    public final void drawNormalLine(Canvas canvas, LyricLine data, float vHeight) {
        textPaint.setTextSize(normalTextSize);
        textPaint.setColor(normalTextColor);
        textPaint.setFakeBoldText(false);

        canvas.save();
        canvas.translate(0, vHeight);
        if (!TextUtils.isEmpty(StringUtils.trim(data.getText())))
            canvas.drawText(data.getText(), 0, 0, textPaint);
        canvas.restore();
    }

    public void setScrollAnimTime(long scrollAnimTime) {//预留

    }

    public int getSongEndTime() {
        return lyricsParser == null ? 0 : lyricsParser.getSentenceCount();
    }

    public int getSongStartTime() {
        return lyricsParser == null ? 0 : lyricsParser.getTotalDuration();
    }

    public int getTotalLine() {
        return lyricsParser == null ? 0 : lyricsParser.getWordCount();
    }


}

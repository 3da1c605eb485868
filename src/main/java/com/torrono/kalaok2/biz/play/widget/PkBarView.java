/*
 * Draws a two-sided score bar: a background image, then each side's fill clipped to the shape of a
 * mask bitmap, with the score written inside the fill. The left fill grows leftward from the bar's
 * inner edge and the right fill grows rightward from rightBarX, each in proportion to its score
 * over fullScore. setScores stores both scores and asks for a redraw, while setFullScore only
 * stores the new maximum for the next draw.
 */
package com.torrono.kalaok2.biz.play.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.torrono.lib.ai.R;

import app.display.ResourceUtil;

/**
 * PK 对战条（分数）
 */
public class PkBarView extends View {

    /**
     * Bar size and position come from dimension resources; the left bar spans leftOffset to
     * leftOffset+barWidth and the right bar starts at rightBarX.
     */
    private final int barWidth = ResourceUtil.getDimensionPixelSize(R.dimen.px368);
    private final int barHeight = ResourceUtil.getDimensionPixelSize(R.dimen.px30);
    private final int barTop = ResourceUtil.getDimensionPixelSize(R.dimen.px28);

    private final int textBaseline = ResourceUtil.getDimensionPixelSize(R.dimen.px49);
    private final int textPadding = ResourceUtil.getDimensionPixelSize(R.dimen.px18);

    private final int leftOffset = ResourceUtil.getDimensionPixelSize(R.dimen.px39);
    private final int rightBarX = ResourceUtil.getDimensionPixelSize(R.dimen.px498);

    private final int leftTextColor = Color.parseColor("#FFD1D9");
    private final int rightTextColor = Color.parseColor("#D1F3FF");

    /**
     * SRC_IN keeps the mask bitmap's pixels only where the fill rectangle was drawn, so the fill
     * takes the bitmap's shape and colours.
     */
    private PorterDuffXfermode xferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    /**
     * One paint serves the background, fills, masks and text; its xfermode is cleared right after
     * each mask so later drawing is normal.
     */
    private TextPaint textPaint;
    private Bitmap backgroundBitmap;

    private Bitmap leftBitmap;
    private Bitmap rightBitmap;

    private int fullScore = 100;

    private int leftScore = 0;
    private int rightScore = 0;

    public PkBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        textPaint = new TextPaint();
        textPaint.setTextSize(18);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);

        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_pk_background_shape_v2);
        leftBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_pk_left_shape_v2);
        rightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_pk_right_shape_v2);

        int bitmapWidth = getResources().getDimensionPixelOffset(R.dimen.px368);
        int bitmapHeight = getResources().getDimensionPixelOffset(R.dimen.px30);

        // Masks are scaled to the bar size so they line up with the fill rectangles drawn at the
        // same origin.
        leftBitmap = Bitmap.createScaledBitmap(leftBitmap, bitmapWidth, bitmapHeight, true);
        rightBitmap = Bitmap.createScaledBitmap(rightBitmap, bitmapWidth, bitmapHeight, true);
    }

    public void setScores(int leftScore, int rightScore) {
        this.leftScore = leftScore;
        this.rightScore = rightScore;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(backgroundBitmap, 0, 0, textPaint);

        // With a full score of 0 only the background is drawn, which keeps the divisions below
        // from dividing by zero.
        if (fullScore == 0) {
            return;
        }

        // 绘制左侧分数条
        int width = getWidth();
        int height = getHeight();

        // An offscreen layer makes SRC_IN combine with the fill rectangle alone, not with the
        // background already on the canvas.
        int layer = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);

        // Integer math: if barWidth were 368 px, fullScore 100 and leftScore 25, the fill is 92 px
        // wide and starts at leftOffset+276, against the inner edge.
        int leftWidth = leftScore * barWidth / fullScore;
        int leftX = leftOffset + barWidth - leftWidth;

        int leftRight = leftX + leftWidth;
        int y = barTop;
        canvas.drawRect(leftX, y, leftRight, y + barHeight, textPaint);

        textPaint.setXfermode(xferMode);
        canvas.drawBitmap(leftBitmap, leftOffset, barTop, textPaint);
        textPaint.setXfermode(null);

        canvas.restoreToCount(layer);

        if (leftScore > 0) {
            textPaint.setColor(leftTextColor);
            // Text starts textPadding inside the fill but is clamped to end textPadding before the
            // inner edge, so a short fill still shows its whole number.
            int x = Math.min(leftX + textPadding, (int) (leftOffset + barWidth - textPadding - textPaint.measureText(String.valueOf(leftScore))));
            canvas.drawText(String.valueOf(leftScore), x, textBaseline, textPaint);
        }

        // 绘制右侧分数条
        layer = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);

        // Same proportion as the left side; a score above fullScore gives a rectangle wider than
        // the mask, and SRC_IN clips it to the mask's width.
        int rightWidth = rightScore * barWidth / fullScore;
        int rightX = rightBarX;

        y = barTop;

        int rightRight = rightX + rightWidth;
        canvas.drawRect(rightX, y, rightRight, y + barHeight, textPaint);
        textPaint.setXfermode(xferMode);
        canvas.drawBitmap(rightBitmap, rightBarX, barTop, textPaint);
        textPaint.setXfermode(null);

        canvas.restoreToCount(layer);

        if (rightScore > 0) {
            textPaint.setColor(rightTextColor);
            // The right score ends textPadding before the fill's outer end, but never starts
            // closer than textPadding to rightBarX.
            int x = Math.max(rightRight - textPadding - (int) textPaint.measureText(String.valueOf(rightScore)), rightBarX + textPadding);
            canvas.drawText(String.valueOf(rightScore), x, textBaseline, textPaint);
        }
    }

    /**
     * Requests no redraw; the new maximum takes effect on the next draw, such as after setScores.
     */
    public void setFullScore(int fullScore) {
        this.fullScore = fullScore;
    }
}

/*
 * A vertical grade bar. onDraw fills the lower part of the view in proportion to progress/max,
 * shows a mask image only inside that fill, and draws the grade for that ratio near the top edge
 * of the fill. setProgress caps the value at max and redraws, while setMax does not redraw.
 */
package com.torrono.kalaok2.biz.play.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.torrono.lib.ai.R;

/**
 * 评级等级条
 */
@SuppressWarnings("all")
public class GradeBarView extends View {

  public GradeBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    textMargin = getResources().getDimensionPixelOffset(R.dimen.px20);
    textPaint = new TextPaint();
    textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.px26));
    textPaint.setColor(Color.WHITE);
    textPaint.setAntiAlias(true);//设置抗锯齿
    //设置粗体
    textPaint.setFakeBoldText(true);
    maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.get_grade_mask_bg);
  }

  public TextPaint textPaint;

  public int max = 100;
  public int progress = 0;

  public int textMargin = 0;

  public Bitmap maskBitmap;
  public PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

  @Override
  public void onDraw(Canvas canvas) {
    int width = getWidth();
    int height = getHeight();
    //保存到离屏Buffer
    int count = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
    // Example: progress 70 with max 100 gives 0.7, which is grade "S". On a 200-pixel-high view,
    // rectTop is then 60.
    float progressRate = progress * 1.0f / max;
    String gradeStr = getGrade(progressRate);
    //绘制进度矩形
    int rectTop = height - (int) (progressRate * height);
    canvas.drawRect(0, rectTop, getWidth(), height, textPaint);
    //设置混合模式
    textPaint.setXfermode(xfermode);
    //绘制源图形
    canvas.drawBitmap(maskBitmap, 0, 0, textPaint);
    //清除混合模式
    textPaint.setXfermode(null);
    //还原画布
    canvas.restoreToCount(count);

    //绘制文字
    float textWidth = textPaint.measureText(gradeStr);
    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
    float textHeight = fontMetrics.bottom - fontMetrics.top;
    // Example: with height 200, text height 30 and margin 20, textY is capped at 190. A ratio of
    // 0.1 gives rectTop 180 and textY 210, which is then capped to 190.
    int textY = (int) (rectTop + textHeight);
    float maxY = height - textHeight;
    if (textY > (maxY + textMargin)) {
      textY = (int) (maxY + textMargin);
    }
    canvas.drawText(gradeStr, (int) ((width - textWidth) / 2), textY, textPaint);
  }

  public void setMax(int max) {
    this.max = max;
  }

  public void setProgress(int progress) {
    this.progress = Math.min(progress, max);
    invalidate();
  }

  public final String getGrade(float progressRate) {
    // The bounds are checked in ascending order, so each grade covers the range from the previous
    // bound up to its own. Any ratio of 0.94 or more gives "SSR".
    if (progressRate < 0.15f) {
      return "E";
    } else if (progressRate < 0.3f) {
      return "D";
    } else if (progressRate < 0.45f) {
      return "C";
    } else if (progressRate < 0.6f) {
      return "B";
    } else if (progressRate < 0.68f) {
      return "A";
    } else if (progressRate < 0.75f) {
      return "S";
    } else if (progressRate < 0.82f) {
      return "SS";
    } else if (progressRate < 0.88f) {
      return "R";
    } else if (progressRate < 0.94f) {
      return "SR";
    }
    return "SSR";
  }
}

/*
 * A view that traces the outline of a centred rectangle clockwise from the top-left corner, adding
 * 50 pixels per frame and invalidating itself from onDraw until all four edges are drawn. It then
 * calls the end listener. stage picks the edge being grown and progress holds its drawn length.
 * reset clears both, and only onDraw advances them.
 */
package com.torrono.kalaok2.biz.play.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 矩形绘制
 */
@SuppressWarnings("all")
public class AnimateRectView extends View {

  public Paint paint;
  public int progress;//已绘制的长度
  public int horizontalLength;
  public int verticalLength;
  public boolean animating = false;
  public OnLineDrawEndListener listener;
  public int stage = 1;//分四个阶段绘制
  public int left;
  public int top;

  public AnimateRectView(Context context) {
    super(context);
    init();
  }

  public void reset() {
    progress = 0;
    animating = false;
    stage = 1;
    invalidate();
  }

  public final void init() {
    initPaint();
  }

  public final void initPaint() {
    paint = new Paint();
    paint.setColor(Color.WHITE);//画笔颜色
    paint.setStyle(Paint.Style.STROKE);//仅描边STROKE
    paint.setStrokeWidth(10);//画笔宽度
    paint.setAntiAlias(true);//抗锯齿
    paint.setAlpha(255);
  }

  public void start() {
    animating = true;
    invalidate();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The stage blocks run one after another. When an edge completes, the next stage's block runs
    // in the same frame with progress 0.
    if (stage == 1) {
      int endX = left + progress;
      // Example with horizontalLength 400: progress reaches 450 on the tenth frame, so the top
      // edge is clamped to 400 and stage moves to 2.
      if (progress > horizontalLength) {
        endX = left + horizontalLength;
        stage++;
        progress = 0;
      }
      canvas.drawLine(left, top, endX, top, paint);
    }
    if (stage == 2) {
      int endY = top + progress;
      if (progress > verticalLength) {
        endY = top + verticalLength;
        stage++;
        progress = 0;
      }
      canvas.drawLine(left + horizontalLength, top, left + horizontalLength, endY, paint);
    }
    if (stage == 3) {
      int endX = left + horizontalLength - progress;
      if (progress > horizontalLength) {
        endX = left;
        stage++;
        progress = 0;
      }
      canvas.drawLine(left + horizontalLength, top + verticalLength, endX, top + verticalLength, paint);
    }
    if (stage == 4) {
      int endY = top + verticalLength - progress;
      if (progress > verticalLength) {
        endY = top;
        stage++;
        progress = 0;
      }
      canvas.drawLine(left, top + verticalLength, left, endY, paint);
    }
    progress += 50;
    // Each edge block draws only its own edge, so the edges already done are drawn again here at
    // full length on every frame.
    if (stage == 2) {
      // The top and bottom edges stick out 5 pixels at each end, which is half the stroke width of
      // 10, so the corners are filled.
      canvas.drawLine(left - 5, top, left + horizontalLength + 5, top, paint);
    } else if (stage == 3) {
      canvas.drawLine(left - 5, top, left + horizontalLength + 5, top, paint);
      canvas.drawLine(left + horizontalLength, top, left + horizontalLength, top + verticalLength, paint);
    } else if (stage >= 4) {
      canvas.drawLine(left - 5, top, left + horizontalLength + 5, top, paint);
      canvas.drawLine(left + horizontalLength, top, left + horizontalLength, top + verticalLength, paint);
      canvas.drawLine(left + horizontalLength + 5, top + verticalLength, left - 5, top + verticalLength, paint);
    }
    // Stage 5 is reached only after the left edge completes. This block draws that edge in full
    // and stops the frame loop.
    if (stage == 5) {
      canvas.drawLine(left, top + verticalLength, left, top, paint);
      animating = false;
    }
    if (!animating) {
      if (listener != null) {
        listener.onDrawEnd();
      }
    } else {
      invalidate();
    }
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Example: a 1000×400 view gives a 400×100 rectangle at left 300 and top 150. That is
    // two-fifths of the width and a quarter of the height, centred.
    horizontalLength = w * 2 / 5;
    verticalLength = h / 4;
    left = (w - horizontalLength) / 2;
    top = (h - verticalLength) / 2;
  }

  public void setOnLineDrawEndListener(OnLineDrawEndListener listener) {
    this.listener = listener;
  }

  public interface OnLineDrawEndListener {

    void onDrawEnd();
  }
}

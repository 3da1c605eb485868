/*
 * A view that draws a white line along its top edge, growing from the left by 15 pixels per frame.
 * It invalidates itself from onDraw until the line passes the view width, then calls the end
 * listener. start begins the growth and reset clears the line. The width comes from onSizeChanged,
 * so the view needs a size before the line can finish.
 */
package com.torrono.kalaok2.biz.play.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 动态线段绘制
 */
@SuppressWarnings("all")
public class AnimateLineView extends View {

  public Paint paint;
  public float drawnLength;//已绘制的长度
  public int totalWidth;//总长度
  public boolean animating = false;
  public OnLineDrawEndListener listener;

  public AnimateLineView(Context context) {
    super(context);
    init();
  }

  public AnimateLineView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public AnimateLineView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void reset() {
    drawnLength = 0;
    animating = false;
    invalidate();
  }

  public final void init() {
    initPaint();
  }

  public final void initPaint() {
    paint = new Paint();
    paint.setColor(Color.WHITE);//画笔颜色
    paint.setStyle(Paint.Style.STROKE);//仅描边STROKE
    paint.setStrokeWidth(5);//画笔宽度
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
    // Example with width 300: frame k draws 15·(k−1) pixels, so frame 21 draws the full 300; the
    // length then becomes 315 and the animation ends on that frame.
    canvas.drawLine(0, 0, drawnLength, 0, paint);
    drawnLength += 15;
    if (drawnLength > totalWidth) {
      animating = false;
    }
    // Whenever the view is not animating, each draw calls the listener, and this includes any
    // redraw after the line has finished.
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
    totalWidth = w;
  }

  public void setOnLineDrawEndListener(OnLineDrawEndListener listener) {
    this.listener = listener;
  }

  public interface OnLineDrawEndListener {

    void onDrawEnd();
  }
}

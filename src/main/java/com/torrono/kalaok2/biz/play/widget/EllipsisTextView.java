/*
 * A text view that animates trailing dots after a stored text. Each handler message redraws the
 * text with one, two or three dots and queues the next message 500 ms later. setEllipsisText
 * restarts the cycle, and detaching stops it.
 */
package com.torrono.kalaok2.biz.play.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

@SuppressWarnings("all")
public class EllipsisTextView extends AppCompatTextView {

  public EllipsisTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public int dotCount = 0;
  public String fullText = "";

  @SuppressLint("HandlerLeak")
  public Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (TextUtils.isEmpty(fullText)) {
        return;
      }
      setText(fullText);
      if (dotCount == 0) {
        // Each suffix is three characters long, padded with spaces, so the text length stays the
        // same through the cycle.
        append(".  ");
      } else if (dotCount == 1) {
        append(".. ");
      } else if (dotCount == 2) {
        append("...");
      }
      dotCount++;
      if (dotCount > 2) {
        dotCount = 0;
      }
      handler.sendEmptyMessageDelayed(0, 500);
    }
  };

  public void stopAnimation() {
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stopAnimation();
  }

  public void setEllipsisText(String text) {
    // If the text is the same, ignoring case, and a message is still queued, the running cycle is
    // left alone. An empty text stops the cycle at the handler's early return and leaves the shown
    // text unchanged.
    if (!TextUtils.isEmpty(text) && text.equalsIgnoreCase(fullText) && handler.hasMessages(0)) {
      //如果跟原先的文本一样 直接return
      return;
    }
    fullText = text;
    stopAnimation();
    handler.sendEmptyMessage(0);
  }
}

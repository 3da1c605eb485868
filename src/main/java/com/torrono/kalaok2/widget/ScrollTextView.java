/*
 * Single-line text that ends in an ellipsis unless XML sets another mode, and scrolls as an
 * endless marquee after setMarquee(true).
 */
package com.torrono.kalaok2.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class ScrollTextView extends TextView {

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setSingleLine();
        setMarqueeRepeatLimit(-1);
        if(getEllipsize() == null){
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public void setMarquee(boolean marquee) {
        setEllipsize(marquee ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
    }

    /**
     * Reporting focus at all times lets the marquee run without real focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}

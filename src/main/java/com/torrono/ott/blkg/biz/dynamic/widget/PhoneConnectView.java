/*
 * An ImageView that adds only one field, a view reference kept for callers through its getter and
 * setter; the class itself never reads it, and it stays null until set.
 */
package com.torrono.ott.blkg.biz.dynamic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public final class PhoneConnectView extends ImageView {
    private View previousFocus;

    public PhoneConnectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final View getPreviousFocus() {
        return this.previousFocus;
    }

    public final void setPreviousFocus(View view) {
        this.previousFocus = view;
    }

    public PhoneConnectView(Context context) {
        this(context, null, 0);
    }

    public PhoneConnectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}

/*
 * Shifts the canvas before the normal draw so that a TextView's text and a single left or right
 * compound drawable are centred together as one block.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带drawable left和right的TextView 如果没有drawable按照默认居中
 * 有一侧drawable时，将文字和该drawable整体居中
 */
public class DrawableCenterTextView extends AppCompatTextView {


    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Skipped in the layout editor, which draws with the gravity from XML.
        if (!isInEditMode()) {
            Drawable[] drawables = getCompoundDrawables();
            Drawable drawableLeft = drawables[0];
            Drawable drawableRight = drawables[2];
            // Example: view width 300, no padding, text 100, drawable padding 10 and drawable 40
            // give a body of 150. A left drawable gets START gravity and a shift of (300 - 150) /
            // 2 = 75px right; a right drawable gets END gravity and a 75px shift left. Horizontal
            // padding is subtracted from the shift but not from the fit check.
            float textWidth = getPaint().measureText(getText().toString());
            if (drawableLeft != null) {
                setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                float bodyWidth = textWidth + getCompoundDrawablePadding() + drawableLeft.getIntrinsicWidth();
                if (getWidth() - bodyWidth > 0) {
                    canvas.translate((getWidth() - bodyWidth - getPaddingRight() - getPaddingLeft()) / 2, 0);
                }
            }
            if (drawableRight != null) {
                setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                float bodyWidth = textWidth + getCompoundDrawablePadding() + drawableRight.getIntrinsicWidth();
                if (getWidth() - bodyWidth > 0) {
                    canvas.translate(
                            -(getWidth() - bodyWidth - getPaddingRight() - getPaddingLeft()) / 2, 0);
                }
            }
            if (drawableRight == null && drawableLeft == null) {
                setGravity(Gravity.CENTER);
            }
        }
        super.onDraw(canvas);
    }
}

/*
 * Gives a text view a solid rounded background, built by DrawableUtils.getCornerDrawable from one
 * colour and either one uniform radius or four per-corner radii. Radii start at the px6 dimension,
 * XML attributes can override them, and setCorner or setBgColor change them later. Each of these
 * paths ends in setViewBackground, which replaces the background immediately. Float.MIN_VALUE in
 * mCornerRadius marks that no uniform radius has been given.
 */
package com.torrono.ott.blkg.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.utils.DrawableUtils;

public class RoundTextView extends AppCompatTextView {
    private float mBottomLeftCorner;
    private float mBottomRightCorner;
    /**
     * A colour int of 0 is fully transparent, and it is used when neither XML nor setBgColor
     * supplies a colour.
     */
    private int mBgColor = 0;
    private float mCornerRadius;
    /**
     * Field initializers run after the superclass constructor and before each constructor body, so
     * the corner defaults below can read this value.
     */
    private final int mDefaultRadius = getResources().getDimensionPixelSize(R.dimen.px6);
    private float mTopLeftCorner;
    private float mTopRightCorner;

    public RoundTextView(Context context) {
        super(context);
        // Only this constructor writes the sentinel directly; the others receive it as
        // extractAttribute's default when the attribute is absent.
        this.mCornerRadius = Float.MIN_VALUE;
        this.mTopLeftCorner = (float) this.mDefaultRadius;
        this.mTopRightCorner = (float) this.mDefaultRadius;
        this.mBottomRightCorner = (float) this.mDefaultRadius;
        this.mBottomLeftCorner = (float) this.mDefaultRadius;
        setViewBackground();
    }

    public RoundTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mTopLeftCorner = (float) this.mDefaultRadius;
        this.mTopRightCorner = (float) this.mDefaultRadius;
        this.mBottomRightCorner = (float) this.mDefaultRadius;
        this.mBottomLeftCorner = (float) this.mDefaultRadius;
        extractAttribute(context, attributeSet);
        setViewBackground();
    }

    public RoundTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.mTopLeftCorner = (float) this.mDefaultRadius;
        this.mTopRightCorner = (float) this.mDefaultRadius;
        this.mBottomRightCorner = (float) this.mDefaultRadius;
        this.mBottomLeftCorner = (float) this.mDefaultRadius;
        extractAttribute(context, attributeSet);
        setViewBackground();
    }

    private void extractAttribute(Context context, AttributeSet attributeSet) {
        // Default style attribute and resource are both 0, so values come only from the attribute
        // set and the theme.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RoundTextView, 0, 0);
        try {
            this.mBgColor = typedArray.getColor(R.styleable.RoundTextView_roundTextViewBgColor, 0);
            this.mCornerRadius = typedArray.getDimension(R.styleable.RoundTextView_roundTextViewCornerRadius, Float.MIN_VALUE);
            this.mTopLeftCorner = typedArray.getDimension(R.styleable.RoundTextView_roundTextViewTopLeftCorner, (float) this.mDefaultRadius);
            this.mTopRightCorner = typedArray.getDimension(R.styleable.RoundTextView_roundTextViewTopRightCorner, (float) this.mDefaultRadius);
            this.mBottomRightCorner = typedArray.getDimension(R.styleable.RoundTextView_roundTextViewBottomRightCorner, (float) this.mDefaultRadius);
            this.mBottomLeftCorner = typedArray.getDimension(R.styleable.RoundTextView_roundTextViewBottomLeftCorner, (float) this.mDefaultRadius);
        } finally {
            // Recycling in finally gives the TypedArray back even if a read throws.
            typedArray.recycle();
        }
    }

    /**
     * Any int, including 0, differs from Float.MIN_VALUE, so after this call the uniform radius
     * wins over the per-corner values for the rest of the view's life.
     */
    public void setCorner(int i) {
        this.mCornerRadius = (float) i;
        setViewBackground();
    }

    public void setCorner(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        this.mTopLeftCorner = (float) topLeft;
        this.mTopRightCorner = (float) topRight;
        this.mBottomRightCorner = (float) bottomRight;
        this.mBottomLeftCorner = (float) bottomLeft;
        setViewBackground();
    }

    public void setBgColor(int i) {
        this.mBgColor = i;
        setViewBackground();
    }

    private void setViewBackground() {
        // Per-corner values are passed in the order top-left, top-right, bottom-left,
        // bottom-right.
        setBackground(this.mCornerRadius != Float.MIN_VALUE ? DrawableUtils.getCornerDrawable(this.mCornerRadius, this.mCornerRadius, this.mCornerRadius, this.mCornerRadius, this.mBgColor) : DrawableUtils.getCornerDrawable(this.mTopLeftCorner, this.mTopRightCorner, this.mBottomLeftCorner, this.mBottomRightCorner, this.mBgColor));
    }
}

/*
 * Draws a gradient-filled circle behind the image, centred in the view, with a radius of ratio
 * times half the width; the image is painted over the circle. Its two colours come from styled
 * attributes at first and are later replaced by blendGradientColors, which the frame layout calls
 * on every animation frame.
 */
package com.torrono.kalaok2.biz.community.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.torrono.kalaok2.R;

import app.util.FormatUtils;

public class InteractionImageView extends AppCompatImageView {
    public Paint paint;
    public float[] gradientStops = new float[]{0, 1f};
    public int startColor;
    public int endColor;
    public float ratio;
    public float radius;
    public float inset;

    public InteractionImageView(Context context) {
        this(context, null);
    }

    public InteractionImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * paint must exist before setGradientColors runs at the end; radius is still 0 at that point,
     * so the first gradient has zero height.
     */
    public InteractionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InteractionImageView, defStyleAttr, defStyleAttr);
        ratio = a.getFloat(R.styleable.InteractionImageView_shadowRatio, 0.6363636f); //0.7 * 0.9090909
        a.getFloat(R.styleable.InteractionImageView_shadowXRatio, 0.36363637f); //0.4 * 0.9090909
        startColor = a.getColor(R.styleable.InteractionImageView_shadowStartColor, 0xFFEF98B3);
        endColor = a.getColor(R.styleable.InteractionImageView_shadowEndColor, 0xFFFA52AD);
        setGradientColors(startColor, endColor);
        a.recycle();
    }

    public void setGradientColors(int startColor, int endColor) {
        // The gradient runs down the circle's vertical diameter, from y = inset to inset + 2 *
        // radius. It captures inset and radius as they are now; onSizeChanged rebuilds it with the
        // colours kept here.
        this.startColor = startColor;
        this.endColor = endColor;
        LinearGradient linearGradient = new LinearGradient(inset, inset, inset, inset + radius * 2, new int[]{startColor, endColor}, gradientStops, Shader.TileMode.MIRROR);
        paint.setShader(linearGradient);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Both centre coordinates use the width, so the circle is centred only in a square view,
        // which the frame layout's equal width and height give. Drawing before super puts the icon
        // on top.
        canvas.drawCircle(getMeasuredWidth() / 2f, getMeasuredWidth() / 2f, radius, paint);
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: w = 110 with ratio 0.6363636 gives radius 35 and inset 20, so the gradient
        // spans y = 20 to 90.
        radius = (w / 2f) * ratio;
        inset = (w / 2f) - radius;
        setGradientColors(startColor, endColor);
    }

    /**
     * Passes fraction with the old and new colour of each end to FormatUtils.blendColor and
     * installs the two results as the new gradient.
     */
    public void blendGradientColors(float fraction, int[] oldColors, int[] newColors) {
        setGradientColors(FormatUtils.blendColor(fraction, oldColors[0], newColors[0]), FormatUtils.blendColor(fraction, oldColors[1], newColors[1]));
    }
}

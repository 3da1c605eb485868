/*
 * A circular seek bar drawn on a Canvas: a filled outer circle, a progress arc swept clockwise
 * from 12 o'clock, a filled inner circle hiding the middle, an optional center icon and text, and
 * a marker bitmap on the bar. onMeasure derives the center, radii and arc rectangle from the
 * padded size, and onDraw relies on them. Touch, key presses and setProgress all end in setAngle,
 * which turns the angle into progress for setProgressFromAngle; that updates the percent, center
 * text and listener. The marker position is kept apart in markPointX/markPointY and set by
 * whichever input moved it last.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.util.AndroidUtils;

public class CircularSeekBar extends View {

    private int width, height;//控件长宽
    private int paddingLeft, paddingRight, paddingTop, paddingBottom;
    /**
     * Sweep of the progress arc in degrees, expected in 0..360; setAngle derives progress from it.
     */
    private int angle = 0;
    /**
     * Canvas arc angles start at 3 o'clock and run clockwise, so 270 starts the arc at 12 o'clock,
     * matching the marker math that subtracts π/2.
     */
    private int startAngle = 270;
    private Paint circleColor, innerColor, circleRing, textPaint;
    private int circleBackColor, circleBeforeColor, innerBackColor;
    private float barWidth = 5;
    private int maxProgress = 100;
    private int progressPercent;
    private float adjustmentFactor = 3;
    private boolean showPercent;

    private OnSeekChangeListener mListener;

    // the inner rectangle used to draw the arc
    private RectF rect = new RectF();

    /**
     * 外环半径
     */
    private float outerRadius;

    /**
     * 内环半径
     */
    private float innerRadius;

    /**
     * 进度条相关
     */
    private int progress;

    /**
     * 圆圈边离控件边缘的距离
     */
    private float halfBarWidth;

    /**
     * 圆圈位置和指针
     */
    private Bitmap progressMark;
    private Bitmap progressMarkPressed;
    private float markPointX;
    private float markPointY;

    /**
     * 中央提示文本
     */
    private String centerText;
    private int centerTextColor;
    private float centerTextSize;

    /**
     * 中央图标
     */
    private Bitmap centerIconSrc;

    /**
     * Left bound of the rect the arc is drawn in
     */
    private float left;
    /**
     * Right bound of the rect the arc is drawn in
     */
    private float right;
    /**
     * Top bound of the rect the arc is drawn in
     */
    private float top;
    /**
     * Bottom bound of the rect the arc is drawn in
     */
    private float bottom;
    /**
     * Represents the start point for the circle
     */
    private float startPointX, startPointY;

    /**
     * 中心点
     */
    private float cx;
    private float cy;

    /**
     * 指针绘制位置
     */
    private float dx;
    private float dy;

    /**
     * Is the user touching the control
     */
    private boolean IS_PRESSED = false;

    /**
     * Was the call to the listener made from an angle change or progress change
     */
    private boolean CALLED_FROM_ANGLE;

    private float KEY_EVENT_INC_STEP;//按键增量
    private float KEY_EVENT_DEC_STEP;//按键减量

    private Context mContext;

    public CircularSeekBar(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // load the styles from the XML file
        TypedArray n = context.obtainStyledAttributes(attrs, R.styleable.CircularSeekBar);
        // Attributes are read by index, so each index must match the position of the intended
        // attribute in R.styleable.CircularSeekBar.
        circleBackColor = n.getColor(1, 0x55FFFFFF);
        circleBeforeColor = n.getColor(2, 0xFF33B5E5);
        innerBackColor = n.getColor(0, 0x88888888);
        barWidth = n.getDimension(6, 5);
        maxProgress = n.getInt(7, 100);
        centerText = n.getString(9);
        centerTextColor = n.getColor(11, 0xFF000000);
        centerTextSize = n.getDimension(10, 20);
        showPercent = n.getBoolean(8, false);

        // 从xml读取指针图片和中央图标
        Drawable pointer = n.getDrawable(5);
        Drawable pointerPressed = n.getDrawable(4);
        Drawable centerIcon = n.getDrawable(3);

        // Both pointer drawables are needed; otherwise 1×1 bitmaps are used so the marker code has
        // non-null bitmaps. The other two constructors set neither, so their marker is never
        // drawn.
        if (pointer != null && pointerPressed != null) {
            progressMark = AndroidUtils.drawable2Bitmap(pointer);
            progressMarkPressed = AndroidUtils.drawable2Bitmap(pointerPressed);
        } else {
            progressMark = Bitmap.createBitmap(new int[2], 1, 1, Bitmap.Config.ARGB_8888);
            progressMarkPressed = Bitmap.createBitmap(new int[2], 1, 1, Bitmap.Config.ARGB_8888);
        }

        if (centerIcon != null) {
            centerIconSrc = AndroidUtils.drawable2Bitmap(centerIcon);
        }

        n.recycle();
        // init runs after the attributes are read because it copies the colors, bar width, text
        // size and maxProgress into the paints and key steps.
        init();
    }

    public CircularSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        init();
    }

    private void init() {
        // One key step is one progress unit in degrees: with maxProgress 100 the step is 3.6°.
        KEY_EVENT_INC_STEP = (360f / maxProgress);
        KEY_EVENT_DEC_STEP = KEY_EVENT_INC_STEP * -1;

        // This replaces any center text read from XML.
        centerText = "0.0";

        circleColor = new Paint();
        innerColor = new Paint();
        circleRing = new Paint();
        textPaint = new Paint();

        circleColor.setColor(circleBeforeColor);
        innerColor.setColor(innerBackColor);
        circleRing.setColor(circleBackColor);
        textPaint.setColor(centerTextColor);

        circleColor.setAntiAlias(true);
        innerColor.setAntiAlias(true);
        circleRing.setAntiAlias(true);
        textPaint.setAntiAlias(true);

        BlurMaskFilter blur = new BlurMaskFilter(2.0f, BlurMaskFilter.Blur.SOLID);

        innerColor.setMaskFilter(blur);
        circleColor.setMaskFilter(blur);
        circleRing.setMaskFilter(blur);

        // The ring and inner paints keep the default FILL style, so their 5px stroke width has no
        // visible effect; only the progress paint strokes, with width barWidth.
        circleColor.setStrokeWidth(barWidth);
        innerColor.setStrokeWidth(5f);
        circleRing.setStrokeWidth(5f);

        circleColor.setStyle(Paint.Style.STROKE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(centerTextSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d("TAG", "CircularSeekBar --- onMeasure");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        // Content size excludes padding and the circle fits the shorter side. Example: 200×150
        // measured with 10px padding on each side gives 180×130, outerRadius 65 and center (100,
        // 75).
        width = getMeasuredWidth() - paddingLeft - paddingRight;
        height = getMeasuredHeight() - paddingTop - paddingBottom;

        int smallRadis = (width > height) ? height : width;//取长短边中短的

        cx = paddingLeft + width / 2;
        cy = paddingTop + height / 2;
        outerRadius = smallRadis / 2;
        // The bar fills the band between innerRadius and outerRadius; the arc rect is inset by
        // half the bar width because a stroke is centered on its path. With barWidth 5 and
        // outerRadius 65 the path radius is 62.5 and the stroke covers 60..65.
        innerRadius = outerRadius - barWidth;
        halfBarWidth = barWidth / 2;

        // set up the size for the rect the arc will be drawn in
        left = cx - outerRadius + halfBarWidth;
        right = cx + outerRadius - halfBarWidth;
        top = cy - outerRadius + halfBarWidth;
        bottom = cy + outerRadius - halfBarWidth;

        startPointX = cx;
        startPointY = cy - outerRadius;

        // The marker sits on the bar's mid-line (radius innerRadius + halfBarWidth); subtracting
        // π/2 puts progress 0 at 12 o'clock, and y growing downward makes it run clockwise, so 25
        // of 100 lands at 3 o'clock.
        markPointX = (float) (cx + (innerRadius + halfBarWidth) * Math.cos((progress * (2 * Math.PI) / maxProgress) - (Math.PI * 0.5)));
        markPointY = (float) (cy + (innerRadius + halfBarWidth) * Math.sin((progress * (2 * Math.PI) / maxProgress) - (Math.PI * 0.5)));

        // The icon offsets are computed only here, so they reflect the icon present at the last
        // measure.
        if (centerIconSrc != null) {
            centerIconLeft = cx - (centerIconSrc.getWidth() / 2);
            centerIconTop = cy - (centerIconSrc.getHeight() / 2);
        }

        rect.set(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.d("TAG", "CircularSeekBar --- onDraw");
        dx = getXFromAngle();
        dy = getYFromAngle();

        // Draw order matters: the filled outer circle, then the arc, then the filled inner circle
        // on top, leaving only the band between the radii visible as ring and progress.
        canvas.drawCircle(cx, cy, outerRadius, circleRing);
        canvas.drawArc(rect, startAngle, angle, false, circleColor);
        canvas.drawCircle(cx, cy, innerRadius, innerColor);

        if (centerIconSrc != null) {
            canvas.drawBitmap(centerIconSrc, centerIconLeft, centerIconTop, null);
        }
        // Text is drawn only when showPercent is set; it is centered horizontally by its measured
        // bounds, with the baseline half the text height below center.
        if (centerText != null && showPercent) {
            Rect fontRect = new Rect();
            textPaint.getTextBounds(centerText, 0, centerText.length(), fontRect);

            float fh = fontRect.height();
            float fw = fontRect.width();

            Log.d("TAG", "font width ====> " + fw + " font height ====> " + fh);

            canvas.drawText(centerText, cx - fw / 2.0f, cy + fh / 2.0f, textPaint);
        }

        drawMarkerAtProgress(canvas);

        super.onDraw(canvas);
    }

    private float centerIconLeft;
    private float centerIconTop;

    /**
     * Returns the marker's left edge: markPointX minus half the wider of the two marker bitmaps,
     * so either bitmap is centered on the point.
     */
    public float getXFromAngle() {

        float result = 0.0f;

        if (progressMark != null && progressMarkPressed != null) {

            int pw = progressMark.getWidth();
            int prw = progressMarkPressed.getWidth();

            int tempDrawableWidth = pw > prw ? pw : prw;

            result = markPointX - (tempDrawableWidth / 2);

        } else {
            result = markPointX;
        }

        return result;
    }

    /**
     * Same as getXFromAngle for the top edge, using the taller bitmap.
     */
    public float getYFromAngle() {

        float result = 0.0f;

        if (progressMark != null && progressMarkPressed != null) {

            int ph = progressMark.getHeight();
            int prh = progressMarkPressed.getHeight();

            int tempDrawableHeight = ph > prh ? ph : prh;

            result = markPointY - (tempDrawableHeight / 2);

        } else {
            result = markPointY;
        }

        return result;
    }

    /**
     * dx/dy come from onDraw; the pressed bitmap shows while IS_PRESSED, which touches inside the
     * band and key presses set.
     */
    public void drawMarkerAtProgress(Canvas canvas) {
        if (progressMark != null && progressMarkPressed != null) {
            if (IS_PRESSED) {
                System.out.println("pressed ... ");
                canvas.drawBitmap(progressMarkPressed, dx, dy, null);
            } else {
                System.out.println("unpressed ... ");
                canvas.drawBitmap(progressMark, dx, dy, null);
            }
        }
    }

    public int getAngle() {
        return angle;
    }

    /**
     * Converts degrees to progress: angle 90 with maxProgress 100 gives 25. Setting
     * CALLED_FROM_ANGLE keeps setProgressFromAngle from recomputing the angle it came from.
     */
    public void setAngle(int angle) {
        this.angle = angle;

        float tempProgressPercent = (this.angle / 360f) * 100.0f;

        float tempProgress = (tempProgressPercent / 100f) * (float) getMaxProgress();

        this.CALLED_FROM_ANGLE = true;//由角度直接设置进度

        setProgressFromAngle(Math.round(tempProgress));
    }

    public void setSeekBarChangeListener(OnSeekChangeListener l) {
        mListener = l;
    }

    public OnSeekChangeListener getSeekBarChangeListener() {
        return mListener;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /**
     * Radii and the arc rect are recomputed only in onMeasure, so the new width reaches the
     * geometry at the next layout.
     */
    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
        this.halfBarWidth = this.barWidth / 2f;
        circleColor.setStrokeWidth(this.barWidth);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * Only the key steps follow the new maximum; the current progress and angle stay as they are.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        KEY_EVENT_INC_STEP = (360f / this.maxProgress);
        KEY_EVENT_DEC_STEP = KEY_EVENT_INC_STEP * -1;
    }

    public int getProgressPercent() {
        return progressPercent;
    }

    public void setProgressPercent(int progressPercent) {
        this.progressPercent = progressPercent;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Set the progress to a specific value
     */
    public void setProgress(int i) {
        // Progress is mapped to degrees and clamped to 0..360: 50 of 100 gives 180, 150 of 100
        // gives 360.
        float x = i / (float) maxProgress;

        float temp = 360.0f * x;

        int tempAngle = Math.round(temp);

        if (tempAngle > 360) {
            tempAngle = 360;
        } else if (tempAngle < 0) {
            tempAngle = 0;
        }

        // The marker moves to the new angle on the bar's mid-line, as a key press moves it.
        markPointX = (float) (cx + (innerRadius + halfBarWidth) * Math.cos((tempAngle * (Math.PI / 180f)) - (Math.PI * 0.5)));
        markPointY = (float) (cy + (innerRadius + halfBarWidth) * Math.sin((tempAngle * (Math.PI / 180f)) - (Math.PI * 0.5)));

        setAngle(tempAngle);

        invalidate();
    }

    /**
     * This method is called from the setAngle().
     * This will be helpful if the onProgressChangedListener is implemented
     */
    public void setProgressFromAngle(int i) {
        // When progress is unchanged nothing happens, not even the listener call.
        if (progress != i) {
            progress = i;

            // Integer division truncates: progress 7 of 30 gives 23 percent.
            int tempPercent = (progress * 100) / maxProgress;
            setProgressPercent(tempPercent);

            // Only a direct call, not one from setAngle, derives the angle, and it uses the
            // truncated percent: 23 percent becomes 82°. That setAngle call re-enters this method
            // with the flag set.
            if (!CALLED_FROM_ANGLE) {
                int tempAngle = (tempPercent * 360) / 100;
                setAngle(tempAngle);
            }

            if (mListener != null) {
                mListener.onProgessChange(this, progress);
            }

            // The flag is cleared only after a change has been processed.
            CALLED_FROM_ANGLE = false;

            // The center text shows the latest progress, replacing any text given to
            // setCenterText.
            centerText = i + "";

            Log.d("TAG", "progress ====> " + i);
        }
    }

    /**
     * Get the adjustment factor.. Default is 3
     */
    public float getAdjustmentFactor() {
        return adjustmentFactor;
    }

    /**
     * Set the adjustment factor
     */
    public void setAdjustmentFactor(float adjustmentFactor) {
        this.adjustmentFactor = adjustmentFactor;
    }

    /**
     * 背景环
     */
    public void setRingBackgroundColor(int color) {
        circleRing.setColor(color);
    }

    /**
     * 内圆背景
     */
    @Override
    public void setBackgroundColor(int color) {
        // Overrides View's background: only the inner circle paint changes, with no invalidate, so
        // it shows at the next draw.
        innerColor.setColor(color);
    }

    /**
     * 进度条颜色
     */
    public void setProgressColor(int color) {
        circleColor.setColor(color);
    }

    /**
     * 中心文本颜色
     */
    public void setCenterTextColor(int color) {
        textPaint.setColor(color);
    }

    /**
     * 中心文本大小
     */
    public void setCenterTextSize(float size) {
        textPaint.setTextSize(size);
    }

    public Drawable getCenterIconSrc() {
        // Wraps the current bitmap in a new drawable on each call.
        return new BitmapDrawable(getResources(), centerIconSrc);
    }

    public void setCenterIconSrc(Drawable centerIconSrc) {
        this.centerIconSrc = AndroidUtils.drawable2Bitmap(centerIconSrc);
    }

    public void setCenterIconSrc(int centerIconSrcId) {
        Drawable d = getResources().getDrawable(centerIconSrcId);
        setCenterIconSrc(d);
    }

    public String getCenterText() {
        return centerText;
    }

    public void setCenterText(String centerText) {
        // Shown only when showPercent is true, and replaced at the next progress change.
        this.centerText = centerText;
    }

    /**
     * Listener should implement this interface for receiving updates
     */
    public interface OnSeekChangeListener {
        public void onProgessChange(CircularSeekBar view, int newProgress);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        boolean up = false;

        // Returning true claims the whole gesture; UP passes up=true so moved clears the pressed
        // state without changing progress.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved(x, y, up);
                break;

            case MotionEvent.ACTION_MOVE:
                moved(x, y, up);
                break;

            case MotionEvent.ACTION_UP:
                up = true;
                moved(x, y, up);
                break;
        }
        return true;
    }

    private void moved(float xNew, float yNew, boolean up) {
        // Only touches strictly inside the band between innerRadius and outerRadius move the
        // marker; elsewhere the pressed look is cleared and progress is kept.
        float distance = (float) Math.sqrt(Math.pow((yNew - cy), 2) + Math.pow((xNew - cx), 2));

        if (distance < outerRadius && distance > innerRadius && !up) {
            IS_PRESSED = true;

            // calculate the angle, we need this for moving the marker
            float tempAngle = (float) ((Math.toDegrees(Math.atan2(xNew - cx, cy - yNew)) + 360.0) % 360.0);

            if (tempAngle < 0) {
                tempAngle = (float) (2 * Math.PI + tempAngle);
            }

            // The marker is projected onto the bar's mid-line along the touch direction, so it
            // follows the finger even off the mid-line.
            markPointX = (float) (cx + (innerRadius + halfBarWidth) * Math.cos(Math.atan2(yNew - cy, xNew - cx)));
            markPointY = (float) (cy + (innerRadius + halfBarWidth) * Math.sin(Math.atan2(yNew - cy, xNew - cx)));

            // Rounding can give 360, e.g. from 359.6, which sets full progress.
            setAngle(Math.round(tempAngle));

            invalidate();
        } else {
            IS_PRESSED = false;
            invalidate();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = true;
        // Up and volume-up add one step, down and volume-down subtract one; other keys return
        // false and are left to default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_VOLUME_UP: {
                updateProgressByKey(KEY_EVENT_INC_STEP);
                break;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                updateProgressByKey(KEY_EVENT_DEC_STEP);
                break;
            }
            default: {
                isHandled = false;
                break;
            }
        }

        return isHandled;

    }

    private void updateProgressByKey(float step) {
        // The start angle is recomputed from progress, not read from angle: progress 10 of 100 is
        // 36°, plus 3.6 is 39.6, rounded to 40, which setAngle turns back into progress 11.
        float temp = ((float) progress / (float) maxProgress) * 360.0f;

        temp = temp + step;//步长

        if (temp > 360.0f) {//按太多下了
            temp = 360;
        } else if (temp < 0) {
            temp = 0;
        }

        int tempAngle = Math.round(temp);

        // The marker moves only when both marker bitmaps exist.
        if (progressMark != null && progressMarkPressed != null) {
            markPointX = (float) ((innerRadius + halfBarWidth) * Math.cos((tempAngle * (Math.PI / 180f)) - (Math.PI * 0.5)));
            markPointX += cx;
            markPointY = (float) ((innerRadius + halfBarWidth) * Math.sin((tempAngle * (Math.PI / 180f)) - (Math.PI * 0.5)));
            markPointY += cy;
        }

        // The pressed bitmap stays shown after a key press until a touch outside the band or a
        // touch release clears it.
        IS_PRESSED = true;

        setAngle(tempAngle);

        invalidate();
    }
}

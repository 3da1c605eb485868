/*
 * Draws a focus cursor drawable around a target view. It does this from an overlay view that adds
 * itself, at full size, to a container found by id in the target's root view. show looks the style
 * up in StyleRegistry, attaches, records the target's window position, size and scale, then
 * repaints. drawCursor turns those values, minus the container's window offset, into the
 * drawable's bounds. shake plays one 500 ms animation set that drives the target's translation and
 * the recorded cursor position through the same keyframes, so they move together.
 */
package com.torrono.tv.lib.component.cursor;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import app.cursor.core.FocusStyle;
import app.cursor.core.StyleRegistry;

import java.lang.ref.WeakReference;

public class CursorView extends View {

    public int containerId = android.R.id.content;
    /**
     * Window location of the container. drawCursor subtracts it to turn window coordinates into
     * drawing coordinates. It is refreshed by attachToContainer's layout listener and on size
     * changes.
     */
    public int offsetX;
    public int offsetY;
    public int targetWidth;
    public int targetHeight;
    public float targetX;
    public float targetY;
    public float targetScaleX;
    public float targetScaleY;
    public boolean visible = true;

    /**
     * Only shake sets this, and shake reads it to spot a repeated request. The weak reference does
     * not keep the target alive.
     */
    public WeakReference<View> targetView;
    public FocusStyle cursor;
    public Drawable cursorDrawable;
    public ShakeDirection shakeDirection;
    public float shakeDistance;
    public AnimatorSet shakeAnimator;

    public float screenScale;

    public CursorView(Context context) {
        this(context, null);
    }

    public CursorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CursorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Density divided by the screen width's ratio to 1280 px: density 2.0 at 1920 px wide
        // gives 2.0 / 1.5 ≈ 1.33. drawCursor applies it to style margins only for animated styles.
        screenScale = dm.density / (dm.widthPixels / 1280F);
    }

    public static float setTargetX(CursorView view, float targetX) {
        view.targetX = targetX;
        return targetX;
    }

    public static float setTargetY(CursorView view, float targetY) {
        view.targetY = targetY;
        return targetY;
    }

    public static int setOffsetX(CursorView view, int offsetX) {
        view.offsetX = offsetX;
        return offsetX;
    }

    public static int setOffsetY(CursorView view, int offsetY) {
        view.offsetY = offsetY;
        return offsetY;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        if (isAttached()) {
            ViewGroup vg = (ViewGroup) getParent();
            int[] loc = new int[2];
            vg.getLocationInWindow(loc);
            offsetX = loc[0];
            offsetY = loc[1];
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (visible) drawCursor(canvas);
    }

    /**
     * 隐藏游标
     */
    public void hide() {
        visible = false;
        if (isAttached()) invalidate();
    }

    /**
     * 移除光标
     */
    public void detach() {
        if (isAttached()) {
            ((ViewGroup)getParent()).removeView(this);
        }
    }

    /**
     * 重新显示游标, 若第一次显示游标必须保证 {@link #show(View, Class, int)}方法已调用
     *
     * @param animate 是否立即重绘
     */
    public void reveal(boolean animate) {
        visible = true;
        if(animate) invalidate();
    }

    /**
     * 显示游标
     *
     * @param target   要显示的游标的目标
     * @param cursor   游标的样式种类
     * @param containerId 游标要在哪个容器内绘制
     */
    public void show(View target, Class<? extends FocusStyle> cursor, int containerId) {
        if (target == null || cursor == null) {
            detach();
            return;
        }

        FocusStyle newCursor = StyleRegistry.getStyle(cursor);
        if (newCursor == null) {
            detach();
            return;
        }

        // The drawable is fetched again only when the style changes, so repeated show calls with
        // an equal style reuse it.
        if (!newCursor.equals(this.cursor)) {
            this.cursor = newCursor;
            cursorDrawable = this.cursor.getDrawable();
        }

        // Detaching first makes attachToContainer look up the new container, because an attached
        // cursor is never moved.
        if (this.containerId != containerId) {
            detach();
            this.containerId = containerId;
        }

        if (!attachToContainer(target)) {
            detach();
        }
        captureTarget(target);
        // show leaves visible alone, so after hide the cursor stays undrawn until reveal.
        invalidate();
    }

    /**
     * 游标抖动效果
     *
     * @param target 抖动的目标View
     * @param shakeDirection 抖动方向
     * @param shakeDistance 抖动距离
     */
    public void shake(View target, float shakeDistance, ShakeDirection shakeDirection) {

        if (target == null || shakeDirection == null) return;

        if (shakeDistance != 0) { // 0 不抖动
            if (!attachToContainer(target)) return;

            // A request with the same direction, distance and target while a shake runs is
            // ignored, so it is not restarted. A target that has been garbage-collected never
            // matches.
            if (shakeAnimator != null && shakeAnimator.isRunning() //抖动中
                    && this.shakeDirection.equals(shakeDirection) && this.shakeDistance == shakeDistance
                    && targetView.get() == target) return;

            // end() jumps the running shake to its last value, 0, so the previous target's
            // translation is reset before the new shake starts and before the target is located.
            stopShake();

            int[] loc = new int[2];
            target.getLocationInWindow(loc);
            int startX = loc[0];
            int startY = loc[1];
            targetWidth = target.getWidth();
            targetHeight = target.getHeight();

            targetView = new WeakReference<>(target);
            this.shakeDistance = shakeDistance;
            this.shakeDirection = shakeDirection;

            shakeAnimator = new AnimatorSet();

            float[] shakeVal = getShakeAnimValueArray();

            boolean isHorizontal = this.shakeDirection == ShakeDirection.LEFT || this.shakeDirection == ShakeDirection.RIGHT;
            ValueAnimator move = createShakeAnimator(startX, startY, isHorizontal, shakeVal);
            ObjectAnimator translation = createTranslationAnimator(target, isHorizontal, shakeVal);

            // Both animators share this duration and the linear interpolator. Each of the six
            // keyframe steps therefore lasts about 83 ms for the target and the cursor alike.
            shakeAnimator.setDuration(500);
            shakeAnimator.setInterpolator(new LinearInterpolator());
            shakeAnimator.play(translation).with(move);
            shakeAnimator.start();
        }
    }

    /**
     * 停止抖动
     */
    public void stopShake() {
        if (shakeAnimator != null && shakeAnimator.isRunning()) {
            shakeAnimator.end();
        }
    }

    public final boolean isAttached() {
        return getParent() != null;
    }

    /**
     * 抖动过程中不断修改目标位置实现游标的平移效果
     */
    public final ValueAnimator createShakeAnimator(final int startX, final int startY, final boolean isHorizontal, float... values) {
        // On each frame, the moving axis is set to its start plus the animated offset, and the
        // other axis is pinned to its start; then the view repaints. Size and scale stay as last
        // captured.
        ValueAnimator move = ValueAnimator.ofFloat(values);
        move.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float movingValue = (float) animation.getAnimatedValue();
                if (isHorizontal) {
                    setTargetX(CursorView.this, startX + movingValue);
                    setTargetY(CursorView.this, (float) startY);
                } else {
                    setTargetX(CursorView.this, (float) startX);
                    setTargetY(CursorView.this, startY + movingValue);
                }
                invalidate();
            }
        });
        return move;
    }

    public final ObjectAnimator createTranslationAnimator(View target, boolean horizontalAnimation, float... values) {
        return ObjectAnimator.ofFloat(target, horizontalAnimation ? "translationX" : "translationY", values);
    }

    /**
     * 抖动效果下的抖动属性值, 通过不断设置游标的位置实现抖动效果, 返回偏移数组
     *
     * @return targetView属性抖动的偏移值, 动画从第0个元素值开始执行
     */
    public float[] getShakeAnimValueArray() {
        // Seven keyframes that end at 0. TOP and LEFT swing negative first, BOTTOM and RIGHT
        // positive first. For example, distance 10 with TOP gives 0, -10, 0, 10, 0, -10, 0 on the
        // Y axis.
        if (shakeDirection == ShakeDirection.TOP) {
            return new float[]{0, -shakeDistance, 0, shakeDistance, 0, -shakeDistance, 0};
        } else if (shakeDirection == ShakeDirection.BOTTOM) {
            return new float[]{0, shakeDistance, 0, -shakeDistance, 0, shakeDistance, 0};
        } else if (shakeDirection == ShakeDirection.LEFT) {
            return new float[]{0, -shakeDistance, 0, shakeDistance, 0, -shakeDistance, 0};
        }
        else { // ShakeDirection.RIGHT
            return new float[]{0, shakeDistance, 0, -shakeDistance, 0, shakeDistance, 0};
        }
    }

    public final void drawCursor(Canvas canvas) {
        if (cursor == null) return;

        // Style margins are multiplied by screenScale only for animated styles; otherwise they are
        // used unscaled.
        float scale = cursor.isAnimated() ? screenScale : 1.0f;
        // 游标尺寸: 目标缩放后的尺寸加上样式的边距
        float width = (targetWidth - cursor.getShadowY() - cursor.getAlpha()) * targetScaleX
                + (cursor.getFocusHeight() + cursor.getRotation()) * scale;
        // Height follows the same pattern as width with four other style values. In both, only the
        // target part is multiplied by the target's scale.
        float height = (targetHeight - cursor.getElevation() - cursor.getShadowX()) * targetScaleY
                + (cursor.getTranslationZ() + cursor.getFocusWidth()) * scale;
        // The edge is moved back by the scaled value that was added to the size, then forward by
        // the unscaled value that was subtracted from it.
        float x = targetX - offsetX - cursor.getFocusHeight() * scale + cursor.getShadowY();
        float y = targetY - offsetY - cursor.getTranslationZ() * scale + cursor.getElevation();

        if (cursorDrawable != null) {
            canvas.save();
            // Bounds are truncated to whole pixels, so the lost fraction is split evenly on both
            // sides: a width of 100.6 gives bounds 100 wide, shifted by 0.3.
            canvas.translate(x + (width - (int)width) * 0.5f, y + (height - (int)height) * 0.5f);
            cursorDrawable.setBounds(0, 0, (int)width, (int)height);
            cursorDrawable.draw(canvas);
            canvas.restore();
        }
    }

    public final void captureTarget(View target) {
        int[] loc = new int[2];
        target.getLocationInWindow(loc);
        targetX = loc[0];
        targetY = loc[1];
        targetWidth = target.getWidth();
        targetHeight = target.getHeight();
        targetScaleX = target.getScaleX();
        targetScaleY = target.getScaleY();
    }

    public final boolean attachToContainer(View view) {
        // An attached cursor stays where it is even if containerId now names another view.
        if (isAttached()) {
            return true;
        }
        final ViewGroup vg = (ViewGroup) view.getRootView().findViewById(containerId);
        if (vg == null) {
            return false;
        }
        vg.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The container's window location is known only after layout. A one-shot listener records
        // it as the offset and removes itself on its first call.
        vg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                vg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                vg.getLocationInWindow(location);
                setOffsetX(CursorView.this, location[0]);
                setOffsetY(CursorView.this, location[1]);
            }
        });
        return true;
    }

}

/*
 * Draws a focus cursor, a drawable stretched around the focused view, on a full-size overlay view
 * added to a container in the same window. updateCursor records the focused view's window position
 * and unscaled size. drawCursor turns these into bounds by scaling the size, adding border widths
 * resolved from dimension resources, and subtracting the container's window position recorded when
 * the overlay was attached. startShakeAnim runs one AnimatorSet that translates the focused view
 * and moves the cursor by the same offsets, so both shake together and settle back at offset zero.
 * The configuration setters only change fields, and the changes show at the next redraw.
 */
package com.torrono.ott.blkg.utils.cursor;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import java.lang.ref.WeakReference;

/**
 * 光标View
 */
public class NormalCursorView extends View implements CursorConfig {


    /**
     * 显示光标
     */
    private boolean mShowCursor = true;
    /**
     * 放置光标的容器id
     */
    private int mContainerId;
    /**
     * The container's window position, captured once in addSelfToContainer; drawCursor subtracts
     * it to turn window coordinates into coordinates inside the overlay.
     */
    private int mParentLocationX;
    private int mParentLocationY;
    /**
     * 光标背景
     */
    private Drawable mDrawableFocus;
    /**
     * 光标缩放比例
     */
    private float mScale;

    /**
     * 选中item的x轴:选中item相对window左上角的距离
     */
    private float itemPositionX;
    /**
     * 选中item的y轴:选中item相对window左上角的距离
     */
    private float itemPositionY;

    /**
     * Size of the tracked view from getWidth and getHeight, which ignore scaleX and scaleY, so
     * drawCursor multiplies them by mScale.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * 左边框
     */
    private float mLeftFocusBoundWidth;
    /**
     * 上边框
     */
    private float mTopFocusBoundWidth;
    /**
     * 右边框
     */
    private float mRightFocusBoundWidth;
    /**
     * 下边框
     */
    private float mBottomFocusBoundWidth;
    /**
     * 光标和选中控件的边框
     */
    private float mBorderIndentation;
    /** 是否为9图,初始化为true */
    private boolean mCursorIsPoint9;
    /** 光标为9图时使用的缩放比例 */
    private float mCursorScaleRatio;
    /**
     * State of the current shake; the guard in startShakeAnim compares against it so that an
     * identical running shake is not restarted.
     */
    private AnimatorSet mAnimatorSet;
    private ShakeDirection mShakeDirection;
    private float mSwing;
    private WeakReference<View> mAnimViewWeakReference;

    public NormalCursorView(@NonNull Context context) {
        this(context, null);
    }

    public NormalCursorView(@NonNull Context context,
                            @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalCursorView(@NonNull Context context,
                            @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        // After super, the CursorConfig defaults are applied through the same setters callers use,
        // each resolving its resource at once. mCursorScaleRatio is then set to density divided by
        // (screen width / 1280): density 2 on a 1920 px wide screen gives 2 / 1.5 ≈ 1.33, and
        // density 1 at 1280 px gives 1.0.
        super(context, attrs, defStyleAttr);
        // 设置默认光标
        setCursorDrawable(CURSOR_DEFAULT_DRAWABLE_ID);
        // 设置默认容器
        setContainerId(CURSOR_DEFAULT_CONTAINER_ID);
        // 设置默认缩放比例
        setScale(CURSOR_DEFAULT_SCALE_SIZE);
        // 设置默认左边框
        setLeftFocusBoundWidth(CURSOR_LEFT_BOUND_WIDTH);
        // 设置默认上边框
        setTopFocusBoundWidth(CURSOR_TOP_BOUND_WIDTH);
        // 设置默认右边框
        setRightFocusBoundWidth(CURSOR_RIGHT_BOUND_WIDTH);
        // 设置默认下边框
        setBottomFocusBoundWidth(CURSOR_BOTTOM_BOUND_WIDTH);
        // 设置默认上下左右框的差异
        setBorderIndentation(CURSOR_INDENTATION);
        // 设置光标为9图
        setCursorIsPoint9(CURSOR_DEFAULT_CURSOR_IS_POINT9);
        // 获取设备基本参数
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // 获取设备宽度的像素数
        int widthPixels = displayMetrics.widthPixels;
        // 设置光标图缩放比例
        mCursorScaleRatio = (displayMetrics.density / (widthPixels / 1280f));
    }

    /**
     * 刷新光标相对于view的位置
     *
     * @param selectedItem
     */
    public void updateCursor(View selectedItem) {
        // Leaves the position unchanged when there is no item, or when no container with
        // mContainerId is found in the item's root view; otherwise the overlay is attached before
        // measuring.
        if (selectedItem == null || !addSelfToContainer(selectedItem)) {
            return;
        }
        int[] location = new int[2];
        // Window coordinates; drawCursor converts them by subtracting the container's recorded
        // position.
        selectedItem.getLocationInWindow(location);
        itemPositionX = location[0];
        itemPositionY = location[1];
        itemWidth = selectedItem.getWidth();
        itemHeight = selectedItem.getHeight();
        // Requests a redraw so dispatchDraw paints the cursor at the new bounds.
        invalidate();
    }

    public NormalCursorView setCursorDrawable(@DrawableRes int resId) {
        // Replaces the drawable only; no redraw is requested.
        mDrawableFocus = getResources().getDrawable(resId);
        return this;
    }

    public NormalCursorView setContainerId(@IdRes int containerId) {
        // Read only by addSelfToContainer, so a change made after attachment has no effect until
        // the overlay is removed and attached again.
        mContainerId = containerId;
        return this;
    }

    public NormalCursorView setScale(float scale) {
        mScale = scale;
        return this;
    }

    private float getDimension(@DimenRes int resId) {
        // getDimension returns pixels as a float, already scaled for the display density.
        return getResources().getDimension(resId);
    }

    public NormalCursorView setLeftFocusBoundWidth(@DimenRes int leftFocusBoundWidth) {
        mLeftFocusBoundWidth = getDimension(leftFocusBoundWidth);
        return this;
    }

    public NormalCursorView setTopFocusBoundWidth(@DimenRes int topFocusBoundWidth) {
        mTopFocusBoundWidth = getDimension(topFocusBoundWidth);
        return this;
    }

    public NormalCursorView setRightFocusBoundWidth(@DimenRes int rightFocusBoundWidth) {
        mRightFocusBoundWidth = getDimension(rightFocusBoundWidth);
        return this;
    }

    public NormalCursorView setBottomFocusBoundWidth(@DimenRes int bottomFocusBoundWidth) {
        mBottomFocusBoundWidth = getDimension(bottomFocusBoundWidth);
        return this;
    }

    /**
     * 处理描边的差异
     *
     * @param borderIndentation
     * @return
     */
    public NormalCursorView setBorderIndentation(@DimenRes int borderIndentation) {
        // The indentation is taken once from each pair of opposite borders in the size, and half
        // of it from the left and top borders in the offset. Each cursor edge therefore moves
        // inward by half the indentation times the ratio.
        mBorderIndentation = getDimension(borderIndentation);
        return this;
    }

    public NormalCursorView setCursorIsPoint9(boolean mIsPoint9) {
        this.mCursorIsPoint9 = mIsPoint9;
        return this;
    }

    public void startShakeAnim(View focusView, float shakeSwing, ShakeDirection shakeDirection) {
        // Returns early on a missing view or direction, a zero swing, or no container. It also
        // returns when a shake with the same direction, swing and view is still running, so
        // repeated calls during that shake do not restart it.
        if (focusView == null || shakeDirection == null || shakeSwing == 0
                || !addSelfToContainer(focusView)
                || (mAnimatorSet != null && mAnimatorSet.isRunning()
                && this.mShakeDirection.equals(shakeDirection)
                && this.mSwing == shakeSwing
                && mAnimViewWeakReference.get() == focusView)) {
            return;
        }
        // Ending the previous set jumps it to its final value 0, putting the old view's
        // translation back before the view is located and the state is replaced.
        this.endShakeAnim();
        int[] location = new int[2];
        focusView.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        // The size is read again so the cursor fits this view even without a prior updateCursor.
        itemWidth = focusView.getWidth();
        itemHeight = focusView.getHeight();
        mAnimViewWeakReference = new WeakReference<>(focusView);
        mSwing = shakeSwing;
        mShakeDirection = shakeDirection;
        mAnimatorSet = new AnimatorSet();
        // Must come after mSwing and mShakeDirection are assigned, because it reads them.
        float valueArray[] = getShakeAnimValueArray();
        boolean isHorizontalShake = false;
        if (mShakeDirection == ShakeDirection.LEFT || mShakeDirection == ShakeDirection.RIGHT) {
            isHorizontalShake = true;
        }
        // Both animators receive the same offsets, so in each frame the cursor offset equals the
        // view's translation.
        ValueAnimator valueAnimator = createCursorAnim(left, top, isHorizontalShake, valueArray);
        ObjectAnimator objectAnimator = createViewAnim(focusView, isHorizontalShake, valueArray);
        // Set on the AnimatorSet, the 500 ms applies to both children; with seven values that
        // gives six linear segments of about 83 ms each.
        mAnimatorSet.setDuration(500);
        mAnimatorSet.setInterpolator(new LinearInterpolator());
        // play(...).with(...) runs the two animators at the same time.
        mAnimatorSet.play(objectAnimator).with(valueAnimator);
        mAnimatorSet.start();
    }

    public void endShakeAnim() {
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            // end jumps to the last value, zero, which leaves the view untranslated and the cursor
            // back where the shake began; a set that is not running is left alone.
            mAnimatorSet.end();
        }
    }

    @NonNull
    private ValueAnimator createCursorAnim(final int left, final int top, final boolean isHorizontalShake, float... valueArray) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(valueArray);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The offset is added to the position captured at start rather than accumulated,
                // so each frame places the cursor exactly; the other axis stays at its start
                // value.
                float offset = (Float) animation.getAnimatedValue();
                if (isHorizontalShake) {
                    itemPositionX = left + offset;
                    itemPositionY = top;
                } else {
                    itemPositionX = left;
                    itemPositionY = top + offset;
                }
                invalidate();
            }
        });
        return valueAnimator;
    }

    @NonNull
    private ObjectAnimator createViewAnim(View focusView, boolean isHorizontalShake, float... valueArray) {
        String viewAnimType;
        if (isHorizontalShake) {
            // ObjectAnimator resolves these property names to the view's setTranslationX or
            // setTranslationY.
            viewAnimType = "translationX";
        } else {
            viewAnimType = "translationY";
        }
        return ObjectAnimator.ofFloat(focusView, viewAnimType, valueArray);
    }

    /**
     * Returns seven values that start and end at zero and swing to either side three times. TOP
     * and LEFT move by minus swing first; BOTTOM and the remaining case move by plus swing first.
     * For TOP with swing 10 the values are 0, -10, 0, 10, 0, -10, 0, so a vertical shake goes up
     * first.
     */
    public float[] getShakeAnimValueArray() {
        float[] valueArray;

        if (mShakeDirection == ShakeDirection.TOP) {
            valueArray = new float[]{
                    0, 0 - mSwing,
                    0, mSwing,
                    0, 0 - mSwing,
                    0};
        } else if (mShakeDirection == ShakeDirection.BOTTOM) {
            valueArray = new float[]{
                    0, mSwing,
                    0, 0 - mSwing,
                    0, mSwing,
                    0};
        } else if (mShakeDirection == ShakeDirection.LEFT) {
            valueArray = new float[]{
                    0, 0 - mSwing,
                    0, mSwing,
                    0, 0 - mSwing,
                    0};
        } else {
            valueArray = new float[]{
                    0, mSwing,
                    0, 0 - mSwing,
                    0, mSwing,
                    0};
        }

        return valueArray;
    }

    /**
     * add to container
     *
     * @param startChild the child will call this method and start the container lookup
     * @return true if add success
     */
    private boolean addSelfToContainer(View startChild) {
        // Once attached, the overlay stays in its first container and the id is not looked up
        // again.
        if (hasParent()) {
            return true;
        } else {
            ViewGroup containerGroup =
                    (ViewGroup) startChild.getRootView().findViewById(mContainerId);
            if (containerGroup == null) {
                return false;
            }

            // -1 for both width and height is MATCH_PARENT, so the overlay covers the container;
            // because it is added last, it draws above the container's other children.
            containerGroup.addView(this, -1, -1);
            // 记录容器在窗口中的位置
            int[] temporary = new int[2];
            containerGroup.getLocationInWindow(temporary);
            mParentLocationX = temporary[0];
            mParentLocationY = temporary[1];
            return true;
        }
    }

    private boolean hasParent() {
        return getParent() != null;
    }

    public void removeFromContainer() {
        if (hasParent()) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The cursor is painted after the default pass, and only while mShowCursor is set.
        super.dispatchDraw(canvas);
        if (mShowCursor) {
            drawCursor(canvas);
        }
    }

    private void drawCursor(Canvas canvas) {
        // With a nine-patch cursor the border widths are multiplied by mCursorScaleRatio;
        // otherwise they are used as resolved. Example: item width 200, mScale 1.05, left 10,
        // right 8, indentation 2, ratio 1 gives width 210 + 16 = 226 and left = itemX - parentX -
        // 9.
        float ratio = 1.0f;
        // 判断是否为9图
        if (mCursorIsPoint9) {
            //如果光标是点9图，则使用设备像素像素比计算光标缩放比例
            ratio = mCursorScaleRatio;
        }
        // 光标宽度 = 选中宽度 * 缩放比例 + (左边框 + 右边框 - 差异值) * 光标比例
        int cursorWidth = (int) (itemWidth * mScale + (mLeftFocusBoundWidth + mRightFocusBoundWidth - mBorderIndentation) * ratio);
        // 光标高度 = 选中高度 * 缩放比例 + (上边框 + 下边框 - 差异值) * 光标比例
        int cursorHeight = (int) (itemHeight * mScale + (mTopFocusBoundWidth + mBottomFocusBoundWidth - mBorderIndentation) * ratio);
        // 左上角x轴坐标
        float left = itemPositionX - mParentLocationX - ((mLeftFocusBoundWidth - mBorderIndentation * 0.5f) * ratio);
        //左上角y轴坐标
        float top = itemPositionY - mParentLocationY - (mTopFocusBoundWidth - mBorderIndentation * 0.5f) * ratio;
        // The bounds start at the origin and the canvas is translated, so the drawable lands at
        // left, top; save and restore keep the translation out of later drawing.
        if (mDrawableFocus != null) {
            canvas.save();
            canvas.translate(left, top);
            mDrawableFocus.setBounds(0, 0, cursorWidth, cursorHeight);
            mDrawableFocus.draw(canvas);
            canvas.restore();
        }
    }

    public void showCursor(boolean isInvalidate) {
        mShowCursor = true;
        if (isInvalidate) {
            // Without invalidation, the flag change shows at the next redraw.
            invalidate();
        }
    }

    public void hideCursor() {
        mShowCursor = false;
        // Invalidation is skipped when the cursor is detached, since nothing is drawn then.
        if (hasParent()) {
            invalidate();
        }
    }

    public boolean isShowCursor() {
        return mShowCursor;
    }


}

/*
 * Wraps a single NormalCursorView in a small facade that callers configure with chained setters
 * and then drive from focus handling. The cursor view is not attached anywhere when it is created.
 * The first updateCursor or startShakeAnim call adds it to a container looked up from the given
 * view's root, and removeFromParent detaches it so a later call can attach it again. Each call is
 * forwarded unchanged to the wrapped view.
 */
package com.torrono.ott.blkg.utils.cursor;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.view.View;

public class CursorViewHelper {
    /**
     * Created once in create and kept for the helper's lifetime; all forwarding goes to this one
     * view.
     */
    private NormalCursorView normalCursorView;

    private CursorViewHelper(NormalCursorView normalCursorView) {
        this.normalCursorView = normalCursorView;
    }

    public static CursorViewHelper create(Context context) {
        // The cursor view is built from the application context, not from the context passed in.
        return new CursorViewHelper(new NormalCursorView(context.getApplicationContext()));
    }

    /**
     * 获得焦点后更新光标位置和焦点view的高度宽度
     *
     * @param selectedItem
     */
    public void updateCursor(View selectedItem) {
        // The first call attaches the cursor; each call then records the item's window position
        // and unscaled size and redraws.
        normalCursorView.updateCursor(selectedItem);
    }

    /**
     * 显示光标,并不会刷新View
     */
    public void showCursor() {
        // Only sets the visible flag, so the cursor appears at the next redraw, such as the one
        // updateCursor requests.
        showCursor(false);
    }

    /**
     * 显示光标,isInvalidate为true时刷新View
     */
    public void showCursor(boolean isInvalidate) {
        if (normalCursorView != null) {
            normalCursorView.showCursor(isInvalidate);
        }
    }

    /**
     * @return 是否正在显示光标
     */
    public boolean isShowCursor() {
        return normalCursorView != null ? normalCursorView.isShowCursor() : false;
    }

    /**
     * 隐藏光标
     */
    public void hideCursor() {
        if (normalCursorView != null) {
            normalCursorView.hideCursor();
        }
    }

    /**
     * remove view from parent
     */
    public void removeFromParent() {
        if (normalCursorView != null) {
            // After removal, the next updateCursor or startShakeAnim attaches it again and reads
            // the container's window position again.
            normalCursorView.removeFromContainer();
        }
    }

    public CursorViewHelper setScale(float scale) {
        if (normalCursorView != null) {
            normalCursorView.setScale(scale);
        }
        return this;
    }

    public CursorViewHelper setContainerId(int containerId) {
        if (normalCursorView != null) {
            // Used only when the cursor is next attached; while it already has a parent, the id is
            // not looked up again.
            normalCursorView.setContainerId(containerId);
        }
        return this;
    }

    public CursorViewHelper setCursorDrawable(@DrawableRes int cursorDrawableResId) {
        if (normalCursorView != null) {
            normalCursorView.setCursorDrawable(cursorDrawableResId);
        }
        return this;
    }

    public CursorViewHelper setLeftFocusBoundWidth(@DimenRes int resId) {
        if (normalCursorView != null) {
            normalCursorView.setLeftFocusBoundWidth(resId);
        }
        return this;
    }

    public CursorViewHelper setTopFocusBoundWidth(@DimenRes int resId) {
        if (normalCursorView != null) {
            normalCursorView.setTopFocusBoundWidth(resId);
        }
        return this;
    }

    public CursorViewHelper setRightFocusBoundWidth(@DimenRes int resId) {
        if (normalCursorView != null) {
            normalCursorView.setRightFocusBoundWidth(resId);
        }
        return this;
    }

    public CursorViewHelper setBottomFocusBoundWidth(@DimenRes int resId) {
        if (normalCursorView != null) {
            normalCursorView.setBottomFocusBoundWidth(resId);
        }
        return this;
    }


    public CursorViewHelper setBorderIndentation(@DimenRes int resId) {
        if (normalCursorView != null) {
            normalCursorView.setBorderIndentation(resId);
        }
        return this;
    }

    /**
     * Chooses whether the border widths are multiplied by the screen-based ratio computed in the
     * cursor's constructor.
     */
    public CursorViewHelper setCursorIsPoint9(boolean mIsPoint9) {
        if (normalCursorView != null) {
            normalCursorView.setCursorIsPoint9(mIsPoint9);
        }
        return this;
    }

    public void startShakeAnim(View focusView, float swingDistance, ShakeDirection shakeDirection) {
        if (normalCursorView != null) {
            // The view and the cursor move through the same offsets, so they shake together.
            normalCursorView.startShakeAnim(focusView, swingDistance, shakeDirection);
        }
    }

    public void endShakeAnim() {
        if (normalCursorView != null) {
            normalCursorView.endShakeAnim();
        }
    }
}

/*
 * Focus listener that enlarges a focused view and moves a cursor to it, then restores the view's
 * scale and hides the cursor when focus leaves. It does not create a helper. The CursorViewHelper
 * passed in may be shared with other listeners, and each call reaches it only after a null check.
 * Shake calls go to the same helper, so hiding, removing or losing focus also ends a running
 * shake.
 */
package com.torrono.ott.blkg.utils.cursor;

import android.support.annotation.DrawableRes;
import android.view.View;

/**
 * adapter for scale view
 */
public class OnScaleFocusChangeAdapter implements View.OnFocusChangeListener, OnShakeAnim {

    /**
     * Protected so that subclasses overriding onGetFocus or onLoseFocus can reach it; when null,
     * the cursor calls do nothing.
     */
    protected CursorViewHelper mCursorViewHelper;
    /**
     * The same 1.05 as the cursor's default, so the view and cursor match until setFocusedScale
     * changes both.
     */
    private float mFocusedScale = 1.05f;

    public OnScaleFocusChangeAdapter(CursorViewHelper cursorViewHelper) {
        mCursorViewHelper = cursorViewHelper;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == null) {
            return;
        }

        if (hasFocus) {
            onGetFocus(v);
        } else {
            onLoseFocus(v);
        }
    }

    protected void onGetFocus(View focusView) {
        if (mCursorViewHelper == null) return;
        showCursor();
        // bringToFront moves the view to the end of its parent's children, so the enlarged view
        // draws above its siblings.
        focusView.bringToFront();
        focusView.setScaleX(mFocusedScale);
        focusView.setScaleY(mFocusedScale);
        // The scale is set before updateCursor; the cursor uses the unscaled size times its own
        // scale factor.
        mCursorViewHelper.updateCursor(focusView);
    }

    protected void onLoseFocus(View focusView) {
        hideCursor();
        endShakeAnim();
        // hideCursor has already ended any shake, so the view's translation is back at zero when
        // its scale is reset.
        focusView.setScaleX(1.f);
        focusView.setScaleY(1.f);
    }

    public void showCursor() {
        if (mCursorViewHelper != null) {
            mCursorViewHelper.showCursor();
        }
    }

    public void hideCursor() {
        endShakeAnim();
        if (mCursorViewHelper != null) {
            mCursorViewHelper.hideCursor();
        }
    }

    public void removeCursor() {
        endShakeAnim();
        if (mCursorViewHelper != null) {
            mCursorViewHelper.removeFromParent();
        }
    }

    public void updateCursor(View focusView) {
        if (mCursorViewHelper != null) {
            mCursorViewHelper.updateCursor(focusView);
        }
    }

    public OnScaleFocusChangeAdapter setFocusedScale(float focusedScale) {
        mFocusedScale = focusedScale;
        if (mCursorViewHelper != null) {
            mCursorViewHelper.setScale(mFocusedScale);
        }
        return this;
    }

    public void setCursorDrawable(@DrawableRes int resId) {
        if (mCursorViewHelper != null) {
            mCursorViewHelper.setCursorDrawable(resId);
        }
    }

    public void setContainerId(int containerId) {
        if (mCursorViewHelper != null) {
            mCursorViewHelper.setContainerId(containerId);
        }
    }

    public void setCursorIsPoint9(boolean isPoint9) {
        if (mCursorViewHelper != null) {
            mCursorViewHelper.setCursorIsPoint9(isPoint9);
        }
    }

    @Override
    public void startShakeAnim(View view, float swing, ShakeDirection direction) {
        if (mCursorViewHelper != null) {
            mCursorViewHelper.startShakeAnim(view, swing, direction);
        }
    }

    @Override
    public void endShakeAnim() {
        if (mCursorViewHelper != null) {
            mCursorViewHelper.endShakeAnim();
        }
    }
}

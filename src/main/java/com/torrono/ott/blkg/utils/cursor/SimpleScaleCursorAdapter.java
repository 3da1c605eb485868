/*
 * Focus listener that owns its own cursor, created from the given context, and enlarges each
 * focused view while drawing the cursor around it. onGetFocus scales the view, can bring it to the
 * front, and moves the cursor to it. On focus loss it ends any shake, restores scale 1 and hides
 * the cursor. Each non-null focus change is logged.
 */
package com.torrono.ott.blkg.utils.cursor;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;

/**
 * adapter for scale view
 */
public class SimpleScaleCursorAdapter implements View.OnFocusChangeListener, OnShakeAnim {

    /**
     * Tagged with the runtime class's simple name, so subclasses log under their own name.
     */
    private Logger mLog = XLog.tag(getClass().getSimpleName()).build();

    private CursorViewHelper mCursorViewHelper;
    private float mFocusedScale = 1.05f;
    /**
     * Set false to keep the child order unchanged, since bringToFront reorders the parent's
     * children.
     */
    private boolean mBringToFront = true;

    public SimpleScaleCursorAdapter(Context context) {
        // One cursor per adapter; views that share this listener share the cursor, which moves to
        // whichever view gains focus.
        mCursorViewHelper = CursorViewHelper.create(context);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == null) {
            return;
        }

        if (hasFocus) {
            mLog.d("focusView width is " + v.getWidth() + " height is " + v.getHeight());
            onGetFocus(v);
        } else {
            mLog.d(v + " lose focus");
            onLoseFocus(v);
        }
    }

    protected void onGetFocus(View focusView) {
        if (mCursorViewHelper == null)
            return;
        showCursor();
        // The scale is applied before updateCursor; the cursor sizes itself from the unscaled
        // width times its own scale, which setFocusedScale keeps equal to this one.
        focusView.setScaleX(mFocusedScale);
        focusView.setScaleY(mFocusedScale);
        if (mBringToFront) {
            focusView.bringToFront();
        }
        mCursorViewHelper.updateCursor(focusView);
    }

    protected void onLoseFocus(View focusView) {
        // Ending the shake first snaps the view's translation back to zero before its scale is
        // reset.
        endShakeAnim();
        focusView.setScaleX( 1.f);
        focusView.setScaleY( 1.f);
        hideCursor();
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

    public void setBringToFront(boolean bringToFront) {
        mBringToFront = bringToFront;
    }

    public void setFocusedScale(float focusedScale) {
        mFocusedScale = focusedScale;
        if (mCursorViewHelper != null) {
            // Also passed to the cursor, so its width and height grow by the same factor as the
            // view.
            mCursorViewHelper.setScale(mFocusedScale);
        }
    }

    public void setCursorDrawable(@DrawableRes int resId) {
        if (mCursorViewHelper != null) {
            mCursorViewHelper.setCursorDrawable(resId);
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

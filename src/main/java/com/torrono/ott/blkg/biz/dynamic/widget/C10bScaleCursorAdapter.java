/*
 * Acts as a focus listener that enlarges the focused view and draws a cursor around it through
 * CursorViewHelper, then restores the scale and hides the cursor when focus leaves. The helper is
 * built once with bound widths, the scale, zero indentation and a circular drawable that is not a
 * nine-patch. The public methods forward to the helper behind a null check, and the hide and
 * remove paths stop any shake animation first.
 */
package com.torrono.ott.blkg.biz.dynamic.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.utils.cursor.CursorViewHelper;
import com.torrono.ott.blkg.utils.cursor.OnShakeAnim;
import com.torrono.ott.blkg.utils.cursor.ShakeDirection;

public class C10bScaleCursorAdapter implements View.OnFocusChangeListener, OnShakeAnim {
    private Logger mLog;

    /**
     * Scale applied to both axes on focus, 1.05 by default; setFocusedScale keeps it equal to the
     * helper's scale.
     */
    private float mFocusedScale;
    private CursorViewHelper mCursorViewHelper;

    public C10bScaleCursorAdapter(Context context) {
        this.mLog = XLog.tag(getClass().getSimpleName()).build();
        this.mFocusedScale = 1.05f;

        // The left and top bounds use px60 and the right and bottom px59; all are passed as
        // dimension ids, not pixels.
        this.mCursorViewHelper = CursorViewHelper.create(context)
                .setLeftFocusBoundWidth(R.dimen.px60)
                .setTopFocusBoundWidth(R.dimen.px60)
                .setRightFocusBoundWidth(R.dimen.px59)
                .setBottomFocusBoundWidth(R.dimen.px59)
                .setScale(mFocusedScale)
                .setBorderIndentation(R.dimen.px0)
                .setCursorIsPoint9(false)

                .setCursorDrawable(R.drawable.cursor_circle);
    }

    @Override
    public void onFocusChange(View focusView, boolean gainFocus) {
        // A null view is ignored, so neither path runs.
        if (focusView != null) {
            if (gainFocus) {
                mLog.d("focusView width is " + focusView.getWidth() + " height is " + focusView.getHeight());
                onGetFocus(focusView);
            } else {
                mLog.d(focusView + " lose focus");
                onLoseFocus(focusView);
            }
        }
    }

    /**
     * The view is scaled before updateCursor, so the helper gets the view in its enlarged state.
     * bringToFront comes last so the enlarged view draws over its siblings.
     */
    private void onGetFocus(View focusView) {
        if (mCursorViewHelper != null) {
            showCursor();

            focusView.setScaleX(mFocusedScale);
            focusView.setScaleY(mFocusedScale);

            mCursorViewHelper.updateCursor(focusView);

            focusView.bringToFront();
        }
    }

    /**
     * The scale is reset to 1 even when there is no helper. The shake animation is stopped here
     * and again inside hideCursor.
     */
    private void onLoseFocus(View focusView) {
        endShakeAnim();
        focusView.setScaleX(1f);
        focusView.setScaleY(1f);

        hideCursor();
    }

    /**
     * 显示光标
     */
    public void showCursor() {
        if (mCursorViewHelper != null) {
            mCursorViewHelper.showCursor();
        }
    }

    /**
     * 隐藏光标
     */
    public void hideCursor() {
        // Stops the shake first so it cannot go on moving a hidden cursor.
        endShakeAnim();

        if (mCursorViewHelper != null) {
            mCursorViewHelper.hideCursor();
        }
    }

    /**
     * 移除光标
     */
    public void removeCursor() {
        // Stops the shake before the helper leaves its parent.
        endShakeAnim();

        if (mCursorViewHelper != null) {
            mCursorViewHelper.removeFromParent();
        }
    }

    /**
     * 设置光标的目标聚焦目标
     *
     * @param targetView 目标聚焦view
     */
    public void updateCursor(View targetView) {
        if (mCursorViewHelper != null) {
            mCursorViewHelper.updateCursor(targetView);
        }
    }

    /**
     * Applies from the next focus gain; a view that already has focus keeps its current scale
     * until it loses focus.
     */
    public void setFocusedScale(float focusedScale) {
        this.mFocusedScale = focusedScale;

        if (mCursorViewHelper != null) {
            mCursorViewHelper.setScale(mFocusedScale);
        }
    }

    /**
     * 设置光标的资源文件
     *
     * @param resId 光标的资源文件ID
     */
    public void setCursorDrawable(@DrawableRes int resId) {
        if (mCursorViewHelper != null) {
            mCursorViewHelper.setCursorDrawable(resId);
        }
    }

    @Override
    public void startShakeAnim(View targetView, float range, ShakeDirection direction) {
        // Without a helper, the shake request is dropped.
        if (mCursorViewHelper != null) {
            mCursorViewHelper.startShakeAnim(targetView, range, direction);
        }
    }

    @Override
    public void endShakeAnim() {
        if (mCursorViewHelper != null) {
            mCursorViewHelper.endShakeAnim();
        }
    }
}

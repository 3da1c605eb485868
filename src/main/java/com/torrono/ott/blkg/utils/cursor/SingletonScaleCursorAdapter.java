/*
 * Keeps one shared focus listener for the whole process. When a view gains focus, it enlarges the
 * view, can bring it to the front, and moves a cursor drawn by CursorViewHelper onto it. When the
 * view loses focus, it stops any shake animation, resets the scale to 1.0 and hides the cursor.
 * Most public methods pass straight through to the helper and do nothing when it is null. Because
 * the instance and the bring-to-front flag are static, the scale and the flag set by the last
 * getInstance call apply to every caller.
 */
package com.torrono.ott.blkg.utils.cursor;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;

public class SingletonScaleCursorAdapter implements View.OnFocusChangeListener, OnShakeAnim {

    /**
     * Volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly built instance.
     */
    private static volatile SingletonScaleCursorAdapter sInstance;
    /**
     * Static and reset to true by every getInstance(Context) call, so it reflects only the most
     * recent getInstance call.
     */
    private static boolean sBringToFront = true;

    private Logger mLog = XLog.tag(this.getClass().getSimpleName()).build();

    private CursorViewHelper mCursorViewHelper;

    /**
     * The helper only receives this value when setFocusedScale is called; until then only the view
     * scaling uses it.
     */
    private float mFocusedScale = 1.05f;

    private SingletonScaleCursorAdapter(CursorViewHelper cursorViewHelper) {
        mCursorViewHelper = cursorViewHelper;
    }

    /**
     * The context is used only by the first call that builds the helper; later contexts are
     * ignored. Each call also puts bring-to-front back to true.
     */
    public static SingletonScaleCursorAdapter getInstance(Context context) {
        sBringToFront = true;
        if (sInstance == null) {
            synchronized (SingletonScaleCursorAdapter.class) {
                if (sInstance == null) {
                    sInstance = new SingletonScaleCursorAdapter(CursorViewHelper.create(context));
                }
            }
        }
        return sInstance;
    }

    public static SingletonScaleCursorAdapter getInstance(Context context, float scale, boolean isBringToFront) {
        // Order matters: getInstance(context) resets sBringToFront to true first, and the next
        // line then overrides it. The new scale stays in force for every later user of the
        // instance.
        SingletonScaleCursorAdapter.getInstance(context).setFocusedScale(scale);
        sBringToFront = isBringToFront;
        return sInstance;
    }

    @Override
    public void onFocusChange(View view, boolean isFocused) {
        if (view != null) {
            if (isFocused) {
                mLog.d("focusView width is " + view.getWidth() + " height is " + view.getHeight());
                onGetFocus(view);
            } else {
                mLog.d(view + " lose focus");
                onLoseFocus(view);
            }
        }
    }

    /**
     * Nothing happens, not even scaling, when there is no helper. The cursor is updated last,
     * after the view's scale and z-order have been changed.
     */
    public void onGetFocus(View view) {
        if (mCursorViewHelper != null) {
            showCursor();
            view.setScaleX(mFocusedScale);
            view.setScaleY(mFocusedScale);
            if (sBringToFront) {
                view.bringToFront();
            }
            mCursorViewHelper.updateCursor(view);
        }
    }

    /**
     * Unlike onGetFocus, this runs even without a helper, and it always restores the scale to 1.0
     * whatever mFocusedScale is.
     */
    public void onLoseFocus(View view) {
        endShakeAnim();
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        hideCursor();
    }

    public void showCursor() {
        showCursor(false);
    }

    public void showCursor(boolean immediatelyShow) {
        if (mCursorViewHelper != null) {
            mCursorViewHelper.showCursor(immediatelyShow);
        }
    }

    public void hideCursor() {
        endShakeAnim();
        if (mCursorViewHelper != null) {
            mCursorViewHelper.hideCursor();
        }
    }

    public boolean isShowCursor() {
        // Returns false when there is no helper.
        return mCursorViewHelper != null ? mCursorViewHelper.isShowCursor() : false;
    }

    /**
     * The shake animation is ended before the cursor is detached from its parent.
     */
    public void removeCursor() {
        endShakeAnim();
        if (mCursorViewHelper != null) {
            mCursorViewHelper.removeFromParent();
        }
    }

    public void updateCursor(View focusedView) {
        if (mCursorViewHelper != null) {
            mCursorViewHelper.updateCursor(focusedView);
        }
    }

    public void setFocusedScale(float focusedScale) {
        this.mFocusedScale = focusedScale;
        if (mCursorViewHelper != null) {
            mCursorViewHelper.setScale(mFocusedScale);
        }
    }

    public void setCursorDrawable(@DrawableRes int cursorDrawable) {
        if (mCursorViewHelper != null) {
            mCursorViewHelper.setCursorDrawable(cursorDrawable);
        }
    }

    public void setContainerId(int containerId) {
        if (mCursorViewHelper != null) {
            mCursorViewHelper.setContainerId(containerId);
        }
    }

    public void setCursorIsPoint9(boolean cursorIsPoint9) {
        if (mCursorViewHelper != null) {
            mCursorViewHelper.setCursorIsPoint9(cursorIsPoint9);
        }
    }

    @Override
    public void startShakeAnim(View v, float amplitude, ShakeDirection direction) {
        if (mCursorViewHelper != null) {
            mCursorViewHelper.startShakeAnim(v, amplitude, direction);
        }

    }

    @Override
    public void endShakeAnim() {
        if (mCursorViewHelper != null) {
            mCursorViewHelper.endShakeAnim();
        }
    }

}

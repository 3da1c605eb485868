/*
 * Intercepts D-pad presses so that a focused view registered as sitting on an edge shakes in place
 * instead of letting focus move past it. Four id lists, one per direction, name those edge views.
 * On key-down, dispatchKeyEvent finds the deepest focused descendant and matches its id against
 * the list for the pressed direction. It then either shakes the view and consumes the key or hands
 * the event to normal dispatch. The top edge never shakes and defers to an OnTopEdgeListener
 * instead.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torrono.lib.ai.R;
import com.torrono.tv.lib.component.cursor.ShakeDirection;

import app.util.RecyclerUtils;
import app.util.ShakeAnimator;
import app.cursor.core.CursorShakeListener;
import app.display.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ShakeConstraintLayout extends ConstraintLayout {
    public OnTopEdgeListener topEdgeListener;

    public interface OnTopEdgeListener {
        /**
         * Returning true consumes the up key; false lets normal dispatch handle it.
         */
        boolean onTopEdgeReached();
    }

    /**
     * Matched against getId() of the focused view; the same id may appear in several lists.
     */
    public ArrayList<Integer> rightIds = new ArrayList<>();
    public ArrayList<Integer> leftIds = new ArrayList<>();
    public ArrayList<Integer> bottomIds = new ArrayList<>();
    public ArrayList<Integer> topIds = new ArrayList<>();

    public ShakeConstraintLayout(Context context) {
        super(context);
    }

    public ShakeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShakeConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each setter copies into the existing list, so later edits to the caller's list have no
     * effect here.
     */
    public void setBottomIds(List<Integer> bottomIds) {
        this.bottomIds.clear();
        this.bottomIds.addAll(bottomIds);
    }

    public void setLeftIds(List<Integer> leftIds) {
        this.leftIds.clear();
        this.leftIds.addAll(leftIds);
    }

    public void setRightIds(List<Integer> rightIds) {
        this.rightIds.clear();
        this.rightIds.addAll(rightIds);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is inspected, so key-up always goes to normal dispatch, even after its
        // down press was consumed by a shake.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        View focusedDeepChild = RecyclerUtils.getDeepFocusedView(getFocusedChild());
        if (focusedDeepChild == null) {
            return super.dispatchKeyEvent(event);
        }

        int focusedViewId = focusedDeepChild.getId();

        ShakeDirection shakeDirection = null;
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && rightIds.contains(focusedViewId)) {
            shakeDirection = ShakeDirection.RIGHT;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && leftIds.contains(focusedViewId)) {
            shakeDirection = ShakeDirection.LEFT;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && bottomIds.contains(focusedViewId)) {
            shakeDirection = ShakeDirection.BOTTOM;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && topIds.contains(focusedViewId)) {
            if (topEdgeListener == null) {
                return super.dispatchKeyEvent(event);
            }
            // The listener gets the first chance; only when it returns false does normal dispatch,
            // and so focus search, see the key.
            return topEdgeListener.onTopEdgeReached() || super.dispatchKeyEvent(event);
        }

        if (shakeDirection == null) {
            return super.dispatchKeyEvent(event);
        }

        // A focus listener of type CursorShakeListener runs its own shake with the px15 dimension;
        // any other view gets ShakeAnimator with px10.
        OnFocusChangeListener onFocusChangeListener = focusedDeepChild.getOnFocusChangeListener();
        if (onFocusChangeListener instanceof CursorShakeListener) {
            ((CursorShakeListener) onFocusChangeListener).onShake(focusedDeepChild, ResourceUtil.getDimensionPixelSize(R.dimen.px15), shakeDirection);
        } else {
            ShakeAnimator.shake(focusedDeepChild, ResourceUtil.getDimensionPixelSize(R.dimen.px10), shakeDirection);
        }
        // Consuming the key stops the parent from moving focus off the edge view.
        return true;
    }

    public void setOnTopEdgeListener(OnTopEdgeListener onTopEdgeListener) {
        this.topEdgeListener = onTopEdgeListener;
    }
}

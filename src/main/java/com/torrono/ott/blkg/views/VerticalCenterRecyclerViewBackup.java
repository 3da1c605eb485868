/*
 * Intercepts D-pad up and down presses in a RecyclerView so that the next focusable child in that
 * direction takes focus and is smooth-scrolled until its center sits on the center of the list's
 * padded area. When no child lies in that direction, the list scrolls by a third of its height if
 * it can still scroll that way; at the edge it hands focus to the next view found in the parent.
 * Left, right, key-up events and the remaining cases go to RecyclerView's own handling.
 */
package com.torrono.ott.blkg.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;

/**
 * <p>
 * Description: 当前子控件垂直平滑滚动到居中位置。
 * 1. 滚动停下来之后，保证当前子控件垂直居中
 *
 * </p>
 */
@Deprecated
public class VerticalCenterRecyclerViewBackup extends RecyclerView {

    private final Logger mLog = XLog.tag(getClass().getSimpleName()).build();

    /**
     * Reused buffer for this view's window coordinates, overwritten on each adjustFocusYCoordinate
     * call.
     */
    private int[] mRvLocation = new int[2];

    public VerticalCenterRecyclerViewBackup(Context context) {
        this(context, null);
    }

    public VerticalCenterRecyclerViewBackup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalCenterRecyclerViewBackup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 事件分派：key 上下移动的时候滚动到居中位置。
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down is handled here; other actions, and the case where nothing inside has
        // focus, reach super unchanged.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            View focusedChild = findFocus();
            if (focusedChild != null) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:  //向上移动
                        //1. 处理子控件之间的移动：子控件之间向上移动，需要滚动到垂直居中位置。
                        View upView = FocusFinder.getInstance().findNextFocus(this, focusedChild, FOCUS_UP);
                        // The search only covers descendants of this view. Focus moves first, then
                        // the centering scroll is computed from the new view's current window
                        // position.
                        if (upView != null) {
                            upView.requestFocus();
                            adjustFocusYCoordinate(upView);
                            // Consuming the event stops RecyclerView's default focus search from
                            // moving focus a second time.
                            return true;
                        }
                        //2. 处理父子控件间移动：recyclerView内部的子控件向上移动，移动到外部的控件
                        if (!canScrollVertically(-1)) {
                            // At the top edge, the search runs in the parent and starts from this
                            // whole view, so focus leaves the list for the view above it.
                            View parentUpView = FocusFinder.getInstance().findNextFocus(((ViewGroup) getParent()), this, FOCUS_UP);
                            if (parentUpView != null) {
                                parentUpView.requestFocus();
                                return true;
                            }
                        } else {        //本来可以滑动 ，滑动一段距离。
                            // There is no child above yet, so scrolling a third of the height
                            // brings more items into view for the next press.
                            smoothScrollBy(0, -offset());
                            return true;
                        }
                        // Reached only at the top edge when the parent has no view above, so super
                        // handles the key.
                        break;

                    case KeyEvent.KEYCODE_DPAD_DOWN: //向下移动
                        //1. 处理子控件之间的移动：子控件之间向下移动，需要滚动到垂直居中位置。
                        View focusSearch = FocusFinder.getInstance().findNextFocus(this, focusedChild, FOCUS_DOWN);
                        if (focusSearch != null) {
                            focusSearch.requestFocus();
                            adjustFocusYCoordinate(focusSearch);
                            return true;
                        }

                        //2. 处理父子控件间移动：recyclerView内部的子控件向下移动，移动到外部的控件
                        if (!canScrollVertically(1)) {
                            View parentSearch = FocusFinder.getInstance().findNextFocus(((ViewGroup) getParent()), this, FOCUS_DOWN);
                            if (parentSearch != null) {
                                parentSearch.requestFocus();
                                return true;
                            }
                        } else {          //本来可以滑动 ，滑动一段距离。
                            // Same partial scroll downward, e.g. a 600 px tall list moves 200 px.
                            smoothScrollBy(0, offset());
                            return true;
                        }
                        break;

                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        break;

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        break;

                }
            }
        }

        // Key-up, left, right and unhandled up/down events all end here.
        return super.dispatchKeyEvent(event);
    }

    /**
     * 调整焦点控件的Y坐标, 实现的滚动到中间位置
     *
     * @param view 焦点控件
     */
    private void adjustFocusYCoordinate(@NonNull View view) {
        // Refreshed on every call because the list itself may have moved in the window since the
        // last one.
        getLocationInWindow(mRvLocation);

        int[] viewLocation = new int[2];
        view.getLocationInWindow(viewLocation);

        //调整后recyclerView在屏幕中Y坐标，加上padding） 结果的center Y
        float centerRvLocationY = (float) (mRvLocation[1] + (((getHeight() - getPaddingTop() - getPaddingBottom()) >> 1) * getScaleY()) + getPaddingTop());

        //子控件中心垂直方向的位移量
        int delY = (int) (viewLocation[1] + ((view.getHeight() >> 1) * view.getScaleY()) - centerRvLocationY);

        // Example: list at window y=100, height 600, no padding, scale 1, gives center
        // 100+300=400. A child at y=700 and 200 tall has center 800, so delY=400 and the list
        // scrolls down 400 px. A negative delY scrolls up.
        smoothScrollBy(0, delY);
    }

    /**
     * 滚动的偏移量，获取的时候计算，保证控件高度的实时性。
     */
    private int offset() {
        // Read at call time so it follows the current height; integer division means a 600 px list
        // gives 200 and any height under 3 gives 0.
        return getHeight() / 3;
    }

}

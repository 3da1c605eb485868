/*
 * Applies the same D-pad centering to a ScrollView: the next focusable child up or down takes
 * focus and is smooth-scrolled to the vertical center of the padded area, or focus moves to a view
 * in the parent once the scroll edge is reached. Unlike the list version, there is no partial
 * scroll when nothing lies in that direction, so the key goes to ScrollView's default handling. A
 * one-shot layout listener records the window position, and each scroll change asks the focused
 * view's SimpleScaleCursorAdapter, if it has one, to move its cursor along with the content.
 */
package com.torrono.ott.blkg.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.torrono.ott.blkg.utils.cursor.SimpleScaleCursorAdapter;

/**
 * <p>
 * Description: 当前子控件垂直平滑滚动到居中位置。
 * 1. 滚动停下来之后，保证当前子控件垂直居中
 *
 * </p>
 */
public class VerticalCenterScrollView extends ScrollView {

    private final Logger mLog = XLog.tag(getClass().getSimpleName()).build();

    /**
     * Holds the window position, first captured at the first layout. adjustFocusYCoordinate
     * refreshes it before reading it. Before that layout it is {0, 0}.
     */
    private int[] mRvLocation = new int[2];

    public VerticalCenterScrollView(Context context) {
        this(context, null);
    }

    public VerticalCenterScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalCenterScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The other constructors reach this one through this(...), so init registers its listener
        // once per instance.
        init();
    }

    /**
     * 首次布局完成后记录自身在窗口中的位置
     */
    private void init() {
        // Fires after layout passes; it runs only until the first layout because it removes
        // itself.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing inside the callback keeps the position capture to the first global
                // layout.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Gives mRvLocation a real value after the first layout; adjustFocusYCoordinate
                // still refreshes it before use.
                getLocationInWindow(mRvLocation);
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first so the scroll position is already updated when the cursor is
        // repositioned.
        super.onScrollChanged(l, t, oldl, oldt);
        View focusView = findFocus();
        // Only a focused view whose focus-change listener is a SimpleScaleCursorAdapter gets its
        // cursor updated; any other listener is ignored. During a smooth scroll this runs on each
        // step, keeping the cursor on the moving view.
        if (focusView != null && focusView.getOnFocusChangeListener() instanceof SimpleScaleCursorAdapter) {
            ((SimpleScaleCursorAdapter) focusView.getOnFocusChangeListener()).updateCursor(focusView);
        }
    }

    /**
     * 事件分派：key 上下移动的时候滚动到居中位置。
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down with a focused descendant is intercepted; everything else goes straight to
        // super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            View focusedChild = findFocus();
            if (focusedChild != null) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:  //向上移动
                        //1. 处理子控件之间的移动：子控件之间向上移动，需要滚动到垂直居中位置。
                        View upView = FocusFinder.getInstance().findNextFocus(this, focusedChild, FOCUS_UP);
                        // Focus moves before centering so the centered view is the one that now
                        // holds focus.
                        if (upView != null) {
                            upView.requestFocus();
                            adjustFocusYCoordinate(upView);
                            return true;
                        }
                        //2. 处理父子控件间移动：ScrollView内部的子控件向上移动，移动到外部的控件
                        if (!canScrollVertically(-1)) {
                            // At the top scroll edge, the parent is searched from this whole view
                            // to find the next view above it.
                            View parentUpView = FocusFinder.getInstance().findNextFocus(((ViewGroup) getParent()), this, FOCUS_UP);
                            if (parentUpView != null) {
                                parentUpView.requestFocus();
                                return true;
                            }
                        }
                        // Reached when the view can still scroll up or no outer view exists,
                        // leaving the key to ScrollView's default handling.
                        break;

                    case KeyEvent.KEYCODE_DPAD_DOWN: //向下移动
                        //1. 处理子控件之间的移动：子控件之间向下移动，需要滚动到垂直居中位置。
                        View focusSearch = FocusFinder.getInstance().findNextFocus(this, focusedChild, FOCUS_DOWN);
                        if (focusSearch != null) {
                            focusSearch.requestFocus();
                            adjustFocusYCoordinate(focusSearch);
                            return true;
                        }

                        //2. 处理父子控件间移动：ScrollView内部的子控件向下移动，移动到外部的控件
                        if (!canScrollVertically(1)) {
                            // At the bottom scroll edge, focus leaves for the view below this one
                            // in the parent.
                            View parentSearch = FocusFinder.getInstance().findNextFocus(((ViewGroup) getParent()), this, FOCUS_DOWN);
                            if (parentSearch != null) {
                                parentSearch.requestFocus();
                                return true;
                            }
                        }

                    // With no break, an unconsumed down key falls through the empty left and right
                    // cases to super, which has the same effect as a break.
                    case KeyEvent.KEYCODE_DPAD_LEFT:

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                }
            }
        }
        // Left and right keys and all unconsumed cases are handled by ScrollView itself.
        return super.dispatchKeyEvent(event);
    }

    /**
     * 调整焦点控件的Y坐标, 实现的滚动到中间位置
     *
     * @param view 焦点控件
     */
    private void adjustFocusYCoordinate(@NonNull View view) {
        int[] viewLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        // Refreshed after reading the child's location, so a stale first-layout value is never
        // used.
        getLocationInWindow(mRvLocation);

        //调整后ScrollView容器在屏幕中Y坐标（加上padding） 结果的center Y
        float centerRvLocationY = (float) (mRvLocation[1] + (((getHeight() - getPaddingTop() - getPaddingBottom()) >> 1) * getScaleY()) + getPaddingTop());

        //子控件中心垂直方向的位移量
        int delY = (int) (viewLocation[1] + ((view.getHeight() >> 1) * view.getScaleY()) - centerRvLocationY);

        // Example: view at y=50, height 500, padding 20 top and 20 bottom, scale 1. The padded
        // area is 460, so the center is 50+230+20=300. A child at y=600 and 100 tall has center
        // 650, giving delY=350. The scale multiplies only the half-height, not the top padding.
        smoothScrollBy(0, delY);
    }

}

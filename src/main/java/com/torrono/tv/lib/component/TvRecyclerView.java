/*
 * Adapts a RecyclerView to D-pad navigation on a TV screen. dispatchKeyEvent handles each arrow
 * press: it asks FocusFinder for the next view, moves focus there and calls
 * scrollToCorrectPosition to align it vertically. When no fitting target is on screen, it sets one
 * pending-direction flag and scrolls a whole screen, and onScrolled moves focus as soon as a
 * fitting view appears. onScrolled also sums the vertical offset in mScrollY, which drives
 * scrollToTop and the head-view listener. The isRecyclerViewTo* edge checks decide whether a flag
 * is set and when a key falls through to default handling, while getChildDrawingOrder paints the
 * focused child last.
 */
package com.torrono.tv.lib.component;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;


import java.lang.reflect.Field;

public class TvRecyclerView extends RecyclerView {

    /**
     * View ids above this value, and in several checks the id -1 (View.NO_ID), mark views that
     * take special paths: blocked horizontal moves, looser vertical matching and scrolling
     * straight back to the top.
     */
    private final int ITEM_ID_BORDER = 100000;
    /**
     * Screen size in pixels, used as the page distance scrolled when a D-pad press finds no
     * fitting target.
     */
    private int mScreenWidth, mScreenHeight;
    /**
     * Pending focus requests, one per direction. dispatchKeyEvent clears all four on every key
     * down and sets at most one. onScrolled clears it only once it has actually moved focus.
     */
    private boolean needGetUpView, needGetDownView, needGetLeftView, needGetRightView;
    /**
     * Line in root-view coordinates that scrollToCorrectPosition aligns the focused view to. It is
     * set through setmFocusTopOffset.
     */
    private int mFocusTopOffset = 0;//顶部限定的高度
    /**
     * Running sum of every dy passed to onScrolled, so 0 means the list is back at its starting
     * offset. scrollToTop, canScrollTop and the head-view callbacks depend on each scroll being
     * fed through here.
     */
    private int mScrollY = 0;
    /**
     * Span count of the last grid or staggered manager set. It is read by the down-retry test in
     * onScrolled and by the staggered test in the horizontal key cases.
     */
    private int mSpanCount = 0;
    private boolean mIsStaggeredGrid = false;
    private OnTvScrollChangeListener onTvScrollChangeListener;

    public TvRecyclerView(Context context) {
        super(context);
        setChildrenDrawingOrderEnabled(true);
        // Screen size is read once here and is not refreshed anywhere else in this class.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
    }

    public TvRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Needed for getChildDrawingOrder to be called. Both constructors set it.
        setChildrenDrawingOrderEnabled(true);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
    }

    /**
     * Returns true when an arrow case handles or blocks the key. Key-up events, other keys,
     * presses with no focused descendant, and UP or DOWN presses at the top or bottom edge all go
     * to the default RecyclerView dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isHandled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // A new press cancels any focus request still pending from an earlier page scroll.
            resetValue();
            View focusView = findFocus();
            if (focusView == null) {
                return super.dispatchKeyEvent(event);
            }
            View nextFocus;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    nextFocus = FocusFinder.getInstance().findNextFocus(this, focusView, View.FOCUS_LEFT);
                    if (nextFocus != null) {
                        View innerFocusView = getFocusedChild();
                        // Adapter position of the direct child that holds focus. This can differ
                        // from focusView when focus sits deeper inside an item.
                        int position = getChildAdapterPosition(innerFocusView);
                        int focusId = nextFocus.getId();
                        // With focus past the first item, a move onto a view whose id exceeds
                        // ITEM_ID_BORDER is swallowed: true is returned and focus stays where it
                        // is.
                        if (position > 0 && focusId > ITEM_ID_BORDER)
                            return true;
                        nextFocus.requestFocusFromTouch();
                        nextFocus.requestFocus();
                        // In a staggered grid, targets whose id is at most mSpanCount take focus
                        // without vertical realignment. Every other target is realigned, and only
                        // vertically, since scrollToCorrectPosition never scrolls sideways.
                        if (!mIsStaggeredGrid || (mIsStaggeredGrid && nextFocus.getId() > mSpanCount)) {
                            scrollToCorrectPosition(nextFocus);
                        }
                        isHandled = true;
                    } else {
                        // No view lies to the left. If the list can still move left, a pending
                        // request lets onScrolled focus the next left view once new content
                        // scrolls in. The key is consumed either way, so the default focus search
                        // cannot take focus out of the list to the left.
                        if(!isRecyclerViewToLeft()){
                            needGetLeftView = true;
                        }
                        // The smoothScrollBy override below returns at once when dx and dy are both 0.
                        smoothScrollBy(-mScreenWidth, 0);
                        isHandled = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    nextFocus = FocusFinder.getInstance().findNextFocus(this, focusView, FOCUS_RIGHT);
                    if (nextFocus != null) {
                        View innerFocusView = getFocusedChild();
                        int position = getChildAdapterPosition(innerFocusView);
                        int focusId = nextFocus.getId();
                        if (position > 0 && focusId > ITEM_ID_BORDER)
                            return true;
                        nextFocus.requestFocusFromTouch();
                        nextFocus.requestFocus();
                        if (!mIsStaggeredGrid || (mIsStaggeredGrid && nextFocus.getId() > mSpanCount))
                            scrollToCorrectPosition(nextFocus);
                        isHandled = true;
                    } else {
                        // Mirror of the left case: the pending request is set only while the list
                        // can still scroll right.
                        if(!isRecyclerViewToRight()){
                            needGetRightView = true;
                        }
                        smoothScrollBy(mScreenWidth, 0);
                        isHandled = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    nextFocus = FocusFinder.getInstance().findNextFocus(this, focusView, View.FOCUS_UP);
                    // At the top edge the key is left unhandled, so the default dispatch may move
                    // focus to a view above the list.
                    if(isRecyclerViewToTop()){
                        break;
                    }
                    // A target is taken only if it starts at the same x as the current view,
                    // keeping the move in one column, or if its id is above ITEM_ID_BORDER or -1.
                    // Otherwise a page scroll and the retry in onScrolled take over.
                    if (nextFocus != null && (nextFocus.getLeft() == focusView.getLeft() || nextFocus.getId() > ITEM_ID_BORDER || nextFocus.getId() == -1)) {
                        isHandled = true;
                        nextFocus.requestFocusFromTouch();
                        nextFocus.requestFocus();
                        scrollToCorrectPosition(nextFocus);
                    } else {
                        if(!isRecyclerViewToTop()){
                            needGetUpView = true;
                        }
                        smoothScrollBy(0, -mScreenHeight);
                        isHandled = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Runs on every DOWN press, before the edge test. If the last child in child
                    // order is a FrameLayout whose first child is a JitterImageView, that view's
                    // animation starts.
                    checkJitterView();
                    nextFocus = FocusFinder.getInstance().findNextFocus(this, focusView, FOCUS_DOWN);
                    if(isRecyclerViewToBottom()){
                        break; //已经滚到底了，抖动放大
                    }
                    // Unlike UP, the id exemption here tests the view that has focus now, not the
                    // target.
                    if (nextFocus != null && (nextFocus.getLeft() == focusView.getLeft() || focusView.getId() > ITEM_ID_BORDER  || focusView.getId() == -1)) {
                        isHandled = true;
                        nextFocus.requestFocusFromTouch();
                        nextFocus.requestFocus();
                        scrollToCorrectPosition(nextFocus);
                    } else {
                        if(!isRecyclerViewToBottom()){
                            needGetDownView = true;
                        }
                        smoothScrollBy(0, mScreenHeight);
                        isHandled = true;
                    }
                    break;
                default:
                    break;
            }
        }
        if (!isHandled)
            return super.dispatchKeyEvent(event);
        return true;
    }

    /**
     * Called after each scroll step, including the page scrolls started by dispatchKeyEvent. A
     * pending direction is therefore retried on every step until a fitting target has been laid
     * out.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        mScrollY += dy;
        View focusView = getFocusedChild();
        if (focusView != null) {
            // Only one flag can be set at a time, because each key press clears all four before
            // setting one.
            if (needGetRightView) {
                View nextFoucs = FocusFinder.getInstance().findNextFocus(this, focusView, FOCUS_RIGHT);
                if (nextFoucs != null) {
                    needGetRightView = false;
                    nextFoucs.requestFocusFromTouch();
                    nextFoucs.requestFocus();
                    scrollToCorrectPosition(nextFoucs);
                }
            } else if (needGetLeftView) {
                View nextFoucs = FocusFinder.getInstance().findNextFocus(this, focusView, View.FOCUS_LEFT);
                if (nextFoucs != null) {
                    needGetLeftView = false;
                    nextFoucs.requestFocusFromTouch();
                    nextFoucs.requestFocus();
                    scrollToCorrectPosition(nextFoucs);
                }
            } else if (needGetDownView) {
                View downFocus = FocusFinder.getInstance().findNextFocus(this, focusView, View.FOCUS_DOWN);
                if (downFocus != null) {
                    // Downward targets in another column are accepted when their view id is near
                    // the item count. With 20 items and a span count of 4, any target id of 15 or
                    // more qualifies.
                    if (downFocus.getLeft() == focusView.getLeft() || (downFocus.getId() >= (getLayoutManager().getItemCount() - mSpanCount - 1))) {
                        needGetDownView = false;
                        downFocus.requestFocusFromTouch();
                        downFocus.requestFocus();
                        scrollToCorrectPosition(downFocus);
                    }
                }
            } else if (needGetUpView) {
                View upFocus = FocusFinder.getInstance().findNextFocus(this, focusView, FOCUS_UP);
                if (upFocus != null){
                    // Upward retries accept a target in another column when either the focused
                    // view or the target has an id above ITEM_ID_BORDER.
                    if (upFocus.getLeft() == focusView.getLeft() || focusView.getId() > ITEM_ID_BORDER || upFocus.getId() > ITEM_ID_BORDER) {
                        needGetUpView = false;
                        upFocus.requestFocusFromTouch();
                        upFocus.requestFocus();
                        scrollToCorrectPosition(upFocus);
                    }
                }
            }
        }
        // Fires on every scroll step, not only when the state changes, so a listener gets repeated
        // arriveHeadView or leaveHeadView calls.
        if (onTvScrollChangeListener != null) {
            if (mScrollY == 0)
                onTvScrollChangeListener.arriveHeadView();
            else
                onTvScrollChangeListener.leaveHeadView();
        }
    }

    private void resetValue() {
        needGetDownView = false;
        needGetUpView = false;
        needGetLeftView = false;
        needGetRightView = false;
    }

    /**
     * Scrolls only vertically. A view whose global visible rect cannot be obtained, because no
     * part of it is shown, is left unscrolled.
     */
    private void scrollToCorrectPosition(View view) {
        if (view == null)
            return;
        if (view.getId() > ITEM_ID_BORDER || view.getId() == -1) {//ID超出边界或为-1时滚回顶部
            smoothScrollBy(0, -mScrollY);
        } else {
            Rect rect = new Rect();
            if (view.getGlobalVisibleRect(rect)) {
                // Uses the height after scaling, so an item enlarged through scaleY is measured at
                // its drawn size.
                int focusHeight = (int) (view.getHeight() * view.getScaleY());
                // Example with offset 100, height 200 and scaleY 1.1: focusHeight is 220. A
                // visible bottom at 250 is at most 320, so scroll is 220 - 250 + 100 = 70.
                // smoothScrollBy(0, -70) then moves the content down 70 pixels and puts the bottom
                // at 320.
                if (rect.bottom <= mFocusTopOffset + focusHeight) {
                    int scroll = focusHeight - rect.bottom + mFocusTopOffset;
                    smoothScrollBy(0, -scroll);
                } else {
                    // Otherwise the top edge goes to the offset line. A visible top at 600 with
                    // offset 100 scrolls the content up by 500.
                    smoothScrollBy(0, rect.top - mFocusTopOffset);
                }
            }
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int focusIndex = indexOfChild(getFocusedChild());
        if (focusIndex != -1) {
            if (focusIndex == i) {
                return childCount - 1;
            }
            if (i == childCount - 1) {
                return focusIndex;
            }
        }
        return i;
    }

    @Override
    public void smoothScrollBy(int dx, int dy) {
        // Only a call with both dx == 0 and dy == 0 is dropped.
        if (dx == 0 && dy == 0)
            return;
        super.smoothScrollBy(dx, dy);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Span count is read only for grid managers. mIsStaggeredGrid follows the current
        // manager.
        mIsStaggeredGrid = false;
        if (layout instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) layout;
            mSpanCount = layoutManager.getSpanCount();
        } else if (layout instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggedLayoutManager = (StaggeredGridLayoutManager) layout;
            mSpanCount = staggedLayoutManager.getSpanCount();
            mIsStaggeredGrid = true;
        }
        super.setLayoutManager(layout);
    }

    /**
     * getChildAt follows child index order, which the drawing-order swap does not change.
     */
    private void checkJitterView() {
        View jitterFrameView = getChildAt(getChildCount() - 1);
        if (jitterFrameView instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) jitterFrameView;
            View jitterView = frameLayout.getChildAt(0);
            if (jitterView != null && jitterView instanceof JitterImageView) {
                JitterImageView imageView = (JitterImageView) jitterView;
                imageView.startAnim();
            }
        }
    }

    /**
     * 判断RecyclerView是否滚动到顶部
     */

    public boolean isRecyclerViewToTop(){
        LayoutManager layoutManager = getLayoutManager();//获取现在的LayoutManager
        if (layoutManager == null || layoutManager.getItemCount() == 0) {
            //没有LayoutManager或没有item时视为在顶部
            return true;
        }
        int firstVisibleItemPosition = -1;
        int top = 0;
        if(getChildCount() > 0){
            View topView = getChildAt(0);
            if(topView!=null &&  topView.getMeasuredHeight()>= getMeasuredHeight()){
                return Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH?(!ViewCompat.canScrollVertically(this,-1) && getScrollY()<=0): !ViewCompat.canScrollVertically(this,-1);
            }else {
                View childAt0 = getChildAt(0);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childAt0.getLayoutParams();
                // Example: a child at y 24 with margin 8, no decoration and padding 16 gives 24 -
                // 8 - 0 - 16 = 0, so it counts as flush.
                top = childAt0.getTop() - params.topMargin - getRecyclerViewItemInset(params, 1) - getPaddingTop();
            }
        }
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch too.
        if (layoutManager instanceof LinearLayoutManager) {
            //判断是当前layoutManager是否为LinearLayoutManager
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            //获取第一个完全可见view的位置
            firstVisibleItemPosition = linearManager.findFirstCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            //StaggeredGridLayoutManager每列各有一个位置，这里取第一列的
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] firstItemPositions = staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(null);
            firstVisibleItemPosition = firstItemPositions[0];
        } else {
            return false;
        }
        // A position of -1, returned when no item is fully visible, falls through to the flush
        // test.
        if (firstVisibleItemPosition >= 1) {
            //如果首个可见位置是1了，那么肯定不是返回的0，就表示没有滚动到顶部呗
            return false;
        } else if (top == 0 ) {
            //第一个view贴着顶部
            return true;
        }
        return false;
    }

    /**
     * 判断RecyclerView是否到达底部
     */

    public boolean isRecyclerViewToBottom(){
        LayoutManager layoutManager = getLayoutManager();//获取现在的LayoutManager
        if (layoutManager == null || layoutManager.getItemCount() == 0) {
            //判断当前的getLayoutManager是否为空，是表示没有item，那么也看不见滚动条，所以直接返回false
            return false;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            //判断是当前layoutManager是否为LinearLayoutManager
            View lastVisibleItem = getChildAt(getChildCount()-1);
            if(lastVisibleItem!=null &&  lastVisibleItem.getMeasuredHeight()>= getMeasuredHeight()){
                //最后一个子view不低于RecyclerView高度时，按能否继续滚动判断
                return Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH?(!ViewCompat.canScrollVertically(this,1) && getScrollY()>=0): !ViewCompat.canScrollVertically(this,1) ;
            }else{
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                // 获取最后一个完全显示的itemPosition
                int lastItemPosition = linearManager.findLastCompletelyVisibleItemPosition();
                int itemCount = linearManager.getItemCount();
                // 判断是否滚动到底部
                if (lastItemPosition == (itemCount - 1)) {
                    return true;
                }
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            //StaggeredGridLayoutManager每列各有一个最后完全显示的位置，所以这里取到的是一个数组
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Passing null lets the manager allocate an array with one entry per span.
            int[] lastPositions = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null);

            int itemCount = staggeredGridLayoutManager.getItemCount();
            int lastPos = itemCount - 1;
            //遍历所有列，任一列显示到最后一项即为到达底部
            for (int position : lastPositions) {
                if (position == lastPos) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断RecyclerView是否滚动到左边
     */

    public boolean isRecyclerViewToLeft(){
        LayoutManager layoutManager = getLayoutManager();//获取现在的LayoutManager
        if (layoutManager == null || layoutManager.getItemCount() == 0) {
            //没有LayoutManager或没有item时视为在左边
            return true;
        }
        int firstVisibleItemPosition = -1;
        int left = 0;
        if(getChildCount() > 0){
            View topView = getChildAt(0);
            if(topView!=null &&  topView.getMeasuredWidth()>= getMeasuredWidth()){
                return Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH?(!ViewCompat.canScrollHorizontally(this,-1) && getScrollX()<=0): !ViewCompat.canScrollHorizontally(this,-1);
            }else {
                View childAt0 = getChildAt(0);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childAt0.getLayoutParams();
                left = childAt0.getLeft() - params.leftMargin -getRecyclerViewItemInset(params, 2) - getPaddingLeft();
            }
        }
        if (layoutManager instanceof LinearLayoutManager) {
            //判断是当前layoutManager是否为LinearLayoutManager
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            //获取第一个完全可见view的位置
            firstVisibleItemPosition = linearManager.findFirstCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            //StaggeredGridLayoutManager每列各有一个位置，这里取第一列的
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] firstItemPositions = staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(null);
            firstVisibleItemPosition = firstItemPositions[0];
        } else {
            return false;
        }
        if (firstVisibleItemPosition >= 1) {
            //如果首个可见位置是1了，那么肯定不是返回的0，就表示没有滚动到左边呗
            return false;
        } else if (left == 0 ) {
            //第一个view贴着左边
            return true;
        }
        return false;
    }

    /**
     * 判断RecyclerView是否滚动到右边
     */

    public boolean isRecyclerViewToRight(){
        LayoutManager layoutManager = getLayoutManager();//获取现在的LayoutManager
        if (layoutManager == null || layoutManager.getItemCount() == 0) {
            //判断当前的getLayoutManager是否为空，是表示没有item，那么也看不见滚动条，所以直接返回false
            return false;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            //判断是当前layoutManager是否为LinearLayoutManager
            View lastVisibleItem = getChildAt(getChildCount()-1);
            if(lastVisibleItem!=null &&  lastVisibleItem.getMeasuredWidth()>= getMeasuredWidth()){
                //最后一个子view不窄于RecyclerView宽度时，按能否继续滚动判断
                return Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH?(!ViewCompat.canScrollHorizontally(this,1) && getScrollX()>=0): !ViewCompat.canScrollHorizontally(this,1) ;
            }else{
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                // 获取最后一个完全显示的itemPosition
                int lastItemPosition = linearManager.findLastCompletelyVisibleItemPosition();
                int itemCount = linearManager.getItemCount();
                // 判断是否滚动到右边
                if (lastItemPosition == (itemCount - 1)) {
                    return true;
                }
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            //StaggeredGridLayoutManager每列各有一个最后完全显示的位置，所以这里取到的是一个数组
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastPositions = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null);

            int itemCount = staggeredGridLayoutManager.getItemCount();
            int lastPos = itemCount - 1;
            //遍历所有列，任一列显示到最后一项即为到达右边
            for (int position : lastPositions) {
                if (position == lastPos) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the support library's private mDecorInsets rect from the layout params by reflection.
     * Direction 1 gives its top, 2 its left, and any other value gives 0. Any failure, such as no
     * field by that name, prints a stack trace and yields 0, so the edge checks then ignore
     * decorations.
     */
    private int getRecyclerViewItemInset(RecyclerView.LayoutParams params, int direction) {
        int decoration = 0;
        try {
            Field mDecorInsetsField = RecyclerView.LayoutParams.class.getDeclaredField("mDecorInsets");
            mDecorInsetsField.setAccessible(true);
            Rect rect = (Rect) mDecorInsetsField.get(params);
            switch (direction) {
                case 1:
                    decoration = rect.top;
                    break;
                case 2:
                    decoration = rect.left;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decoration;
    }


    /**
     * Takes effect on the next scrollToCorrectPosition call; views already focused are not
     * realigned.
     */
    public void setmFocusTopOffset(int mFocusTopOffset) {
        this.mFocusTopOffset = mFocusTopOffset;
    }

    /**
     * True once the summed dy is above 0.
     */
    public boolean canScrollTop() {
        return mScrollY > 0;
    }

    /**
     * Scrolls back by the summed offset, so it lands on the start only while mScrollY has tracked
     * every scroll.
     */
    public void scrollToTop() {
        smoothScrollBy(0, -mScrollY);
    }

    public void setOnTvScrollChangeListener(OnTvScrollChangeListener onTvScrollChangeListener) {
        this.onTvScrollChangeListener = onTvScrollChangeListener;
    }

    /**
     * Set through setOnTvScrollChangeListener, which keeps a single listener and replaces any
     * earlier one.
     */
    public interface OnTvScrollChangeListener {
        void arriveHeadView();

        void leaveHeadView();
    }

}

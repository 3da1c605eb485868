/*
 * Handles D-pad up and down in a paged list whose window holds pageItemCount items. When the focus
 * search finds no next view on screen, dispatchKeyEvent scrolls by one itemHeight. It scrolls by a
 * whole page when the focused item is the last (down) or first (up) of its page, and it records
 * the focus target in the shared flags. scrollBy calls onScrolled, which reads those flags,
 * focuses the newly shown view and clears them. A page scroll also reports the current and total
 * page after a short delay.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.log.Logger;

public class TvPageRecyclerView extends RecyclerView {
    public final String TAG = TvPageRecyclerView.class.getSimpleName();

    /**
     * pendingScroll, pageEndScroll, pageStartScroll and scrollTargetId are set in dispatchKeyEvent
     * and consumed by onScrolled, which scrollBy calls before it returns; resetScrollState clears them.
     */
    public boolean pendingScroll = false;

    public boolean pageEndScroll = false;

    public boolean pageStartScroll = false;

    //每页子项数量
    public int pageItemCount = 6;
    /**
     * Row scroll distance in pixels; stays 0 until setItemHeight is called.
     */
    public int itemHeight;

    /**
     * Time of the last handled key-down, for the 200 ms debounce.
     */
    public long lastKeyTime;

    /**
     * View.NO_ID means no target view.
     */
    public int scrollTargetId = View.NO_ID;

    // 方向参数，用于区分上/下方向
    public int focusDirection;

    // 分页监听接口（可选，用于上报当前页/总页数）
    public interface OnPageScrollListener {
        void onPageChanged(int currentPage, int totalPage, boolean isDownDirection);
    }

    public OnPageScrollListener pageScrollListener;

    public TvPageRecyclerView(Context context) {
        this(context, null, 0);
    }

    public TvPageRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvPageRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public final void init() {
    }

    /**
     * 重置滚动状态
     */
    public final void resetScrollState() {
        pendingScroll = false;
        pageEndScroll = false;
        pageStartScroll = false;
        scrollTargetId = View.NO_ID;
    }

    /**
     * 通知分页变化
     */
    public final void notifyPageScroll(boolean isDownDirection) {
        if (pageScrollListener == null) return;
        View focusedView = findFocus();
        if (focusedView == null) return;
        ViewHolder vh = findContainingViewHolder(focusedView);
        if (vh == null) return;
        int curPosition = vh.getLayoutPosition();
        int layoutCount = getLayoutManager().getItemCount();
        // Pages count from 1: with 6 per page, position 11 is on page 2, and 14 items make 3
        // pages.
        int currentPage = (curPosition / pageItemCount) + 1;
        int totalPage = (layoutCount % pageItemCount == 0) ? (layoutCount / pageItemCount) : (layoutCount / pageItemCount + 1);
        pageScrollListener.onPageChanged(currentPage, totalPage, isDownDirection);
        Logger.info(TAG, String.format("pageCount = %s, currentPage = %s", totalPage, currentPage));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key-ups and an empty list get the default handling.
        if (event.getAction() != KeyEvent.ACTION_DOWN || getChildCount() == 0) {
            return super.dispatchKeyEvent(event);
        }

        // 防抖：连续按键最小间隔200ms
        long currentTime = System.currentTimeMillis();
        // Key-downs within 200 ms of the last handled one, or during a layout pass, are swallowed.
        // The time is stored before the key code is checked, so any key restarts the window.
        if (isComputingLayout() || currentTime - lastKeyTime <= 200) {
            return true;
        }
        // Flags left from an earlier scroll that never found a focus target are cleared next.
        lastKeyTime = currentTime;

        // 重置状态
        resetScrollState();

        int keyCode = event.getKeyCode();
        boolean down = keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
        boolean up = keyCode == KeyEvent.KEYCODE_DPAD_UP;
        if (!down && !up) {
            return super.dispatchKeyEvent(event);
        }

        View focusedView = findFocus();
        if (focusedView == null) {
            return super.dispatchKeyEvent(event);
        }

        // Stays -1 when focus is not inside an item, which matches neither end check below.
        int curPosition = -1;
        ViewHolder vh = findContainingViewHolder(focusedView);
        if (vh != null) {
            curPosition = vh.getLayoutPosition();
        }
        int layoutCount = getLayoutManager().getItemCount();
        // 赋值方向参数，为onScrolled中查找下一个焦点做准备
        focusDirection = down ? View.FOCUS_DOWN : View.FOCUS_UP;
        // If a next view is on screen, the default dispatch moves focus to it without scrolling.
        View nextFocusedView = FocusFinder.getInstance().findNextFocus(this, focusedView, focusDirection);

        if (nextFocusedView == null) {
            // 统一处理「必须转发系统焦点」的场景
            // 前提：如果焦点是最后一个item，则不处理
            // 前提：如果焦点是第一个item，则不处理
            if (down && curPosition == (layoutCount - 1)) {
                return super.dispatchKeyEvent(event);
            }
            if (up && curPosition == 0) {
                return super.dispatchKeyEvent(event);
            }

            pendingScroll = true;
            int scrollDistance = itemHeight;

            // 标记当前焦点的列位置（用于后续找到正确位置的View）
            boolean lastColumn = false;
            boolean firstColumn = false;

            // 判断当前焦点是否处于当前页的last或first
            if (down && isLastColumn(curPosition)) {
                pageEndScroll = true;
                // 记录当前焦点
                scrollTargetId = focusedView.getId();
                lastColumn = true;
            }
            if (up && isFirstColumn(curPosition)) {
                pageStartScroll = true;
                scrollTargetId = focusedView.getId();
                firstColumn = true;
            }

            // 如果处于末列/首列，则一次性滚动一页
            if (lastColumn || firstColumn) {
                // The padded content height replaces the current page with the next when the
                // window shows exactly pageItemCount items.
                scrollDistance = getHeight() - getPaddingTop() - getPaddingBottom();
            }
            scrollBy(0, down ? scrollDistance : -scrollDistance);

            // 滚动完成后延迟上报分页
            if ((lastColumn || firstColumn) && pageScrollListener != null) {
                // The delay leaves time for onScrolled to move focus, since notifyPageScroll reads
                // the page from the focused item.
                postDelayed(() -> notifyPageScroll(down), 120);
            }
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        Logger.info(TAG, "onScrolled, dy = " + dy);
        super.onScrolled(dx, dy);

        // Scrolls not started by a key here leave focus alone.
        if (!pendingScroll) {
            return;
        }

        if (pageStartScroll || pageEndScroll) {
            // 计算要找到的View位置
            int childIndex = pageStartScroll ? pageItemCount - 1 : 0;
            View targetView = getChildAt(childIndex);
            if (targetView != null) {
                View focusView = targetView;
                // id不匹配时在子View中查找
                if (targetView.getId() == View.NO_ID || targetView.getId() != scrollTargetId) {
                    focusView = targetView.findViewById(scrollTargetId);
                }
                // If no view matches, or the matching view is hidden, the item's first child takes focus instead.
                if ((focusView == null || focusView.getVisibility() == View.GONE) && targetView instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) targetView;
                    focusView = parent.getChildAt(0);
                }
                // If no view is found, the flags stay set, so a later onScrolled can still
                // complete the move.
                if (focusView != null) {
                    focusView.requestFocus();
                    resetScrollState();
                }
            }
        } else {
            View focusedView = findFocus();
            // Uses the direction saved by dispatchKeyEvent; the row just scrolled in is now on
            // screen for the search.
            View nextFocusedView = FocusFinder.getInstance().findNextFocus(this, focusedView, focusDirection);
            if (nextFocusedView != null) {
                nextFocusedView.requestFocus();
                resetScrollState();
            }
        }
    }

    /**
     * Position modulo pageItemCount gives the slot within a page: with 6 per page, 12 is first and
     * 11 is last.
     */
    public final boolean isFirstColumn(int position) {
        //第一列位置
        return position % pageItemCount == 0;
    }

    public final boolean isLastColumn(int position) {
        //末列位置
        return position % pageItemCount == pageItemCount - 1;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    // 外部调用：设置分页监听
    public void setOnPageScrollListener(OnPageScrollListener listener) {
        this.pageScrollListener = listener;
    }

    public void setPageItemCount(int pageItemCount) {
        // Slot checks and page counts divide by this, so it must be above 0.
        this.pageItemCount = pageItemCount;
    }
}

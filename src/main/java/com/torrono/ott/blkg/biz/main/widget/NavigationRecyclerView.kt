/*
 * Moves focus to one tab of a horizontal navigation list. If the tab is not fully on screen, the
 * list first scrolls to it and waits before focusing. Once the tab holds focus, the found
 * NavigationTab is passed with its position to an optional callback.
 */
package com.torrono.ott.blkg.biz.main.widget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import com.torrono.ott.blkg.views.HorizontalCenterRecyclerView
import com.torrono.ott.blkg.views.NavigationTab

/**
 * 导航栏recycler view
 *
 */
class NavigationRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : HorizontalCenterRecyclerView(context, attrs, defStyle) {

    /**
     * The callback runs only when the view at the position is a NavigationTab. Nothing happens
     * when the layout manager is not a LinearLayoutManager.
     */
    fun requestItemFocus(position: Int, action: ((position: Int, view: NavigationTab) -> Unit)? = null) {
        val lm = layoutManager
        if (lm is LinearLayoutManager) {
            // Out-of-range positions, including any position when the adapter is empty, are
            // ignored.
            if (position < 0 || position >= lm.itemCount) {
                return
            }

            val firstPosition = lm.findFirstCompletelyVisibleItemPosition()
            val lastPosition = lm.findLastCompletelyVisibleItemPosition()

            // Only fully visible items count, so a tab that is half cut off still takes the scroll
            // path. If no item is fully visible, both bounds are NO_POSITION (-1), the range is
            // -1..-1, and every valid position scrolls.
            if (position !in firstPosition..lastPosition) {
                // 描述：recycler view item在屏幕不可见时，先移过去，再获取焦点，滚动有动画，需要延时等动画结束后才能获取item
                lm.scrollToPosition(position)

                // After 300 ms the view is looked up again; if it is still not laid out, the
                // lookup is null and neither focus nor callback happens.
                postDelayed({
                    lm.findViewByPosition(position)?.let {
                        adjustFocusXCoordinate(it)
                        it.requestFocus()
                        if (it is NavigationTab) {
                            action?.invoke(position, it)
                        }
                    }
                }, 300)
            } else {
                lm.findViewByPosition(position).let {
                    it.requestFocus()
                    if (it is NavigationTab) {
                        action?.invoke(position, it)
                    }
                }
            }
        }
    }
}

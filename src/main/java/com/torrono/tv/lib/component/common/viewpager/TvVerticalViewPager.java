/*
 * Turns a horizontal ViewPager into a vertical one by swapping touch axes. Each touch coordinate
 * is rescaled onto the other axis before the pager handles it, so vertical drags turn pages. A
 * public flag can swallow all key dispatch.
 */
package com.torrono.tv.lib.component.common.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.core.AppContext;

public class TvVerticalViewPager extends ViewPager {

    /**
     * When true, dispatchKeyEvent consumes every key event without passing it on.
     * setIsInterceptTouchEvent sets it.
     */
    public boolean keyEventsBlocked;

    protected TvVerticalViewPager() {
        super(AppContext.getContext());
    }

    public TvVerticalViewPager(Context context) {
        super(context);
    }

    public TvVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 交换触摸坐标的X/Y, 使水平滑动的ViewPager按垂直方向响应
    public final MotionEvent transposeEvent(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();

        // The vertical fraction becomes the horizontal position. On a 1920x1080 pager, a touch at
        // (960, 270) maps to (480, 540), and mapping it again gives back (960, 270).
        float newX = (event.getY() / height) * width;
        float newY = (event.getX() / width) * height;

        event.setLocation(newX, newY);

        return event;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return keyEventsBlocked ? true : super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        transposeEvent(ev);
        boolean intercepted = super.onInterceptTouchEvent(ev);
        // 还原坐标, 供后续分发使用
        transposeEvent(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(transposeEvent(event));
    }

    public void setIsInterceptTouchEvent(boolean value) {
        keyEventsBlocked = value;
    }
}

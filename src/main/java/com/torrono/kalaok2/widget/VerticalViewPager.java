/*
 * Turns the horizontal ViewPager into a vertical one. Touch coordinates are swapped and rescaled
 * to the view's size before the pager sees them. The page transformer cancels the horizontal
 * slide, moves pages vertically and fades them. Key events are swallowed while interceptTouch is
 * true.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        setPageTransformer(true, new FadePageTransformer());
    }

    public final MotionEvent swapAxes(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        // With width 1000 and height 500, a touch at (400, 100) becomes (200, 200); applying the
        // swap twice restores the event.
        float x = event.getY() / height * width;
        float y = event.getX() / width * height;
        event.setLocation(x, y);
        return event;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (interceptTouch) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        swapAxes(ev);
        boolean intercepted = super.onInterceptTouchEvent(ev);
        // Swapped back so children receive the original coordinates.
        swapAxes(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        swapAxes(ev);
        return super.onTouchEvent(ev);
    }

    public class FadePageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            // Alpha falls from 1 to 0 as a page moves one page away on either side; at position
            // 0.5 a page is half transparent and shifted down half its height.
            view.setAlpha(0 <= position && position <= 1 ? 1 - position : -1 < position && position < 0 ? position + 1 : 0);
            view.setTranslationX(view.getWidth() * -position);
            view.setTranslationY(position * view.getHeight());
        }
    }

    public boolean interceptTouch = true;

    public void setIsInterceptTouchEvent(boolean intercept) {
        this.interceptTouch = intercept;
    }
}

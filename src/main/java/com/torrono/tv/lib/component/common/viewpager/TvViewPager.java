/*
 * ViewPager with its built-in key paging switched off: executeKeyEvent always reports a key as
 * unhandled, so arrow and tab keys never turn pages.
 */
package com.torrono.tv.lib.component.common.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

public class TvViewPager extends ViewPager {

    public TvViewPager(Context context) {
        super(context);
    }

    public TvViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean executeKeyEvent(KeyEvent ev) {
        return false;
    }
}

/*
 * Presents a RoundProgressBar with honor-wall colours: a translucent black background and a yellow
 * foreground. Each constructor funnels into the three-argument one, where the colours are set.
 */
package com.torrono.ott.blkg.biz.honor.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.views.RoundProgressBar;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HonorProgressBar extends RoundProgressBar {
    public HonorProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The colours are applied after the base constructor has run, so every instance gets them
        // whatever XML attributes were passed.
        setBgColorResID(R.color.black_translucent_20);
        setFgColorResID(R.color.main_yellow);
    }

    // 默认参数构造：mask 第 2 位使用默认 attrs，第 4 位使用默认 defStyleAttr
    public HonorProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public HonorProgressBar(Context context) {
        // Mask 6 gives a null attrs and a defStyleAttr of 0.
        this(context, null, 0, 6, null);
    }

    public HonorProgressBar(Context context, AttributeSet attr) {
        this(context, attr, 0, 4, null);
    }
}

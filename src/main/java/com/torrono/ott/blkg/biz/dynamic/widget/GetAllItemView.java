/*
 * A focusable text tile built entirely in code: the three-argument constructor sets its size,
 * selector background, centred label, trailing icon and text styling, and the shorter constructors
 * pass null attributes and a zero style to it.
 */
package com.torrono.ott.blkg.biz.dynamic.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrono.ott.blkg.R;

import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.PropertiesKt;

public final class GetAllItemView extends TextView {
    public GetAllItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Params are set here, so a parent that adds this view without its own params uses this
        // fixed size.
        setLayoutParams(new ViewGroup.LayoutParams(DimensionsKt.dimen(getContext(),
                R.dimen.px250), DimensionsKt.dimen(getContext(), R.dimen.px70)));
        PropertiesKt.setBackgroundResource(this, R.drawable.selector_purple_or_yellow);
        setGravity(Gravity.CENTER);
        setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_more), null);
        setCompoundDrawablePadding(DimensionsKt.dimen(getContext(), R.dimen.px10));
        setText(this.getResources().getString(R.string.view_all));
        // The dimension is applied as raw pixels and not scaled again as sp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) DimensionsKt.dimen(getContext(), R.dimen.px24));
        // A colour state list, so the text colour changes with the view's state.
        setTextColor(this.getResources().getColorStateList(R.color.selector_song_text));
        // Both flags let the tile hold focus even while the window is in touch mode.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public GetAllItemView(Context context) {
        this(context, null, 0);
    }

    public GetAllItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}

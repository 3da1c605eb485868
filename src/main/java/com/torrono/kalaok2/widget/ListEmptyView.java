/*
 * Builds an empty-list placeholder in code. It has a background, an icon pinned near the top and a
 * description text pinned near the bottom, both centred horizontally by constraints to this
 * layout. The text is set through setDescText or on the view that getTvDesc returns.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.torrono.lib.ai.R;

/**
 * @Description:列表空View
 */
public class ListEmptyView extends ConstraintLayout {

    public ImageView iconView;
    public TextView descView;

    public ListEmptyView(Context context) {
        this(context, null);
    }

    public ListEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.shape_detail_bg_favorite_empty);

        // Constraints need a real id to point at, so a view without one gets list_empty_parent_id.
        // An id from the layout is kept.
        int parentId = getId();

        if (parentId == View.NO_ID) {
            parentId = R.id.list_empty_parent_id;

            setId(parentId);
        }

        // init top icon
        iconView = new ImageView(getContext());
        iconView.setId(R.id.list_empty_icon_id);
        iconView.setBackgroundResource(R.drawable.ic_list_empty);

        // The icon's size and top margin come from dimension resources, resolved to whole pixels
        // by dimenPx.
        LayoutParams lp = new LayoutParams(dimenPx(R.dimen.px143), dimenPx(R.dimen.px154));

        lp.setMargins(0, dimenPx(R.dimen.px104), 0, 0);
        // Pinning both left and right to the parent centres the icon horizontally.
        lp.topToTop = lp.leftToLeft = lp.rightToRight = parentId;
        addView(iconView, lp);

        // init bottom desc
        descView = new TextView(getContext());
        descView.setIncludeFontPadding(false);
        descView.setTextColor(ContextCompat.getColor(getContext(), R.color.white_hint));
        // The size is given in pixels because dimenPx has already resolved the dimension.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenPx(R.dimen.px24));
        descView.setIncludeFontPadding(false);

        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        lp.setMargins(0, 0, 0, dimenPx(R.dimen.px90));
        // With left, right and bottom pinned, the text sits centred above a px90 bottom margin.
        lp.leftToLeft = lp.rightToRight = lp.bottomToBottom = parentId;

        addView(descView, lp);
    }

    public final int dimenPx(int dimenId) {
        // getDimensionPixelOffset truncates, so 143.7 px becomes 143.
        return getResources().getDimensionPixelOffset(dimenId);
    }

    public TextView getTvDesc() {
        return descView;
    }

    public void setDescText(String msg) {
        descView.setText(msg);
    }

}

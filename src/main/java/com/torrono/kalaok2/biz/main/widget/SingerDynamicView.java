/*
 * Specializes CommonDynamicView for the singer card. It overrides the base hooks to supply the
 * layout, a default bottom-title background and a large centered label showing today's day of
 * month from server time.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torrono.kalaok2.enums.FontsEnum;
import com.torrono.lib.ai.R;

import app.util.date.ServerTimeHolder;

/**
 * 歌星动态view
 */
public class SingerDynamicView extends CommonDynamicView {

    public SingerDynamicView(Context context) {
        super(context);
    }

    public SingerDynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingerDynamicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_singer_dynamic;
    }

    @Override
    public TextView createRecommendView() {
        // Width matches the parent and height wraps the text; size and top padding come from
        // dimension resources.
        TextView recommendView = new TextView(getContext());
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        recommendView.setLayoutParams(layoutParams);
        recommendView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.px80));
        recommendView.setGravity(Gravity.CENTER);
        // The day comes from ServerTimeHolder rather than the device clock, and the dd pattern
        // shows only the two-digit day, such as 07.
        recommendView.setText(ServerTimeHolder.getInstance().formatToday("dd"));

        // The custom typeface is skipped when layout tools render the view, since isInEditMode is
        // true there.
        if (!isInEditMode()) {
            recommendView.setTypeface(FontsEnum.IMPACT.getTypeface());
        }
        // With font padding off, the top padding alone sets the gap above the digits.
        recommendView.setIncludeFontPadding(false);
        recommendView.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.px80), 0, 0);
        return recommendView;
    }

    @Override
    public int getDefaultBottomTitleBackground() {
        return R.drawable.bg_card4;
    }
}

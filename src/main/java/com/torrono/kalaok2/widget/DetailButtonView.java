/*
 * Builds a focusable button from an inflated layout that holds an icon and a text label. The icon,
 * the icon's size and the text are read from XML attributes. The setters return this so they can
 * be chained. The constructor runs them once with the attribute values, after the child views are
 * bound.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R.styleable;
import com.torrono.lib.ai.R;

public class DetailButtonView extends ConstraintLayout {
    @BindView(R.id.iv_icon)
    public ImageView mIvIcon;

    @BindView(R.id.tv_text)
    public TextView mTvText;

    public DetailButtonView(Context context) {
        this(context, null);
    }

    public DetailButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index in the styleable's order: 1 is the icon, 2 the width, 0 the
        // height and 3 the text. Without a width or height, the px26 and px24 dimensions are used.
        TypedArray a = context.obtainStyledAttributes(attrs, styleable.DetailButtonView, defStyleAttr, 0);
        Drawable iconSrc = a.getDrawable(1);
        float iconWidth = a.getDimension(2, getResources().getDimension(R.dimen.px26));
        float iconHeight = a.getDimension(0, getResources().getDimension(R.dimen.px24));
        CharSequence text = a.getText(3);
        a.recycle();

        // Binding must follow inflation, because ButterKnife looks up the icon and text views
        // among the children just added. The setters below depend on those views.
        LayoutInflater.from(context).inflate(R.layout.view_detail_button, this);
        ButterKnife.bind(this);

        setFocusable(true);
        setBackgroundResource(R.drawable.selector_detail_button_bg);
        setMinHeight((int) getResources().getDimension(R.dimen.px40));
        setMinWidth((int) getResources().getDimension(R.dimen.px111));

        setIcon(iconSrc);
        // The float dimensions are cut to whole pixels here, so 26.6 becomes 26.
        setIconSize((int) iconWidth, (int) iconHeight);
        setText(text);
    }

    public DetailButtonView setIcon(Drawable iconSrc) {
        mIvIcon.setImageDrawable(iconSrc);

        return this;
    }

    public DetailButtonView setIconSize(int iconWidth, int iconHeight) {
        // The cast assumes the icon sits directly in this ConstraintLayout. The params are changed
        // in place and then set again so the new size is laid out.
        LayoutParams lp = (LayoutParams) mIvIcon.getLayoutParams();

        lp.width = iconWidth;
        lp.height = iconHeight;

        mIvIcon.setLayoutParams(lp);

        return this;
    }

    public DetailButtonView setText(CharSequence text) {
        mTvText.setText(text);

        return this;
    }
}

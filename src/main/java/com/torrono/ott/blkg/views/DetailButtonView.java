/*
 * A focusable button-like layout that inflates an icon and a label into itself and fills them from
 * XML attributes in the constructor. Each setter acts on the views bound after inflation, and
 * returns this so calls can be chained.
 */
package com.torrono.ott.blkg.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.ott.blkg.R;

public class DetailButtonView extends ConstraintLayout {

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_text)
    TextView mTvText;

    public DetailButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values are read by index from R.styleable.DetailButtonView, and the TypedArray is
        // recycled before inflation, so every read has to happen above the recycle call.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DetailButtonView, defStyleAttr, 0);
        Drawable icon = ta.getDrawable(1);
        // Width and height each fall back to px17 when the attribute is absent, and the later int
        // casts drop any fractional pixel.
        float iconWidth = ta.getDimension(2, getResources().getDimension(R.dimen.px17));
        float iconHeight = ta.getDimension(0, getResources().getDimension(R.dimen.px17));
        CharSequence text = ta.getText(3);
        ta.recycle();

        LayoutInflater.from(context).inflate(R.layout.view_button_view, this);
        // Binding has to come after inflate, because the bound fields are looked up among the
        // inflated children.
        ButterKnife.bind(this);

        setFocusable(true);
        setBackgroundResource(R.drawable.selector_detail_button_bg);
        setMinHeight((int) getResources().getDimension(R.dimen.px40));
        setMinWidth((int) getResources().getDimension(R.dimen.px111));
        setIconSrc(icon);
        setIconWidth((int) iconWidth, (int) iconHeight);
        setText(text);
    }

    public DetailButtonView(Context context) {
        // With null attrs every attribute read falls back, so the icon drawable and the text start
        // as null.
        this(context, null);
    }

    public DetailButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailButtonView setIconSrc(Drawable resource) {
        mIvIcon.setImageDrawable(resource);
        return this;
    }

    public DetailButtonView setIconWidth(int width, int height) {
        // The cast expects ConstraintLayout.LayoutParams on the icon and would throw
        // ClassCastException for any other kind.
        LayoutParams layoutParams = (LayoutParams) mIvIcon.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mIvIcon.setLayoutParams(layoutParams);
        return this;
    }

    public DetailButtonView setText(CharSequence text) {
        mTvText.setText(text);
        return this;
    }

    public DetailButtonView setText(@StringRes int res) {
        mTvText.setText(res);
        return this;
    }
}

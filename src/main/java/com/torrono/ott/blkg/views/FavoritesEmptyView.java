/*
 * Builds an empty-favorites panel entirely in code: a background image, a focusable confirm text
 * button and a description placed under it. Both children are positioned with ConstraintLayout
 * constraints that point at this view's own id. Clicks on the button are forwarded to an optional
 * listener that is set after construction. onMeasure then forces a fixed panel size whatever the
 * parent offers.
 */
package com.torrono.ott.blkg.views;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DimenRes;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.torrono.ott.blkg.R;

public class FavoritesEmptyView extends ConstraintLayout implements View.OnClickListener {

    private OnConfirmListener mOnConfirmListener;
    private TextView mTvConfirm;
    private TextView mTvDesc;

    public FavoritesEmptyView(Context context) {
        this(context, null);
    }

    public FavoritesEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FavoritesEmptyView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.ic_favorites_empty);

        // The child constraints need an id on this view to anchor to
        int id = getId();
        if (id == View.NO_ID) {
            id = R.id.empty_view;
            setId(id);
        }

        // The button gets its own id so the description can use topToBottom to sit under it.
        mTvConfirm = new AppCompatTextView(getContext());
        mTvConfirm.setId(R.id.empty_view_confirm);
        mTvConfirm.setGravity(Gravity.CENTER);
        mTvConfirm.setIncludeFontPadding(false);
        mTvConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(R.dimen.px26));
        mTvConfirm.setText(R.string.to_the_classics);
        mTvConfirm.setTextColor(Color.WHITE);
        mTvConfirm.setBackgroundResource(R.drawable.selector_favorites_empty_confirm_bg);
        mTvConfirm.setOnClickListener(this);
        mTvConfirm.setFocusable(true);
        mTvConfirm.setFocusableInTouchMode(true);
        mTvConfirm.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The text is the resource color while the button has focus and white otherwise.
                mTvConfirm.setTextColor(hasFocus ? getResources().
                        getColor(R.color.color_FF262311) : Color.WHITE);
            }
        });
        // The button is px180 wide and px60 tall, with a px246 gap from this view's top. Pinning
        // both its left and its right to this view centers it horizontally.
        LayoutParams checkLayoutParams = new LayoutParams(getDimension(R.dimen.px180),
                getDimension(R.dimen.px60));
        checkLayoutParams.setMargins(0, getDimension(R.dimen.px246), 0, 0);
        checkLayoutParams.topToTop = id;
        checkLayoutParams.leftToLeft = id;
        checkLayoutParams.rightToRight = id;

        addView(mTvConfirm, checkLayoutParams);

        mTvDesc = new TextView(getContext());
        mTvDesc.setIncludeFontPadding(false);
        mTvDesc.setTextColor(getResources().getColor(R.color.white_translucent_50));
        mTvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(R.dimen.px24));
        mTvDesc.setText(R.string.favorites_empty_desc);

        // The description wraps its content, sits px20 below the button and is centered by its
        // left and right constraints.
        LayoutParams tvDescLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        tvDescLayoutParams.setMargins(0, getDimension(R.dimen.px20), 0, 0);
        tvDescLayoutParams.leftToLeft = id;
        tvDescLayoutParams.rightToRight = id;
        tvDescLayoutParams.topToBottom = R.id.empty_view_confirm;
        addView(mTvDesc, tvDescLayoutParams);
    }

    @Override
    public void onClick(View v) {
        // When no listener has been set, a click does nothing.
        if (mOnConfirmListener != null) {
            mOnConfirmListener.onEmptyConfirm();
        }
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call still measures the children. Only this view's own size is then replaced
        // with px650 by px440.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDimension(R.dimen.px650), getDimension(R.dimen.px440));
    }

    private int getDimension(@DimenRes int dimension) {
        // getDimensionPixelOffset converts the dimension resource to an int pixel value by
        // truncating it.
        return getResources().getDimensionPixelOffset(dimension);
    }

    public interface OnConfirmListener {
        void onEmptyConfirm();
    }

    /**
     * This returns the same TextView created in the constructor, so it is never null once the view
     * exists.
     */
    public TextView getTvConfirm() {
        return mTvConfirm;
    }

}

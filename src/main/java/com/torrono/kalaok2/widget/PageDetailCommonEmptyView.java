/*
 * Builds a fixed empty-state panel entirely in code: an icon and a confirm button, both pinned to
 * the panel's top and centred horizontally, and a description line placed below the button. All
 * three children are created in the constructor and exposed as public fields and getters, so
 * callers can restyle or retext them after construction. Clicks on the button are forwarded
 * through one replaceable OnConfirmListener.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.torrono.lib.ai.R;

/**
 * 详情页通用空状态视图：包括一个图标、一个确认按钮和一段文字提示。
 */
public class PageDetailCommonEmptyView extends ConstraintLayout implements View.OnClickListener {

    public ImageView iconView;
    public TextView tvConfirm;
    public TextView tvDesc;

    /**
     * Single listener slot: setting another replaces the previous one, and while it is null a
     * click does nothing.
     */
    public OnConfirmListener confirmListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public PageDetailCommonEmptyView(Context context) {
        this(context, null);
    }

    public PageDetailCommonEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageDetailCommonEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 整体背景
        setBackgroundResource(R.drawable.bg_page_detail_empty);

        // 自身没有 id 时设置固定 id，供子控件约束使用
        int parentId = getId();
        // ConstraintLayout constraints need a real view id to point at; an id given in XML is
        // already read by the View constructor and is kept, otherwise a fixed resource id is
        // assigned so the children below can refer to the parent.
        if (parentId == View.NO_ID) {
            parentId = R.id.emptyView;
            setId(parentId);
        }

        // 图标
        iconView = new ImageView(getContext());
        iconView.setId(R.id.id_page_detail_empty_icon);
        iconView.setBackgroundResource(R.drawable.page_detail_icon_empty);
        LayoutParams iconParams = new LayoutParams(dimenOffset(R.dimen.px143), dimenOffset(R.dimen.px154));
        iconParams.setMargins(0, dimenOffset(R.dimen.px64), 0, 0);
        // Left-to-left plus right-to-right on the parent centres the icon horizontally, while its
        // vertical place is only the top margin from the parent's top.
        iconParams.topToTop = parentId;
        iconParams.leftToLeft = parentId;
        iconParams.rightToRight = parentId;
        addView(iconView, iconParams);

        // 按钮
        tvConfirm = new AppCompatTextView(getContext());
        tvConfirm.setId(R.id.id_page_detail_btn_confirm);
        tvConfirm.setGravity(Gravity.CENTER);
        tvConfirm.setIncludeFontPadding(false);
        // The size is set in raw pixels because dimenOffset has already converted the resource to
        // pixels; a scaled unit here would apply display scaling a second time.
        tvConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenOffset(R.dimen.px24));
        tvConfirm.setText(R.string.confirm);
        tvConfirm.setTextColor(Color.WHITE);
        tvConfirm.setBackgroundResource(R.drawable.button_suggestion_command);
        tvConfirm.setOnClickListener(this);
        tvConfirm.setFocusable(true);
        tvConfirm.setFocusableInTouchMode(true);
        // Focus changes only the text colour, primary colour when focused and white otherwise; the
        // background drawable is left as set above.
        tvConfirm.setOnFocusChangeListener((v, hasFocus) -> tvConfirm.setTextColor(hasFocus ? ContextCompat.getColor(getContext(), R.color.primary_color) : Color.WHITE));
        LayoutParams btnParams = new LayoutParams(dimenOffset(R.dimen.px180), dimenOffset(R.dimen.px60));
        // The button is also measured from the parent's top rather than from the icon, so its
        // vertical position does not change if the icon's size or margin changes.
        btnParams.setMargins(0, dimenOffset(R.dimen.px246), 0, 0);
        btnParams.topToTop = parentId;
        btnParams.leftToLeft = parentId;
        btnParams.rightToRight = parentId;
        addView(tvConfirm, btnParams);

        // 文案
        tvDesc = new TextView(getContext());
        tvDesc.setIncludeFontPadding(false);
        tvDesc.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_color));
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenOffset(R.dimen.px24));
        tvDesc.setText(R.string.reply_empty_today);
        LayoutParams descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.setMargins(0, dimenOffset(R.dimen.px20), 0, 0);
        descParams.leftToLeft = parentId;
        descParams.rightToRight = parentId;
        // The description is the only child tied to a sibling: it follows the button's bottom, so
        // changing the button's margin or height moves it too.
        descParams.topToBottom = R.id.id_page_detail_btn_confirm;
        addView(tvDesc, descParams);
    }

    /**
     * Takes a dimension resource id, not a pixel count, and returns its pixel size truncated to an
     * int; a dimension that resolves to 24.7 px yields 24.
     */
    public final int dimenOffset(int px) {
        return getResources().getDimensionPixelOffset(px);
    }

    public TextView getTvConfirm() {
        return tvConfirm;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public void setDescText(String desc) {
        tvDesc.setText(desc);
    }

    public void setButtonText(String description) {
        tvConfirm.setText(description);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is wired to this listener here; the null check makes clicks
        // before setOnConfirmListener has been called do nothing.
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}

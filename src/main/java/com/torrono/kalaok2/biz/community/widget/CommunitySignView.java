/*
 * Shows one day's tile of a sign-in row, with a day label, a points value and a status text,
 * inflated from community_sign_view_layout. ButterKnife binds the child views, then the background
 * image is made the focusable element that receives this view's click and focus listeners.
 * showSignState maps a CommunitySignBean's status string to which texts are visible, what they say
 * and whether they are selected.
 */
package com.torrono.kalaok2.biz.community.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.respone.CommunitySignBean;
import com.torrono.tv.lib.component.cursor.widget.CursorImageView;

import app.config.ConfigHolder;
import app.ui.cardstyle.CardStyleNine;

public class CommunitySignView extends ConstraintLayout implements ConfigHolder {

    @BindView(R.id.ku_iv_bg)
    public CursorImageView mIvBg;

    @BindView(R.id.ku_tv_integral)
    public TextView mTvIntegral;

    @BindView(R.id.ku_tv_signed_in)
    public TextView mTvSignedIn;

    @BindView(R.id.ku_tv_to_be_signed_in)
    public TextView mTvToBeSignedIn;

    @BindView(R.id.ku_tv_day)
    public TextView mTvDay;

    public CommunitySignView(Context context) {
        this(context, null);
    }

    public CommunitySignView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: bind needs the inflated children, and initCursorView uses mIvBg, which only
     * bind sets.
     */
    public CommunitySignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.community_sign_view_layout, this);
        ButterKnife.bind(this);
        initCursorView();
    }

    /**
     * 展示签到状态
     *
     * @param day 签到第几天
     */
    @SuppressLint("DefaultLocale")
    public void showSignState(int day, CommunitySignBean info) {
        // Day 3, for example, gives the label 第3天.
        mTvDay.setText(String.format("第%d天", day));

        // With no info, "-" placeholders are shown and nothing is selected.
        if (info == null) {
            mTvIntegral.setText("-");
            mTvIntegral.setVisibility(View.VISIBLE);
            mTvSignedIn.setVisibility(View.GONE);
            mTvToBeSignedIn.setText("-");
            mTvToBeSignedIn.setVisibility(View.VISIBLE);

            mIvBg.setSelected(false);
            mTvIntegral.setSelected(false);
            mTvToBeSignedIn.setSelected(false);
        } else {
            mTvIntegral.setText(String.valueOf(info.getIntegral()));

            String signStatus = info.getSignStatus();
            // Only status "sign" marks the background and two texts selected, which the layout's
            // selectors can show.
            mIvBg.setSelected("sign".equals(signStatus));
            mTvIntegral.setSelected("sign".equals(signStatus));
            mTvToBeSignedIn.setSelected("sign".equals(signStatus));

            // "signed" swaps the points and pending texts for the signed-in label; every other
            // status, null included, shows points and pending text.
            mTvSignedIn.setVisibility("signed".equals(signStatus) ? View.VISIBLE : View.GONE);
            mTvIntegral.setVisibility("signed".equals(signStatus) ? View.GONE : View.VISIBLE);
            mTvToBeSignedIn.setVisibility("signed".equals(signStatus) ? View.GONE : View.VISIBLE);

            // Text by status: "sign" gives 点击签到, "signed" gives 已签到, "unsigned" gives 已过期, and
            // anything else, null included, gives 待签到.
            if ("sign".equals(signStatus)) {
                mTvToBeSignedIn.setText("点击签到");
            } else if ("signed".equals(signStatus)) {
                mTvSignedIn.setText("已签到");
            } else if ("unsigned".equals(signStatus)) {
                mTvToBeSignedIn.setText("已过期");
            } else {
                mTvToBeSignedIn.setText("待签到");
            }
        }
    }

    /**
     * Uses the CardStyleNine cursor drawn inside ku_cursor_layout at scale 1, and keeps the image
     * focusable in touch mode too.
     */
    public final void initCursorView() {
        mIvBg.setCursorClass(CardStyleNine.class);
        mIvBg.setCursorContainerId(R.id.ku_cursor_layout);
        mIvBg.setScale(1);
        mIvBg.setFocusable(true);
        mIvBg.setFocusableInTouchMode(true);
    }

    /**
     * Listeners go to mIvBg, not this layout, so the View passed back to them is the image.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        mIvBg.setOnClickListener(l);
    }


    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        mIvBg.setOnFocusChangeListener(l);
    }
}

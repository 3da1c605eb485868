/*
 * Shows a single community dynamic of the MV or recording kind as a card: a cover image, a
 * formatted note count, a disc graphic with a circular progress ring and a play/pause button.
 * loadData fills the card from the inherited dynamicBean, and the type enum picks the text color
 * and whether the disc centre is shown. Clicks go through the inherited listener, which is first
 * bound to the dynamic and after that toggled between play and pause. Focus, blur and refresh all
 * call resetPlayState, while onPlayStart and onScrollChanged drive the pause icon and the ring's
 * progress.
 */
package com.torrono.kalaok2.biz.community.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.community.widget.CircularProgressView;
import com.torrono.kalaok2.enums.CommunityDynamicTypeEnum;
import com.torrono.kalaok2.net.respone.CommunityDynamicBean;

import app.util.FormatUtils;
import app.config.ImageLoader;

public class MvOrRecordCommunityDynamicFragment extends BaseCommunityDynamicFragment {
    @BindView(R.id.view_disc_center)
    public View mViewDiscCenter;
    @BindView(R.id.iv_gift)
    public ImageView mIvGift;
    @BindView(R.id.view_pause)
    public View mViewPause;
    @BindView(R.id.progress_view)
    public CircularProgressView mProgressView;
    @BindView(R.id.tv_number_of_integral)
    public TextView mTvNumberOfIntegral;
    @BindView(R.id.tv_number_of_integral_desc)
    public TextView mTvNumberOfIntegralDesc;


    /**
     * The bean is stored as a Serializable under the key "dynamic" in the arguments Bundle, which
     * a fragment keeps when it is recreated.
     */
    public static MvOrRecordCommunityDynamicFragment newInstance(CommunityDynamicBean dynamicBean) {
        Bundle args = new Bundle();
        args.putSerializable("dynamic", dynamicBean);
        MvOrRecordCommunityDynamicFragment mvOrRecordCommunityDynamicFragment = new MvOrRecordCommunityDynamicFragment();
        mvOrRecordCommunityDynamicFragment.setArguments(args);
        return mvOrRecordCommunityDynamicFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_mv_or_record_community_dynamic;
    }

    @Override
    public void loadData(Context context) {
        // The default community background is shown until the cover URL loads, or if it fails.
        ImageLoader.getInstance().loadWithPlaceholder(context, dynamicBean.getImageUrl(), mIvCenterBg, R.drawable.image_default_community_dynamic_bg);
        CommunityDynamicTypeEnum communityDynamicTypeEnum = dynamicBean.getTypeEnum();
        mTvNumberOfIntegral.setText(FormatUtils.formatCount(dynamicBean.getNoteCount()));
        // The enum's right-text color is used for both the count and its description line, so the
        // two always match.
        int color = communityDynamicTypeEnum.getRightTextColor();
        mTvNumberOfIntegral.setTextColor(color);
        mTvNumberOfIntegralDesc.setTextColor(color);
        // MV dynamics hide the disc centre and use the first ring color; every other type shows
        // the disc and uses the second.
        if (CommunityDynamicTypeEnum.MV.equals(communityDynamicTypeEnum)) {
            hideDiscCenter();
        } else {
            showDiscCenter();
        }
    }

    /**
     * The first click while the listener is not prepared only binds this dynamic and leaves the
     * icon alone; the play icon switches to pause in onPlayStart once playback actually begins.
     * Later clicks flip between pause and play and set the matching icon.
     */
    @Override
    public void onCenterClick() {
        if (!listener.isPrepared()) {
            listener.bind(dynamicBean);
        } else {
            if (listener.isPlaying()) {
                mViewPause.setBackgroundResource(R.drawable.kalaok2_icon_card_video_play);
                listener.pause();
            } else {
                listener.play();
                mViewPause.setBackgroundResource(R.drawable.kalaok2_icon_card_video_pause);
            }
        }
    }

    /**
     * Focus and blur both reset the icon to play and the ring to zero, so a card never keeps
     * showing progress it isn't driving.
     */
    @Override
    public void onItemFocus() {
        super.onItemFocus();
        resetPlayState();
    }

    @Override
    public void onItemBlur() {
        super.onItemBlur();
        resetPlayState();
    }

    @Override
    public void onPlayStart() {
        super.onPlayStart();
        // The view is null after the binding's unbind, so a late callback must not touch it.
        if (mViewPause != null) {
            mViewPause.setBackgroundResource(R.drawable.kalaok2_icon_card_video_pause);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        resetPlayState();
    }

    @Override
    public void updateNoteCount() {
        mTvNumberOfIntegral.setText(FormatUtils.formatCount(dynamicBean.getNoteCount()));
    }

    @Override
    public void onScrollChanged(int offset, int extent) {
        super.onScrollChanged(offset, extent);
        if (mProgressView != null) {
            // percentage of offset within extent, clamped to [0, 100]
            extent = Math.max(0, extent);
            // Worked examples: offset 30 with extent 120 gives 25; extent 0 or below gives 0
            // rather than dividing by zero; offset 150 with extent 100 gives 150, which is then
            // capped at 100; a negative offset is raised to 0.
            float percent = extent == 0 ? 0f : (offset * 100f / extent);
            percent = Math.max(0f, percent);
            percent = Math.min(100f, percent);
            mProgressView.setProgress(percent);
        }
    }

    /**
     * Applies one color to both the ring's progress and its indicator stroke, so they stay alike
     * for MV cards.
     */
    public final void hideDiscCenter() {
        mViewDiscCenter.setVisibility(View.GONE);
        mProgressView.setProgressColor(0xffff905a);
        mProgressView.setIndicatorStrokeColor(0xffff905a);
    }

    public final void showDiscCenter() {
        mViewDiscCenter.setVisibility(View.VISIBLE);
        mProgressView.setProgressColor(0xffff4f70);
        mProgressView.setIndicatorStrokeColor(0xffff4f70);
    }

    /**
     * Both views are null-checked because this runs from focus, blur and refresh callbacks that
     * can come after unbind.
     */
    public final void resetPlayState() {
        if(mViewPause != null) {
            mViewPause.setBackgroundResource(R.drawable.kalaok2_icon_card_video_play);
        }
        if (mProgressView != null) {
            mProgressView.setProgress(0f);
        }
    }
}

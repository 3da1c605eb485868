/*
 * Base page for one community feed item. It reads the item from its arguments, fills the shared
 * header, title and like-count views, and leaves item-specific loading and the center action to
 * subclasses. When the host activity implements CommunityPlayer, it becomes the listener and
 * supplies the view ID used as the up-focus target of the center cursor. loadData runs initView
 * and then the abstract loadData(Context), but only when both the item and a context exist. The
 * empty methods at the end are no-op defaults for scroll, refresh, focus and page events that
 * subclasses may override.
 */
package com.torrono.kalaok2.biz.community.fragment;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.enums.CommunityDynamicTypeEnum;
import com.torrono.kalaok2.net.respone.CommunityDynamicBean;
import com.torrono.kalaok2.util.RxView;
import com.torrono.kalaok2.widget.CircleImageView;

import app.base.BaseSupportFragment;
import app.community.listener.CommunityPlayer;
import app.config.InteractionHost;
import app.config.ImageLoader;
import app.core.log.Logger;
import app.play.dialog.BaseDialogFragment;
import app.util.FormatUtils;

public abstract class BaseCommunityDynamicFragment extends BaseSupportFragment implements InteractionHost {

    @BindView(R.id.iv_bg)
    public ImageView mIvBg;
    @BindView(R.id.iv_avatar)
    public CircleImageView mIvAvatar;
    @BindView(R.id.tv_nickname)
    public TextView mTvNickname;
    @BindView(R.id.tv_publish_time)
    public TextView mTvPublishTime;
    @BindView(R.id.tv_song_name)
    public TextView mTvSongName;
    @BindView(R.id.tv_singer_name)
    public TextView mTvSingerName;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_number_of_likes)
    public TextView mTvNumberOfLikes;
    @BindView(R.id.tv_number_of_likes_desc)
    public TextView mTvNumberOfLikesDesc;
    @BindView(R.id.iv_center_bg)
    public ImageView mIvCenterBg;
    @BindView(R.id.iv_center_cursor)
    public ImageView mIvCenterCursor;

    /**
     * Null unless the attached context implements CommunityPlayer.
     */
    public CommunityPlayer listener;

    /**
     * Read from the "dynamic" argument in onCreate. It stays null when there are no arguments, and
     * loadData then does nothing.
     */
    public CommunityDynamicBean dynamicBean;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CommunityPlayer) {
            listener = (CommunityPlayer) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (getArguments() == null) {
            return;
        }
        dynamicBean = (CommunityDynamicBean) arguments.getSerializable("dynamic");

    }

    /**
     * True only when the dialog fragment exists, has created its Dialog, and that Dialog is
     * currently showing.
     */
    public boolean isDialogShowing(BaseDialogFragment dialog) {
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    @Override
    public void loadData() {
        if (dynamicBean == null) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        initView(context);

        loadData(context);
    }

    /**
     * The item's type enum picks both backgrounds, the title text and background, and one color
     * shared by the like count and its label, so every type reuses this layout.
     */
    public void initView(Context context) {
        CommunityDynamicTypeEnum typeEnum = dynamicBean.getTypeEnum();

        mIvBg.setBackgroundResource(typeEnum.getItemBackgroundResId());
        mIvCenterBg.setBackgroundResource(typeEnum.getItemCenterBackgroundResId());
        // Each time the center cursor gains focus, its up target is reset to whatever view ID the
        // host's getProgress() returns at that moment.
        mIvCenterCursor.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                v.setNextFocusUpId(listener.getProgress());
            }
        });
        Logger.log(tag, "onHandlerPublicData: " + dynamicBean.getHeadUrl());
        ImageLoader.getInstance()
                .loadWithPlaceholder(context, dynamicBean.getHeadUrl(), mIvAvatar, R.drawable.ic_community_default_avatar);
        mTvNickname.setText(dynamicBean.getNickname());
        mTvPublishTime.setText(dynamicBean.getPointTime());

        mTvSongName.setText(dynamicBean.getSongName());
        mTvSingerName.setText(dynamicBean.getPlayerName());
        mTvTitle.setText(typeEnum.getTitleRes());
        mTvTitle.setBackgroundResource(typeEnum.getTitleBackgroundRes());

        int color = typeEnum.getRightTextColor();
        mTvNumberOfLikes.setTextColor(color);
        mTvNumberOfLikesDesc.setTextColor(color);

        // The like count is drawn once here; refreshLikeCount redraws it later.
        mTvNumberOfLikes.setText(FormatUtils.formatCount(dynamicBean.getLikeCount()));
        RxView.setOnClickListeners(v -> onCenterClick(), mIvCenterCursor);
    }

    /**
     * Re-reads the count from dynamicBean, so callers update the bean first and then call this to
     * redraw.
     */
    public void refreshLikeCount() {
        mTvNumberOfLikes.setText(FormatUtils.formatCount(dynamicBean.getLikeCount()));
    }

    /**
     * Runs after initView, only with a non-null item and context, for the subclass's own data.
     */
    public abstract void loadData(Context context);

    /**
     * Called when the center cursor is clicked.
     */
    public abstract void onCenterClick();

    @Override
    public boolean shouldReport() {
        return false;
    }

    @Override
    public String getPageCode() {
        return null;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    /**
     * Empty default, like the hooks below it, so subclasses handle only the page events they need.
     */
    public void onScrollChanged(int l, int t) {
    }

    public void onRefresh() {
    }

    public void onPageDestroy() {
    }

    public void onItemFocus() {
    }

    public void onItemBlur() {
    }
    public void onPagePause() {
    }
}

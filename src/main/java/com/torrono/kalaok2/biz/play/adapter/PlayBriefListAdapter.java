/*
 * Binds ContentBean items into song rows and keeps each row's badges, text width and focus
 * highlight in step with shared app state. onBindViewHolder fills the row and wires one focus
 * listener onto the song info area, the add button and the collect button; any focus change reruns
 * the three update methods. Clicks are forwarded to an optional OnItemActionListener. Partial
 * rebinds with string payloads refresh only the add or collect state. freeLimitIndex and
 * actionListener are set from outside and read during binding.
 */
package com.torrono.kalaok2.biz.play.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.biz.play.widget.LableTextView;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.lib.ai.R;

import app.config.UserConfig;
import app.config.AppConfig;
import app.config.FavoritesManager;
import app.play.content.GlobalPlayHelper;
import app.play.content.LocalPlayManager;
import app.ui.multitype.ItemListAdapter;
import app.display.ResourceUtil;

import java.util.List;

public class PlayBriefListAdapter extends ItemListAdapter<PlayBriefListAdapter.BriefListHolder, ContentBean> {

    /**
     * Number of leading rows that may show the limit-free badge, counted from one; 0 disables it,
     * and 3 covers positions 0, 1 and 2.
     */
    public int freeLimitIndex = 0;
    /**
     * May stay null, in which case add, collect and item clicks do nothing.
     */
    public OnItemActionListener actionListener;

    public void setFreeLimitIndex(int freeLimitIndex) {
        this.freeLimitIndex = freeLimitIndex;
    }

    public void setActionListener(OnItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public BriefListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BriefListHolder(inflateView(R.layout.item_play_brief_list, parent));
    }

    @Override
    public void onBindViewHolder(BriefListHolder holder, int position) {
        // Marks the holder as not recyclable, so it is not put back into the pool for reuse at
        // another position.
        holder.setIsRecyclable(false);
        ContentBean contentBean = getItem(position);
        // One listener serves all three focusable parts, because the highlight depends on whether
        // any of them has focus (hasAnyFocus), not only the view that changed.
        View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
            updateSongInfoState(holder, contentBean);
            updateAddState(holder, contentBean);
            updateCollectState(holder, contentBean);
        };
        holder.clSongInfo.setOnFocusChangeListener(focusChangeListener);
        holder.ivAdd.setOnFocusChangeListener(focusChangeListener);
        holder.ivCollect.setOnFocusChangeListener(focusChangeListener);
        holder.ivAdd.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onAddClick(contentBean);
            }
        });
        holder.ivCollect.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onCollectClick(contentBean);
            }
        });
        holder.clSongInfo.setOnClickListener(v -> {
            if (actionListener != null) {
                // Passes the position captured when this row was bound.
                actionListener.onItemClick(contentBean, position);
            }
        });

        // Shown numbers start at 1, so position 0 displays "1".
        holder.tvPosition.setText(String.valueOf(position + 1));
        // Four-digit numbers get the smaller size: position 998 shows "999" at px22, and position
        // 999 shows "1000" at px18.
        holder.tvPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(position < 999 ? R.dimen.px22 : R.dimen.px18));
        holder.tvSongName.setText(contentBean.getName());
        holder.tvSongAuthor.setText(contentBean.getSingerName());
        // 标识免费
        if (UserConfig.isNonDefaultOrderType()) {
            // With the non-default order type the free flag alone decides the badge.
            holder.ivMarkFree.setVisibility(contentBean.isFree() ? View.VISIBLE : View.GONE);
        } else if (contentBean.isMiGuMusic()) {
            // For MiGu items the free badge is hidden outright while AppConfig.videoGoBuyFlag is
            // set.
            if (AppConfig.videoGoBuyFlag) {
                holder.ivMarkFree.setVisibility(View.GONE);
            } else {
                holder.ivMarkFree.setVisibility(contentBean.isFree() ? View.VISIBLE : View.GONE);
            }
        } else {
            holder.ivMarkFree.setVisibility(contentBean.isFree() ? View.VISIBLE : View.GONE);
        }
        // 限免
        if (freeLimitIndex >= position + 1 && holder.ivMarkFree.getVisibility() != View.VISIBLE && !UserConfig.isNonDefaultOrderType()) {
            holder.ivLimitFree.setVisibility(View.VISIBLE);
        } else {
            holder.ivLimitFree.setVisibility(View.GONE);
        }

        holder.ivHot.setVisibility(contentBean.isHot() ? View.VISIBLE : View.GONE);
        holder.ivNew.setVisibility(contentBean.isNew() ? View.VISIBLE : View.GONE);
        // Needs a non-null code on this item and a non-null current content from GlobalPlayHelper.
        holder.ivMarkSongPlaying.setVisibility(contentBean.getCode().equals(GlobalPlayHelper.getInstance().getCurrentContent().getCode()) ? View.VISIBLE : View.GONE);

        // 计数一共有几个标识
        int markNum = 0;
        // The free and limit-free badges count as one slot, since the limit-free badge only shows
        // when the free badge is hidden, so markNum is at most 3.
        if (holder.ivMarkFree.getVisibility() == View.VISIBLE || holder.ivLimitFree.getVisibility() == View.VISIBLE) {
            ++markNum;
        }

        if (holder.ivHot.getVisibility() == View.VISIBLE) {
            ++markNum;
        }

        if (holder.ivNew.getVisibility() == View.VISIBLE) {
            ++markNum;
        }

        // Each extra badge selects a smaller maximum width for the song name, and the playing mark
        // selects a smaller one again. For example, two badges plus the playing mark select px210.
        // The default branch leaves the width unchanged.
        switch (markNum) {
            case 0:
                holder.tvSongName.setMaxWidth(ResourceUtil.getDimensionPixelSize(holder.ivMarkSongPlaying.getVisibility() == View.VISIBLE ? R.dimen.px300 : R.dimen.px365));
                break;
            case 1:
                holder.tvSongName.setMaxWidth(ResourceUtil.getDimensionPixelSize(holder.ivMarkSongPlaying.getVisibility() == View.VISIBLE ? R.dimen.px255 : R.dimen.px320));
                break;
            case 2:
                holder.tvSongName.setMaxWidth(ResourceUtil.getDimensionPixelSize(holder.ivMarkSongPlaying.getVisibility() == View.VISIBLE ? R.dimen.px210 : R.dimen.px275));
                break;
            case 3:
                holder.tvSongName.setMaxWidth(ResourceUtil.getDimensionPixelSize(holder.ivMarkSongPlaying.getVisibility() == View.VISIBLE ? R.dimen.px165 : R.dimen.px230));
                break;
            default:
                break;
        }

        // Each label gets the whole item plus a string key; what the label shows for that key is
        // decided inside LableTextView.
        holder.tvSongQuality.setMark(contentBean, "quality");
        holder.tvSongType.setMark(contentBean, "type");
        holder.tvSongKaraoke.setMark(contentBean, "accompaniment");
        holder.tvSongScore.setMark(contentBean, "lyricOrScore");
        holder.tvSongRecord.setMark(contentBean, "recording");
        // Applies the focus-dependent states once at bind time, so a rebound row matches its
        // current focus before any focus change fires.
        updateSongInfoState(holder, contentBean);
        updateAddState(holder, contentBean);
        updateCollectState(holder, contentBean);
    }

    @Override
    public void onBindViewHolder(BriefListHolder holder, int position, List<Object> payloads) {
        // Reads the item from items directly and handles only the two known payload strings; any
        // other payload is ignored here.
        super.onBindViewHolder(holder, position, payloads);
        ContentBean contentBean = items.get(position);
        for (Object payload : payloads) {
            if ("part_update_collect_status".equals(payload)) {
                updateCollectState(holder, contentBean);
            } else if ("part_update_have_some_status".equals(payload)) {
                updateAddState(holder, contentBean);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when it moves in the list.
        return position;
    }

    public final void updateSongInfoState(BriefListHolder holder, ContentBean contentBean) {
        // The whole row is highlighted when any of its three parts has focus.
        holder.clSongInfo.setSelected(holder.hasAnyFocus());

        // Name and singer scroll as a marquee only while the song info area itself is focused and
        // selected; otherwise they are cut off with an ellipsis.
        holder.tvSongName.setEllipsize(holder.clSongInfo.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        holder.tvSongName.setSelected(holder.clSongInfo.hasFocus());
        holder.tvSongAuthor.setEllipsize(holder.clSongInfo.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        holder.tvSongAuthor.setSelected(holder.clSongInfo.hasFocus());

        holder.tvSongType.setSelected(holder.hasAnyFocus());
        holder.tvSongQuality.setSelected(holder.hasAnyFocus());
        holder.tvSongScore.setSelected(holder.hasAnyFocus());
        holder.tvSongKaraoke.setSelected(holder.hasAnyFocus());
        holder.tvSongRecord.setSelected(holder.hasAnyFocus());
    }

    public final void updateAddState(BriefListHolder holder, ContentBean contentBean) {
        // Selected state mirrors whether LocalPlayManager already holds this song; the selector
        // backgrounds then pick their drawable from that state.
        boolean isContains = LocalPlayManager.getInstance().contains2(contentBean);
        holder.ivAdd.setSelected(isContains);
        // A focused row uses one background selector and other rows use a second one, so the icon
        // looks different on the highlighted row.
        if (holder.hasAnyFocus()) {
            holder.ivAdd.setBackgroundResource(R.drawable.selector_play_search_song_add);
        } else {
            holder.ivAdd.setBackgroundResource(R.drawable.selector_play_search_song_add_other_item);
        }
    }

    public final void updateCollectState(BriefListHolder holder, ContentBean contentBean) {
        // Same pattern as the add button, with membership taken from FavoritesManager.
        boolean isFavorite = FavoritesManager.getInstance().isFavorite(contentBean);
        holder.ivCollect.setSelected(isFavorite);
        if (holder.hasAnyFocus()) {
            holder.ivCollect.setBackgroundResource(R.drawable.selector_play_search_song_collect);
        } else {
            holder.ivCollect.setBackgroundResource(R.drawable.selector_play_search_song_collect_other_item);
        }
    }

    public static class BriefListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_position)
        public TextView tvPosition;

        @BindView(R.id.iv_hot)
        public ImageView ivHot;
        @BindView(R.id.iv_new)
        public ImageView ivNew;
        @BindView(R.id.tv_song_name)
        public TextView tvSongName;
        @BindView(R.id.iv_limit_free)
        public ImageView ivLimitFree;
        @BindView(R.id.iv_mark_free)
        public ImageView ivMarkFree;
        @BindView(R.id.iv_mark_song_playing)
        public ImageView ivMarkSongPlaying;

        @BindView(R.id.tv_song_quality)
        public LableTextView tvSongQuality;
        @BindView(R.id.tv_song_type)
        public LableTextView tvSongType;
        @BindView(R.id.tv_song_score)
        public LableTextView tvSongScore;
        @BindView(R.id.tv_song_karaoke)
        public LableTextView tvSongKaraoke;
        @BindView(R.id.tv_song_record)
        public LableTextView tvSongRecord;
        @BindView(R.id.tv_song_author)
        public TextView tvSongAuthor;

        @BindView(R.id.cl_song_info)
        public ConstraintLayout clSongInfo;

        @BindView(R.id.iv_add)
        public ImageView ivAdd;
        @BindView(R.id.iv_collect)
        public ImageView ivCollect;

        public BriefListHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView through the matching binding class.
            ButterKnife.bind(this, itemView);
        }

        public boolean hasAnyFocus() {
            // Checks isFocused on exactly these three views, so focus on any other child of the
            // row does not count.
            return clSongInfo.isFocused() || ivAdd.isFocused() || ivCollect.isFocused();
        }
    }

    /**
     * Receives the item for each row action; onItemClick also gets the bound position.
     */
    public interface OnItemActionListener {
        void onAddClick(ContentBean contentBean);

        void onCollectClick(ContentBean contentBean);

        void onItemClick(ContentBean contentBean, int position);
    }
}

/*
 * Shows a singer's songs as focusable RecyclerView rows. Each row has a rank, a name with an
 * optional description, the singer, markers and labels, add and favourite buttons, and an
 * expandable list of other versions. bindItemHolder fills a row from its ContentBean and wires
 * focus and click listeners; any focus change on the row's four focusable views reruns
 * updateItemState, which derives the selected look, the marquee and the button backgrounds. Clicks
 * go to songListener. The more-version toggle flips the bean's expand flag, records the position
 * in expandedPositions and notifies spreadListener and toggleListener, and collapseAll undoes
 * every recorded expansion.
 */
package com.torrono.kalaok2.biz.pagedetail.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.biz.play.widget.LableTextView;
import com.torrono.kalaok2.biz.search.widget.SongMoreVersionItemView;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.lib.ai.R;

import app.base.BaseRecyclerAdapter;
import app.config.UserConfig;
import app.play.content.LocalPlayManager;
import app.ui.listener.ContentActionListener;
import app.ui.listener.OnCheckChangeListener;
import app.config.AppConfig;
import app.config.FavoritesManager;
import app.display.ResourceUtil;
import app.tracklog.TrackLogger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 歌星详情单曲
 */
public class SingerDetailAdapter extends BaseRecyclerAdapter<SingerDetailAdapter.SongViewHolder, ContentBean> {

    /**
     * Receives row and button clicks; every click handler checks it for null, so while it is unset
     * those clicks do nothing.
     */
    public ContentActionListener songListener;
    public OnCheckChangeListener spreadListener;
    public MoreVersionListener toggleListener;

    /**
     * Consulted when the collect button is clicked, to choose between onTop and onDetail.
     */
    public FavoritesManager collectManager = FavoritesManager.getInstance();

    /**
     * Consulted when the add button is clicked, to choose between onPlay and onAdd.
     */
    public LocalPlayManager statusManager = LocalPlayManager.getInstance();

    /**
     * Positions expanded through the more-version button; collapseAll resets the beans at these
     * positions. A bean that is already expanded when it is bound is not added here.
     */
    public Set<Integer> expandedPositions = new HashSet<>();


    public SingerDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Rebinds all row state because holders are recycled: texts, markers, focus-down rules,
     * focus-dependent styling, the version list and its visibility, and fresh listeners that
     * capture this position and bean.
     */
    @Override
    public void bindItemHolder(SongViewHolder holder, final int position) {
        ContentBean bean = getItem(position);
        final boolean hasFocus = isItemFocused(holder);
        // Ranks are one-based, so position 0 shows "1".
        holder.tvPosition.setText(String.valueOf(position + 1));
        holder.tvPlayer.setText(bean.getSingerName());
        holder.tvSongName.setText(bean.getName());
        // With name "Song" and description "Live" the title becomes "Song  ( Live )";
        // updateSongNameStyle then colours everything after the name.
        holder.tvSongName.setText(TextUtils.isEmpty(bean.getDescription()) ? bean.getName() : String.format("%s  ( %s )", bean.getName(), bean.getDescription()));
        updateSongNameStyle(holder, hasFocus, bean);
        updateMarkers(holder, bean);
        // 设置底部是否可滚动
        updateFocusDown(holder, position);
        // 更新状态
        updateItemState(holder, bean);

        // The toggle appears only when there is more than one version, because the container holds
        // count minus one extra rows.
        holder.ivMoreVersion.setVisibility(bean.getContentVersionCount() > 1 ? View.VISIBLE : View.GONE);
        bindMoreVersions(holder.llMoreVersionContainer, position, bean);
        // Visibility follows the flag stored on the bean, so a row scrolled back into view keeps
        // its expanded state.
        if (bean.getContentVersionCount() > 1 && bean.isExpand()) {
            holder.llMoreVersionContainer.setVisibility(View.VISIBLE);
        } else {
            holder.llMoreVersionContainer.setVisibility(View.GONE);
        }
        // All four focusable views share one listener, and isItemFocused checks all four, so
        // moving focus within the row keeps the row styled as focused.
        View.OnFocusChangeListener focusChangeListener = (v, hasFocus1) -> {
            updateItemState(holder, bean);
        };
        holder.clSongInfo.setOnFocusChangeListener(focusChangeListener);
        holder.ivAdd.setOnFocusChangeListener(focusChangeListener);
        holder.ivCollect.setOnFocusChangeListener(focusChangeListener);
        holder.ivMoreVersion.setOnFocusChangeListener(focusChangeListener);


        // These lambdas capture position and bean at bind time; each bind replaces them.
        holder.clSongInfo.setOnClickListener(v -> {
            if (songListener != null) {
                songListener.onRemove(position, bean);
            }
        });

        holder.ivAdd.setOnClickListener(v -> {
            if (songListener != null) {
                // If the play manager already holds the song, the add button sends onPlay;
                // otherwise it sends onAdd.
                if (statusManager.contains2(bean)) {
                    songListener.onPlay(position, bean);
                } else {
                    songListener.onAdd(position, bean);
                }
            }
        });

        holder.ivCollect.setOnClickListener(v -> {
            if (songListener != null) {
                // A song that is already a favourite sends onTop; any other song sends onDetail.
                if (collectManager.isFavorite(bean)) {
                    songListener.onTop(position, bean);
                } else {
                    songListener.onDetail(position, bean);
                }
            }
        });

        holder.ivMoreVersion.setOnClickListener(v -> {
            TrackLogger.getInstance().logButtonSimple("blkg_singer_spread_button", "button");
            // 切换更多版本的展开状态
            bean.setExpand(!bean.isExpand());

            if (spreadListener != null) {
                spreadListener.onChecked(position, bean.isExpand());
            }
            if (toggleListener != null) {
                toggleListener.onMoreVersionToggled(position, bean);
            }

            // 展开或收起更多版本区域
            holder.llMoreVersionContainer.setVisibility(bean.isExpand() ? View.VISIBLE : View.GONE);
            if (bean.isExpand()) {
                expandedPositions.add(position);
            } else {
                expandedPositions.remove(position);
            }

            // 更新背景
            updateMoreVersionBackground(holder, isItemFocused(holder), bean);

            // A second spreadListener callback with the new state follows 100 ms later. It is
            // posted on the toggle view, so it runs on that view's UI thread.
            holder.ivMoreVersion.postDelayed(() -> {
                if (spreadListener != null) {
                    spreadListener.onUnchecked(position, bean.isExpand());
                }
            }, 100L);
            // Only the last row's focus-down rule depends on the expand state, so only that row is
            // recomputed here.
            if (position == getItemCount() - 1) {
                // 设置底部是否可滚动
                updateFocusDown(holder, position);
            }
        });

    }

    /**
     * Draws a background only while the row has focus: the shrink drawable when expanded, the
     * expand drawable when collapsed, and transparent otherwise.
     */
    public final void updateMoreVersionBackground(SongViewHolder holder, boolean hasFocus, ContentBean bean) {
        holder.ivMoreVersion.setBackgroundResource(hasFocus ? (bean.isExpand() ? R.drawable.selector_detail_item_shrink_more : R.drawable.selector_detail_item_expand_more) : android.R.color.transparent);
    }

    /**
     * Clears the flag on each recorded bean and requests a rebind of that position, which hides
     * its container. The set is cleared only after the loop, so the iteration is never modified
     * while it runs.
     */
    public void collapseAll() {
        if (!expandedPositions.isEmpty()) {
            for (Integer pos : expandedPositions) {
                // Each stored position must still be valid in items; items.get throws for a
                // position past the end.
                ContentBean bean = items.get(pos);
                bean.setExpand(false);
                notifyItemChanged(pos);
            }
            expandedPositions.clear();
        }
    }

    @Override
    public SongViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new SongViewHolder(inflater.inflate(R.layout.item_singer_detail, parent, false));
    }

    /**
     * 更新单布收藏图标
     * @param holder
     * @param hasFocus
     */
    public final void updateCollectIcon(SongViewHolder holder, boolean hasFocus, ContentBean bean) {
        // Follows the same focus rule as the add icon: the collected or collect drawable,
        // depending on whether the favourites hold this code, and transparent without focus.
        holder.ivCollect.setBackgroundResource(hasFocus ? (FavoritesManager.getInstance().containsCode(bean.getCode()) ? R.drawable.selector_item_button_collected : R.drawable.selector_item_button_collect) : android.R.color.transparent);
    }

    /**
     * On the last row while it is collapsed, next-focus-down points at each view itself, so a down
     * key cannot leave the list. Every other row, and the last row when expanded, uses NO_ID so
     * the default focus search moves into the next row or the version list.
     */
    public final void updateFocusDown(SongViewHolder holder, int position) {
        ContentBean bean = getItem(position);
        if (position == getItemCount() - 1 && !bean.isExpand()) {
            holder.clSongInfo.setNextFocusDownId(holder.clSongInfo.getId());
            holder.ivMoreVersion.setNextFocusDownId(holder.ivMoreVersion.getId());
            holder.ivAdd.setNextFocusDownId(holder.ivAdd.getId());
            holder.ivCollect.setNextFocusDownId(holder.ivCollect.getId());
        } else {
            holder.clSongInfo.setNextFocusDownId(View.NO_ID);
            holder.ivMoreVersion.setNextFocusDownId(View.NO_ID);
            holder.ivAdd.setNextFocusDownId(View.NO_ID);
            holder.ivCollect.setNextFocusDownId(View.NO_ID);
        }
    }

    /**
     * isItemFocused counts focus on any view in the row and drives the selection, icons and
     * colours. The marquee on the name and singer runs only while clSongInfo itself has focus, not
     * while a button has it.
     */
    public final void updateItemState(SongViewHolder holder, ContentBean bean) {
        boolean hasFocus = isItemFocused(holder);
        holder.clSongInfo.setSelected(hasFocus);
        holder.tvSongName.setEllipsize(holder.clSongInfo.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        holder.tvSongName.setSelected(holder.clSongInfo.hasFocus());
        holder.tvPlayer.setEllipsize(holder.clSongInfo.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        holder.tvPlayer.setSelected(holder.clSongInfo.hasFocus());
        updateMoreVersionBackground(holder, hasFocus, bean);
        updateAddIcon(holder, hasFocus, bean);
        updateCollectIcon(holder, hasFocus, bean);
        updateSongNameStyle(holder, hasFocus, bean);

        holder.tvSongType.setSelected(hasFocus);
        holder.tvSongQuality.setSelected(hasFocus);
        holder.tvSongScore.setSelected(hasFocus);
        holder.tvSongKaraoke.setSelected(hasFocus);
        holder.tvSongRecord.setSelected(hasFocus);
    }

    /**
     * 更新单布点歌后状态
     * @param holder
     * @param hasFocus
     * @param bean
     */
    public final void updateAddIcon(SongViewHolder holder, boolean hasFocus, ContentBean bean) {
        // Chooses the added or add drawable depending on whether LocalPlayManager holds the bean;
        // without focus the background is transparent.
        holder.ivAdd.setBackgroundResource(hasFocus ? (LocalPlayManager.getInstance().contains2(bean) ? R.drawable.selector_item_button_added : R.drawable.selector_item_button_add) : android.R.color.transparent);
    }

    /**
     * 给SongViewHolder添加部分刷新方式
     *
     */
    @Override
    public void bindPayloads(SongViewHolder holder, int position, List<Object> payloads) {
        // Partial refresh after the base call: "part_update_have_some_status" redraws only the add
        // icon and "part_update_collect_status" only the collect icon; other payloads are ignored
        // here.
        super.bindPayloads(holder, position, payloads);
        ContentBean bean = getItem(position);
        boolean hasFocus = isItemFocused(holder);
        for (Object payload : payloads) {
            if ("part_update_have_some_status".equals(payload)) {
                updateAddIcon(holder, hasFocus, bean);
            } else if ("part_update_collect_status".equals(payload)) {
                updateCollectIcon(holder, hasFocus, bean);
            }
        }
    }

    /**
     * 设置歌名和备注的样式
     */
    public final void updateSongNameStyle(SongViewHolder holder, boolean hasFocus, ContentBean bean) {
        // Colours the whole title first, then, if there is a description, colours the tail again.
        // Rebuilding from getText().toString() drops earlier spans, so repeated calls do not stack
        // spans.
        holder.tvSongName.setTextColor(ResourceUtil.getColor(hasFocus ? R.color.item_text_focused : R.color.white));
        if (!TextUtils.isEmpty(bean.getDescription())) {
            int color = ResourceUtil.getColor(hasFocus ? R.color.item_text_focused : R.color.white_desc);
            // The span starts at the name's length, which assumes the text begins with the name as
            // built in bindItemHolder.
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(holder.tvSongName.getText().toString());
            spannableBuilder.setSpan(new ForegroundColorSpan(color), bean.getName().length(), holder.tvSongName.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvSongName.setText(spannableBuilder);
        }
    }

    /**
     * @description 绑定另外版本
     */
    public final void bindMoreVersions(LinearLayout llMoreVersionContainer, int position, ContentBean bean) {
        // With one version or none there is nothing extra to show; bindItemHolder hides the
        // container in that case.
        if (bean.getContentVersionCount() <= 1) {
            return;
        }
        // The list is rebuilt from scratch on each bind because a recycled container may still
        // hold another song's rows.
        llMoreVersionContainer.removeAllViews();
        // A count of n gives n−1 extra rows; for example, 3 versions give rows i=0 and i=1.
        for (int i = 0; i < bean.getContentVersionCount() - 1; i++) {
            SongMoreVersionItemView moreSongView = new SongMoreVersionItemView(context, 546);
            int height = ResourceUtil.getDimensionPixelSize(R.dimen.px70);
            int width = ResourceUtil.getDimensionPixelSize(R.dimen.px660);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.px2);
            moreSongView.setLayoutParams(layoutParams);
            // On the last list item, the version row matching the last same-name song calls
            // updateNextFocus; with two same-name songs that is row i=1.
            if (position == getItemCount() - 1 && bean.getSameNameSongList() != null && i == bean.getSameNameSongList().size() - 1) {
                moreSongView.updateNextFocus();
            }
            // Rows beyond the same-name list's size, or all rows when the list is null, are added
            // without data.
            if (bean.getSameNameSongList() != null && bean.getSameNameSongList().size() > 0 && i < bean.getSameNameSongList().size()) {
                moreSongView.setData(bean.getSameNameSongList().get(i));
            }
            llMoreVersionContainer.addView(moreSongView);
        }
    }

    public final void updateMarkers(SongViewHolder holder, ContentBean bean) {
        // In non-default order mode the free marker follows isFree alone; otherwise it also
        // follows isFree unless the MiGu case below hides it.
        if (UserConfig.isNonDefaultOrderType()) {
            holder.ivMarkFree.setVisibility(bean.isFree() ? View.VISIBLE : View.GONE);
        } else {
            if (bean.isMiGuMusic()) {
                // 咪咕歌曲：开关打开时隐藏免费角标
                if (AppConfig.videoGoBuyFlag) {
                    holder.ivMarkFree.setVisibility(View.GONE);
                } else {
                    holder.ivMarkFree.setVisibility(bean.isFree()  ? View.VISIBLE : View.GONE);
                }
            } else {
                holder.ivMarkFree.setVisibility(bean.isFree()  ? View.VISIBLE : View.GONE);
            }
        }
        holder.ivMarkStatus.setVisibility(bean.isHot() ? View.VISIBLE : View.GONE);
        holder.ivNew.setVisibility(bean.isNew() ? View.VISIBLE : View.GONE);
        // Each label view gets the bean and a key naming which attribute it shows.
        holder.tvSongQuality.setMark(bean, "quality");
        holder.tvSongType.setMark(bean, "type");
        holder.tvSongKaraoke.setMark(bean, "accompaniment");
        holder.tvSongScore.setMark(bean, "lyricOrScore");
        holder.tvSongRecord.setMark(bean, "recording");
    }

    public void setSongListener(ContentActionListener songListener) {
        this.songListener = songListener;
    }

    /**
     * A row counts as focused when any one of its four focusable views has focus.
     */
    public final boolean isItemFocused(SongViewHolder holder) {
        return holder.clSongInfo.isFocused() || holder.ivMoreVersion.isFocused() ||
                holder.ivAdd.isFocused() || holder.ivCollect.isFocused();
    }

    public static class SongViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvSongName)
        public TextView tvSongName;
        @BindView(R.id.tvPlayer)
        public TextView tvPlayer;
        @BindView(R.id.cl_song_info)
        public ConstraintLayout clSongInfo;
        @BindView(R.id.iv_more_version)
        public ImageView ivMoreVersion;
        @BindView(R.id.ll_more_version_container)
        public LinearLayout llMoreVersionContainer;
        @BindView(R.id.iv_add)
        public ImageView ivAdd;
        @BindView(R.id.iv_collect)
        public ImageView ivCollect;
        @BindView(R.id.tvPosition)
        public TextView tvPosition;
        @BindView(R.id.iv_mark_free)
        public ImageView ivMarkFree;
        @BindView(R.id.iv_mark_status)
        public ImageView ivMarkStatus;
        @BindView(R.id.iv_new)
        public ImageView ivNew;
        @BindView(R.id.tv_song_quality)
        public LableTextView tvSongQuality;
        @BindView(R.id.tv_song_type)
        public LableTextView tvSongType;
        @BindView(R.id.tv_song_karaoke)
        public LableTextView tvSongKaraoke;
        @BindView(R.id.tv_song_score)
        public LableTextView tvSongScore;
        @BindView(R.id.tv_song_record)
        public LableTextView tvSongRecord;

        public SongViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field by looking up its id in itemView; this must run before
            // any field is used.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setSpreadListener(OnCheckChangeListener spreadListener) {
        this.spreadListener = spreadListener;
    }

    public void setMoreVersionListener(MoreVersionListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    public interface MoreVersionListener {
        void onMoreVersionToggled(int position, ContentBean bean);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when the item moves.
        return position;
    }
}

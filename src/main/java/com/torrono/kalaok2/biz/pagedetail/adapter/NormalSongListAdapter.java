/*
 * Binds ContentBean songs into D-pad rows, each with a song area, an add button and a collect
 * button. A row's icons, text colours and marquee depend on whether any of those three views holds
 * focus, so bindItemHolder installs one focus listener that redraws through updateFocusState, and
 * bindPayloads redraws just the add or collect icon. Clicks go to the ContentActionListener, with
 * the callback chosen by whether the song is already in LocalPlayManager or FavoritesManager. Free
 * and label marks come from the song and from the global order settings.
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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.widget.LableTextView;
import com.torrono.kalaok2.net.respone.ContentBean;

import app.base.BaseRecyclerAdapter;
import app.config.UserConfig;
import app.config.AppConfig;
import app.config.FavoritesManager;
import app.play.content.LocalPlayManager;
import app.ui.listener.ContentActionListener;
import app.display.ResourceUtil;

import java.util.List;

public class NormalSongListAdapter extends BaseRecyclerAdapter<NormalSongListAdapter.SongViewHolder, ContentBean> {
    public ContentActionListener clickListener;
    /**
     * Only compared with 546 and 819 in bindItemHolder; the default 273 matches neither.
     */
    public int layoutType = 273;
    /**
     * Number of leading rows, by 1-based index, that may get the limit-free mark; 0 marks none.
     */
    public int freeLimitPosition = 0;
    public FavoritesManager collectManager = FavoritesManager.getInstance();
    public LocalPlayManager addManager = LocalPlayManager.getInstance();

    public NormalSongListAdapter(Context context) {
        super(context);
    }

    @Override
    public SongViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new SongViewHolder(inflater.inflate(R.layout.item_normal_song_list, parent, false));
    }

    public void setFreeLimitPosition(int freeLimitPosition){
        this.freeLimitPosition = freeLimitPosition;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    @Override
    public void bindItemHolder(SongViewHolder holder, final int position) {

        // 首项歌曲的上键焦点
        if (position == 0 && (layoutType == 546
                || layoutType == 819)) {
            // Row 0 in those layouts sends D-pad up from its buttons to rv_recommend_two; other
            // rows reset to NO_ID, as a recycled holder would otherwise keep the old target.
            holder.ivAdd.setNextFocusUpId(R.id.rv_recommend_two);
            holder.ivCollect.setNextFocusUpId(R.id.rv_recommend_two);
        } else {
            holder.ivAdd.setNextFocusUpId(View.NO_ID);
            holder.ivCollect.setNextFocusUpId(View.NO_ID);
        }

        // 尾项歌曲下键指向自己
        if(position == getItemCount() - 1){
            // On the last row D-pad down targets each view itself, so focus stays at the list end;
            // other rows reset this because holders are reused.
            holder.clSongInfo.setNextFocusDownId(holder.clSongInfo.getId());
            holder.ivAdd.setNextFocusDownId(holder.ivAdd.getId());
            holder.ivCollect.setNextFocusDownId(holder.ivCollect.getId());
        }else{
            holder.clSongInfo.setNextFocusDownId(View.NO_ID);
            holder.ivAdd.setNextFocusDownId(View.NO_ID);
            holder.ivCollect.setNextFocusDownId(View.NO_ID);
        }

        ContentBean song = getItem(position);
        // Read from the live views, so a holder rebound while one of its views has focus keeps the
        // focused look.
        final boolean isRowFocused = isRowFocused(holder);

        holder.tvPosition.setText(String.valueOf(position + 1));
        holder.tvPlayer.setText(song.getSingerName());
        if (TextUtils.isEmpty(song.getDescription())) {
            holder.tvSongName.setText(song.getName());
        } else {
            // The name always comes first in the shown text, which updateSongNameColor relies on
            // to find where the description starts.
            holder.tvSongName.setText(String.format("%s  ( %s )", song.getName(), song.getDescription()));
        }
        updateSongNameColor(holder, isRowFocused, song);
        // 角标
        updateFreeMarks(holder, song, position);

        // 加载收藏 加入按钮
        updateFocusState(holder, song);

        // One shared listener, since the row's look depends on any of the three views holding
        // focus.
        View.OnFocusChangeListener listener = (v, hasFocus) -> updateFocusState(holder, song);
        holder.clSongInfo.setOnFocusChangeListener(listener);
        holder.ivAdd.setOnFocusChangeListener(listener);
        holder.ivCollect.setOnFocusChangeListener(listener);

        holder.clSongInfo.setOnClickListener(v -> {
            if(clickListener != null){
                clickListener.onRemove(position, song);
            }
        });

        // 点击加歌按钮
        holder.ivAdd.setOnClickListener(v -> {
            // A song already in LocalPlayManager gets onPlay; otherwise onAdd.
            if (clickListener != null) {
                if (addManager.contains2(song)) {
                    clickListener.onPlay(position, song);
                } else {
                    clickListener.onAdd(position, song);
                }
            }
        });

        // 点击收藏
        holder.ivCollect.setOnClickListener(v -> {
            // A favourite gets onTop; any other song gets onDetail.
            if (clickListener != null) {
                if (collectManager.isFavorite(song)) {
                    clickListener.onTop(position, song);
                } else {
                    clickListener.onDetail(position, song);
                }
            }
        });
    }

    /**
     * For each payload, the add-status key redraws only the add icon and the collect-status key
     * only the collect icon; any other payload does nothing here, and text and marks stay as they
     * were.
     */
    @Override
    public void bindPayloads(SongViewHolder holder, int position, List<Object> payloads) {
        super.bindPayloads(holder, position, payloads);
        ContentBean song = getItem(position);
        boolean isRowFocused = isRowFocused(holder);
        for (Object payload : payloads) {
            if ("part_update_have_some_status".equals(payload)) {
                updateAddIcon(holder, isRowFocused, song);
            } else if ("part_update_collect_status".equals(payload)) {
                updateCollectIcon(holder, isRowFocused, song);
            }
        }
    }

    /**
     * Song area and labels are selected when any row view is focused, while name and singer
     * marquee only when clSongInfo.hasFocus(), since a TextView scrolls a marquee only while
     * selected; otherwise they end with an ellipsis.
     */
    public final void updateFocusState(SongViewHolder holder, ContentBean contentBean) {
        final boolean isRowFocused = isRowFocused(holder);
        holder.clSongInfo.setSelected(isRowFocused);
        holder.tvSongName.setEllipsize(holder.clSongInfo.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        holder.tvSongName.setSelected(holder.clSongInfo.hasFocus());
        holder.tvPlayer.setEllipsize(holder.clSongInfo.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        holder.tvPlayer.setSelected(holder.clSongInfo.hasFocus());

        updateAddIcon(holder, isRowFocused, contentBean);
        updateCollectIcon(holder, isRowFocused, contentBean);
        updateSongNameColor(holder, isRowFocused, contentBean);

        holder.tvSongType.setSelected(isRowFocused);
        holder.tvSongQuality.setSelected(isRowFocused);
        holder.tvSongScore.setSelected(isRowFocused);
        holder.tvSongKaraoke.setSelected(isRowFocused);
        holder.tvSongRecord.setSelected(isRowFocused);
    }

    /**
     * Uses isFocused, so each of the three views counts only when it holds focus itself, not when
     * a child of it does.
     */
    public final boolean isRowFocused(SongViewHolder holder) {
        return holder.clSongInfo.isFocused()
                || holder.ivAdd.isFocused() || holder.ivCollect.isFocused();
    }

    public final void updateFreeMarks(SongViewHolder holder, ContentBean song, int position) {
        // FreeMark 角标
        if (UserConfig.isNonDefaultOrderType()) {
            // Under a non-default order type the free mark follows isFree alone; under the default
            // one, MiGu songs hide it while videoGoBuyFlag is on.
            holder.ivMarkFree.setVisibility(song.isFree() ? View.VISIBLE : View.GONE);
        } else {
            if (song.isMiGuMusic()) {
                if (AppConfig.videoGoBuyFlag) {
                    holder.ivMarkFree.setVisibility(View.GONE);
                } else {
                    holder.ivMarkFree.setVisibility(song.isFree() ? View.VISIBLE : View.GONE);
                }
            } else { // 非咪咕部分
                holder.ivMarkFree.setVisibility(song.isFree() ? View.VISIBLE : View.GONE);
            }
        }

        // Must run after the free mark is set, since it reads that visibility. E.g.
        // freeLimitPosition 3 gives rows 0 to 2 the limit-free mark unless they already show the
        // free mark or the order type is non-default.
        if (freeLimitPosition >= (position + 1) && holder.ivMarkFree.getVisibility() != View.VISIBLE) {
            if(UserConfig.isNonDefaultOrderType()) {
                holder.ivLimitFree.setVisibility(View.GONE);
            } else {
                holder.ivLimitFree.setVisibility(View.VISIBLE);
            }
        } else {
            holder.ivLimitFree.setVisibility(View.GONE);
        }
        // 热度，new 角标
        holder.ivMarkStatus.setVisibility(song.isHot() ? View.VISIBLE : View.GONE);
        holder.ivNew.setVisibility(song.isNew() ? View.VISIBLE : View.GONE);

        // 歌曲标签
        holder.tvSongQuality.setMark(song, "quality");
        holder.tvSongType.setMark(song, "type");
        holder.tvSongKaraoke.setMark(song, "accompaniment");
        holder.tvSongScore.setMark(song, "lyricOrScore");
        holder.tvSongRecord.setMark(song, "recording");
    }

    public final void updateSongNameColor(SongViewHolder holder, boolean isRowFocused, ContentBean contentBean) {
        holder.tvSongName.setTextColor(ResourceUtil.getColor(isRowFocused ? R.color.item_text_focused : R.color.white));
        // 描述部分单独着色
        if (!TextUtils.isEmpty(contentBean.getDescription())) {
            // Only the part after the name is recoloured: for name Abc and description x the text
            // is "Abc  ( x )", 10 chars, so the span covers 3 to 10.
            int descColorResId = isRowFocused? R.color.item_text_focused : R.color.white_desc;
            // Built from the plain string, so a colour span from an earlier call is dropped before
            // the new one is applied.
            SpannableStringBuilder span = new SpannableStringBuilder(holder.tvSongName.getText().toString());
            span.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(descColorResId)),
                    contentBean.getName().length(), holder.tvSongName.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvSongName.setText(span);
        }
    }

    public final void updateCollectIcon(SongViewHolder holder, boolean isRowFocused, ContentBean contentBean) {
        // Unfocused rows hide the button with a transparent background; focused rows show the
        // collected or collect selector by favourite state.
        final int resId = !isRowFocused ? android.R.color.transparent :
                FavoritesManager.getInstance().isFavorite(contentBean) ? R.drawable.selector_item_button_collected :
                        R.drawable.selector_item_button_collect;
        holder.ivCollect.setBackgroundResource(resId);
    }

    /**
     * Same pattern as updateCollectIcon, keyed on LocalPlayManager.contains2.
     */
    public final void updateAddIcon(SongViewHolder holder, boolean isRowFocused, ContentBean contentBean) {
        final int resId = !isRowFocused ? android.R.color.transparent : (
                LocalPlayManager.getInstance().contains2(contentBean) ? R.drawable.selector_item_button_added : R.drawable.selector_item_button_add
        );
        holder.ivAdd.setBackgroundResource(resId);
    }

    public void setClickListener(ContentActionListener listener) {
        this.clickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so an id names a slot in the list, not a song.
        return position;
    }

    public static class SongViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_table_index)
        public TextView tvPosition;
        @BindView(R.id.tv_song_name)
        public TextView tvSongName;
        @BindView(R.id.tv_song_player)
        public TextView tvPlayer;
        @BindView(R.id.cl_song_info)
        public ConstraintLayout clSongInfo;
        @BindView(R.id.iv_add)
        public ImageView ivAdd;
        @BindView(R.id.iv_collect)
        public ImageView ivCollect;


        @BindView(R.id.iv_mark_free_limit)
        public ImageView ivLimitFree;
        @BindView(R.id.iv_mark_free)
        public ImageView ivMarkFree;
        @BindView(R.id.iv_mark_status)
        public ImageView ivMarkStatus; // 热度
        @BindView(R.id.iv_mark_new)
        public ImageView ivNew;  // 新歌角标
        @BindView(R.id.tv_song_quality)
        public LableTextView tvSongQuality;
        @BindView(R.id.tv_song_type)
        public LableTextView tvSongType;
        /**
         * 伴奏
         */
        @BindView(R.id.tv_song_karaoke)
        public LableTextView tvSongKaraoke;
        @BindView(R.id.tv_song_score)
        public LableTextView tvSongScore;
        @BindView(R.id.tv_song_record)
        public LableTextView tvSongRecord;

        public SongViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

/*
 * Shows search results as focusable song rows whose add and collect buttons reflect queue and
 * favourite state. onBindViewHolder fills a row and installs one focus listener on clBgSong, ivAdd
 * and ivCollect, so updateRowState, updateAddIcon and updateCollectIcon recompute the row whenever
 * focus moves within it. Clicks on the row body, add and collect are handed to the SearchListener
 * without changing any state here; the icons catch up on the next focus change or rebind.
 */
package com.torrono.kalaok2.biz.play.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.config.FavoritesManager;
import app.display.ResourceUtil;
import app.play.content.GlobalPlayHelper;
import app.play.content.LocalPlayManager;
import app.ui.multitype.ItemListAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.biz.play.widget.LableTextView;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.lib.ai.R;

public class PlaySearchAdapter extends ItemListAdapter<PlaySearchAdapter.SearchResultHolder, ContentBean> {
    /**
     * Null until setListener is called; every click is ignored while it is null.
     */
    public SearchListener listener;

    @Override
    public long getItemId(int position) {
        // The id equals the row index, so it does not follow a song when results shift.
        return position;
    }

    @Override
    public PlaySearchAdapter.SearchResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlaySearchAdapter.SearchResultHolder(inflateView(R.layout.item_play_search_result, parent));
    }

    /**
     * Row views of one result. clBgSong, ivAdd and ivCollect are the focusable parts.
     */
    public static class SearchResultHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_position)
        public TextView tvPosition;
        @BindView(R.id.iv_hot)
        public ImageView ivHot;
        @BindView(R.id.iv_new)
        public ImageView ivNew;
        @BindView(R.id.tv_song_name)
        public TextView tvSongName;
        @BindView(R.id.iv_mark_free)
        public ImageView ivMarkFree;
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
        @BindView(R.id.cl_bg_song)
        public ConstraintLayout clBgSong;
        @BindView(R.id.iv_add)
        public ImageView ivAdd;
        @BindView(R.id.iv_collect)
        public ImageView ivCollect;

        public SearchResultHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public boolean hasAnyFocus() {
            // isFocused covers only the view itself, so this is true only when focus sits directly
            // on one of the three parts.
            return clBgSong.isFocused() || ivAdd.isFocused() || ivCollect.isFocused();
        }
    }

    /**
     * The row and its labels are highlighted while any part is focused. The name and singer scroll
     * as a marquee only while clBgSong or one of its children has focus; otherwise the text ends
     * with an ellipsis.
     */
    public final void updateRowState(SearchResultHolder holder, ContentBean item) {
        holder.clBgSong.setSelected(holder.hasAnyFocus());//根据状态改变背景
        holder.tvSongName.setEllipsize(holder.clBgSong.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        holder.tvSongName.setSelected(holder.clBgSong.hasFocus());
        holder.tvSongAuthor.setEllipsize(holder.clBgSong.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        holder.tvSongAuthor.setSelected(holder.clBgSong.hasFocus());
        holder.tvSongType.setSelected(holder.hasAnyFocus());
        holder.tvSongQuality.setSelected(holder.hasAnyFocus());
        holder.tvSongScore.setSelected(holder.hasAnyFocus());
        holder.tvSongKaraoke.setSelected(holder.hasAnyFocus());
        holder.tvSongRecord.setSelected(holder.hasAnyFocus());
        holder.tvSongRecord.setSelected(holder.hasAnyFocus());
    }

    /**
     * Combines two states: selected marks a favourite, while the background drawable changes with
     * focus.
     */
    public final void updateCollectIcon(PlaySearchAdapter.SearchResultHolder holder, ContentBean contentBean) {
        boolean isFavorite = FavoritesManager.getInstance().isFavorite(contentBean);
        holder.ivCollect.setSelected(isFavorite);
        if (holder.hasAnyFocus()) {//有焦点的时候
            holder.ivCollect.setBackgroundResource(R.drawable.sc_stat);
        } else {//无焦点
            holder.ivCollect.setBackgroundResource(R.drawable.sc_stat_active);
        }
    }

    public final void updateAddIcon(PlaySearchAdapter.SearchResultHolder holder, ContentBean contentBean) {
        // The add button is selected when the song is already in the local queue, or has the same
        // code as the content now playing. Because the comparison is by code, a different object
        // for the playing song still counts.
        boolean contains = LocalPlayManager.getInstance().contains2(contentBean);
        holder.ivAdd.setSelected(contains || contentBean.getCode().equals(GlobalPlayHelper.getInstance().getCurrentContent().getCode()));

        if (holder.hasAnyFocus()) {//有焦点的时候
            holder.ivAdd.setBackgroundResource(R.drawable.tj_stat_dis);
        } else {//无焦点
            holder.ivAdd.setBackgroundResource(R.drawable.tj_stat);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull PlaySearchAdapter.SearchResultHolder holder, int position) {
        // The lambdas below capture this position's item. The holder stays recyclable, and each
        // rebind replaces all the listeners with new ones.
        ContentBean contentBean = getItem(position);
        // Any focus change among the three parts redraws the whole row, since the row's look
        // depends on which part holds focus.
        View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
            updateRowState(holder, contentBean);    //更新焦点(整行)
            updateAddIcon(holder, contentBean);     //更新添加
            updateCollectIcon(holder, contentBean); //更新收藏
        };
        holder.clBgSong.setOnFocusChangeListener(focusChangeListener);
        holder.ivAdd.setOnFocusChangeListener(focusChangeListener);
        holder.ivCollect.setOnFocusChangeListener(focusChangeListener);
        holder.clBgSong.setOnClickListener(view -> {
            if (listener != null) {
                listener.onSongClick(contentBean);
            }
        });

        holder.ivAdd.setOnClickListener(view -> {
            if (listener != null) {
                listener.onAddClick(contentBean);
            }
        });
        holder.ivCollect.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCollectClick(contentBean);
            }
        });
        // position
        holder.tvPosition.setText(String.valueOf(position + 1));
        // Same size rule as the queue: index 998 shows 999 at px22, and index 999 shows 1000 at
        // px18.
        holder.tvPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(position < 999 ? R.dimen.px22 : R.dimen.px18));
        // song name & author
        holder.tvSongName.setText(contentBean.getName());
        holder.tvSongAuthor.setText(contentBean.getSingerName());

        holder.ivMarkFree.setVisibility(contentBean.isFree() ? View.VISIBLE : View.GONE);
        holder.ivHot.setVisibility(contentBean.isHot() ? View.VISIBLE : View.GONE);
        holder.ivNew.setVisibility(contentBean.isNew() ? View.VISIBLE : View.GONE);//最新图标

        holder.tvSongQuality.setMark(contentBean, "quality");
        holder.tvSongType.setMark(contentBean, "type");
        holder.tvSongKaraoke.setMark(contentBean, "accompaniment");
        holder.tvSongScore.setMark(contentBean, "lyricOrScore");
        holder.tvSongRecord.setMark(contentBean, "recording");

        // Focus listeners fire only on changes, so the initial state is set once here.
        updateRowState(holder, contentBean);
        updateAddIcon(holder, contentBean);
        updateCollectIcon(holder, contentBean);
    }

    /**
     * Replaces the previous listener; null silences all clicks.
     */
    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the three click targets; each receives the row's item.
     */
    public interface SearchListener {
        void onSongClick(ContentBean item);

        void onAddClick(ContentBean item);

        void onCollectClick(ContentBean item);
    }
}

/*
 * Lists recommended songs with a 1-based number, title, singer, price and status marks, labels,
 * and add and collect icons. Clicks on a row's info area or on either icon go to an
 * OnSongActionListener. Whether a song counts as added or collected is read from the
 * LocalPlayManager and FavoritesManager singletons, which the adapter only queries. A click only
 * tells the listener which of the two opposite actions applies. A row looks focused while its info
 * area or either icon has focus, and bindSongInfo re-applies colours, icons and marquee state
 * whenever one of them gains or loses focus. Partial refreshes arrive as string payloads that
 * re-run the icon updates.
 */
package com.torrono.kalaok2.biz.search.adapter;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.widget.LableTextView;
import com.torrono.kalaok2.net.respone.ContentBean;

import app.config.UserConfig;
import app.play.content.LocalPlayManager;
import app.config.AppConfig;
import app.config.FavoritesManager;
import app.display.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendSongAdapter extends RecyclerView.Adapter<RecommendSongAdapter.SongViewHolder> {
    public ArrayList<ContentBean> songs = new ArrayList<>();
    /**
     * Queried when the collect icon is clicked, to choose between uncollect and collect.
     */
    public FavoritesManager collectManager = FavoritesManager.getInstance();
    /**
     * Queried when the add icon is clicked, to choose between remove and add.
     */
    public LocalPlayManager addListManager = LocalPlayManager.getInstance();
    /**
     * Overwritten by each onCreateViewHolder call, so it holds only the most recently inflated
     * row.
     */
    public View currentView;


    public List<ContentBean> getSongs() {
        return songs;
    }

    /**
     * Null or empty input keeps the previous list and skips the refresh; otherwise the contents
     * are copied into this adapter's own list.
     */
    public void setSongs(ArrayList<ContentBean> songs) {
        if (songs != null && !songs.isEmpty()) {
            this.songs.clear();
            this.songs.addAll(songs);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecommendSongAdapter.SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply_search_song, parent, false);
        return new SongViewHolder(currentView);
    }

    public OnSongActionListener listener;

    public void setListener(OnSongActionListener listener) {
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecommendSongAdapter.SongViewHolder holder, final int position) {
        if (songs == null || songs.isEmpty()) {
            return;
        }

        // In the last row, each of the three views gets its own id as its down target; other rows
        // reset to NO_ID because holders are recycled.
        if (position == songs.size() - 1) {
            holder.clSongInfo.setNextFocusDownId(R.id.cl_song_info);
            holder.ivAdd.setNextFocusDownId(R.id.ivAdd);
            holder.ivCollect.setNextFocusDownId(R.id.ivCollect);

        } else {
            holder.clSongInfo.setNextFocusDownId(View.NO_ID);
            holder.ivAdd.setNextFocusDownId(View.NO_ID);
            holder.ivCollect.setNextFocusDownId(View.NO_ID);
        }


        ContentBean bean = songs.get(position);
        // Shown 1-based: position 0 reads 1.
        holder.tvPosition.setText(String.valueOf(position + 1));
        // A song named A with description B shows as A  ( B ); without a description only the name
        // appears.
        holder.tvSongName.setText(TextUtils.isEmpty(bean.getDescription()) ? bean.getName() : String.format("%s  ( %s )", bean.getName(), bean.getDescription()));
        if (TextUtils.isEmpty(bean.getDescription())) {
            holder.tvSongName.setTextColor(ResourceUtil.getColor(R.color.text_black3));
        } else {
            // Colours only the part after the name; see highlightDescription.
            highlightDescription(holder, bean, ResourceUtil.getColor(R.color.text_black_small));
        }

        holder.tvPlayer.setText(bean.getSingerName());
        updateMarks(holder, bean);
        bindSongInfo(holder, bean);
        // Sets the initial state for a recycled holder that may already have focus; the focus
        // listener keeps it current afterwards.
        holder.tvSongName.setSelected(holder.clSongInfo.hasFocus());
        updateAddIcon(holder, isItemFocused(holder), bean);
        updateCollectIcon(holder, isItemFocused(holder), bean);

        // One listener is shared by all three views, so moving focus between the info area and the
        // icons re-runs bindSongInfo and the row's look follows row-level focus.
        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                bindSongInfo(holder, bean);
            }
        };
        holder.ivAdd.setOnFocusChangeListener(focusChangeListener);
        holder.ivCollect.setOnFocusChangeListener(focusChangeListener);
        holder.clSongInfo.setOnFocusChangeListener(focusChangeListener);

        holder.clSongInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSongClick(bean, position);
                }
            }
        });

        holder.ivAdd.setOnClickListener(v -> {
            if (listener != null) {
                // Membership is checked at click time: a song already in the play list produces
                // onRemoveSong, any other song onAddSong.
                if (addListManager.contains2(bean)) {
                    listener.onRemoveSong(position, bean);
                } else {
                    listener.onAddSong(position, bean);
                }
            }
        });

        holder.ivCollect.setOnClickListener(v -> {
            if (listener != null) {
                // The same choice for favourites, keyed by the song code.
                if (collectManager.containsCode(bean.getCode())) {
                    listener.onUncollectSong(position, bean);
                } else {
                    listener.onCollectSong(position, bean);
                }
            }
        });
    }

    /**
     * isFocused covers all three views and drives the row's selection, icons, labels and title
     * colour. Marquee scrolling of the title and singer runs only while the info area itself has
     * focus.
     */
    public final void bindSongInfo(RecommendSongAdapter.SongViewHolder holder, ContentBean song) {
        // 歌曲全局焦点
        boolean isFocused = isItemFocused(holder);
        holder.clSongInfo.setSelected(isFocused);

        holder.tvSongName.setEllipsize(holder.clSongInfo.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        holder.tvSongName.setSelected(holder.clSongInfo.hasFocus());

        holder.tvPlayer.setEllipsize(holder.clSongInfo.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        holder.tvPlayer.setSelected(holder.clSongInfo.hasFocus());

        updateAddIcon(holder, isFocused, song);
        updateCollectIcon(holder, isFocused, song);

        holder.tvSongType.setSelected(isFocused);
        holder.tvSongQuality.setSelected(isFocused);
        holder.tvSongScore.setSelected(isFocused);
        holder.tvSongKaraoke.setSelected(isFocused);
        holder.tvSongRecord.setSelected(isFocused);

        // Both branches set the same colour; with a description the span is then re-applied so the
        // description part takes its own focused or unfocused colour.
        if (TextUtils.isEmpty(song.getDescription())) {
            holder.tvSongName.setTextColor(ResourceUtil.getColor(isFocused ? R.color.bg_song_selected : R.color.text_black3));
        } else {
            holder.tvSongName.setTextColor(ResourceUtil.getColor(isFocused ? R.color.bg_song_selected : R.color.text_black3));
            highlightDescription(holder, song, ResourceUtil.getColor(!isFocused ? R.color.text_black_small : R.color.bg_song_selected));
        }
    }

    public final void highlightDescription(RecommendSongAdapter.SongViewHolder holder, ContentBean song, int color) {
        // Rebuilds from the current text, which is expected to start with the song name.
        SpannableStringBuilder languageHighLightSpan = new SpannableStringBuilder(holder.tvSongName.getText().toString());
        // The span runs from the end of the name to the end of the text: for A  ( B ) with name A
        // it covers indices 1 to 8. The text must be at least as long as the name, or setSpan
        // throws.
        languageHighLightSpan.setSpan(new ForegroundColorSpan(color)
                , song.getName().length(), holder.tvSongName.getText().toString().length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvSongName.setText(languageHighLightSpan);
    }

    /**
     * Picks one of four backgrounds from focus and play-list membership: focused and already added
     * gives music_add_selected, unfocused and not added gives ic_music_remove2.
     */
    public final void updateAddIcon(RecommendSongAdapter.SongViewHolder holder, boolean isFocused, ContentBean bean) {
        // "已添加状态"
        boolean containedInPlayList = LocalPlayManager.getInstance().contains2(bean);
        holder.ivAdd.setBackgroundResource(isFocused ? (containedInPlayList ? R.drawable.music_add_selected : R.drawable.music_add_selected2) : (containedInPlayList ? R.drawable.ic_music_remove : R.drawable.ic_music_remove2));
    }

    /**
     * The same four-way choice for the collect icon, with membership looked up by song code in
     * FavoritesManager.
     */
    public final void updateCollectIcon(RecommendSongAdapter.SongViewHolder holder, boolean isFocused, ContentBean bean) {
        // "已收藏状态"
        holder.ivCollect.setBackgroundResource(isFocused ? (FavoritesManager.getInstance().containsCode(bean.getCode()) ? R.drawable.music_collect_selected : R.drawable.music_collect_selected2) : (FavoritesManager.getInstance().containsCode(bean.getCode()) ? R.drawable.ic_music_collect : R.drawable.ic_music_collect2));
    }


    @Override
    public int getItemCount() {
        // Reports 0 rather than failing if songs is null.
        return songs == null ? 0 : songs.size();
    }

    /**
     * A row counts as focused while its info area or either icon holds focus.
     */
    public final boolean isItemFocused(RecommendSongAdapter.SongViewHolder holder) {
        return holder.clSongInfo.isFocused() || holder.ivAdd.isFocused() || holder.ivCollect.isFocused();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id follows its slot rather than the song in it.
        return position;
    }

    public static class SongViewHolder extends RecyclerView.ViewHolder {
        // 序号view
        @BindView(R.id.tvPosition)
        public TextView tvPosition;
        // 歌曲名
        @BindView(R.id.tvSongName)
        public TextView tvSongName;
        // 歌手姓名
        @BindView(R.id.tvPlayer)
        public TextView tvPlayer;
        //  全局焦点并设置歌名和歌手
        @BindView(R.id.cl_song_info)
        public ConstraintLayout clSongInfo;
        // 添加标记对应布局
        @BindView(R.id.ivAdd)
        public ImageView ivAdd;
        /**
         * The collect icon; its background reflects both focus and favourite state.
         */
        @BindView(R.id.ivCollect)
        public ImageView ivCollect;
        // 定价标记view
        @BindView(R.id.ivMarkFree)
        public ImageView ivMarkFree;
        // 状态标记view
        @BindView(R.id.ivMarkStatus)
        public ImageView ivMarkStatus;
        // NEW标记view
        @BindView(R.id.ivNew)
        public ImageView ivNew;
        // 标签view
        @BindView(R.id.quality)
        public LableTextView tvSongQuality;
        @BindView(R.id.type)
        public LableTextView tvSongType;
        @BindView(R.id.karaoke)
        public LableTextView tvSongKaraoke;
        @BindView(R.id.score)
        public LableTextView tvSongScore;
        @BindView(R.id.record)
        public LableTextView tvSongRecord;

        /**
         * Fills all fourteen fields through ButterKnife, which throws if any bound view is
         * missing.
         */
        public SongViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendSongAdapter.SongViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base implementation runs the full bind, so every payload bind redraws the whole row
        // first; the loop then re-applies the icon named by each payload.
        super.onBindViewHolder(holder, position, payloads);

        // isFocused is read once after the full bind and reused for every payload.
        ContentBean bean = songs.get(position);
        boolean isFocused = isItemFocused(holder);

        for (Object payload : payloads) {
            // Unknown payloads are ignored; a list holding both strings updates both icons.
            if ("part_update_have_some_status".equals(payload)) {
                updateAddIcon(holder, isFocused, bean);
                bindSongInfo(holder, bean);
            } else if ("part_update_collect_status".equals(payload)) {
                updateCollectIcon(holder, isFocused, bean);
                bindSongInfo(holder, bean);
            }
        }
    }

    /**
     * Free mark: with a non-default order type it follows isFree. Otherwise, a song where
     * isMiGuMusic is true hides the mark whenever AppConfig.videoGoBuyFlag is set, and every other
     * case follows isFree.
     */
    public final void updateMarks(SongViewHolder holder, ContentBean bean) {
        // 计费标记.
        if (UserConfig.isNonDefaultOrderType()) {
            holder.ivMarkFree.setVisibility(bean.isFree() ? View.VISIBLE : View.GONE);
        } else {
            if (bean.isMiGuMusic()) {
                if (AppConfig.videoGoBuyFlag) {
                    holder.ivMarkFree.setVisibility(View.GONE);
                } else {
                    holder.ivMarkFree.setVisibility(bean.isFree() ? View.VISIBLE : View.GONE);
                }
            } else {
                holder.ivMarkFree.setVisibility(bean.isFree() ? View.VISIBLE : View.GONE);
            }
        }

        // 热门h标记
        holder.ivMarkStatus.setVisibility(bean.isHot() ? View.VISIBLE : View.GONE);
        // NEW标记
        holder.ivNew.setVisibility(bean.isNew() ? View.VISIBLE : View.GONE);

        // The karaoke view gets the key accompaniment and the score view gets lyricOrScore, so the
        // keys do not match the field names.
        holder.tvSongQuality.setMark(bean, "quality");
        holder.tvSongType.setMark(bean, "type");
        holder.tvSongKaraoke.setMark(bean, "accompaniment");
        holder.tvSongScore.setMark(bean, "lyricOrScore");
        holder.tvSongRecord.setMark(bean, "recording");
    }

    public interface OnSongActionListener {
        void onSongClick(ContentBean bean, int position);

        void onAddSong(int position, ContentBean bean);

        void onRemoveSong(int position, ContentBean contentBean);

        void onUncollectSong(int position, ContentBean contentBean);

        void onCollectSong(int position, ContentBean contentBean);
    }
}

/*
 * Shows a numbered list of songs as focusable rows, each with a name, a singer, mark icons, five
 * tag labels and two action buttons for the play list and the favorites. bindItemHolder fills in
 * the text and marks, then calls bindSongState, which restyles the whole row from its focus state.
 * bindSongState runs again from a focus listener shared by the row and both buttons. Button icons
 * depend on focus and on whether LocalPlayManager or FavoritesManager already holds the song, and
 * bindPayloads redraws just one of those icons when a partial update names it. Clicks go to the
 * ContentActionListener, if one is set.
 */
package com.torrono.kalaok2.biz.special.labeldetails.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.biz.play.widget.LableTextView;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.lib.ai.R;

import app.config.AppConfig;
import app.config.FavoritesManager;
import app.play.content.LocalPlayManager;
import app.ui.listener.ContentActionListener;
import app.base.BaseRecyclerAdapter;
import app.config.UserConfig;
import app.display.ResourceUtil;

import java.util.List;

public class LabelDetailsAdapter extends BaseRecyclerAdapter<LabelDetailsAdapter.SearchTagSongViewHolder, ContentBean> {

    /**
     * Used by the add button's click handler to choose between onPlay and onAdd; updateAddIcon
     * calls LocalPlayManager.getInstance() directly instead.
     */
    public LocalPlayManager favoriteManager;
    /**
     * Used by the collect button's click handler to choose between onTop and onDetail by song
     * code.
     */
    public FavoritesManager collectManager;
    /**
     * Receives every row and button click; while it is null, clicks do nothing.
     */
    public ContentActionListener songActionListener;

    public LabelDetailsAdapter(Context context) {
        super(context);
        favoriteManager = LocalPlayManager.getInstance();
        collectManager = FavoritesManager.getInstance();
    }

    /**
     * 设置歌曲按钮点击监听
     */
    public void setSongActionListener(ContentActionListener songActionListener) {
        this.songActionListener = songActionListener;
    }

    /**
     * Holds one song row's views; ButterKnife fills the annotated fields through the generated
     * binding class when the holder is built.
     */
    public static class SearchTagSongViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cl_song_info)
        public LinearLayout clSongInfo;
        @BindView(R.id.tv_position)
        public TextView tvPosition;
        @BindView(R.id.iv_mark_free)
        public ImageView ivMarkFree;
        @BindView(R.id.iv_mark_hot)
        public ImageView ivMarkHot;
        @BindView(R.id.iv_mark_limit_time)
        public ImageView ivMarkLimitTimee;
        @BindView(R.id.iv_mark_new)
        public ImageView ivMarkNew;
        @BindView(R.id.tv_song_name)
        public TextView tvSongName;

        @BindView(R.id.tv_song_type)
        public LableTextView tvSongType;
        @BindView(R.id.tv_song_quality)
        public LableTextView tvSongQuality;
        @BindView(R.id.tv_song_accompaniment)
        public LableTextView tvSongAccompaniment;
        @BindView(R.id.tv_song_recording)
        public LableTextView tvSongRecording;
        @BindView(R.id.tv_song_lyric)
        public LableTextView tvSongLyric;

        @BindView(R.id.tv_player)
        public TextView tvPlayer;
        @BindView(R.id.iv_add)
        public ImageView ivAdd;
        @BindView(R.id.iv_collect)
        public ImageView ivCollect;

        public SearchTagSongViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public SearchTagSongViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot set to false, because RecyclerView attaches the row itself.
        return new SearchTagSongViewHolder(inflater.inflate(R.layout.item_label_details_song, parent, false));
    }

    @Override
    public void bindPayloads(SearchTagSongViewHolder aimHolder, int i, List<Object> list) {
        super.bindPayloads(aimHolder, i, list);
        // 部分更新
        ContentBean song = getItem(i);
        // Focus is read once from the live views, so each redrawn icon keeps the row's current
        // focused or unfocused look.
        boolean focused = isRowActive(aimHolder);
        for (Object ele : list) {
            // Only these two payload strings are handled here and any other payload object is
            // skipped, so a list holding just "part_update_collect_status" redraws only the
            // collect icon.
            if ("part_update_have_some_status".equals(ele)) {
                updateAddIcon(aimHolder, focused, song);
            } else if ("part_update_collect_status".equals(ele)) {
                updateCollectIcon(aimHolder, focused, song);
            }
        }
    }

    @Override
    public long getItemId(int i) { // 以下标作为id
        // The position itself serves as the id, so an item's id changes whenever its position
        // does.
        return i;
    }

    /**
     * 收藏按钮icon处理
     */
    public final void updateCollectIcon(SearchTagSongViewHolder holder, boolean focused, ContentBean song) {
        // Picks one of four drawables: focused rows get the selector variants and unfocused rows
        // the plain unfocused icons, and within each pair the choice follows whether the favorites
        // hold the song's code.
        holder.ivCollect.setImageResource(focused ? (FavoritesManager.getInstance().containsCode(song.getCode()) ? R.drawable.selector_tag_item_button_collected : R.drawable.selector_tag_item_button_collect) : (FavoritesManager.getInstance().containsCode(song.getCode()) ? R.drawable.ic_search_tag_item_btn_collect_unfocuse_collected : R.drawable.ic_search_tag_item_btn_collect_unfocuse_uncollect));
    }

    /**
     * 当前行是否被激活(获取焦点或者焦点在操作按钮上)
     */
    public final boolean isRowActive(SearchTagSongViewHolder holder) {
        // The row counts as active when the row container or either button holds focus, so moving
        // focus from the row onto a button keeps the row highlighted.
        return holder.clSongInfo.isFocused() || holder.ivAdd.isFocused() || holder.ivCollect.isFocused();
    }

    /**
     * 根据行的焦点状态设置整行样式
     */
    public final void bindSongState(SearchTagSongViewHolder holder, ContentBean song) {
        boolean focused = isRowActive(holder);
        // 歌曲item背景
        holder.clSongInfo.setSelected(focused);
        // Passing 0 as the resource removes the background from an unfocused row.
        holder.clSongInfo.setBackgroundResource(focused ? R.drawable.selector_detail_item_favorites2 : 0);
        // 序号文字颜色
        holder.tvPosition.setTextColor(ResourceUtil.getColor(focused ? R.color.item_text_focused : android.R.color.white));
        // 歌名颜色及滚动
        holder.tvSongName.setEllipsize(holder.clSongInfo.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        holder.tvSongName.setSelected(holder.clSongInfo.hasFocus());
        // This must run after bindItemHolder has set the text, because updateSongName reads the
        // current text to place its span.
        updateSongName(holder, focused, song);
        // 歌手名颜色及滚动
        holder.tvPlayer.setTextColor(ResourceUtil.getColor(!focused ? R.color.white : R.color.item_text_focused));
        holder.tvPlayer.setEllipsize(holder.clSongInfo.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        holder.tvPlayer.setSelected(holder.clSongInfo.hasFocus());

        // 标签的选中状态跟随行的焦点状态
        holder.tvSongType.setSelected(focused);
        holder.tvSongQuality.setSelected(focused);
        holder.tvSongAccompaniment.setSelected(focused);
        holder.tvSongRecording.setSelected(focused);
        holder.tvSongLyric.setSelected(focused);

        // 单独更新播放列表添加及收藏按钮的状态
        updateAddIcon(holder, focused, song);
        updateCollectIcon(holder, focused, song);

    }

    @Override
    public void bindItemHolder(SearchTagSongViewHolder holder, int position) {
        ContentBean song = getItem(position);

        // 序号
        holder.tvPosition.setText(String.valueOf(position + 1));
        // Positions below 999, shown as 1 to 999, use px22, and from the thousandth row on the
        // smaller px18 is used: position 998 shows "999" at px22, while position 999 shows "1000"
        // at px18.
        holder.tvPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX, position < 999 ? ResourceUtil.getDimensionPixelSize(R.dimen.px22) : ResourceUtil.getDimensionPixelSize(R.dimen.px18));
        // 歌名
        if (TextUtils.isEmpty(song.getDescription())) {
            holder.tvSongName.setText(song.getName());
        } else {
            // The description goes in parentheses after two spaces, so name "A" and description
            // "B" give "A  ( B )". updateSongName later recolors everything after the name.
            holder.tvSongName.setText(String.format("%s  ( %s )", song.getName(), song.getDescription()));
        }
        // 歌手
        holder.tvPlayer.setText(song.getSingerName());

        // 标签
        updateMarks(holder, song);

        // item文字颜色,item焦点变化时同样更新
        bindSongState(holder, song);

        // One listener is shared by the row and both buttons, so each move of focus among them
        // restyles the whole row.
        View.OnFocusChangeListener onFocusChangeListener = (v, hasFocus) -> {
            bindSongState(holder, song);
        };

        holder.clSongInfo.setOnFocusChangeListener(onFocusChangeListener);
        // Reports the position captured when the row was bound, along with the song.
        holder.clSongInfo.setOnClickListener(v -> {
            if (songActionListener != null) {
                songActionListener.onRemove(position, song);
            }
        });

        holder.ivAdd.setOnFocusChangeListener(onFocusChangeListener);
        holder.ivAdd.setOnClickListener(v -> {
            if (songActionListener != null) {
                // If the play list already holds the song, the click goes to onPlay, otherwise to
                // onAdd; updateAddIcon draws the icon from the same contains2 check.
                if (favoriteManager.contains2(song)) {
                    songActionListener.onPlay(position, song);
                } else {
                    songActionListener.onAdd(position, song);
                }
            }
        });

        holder.ivCollect.setOnFocusChangeListener(onFocusChangeListener);
        holder.ivCollect.setOnClickListener(v -> {
            if (songActionListener != null) {
                // Whether the favorites hold the song's code decides the callback: onTop when they
                // do, onDetail when they don't.
                if (collectManager.containsCode(song.getCode())) {
                    songActionListener.onTop(position, song);
                } else {
                    songActionListener.onDetail(position, song);
                }
            }
        });
    }

    /**
     * 播放列表添加按钮icon处理
     */
    public final void updateAddIcon(SearchTagSongViewHolder holder, boolean focused, ContentBean song) {
        // The same four-way choice as updateCollectIcon, keyed on LocalPlayManager.contains2
        // instead of the favorites.
        holder.ivAdd.setImageResource(focused ? (LocalPlayManager.getInstance().contains2(song) ? R.drawable.selector_search_tag_item_button_added : R.drawable.selector_search_tag_item_button_add) : (LocalPlayManager.getInstance().contains2(song) ? R.drawable.ic_search_tag_item_btn_collect_unfocuse_added : R.drawable.ic_search_tag_item_btn_collect_unfocuse_unadd));

    }

    public final void updateSongName(SearchTagSongViewHolder holder, boolean focused, ContentBean song) {
        holder.tvSongName.setTextColor(ResourceUtil.getColor(focused ? R.color.item_text_focused : R.color.white));
        // Without a description, the name keeps the single color set above.
        if (TextUtils.isEmpty(song.getDescription())) {
            return;
        }
        // 歌名后面的描述部分单独着色
        int color1 = ResourceUtil.getColor(focused ? R.color.item_text_focused : R.color.white_desc);
        // The span runs from the end of the name to the end of the shown text, so for "A  ( B )"
        // it covers offsets 1 to 8. This needs the text to still begin with the name, as
        // bindItemHolder sets it.
        SpannableStringBuilder builder = new SpannableStringBuilder(holder.tvSongName.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(color1);
        builder.setSpan(redSpan, song.getName().length(), holder.tvSongName.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvSongName.setText(builder);
    }

    @SuppressLint("SetTextI18n")
    public final void updateMarks(SearchTagSongViewHolder holder, ContentBean song) {
        // 标签
        if (UserConfig.isNonDefaultOrderType()) {
            holder.ivMarkFree.setVisibility(song.isFree() ? View.VISIBLE : View.GONE);
        } else {
            if (song.isMiGuMusic()) {
                if (AppConfig.videoGoBuyFlag) {
                    holder.ivMarkFree.setVisibility(View.GONE);
                } else {
                    holder.ivMarkFree.setVisibility(song.isFree() ? View.VISIBLE : View.GONE);
                }
            } else {
                holder.ivMarkFree.setVisibility(song.isFree() ? View.VISIBLE : View.GONE);
            }
        }
        holder.ivMarkHot.setVisibility(song.isHot() ? View.VISIBLE : View.GONE);
        holder.ivMarkLimitTimee.setVisibility(song.isLimitFree() ? View.VISIBLE : View.GONE);
        holder.ivMarkNew.setVisibility(song.isNew() ? View.VISIBLE : View.GONE);
        // Each LableTextView gets the whole song plus a key naming which attribute it shows.
        holder.tvSongType.setMark(song, "type");
        holder.tvSongQuality.setMark(song, "quality");
        holder.tvSongAccompaniment.setMark(song, "accompaniment");//伴唱音轨
        holder.tvSongRecording.setMark(song, "recording");//是否录音
        holder.tvSongLyric.setMark(song, "lyricOrScore");//歌词
    }


}

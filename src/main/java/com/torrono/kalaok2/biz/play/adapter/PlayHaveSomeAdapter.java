/*
 * Shows the play queue as a focus-driven list of song rows, where row 0 is the content now playing
 * and later rows are queued songs. On a full replace, updateItems puts the current content at
 * index 0, and bindSong treats that index specially: it shows the playing mark, routes the top
 * button to onTopSongSelected, and turns delete into a favourite toggle. bindSong fills each row,
 * then installs one focus listener on its three focusable parts, so that updateFocusState,
 * updateTopIcon and updateDeleteIcon recompute the row whenever focus moves within it. Clicks go
 * to the HaveSomeListener from setListener, or straight to LocalPlayManager and FavoritesManager.
 */
package com.torrono.kalaok2.biz.play.adapter;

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
import app.util.Toaster;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.biz.play.widget.LableTextView;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.lib.ai.R;

import java.util.List;

public class PlayHaveSomeAdapter extends ItemListAdapter {

    /**
     * Null until setListener is called. Delete and song-body clicks are ignored while it is null.
     */
    public PlayHaveSomeAdapter.HaveSomeListener listener;

    public PlayHaveSomeAdapter() {
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast makes overload resolution pick the HaveSomeHolder version further down, which
        // is the one that handles the collect-status payload.
        onBindViewHolder((HaveSomeHolder) holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A full bind, used when there are no payloads.
        bindSong((HaveSomeHolder) holder, position);
    }

    @Override
    public HaveSomeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HaveSomeHolder(inflateView(R.layout.item_play_have_some, parent));
    }

    /**
     * Row views for one queue entry. clSongInfo, ivTop and ivDelete are the three focusable parts
     * of the row.
     */
    public static class HaveSomeHolder extends RecyclerView.ViewHolder {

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
        @BindView(R.id.cl_song_info)
        public ConstraintLayout clSongInfo;
        @BindView(R.id.iv_mark_song_playing)
        public ImageView ivMarkSongPlaying;
        @BindView(R.id.iv_top)
        public ImageView ivTop;
        @BindView(R.id.iv_delete)
        public ImageView ivDelete;

        public HaveSomeHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching view binding class, so every field
            // is non-null after construction.
            ButterKnife.bind(this, itemView);
        }

        /**
         * isFocused is true only for the view itself, not its children. This therefore reports
         * whether focus sits directly on one of the three parts, which drives the selected look of
         * the whole row.
         */
        public boolean hasAnyFocus() {
            return clSongInfo.isFocused() || ivTop.isFocused() || ivDelete.isFocused();
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so ids move with the rows when songs are inserted or moved;
        // they do not stay with a song.
        return position;
    }

    /**
     * With replace=true the list is rebuilt as the current content followed by contents, and
     * everything is redrawn. With replace=false the contents are appended and only the new range
     * is reported: with 5 items and 3 new contents, the insert is reported at 5 with count 3. A
     * null contents on replace leaves only the current content in the list.
     */
    @Override
    public void updateItems(List contents, boolean replace) {
        if (replace) {
            items.clear();
            // When replace is true the current content is added before the new contents. It
            // lands at index 0, which bindSong treats as the playing song.
            items.add(GlobalPlayHelper.getInstance().getCurrentContent());
        }
        if (contents != null) {
            if (replace) {
                items.addAll(contents);
            } else {
                int itemCount = items.size();
                items.addAll(contents);
                notifyItemRangeInserted(itemCount, contents.size());
            }
        }
        if (replace) {
            notifyDataSetChanged();
        }
    }

    /**
     * The row and its labels are highlighted while any of the three parts is focused. The name and
     * singer scroll as a marquee only while clSongInfo or one of its children holds focus;
     * otherwise they end with an ellipsis. Setting them selected is what lets the marquee run.
     */
    public final void updateFocusState(PlayHaveSomeAdapter.HaveSomeHolder holder, ContentBean item) {
        holder.clSongInfo.setSelected(holder.hasAnyFocus());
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

    /**
     * Row 0 uses its own top drawable, and its word: it ends the song playing. The selected state shows whether the row
     * has focus.
     */
    public final void updateTopIcon(PlayHaveSomeAdapter.HaveSomeHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_top)).setText(position == 0 ? "切歌" : "置顶");
        if (position == 0) {
            holder.ivTop.setBackgroundResource(R.drawable.dankai_qna_selected);
        } else {
            holder.ivTop.setBackgroundResource(R.drawable.danqu_qui_selected);
        }
        holder.ivTop.setSelected(holder.hasAnyFocus());
    }

    /**
     * Row 0 shows the favourite state of the current content: selected means it is a favourite,
     * and the background drawable swaps with focus. Other rows show the delete drawable, selected
     * while the row has focus.
     */
    public final void updateDeleteIcon(PlayHaveSomeAdapter.HaveSomeHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_delete)).setText(position == 0 ? "收藏" : "删除");
        if (position == 0) {
            // Reads the favourite state of GlobalPlayHelper's current content, not of the bound
            // item. The two are the same object when row 0 came from updateItems with
            // replace=true.
            boolean isFavorite = FavoritesManager.getInstance().isFavorite(GlobalPlayHelper.getInstance().getCurrentContent());
            holder.ivDelete.setSelected(isFavorite);
            if (holder.hasAnyFocus()) {
                holder.ivDelete.setBackgroundResource(R.drawable.sc_stat);
            } else {
                holder.ivDelete.setBackgroundResource(R.drawable.sc_stat_active);
            }
        } else {
            holder.ivDelete.setSelected(holder.hasAnyFocus());
            holder.ivDelete.setBackgroundResource(R.drawable.shanchu_qui_selected);
        }
    }


    /**
     * Binds one row and wires its handlers. The lambdas capture position and item, so each handler
     * stays tied to the values of this bind.
     */
    public void bindSong(PlayHaveSomeAdapter.HaveSomeHolder holder, int position) {
        // The holder is marked not recyclable, so its views and the position captured by its
        // listeners are never reused for another row.
        holder.setIsRecyclable(false);
        final ContentBean item = (ContentBean) getItem(position);
        // One listener serves all three focusable parts. Moving focus from one part to another
        // changes how the whole row looks, so every part triggers the same three updates.
        View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
            updateFocusState(holder, item);
            // 顶
            updateTopIcon(holder, position);
            // 删除
            updateDeleteIcon(holder, position);

        };
        holder.clSongInfo.setOnFocusChangeListener(focusChangeListener);
        holder.ivTop.setOnFocusChangeListener(focusChangeListener);
        holder.ivDelete.setOnFocusChangeListener(focusChangeListener);

        holder.ivTop.setOnClickListener(v -> {
            // On row 0, the listener is asked to act on the playing song only when
            // GlobalPlayHelper reports content available; otherwise a failure toast is shown. Any
            // other row moves its own song to the top of the local queue.
            if (position == 0) {
                if (GlobalPlayHelper.getInstance().hasContentAvailable()) {
                    listener.onTopSongSelected();
                } else {
                    Toaster.getInstance().showResource(R.string.qna_play_top_song_fail);
                }
            } else {
                LocalPlayManager.getInstance().moveToTop(item);
            }
        });
        holder.ivDelete.setOnClickListener(v -> {
            if (listener != null) {
                // On row 0 this toggles the item's favourite state. The icon is not redrawn here;
                // it updates on the next focus change or on a bind carrying the collect-status
                // payload.
                if (position == 0) {
                    if (FavoritesManager.getInstance().isFavorite(item)) {
                        FavoritesManager.getInstance().removeFavorite(item);
                    } else {
                        FavoritesManager.getInstance().addFavorite(item);
                    }
                } else {
                    listener.onDeleteClick(item);
                }
            }
        });

        holder.clSongInfo.setOnClickListener(view -> {
            if (listener != null) {
                listener.onSongClick(item);
            }
        });
        // position
        holder.tvPosition.setText(String.valueOf(position + 1));
        // Numbers from 1000 upward use the smaller size. Position 998 shows 999 at px22, while
        // position 999 shows 1000 at px18.
        holder.tvPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(position < 999 ? R.dimen.px22 : R.dimen.px18));
        // song name & author
        holder.tvSongName.setText(item.getName());
        holder.tvSongAuthor.setText(item.getSingerName());

        holder.ivMarkFree.setVisibility(item.isFree() ? View.VISIBLE : View.GONE);
        holder.ivHot.setVisibility(item.isHot() ? View.VISIBLE : View.GONE);
        holder.ivNew.setVisibility(item.isNew() ? View.VISIBLE : View.GONE);
        // Only row 0 shows the playing mark, so the width choice below depends on position through
        // this visibility.
        holder.ivMarkSongPlaying.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        // Counts the marks made visible just above, giving a value from 0 to 3. For example, a
        // free and hot song counts 2.
        int markNumber = 0;
        if (holder.ivMarkFree.getVisibility() == View.VISIBLE) {
            markNumber = markNumber + 1;
        }
        if (holder.ivHot.getVisibility() == View.VISIBLE) {
            markNumber = markNumber + 1;
        }
        if (holder.ivNew.getVisibility() == View.VISIBLE) {
            markNumber = markNumber + 1;
        }

        // the more marks are shown, the narrower the song name
        switch (markNumber) {
            // Each extra mark, and the playing mark, picks a smaller maximum width so the name
            // leaves room for them. A free and hot song on row 0 takes case 2 and gets px210; the
            // same song on another row gets px275.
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
        }

        holder.tvSongQuality.setMark(item, "quality");
        holder.tvSongType.setMark(item, "type");
        holder.tvSongKaraoke.setMark(item, "accompaniment");
        holder.tvSongScore.setMark(item, "lyricOrScore");
        holder.tvSongRecord.setMark(item, "recording");

        // Focus listeners fire only on later changes, so the three updates run once here to set
        // the initial state.
        updateFocusState(holder, item);
        // 顶
        updateTopIcon(holder, position);
        //删除
        updateDeleteIcon(holder, position);
    }

    /**
     * Replaces any earlier listener. Passing null silences song and delete clicks.
     */
    public void setListener(PlayHaveSomeAdapter.HaveSomeListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for row actions: a click on the song body, delete on a queued row, and the top
     * action on row 0 when content is available.
     */
    public interface HaveSomeListener {
        void onSongClick(ContentBean item);

        void onDeleteClick(ContentBean item);

        void onTopSongSelected();
    }

    /**
     * The superclass binding runs first. If the payload list holds the collect-status key more
     * than once, the button is redrawn once for each copy.
     */
    public void onBindViewHolder(@NonNull PlayHaveSomeAdapter.HaveSomeHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // 只对删除收藏图标刷新
        for (Object payload : payloads) {
            if ("part_update_collect_status".equals(payload)) {
                updateDeleteIcon(holder, position);
            }
        }
    }

}

/*
 * Adapts a list of ContentBean songs to rows that show a cover image, "name - singer" text, a
 * focus background and an animated playing indicator. Full binds go through bindSongItem. The
 * "FreeZoneAdapter.updatePlayStatus" payload lets setPlayingPosition and row clicks redraw only
 * the indicator through updatePlayStatus. playingPosition, -1 when no row is playing, is the state
 * these paths share. A click hands the row's position to the OnItemClickListener and then redraws
 * the playing row.
 */
package com.torrono.kalaok2.biz.special.freezone.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.config.ImageLoader;
import app.ui.multitype.ItemListAdapter;
import app.json.JsonHelper;

import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.widget.FrameAnimationView;
import com.torrono.lib.ai.R;

import java.util.List;

/**
 * 自由专区的适配器
 */
public class FreeZoneAdapter extends ItemListAdapter<RecyclerView.ViewHolder, ContentBean> {
    public Context context;

    public OnItemClickListener listener;
    /**
     * Adapter position of the row whose indicator is shown; -1 means none, and setPlayingPosition
     * then skips notifying an old row.
     */
    public int playingPosition = -1;


    public FreeZoneAdapter (Activity context) {
        this.context = context;
    }

    /**
     * Partial binds arrive here; the cast holds because onCreateViewHolder creates only Holder
     * instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindWithPayloads((Holder)holder, position, payloads);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSongItem((Holder)holder, position);
    }


    /**
     * Notifies the old and new rows with the play-status payload, so only their indicators are
     * redrawn. For example, moving from 2 to 5 refreshes rows 2 and 5, while setting the current
     * position again does nothing.
     */
    public void setPlayingPosition(final int position) {
        if (playingPosition == position) return;
        int lastPlayingPosition = this.playingPosition;
        this.playingPosition = position;
        if (lastPlayingPosition != -1) {
            notifyItemChanged(lastPlayingPosition, "FreeZoneAdapter.updatePlayStatus");
        }
        notifyItemChanged(playingPosition, "FreeZoneAdapter.updatePlayStatus");
    }

    /**
     * An empty payload list means a full rebind. A list holding the play-status payload only
     * toggles the indicator. Any other payloads leave the row untouched.
     */
    public void bindWithPayloads(Holder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            bindSongItem(holder, position);
        } else if (payloads.contains("FreeZoneAdapter.updatePlayStatus")) {
            updatePlayStatus(holder, position);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflateView(R.layout.include_song_list_lsst_item_freezone, parent));
    }



    @SuppressLint("SetTextI18n")
    public final void updatePlayStatus(final Holder holder, int position) {
        boolean isPlaying = position == playingPosition;
        holder.ivSongPlaying.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
    }


    public int getPlayingPosition() {
        return playingPosition;
    }



    /**
     * Binds the whole row. The cover comes from what JsonHelper returns for key "img0" of the
     * bean's image URL field, with bg_default_cover as the fallback drawable.
     */
    @SuppressLint("SetTextI18n")
    public void bindSongItem(final Holder holder, final int position) {
        final ContentBean bean = getItem(position);
        ImageLoader.getInstance().loadImageFallback(context, JsonHelper.getString(bean.getImageUrl(), "img0") , R.dimen.px200,R.dimen.px200,R.dimen.px12,holder.ivSong, R.drawable.bg_default_cover);
        holder.tvSongName.setText(bean.getName() + " - " + bean.getSingerName());
        View.OnFocusChangeListener focusChangeListener = ((view, focused) -> updateFocusState(holder));
        holder.clSongInfo.setOnFocusChangeListener(focusChangeListener);
        // The handler keeps the position from this bind. After the listener runs, the row at
        // playingPosition is refreshed, which is the new row if the listener called
        // setPlayingPosition.
        holder.clSongInfo.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
                notifyItemChanged(playingPosition, "FreeZoneAdapter.updatePlayStatus");
            }
        });
        // Resets the indicator so a recycled view does not keep the state of the row it showed
        // before.
        updatePlayStatus(holder, position);
    }

    /**
     * While the row container has focus, the background image shows and the title scrolls as a
     * marquee; a TextView runs its marquee only while selected, hence setSelected. Without focus
     * the title ends in an ellipsis.
     */
    public final void updateFocusState(Holder holder) {
        holder.ivBgSong.setVisibility(isItemFocused(holder)?View.VISIBLE:View.GONE);
        holder.tvSongName.setEllipsize(isItemFocused(holder)? TextUtils.TruncateAt.MARQUEE: TextUtils.TruncateAt.END);
        holder.tvSongName.setSelected(isItemFocused(holder));
    }

    public final boolean isItemFocused(Holder holder) {
        return holder.clSongInfo.isFocused();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public interface OnItemClickListener {

        void onItemClick(int position);
    }


    /**
     * ButterKnife.bind in the constructor fills the annotated fields from the item view, so they
     * are set once the holder exists.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.cl_song_info)
        public ConstraintLayout clSongInfo;
        @BindView(R.id.tv_song_name)
        public TextView tvSongName;
        @BindView(R.id.iv_song)
        public ImageView ivSong;
        @BindView(R.id.iv_bg_song)
        public ImageView ivBgSong;
        @BindView(R.id.iv_song_playing)
        public FrameAnimationView ivSongPlaying;


        public Holder (View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

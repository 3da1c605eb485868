package com.torrono.ott.blkg.biz.dynamic.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.response.LiteSong;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The song list under the small video: one row a song (its image, name and singer), then a "view
 * all" row. A click on a song hands its index and the song on; a click on the last row calls the
 * footer listener.
 */
public class PlayerAndSongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SONG = 0;
    private static final int TYPE_FOOTER = 1;

    private final List<LiteSong> songs = new ArrayList<>();
    private int mItemHeight;
    private Function2<? super Integer, ? super LiteSong, Unit> onItemClickListener;
    private Function0<Unit> onFooterClickListener;

    public void setMItemHeight(int itemHeight) {
        mItemHeight = itemHeight;
    }

    public void updateSongs(List<LiteSong> newSongs) {
        songs.clear();
        if (newSongs != null) {
            songs.addAll(newSongs);
        }
        notifyDataSetChanged();
    }

    public List<LiteSong> getSongs() {
        return songs;
    }

    public void setOnItemClickListener(Function2<? super Integer, ? super LiteSong, Unit> listener) {
        onItemClickListener = listener;
    }

    public void setOnFooterClickListener(Function0<Unit> listener) {
        onFooterClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position < songs.size() ? TYPE_SONG : TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        return songs.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_SONG) {
            view = new SongItemView(parent.getContext());
            if (mItemHeight > 0) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
            }
        } else {
            view = new GetAllItemView(parent.getContext());
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_SONG) {
            final LiteSong song = songs.get(position);
            ((SongItemView) holder.itemView).bindData(BaseConfig.BASE_PATH + song.getImg(), song.getName(), song.getArtist());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.invoke(holder.getAdapterPosition(), song);
                    }
                }
            });
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFooterClickListener != null) {
                        onFooterClickListener.invoke();
                    }
                }
            });
        }
    }
}

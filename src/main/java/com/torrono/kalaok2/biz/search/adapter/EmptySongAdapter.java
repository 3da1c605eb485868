/*
 * Lists up to six songs as buttons labelled name-singer and passes a click on any of them to the
 * registered listener with the song and its position. setSongs fills the backing list,
 * onBindViewHolder reads it by position, and getItemCount caps what RecyclerView asks for at six.
 * While binding, items at positions 4 and 5 get btnEmpty as their down focus target and odd
 * positions get it as their right target. Each label switches between marquee scrolling and end
 * ellipsis as its button gains or loses focus.
 */
package com.torrono.kalaok2.biz.search.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.respone.ContentBean;

import java.util.ArrayList;
import java.util.List;

public class EmptySongAdapter extends RecyclerView.Adapter<EmptySongAdapter.EmptySongHolder> {
    public ArrayList<ContentBean> songs = new ArrayList<>();

    /**
     * A null or empty list keeps the previous songs, but the adapter is still told to refresh.
     */
    public void setSongs(List<ContentBean> songs) {
        if (songs != null && songs.size() > 0) {
            this.songs.clear();
            this.songs.addAll(songs);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EmptySongHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply_search_empty, parent, false);
        return new EmptySongHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EmptySongHolder holder, int position) {
        if (songs != null && !songs.isEmpty()) {
            ContentBean bean = songs.get(position);
            holder.btnSongEmpty.setText(String.format("%s-%s", bean.getName(), bean.getSingerName()));

            // 最后一行设置向下焦点
            if (position == 4 || position == 5) {
                holder.itemView.setNextFocusDownId(R.id.btnEmpty);
            } else {
                holder.itemView.setNextFocusDownId(View.NO_ID);
            }

            // For position 1, (1 + 1) % 2 is 0, so positions 1, 3 and 5 get the right focus target
            // and 0, 2 and 4 are reset.
            if ((position + 1) % 2 == 0) {
                holder.itemView.setNextFocusRightId(R.id.btnEmpty);
            } else {
                holder.itemView.setNextFocusRightId(View.NO_ID);
            }

            // Starts from the button's current focus state, since a recycled view may be bound
            // while it already has focus.
            holder.btnSongEmpty.setEllipsize(holder.btnSongEmpty.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
            // bean and position are captured at bind time; the listener is read at click time, so
            // a listener set later still receives clicks.
            holder.btnSongEmpty.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSongClick(bean, position);
                }
            });
            holder.btnSongEmpty.setOnFocusChangeListener((v, hasFocus) -> {
                holder.btnSongEmpty.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
                // Selection is what lets the marquee scroll; setting the ellipsize mode alone does
                // not start it.
                holder.btnSongEmpty.setSelected(hasFocus);
            });
        }
    }

    @Override
    public int getItemCount() {
        // With ten songs only six rows exist, so onBindViewHolder never sees a position above 5.
        return Math.min(songs.size(), 6);
    }

    public EmptySongAdapter.OnSongClickListener listener;

    public void setListener(EmptySongAdapter.OnSongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class EmptySongHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btnEmpty)
        public Button btnSongEmpty;

        public EmptySongHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnSongClickListener {
        void onSongClick(ContentBean bean, int position);
    }
}

/*
 * Shows singer search results in rows of six. A cell gets a larger avatar and a cursor while
 * focused, and the 102nd cell can turn into a "more singers" tile. As a drawing-order callback,
 * the adapter swaps the focused child with the last-drawn child so the focused cell paints on top.
 * It relies on parentView, which onCreateViewHolder records.
 */
package com.torrono.kalaok2.biz.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.net.respone.PlayerBean;
import com.torrono.kalaok2.widget.CircleImageView;
import com.torrono.lib.ai.R;

import app.json.JsonHelper;
import app.config.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChooseSongSearchSingerAdapter extends RecyclerView.Adapter<ChooseSongSearchSingerAdapter.PlayerHolder> implements RecyclerView.ChildDrawingOrderCallback {

    public ArrayList<PlayerBean> players = new ArrayList();
    public ViewGroup parentView;

    /**
     * A null or empty list is ignored and the current players stay shown. Otherwise the list is
     * replaced and every row is rebound.
     */
    public void replacePlayers(List<PlayerBean> lst) {
        if (lst != null && lst.size() > 0) {
            this.players.clear();
            this.players.addAll(lst);
            notifyDataSetChanged();
        }
    }

    // 设置更多位置索引
    public int moreIndex = 0;
    /**
     * Example: with moreIndex 150, position 101 shows the more tile in place of its player. With
     * moreIndex 102 or less, no tile appears.
     */
    public int moreThreshold = 102;
    public void setMoreIndex(int index){
        this.moreIndex = index;
    }

    @Override
    public int onGetChildDrawingOrder(int childCount, int i) {
        View focusedChild = parentView.getFocusedChild();
        int index = parentView.indexOfChild(focusedChild);
        if (index == -1) {
            return i;
        }
        if (index == i) {
            return childCount - 1;
        } else if (i == childCount - 1) {
            return index;
        } else {
            return i;
        }
    }

    @Override
    public ChooseSongSearchSingerAdapter.PlayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parentView = parent;
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_song_search_singer, parent, false);
        return new ChooseSongSearchSingerAdapter.PlayerHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ChooseSongSearchSingerAdapter.PlayerHolder holder, final int position) {
        if (players != null && !players.isEmpty()) {
            // Finds the last row of six. With 14 players the remainder is 2, so positions 12–13
            // send down-focus to rb_song_update. With 12 the remainder is 0, so positions 6–11 do.
            int row = players.size() % 6;
            if (position >= players.size() - (row == 0 ? 6 : row)) {
                holder.itemView.setNextFocusDownId(R.id.rb_song_update);
            } else {
                holder.itemView.setNextFocusDownId(View.NO_ID);
            }

            final PlayerBean player = players.get(position);
            boolean showMore = moreIndex > moreThreshold && position == moreThreshold - 1;
            if (showMore) {
                holder.tvSingerName.setText(R.string.more_singers);
                holder.ivSinger.setImageResource(R.drawable.ic_search_more_player);
                // The more tile cannot take focus and gets no click action.
                holder.itemView.setFocusable(false);
            } else {
                holder.tvSingerName.setText(player.getName());
                holder.itemView.setFocusable(true);
                // Loads the image address that JsonHelper.getString reads from getImageUrl() with
                // the key img0, falling back to a round placeholder on error.
                ImageLoader.getInstance().loadImageWithError(JsonHelper.getString(player.getImageUrl(), "img0"), holder.ivSinger, R.drawable.ic_main_dynamic_placeholder_circle_small);
            }

            if (itemClickListener != null) {
                // The listener is set only when a PlayerClickListener exists. For the more tile it
                // is explicitly cleared.
                holder.itemView.setOnClickListener(showMore ? null : view -> itemClickListener.onPlayerClicked(position, player));
            }

            holder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
                // Focus scales the avatar to 1.1 and shows the cursor. Selecting the name lets it
                // react to the selected state.
                holder.ivSinger.setScaleX(hasFocus ? 1.1f : 1.0f);
                holder.ivSinger.setScaleY(hasFocus ? 1.1f : 1.0f);
                holder.ivCursor.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                holder.tvSingerName.setSelected(hasFocus);
            });
        }
    }

    @Override
    public int getItemCount() {
        return players == null ? 0 : players.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across replacePlayers.
        return position;
    }

    public static class PlayerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivSinger)
        public CircleImageView ivSinger;
        @BindView(R.id.ivCursor)
        public ImageView ivCursor;
        @BindView(R.id.tvSingerName)
        public TextView tvSingerName;

        public PlayerHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface PlayerClickListener {
        void onPlayerClicked(int index, PlayerBean player);
    }

    /**
     * Receives the position and player of a clicked cell. It must be set before binding, because
     * listeners are attached in onBindViewHolder.
     */
    public PlayerClickListener itemClickListener;

    public void setItemClickListener(PlayerClickListener listener) {
        this.itemClickListener = listener;
    }
}

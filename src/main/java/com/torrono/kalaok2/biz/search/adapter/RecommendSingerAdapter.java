/*
 * Shows singers with avatar and name, and reports a click on an item to the registered listener
 * with its position and singer. onBindViewHolder treats the items as rows of six: items in the
 * final row get civSongStartPlay as their down focus target. A focused item enlarges its avatar,
 * shows its cursor image and scrolls its name as a marquee, and all of this is reversed on blur.
 */
package com.torrono.kalaok2.biz.search.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.respone.PlayerBean;
import com.torrono.kalaok2.widget.CircleImageView;

import app.config.ImageLoader;
import app.json.JsonHelper;

import java.util.ArrayList;
import java.util.List;

public class RecommendSingerAdapter extends RecyclerView.Adapter<RecommendSingerAdapter.PlayerHolder> {
    public ArrayList<PlayerBean> players = new ArrayList<>();

    /**
     * Null or empty input leaves the previous list in place and skips the refresh.
     */
    public void setPlayers(List<PlayerBean> players) {
        if (players != null && players.size() > 0) {
            this.players.clear();
            this.players.addAll(players);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecommendSingerAdapter.PlayerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommned_singer, parent, false);
        return new PlayerHolder(view);
    }

    public RecommendSingerAdapter.OnPlayerClickListener listener;

    public void setListener(RecommendSingerAdapter.OnPlayerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull PlayerHolder holder, final int position) {

        if (players.size() > 0) {
            // lastLineSize is how many items sit in a final partial row of six. With 14 singers it
            // is 2, so positions 12 and 13 get the down target; with 12 singers it is 0, which
            // counts as a full row, so positions 6 to 11 get it.
            int lastLineSize = players.size() % 6;
            if (position >= players.size() - (lastLineSize == 0 ? 6 : lastLineSize)) {
                holder.itemView.setNextFocusDownId(R.id.civSongStartPlay);
            } else {
                // Other positions reset to NO_ID so a recycled view drops a target set for an
                // earlier item.
                holder.itemView.setNextFocusDownId(View.NO_ID);
            }

            final PlayerBean player = players.get(position);
            holder.tvSingerName.setText(player.getName());

            // Reads the img0 entry out of the singer's image URL field; the circular default image
            // is shown if loading fails.
            ImageLoader.getInstance().loadImageWithError(JsonHelper.getString(player.getImageUrl(), "img0"),  holder.ivSinger, R.drawable.default_img_circle);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // position and player are captured at bind time, while the listener is
                        // read at click time, so a listener set after binding still receives
                        // clicks.
                        listener.onPlayerClick(position, player);
                    }
                }
            });

            holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                // 放大逻辑
                holder.ivSinger.setScaleX(hasFocus ? 1.1f : 1f);
                // Focus scales the avatar up by 10 percent and blur restores it to 1; the name's
                // selected state drives its marquee.
                holder.ivSinger.setScaleY(hasFocus ? 1.1f : 1f);
                holder.ivCursor.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                holder.tvSingerName.setSelected(hasFocus);

                holder.tvSingerName.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Unlike the empty-result adapter, no cap applies: every singer in the list gets an item.
        return players.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class PlayerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivSinger)
        public CircleImageView ivSinger;
        @BindView(R.id.ivCursor)
        public ImageView ivCursor;
        @BindView(R.id.tvSingerName)
        public TextView tvSingerName;

        public PlayerHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnPlayerClickListener {
        void onPlayerClick(int position, PlayerBean player);
    }

}

/*
 * Shows up to five ranked entries from a score report in a RecyclerView, each row with a rank
 * number and a display name. Rows are inflated from one layout and bound through ButterKnife in
 * the holder's constructor. onBindViewHolder then fills each row from the item at that position,
 * styling the top three rows differently.
 */
package com.torrono.kalaok2.biz.play.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.net.respone.ScoreReportBean;
import com.torrono.lib.ai.R;

import app.ui.multitype.ItemListAdapter;
import app.display.ResourceUtil;

public class PlaySongRankAdapter extends ItemListAdapter<PlaySongRankAdapter.SongRankHolder, ScoreReportBean.RankListBean> {

    @Override
    public void onBindViewHolder(SongRankHolder holder, int position) {
        ScoreReportBean.RankListBean bean = getItem(position);
        if (bean == null) {
            return;
        }

        // Positions 0, 1 and 2 get bold italic on both views and a larger name size below. Later
        // rows are set back to normal explicitly because a recycled holder may still carry a
        // top-three style.
        int typeface = position < 3 ? android.graphics.Typeface.BOLD_ITALIC : android.graphics.Typeface.NORMAL;
        holder.tvRankIndex.setTypeface(null, typeface);
        holder.tvPersonName.setTypeface(null, typeface);

        float textSize = ResourceUtil.getDimensionPixelSize(position < 3 ? R.dimen.px20 : R.dimen.px18);
        holder.tvPersonName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        holder.tvRankIndex.setText(String.valueOf(bean.getRank()));
        // Without a nickname the name falls back to the last six characters of the user id. For
        // example, id "123456789" has length 9, so substring(3) shows 用户456789. Ids of six
        // characters or fewer are shown whole.
        holder.tvPersonName.setText(!TextUtils.isEmpty(bean.getNickname()) ? bean.getNickname()
                : String.format("用户%s", bean.getUserId().length() > 6 ? bean.getUserId().substring(bean.getUserId().length() - 6) : bean.getUserId()));
    }

    @Override
    public SongRankHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SongRankHolder(inflateView(R.layout.item_play_song_rank, viewGroup));
    }

    @Override
    public int getItemCount() {
        int size = items.size();
        // Caps the list at five rows even when more items are held.
        return Math.min(size, 5);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the item id.
        return position;
    }

    public static class SongRankHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvRankIndex)
        public TextView tvRankIndex;
        @BindView(R.id.tvPersonName)
        public TextView tvPersonName;

        public SongRankHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Shows the ranking list under the separately displayed top three: each row reads the server list
 * at its position plus three, with user ids masked and scores rounded to two decimals. setDataList
 * replaces the list and refreshes the rows. setUserRankInfo stores the user's own rank and score.
 * When that rank is above ten, onBindViewHolder writes the user's own data into the seventh row in
 * place of the server entry. getItemCount caps the list at seven rows to match that layout.
 */
package com.torrono.ott.blkg.biz.report.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.tv.lib.core.net.response.SongRankBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SongRankAdapter extends RecyclerView.Adapter<SongRankAdapter.TestViewHolder> {

    /**
     * Ids longer than this are masked to the first four characters, "***", and the last four, so
     * "abcdefghijkl" shows as "abcd***ijkl". Ids of eight characters or fewer are shown unchanged.
     */
    private static final int MIN_ID_LENGTH = 8;

    /**
     * A user rank at or above this value is shown as "99+".
     */
    private static final int MAX_RANK_INDEX = 100;

    //总的可显示的排名条目
    private static final int MAX_VISIBLE_COUNT = 10;

    //除去前三名最后一个显示的条目（第一个条目索引是 0）
    private static final int LAST_VISIBLE_COUNT = MAX_VISIBLE_COUNT - 4;

    /**
     * Holds the full server list, including the top three entries that rows skip over.
     */
    private ArrayList<SongRankBean> mDataList = new ArrayList<>();

    //用于记录用户的排名和分数信息
    private int mUserRank = 0;
    /**
     * Neither value triggers a rebind, so rows already on screen keep the old user data until they
     * are bound again.
     */
    private double mUserScore = 0.0;

    private Context mContext;
    /**
     * Holds the most recently inflated row view; it stays null until the first row is created.
     */
    private View rootView;

    public SongRankAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Lists with three or fewer entries are ignored and the previous data stays on screen, because
     * every row reads at an offset of three.
     */
    public void setDataList(List<SongRankBean> rankBeans) {

        if(rankBeans != null && rankBeans.size() > 3) {
            mDataList.clear();
            mDataList.addAll(rankBeans);
            notifyDataSetChanged();
        }
    }

    public void setUserRankInfo(int rankIndex,double rankScore) {
        mUserRank = rankIndex;
        mUserScore = rankScore;
    }

    @NonNull
    @Override
    public TestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A new row view is stored on each call, so getItemView returns the last row inflated
        // rather than any particular position.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_report, parent, false);
        return new TestViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull TestViewHolder holder, int position) {

        //由于服务器给过来的排名数据包含前三名的信息，又在界面上单独地显示了前三名的信息，所以需要进行数据处理
        //比如服务器给过来 8 条数据，其中包含前 3 名数据，那么显示时候的数据应该为 5
        SongRankBean rankBean = mDataList.get(position + 3);

        // If the entry or its user id is null, no view is touched, so a recycled row keeps the
        // text it last showed. This check also applies to the user's own replacement row.
        if(rankBean != null && rankBean.getUserid() != null) {
            //使用用户自己的数据来替换最后一条显示的信息
            if(mUserRank > MAX_VISIBLE_COUNT && position == LAST_VISIBLE_COUNT) {
                holder.mTvPersonScore.setText(formatScore(mUserScore) + "分");

                //用户自己的 ID 同样做隐藏处理
                String idName = (Config.USER_ID.length() > MIN_ID_LENGTH) ?
                        Config.USER_ID.substring(0, 4) + "***" + Config.USER_ID.substring(Config.USER_ID.length() - 4, Config.USER_ID.length()) : Config.USER_ID;
                holder.mTvPersonName.setText(idName);

                //排名达到 100 名及以上的用户名次用 99+ 替代
                holder.mTvRankIndex.setText(mUserRank >= MAX_RANK_INDEX ? "99+" : ("" + mUserRank));
            } else {
                //加密 ID 处理。
                String idName = (rankBean.getUserid().length() > MIN_ID_LENGTH) ?
                        rankBean.getUserid().substring(0, 4) + "***" + rankBean.getUserid().substring(rankBean.getUserid().length() - 4, rankBean.getUserid().length()) : rankBean.getUserid();
                holder.mTvPersonName.setText(idName);

                holder.mTvPersonScore.setText(formatScore(rankBean.getScore()) + "分");
                holder.mTvRankIndex.setText("" + rankBean.getRankIndex());
            }
        }

    }

    /**
     * Rounds the exact binary value of the double half-up to two places and keeps trailing zeros,
     * so 90.5 becomes "90.50".
     */
    private String formatScore(double score) {
        return new BigDecimal(score)
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString();
    }

    /**
     * With ten or more entries this returns 7, and position 6 reads server index 9. With 4 to 9
     * entries it returns size minus three, so 8 entries give 5 rows. With 3 or fewer it returns 0.
     */
    @Override
    public int getItemCount() {
        //当数据总数达到 10 条时，最后一条使用用户自己的数据填入排名列表，所以只显示 7 条。
        return mDataList.size() >= MAX_VISIBLE_COUNT ? LAST_VISIBLE_COUNT + 1 : mDataList.size() > 3 ? mDataList.size() - 3 : 0;
    }

    class TestViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvRankIndex;
        private TextView mTvPersonName;
        private TextView mTvPersonScore;

        public TestViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvRankIndex = itemView.findViewById(R.id.tv_rank_index);
            mTvPersonName = itemView.findViewById(R.id.tv_person_name);
            mTvPersonScore = itemView.findViewById(R.id.tv_person_score);
        }
    }

    public View getItemView() {
        return rootView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

/*
 * Feeds a RecyclerView of singer search results, one cell per PlayerBean with a name and a round
 * thumbnail. setDataList copies a non-empty list into the adapter's own list and refreshes it.
 * setTotalCount records how many results exist overall. onBindViewHolder combines the two: when
 * the total exceeds one page of 96, the cell at index 95 becomes a non-clickable "more" tile
 * instead of a singer. Clicks on other cells report the position and bean to OnItemClickListener,
 * and each holder enlarges its image and shows a cursor while focused.
 */
package com.torrono.ott.blkg.biz.choosesong.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.utils.ImageHelper;
import com.torrono.tv.lib.core.net.response.PlayerBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseSongSearchSingerAdapter extends
        RecyclerView.Adapter<ChooseSongSearchSingerAdapter.PlayerHolder> {
    private Context mContext;
    /**
     * Overall result count, used only to decide whether the last cell of a page becomes the "more"
     * tile; it stays 0 until setTotalCount is called, so no "more" tile appears before then.
     */
    private int mTotalCount = 0;
    /**
     * Page size; with 96, the "more" tile sits at index 95.
     */
    private int mPlayerPageSize = 96;
    public OnItemClickListener itemClickListener;
    /**
     * Adapter-owned list; setDataList refills it instead of storing the caller's list.
     */
    private ArrayList<PlayerBean> mDataList = new ArrayList<>();

    public void setTotalCount(int mTotalCount) {
        this.mTotalCount = mTotalCount;
    }

    public ChooseSongSearchSingerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Null or empty input leaves the current items in place and sends no change notification.
     */
    public void setDataList(List<PlayerBean> dataList) {
        if (dataList != null && dataList.size() > 0) {
            this.mDataList.clear();
            this.mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }


    @NonNull
    @Override
    public PlayerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_singer, parent, false);
        return new PlayerHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final PlayerHolder holder, final int position) {
        if (mDataList == null || mDataList.size() <= 0) {
            return;
        }

        final PlayerBean bean = mDataList.get(position);

        // The last cell of a full page becomes a "more" entry when further results exist
        boolean hasMoreFlag = mTotalCount > mPlayerPageSize && position == mPlayerPageSize - 1;
        if (hasMoreFlag) {
            holder.mTvSingerName.setText(R.string.input_more);
            holder.mIvSinger.setImageResource(R.drawable.ic_more_player);
            holder.itemView.setFocusable(false);
        } else {
            holder.itemView.setFocusable(true);
            holder.mTvSingerName.setText(bean.getName());
            // The circular thumbnail comes from getThumb, falling back to getThumbSquare. The
            // image is cleared when both are empty, so a recycled holder does not keep another
            // singer's picture.
            if (bean.getThumb() != null && !bean.getThumb().isEmpty()) {
                ImageHelper.INSTANCE.loadCircleBySubPath(mContext, bean.getThumb(),
                        R.dimen.px90, holder.mIvSinger);
            } else if (bean.getThumbSquare() != null && !bean.getThumbSquare().isEmpty()) {
                ImageHelper.INSTANCE.loadCircleBySubPath(mContext, bean.getThumbSquare(),
                        R.dimen.px90, holder.mIvSinger);
            } else {
                holder.mIvSinger.setImageDrawable(null);
            }
        }

        if (itemClickListener != null) {
            // The "more" cell gets a null click listener, so clicking it never reports the bean
            // stored at that index.
            holder.itemView.setOnClickListener(hasMoreFlag ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position, bean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class PlayerHolder extends RecyclerView.ViewHolder {
        private TextView mTvSingerName;
        private ImageView mCursorView;
        private ImageView mIvSinger;

        public PlayerHolder(View itemView) {
            super(itemView);
            mTvSingerName = (TextView) itemView.findViewById(R.id.tv_singer_name);
            mCursorView = (ImageView) itemView.findViewById(R.id.iv_bg_cursor);
            mIvSinger = (ImageView) itemView.findViewById(R.id.iv_singer);

            // Focus scales the image and cursor by 5 percent and shows the cursor only while
            // focused; setSelected keeps the name's selected state in step with focus.
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    mIvSinger.setScaleX(hasFocus ? 1.05F : 1);
                    mIvSinger.setScaleY(hasFocus ? 1.05F : 1);
                    mCursorView.setScaleX(hasFocus ? 1.05F : 1);
                    mCursorView.setScaleY(hasFocus ? 1.05F : 1);
                    mCursorView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    mTvSingerName.setSelected(hasFocus);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, PlayerBean bean);
    }

}

/*
 * Shows a list of SongBean rows, each with the song name and player, and restyles a row whenever
 * it gains or loses focus. setDataList replaces the contents and refreshes. setTotalCount decides
 * whether the row at index 999 becomes a "more" marker instead of a song. Clicks go to the public
 * itemClickListener, which is read at click time. Each created row view is also kept in rootView
 * for getItemView.
 */
package com.torrono.ott.blkg.biz.choosesong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrono.ott.blkg.R;
import com.torrono.tv.lib.core.net.response.SongBean;

import java.util.ArrayList;

public class AppointmentSongListAdapter extends RecyclerView.Adapter<AppointmentSongListAdapter.TestViewHolder> {

    /**
     * Created once and only cleared and refilled afterwards, never replaced, so the null checks
     * against it always pass.
     */
    private ArrayList<SongBean> mDataList = new ArrayList<>();
    private View rootView;
    private int mTotalCount = 0;
    /**
     * With this size the "more" marker sits at index 999. Example: total 1500 with 1000 loaded
     * songs puts the marker on row 999, while a total of exactly 1000 keeps every row a song.
     */
    private int mSongPageSize = 1000;
    private Context mContext;


    /**
     * Null or empty input is ignored, so the previous rows stay on screen and this cannot be used
     * to clear the list. Elements are copied into the adapter's own list.
     */
    public void setDataList(ArrayList<SongBean> dataList) {
        if (dataList != null && dataList.size() > 0) {
            this.mDataList.clear();
            this.mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify, so a new total only changes the "more" row on the next bind.
     */
    public void setTotalCount(int count) {
        this.mTotalCount = count;
    }


    public AppointmentSongListAdapter(Context context) {
        this.mContext = context;
    }

    public interface OnItemClickListener {
        void onItemClick(SongBean songBean, int position);
    }


    @Override
    public AppointmentSongListAdapter.TestViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Overwritten on every creation, so getItemView returns the most recently inflated row,
        // not the row at any given position.
        rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_appointment_song, parent, false);
        //这里传递一个rootView给TestViewHolder
        return new TestViewHolder(rootView, itemClickListener);
    }

    @Override
    public void onBindViewHolder(final TestViewHolder holder, final int position) {
        if (mDataList != null && mDataList.size() > 0) {
            // -1 equals View.NO_ID. It clears the up target a recycled holder may still carry from
            // position 0, so only the first row sends D-pad up to the selected-count view.
            holder.itemView.setNextFocusUpId(position == 0 ? R.id.ll_selected_song_count : -1);

            if (mTotalCount > mSongPageSize && position == mSongPageSize - 1) {
                holder.mIvMore.setVisibility(View.VISIBLE);
                holder.mRlContainItem.setVisibility(View.GONE);
                // A recycled holder may still carry a song's click listener, so the marker row
                // drops it to make clicks do nothing.
                holder.itemView.setOnClickListener(null);
            } else {
                holder.mIvMore.setVisibility(View.GONE);
                holder.mRlContainItem.setVisibility(View.VISIBLE);
                SongBean songBean = mDataList.get(position);
                holder.mTvSongName.setText(songBean.getName());
                holder.mTvSongAuthor.setText(songBean.getPlayer());

                // The listener captures this bind's song and position, and it reads
                // itemClickListener only when clicked, so a listener set after binding still
                // works.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(songBean, position);
                        }
                    }
                });

                // A recycled holder may already have focus, so the style is recomputed right after
                // the new content is bound.
                holder.updateUI();

            }

        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    class TestViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvSongName;
        private TextView mTvSongAuthor;
        private ImageView mIvAppointment;
        private OnItemClickListener mListener;
        private RelativeLayout mRlBgSong;
        private ImageView mIvMore;
        private RelativeLayout mRlContainItem;

        public TestViewHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            mListener = listener;
            mTvSongName = itemView.findViewById(R.id.tv_song_name);
            mTvSongAuthor = itemView.findViewById(R.id.tv_song_author);
            mIvAppointment = itemView.findViewById(R.id.iv_collect);
            mRlBgSong = itemView.findViewById(R.id.rl_bg_song);
            mIvMore = itemView.findViewById(R.id.iv_more);
            mRlContainItem = itemView.findViewById(R.id.rl_contain_item);

            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    updateUI();
                }
            });
        }

        /**
         * Focus shows the appointment icon with its selected drawable, hides the author, and moves
         * the highlight background from the container to rl_bg_song. Losing focus reverses each of
         * these changes.
         */
        private void updateUI() {
            boolean isSelected = itemView.isFocused();
            mIvAppointment.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            mTvSongAuthor.setVisibility(isSelected ? View.GONE : View.VISIBLE);
            mIvAppointment.setBackgroundResource(isSelected
                    ? R.drawable.appointment_selected
                    : R.drawable.appointment_unselected);
            mRlContainItem.setBackgroundResource(isSelected ? R.color.transparent : R.drawable.shape_bg_item_choose_song);
            mRlBgSong.setBackgroundResource(isSelected ? R.drawable. shape_bg_item_appointment_song : R.color.transparent);
            mTvSongName.setSelected(isSelected);
        }
    }


    /**
     * Passed to each holder at creation, and also read by every click handler at the moment of the
     * click.
     */
    public OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }


    public View getItemView() {
        return rootView;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the index, not the song, when the list is
        // replaced.
        return position;
    }
}

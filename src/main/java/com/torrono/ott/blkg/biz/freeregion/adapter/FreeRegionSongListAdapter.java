/*
 * Binds a list of SongBean items to focusable rows that show a 1-based position, the song name and
 * the player. Each row's focus listener recolours its texts, shows or hides its cursor view and
 * records the row's adapter position in mSelectPosition. setSelect stores a position and rebinds
 * every row, so the matching row asks for focus when bound. Clicks go to the listener the holder
 * captured when it was created, so setOnItemClickListener must be called before rows are created.
 */
package com.torrono.ott.blkg.biz.freeregion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.utils.ResourcesUtils;
import com.torrono.tv.lib.core.net.response.SongBean;

import java.util.ArrayList;
import java.util.List;

public class FreeRegionSongListAdapter extends RecyclerView.Adapter<FreeRegionSongListAdapter.TestViewHolder> {

    /**
     * Overwritten by each onCreateViewHolder call, so it only ever refers to the most recently
     * inflated row.
     */
    private View rootView;
    /**
     * Each holder copies this at creation; holders built before setOnItemClickListener keep the
     * earlier, possibly null, listener.
     */
    public OnItemClickListener itemClickListener;
    private Context mContext;
    private ArrayList<SongBean> mDataList = new ArrayList<>();
    /**
     * -1 means no row is selected; written by setSelect and by every focus change in a row.
     */
    private int mSelectPosition = -1;

    public FreeRegionSongListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends to the existing items instead of replacing them; a null or empty list leaves both
     * the data and the view unchanged.
     */
    public void setDataList(List<SongBean> news) {
        if (news != null && news.size() > 0) {
            mDataList.addAll(news);
            notifyDataSetChanged();
        }
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_region_song_list, parent, false);
        return new TestViewHolder(rootView, itemClickListener);
    }

    @Override
    public void onBindViewHolder(final TestViewHolder holder, int position) {
        if (mDataList != null && mDataList.size() > 0) {
            SongBean urlInfo = mDataList.get(position);
            holder.mTvSongName.setText(urlInfo.getName());
            holder.mTvSongAuthor.setText(urlInfo.getPlayer());
            // Positions are shown 1-based, so adapter position 0 displays "1".
            holder.mTvPosition.setText((position + 1) + "");

            // After setSelect(3), rebinding row 3 makes it request focus; a row that is off screen
            // only asks once it is bound on scrolling.
            if (mSelectPosition != -1 && mSelectPosition == position) {
                holder.itemView.requestFocus();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Returns null until the first row is inflated.
     */
    public View getItemView() {
        return rootView;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever items before it shift.
        return position;
    }

    public void setSelect(int position) {
        this.mSelectPosition = position;
        // Rebinds all rows so that onBindViewHolder can move focus to the new position.
        notifyDataSetChanged();
    }

    class TestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClickListener mListener;
        private TextView mTvSongName;
        private TextView mTvSongAuthor;
        private View mCursorView;
        private TextView mTvPosition;

        public TestViewHolder(View v, OnItemClickListener listener) {
            super(v);
            mListener = listener;
            mTvPosition = v.findViewById(R.id.tv_position);
            mCursorView = v.findViewById(R.id.cursor_view);
            mTvSongName = v.findViewById(R.id.tv_song_name);
            mTvSongAuthor = v.findViewById(R.id.tv_song_author);
            // Focus gain shows the cursor and turns the texts black; focus loss hides the cursor
            // and restores white or half white. mSelectPosition is written on both gain and loss.
            v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    mSelectPosition = getAdapterPosition();
                    mCursorView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    mTvPosition.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.black : R.color.white));
                    mTvSongName.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.black : R.color.white));
                    mTvSongAuthor.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.black : R.color.half_white));
                    mTvSongName.setSelected(hasFocus);
                }
            });
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener, clicks are ignored; otherwise the row's View is passed as the item
            // along with its position.
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * This adapter passes the clicked row's View as item.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }

}

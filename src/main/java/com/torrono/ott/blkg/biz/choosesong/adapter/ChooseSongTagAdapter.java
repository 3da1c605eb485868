/*
 * Shows song style tags as buttons in a RecyclerView, marking chosen ones through
 * SongStyleBean.isAdd. setDataList swaps in the caller's list. onBindViewHolder sets each tag's
 * text and its colours from focus and chosen state, and decides where D-pad Up leads from the
 * first four tags when mTabPosition is 2. Clicks go through the holder to the OnItemClickListener
 * that was registered before the holders were created, passing the clicked view and its position.
 */
package com.torrono.ott.blkg.biz.choosesong.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.bean.SongStyleBean;
import com.torrono.ott.blkg.utils.ResourcesUtils;

import java.util.ArrayList;

/**
 * 标签适配器
 *
 */
public class ChooseSongTagAdapter extends
        RecyclerView.Adapter<ChooseSongTagAdapter.PreferenceSettingHolder> {
    private Context mContext;
    /**
     * The most recently inflated item view, returned by getItemView; every onCreateViewHolder call
     * overwrites it.
     */
    private View rootView;
    private ArrayList<SongStyleBean> mDataList = new ArrayList<>();
    private int mTabPosition = 0;
    private boolean mTabVisibility = true;

    public ChooseSongTagAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list reference itself is kept, not copied. Null or empty input keeps the old list but
     * still triggers a full refresh.
     */
    public void setDataList(ArrayList<SongStyleBean> dataList) {
        if (dataList != null && dataList.size() > 0) {
            mDataList = dataList;
        }
        notifyDataSetChanged();
    }

    public void setTabPosition(int mTabPosition) {
        this.mTabPosition = mTabPosition;
    }

    public void setTabVisibility(boolean visibility) {
        this.mTabVisibility = visibility;
    }

    @NonNull
    @Override
    public PreferenceSettingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_choose_song_tag, parent, false);
        // The listener is read at creation time, so setOnItemClickListener must run before holders
        // are built; earlier holders keep whatever listener was set then, possibly null.
        return new PreferenceSettingHolder(rootView, itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final PreferenceSettingHolder holder, final int position) {
        if (mDataList == null || mDataList.size() <= 0) {
            return;
        }
        final SongStyleBean bean = mDataList.get(position);

        // The Up override applies only to positions 0 to 3 while mTabPosition is 2. It targets
        // choose_by_tag when tabs are visible and btn_style otherwise; every other binding resets
        // it to -1, so recycled views drop it.
        if (position >= 0 && position <= 3 && mTabPosition == 2) {
            holder.mTvStyle.setNextFocusUpId(mTabVisibility ? R.id.choose_by_tag : R.id.btn_style);
        } else {
            holder.mTvStyle.setNextFocusUpId(-1);
        }

        holder.mTvStyle.setText(bean.getStyle());
        // Colours are applied once from the current focus state at bind time, then kept current by
        // a focus listener bound to this bean.
        updateTvStyle(holder, bean, holder.mTvStyle.hasFocus());
        holder.mTvStyle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateTvStyle(holder, bean, hasFocus);
            }
        });

    }

    /**
     * Focus takes priority over chosen state: a focused tag always gets the cursor look. An
     * unfocused tag shows the chosen look when isAdd is true and the plain tag look otherwise.
     */
    private void updateTvStyle(@NonNull PreferenceSettingHolder holder, SongStyleBean bean, boolean hasFocus) {
        if (hasFocus) {
            holder.mTvStyle.setTextColor(ResourcesUtils.getColor(R.color.black_262311));
            holder.mTvStyle.setBackgroundResource(R.drawable.shape_btn_preference_cursor_selected);
        } else {
            holder.mTvStyle.setTextColor(ResourcesUtils.getColor(bean.isAdd() ? R.color.black_262311 : R.color.choose_song_tag));
            holder.mTvStyle.setBackgroundResource(bean.isAdd() ? R.drawable.shape_btn_preference_choosed : R.drawable.shape_btn_tag);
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

    public View getItemView() {
        return rootView;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T view, int position);
    }

    public OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    class PreferenceSettingHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        private TextView mTvStyle;
        private OnItemClickListener mListener;

        public PreferenceSettingHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            mListener = listener;
            mTvStyle = (TextView) itemView.findViewById(R.id.btn_style);
            mTvStyle.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }
}

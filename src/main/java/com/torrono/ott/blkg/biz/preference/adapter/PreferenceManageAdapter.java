/*
 * Binds a list of SongStyleBean items into item_preference_manage views, drawing each label in one
 * of three styles: the cursor style while it has focus, otherwise a chosen or unselected style
 * from isAdd. Clicks on the label text view go to itemClickListener with the holder's position;
 * each holder keeps the listener it was built with, so the listener must be set before holders are
 * created.
 */
package com.torrono.ott.blkg.biz.preference.adapter;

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

public class PreferenceManageAdapter extends RecyclerView.Adapter<PreferenceManageAdapter.PreferenceSettingHolder> {

    /**
     * Own copy of the beans; setDataList replaces its contents, so later size changes to the
     * caller's list are not seen, but changes to the beans are.
     */
    private ArrayList<SongStyleBean> mDataList = new ArrayList<>();
    private Context mContext;
    /**
     * The most recently inflated item view, which getItemView returns.
     */
    private View rootView;

    public PreferenceManageAdapter(Context context) {
        this.mContext = context;
    }

    public void setDataList(ArrayList<SongStyleBean> dataList) {
        // A null or empty list leaves the previous items in place, yet the adapter still notifies.
        if (dataList != null && dataList.size() > 0) {
            mDataList.clear();
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PreferenceSettingHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_preference_manage, viewGroup, false);
        return new PreferenceSettingHolder(rootView, itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceSettingHolder holder, int i) {
        if (null != mDataList && mDataList.size() > 0) {
            final SongStyleBean bean = mDataList.get(i);
            holder.mTvStyle.setText(bean.getStyle());
            // Recycled holders may already hold focus, so the initial style follows the label's
            // current focus.
            updateTvStyle(holder, bean, holder.mTvStyle.hasFocus());
            // Replaced on every bind so the listener restyles against the bean now bound, not a
            // previous one.
            holder.mTvStyle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    updateTvStyle(holder, bean, hasFocus);
                }
            });
        }
    }

    private void updateTvStyle(@NonNull PreferenceSettingHolder holder, SongStyleBean bean, boolean hasFocus) {
        if (hasFocus) {
            holder.mTvStyle.setTextColor(ResourcesUtils.getColor(R.color.black_translucent_80));
            holder.mTvStyle.setBackgroundResource(R.drawable.shape_btn_preference_cursor_selected);
        } else {
            if(bean.isAdd()){
                holder.mTvStyle.setTextColor(ResourcesUtils.getColor(R.color.black_translucent_80));
                holder.mTvStyle.setBackgroundResource(R.drawable.shape_btn_preference_choosed);
            }else{
                holder.mTvStyle.setTextColor(ResourcesUtils.getColor(R.color.white_translucent_80));
                holder.mTvStyle.setBackgroundResource(R.drawable.shape_btn_preference_unselected);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes if the list is reordered.
        return position;
    }

    public View getItemView() {
        return rootView;
    }

    static class PreferenceSettingHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mTvStyle;
        private OnItemClickListener mListener;

        PreferenceSettingHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            mListener = listener;
            mTvStyle = itemView.findViewById(R.id.tv_style_preference_manage);
            // Only the text view is clickable here, unlike the setting adapter, which listens on
            // the whole item view.
            mTvStyle.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The clicked view is passed as the item, and getPosition supplies the index.
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }

    public OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

}

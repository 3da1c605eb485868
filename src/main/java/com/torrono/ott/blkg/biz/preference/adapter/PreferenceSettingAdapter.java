/*
 * Binds the song-style beans of the preference setting page into item_preference_setting views and
 * reports clicks on a whole item view to itemClickListener with that holder's position. Focus and
 * isAdd together pick the style: a focused item uses the cursor style, an unfocused one the chosen
 * or unselected style. Because the activity flips isAdd without notifying, the focus listener
 * attached at bind time is what makes a toggle visible once focus leaves the item.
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

public class PreferenceSettingAdapter extends RecyclerView.Adapter<PreferenceSettingAdapter.PreferenceSettingHolder> {

    /**
     * Own copy of the beans; the bean objects are shared with the caller, so isAdd changes made
     * there show up here.
     */
    private ArrayList<SongStyleBean> mDataList = new ArrayList<>();
    private Context mContext;
    /**
     * The most recently inflated item view, which getItemView returns.
     */
    private View rootView;

    public PreferenceSettingAdapter(Context context) {
        this.mContext = context;
    }

    public void setDataList(ArrayList<SongStyleBean> dataList) {
        // A null or empty list keeps the previous items, but the adapter still notifies.
        if (dataList != null && dataList.size() > 0) {
            mDataList.clear();
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PreferenceSettingHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_preference_setting, viewGroup, false);
        return new PreferenceSettingHolder(rootView, itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceSettingHolder holder, int i) {
        if (mDataList != null && mDataList.size() > 0) {
            final SongStyleBean bean = mDataList.get(i);
            holder.mTvStyle.setText(bean.getStyle());
            // Focus is read from the whole item view, which is the clickable, focusable part here,
            // rather than from the label.
            if (holder.itemView.hasFocus()) {
                holder.mTvStyle.setTextColor(ResourcesUtils.getColor(R.color.black_translucent_80));
                holder.mTvStyle.setBackgroundResource(R.drawable.shape_btn_preference_cursor_selected);
            } else {
                // Unfocused: a selected bean gets dark text on the chosen background, others light
                // text on the unselected background.
                holder.mTvStyle.setTextColor(ResourcesUtils.getColor(bean.isAdd() ? R.color.black_translucent_80 : R.color.white_translucent_80));
                holder.mTvStyle.setBackgroundResource(bean.isAdd() ? R.drawable.shape_btn_preference_choosed : R.drawable.shape_btn_preference_unselected);
            }
            // Set again on each bind so a recycled holder restyles using the bean it now shows.
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        holder.mTvStyle.setTextColor(ResourcesUtils.getColor(R.color.black_translucent_80));
                        holder.mTvStyle.setBackgroundResource(R.drawable.shape_btn_preference_cursor_selected);
                    }else{
                        holder.mTvStyle.setTextColor(ResourcesUtils.getColor(bean.isAdd() ? R.color.black_translucent_80 : R.color.white_translucent_80));
                        holder.mTvStyle.setBackgroundResource(bean.isAdd() ? R.drawable.shape_btn_preference_choosed : R.drawable.shape_btn_preference_unselected);
                    }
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
        // Ids equal positions, which pairs with setHasStableIds in the activity for this fixed
        // list.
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
            mTvStyle = itemView.findViewById(R.id.btn_style);
            // The whole item view takes the click, so focus and click share the same view.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }

    /**
     * Captured by each holder at creation, so holders created before this is set keep a null
     * listener and ignore clicks.
     */
    public OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

}

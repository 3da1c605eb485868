/*
 * Fills a RecyclerView with the keys of a full letter keyboard, each item a single string.
 * onBindViewHolder writes the string into its key. For indices 0 to 5, it points D-pad Up at the
 * pinyin tab, the singer tab or rl_item_letter, depending on mTabPosition and mTabVisibility. Each
 * holder recolours its text on focus and forwards clicks with its position to the listener that
 * was set when the holder was created.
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
import com.torrono.ott.blkg.utils.ResourcesUtils;

import java.util.ArrayList;

public class TotalKeyboardAdapter extends
        RecyclerView.Adapter<TotalKeyboardAdapter.KeyboardHolder> {
    private Context mContext;
    /**
     * The most recently inflated item view, returned by getItemView; each onCreateViewHolder call
     * replaces it.
     */
    private View rootView;
    private int mTabPosition = 0;
    private boolean mTabVisibility = true;

    /**
     * The caller's list, kept by reference and possibly null from the constructor, which yields an
     * item count of 0.
     */
    private ArrayList<String> mDataList;

    public TotalKeyboardAdapter(Context context, ArrayList<String> dataList) {
        mDataList = dataList;
        mContext = context;
    }

    /**
     * Null or empty input keeps the current list, yet every item is still refreshed.
     */
    public void setDataList(ArrayList<String> dataList) {
        if (dataList != null && dataList.size() > 0) {
            mDataList = dataList;
        }
        notifyDataSetChanged();
    }

    public void setTabPosition(int tabPosition) {
        this.mTabPosition = tabPosition;
    }

    public void setTabVisibility(boolean visibility) {
        this.mTabVisibility = visibility;
    }

    @NonNull
    @Override
    public KeyboardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_keyboard_total, parent, false);
        // The listener is read at creation, so it must be set before holders are built for their
        // clicks to be reported.
        return new KeyboardHolder(rootView, itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull KeyboardHolder holder, int position) {
        if (mDataList == null || mDataList.size() <= 0) {
            return;
        }

        // Example: with tabs visible and mTabPosition 0, Up on key 4 goes to choose_by_pinyin.
        // With tabs hidden, it goes to rl_item_letter. Keys from index 6 on are reset to -1, so
        // recycled holders keep no stale target.
        if (position >= 0 && position <= 5) {
            if (mTabVisibility) {
                if (mTabPosition == 0) {
                    holder.itemView.setNextFocusUpId(R.id.choose_by_pinyin);
                } else if (mTabPosition == 1) {
                    holder.itemView.setNextFocusUpId(R.id.choose_by_singer);
                } else {
                    holder.itemView.setNextFocusUpId(R.id.rl_item_letter);
                }
            } else {
                holder.itemView.setNextFocusUpId(R.id.rl_item_letter);
            }
        } else {
            holder.itemView.setNextFocusUpId(-1);
        }

        holder.mTvKeyboardLetter.setText(mDataList.get(position));

    }


    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class KeyboardHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        private TextView mTvKeyboardLetter;
        private OnItemClickListener mListener;

        public KeyboardHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            mListener = listener;
            mTvKeyboardLetter = (TextView) itemView.findViewById(R.id.tv_keyboard_letter);

            itemView.setOnClickListener(this);
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Focused keys get dark text and unfocused keys white; this listener is set
                    // once per holder, so it persists across rebinding.
                    mTvKeyboardLetter.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.black_262311 : R.color.white));
                }
            });

        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T view, int position);
    }

    public OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public View getItemView() {
        return rootView;
    }


}

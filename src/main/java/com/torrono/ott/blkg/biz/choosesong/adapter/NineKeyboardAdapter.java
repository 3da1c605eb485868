/*
 * Fills a RecyclerView with the keys of a nine-key keypad, each KeyboardBean showing a number and
 * its letters. onBindViewHolder sets the text and wires D-pad focus at the keypad edges. Keys 0 to
 * 2 send Up to the pinyin or singer tab depending on mTabPosition and mTabVisibility, and keys 0,
 * 3 and 6 send Left to rl_item_nine_keyboard. Each holder recolours its text on focus and forwards
 * clicks with its position to the listener set when the holder was created.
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
import com.torrono.ott.blkg.bean.KeyboardBean;
import com.torrono.ott.blkg.utils.ResourcesUtils;

import java.util.ArrayList;

public class NineKeyboardAdapter extends
        RecyclerView.Adapter<NineKeyboardAdapter.KeyboardHolder> {
    private Context mContext;
    /**
     * The most recently inflated item view, returned by getItemView and overwritten on each
     * onCreateViewHolder call.
     */
    private View rootView;
    private boolean mTabVisibility = true;
    private int mTabPosition = 0;

    /**
     * The caller's list, kept by reference. It may be null from the constructor, in which case
     * getItemCount reports 0 and binding does nothing.
     */
    private ArrayList<KeyboardBean> mDataList;

    public NineKeyboardAdapter(Context context, ArrayList<KeyboardBean> dataList) {
        mDataList = dataList;
        mContext = context;
    }

    /**
     * Null or empty input keeps the current list but still refreshes every item.
     */
    public void setDataList(ArrayList<KeyboardBean> dataList) {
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
                .inflate(R.layout.item_keyboard_nine, parent, false);
        // The listener is captured here, so setOnItemClickListener must be called before holders
        // are created to reach them.
        return new KeyboardHolder(rootView, itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull KeyboardHolder holder, int position) {
        if (mDataList == null || mDataList.size() <= 0) {
            return;
        }


        // Example: with tabs visible and mTabPosition 1, Up on key 2 moves to choose_by_singer.
        // With tabs hidden, or any tab other than 0 or 1, the target is rl_item_nine_keyboard.
        // Keys from index 3 on reset to -1, so recycled holders lose the override.
        if (position >= 0 && position <= 2) {
            if (mTabVisibility) {
                if (mTabPosition == 0) {
                    holder.itemView.setNextFocusUpId(R.id.choose_by_pinyin);
                } else if (mTabPosition == 1) {
                    holder.itemView.setNextFocusUpId(R.id.choose_by_singer);
                } else {
                    holder.itemView.setNextFocusUpId(R.id.rl_item_nine_keyboard);
                }
            } else {
                holder.itemView.setNextFocusUpId(R.id.rl_item_nine_keyboard);
            }
        } else {
            holder.itemView.setNextFocusUpId(-1);
        }

        // Only indices 0, 3 and 6 get a Left target; all other keys are reset to -1 for the same
        // recycling reason.
        if (position == 0 || position == 3 || position == 6) {
            holder.itemView.setNextFocusLeftId(R.id.rl_item_nine_keyboard);
        } else {
            holder.itemView.setNextFocusLeftId(-1);
        }

        holder.mTvLetter.setText(mDataList.get(position).getLetter());
        // Appending an empty string turns the number into text. An int passed directly would
        // select the setText overload that expects a resource id.
        holder.mTvNum.setText(mDataList.get(position).getNum() + "");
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
        private TextView mTvNum;
        private TextView mTvLetter;
        private OnItemClickListener mListener;

        public KeyboardHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            mListener = listener;
            mTvNum = (TextView) itemView.findViewById(R.id.tv_num);
            mTvLetter = (TextView) itemView.findViewById(R.id.tv_letter);

            itemView.setOnClickListener(this);
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Number and letters switch together to dark text while focused and white
                    // otherwise.
                    mTvNum.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.black_262311 : R.color.white));
                    mTvLetter.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.black_262311 : R.color.white));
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

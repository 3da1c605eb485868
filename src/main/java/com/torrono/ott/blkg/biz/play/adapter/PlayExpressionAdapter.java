/*
 * Shows expression thumbnails in a RecyclerView, loading each image from the bean's HD thumbnail
 * URL, and reports clicks and the last focused row. Data arrives through the constructor or
 * setDataList. Each bound row gets its focusability from canFocus and a focus listener that stores
 * its position, which getFocusPosition returns. A click goes through the holder, which fetches the
 * bean with getData and passes it, with the position, to the listener the holder was given when it
 * was created. getItemView returns the row inflated most recently.
 */
package com.torrono.ott.blkg.biz.play.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.utils.ImageHelper;
import com.torrono.tv.lib.core.net.response.ExpressionBean;

import java.util.ArrayList;

public class PlayExpressionAdapter extends RecyclerView.Adapter<PlayExpressionAdapter.ExpressionHolder> {
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private ArrayList<ExpressionBean> dataList;
    private Context mContext;
    public OnItemClickListener itemClickListener;
    private View rootView;
    /**
     * Starts at 0 and keeps the last row that gained focus, even after focus has left the list.
     */
    private int focusPosition;
    /**
     * Read only when a row is bound, so a change reaches visible rows only after they are bound
     * again.
     */
    private boolean canFocus;

    public PlayExpressionAdapter(Context context, ArrayList<ExpressionBean> list) {
        this.dataList = list;
        this.mContext = context;
    }

    public void setDataList(ArrayList<ExpressionBean> dataList) {
        // A null or empty list is ignored and the old data stays, but a full refresh is still
        // requested.
        if (dataList != null && dataList.size() > 0) {
            this.dataList = dataList;
        }
        notifyDataSetChanged();
    }

    public void setCanFocus(boolean canFocus) {
        this.canFocus = canFocus;
    }

    public int getFocusPosition() {
        return focusPosition;
    }

    public ExpressionBean getData(int position) {
        // Returns null for a null or empty list, or for a position at or past the end. For
        // example, size 3 and position 3 gives null.
        return dataList != null && dataList.size() > 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    @NonNull
    @Override
    public ExpressionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Overwritten on every new row, so rootView refers only to the last row created, not to
        // the focused or clicked one.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_dialog_expression, parent, false);
        // The current listener is copied into the holder here, so a listener set after rows exist
        // does not reach those rows.
        return new ExpressionHolder(rootView, itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final ExpressionHolder holder, final int position) {
        if (dataList != null && dataList.size() > 0) {
            ExpressionBean bean = dataList.get(position);
            if (bean != null) {
                // Set on every bind in both branches because holders are reused and would
                // otherwise keep the previous row's setting.
                if(canFocus){
                    holder.itemView.setFocusable(true);
                }else {
                    holder.itemView.setFocusable(false);
                }
                holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            // Reads the holder's position when focus arrives, not the position
                            // captured at bind time, which can be stale after the list changes.
                            focusPosition = holder.getPosition();
                        }
                    }
                });
                ImageHelper.INSTANCE.load(mContext, ImageHelper.INSTANCE.getImageUrl(bean.getThumbHD()), holder.ivExpression);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so ids move with the rows whenever the list is reordered.
        return position;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public View getItemView() {
        return rootView;
    }

    class ExpressionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClickListener mListener;
        private ImageView ivExpression;

        public ExpressionHolder(View itemView, OnItemClickListener itemClickListener) {
            super(itemView);
            mListener = itemClickListener;
            ivExpression = itemView.findViewById(R.id.iv_item_play_dialog_expression);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(getData(getPosition()), getPosition());
            }
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T data, int position);
    }
}

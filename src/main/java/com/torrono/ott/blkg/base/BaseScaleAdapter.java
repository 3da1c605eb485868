/*
 * Base RecyclerView adapter that keeps items in mData, attaches click, long-click and optional
 * focus listeners to every bound item view, and draws the focused child last. Subclasses provide
 * onCreateHolder and onBindHolder; header and footer counts default to zero and offset getItem.
 * Listeners must be set before binding to reach the views. The drawing-order swap works only once
 * this adapter is the RecyclerView's ChildDrawingOrderCallback and onCreateViewHolder has stored
 * the parent.
 */
package com.torrono.ott.blkg.base;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseScaleAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> implements RecyclerView.ChildDrawingOrderCallback {

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    protected ArrayList<T> mData = new ArrayList<>();
    protected OnItemClickListener mOnItemClickListener;
    protected OnItemLongClickListener mOnItemLongClickListener;
    private View.OnFocusChangeListener onFocusChangeListener;
    private boolean mDefaultFocusHandler;
    /**
     * Parent captured in onCreateViewHolder and read by onGetChildDrawingOrder; it stays null
     * until the first holder is created.
     */
    private ViewGroup viewGroup;

    public BaseScaleAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * A null list counts as empty, so addAll(true, null) just clears the data.
     */
    public void addAll(boolean isClear, List<T> objects) {
        if (objects == null) {
            objects = new ArrayList<>();
        }
        if (isClear) {
            mData.clear();
        }
        mData.addAll(objects);
        notifyDataSetChanged();
    }

    public void add(T t) {
        if (t != null) {
            mData.add(t);
            notifyDataSetChanged();
        }
    }

    /**
     * postion indexes mData directly, not an adapter position that counts headers.
     */
    public void add(@IntRange(from = 0) int postion, T t) {
        if (t != null) {
            mData.add(postion, t);
            notifyDataSetChanged();
        }
    }

    public void remove(@IntRange(from = 0) int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Subtracts the header count to turn an adapter position into a data index: with one header,
     * position 3 reads mData index 2.
     */
    public T getItem(int position) {
        return mData.get(position - getHeaderLayoutCount());
    }

    @Override
    public int getItemCount() {
        return mData.size() + getHeaderLayoutCount() + getFooterLayoutCount();
    }

    public ArrayList<T> getItems() {
        return mData;
    }

    protected int getHeaderLayoutCount() {
        return 0;
    }

    protected int getFooterLayoutCount() {
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        this.mOnItemLongClickListener = l;
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, final int position) {
        // The item view's id becomes its adapter position; the click lambdas below capture that
        // same position when the holder is bound.
        holder.itemView.setId(position);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(position);
                }
            });
        }

        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return mOnItemLongClickListener.onItemLongClick(position);
                }
            });
        }
        // The focus listener is attached only when the flag passed to setOnFocusChangeListener was
        // true; with false it is kept but never set on item views.
        if (mDefaultFocusHandler && onFocusChangeListener != null) {
            holder.itemView.setFocusable(true);
            holder.itemView.setOnFocusChangeListener(onFocusChangeListener);
        }
        onBindHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        // No payloads means a full bind; otherwise the payload overload of onBindHolder runs,
        // which does nothing unless a subclass overrides it.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindHolder(holder, position, payloads);
        }
    }

    protected void onBindHolder(VH holder, int position, List<Object> payloads) {
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.viewGroup = parent;
        return onCreateHolder(parent, viewType);
    }

    // Draw the focused child last so its scaled-up view is not covered by neighbours
    @Override
    public int onGetChildDrawingOrder(int childCount, int i) {
        // Swaps the focused child with the last slot: with 5 children and focus at index 1, slot 1
        // draws child 4 and slot 4 draws child 1; with no focused child the index is -1 and the
        // order is unchanged.
        final View focused = viewGroup.getFocusedChild();
        final int focusedIndex = viewGroup.indexOfChild(focused);
        if (focusedIndex != -1) {
            if (focusedIndex == i) {
                return childCount - 1;
            }
            if (i == childCount - 1) {
                return focusedIndex;
            }
        }
        return i;
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        // The one-argument form enables attaching the listener to item views.
        setOnFocusChangeListener(onFocusChangeListener, true);
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener, boolean defaultFocusHandler) {
        this.onFocusChangeListener = onFocusChangeListener;
        this.mDefaultFocusHandler = defaultFocusHandler;
    }

    protected abstract VH onCreateHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHolder(@NonNull VH holder, int position);

    /**
     * Clears only mData; header and footer counts still add to getItemCount.
     */
    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }
}

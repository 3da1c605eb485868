/*
 * Base RecyclerView adapter that keeps its data in items, with adapter positions offset by header
 * and footer counts that subclasses supply. Subclasses create and bind the holders.
 * onBindViewHolder first wires the click, long-click and focus listeners, while payload binds skip
 * that step. The adapter is also the child drawing-order callback: using the parent captured in
 * onCreateViewHolder, it draws the focused child last so it appears over its neighbours.
 */
package app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView的Adapter基类
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> implements RecyclerView.ChildDrawingOrderCallback {

    /**
     * Holds only data rows; headers and footers are counted through getHeaderCount and
     * getFooterCount and have no entries here.
     */
    public ArrayList<T> items = new ArrayList<T>();

    public OnItemLongClickListener onItemLongClickListener;
    public OnItemClickListener onItemClickListener;
    public View.OnFocusChangeListener focusChangeListener;
    /**
     * The focus listener and focusable flag are applied in onBindViewHolder only while this is
     * true and focusChangeListener is set.
     */
    public boolean focusChangeEnabled;
    /**
     * Set to the parent from the latest onCreateViewHolder call and read by
     * onGetChildDrawingOrder, which therefore relies on at least one holder having been created.
     */
    public ViewGroup recyclerView;

    public final Context context;
    public final LayoutInflater inflater;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract VH createItemHolder(ViewGroup parent, int viewType);

    public abstract void bindItemHolder(VH holder, int position);

    public void bindPayloads(VH holder, int position, List<Object> payload) {
    }

    public int getHeaderCount() {
        return 0;
    }

    public int getFooterCount() {
        return 0;
    }

    /**
     * 设置数据（覆盖添加）
     *
     * @param clear 添加前是否清空以前集合
     * @param datas 数据
     */
    public void setItems(boolean clear, List<T> datas) {
        // Null is treated as an empty list. With clear false the new data is appended, and in
        // either case the whole list is refreshed.
        if (null == datas) {
            datas = new ArrayList<T>();
        }
        if (clear) {
            items.clear();
        }
        items.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 更新数据（覆盖添加）
     *
     * @param clear 添加前是否清空以前集合
     * @param datas 数据
     */
    public void updateItems(boolean clear, List<T> datas) {
        if (null == datas) {
            datas = new ArrayList<T>();
        }
        // Without clear, items are appended, so newCount is never below oldCount. For example, 3
        // items plus 2 new gives c(0, 3) for the rows bound before (the last one binds as last)
        // and i(3, 2) for the new ones, after any header.
        final int oldCount = items.size();
        if (clear) {
            items.clear();
        }
        items.addAll(datas);
        if (clear) {
            notifyDataSetChanged();
        } else {
            final int newCount = items.size();
            if (oldCount > newCount) {
                notifyItemRangeRemoved(newCount, oldCount - newCount);
            }
            notifyItemRangeChanged(getHeaderCount(), oldCount);
            notifyItemRangeInserted(getHeaderCount() + oldCount, newCount - oldCount);
        }
    }

    public T getItem(int position) {
        // Maps an adapter position to a data index; for example, with one header, position 3 reads
        // items[2].
        return items.get(position - getHeaderCount());
    }

    /**
     * 删除项
     *
     * @param position 位置
     */
    public void removeItem(int position) {
        // position is used directly as an index into items, with no header offset subtracted as
        // getItem does.
        items.remove(position);
        notifyDataSetChanged();
    }

    public ArrayList<T> getItems() {
        return items;
    }


    /**
     * 添加数据区
     *
     * @param t 数据
     */
    public void addItem(T t) {
        // Null items are ignored, and no change is notified.
        if (null == t) {
            return;
        }
        items.add(t);
        notifyDataSetChanged();
    }

    /**
     * 点击项监听
     *
     * @param listener 监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        // For example, 10 items with one header and no footer gives 11.
        return items.size() + getHeaderCount() + getFooterCount();
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        // Empty payloads take the full bind path with listeners. Non-empty payloads go only to
        // bindPayloads, which does nothing unless overridden.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindPayloads(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Captures the adapter position at bind time, headers included; the click callbacks report
        // it unchanged.
        final int pos = position;
        // 设置条目点击监听
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(pos);
                }
            });
        }
        // 设置条目长安监听
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onItemLongClickListener.onItemLongClick(pos);
                }
            });
        }
        // 设置条目焦点变化处理
        if (focusChangeEnabled && focusChangeListener != null) {
            // Makes the item focusable so it can receive the focus changes the listener observes.
            holder.itemView.setFocusable(true);
            holder.itemView.setOnFocusChangeListener(focusChangeListener);
        }
        bindItemHolder(holder, position);
    }

    /**
     * 绘制子项顺序
     *
     * @param childCount   子项个数
     * @param drawingOrder 正在绘制的子项下标
     */
    @Override
    public int onGetChildDrawingOrder(int childCount, int drawingOrder) {
        // Example: with childCount 5 and the focused child at index 2, step 2 draws child 4 and
        // step 4 draws child 2, while the other steps keep their index. The order is 0, 1, 4, 3,
        // 2, so the focused child is drawn last.
        View focused = recyclerView.getFocusedChild();
        int position = recyclerView.indexOfChild(focused);
        if (position == -1) {
            // 当前选中项为空
            return drawingOrder;
        } else if (position == drawingOrder) {
            // 该项为焦点项
            return childCount - 1;
        } else if (drawingOrder == childCount - 1) {
            // 最后绘制的项
            return position;
        } else {
            return drawingOrder;
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured for onGetChildDrawingOrder; this is the RecyclerView asking for the holder.
        this.recyclerView = parent;
        return createItemHolder(parent, viewType);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        /**
         * 长按项处理
         *
         * @param position 位置
         * @return true：拦截处理，false：不做处理
         */
        boolean onItemLongClick(int position);
    }
}

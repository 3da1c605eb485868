/*
 * Renders ToggleOption entries as single-label rows whose text colour follows focus and selection,
 * using the list passed to the constructor. Each bind sets the row's selected state, picks an
 * up-focus target from the position and useAltFocus, colours the label, and installs a click
 * listener and a focus listener. The click listener shows a toast for rows already selected and
 * otherwise forwards the item and position. The focus listener applies the bind-time colour rule
 * again whenever focus moves.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.model.ToggleOption;
import app.display.ResourceUtil;
import app.util.Toaster;
import com.torrono.kalaok2.R;

import java.util.ArrayList;

/**
 * 可选中条目列表Adapter
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.ListHolder> {

    public ArrayList<ToggleOption> items;

    /**
     * Read only while binding, so after setUseAltFocus, rows already on screen keep their old up
     * target until they are rebound.
     */
    public boolean useAltFocus = false;

    public OnItemClickListener itemClickListener;

    public SongAdapter(ArrayList<ToggleOption> items) {
        this.items = items;
    }

    public static class ListHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public ListHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.label);
        }
    }

    @Override
    public void onBindViewHolder(ListHolder holder, int position) {
        if (items == null || items.isEmpty()) {
            return;
        }
        ToggleOption item = items.get(position);
        // Up focus by position: 0 to 2 go to item when useAltFocus is set and to shouye otherwise,
        // 3 goes to shouye, 4 and 5 go to preference, and anything later clears the target. For
        // example, position 5 with useAltFocus true still goes to preference.
        if (position < 3) {
            if (useAltFocus) {
                holder.itemView.setNextFocusUpId(R.id.item);
            } else {
                holder.itemView.setNextFocusUpId(R.id.shouye);
            }
        } else if (position == 3) {
            holder.itemView.setNextFocusUpId(R.id.shouye);
        } else if (position <= 5) {
            holder.itemView.setNextFocusUpId(R.id.preference);
        } else {
            holder.itemView.setNextFocusUpId(View.NO_ID);
        }
        holder.itemView.setSelected(item.isSelected());
        // Colour rule: a focused row uses color_FFFFFF, an unfocused selected row uses
        // color_C0FFFF and any other row uses color_D7D7D7. It is applied here because a recycled
        // view may already hold focus when rebound, and the focus listener below only reacts to
        // later changes.
        if (holder.itemView.hasFocus()) {
            holder.titleView.setTextColor(((ResourceUtil) null).getColor(R.color.color_FFFFFF));
        } else {
            if (item.isSelected()) {
                holder.titleView.setTextColor(((ResourceUtil) null).getColor(R.color.color_C0FFFF));
            } else {
                holder.titleView.setTextColor(((ResourceUtil) null).getColor(R.color.color_D7D7D7));
            }
        }
        holder.titleView.setText(items.get(position).getTitle());
        holder.itemView.setOnClickListener(v -> {
            // Selection is read when the click happens, from the item captured at bind time. A
            // selected item only shows the toast and never reaches itemClickListener.
            if (item.isSelected()) {
                Toaster.getInstance().show("很抱歉没有找到你输入的歌手！");
                return;
            }
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item, position);
            }
        });
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.titleView.setTextColor(((ResourceUtil) null).getColor(R.color.color_FFFFFF));
                } else {
                    if (item.isSelected()) {
                        holder.titleView.setTextColor(((ResourceUtil) null).getColor(R.color.color_C0FFFF));
                    } else {
                        holder.titleView.setTextColor(((ResourceUtil) null).getColor(R.color.color_D7D7D7));
                    }
                }
            }
        });
    }

    /**
     * Set this before the list binds, or rebind afterwards, for it to affect positions 0 to 2.
     */
    public void setUseAltFocus(boolean useAltFocus) {
        this.useAltFocus = useAltFocus;
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }
}

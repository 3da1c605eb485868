/*
 * Shows ContentItem names on buttons in a RecyclerView. setItems replaces the list and rebinds,
 * and a row click passes the item and position to the listener. Each bind also fixes focus
 * targets: the first two rows lead up to tabSong, and even positions lead left to the view with id
 * button.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.data.model.ContentItem;
import com.torrono.kalaok2.R;

import java.util.ArrayList;

/**
 * 按钮列表Adapter
 */
public class TextListAdapter extends RecyclerView.Adapter<TextListAdapter.ButtonHolder> {

    /**
     * Starts empty, so the count is zero before setItems is called.
     */
    public ArrayList<ContentItem> items = new ArrayList();

    public OnItemClickListener itemClickListener;

    public static class ButtonHolder extends RecyclerView.ViewHolder {
        public Button button;

        public ButtonHolder(View view) {
            super(view);
            button = view.findViewById(R.id.button);
        }
    }

    /**
     * Null or empty input leaves the current list in place, but the rebind still happens.
     */
    public void setItems(ArrayList<ContentItem> items) {
        if (items != null && !items.isEmpty()) {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public ButtonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ButtonHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ButtonHolder holder, int position) {
        if (items == null || items.isEmpty()) {
            return;
        }
        ContentItem item = items.get(position);
        // -1 equals View.NO_ID and clears any target left on a recycled button. Positions 0 and 1
        // point up at tabSong.
        holder.button.setNextFocusUpId(position <= 1 ? R.id.tabSong : -1);
        // Even positions such as 0, 2 and 4 send left focus to the id button. Odd positions clear
        // it.
        holder.button.setNextFocusLeftId(position % 2 == 0 ? R.id.button : -1);
        holder.button.setText(item.getName());
        // The click listener sits on itemView, while the focus targets above are set on the inner
        // button.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item, position);
            }
        });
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

    public interface OnItemClickListener {
        void onItemClick(ContentItem item, int position);
    }
}

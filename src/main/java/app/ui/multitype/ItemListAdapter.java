/*
 * Generic RecyclerView adapter base that keeps its items in one ArrayList and pairs each change
 * with the matching notify call. Lookups and removals by position ignore out-of-range indexes,
 * getItems returns the backing list itself, and subclasses supply view-holder creation and
 * binding.
 */
package app.ui.multitype;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    public ArrayList<T> items = new ArrayList<>();

    public View inflateView(int layout, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void removeItem(T item) {
        // An item that is not in the list gives index -1, which removeAt ignores.
        removeAt(indexOfItem(item));
    }

    /**
     * Returns null rather than throwing for a position outside 0 to size-1.
     */
    public T getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public void removeAt(int position) {
        if (position < getItemCount() && position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void addItem(T item) {
        // A null item is ignored, so this method never adds null.
        if (item == null) {
            return;
        }
        items.add(item);
        notifyItemInserted(getItemCount() - 1);
    }

    public int indexOfItem(T item) {
        return items.indexOf(item);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void appendItems(List<? extends T> items) {
        updateItems(items, false);
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public void updateItems(List<? extends T> congItems, boolean clear) {
        // The list is cleared before the null check, so updateItems(null, true) still empties it, and
        // the view is told.
        if (clear) {
            items.clear();
        }
        if (congItems == null) {
            if (clear) {
                notifyDataSetChanged();
            }
            return;
        }
        if (clear) {
            items.addAll(congItems);
            notifyDataSetChanged();
        } else {
            // Appended items are reported as a range that starts at the old size: with 3 items,
            // appending 2 notifies an insert of 2 at position 3.
            int position = items.size();
            items.addAll(congItems);
            notifyItemRangeInserted(position, congItems.size());
        }
    }

}

/*
 * A RecyclerView adapter that lists PreferenceBean names in item_preference_list rows. Each row's
 * text view is marked selected when isAdd is true. Clicks pass the bean and its bind-time position
 * to the listener set through setOnItemClickListener. Callers can also read items back by position
 * or as the whole list. setItems copies new data into the adapter's own list and then refreshes
 * every row.
 */
package app.preference.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.respone.PreferenceBean;

import java.util.ArrayList;

public class PreferenceListAdapter extends RecyclerView.Adapter<PreferenceListAdapter.PreferenceListViewHolder> {

    private ArrayList<PreferenceBean> items = new ArrayList<>();
    private View inflatedView;

    public PreferenceListAdapter(Context context) {

    }

    /**
     * A null or empty list leaves the current rows in place but still calls notifyDataSetChanged.
     */
    public void setItems(ArrayList<PreferenceBean> items) {
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public PreferenceBean getItem(int position) {
        // Throws for a position outside 0 to size-1, as ArrayList.get does.
        return items.get(position);
    }

    public ArrayList<PreferenceBean> getItems() {
        // Returns the adapter's own list, not a copy; changes made through it show only after a
        // notify call.
        return items;
    }

    @Override
    public PreferenceListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preference_list, parent, false);
        return new PreferenceListViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(PreferenceListViewHolder holder, final int position) {
        if (items != null && items.size() > 0) {
            final PreferenceBean bean = items.get(position);
            holder.titleView.setText(bean.getName());
            // Set on every bind, so a recycled row never keeps a previous item's selection.
            holder.titleView.setSelected(bean.isAdd());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Bean and position are captured when the row is bound; with no listener set,
                    // clicks do nothing.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(bean, position);
                    }
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class PreferenceListViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public PreferenceListViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_name);
        }


    }

    private OnPreferenceListClickListener itemClickListener;

    public void setOnItemClickListener(OnPreferenceListClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnPreferenceListClickListener {

        void onItemClick(PreferenceBean item, int position);
    }
}

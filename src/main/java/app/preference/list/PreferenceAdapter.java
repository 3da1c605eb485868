/*
 * A RecyclerView adapter that shows a list of PreferenceBean names, one item_preference row per
 * bean. Each row's text view has its selected state set from isAdd. A click passes the bean and
 * its bound position to the listener set through setOnItemClickListener. setItems copies the given
 * list into the adapter's own list and refreshes every row.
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

public class PreferenceAdapter extends RecyclerView.Adapter<PreferenceAdapter.PreferenceViewHolder> {

    private ArrayList<PreferenceBean> items = new ArrayList<>();
    private View inflatedView;

    public PreferenceAdapter(Context context) {

    }

    /**
     * A null or empty list keeps the current rows but still triggers a full refresh; for example,
     * 5 items followed by an empty list still shows 5.
     */
    public void setItems(ArrayList<PreferenceBean> items) {
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public PreferenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holds only the most recently inflated row.
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preference, parent, false);
        return new PreferenceViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder, final int position) {
        if (items != null && items.size() > 0) {
            final PreferenceBean bean = items.get(position);
            holder.titleView.setText(bean.getName());
            // The selected state is set again on every bind, so a recycled row does not keep
            // another item's state.
            holder.titleView.setSelected(bean.isAdd());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Bean and position are fixed at bind time; when no listener is set, clicks do
                    // nothing.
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

    public static class PreferenceViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public PreferenceViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_item);
        }


    }

    private OnPreferenceClickListener itemClickListener;

    public void setOnItemClickListener(OnPreferenceClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnPreferenceClickListener {

        void onItemClick(PreferenceBean item, int position);
    }
}

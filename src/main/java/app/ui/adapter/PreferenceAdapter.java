/*
 * Binds PreferenceBean rows into a RecyclerView. setItems supplies the list and forces a full
 * rebind. onCreateViewHolder inflates item_preference and records the new row in currentView.
 * onBindViewHolder writes the name, mirrors isAdd into the row's selected state and wires a click
 * that passes the bean and position to the registered listener. Rows at positions 0 to 2 send up
 * focus to tabPreference.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.respone.PreferenceBean;

import java.util.ArrayList;

public class PreferenceAdapter extends RecyclerView.Adapter<PreferenceAdapter.PreferenceHolder> {

    /**
     * Starts as an empty list, so getItemCount returns 0 before any data arrives.
     */
    public ArrayList<PreferenceBean> items = new ArrayList();

    public OnPreferenceClickListener itemClickListener;

    /**
     * Every onCreateViewHolder call overwrites this, so it holds only the most recently inflated
     * row, not the focused or bound one.
     */
    public View currentView;

    public static class PreferenceHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public PreferenceHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
        }
    }

    /**
     * A null or empty argument keeps the current list, but notifyDataSetChanged still runs and
     * rebinds whatever is already shown.
     */
    public void setItems(ArrayList<PreferenceBean> items) {
        if (items != null && items.size() > 0) {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public PreferenceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preference, parent, false);
        return new PreferenceHolder(currentView);
    }

    @Override
    public void onBindViewHolder(PreferenceHolder holder, int position) {
        if (items == null || items.size() <= 0) {
            return;
        }
        if (position == 0 || position == 1 || position == 2) {
            holder.itemView.setNextFocusUpId(R.id.tabPreference);
        } else {
            // NO_ID clears any up target left on a recycled view from an earlier position.
            holder.itemView.setNextFocusUpId(View.NO_ID);
        }
        PreferenceBean bean = items.get(position);
        holder.nameView.setText(bean.getName());
        // The selected state is reset from isAdd on every bind, so a recycled row never keeps the
        // previous bean's state.
        holder.itemView.setSelected(bean.isAdd());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onPreferenceClick(bean, position);
                }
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

    public void setOnItemClickListener(OnPreferenceClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnPreferenceClickListener<T> {
        void onPreferenceClick(PreferenceBean item, int position);
    }
}

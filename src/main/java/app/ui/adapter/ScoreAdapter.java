/*
 * Shows ScoreItem entries as title and number rows in a RecyclerView, using the list passed to the
 * constructor as is. onBindViewHolder sets both texts and wires a click that passes the item and
 * position to the registered listener. It also fixes key-focus targets by position, so the first
 * rows lead up to header views and the first of every three rows leads left.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.model.ScoreItem;
import com.torrono.kalaok2.R;

import java.util.ArrayList;

/**
 * 标题与数值列表Adapter
 */
public class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.ScoreHolder> {

    public ArrayList<ScoreItem> items;

    public OnItemClickListener itemClickListener;

    public static class ScoreHolder extends RecyclerView.ViewHolder {

        public TextView scoreView;

        public TextView titleView;

        public ScoreHolder(View view) {
            super(view);
            scoreView = view.findViewById(R.id.score);
            titleView = view.findViewById(R.id.title);
        }
    }

    /**
     * The list is kept by reference, so later changes to it show only after the caller notifies
     * the adapter.
     */
    public ScoreAdapter(ArrayList<ScoreItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ScoreHolder holder, int position) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // Up focus: positions 0 and 1 go to shouye, position 2 goes to preference, and every later
        // row clears its target so the default search applies.
        if (position == 0 || position == 1) {
            holder.itemView.setNextFocusUpId(R.id.shouye);
        } else if (position == 2) {
            holder.itemView.setNextFocusUpId(R.id.preference);
        } else {
            holder.itemView.setNextFocusUpId(View.NO_ID);
        }
        // Positions 0, 3, 6 and so on send left focus to activity_advertisement. Any other
        // position clears the target, so a recycled view does not keep an old one.
        if (position % 3 == 0) {
            holder.itemView.setNextFocusLeftId(R.id.activity_advertisement);
        } else {
            holder.itemView.setNextFocusLeftId(View.NO_ID);
        }
        holder.titleView.setText(items.get(position).getLetters());
        holder.scoreView.setText(String.valueOf(items.get(position).getNumber()));
        // The click reads items.get(position) when it fires, so it uses whatever the list holds at
        // that index at that moment.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(items.get(position), position);
            }
        });
    }

    @Override
    public ScoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_score, parent, false));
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

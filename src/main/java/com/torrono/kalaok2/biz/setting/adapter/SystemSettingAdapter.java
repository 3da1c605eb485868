/*
 * Shows up to eight on/off settings in a RecyclerView, each row being a label, a toggle and a
 * focusable root layout. setItems replaces the list. onBindViewHolder puts the item's first text
 * in the label and sets the toggle from its third text. A click on the root passes the row's item
 * and position to the listener set through setOnItemClickListener. Focus changes on each root go
 * to one shared CursorFocusListener, which is attached only when a row is bound, so it must be set
 * before binding.
 */
package com.torrono.kalaok2.biz.setting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.tv.lib.component.cursor.widget.CursorConstraintLayout;

import app.cursor.core.CursorFocusListener;
import app.data.model.NamedTriple;
import app.ui.cardstyle.CardStyleEight;

import java.util.ArrayList;
import java.util.List;

public class SystemSettingAdapter extends RecyclerView.Adapter<SystemSettingAdapter.SystemSettingHolder> {

    public View mLastInflatedView;

    public ArrayList<NamedTriple> items = new ArrayList<>();

    public OnItemClickListener itemClickListener;

    public CursorFocusListener focusChangeListener;

    public SystemSettingAdapter() {

    }

    public void setItems(List<NamedTriple> itemList) {
        // A null or empty list keeps the current items, but the view is still told to redraw.
        if (itemList != null && itemList.size() > 0) {
            items.clear();
            items.addAll(itemList);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SystemSettingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_setting, parent, false);
        mLastInflatedView = itemView;
        return new SystemSettingHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final SystemSettingHolder holder, final int position) {
        final NamedTriple item = items.get(position);
        holder.tvSwitchName.setText(item.getFirstText());
        // Only "1" and "0" change the toggle; any other value leaves whatever checked state the
        // reused row already had.
        if ("1".equals(item.getThirdText())) {
            holder.tbSwitch.setChecked(true);
        } else if ("0".equals(item.getThirdText())) {
            holder.tbSwitch.setChecked(false);
        }

        // The listener field is read at click time, so a listener set after binding still gets
        // clicks, but the position is the one captured when the row was bound.
        holder.clRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item, position);
                }
            }
        });

        holder.clRoot.setCursorClass(CardStyleEight.class);
        holder.clRoot.setScale(1f);
        holder.clRoot.setOnFocusChangeListener(focusChangeListener);
    }

    @Override
    public int getItemCount() {
        // Rows are capped at eight: with 12 items only items 0 to 7 are shown.
        return this.items.size() < 8 ? this.items.size() : 8;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setFocusChangeListener(CursorFocusListener listener) {
        this.focusChangeListener = listener;
    }

    public static class SystemSettingHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tb_switch)
        public ToggleButton tbSwitch;

        @BindView(R.id.tv_switch_name)
        public TextView tvSwitchName;

        @BindView(R.id.cl_root)
        public CursorConstraintLayout clRoot;

        public SystemSettingHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(NamedTriple item, int position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}

/*
 * Shows recorded works as rows with a rounded cover, name and creation date. Cover clicks and the
 * edit and delete buttons go to an OnRecordActionListener together with the row's current adapter
 * position and its RecordBean. updateRecords replaces the list, either diffing old against new
 * with RecordDiffCallback so that only changed rows are notified, or doing a full refresh when no
 * list exists yet. Focus on the cover shows the cursor view and scrolls a long name as a marquee.
 */
package com.torrono.kalaok2.biz.play.adapter;

import androidx.recyclerview.widget.DiffUtil;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.net.respone.RecordBean;
import com.torrono.lib.ai.R;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.play.adapter.RecordDiffCallback;
import com.bumptech.glide.Glide;
import app.ui.multitype.ItemListAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 录音作品
 */
public class MyRecordAdapter extends ItemListAdapter<MyRecordAdapter.Holder, RecordBean> {

    /**
     * Corner radius in pixels for the cover, read from the px6 dimension in the constructor.
     */
    public int coverSize;
    public Activity activity;
    public OnRecordActionListener listener;

    public MyRecordAdapter(Activity activity, int coverSize) {
        this.activity = activity;
        this.coverSize = (int) activity.getResources().getDimension(R.dimen.px6);
    }

    public void updateRecords(ArrayList<RecordBean> records) {
        // In this branch the given list becomes items itself, so later updates clear and refill
        // that same list object.
        if (this.items == null) {
            this.items = records;
            notifyDataSetChanged();
        } else {
            // The diff is computed before items is cleared and refilled, while the old contents
            // are still there; dispatchUpdatesTo then issues the matching insert, remove, move and
            // change notifications.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new RecordDiffCallback(this.items, records));
            this.items.clear();
            this.items.addAll(records);
            diffResult.dispatchUpdatesTo(this);
        }
    }

    @Override
    public MyRecordAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyRecordAdapter.Holder(inflateView(R.layout.item_play_my_record, parent));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        final RecordBean bean = getItem(position);
        // Rows with no bean get no content or listeners.
        if (bean == null) return;

        // A TextView scrolls with MARQUEE only while selected, so selection is tied to the cover's
        // focus; without focus the name is cut off with an ellipsis.
        holder.ivCover.setOnFocusChangeListener((v, hasFocus) -> {
            holder.ivCursor.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            holder.tvName.setSelected(holder.ivCover.hasFocus());
            holder.tvName.setEllipsize(holder.ivCover.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        });

        // With no image URL, clear cancels any Glide load still targeting this view before the
        // default cover is set, so an earlier request cannot overwrite it.
        if (!TextUtils.isEmpty(bean.getImageUrl())) {
            Glide.with(activity)
                    .load(bean.getImageUrl())
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(coverSize)))
                    .error(R.drawable.ic_my_record_default_cover)
                    .into(holder.ivCover);
        } else {
            Glide.with(activity).clear(holder.ivCover);
            holder.ivCover.setImageResource(R.drawable.ic_my_record_default_cover);
        }
        holder.tvName.setText(bean.getRecordName());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // createTime must match yyyy-MM-dd HH:mm:ss and is shown as yyyy.MM.dd; if parsing
            // fails, tvTime is cleared.
            Date date = sdf.parse(bean.getCreateTime());
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");
            holder.tvTime.setText(sdf2.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.tvTime.setText("");
        }
        // Listeners report the holder's current adapter position.
        holder.ivCover.setOnClickListener(v -> {
            // getAdapterPosition is read at click time and is NO_POSITION while the row is being
            // removed or its data awaits layout, in which case the click is dropped.
            int pos = holder.getAdapterPosition();
            if (this.listener != null && pos != RecyclerView.NO_POSITION) {
                this.listener.onItemClick(pos, bean);
            }
        });

        holder.btnEdit.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (this.listener != null && pos != RecyclerView.NO_POSITION) {
                this.listener.onEdit(pos, bean);
            }
        });

        holder.btnDelete.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (this.listener != null && pos != RecyclerView.NO_POSITION) {
                this.listener.onDelete(pos, bean);
            }
        });
    }

    public void setListener(OnRecordActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback gets the adapter position at click time and the bean bound to the row.
     */
    public interface OnRecordActionListener {
        void onItemClick(int position, RecordBean recordBean);

        void onEdit(int position, RecordBean recordBean);

        void onDelete(int position, RecordBean recordBean);
    }

    /**
     * ButterKnife.bind fills these fields in the constructor from the inflated item_play_my_record
     * layout.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover)
        public ImageView ivCover;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.btn_edit)
        public Button btnEdit;
        @BindView(R.id.btn_delete)
        public Button btnDelete;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.iv_cursor)
        public ImageView ivCursor;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Shows favorite singers (PlayerBean items) as rows, each with a clickable info area and a delete
 * button, and passes clicks to an optional SingerActionListener. For each row, bindItemHolder sets
 * the key-focus links, the texts, the portrait and the click handlers, then styles the row for its
 * current focus. A focus listener on both focusable views re-runs updateItemState, so a row's
 * colors and backgrounds follow whether either child holds focus. Holders fill their view fields
 * through ButterKnife.bind when they are created.
 */
package com.torrono.kalaok2.biz.mine.data.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.net.respone.PlayerBean;
import com.torrono.lib.ai.R;

import app.base.BaseRecyclerAdapter;
import app.config.ImageLoader;
import app.display.ResourceUtil;
import app.json.JsonHelper;

public class SingerCollectionAdapter extends BaseRecyclerAdapter<SingerCollectionAdapter.SingerFavoritesHolder, PlayerBean> {

    /**
     * May stay null, and every click handler checks it first, so clicks do nothing until
     * setListener is called.
     */
    public SingerActionListener listener;

    public SingerCollectionAdapter(Context context) {
        super(context);
    }

    @Override
    public SingerFavoritesHolder createItemHolder(ViewGroup parent, int viewType) {
        return new SingerFavoritesHolder(inflater.inflate(R.layout.item_singer_collection, parent, false));
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void bindItemHolder(SingerFavoritesHolder holder, int position) {
        //焦点上下行为
        if (position == 0) {
            // The first row sends up-focus to tab_host_item_2 outside the list; other rows reset
            // it to View.NO_ID so a recycled holder that was once row 0 does not keep that link.
            holder.clSingerInfo.setNextFocusUpId(R.id.tab_host_item_2);
            holder.ivDelete.setNextFocusUpId(R.id.tab_host_item_2);
        } else {
            holder.clSingerInfo.setNextFocusUpId(View.NO_ID);
            holder.ivDelete.setNextFocusUpId(View.NO_ID);
        }
        if (position == getItemCount() - 1) {
            // On the last row each view's down-focus points at itself, so pressing down keeps
            // focus in place; earlier rows clear this in case the holder was recycled from a last
            // row.
            holder.clSingerInfo.setNextFocusDownId(holder.clSingerInfo.getId());
            holder.ivDelete.setNextFocusDownId(holder.ivDelete.getId());
        } else {
            holder.clSingerInfo.setNextFocusDownId(View.NO_ID);
            holder.ivDelete.setNextFocusDownId(View.NO_ID);
        }

        PlayerBean item = getItem(position);
        // With a count of 0 only the name is shown; otherwise the name and count are filled into
        // format_singer_songs, for example a name with 12 songs gives that pattern with both
        // values.
        holder.tvSingerName.setText(item.getOnlineContentCount() == 0
                ? item.getName()
                : ResourceUtil.getFormattedString(R.string.format_singer_songs, item.getName(), item.getOnlineContentCount()));
        holder.tvSingerDesc.setText(item.getDescription());
        // The image URL field is read through JsonHelper under the key "img0", and the result is
        // loaded with px6 corners into a px50 by px50 target.
        ImageLoader.getInstance().loadCornered(
                context,
                JsonHelper.getString(item.getImageUrl(), "img0"),
                R.dimen.px50,
                R.dimen.px50,
                R.dimen.px6,
                holder.ivPortrait);
        // The lambdas capture position and item at bind time, so a click reports the values from
        // this holder's most recent bind.
        holder.clSingerInfo.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position, item);
            }
        });
        holder.ivDelete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteClick(position, item);
            }
        });

        // style updating
        updateItemState(holder);
        // One listener is shared by both views, so focus moving between the info area and the
        // delete button restyles the whole row each time.
        View.OnFocusChangeListener mOnFocusChangeListener = (v, hasFocus) -> updateItemState(holder);
        holder.clSingerInfo.setOnFocusChangeListener(mOnFocusChangeListener);
        holder.ivDelete.setOnFocusChangeListener(mOnFocusChangeListener);
    }

    /**
     * Switches name and description colors and both backgrounds between the focused and normal
     * look. The description scrolls as a marquee only while it is also selected, so setSelected
     * follows focus, and unfocused rows truncate it with an ellipsis at the end.
     */
    public final void updateItemState(SingerFavoritesHolder holder) {
        boolean hasFocus = isItemFocused(holder);

        holder.tvSingerName.setTextColor(ResourceUtil.getColor(hasFocus ? R.color.item_text_focused : android.R.color.white));
        holder.tvSingerDesc.setTextColor(ResourceUtil.getColor(hasFocus ? R.color.item_text_focused : R.color.item_desc_gray));
        holder.clSingerInfo.setBackgroundResource(hasFocus ? R.drawable.selector_mine_data_item_common_collection_bg : R.drawable.shape_item_mine_datacollection_normal_bg);
        holder.ivDelete.setBackgroundResource(hasFocus ? R.drawable.selector_mine_data_common_collection_delete : R.drawable.ic_mine_data_common_collection_delete_normal);
        holder.tvSingerDesc.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END); // 焦点滚动
        holder.tvSingerDesc.setSelected(hasFocus);
    }

    public final boolean isItemFocused(SingerFavoritesHolder holder) {
        // Focus on any other view inside the row does not count.
        return holder.clSingerInfo.isFocused() || holder.ivDelete.isFocused();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    public void setListener(SingerActionListener listener) {
        this.listener = listener;
    }

    public static class SingerFavoritesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_singer_portrait)
        public ImageView ivPortrait;
        @BindView(R.id.tv_singer_name)
        public TextView tvSingerName;
        @BindView(R.id.tv_singer_desc)
        public TextView tvSingerDesc;
        @BindView(R.id.cl_singer_info)
        public ConstraintLayout clSingerInfo;
        @BindView(R.id.iv_delete)
        public ImageView ivDelete;

        public SingerFavoritesHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
        }
    }

    /**
     * Both callbacks receive the position and item captured at the row's last bind.
     */
    public interface SingerActionListener {

        void onItemClick(int position, PlayerBean item);

        void onDeleteClick(int position, PlayerBean item);
    }
}

/*
 * Shows collected radio stations as rows with a portrait, name, description and delete button, and
 * passes body and delete clicks to a RadioActionListener. bindItemHolder sets the focus
 * neighbours, fills the texts and image, and attaches click listeners and one shared focus
 * listener. It then applies the focus style once. Each later focus change on the body or the
 * delete button reruns applyFocusStyle through refreshItemStyle. The layout, ids, colors and
 * drawables come from com.torrono.lib.ai.R.
 */
package com.torrono.kalaok2.biz.mine.data.adapter;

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

import com.torrono.kalaok2.net.respone.CollectionBean;
import com.torrono.lib.ai.R;

import app.base.BaseRecyclerAdapter;
import app.config.ImageLoader;
import app.display.ResourceUtil;
import app.json.JsonHelper;

/**
 * 电台收藏adpater
 */
public class RadioCollectionAdapter extends BaseRecyclerAdapter<RadioCollectionAdapter.MusicRadioFavoritesHolder, CollectionBean> {

    /**
     * May stay null; both click handlers check it.
     */
    public RadioActionListener listener;

    public RadioCollectionAdapter(Context context) {
        super(context);
    }

    @Override
    public MusicRadioFavoritesHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_radio_collection, parent, false);
        return new MusicRadioFavoritesHolder(view);
    }

    @Override
    public void bindItemHolder(MusicRadioFavoritesHolder holder, final int position) {

        // The first row sends up-focus from both views to tab_host_item_4; other rows reset to
        // NO_ID because a recycled holder may still carry that target.
        if (position == 0) {
            holder.clRadioInfo.setNextFocusUpId(R.id.tab_host_item_4);
            holder.ivDelete.setNextFocusUpId(R.id.tab_host_item_4);
        } else {
            holder.clRadioInfo.setNextFocusUpId(View.NO_ID);
            holder.ivDelete.setNextFocusUpId(View.NO_ID);
        }

        // The last row makes each view its own down target, so pressing down stays on the row.
        if (position == getItemCount() - 1) {
            holder.clRadioInfo.setNextFocusDownId(holder.clRadioInfo.getId());
            holder.ivDelete.setNextFocusDownId(holder.ivDelete.getId());
        } else {
            holder.clRadioInfo.setNextFocusDownId(View.NO_ID);
            holder.ivDelete.setNextFocusDownId(View.NO_ID);
        }

        final CollectionBean collection = getItem(position);

        holder.tvRadioName.setText(collection.getName());
        holder.tvRadioDesc.setText(collection.getDescription());

        // getImageUrl() holds JSON; its "img0" entry is loaded with rounded corners into
        // ivPortrait, using the px50 and px6 dimension resources.
        ImageLoader.getInstance().loadCornered(context,
                JsonHelper.getString(collection.getImageUrl(), "img0"),
                R.dimen.px50, R.dimen.px50, com.torrono.lib.ai.R.dimen.px6, holder.ivPortrait);

        // 添加点击事件
        holder.clRadioInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击进入详情页面
                if (listener != null) {
                    // Passes the position and collection captured at bind time.
                    listener.onItemClick(position, collection);
                }
            }
        });

        // 添加删除事件
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(position, collection);
                }
            }
        });

        // Applied once now so that a rebound recycled row does not keep the look of its earlier
        // focus state.
        applyFocusStyle(holder);

        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                refreshItemStyle(RadioCollectionAdapter.this, holder);
            }
        };

        holder.clRadioInfo.setOnFocusChangeListener(onFocusChangeListener);
        holder.ivDelete.setOnFocusChangeListener(onFocusChangeListener);
    }

    public final void applyFocusStyle(MusicRadioFavoritesHolder holder) {
        // Focus means the body or the delete button itself holds focus; the style then recolors
        // the name and description, swaps the mp3 label image and both backgrounds, and lets only
        // the description scroll as a marquee.
        boolean focus = isItemFocused(holder);

        holder.tvRadioName.setTextColor(ResourceUtil.getColor(focus ? R.color.item_text_focused : android.R.color.white));
        holder.tvRadioDesc.setTextColor(ResourceUtil.getColor(focus ? R.color.item_text_focused : R.color.item_desc_gray));
        holder.ivLabelMp3.setImageResource(focus ? R.drawable.ic_mine_data_radio_collection_mp3_focused : R.drawable.ic_mine_data_radio_collection_mp3_normal);

        holder.clRadioInfo.setBackgroundResource(focus ? R.drawable.selector_mine_data_item_common_collection_bg : R.drawable.shape_item_mine_datacollection_normal_bg);
        // Unlike the song list, an unfocused delete button keeps a normal drawable rather than a
        // transparent one.
        holder.ivDelete.setBackgroundResource(focus ? R.drawable.selector_mine_data_common_collection_delete : R.drawable.ic_mine_data_common_collection_delete_normal);

        holder.tvRadioDesc.setEllipsize(focus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        // Selection is what lets the marquee run.
        holder.tvRadioDesc.setSelected(focus);
    }

    public final boolean isItemFocused(MusicRadioFavoritesHolder holder) {

        return holder.clRadioInfo.isFocused() || holder.ivDelete.isFocused();
    }

    /**
     * Static hook called by the focus listener; it only delegates to applyFocusStyle.
     */
    public static void refreshItemStyle(RadioCollectionAdapter adapter, MusicRadioFavoritesHolder holder) {

        adapter.applyFocusStyle(holder);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows the slot rather than the station.
        return position;
    }

    public void setListener(RadioActionListener listener) {
        this.listener = listener;
    }

    public static class MusicRadioFavoritesHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_portrait)
        public ImageView ivPortrait;
        @BindView(R.id.tv_radio_name)
        public TextView tvRadioName;
        @BindView(R.id.tv_radio_desc)
        public TextView tvRadioDesc;
        @BindView(R.id.cl_radio_info)
        public ConstraintLayout clRadioInfo;
        @BindView(R.id.iv_delete)
        public ImageView ivDelete;
        @BindView(R.id.iv_label_mp3)
        public ImageView ivLabelMp3;

        public MusicRadioFavoritesHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each callback gets the position and the CollectionBean bound to that row.
     */
    public interface RadioActionListener {

        void onItemClick(int position, CollectionBean collectionBean);

        void onDeleteClick(int position, CollectionBean collectionBean);

    }
}

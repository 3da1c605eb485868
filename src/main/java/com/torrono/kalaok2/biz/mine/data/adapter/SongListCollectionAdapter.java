/*
 * Shows favorite song lists as focusable rows for remote-control navigation, each with a cover
 * image, name, description and a delete button. Binding fills a recycled holder, sets its focus
 * routes and click handlers, and restyles the row whenever either of its two focusable views gains
 * or loses focus. Clicks go to the optional SongListActionListener with the bound position and
 * bean, and do nothing while no listener is set.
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

public class SongListCollectionAdapter extends BaseRecyclerAdapter<SongListCollectionAdapter.SongListFavoritesHolder, CollectionBean> {
    /**
     * May be null; both click handlers check it before calling.
     */
    public SongListActionListener listener;

    public void setListener(SongListActionListener listener) {
        this.listener = listener;
    }

    public interface SongListActionListener {
        void onItemClick(int position, CollectionBean bean);

        void onDeleteClick(int position, CollectionBean bean);
    }

    public SongListCollectionAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItemHolder(SongListFavoritesHolder holder, int position) {
        // Only the first row sends upward focus to the ll_tags view. Other rows reset to NO_ID
        // because a recycled holder may still carry the first row's setting.
        if (position == 0) {
            holder.clSongListInfo.setNextFocusUpId(R.id.ll_tags);
            holder.ivDelete.setNextFocusUpId(R.id.ll_tags);
        } else {
            holder.clSongListInfo.setNextFocusUpId(View.NO_ID);
            holder.ivDelete.setNextFocusUpId(View.NO_ID);
        }
        // The last row points downward focus back at the same view, so pressing down there keeps
        // focus in place. For example, with 4 items position 3 gets this, while positions 0 to 2
        // fall back to default focus search.
        if (position == getItemCount() - 1) {
            holder.clSongListInfo.setNextFocusDownId(holder.clSongListInfo.getId());
            holder.ivDelete.setNextFocusDownId(holder.ivDelete.getId());
        } else {
            holder.clSongListInfo.setNextFocusDownId(View.NO_ID);
            holder.ivDelete.setNextFocusDownId(View.NO_ID);
        }
        final CollectionBean bean = getItem(position);
        holder.tvSongListName.setText(bean.getName());
        holder.tvSongListDesc.setText(bean.getDescription());
        // The cover URL is the img0 entry read from the bean's image-url JSON.
        ImageLoader.getInstance().loadCornered(context, JsonHelper.getString(bean.getImageUrl(), "img0"), R.dimen.px50, R.dimen.px50, R.dimen.px6, holder.ivPortrait);
        holder.clSongListInfo.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position, bean);
            }
        });
        holder.ivDelete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteClick(position, bean);
            }
        });
        // Styled once now so a recycled row drops any focused look from its previous item before
        // any focus change arrives.
        updateStyle(holder);
        // Both focusable views share this listener. Because updateStyle checks either view, moving
        // focus from the info area to delete within the same row keeps the focused style.
        View.OnFocusChangeListener onFocusChangeListener = (v, hasFocus) -> {
            updateStyle(holder);
        };
        holder.clSongListInfo.setOnFocusChangeListener(onFocusChangeListener);
        holder.ivDelete.setOnFocusChangeListener(onFocusChangeListener);
    }

    public final void updateStyle(SongListFavoritesHolder holder) {
        boolean isFocus = isItemFocused(holder);
        holder.tvSongListName.setTextColor(ResourceUtil.getColor(isFocus ? R.color.color_0c1329 : android.R.color.white));
        holder.tvSongListDesc.setTextColor(ResourceUtil.getColor(isFocus ? R.color.color_0c1329 : R.color.color_9cbfff));
        holder.clSongListInfo.setBackgroundResource(isFocus ? R.drawable.bg_15_ffffff_solid : R.drawable.bg_15_39_52_75_solid);
        holder.ivDelete.setBackgroundResource(isFocus ? R.drawable.img_delete_black_friend : R.drawable.img_delete_white_friend);
        // Marquee scrolling in a TextView only runs while the view is selected, hence the matching
        // setSelected. Unfocused rows truncate with an ellipsis instead.
        holder.tvSongListDesc.setEllipsize(isFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        holder.tvSongListDesc.setSelected(isFocus);
    }

    public final boolean isItemFocused(SongListFavoritesHolder holder) {
        return holder.clSongListInfo.isFocused() ||
                holder.ivDelete.isFocused();
    }

    @Override
    public SongListFavoritesHolder createItemHolder(ViewGroup parent, int viewType) {
        return new SongListFavoritesHolder(inflater.inflate(R.layout.item_song_list, parent, false));
    }

    @Override
    public long getItemId(int position) {
        // Ids are the adapter position itself.
        return position;
    }

    public static class SongListFavoritesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_portrait)
        public ImageView ivPortrait;
        @BindView(R.id.tv_song_list_name)
        public TextView tvSongListName;
        @BindView(R.id.tv_song_list_desc)
        public TextView tvSongListDesc;
        @BindView(R.id.cl_song_list_info)
        public ConstraintLayout clSongListInfo;
        @BindView(R.id.iv_delete)
        public ImageView ivDelete;

        public SongListFavoritesHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

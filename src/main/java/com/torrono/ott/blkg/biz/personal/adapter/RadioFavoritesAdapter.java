/*
 * Fills the rows of a radio favourites list and passes row clicks to one listener. onBindHolder
 * sets focus limits at both ends of the list, writes the radio's name and introduction, loads its
 * poster and installs handlers for opening and removing. The holder's focus listener only restyles
 * the name and description text.
 */
package com.torrono.ott.blkg.biz.personal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseScaleAdapter;
import com.torrono.ott.blkg.utils.ImageHelper;
import com.torrono.ott.blkg.utils.ResourcesUtils;
import com.torrono.tv.lib.core.net.response.SongListBean;

/**
 * 电台收藏列表适配器。
 */
public class RadioFavoritesAdapter extends BaseScaleAdapter<RadioFavoritesAdapter.MusicRadioFavoritesHolder, SongListBean> {

    public RadioFavoritesAdapter(Context context) {
        super(context);
    }

    @Override
    protected MusicRadioFavoritesHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new MusicRadioFavoritesHolder(mInflater.inflate(R.layout.recycler_item_radio_favorites, parent, false));
    }

    @Override
    protected void onBindHolder(@NonNull MusicRadioFavoritesHolder holder, int position) {
        // Up from the first row goes to the view with id favorites_tab_music_radio. Other rows
        // reset to View.NO_ID because a reused holder may still carry the first-row setting.
        if (position == 0) {
            holder.clRadioInfo.setNextFocusUpId(R.id.favorites_tab_music_radio);
            holder.ivDelete.setNextFocusUpId(R.id.favorites_tab_music_radio);
        } else {
            holder.clRadioInfo.setNextFocusUpId(View.NO_ID);
            holder.ivDelete.setNextFocusUpId(View.NO_ID);
        }

        // On the last row, down points at the view itself so focus stays in the list. With a
        // single item, both the first-row and last-row rules apply to the same row.
        if (position == getItemCount() - 1) {
            holder.clRadioInfo.setNextFocusDownId(holder.clRadioInfo.getId());
            holder.ivDelete.setNextFocusDownId(holder.ivDelete.getId());
        } else {
            holder.clRadioInfo.setNextFocusDownId(View.NO_ID);
            holder.ivDelete.setNextFocusDownId(View.NO_ID);
        }

        SongListBean item = getItem(position);

        holder.tvRadioName.setText(item.getName());
        holder.tvRadioDesc.setText(item.getIntroduction());

        // The poster is loaded into the portrait at px50 by px50 with px6 rounded corners.
        ImageHelper.INSTANCE.loadRoundedCornersBySubPath(mContext, item.getPoster(),
                R.dimen.px50, R.dimen.px50, R.dimen.px6,
                holder.ivPortrait);

        // Handlers are replaced on each bind and capture this bind's position and item. With no
        // listener set, clicks do nothing.
        holder.clRadioInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemOperateListener != null) {
                    mOnItemOperateListener.onSkipMusicRadioDetailUI(position, item);
                }
            }
        });

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemOperateListener != null) {
                    mOnItemOperateListener.onRemoveMusicRadioCollect(position, item);
                }
            }
        });
    }

    /**
     * Ids equal positions, so they shift when earlier rows are removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    static class MusicRadioFavoritesHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_portrait)
        ImageView ivPortrait;
        @BindView(R.id.tv_radio_name)
        TextView tvRadioName;
        @BindView(R.id.tv_radio_desc)
        TextView tvRadioDesc;
        @BindView(R.id.cl_radio_info)
        ConstraintLayout clRadioInfo;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;

        /**
         * The focus listener is set once here, since it reads no item data.
         */
        MusicRadioFavoritesHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            initListener();
        }

        private void initListener() {
            View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // hasFocus is the info area's own focus, so focusing the delete button leaves
                    // the text in its unfocused colours.
                    tvRadioName.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311 : android.R.color.white));
                    tvRadioDesc.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311_50 : R.color.white_translucent_50));
                    tvRadioName.setSelected(hasFocus);
                    tvRadioDesc.setSelected(hasFocus);
                }
            };

            // Only the info area restyles the text; the delete view keeps its own look.
            clRadioInfo.setOnFocusChangeListener(onFocusChangeListener);
        }
    }

    /**
     * May be null, in which case the click handlers do nothing.
     */
    private OnItemOperateListener mOnItemOperateListener;

    public void setOnItemOperateListener(OnItemOperateListener onItemOperateListener) {
        mOnItemOperateListener = onItemOperateListener;
    }

    /**
     * @category 事件回调
     */
    public interface OnItemOperateListener {

        /**
         * Info area clicked; position is the adapter position when the row was bound.
         */
        void onSkipMusicRadioDetailUI(int position, SongListBean songListBean);

        /**
         * Delete clicked; removing the item from the data is up to the receiver.
         */
        void onRemoveMusicRadioCollect(int position, SongListBean songListBean);
    }
}

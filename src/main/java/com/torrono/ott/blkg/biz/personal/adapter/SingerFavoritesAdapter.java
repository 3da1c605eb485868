/*
 * Shows the user's favourite singers as focusable TV list rows, each with a portrait, a name line
 * that includes the total song count, an intro line and a delete button. onBindHolder fills a
 * recycled holder and sets its D-pad focus links. Clicks on the info area or the delete button go
 * to the single OnItemOperateListener, if one is set, together with the bound position and
 * PlayerBean. The holder recolours its text when its info area gains or loses focus.
 */
package com.torrono.ott.blkg.biz.personal.adapter;

import android.annotation.SuppressLint;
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
import com.torrono.tv.lib.core.net.response.PlayerBean;

public class SingerFavoritesAdapter extends BaseScaleAdapter<SingerFavoritesAdapter.SingerFavoritesHolder, PlayerBean> {

    /**
     * Null until setOnItemOperateListener is called, and clicks before then are ignored.
     */
    private OnItemOperateListener mOnItemOperateListener;

    public SingerFavoritesAdapter(Context context) {
        super(context);
    }

    @Override
    protected SingerFavoritesHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new SingerFavoritesHolder(mInflater.inflate(R.layout.recycler_item_singer_favorites, parent, false));
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onBindHolder(@NonNull SingerFavoritesHolder holder, final int position) {
        // Only the first row sends focus up to the singer tab. Other rows reset to NO_ID because a
        // recycled holder may still carry the link from an earlier bind at position 0.
        if (position == 0) {
            holder.clSingerInfo.setNextFocusUpId(R.id.favorites_tab_singer);
            holder.ivDelete.setNextFocusUpId(R.id.favorites_tab_singer);
        } else {
            holder.clSingerInfo.setNextFocusUpId(View.NO_ID);
            holder.ivDelete.setNextFocusUpId(View.NO_ID);
        }

        // On the last row, next-focus-down points at the view itself, so D-pad down stays on that
        // view. With 5 items this applies at position 4.
        if (position == getItemCount() - 1) {
            holder.clSingerInfo.setNextFocusDownId(holder.clSingerInfo.getId());
            holder.ivDelete.setNextFocusDownId(holder.ivDelete.getId());
        } else {
            holder.clSingerInfo.setNextFocusDownId(View.NO_ID);
            holder.ivDelete.setNextFocusDownId(View.NO_ID);
        }

        final PlayerBean item  = getItem(position);
        // The format string receives the name and the total song number as its two arguments.
        holder.tvSingerName.setText(ResourcesUtils.getString(R.string.formet_singer_favorites_name,
                item.getName(),
                item.getTotalSongNumber()));
        holder.tvSingerDesc.setText(item.getIntro());

        // Loads the square thumbnail into the portrait view, passing three dimension resources
        // along with it.
        ImageHelper.INSTANCE.loadRoundedCornersBySubPath(mContext,
                item.getThumbSquare(),
                R.dimen.px50,
                R.dimen.px50,
                R.dimen.px6,
                holder.ivPortrait);

        // Both listeners capture the position and item of this bind, so a click reports the values
        // the row had when it was last bound.
        holder.clSingerInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemOperateListener) mOnItemOperateListener.onSkipToSingerDetailUI(position, item);
            }
        });

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemOperateListener) mOnItemOperateListener.onRemoveSingerCollect(position, item);
            }
        });
    }

    public void setOnItemOperateListener(OnItemOperateListener onItemOperateListener) {
        mOnItemOperateListener = onItemOperateListener;
    }


    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    static class SingerFavoritesHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_portrait)
        ImageView ivPortrait;
        @BindView(R.id.tv_singer_name)
        TextView tvSingerName;
        @BindView(R.id.tv_singer_desc)
        TextView tvSingerDesc;
        @BindView(R.id.cl_singer_info)
        ConstraintLayout clSingerInfo;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;

        SingerFavoritesHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Only clSingerInfo gets this listener, so focusing the delete button leaves the text
            // in its unfocused colours. Gaining focus turns both lines dark and selected, and
            // losing focus restores white and translucent white.
            View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    tvSingerName.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311 : android.R.color.white));
                    tvSingerDesc.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311_50 : R.color.white_translucent_50));
                    tvSingerName.setSelected(hasFocus);
                    tvSingerDesc.setSelected(hasFocus);
                }
            };
            clSingerInfo.setOnFocusChangeListener(listener);


        }
    }

    /**
     * Receives row actions along with the position and PlayerBean from the last bind of the
     * clicked row.
     */
    public interface OnItemOperateListener {

        void onSkipToSingerDetailUI(int position, PlayerBean data);

        void onRemoveSingerCollect(int position, PlayerBean data);
    }
}

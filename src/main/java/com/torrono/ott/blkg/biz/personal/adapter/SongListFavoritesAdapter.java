/*
 * Lists the user's favorited song lists in a RecyclerView, using the inflate and bind steps of
 * BaseScaleAdapter. Each bound row shows a list's name, introduction and rounded poster. The row
 * also links D-pad focus so up from the first row leads to the view with id
 * favorites_tab_song_list, and down from the last row stays on the same view. Clicks on the info
 * area and on the delete icon go to an OnItemOperateListener that the host supplies through
 * setOnItemOperateListener. The holder recolors its two text views when the info area gains or
 * loses focus.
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

public class SongListFavoritesAdapter extends BaseScaleAdapter<SongListFavoritesAdapter.SongListFavoritesHolder, SongListBean> {
    /**
     * Optional; while it is null, row clicks do nothing.
     */
    private OnItemOperateListener mOnItemOperateListener;

    /**
     * Both callbacks receive the row position captured at bind time together with that row's bean.
     */
    public interface OnItemOperateListener {
        void onSkipSongListDetailUI(int position, SongListBean songListBean);

        void onRemoveSongListCollect(int position, SongListBean songListBean);
    }

    public SongListFavoritesAdapter(Context context) {
        super(context);
    }

    @Override
    protected SongListFavoritesHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds rows to the parent itself.
        View itemView = mInflater.inflate(R.layout.recycler_item_song_list_favorites, parent, false);
        return new SongListFavoritesHolder(itemView);
    }

    @Override
    protected void onBindHolder(@NonNull SongListFavoritesHolder holder, final int position) {
        //若为第一个，则设置上键向上移动为TabGroup
        if (position == 0) {
            holder.clSongListInfo.setNextFocusUpId(R.id.favorites_tab_song_list);
            holder.ivDelete.setNextFocusUpId(R.id.favorites_tab_song_list);
        } else {
            // Holders are reused, so the up link is reset to NO_ID; otherwise a recycled former
            // first row would still jump to the tab.
            holder.clSongListInfo.setNextFocusUpId(View.NO_ID);
            holder.ivDelete.setNextFocusUpId(View.NO_ID);
        }
        //若为最后一个，则设置下键向下活动为自身
        if (position == getItemCount() - 1) {
            // Each view's down link points at its own id. With 5 items, only position 4 gets these
            // self links, and the rest are reset to NO_ID for the same reuse reason.
            holder.clSongListInfo.setNextFocusDownId(holder.clSongListInfo.getId());
            holder.ivDelete.setNextFocusDownId(holder.ivDelete.getId());
        } else {
            holder.clSongListInfo.setNextFocusDownId(View.NO_ID);
            holder.ivDelete.setNextFocusDownId(View.NO_ID);
        }
        SongListBean songListBean = getItem(position);
        holder.tvSongListName.setText(songListBean.getName());
        holder.tvSongListDesc.setText(songListBean.getIntroduction());
        //图片
        ImageHelper.INSTANCE.loadRoundedCornersBySubPath(
                mContext,
                songListBean.getPoster(),
                R.dimen.px50,
                R.dimen.px50,
                R.dimen.px6,
                holder.ivPortrait);

        //点击跳转到列表详情
        holder.clSongListInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against clicks that arrive before a listener has been set.
                if (mOnItemOperateListener != null) {
                    mOnItemOperateListener.onSkipSongListDetailUI(position, songListBean);
                }
            }
        });
        //取消收藏
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal is left to the listener; the adapter does not drop the row here.
                if (mOnItemOperateListener != null) {
                    mOnItemOperateListener.onRemoveSongListCollect(position, songListBean);
                }
            }
        });
    }

    public void setOnItemOperateListener(OnItemOperateListener onItemOperateListener) {
        this.mOnItemOperateListener = onItemOperateListener;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, through the matching ViewBinding
     * class.
     */
    static class SongListFavoritesHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_portrait)
        ImageView ivPortrait;
        @BindView(R.id.tv_song_list_name)
        TextView tvSongListName;
        @BindView(R.id.tv_song_list_desc)
        TextView tvSongListDesc;
        @BindView(R.id.cl_song_list_info)
        ConstraintLayout clSongListInfo;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;


        SongListFavoritesHolder(View itemView) {
            super(itemView);
            // Must come before the listener setup below, which uses clSongListInfo.
            ButterKnife.bind(this, itemView);
            //整体的焦点变化回调
            View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Focused rows use dark text colors; unfocused rows use white and
                    // half-translucent white.
                    tvSongListName.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311 : android.R.color.white));
                    tvSongListDesc.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311_50 : R.color.white_translucent_50));

                    // The selected state of both text views mirrors focus.
                    tvSongListName.setSelected(hasFocus);
                    tvSongListDesc.setSelected(hasFocus);
                }
            };
            // Only the info area has this listener, so focus on the delete icon leaves the text
            // colors unchanged.
            clSongListInfo.setOnFocusChangeListener(onFocusChangeListener);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an id names a slot in the list rather than a particular song
        // list.
        return position;
    }

}

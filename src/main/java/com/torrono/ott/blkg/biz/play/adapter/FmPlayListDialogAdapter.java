/*
 * Lists a radio play list's songs in a dialog, with one empty footer row after the last song, for
 * focus navigation. A full bind fills the name and singer and attaches click handlers that send
 * play, add or remove in the have-some list, and collect or uncollect to a single
 * OnItemOperateListener. It then restyles the row from its focus. A payload bind only redraws the
 * add or collect icon. Each RadioDetailHolder restyles itself whenever one of its three focusable
 * views gains or loses focus, and it copies the radio type once when created.
 */
package com.torrono.ott.blkg.biz.play.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseScaleAdapter;
import com.torrono.ott.blkg.common.help.HaveSomeListHelper;
import com.torrono.ott.blkg.common.help.SongFavoritesListHelper;
import com.torrono.ott.blkg.utils.ResourcesUtils;
import com.torrono.tv.lib.core.net.response.SongBean;

import java.util.List;

public class FmPlayListDialogAdapter extends BaseScaleAdapter<RecyclerView.ViewHolder, SongBean> {
    /**
     * Positions 0 to mData.size()-1 are songs; position mData.size() is the footer (see
     * getItemViewType).
     */
    public static final int VIEW_TYPE_NORMAL = 0;
    public static final int VIEW_TYPE_FOOTER = 1;
    /**
     * Keys passed as bind payloads. The payload bind compares them with equals and ignores any
     * other payload.
     */
    public static final String PART_UPDATE_HAVE_SOME_STATUS = "part_update_have_some_status";
    public static final String PART_UPDATE_COLLECT_STATUS = "part_update_collect_status";

    public FmPlayListDialogAdapter(Context context) {
        super(context);
    }

    /**
     * Shared list helpers that the click handlers query at click time, so add versus remove
     * follows the list contents at the moment of the click.
     */
    private SongFavoritesListHelper mSongFavoritesListHelper = SongFavoritesListHelper.instance();
    private HaveSomeListHelper mHaveSomeListHelper = HaveSomeListHelper.instance();

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            // The footer is a blank Space, full width and px70 tall, leaving empty room below the
            // last song.
            Space spaceFooter = new Space(mContext);
            spaceFooter.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesUtils.getDimension(R.dimen.px70)));
            return new FooterHolder(spaceFooter);
        } else {
            RadioDetailHolder radioDetailHolder = new RadioDetailHolder(mInflater.inflate(R.layout.recycler_item_fm_play_list_dialog, parent, false));
            // The holder copies the adapter's radio type only here, so setRadioType must be called
            // before rows are created to reach them.
            radioDetailHolder.setRadioType(mRadioType);
            return radioDetailHolder;
        }
    }

    @Override
    protected void onBindHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer rows have nothing to bind.
        if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
            onBindNormalHolder((RadioDetailHolder) holder, position);
        }
    }

    private OnItemOperateListener mOnItemOperateListener;

    private void onBindNormalHolder(@NonNull RadioDetailHolder holder, int position) {
        // These params are changed in place and set back below. Each branch writes all four
        // margins, so a recycled holder never keeps a stale margin.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        //设置最后一个item的穿透事件
        if (position == mData.size() - 1) {
            // The last song row gets the listener only when the item count is above 7, so
            // onLastItemGetFocus is reported only for lists that long.
            holder.setOnItemOperateListener(getItemCount() > 7 ? mOnItemOperateListener : null);
            // Each view's down target is itself, so pressing down on the last song keeps focus
            // there instead of moving on to the footer.
            int id = holder.ivAdd.getId();
            holder.ivAdd.setNextFocusDownId(id);
            id = holder.ivCollect.getId();
            holder.ivCollect.setNextFocusDownId(id);
            id = holder.tvSongName.getId();
            holder.tvSongName.setNextFocusDownId(id);
            // Bottom margin is px73 on the last song and px3 on the others.
            layoutParams.setMargins(ResourcesUtils.getDimension(R.dimen.px50), 0, ResourcesUtils.getDimension(R.dimen.px50), ResourcesUtils.getDimension(R.dimen.px73));
        } else {
            // Other rows get no listener and default focus search (NO_ID), which undoes the
            // last-row settings when a holder is reused at another position.
            holder.setOnItemOperateListener(null);
            holder.ivAdd.setNextFocusDownId(View.NO_ID);
            holder.ivCollect.setNextFocusDownId(View.NO_ID);
            holder.tvSongName.setNextFocusDownId(View.NO_ID);
            layoutParams.setMargins(ResourcesUtils.getDimension(R.dimen.px50), 0, ResourcesUtils.getDimension(R.dimen.px50), ResourcesUtils.getDimension(R.dimen.px3));
        }
        holder.itemView.setLayoutParams(layoutParams);

        // The code is stored before updateUI runs at the end, because the icon states are looked
        // up by this code.
        SongBean item = getItem(position);
        //更新歌曲code
        holder.updateSongCode(item.getCode());
        String song = item.getSongIdentify();
        //填充歌名
        if (TextUtils.isEmpty(song)) {
            holder.tvSongName.setText(item.getName());
        } else {
            // Example: name "Song" with identify "Live" shows "Song(Live)". An empty or null
            // identify shows the name alone.
            holder.tvSongName.setText(String.format("%s(%s)", item.getName(), song));
        }
        //填充歌手名
        holder.tvPlayer.setText(item.getPlayer());
        //设置item点击事件
        holder.tvSongName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after binding. The position
                // and item are the ones captured by the latest full bind.
                if (mOnItemOperateListener != null) mOnItemOperateListener.onPlay(position, item);
            }
        });
        //设置加入/移除快速唱歌单
        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemOperateListener != null) {
                    // A song already in the have-some list is removed; otherwise it is added.
                    if (mHaveSomeListHelper.contains(item)) {
                        mOnItemOperateListener.onRemoveFromSomeList(position, item);
                    } else {
                        mOnItemOperateListener.onAddToHaveSomeList(position, item);
                    }
                }
            }
        });
        //设置收藏/取消收藏单曲
        holder.ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collect clicks do nothing for the "radio_type_self" type, where updateIvCollect
                // also keeps the button hidden. This reads the adapter's current type, not the
                // holder's copy.
                if (mOnItemOperateListener != null && !"radio_type_self".equals(mRadioType)) {
                    if (mSongFavoritesListHelper.contains(item)) {
                        mOnItemOperateListener.onRemoveSongCollect(position, item);
                    } else {
                        mOnItemOperateListener.onSongCollect(position, item);
                    }
                }
            }
        });
        // Restyles the row from its current focus, since a reused holder may still show its
        // previous song's look.
        holder.updateUI();
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Song rows then redraw only the icons named in the payloads, keeping the text and click
        // handlers from the last full bind.
        super.onBindHolder(holder, position, payloads);
        if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
            onBindNormalHolder((RadioDetailHolder) holder, position, payloads);
        }
    }

    private void onBindNormalHolder(RadioDetailHolder holder, int position, List<Object> payloads) {
        // The code is refreshed first because updateIvAdd and updateIvCollect look up the state by
        // it.
        holder.updateSongCode(getItem(position).getCode());
        // Focus is read once, so each redrawn icon matches the row. Unfocused rows get a
        // transparent icon background.
        boolean hasFocus = holder.hasFocus();
        for (Object payload : payloads) {
            if (PART_UPDATE_HAVE_SOME_STATUS.equals(payload)) {
                holder.updateIvAdd(hasFocus);
            } else if (PART_UPDATE_COLLECT_STATUS.equals(payload)) {
                holder.updateIvCollect(hasFocus);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 songs, positions 0 to 4 are songs and 5 is the footer.
        return position == mData.size() ? VIEW_TYPE_FOOTER : VIEW_TYPE_NORMAL;
    }

    @Override
    protected int getFooterLayoutCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    public void setOnItemOperateListener(OnItemOperateListener mOnItemOperateListener) {
        this.mOnItemOperateListener = mOnItemOperateListener;
    }

    private String mRadioType;

    public void setRadioType(String radioType) {
        mRadioType = radioType;
    }

    /**
     * Receives user actions from song rows. onLastItemGetFocus comes from the last row's holder on
     * every focus change of its views.
     */
    public interface OnItemOperateListener {
        void onPlay(int position, SongBean song);

        void onAddToHaveSomeList(int position, SongBean song);

        void onRemoveFromSomeList(int position, SongBean song);

        void onSongCollect(int position, SongBean song);

        void onRemoveSongCollect(int position, SongBean song);

        void onLastItemGetFocus(boolean hasFocus);
    }

    static class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * One song row. The adapter sets songCode, the listener and radioType. The shared focus
     * listener calls updateUI on every change, so the row restyles without a rebind.
     */
    static class RadioDetailHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_song_name)
        TextView tvSongName;
        @BindView(R.id.tv_player)
        TextView tvPlayer;
        @BindView(R.id.iv_add)
        ImageView ivAdd;
        @BindView(R.id.iv_collect)
        ImageView ivCollect;
        private String songCode;
        private OnItemOperateListener mOnItemOperateListener;
        private String radioType;

        RadioDetailHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            initListener();
        }

        private void initListener() {
            // One listener serves all three views. Moving focus between two of them fires it for
            // both, and each call recomputes from the row's overall focus.
            View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    updateUI();
                }
            };
            tvSongName.setOnFocusChangeListener(listener);
            ivAdd.setOnFocusChangeListener(listener);
            ivCollect.setOnFocusChangeListener(listener);
        }

        /**
         * Focused rows drop the row background and hide the singer with INVISIBLE, so the name
         * keeps its place. They also show the state icons and a dark name on a selector
         * background. Unfocused rows get the item shape and white text.
         */
        void updateUI() {
            boolean hasFocus = hasFocus();
            //设置item整体的背景
            itemView.setBackgroundResource(hasFocus ? android.R.color.transparent : R.drawable.shape_dialog_fm_play_list_item);
            //设置歌手显示隐藏
            updateVisibility(tvPlayer, hasFocus ? View.INVISIBLE : View.VISIBLE);
            //设置加入快速唱歌单按钮的状态
            updateIvAdd(hasFocus);
            //设置收藏按钮的状态
            updateIvCollect(hasFocus);
            //设置歌名文字
            tvSongName.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311 : android.R.color.white));
            // Marquee selection follows only the name view's own focus, not the whole row's.
            tvSongName.setBackgroundResource(hasFocus ? R.drawable.selector_favorites_item : android.R.color.transparent);
            //跑马灯
            tvSongName.setSelected(tvSongName.hasFocus());
            //设置末尾焦点
            if (mOnItemOperateListener != null) {
                // Only the last row of a long list has a listener here (see onBindNormalHolder).
                mOnItemOperateListener.onLastItemGetFocus(hasFocus);
            }
        }

        private boolean hasFocus() {
            // The row counts as focused when any of the three child views is focused; the row view
            // itself is not checked.
            return tvSongName.isFocused()
                    || ivAdd.isFocused()
                    || ivCollect.isFocused();
        }

        private void updateIvAdd(boolean hasFocus) {
            int res = android.R.color.transparent;
            if (hasFocus) {
                // Looks up by songCode, so updateSongCode must run first for the current item.
                boolean contains = HaveSomeListHelper.instance().contains(songCode);
                res = contains ? R.drawable.selector_btn_search_song_added : R.drawable.selector_btn_search_song_add;
            }
            ivAdd.setBackgroundResource(res);
        }

        private void updateIvCollect(boolean hasFocus) {
            if ("radio_type_self".equals(radioType)) {
                // For "radio_type_self" the collect view is never visible. It is GONE while
                // focused, so the other views close up, and INVISIBLE otherwise, keeping its
                // space.
                updateVisibility(ivCollect, hasFocus ? View.GONE : View.INVISIBLE);
            } else {
                updateVisibility(ivCollect, View.VISIBLE);
                int res = android.R.color.transparent;
                if (hasFocus) {
                    boolean contains = SongFavoritesListHelper.instance().contains(songCode);
                    res = contains ? R.drawable.selector_btn_search_song_collected : R.drawable.selector_btn_search_song_collect;
                }
                ivCollect.setBackgroundResource(res);
            }
        }

        private void updateSongCode(String code) {
            songCode = code;
        }

        private void updateVisibility(View view, int visibility) {
            // Writes only when the value differs.
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }

        public void setOnItemOperateListener(OnItemOperateListener listener) {
            mOnItemOperateListener = listener;
        }

        /**
         * Called only from onCreateHolder, once per holder.
         */
        private void setRadioType(String type) {
            radioType = type;
        }
    }
}

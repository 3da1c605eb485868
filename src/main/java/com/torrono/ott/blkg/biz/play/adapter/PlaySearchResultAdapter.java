/*
 * Shows song search results in a RecyclerView list where each row has play, add-to-list and
 * favorite buttons, and adds one footer row once the list reaches a size limit. A full bind fills
 * in the name, singer, mark icons, Down-focus routing and click handlers. A payload bind only
 * redraws the add or favorite button after its list has changed. Row styling follows focus: a
 * focus listener on the three buttons reruns the holder's updateUI, which checks membership in the
 * two shared helper lists using the song code stored at bind time. Clicks go to the one
 * OnItemOperateListener, which is told to add or remove based on that same membership.
 */
package com.torrono.ott.blkg.biz.play.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseScaleAdapter;
import com.torrono.ott.blkg.common.help.HaveSomeListHelper;
import com.torrono.ott.blkg.common.help.SongFavoritesListHelper;
import com.torrono.ott.blkg.utils.ResourcesUtils;
import com.torrono.kalaok2.enums.MarkIconEnum;
import com.torrono.kalaok2.enums.MarkStatusEnum;
import com.torrono.tv.lib.core.net.request.MarkBean;
import com.torrono.tv.lib.core.net.response.SongBean;

import java.util.HashMap;
import java.util.List;

public class PlaySearchResultAdapter extends BaseScaleAdapter<RecyclerView.ViewHolder, SongBean> {
    /**
     * Payload markers: passing one as the payload of a change notification makes the payload bind
     * redraw only the matching button.
     */
    public static final String PART_UPDATE_COLLECT_STATUS = "part_update_collect_status";
    public static final String PART_UPDATE_HAVE_SOME_STATUS = "part_update_have_some_status";
    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_FOOTER = 1;
    /**
     * This may stay null; every click handler checks it and then does nothing.
     */
    private OnItemOperateListener mOnItemOperateListener;
    private SongFavoritesListHelper mSongFavoritesListHelper = SongFavoritesListHelper.instance();
    private HaveSomeListHelper mHaveSomeListHelper = HaveSomeListHelper.instance();
    /**
     * 列表达到该数量时显示尾部项
     */
    private int maxSongItemNumber = 1000;

    public PlaySearchResultAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Any view type other than the footer gets a song row.
        return viewType == VIEW_TYPE_FOOTER
                ? new FootHolder(mInflater.inflate(R.layout.recycler_item_dialog_choose_song_footer, parent, false))
                : new PlaySearchResultHolder(mInflater.inflate(R.layout.recycler_item_dialog_choose_song, parent, false));
    }

    @Override
    protected void onBindHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer rows carry no data, so only song rows are bound.
        if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
            onBindNormalHolder((PlaySearchResultHolder) holder, position);
        }
    }

    private void onBindNormalHolder(@NonNull PlaySearchResultHolder holder, int position) {
        //处理尾部项目焦点向下走
        if (position == mData.size() - 1) {
            holder.ivPlay.setNextFocusDownId(holder.ivPlay.getId());
            holder.ivAdd.setNextFocusDownId(holder.ivPlay.getId());
            holder.ivCollect.setNextFocusDownId(holder.ivPlay.getId());
        } else {
            holder.ivPlay.setNextFocusDownId(-1);
            holder.ivAdd.setNextFocusDownId(-1);
            holder.ivCollect.setNextFocusDownId(-1);
        }

        SongBean item = getItem(position);
        // This is stored first because updateUI, at the end of this bind, reads the add and
        // favorite states by this code.
        holder.updateSongCode(item.getCode());
        //歌名
        String songIdentify = item.getSongIdentify();
        // An empty identify shows the bare name. Otherwise the identify is appended in
        // parentheses, e.g. name "Hello" with identify "Live" shows "Hello(Live)".
        if (TextUtils.isEmpty(songIdentify)) {
            holder.tvSongName.setText(item.getName());
        } else {
            holder.tvSongName.setText(String.format("%s(%s)", item.getName(), songIdentify));
        }
        //明星
        holder.tvSongAuthor.setText(item.getPlayer());
        // Each bind replaces the listeners with new ones that hold this bind's position and item.
        holder.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemOperateListener != null) {
                    mOnItemOperateListener.onPlay(position, item);
                }
            }
        });
        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemOperateListener != null) {
                    // Membership is checked at click time, so the button toggles: a song already
                    // in the list is reported for removal, otherwise for adding.
                    if (mHaveSomeListHelper.contains(item)) {
                        mOnItemOperateListener.onRemoveFromHaveSomeList(position, item);
                    } else {
                        mOnItemOperateListener.onAddToHaveSomeList(position, item);
                    }
                }
            }
        });
        holder.ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemOperateListener != null) {
                    if (mSongFavoritesListHelper.contains(item)) {
                        mOnItemOperateListener.onRemoveSongCollect(position, item);
                    } else {
                        mOnItemOperateListener.onAddSongCollect(position, item);
                    }
                }
            }
        });
        // Mark icons are set first; updateUI then shows or hides the whole tag row according to
        // focus.
        updateMark(holder, item.getMarkBean());
        holder.updateUI();
    }

    private void updateMark(@NonNull PlaySearchResultHolder holder, MarkBean markBean) {
        // Each icon is shown only when its key is present in the mark map; the values are ignored.
        // The new-song icon uses INVISIBLE rather than GONE, so it keeps its space in the layout
        // when hidden.
        if (markBean != null && markBean.getMap() != null) {
            HashMap<String, String> mapMark = markBean.getMap();
            //高清
            holder.ivHd.setVisibility(mapMark.containsKey(MarkIconEnum.MARK_HD.getValue()) ? View.VISIBLE : View
                    .GONE);
            //MP3 mp3
            holder.ivMp3.setVisibility(mapMark.containsKey(MarkIconEnum.MARK_MP3.getValue()) ? View.VISIBLE : View
                    .GONE);
            // 伴唱 karaoke
            holder.ivKaraoke.setVisibility(mapMark.containsKey(MarkIconEnum.MARK_ACCOMPANIMENT.getValue()) ?
                    View.VISIBLE : View.GONE);
            //分值 score mark  mark_icon
            holder.ivScore.setVisibility(mapMark.containsKey(MarkIconEnum.MARK_GRADE.getValue()) ? View.VISIBLE :
                    View.GONE);
            //新歌icon mark_status
            holder.ivNewSong.setVisibility(mapMark.containsKey(MarkStatusEnum.MARK_NEW.getValue()) ? View.VISIBLE :
                    View.INVISIBLE);
        } else {
            // With no mark data, the icons are hidden exactly as an empty map would leave them.
            holder.ivHd.setVisibility(View.GONE);
            holder.ivMp3.setVisibility(View.GONE);
            holder.ivKaraoke.setVisibility(View.GONE);
            holder.ivScore.setVisibility(View.GONE);
            holder.ivNewSong.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base adapter's handling runs first for every row type; song rows then get the
        // payload work below.
        super.onBindViewHolder(holder, position, payloads);
        if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
            onBindNormalHolder((PlaySearchResultHolder) holder, position, payloads);
        }
    }

    private void onBindNormalHolder(PlaySearchResultHolder holder, int position, List<Object> payloads) {
        // The code is refreshed so the button updates below look up the item now at this position.
        holder.updateSongCode(getItem(position).getCode());

        // Focus is read once for all payloads. For example, PART_UPDATE_COLLECT_STATUS on an
        // unfocused row sets the favorite button transparent, and on a focused row picks the
        // collected or uncollected selector. Unknown payloads are skipped.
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
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    protected int getFooterLayoutCount() {
        // The footer appears once the data reaches the limit. With the default 1000, 999 songs
        // give no footer and 1000 give one.
        return mData.size() >= maxSongItemNumber ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer can only sit at index mData.size(), just past the last song. With 1000 songs,
        // position 1000 is the footer and 0 to 999 are songs.
        return getFooterLayoutCount() == 0 || position != mData.size() ? VIEW_TYPE_NORMAL : VIEW_TYPE_FOOTER;
    }

    public void setOnItemOperateListener(OnItemOperateListener onItemOperateListener) {
        mOnItemOperateListener = onItemOperateListener;
    }

    /**
     * This only stores the limit; the list is not refreshed here.
     */
    public void setMaxSongItemNumber(int maxSongItemNumber) {
        this.maxSongItemNumber = maxSongItemNumber;
    }

    /**
     * ButterKnife.bind fills the fields in the constructor. songCode must be set before any update
     * that reads list membership.
     */
    static class PlaySearchResultHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_song_name)
        TextView tvSongName;
        @BindView(R.id.iv_mp3)
        ImageView ivMp3;
        @BindView(R.id.iv_hd)
        ImageView ivHd;
        @BindView(R.id.iv_karaoke)
        ImageView ivKaraoke;
        @BindView(R.id.iv_score)
        ImageView ivScore;
        @BindView(R.id.ll_tag)
        LinearLayout llTag;
        @BindView(R.id.ll_bg_song)
        LinearLayout llBgSong;
        @BindView(R.id.iv_new_song)
        ImageView ivNewSong;
        @BindView(R.id.tv_song_author)
        TextView tvSongAuthor;
        @BindView(R.id.iv_play)
        ImageView ivPlay;
        @BindView(R.id.iv_add)
        ImageView ivAdd;
        @BindView(R.id.iv_collect)
        ImageView ivCollect;
        @BindView(R.id.cl_contain_item)
        ConstraintLayout clContainItem;
        /**
         * The code of the song last bound here; the add and favorite icons look up membership by
         * it.
         */
        private String songCode;

        PlaySearchResultHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // One shared listener: a focus change on any of the three buttons restyles the whole
            // row, because the row's look depends on whether any button holds focus.
            View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    updateUI();
                }
            };
            ivPlay.setOnFocusChangeListener(focusChangeListener);
            ivAdd.setOnFocusChangeListener(focusChangeListener);
            ivCollect.setOnFocusChangeListener(focusChangeListener);
        }

        private void updateUI() {
            // A focused row gets the highlighted name background, a darker name color, selected
            // name text, the play selector, and a hidden singer and tag row. An unfocused row
            // restores these and makes the button backgrounds transparent.
            boolean hasFocus = hasFocus();
            llBgSong.setBackgroundResource(hasFocus ? R.drawable.shape_dialog_have_some_item_song_name_focused : R
                    .drawable.shape_dialog_have_some_item_song_name_nor);
            tvSongName.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF666666 : android.R.color.white));
            ivPlay.setBackgroundResource(hasFocus ? R.drawable.selector_item_button_play_of_dialog : android.R.color
                    .transparent);
            updateIvAdd(hasFocus);
            updateIvCollect(hasFocus);
            updateVisibility(tvSongAuthor, hasFocus ? View.GONE : View.VISIBLE);
            tvSongName.setSelected(hasFocus);
            updateVisibility(llTag, !hasFocus ? View.VISIBLE : View.GONE);
        }

        private boolean hasFocus() {
            // The row counts as focused when any of its three buttons is; no other view in the row
            // is checked.
            return ivPlay.isFocused() || ivAdd.isFocused() || ivCollect.isFocused();
        }

        private void updateIvCollect(boolean hasFocus) {
            // An unfocused row always gets a transparent favorite background. A focused row gets
            // the collected or collect selector, depending on whether songCode is in the favorites
            // list.
            ivCollect.setBackgroundResource(hasFocus ? (SongFavoritesListHelper.instance().contains(songCode) ? R
                    .drawable.selector_btn_search_song_collected : R.drawable.selector_btn_search_song_collect) :
                    android.R.color.transparent);
        }

        private void updateIvAdd(boolean hasFocus) {
            // This works the same way as updateIvCollect, but checks the have-some list for the
            // added or add selector.
            ivAdd.setBackgroundResource(hasFocus ? (HaveSomeListHelper.instance().contains(songCode) ? R.drawable
                    .selector_btn_search_song_added : R.drawable.selector_btn_search_song_add) : android.R.color
                    .transparent);
        }

        private void updateVisibility(View view, int visibility) {
            // The setVisibility call is skipped when the value already matches.
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }

        private void updateSongCode(String songCode) {
            this.songCode = songCode;
        }
    }

    /**
     * The footer row has no bound data or listeners.
     */
    static class FootHolder extends RecyclerView.ViewHolder {
        FootHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks for the row buttons. The add and favorite actions arrive already split into add or
     * remove, based on list membership at click time.
     */
    public interface OnItemOperateListener {
        void onPlay(int position, SongBean songBean);

        void onAddToHaveSomeList(int position, SongBean songBean);

        void onRemoveFromHaveSomeList(int position, SongBean songBean);

        void onAddSongCollect(int position, SongBean songBean);

        void onRemoveSongCollect(int position, SongBean songBean);
    }
}

/*
 * Binds a list of SongBean rows for a focus-driven song list. Each row shows its 1-based position,
 * name, singer, feature labels and the shared have-some total. Clicks for play, add or remove,
 * collect or uncollect, and jump to the list are forwarded to an OnItemOperateListener. A full
 * bind sets texts, marks, focus routing and click handlers and then calls the holder's updateUI;
 * the payload bind refreshes only the add or collect button backgrounds or the total count. The
 * holder restyles itself when any of its four focusable views gains or loses focus, reading
 * membership from the SongFavoritesListHelper and HaveSomeListHelper singletons by the song code
 * stored at each bind.
 */
package com.torrono.ott.blkg.biz.detail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import app.util.StringUtils;
import com.torrono.kalaok2.enums.MarkIconEnum;
import com.torrono.kalaok2.enums.MarkStatusEnum;
import com.torrono.tv.lib.core.net.request.MarkBean;
import com.torrono.tv.lib.core.net.response.SongBean;

import java.util.HashMap;
import java.util.List;

/**
 * <p>歌单(包括收藏列表)&&点过列表详情列表 及相关操作listener
 */
public class SongListDetailAdapter extends BaseScaleAdapter<SongListDetailAdapter.SongListDetailHolder, SongBean> {
    /**
     * A payload equal to one of these keys makes the payload bind refresh only the matching part
     * of the row. Any other payload object is ignored there.
     */
    public static final String PART_UPDATE_HAVE_SOME_STATUS = "part_update_have_some_status";
    public static final String PART_UPDATE_COLLECT_STATUS = "part_update_collect_status";
    public static final String PART_UPDATE_HAVE_SOME_NUMBER = "part_update_have_some_number";

    /**
     * Shared singletons: at click time the handlers ask them whether the item is already collected
     * or queued, to choose between the add and remove callbacks.
     */
    private SongFavoritesListHelper mSongFavoritesListHelper = SongFavoritesListHelper.instance();
    private HaveSomeListHelper mHaveSomeListHelper = HaveSomeListHelper.instance();
    private OnItemOperateListener mOnItemOperateListener;

    public SongListDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Ids equal positions, so an id follows the slot rather than the song and changes when items
     * move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected SongListDetailHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new SongListDetailHolder(mInflater.inflate(R.layout.recycler_item_song_list_detail, parent, false));
    }

    @Override
    protected void onBindHolder(@NonNull SongListDetailHolder holder, final int position) {
        // On the last row each focusable view points its down-focus at itself, so a down key press
        // stays on that row. Other rows reset to NO_ID because a recycled holder may still carry
        // the self-reference from an earlier last-row bind.
        if (position == getItemCount() - 1) {
            holder.llMusicInfoBg.setNextFocusDownId(holder.llMusicInfoBg.getId());
            holder.ivAdd.setNextFocusDownId(holder.ivAdd.getId());
            holder.ivCollect.setNextFocusDownId(holder.ivCollect.getId());
            holder.flHaveSomeNumber.setNextFocusDownId(holder.flHaveSomeNumber.getId());
        } else {
            holder.llMusicInfoBg.setNextFocusDownId(View.NO_ID);
            holder.ivAdd.setNextFocusDownId(View.NO_ID);
            holder.ivCollect.setNextFocusDownId(View.NO_ID);
            holder.flHaveSomeNumber.setNextFocusDownId(View.NO_ID);
        }

        final SongBean item = getItem(position);
        // Stored before anything reads it, because updateUI and the add and collect button styling
        // look up membership by this code.
        holder.updateSongCode(item.getCode());
        holder.tvPosition.setText(String.valueOf(position + 1));
        // The font size shrinks as the shown number gains digits. Positions 0 to 98 show 1 to 99
        // at px22; position 99 shows 100 at px18, up to 999; position 999 shows 1000 and later
        // rows use px16.
        holder.tvPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getDimension(
                position < 99 ? R.dimen.px22 : (position < 999 ? R.dimen.px18 : R.dimen.px16)));

        String songIdentify = item.getSongIdentify();
        // A song with an identify tag shows as name(identify): for example, name Moon with tag
        // Live gives Moon(Live). An empty or null tag shows the name alone.
        if (TextUtils.isEmpty(songIdentify)) {
            holder.tvSongName.setText(item.getName());
        } else {
            holder.tvSongName.setText(String.format("%s(%s)", item.getName(), songIdentify));
        }
        holder.tvPlayer.setText(item.getPlayer());
        // Every row shows the same total from the have-some helper, so a change in that count has
        // to reach every visible row, which the have-some-number payload does.
        holder.tvHaveSomeNumber.setText(StringUtils.formatHaveSomeNumber(mHaveSomeListHelper.getTotalNumber()));
        updateMark(holder, item.getMarkBean());
        // These listeners capture position and item at bind time, so a callback receives the
        // values from the last bind of this holder.
        holder.llMusicInfoBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemOperateListener != null) {
                    mOnItemOperateListener.onPlay(position, item);
                }
            }
        });
        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemOperateListener != null) {
                    // Membership is checked at click time, so the one button toggles: a song
                    // already in the have-some list fires the remove callback, and any other song
                    // fires the add callback.
                    if (mHaveSomeListHelper.contains(item)) {
                        mOnItemOperateListener.onRemoveFromSomeList(position, item);
                    } else {
                        mOnItemOperateListener.onAddToHaveSomeList(position, item);
                    }
                }
            }
        });
        holder.ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemOperateListener != null) {
                    if (mSongFavoritesListHelper.contains(item)) {
                        mOnItemOperateListener.onRemoveSongCollect(position, item);
                    } else {
                        mOnItemOperateListener.onSongCollect(position, item);
                    }
                }
            }
        });
        holder.flHaveSomeNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemOperateListener != null) {
                    mOnItemOperateListener.onSkipToHaveSomeListUI(position, item);
                }
            }
        });
        // Runs last so the focus styling reflects the membership and count just bound, including
        // when a holder is rebound while one of its views has focus.
        holder.updateUI();
    }

    /**
     * 根据标记显示或隐藏各标签图标
     */
    private void updateMark(@NonNull SongListDetailHolder holder, MarkBean markBean) {
        // Each label icon is shown only when its key is present in the mark map, whatever the
        // value, and a null map hides them all. The new-status icon uses INVISIBLE rather than
        // GONE, so it keeps its layout space while the feature icons collapse.
        HashMap<String, String> map = markBean.getMap();
        if (map == null) {
            holder.ivHd.setVisibility(View.GONE);
            holder.ivMp3.setVisibility(View.GONE);
            holder.ivKaraoke.setVisibility(View.GONE);
            holder.ivScore.setVisibility(View.GONE);
            holder.ivMarkStatus.setVisibility(View.INVISIBLE);
        } else {
            holder.ivHd.setVisibility(map.containsKey(MarkIconEnum.MARK_HD.getValue()) ? View.VISIBLE : View.GONE);
            holder.ivMp3.setVisibility(map.containsKey(MarkIconEnum.MARK_MP3.getValue()) ? View.VISIBLE : View.GONE);
            holder.ivKaraoke.setVisibility(map.containsKey(MarkIconEnum.MARK_ACCOMPANIMENT.getValue()) ? View.VISIBLE : View.GONE);
            holder.ivScore.setVisibility(map.containsKey(MarkIconEnum.MARK_GRADE.getValue()) ? View.VISIBLE : View.GONE);
            holder.ivMarkStatus.setVisibility(map.containsKey(MarkStatusEnum.MARK_NEW.getValue()) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected void onBindHolder(SongListDetailHolder holder, int position, List<Object> payloads) {
        // The song code is refreshed before the loop because updateIvAdd and updateIvCollect read
        // it. Focus is sampled once, so every part in this batch uses the same focus state.
        super.onBindHolder(holder, position, payloads);
        holder.updateSongCode(getItem(position).getCode());
        boolean hasFocus = holder.hasFocus();
        // Several payloads may arrive in one list and each is handled in turn. Unrecognised
        // objects are skipped, and an empty list changes nothing in this loop.
        for (Object item : payloads) {
            if (PART_UPDATE_HAVE_SOME_STATUS.equals(item)) {
                holder.updateIvAdd(hasFocus);
            } else if (PART_UPDATE_COLLECT_STATUS.equals(item)) {
                holder.updateIvCollect(hasFocus);
            } else if (PART_UPDATE_HAVE_SOME_NUMBER.equals(item)) {
                holder.tvHaveSomeNumber.setText(StringUtils.formatHaveSomeNumber(mHaveSomeListHelper.getTotalNumber()));
            }
        }
    }

    public void setOnItemOperateListener(OnItemOperateListener onItemOperateListener) {
        mOnItemOperateListener = onItemOperateListener;
    }

    /**
     * Callbacks receive the position and item captured at bind time; while no listener is set,
     * clicks do nothing.
     */
    public interface OnItemOperateListener {
        void onPlay(int position, SongBean songBean);

        void onSongCollect(int position, SongBean songBean);

        void onRemoveSongCollect(int position, SongBean songBean);

        void onAddToHaveSomeList(int position, SongBean songBean);

        void onRemoveFromSomeList(int position, SongBean songBean);

        void onSkipToHaveSomeListUI(int position, SongBean songBean);
    }

    static class SongListDetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_position)
        TextView tvPosition;
        @BindView(R.id.tv_song_name)
        TextView tvSongName;
        @BindView(R.id.tv_player)
        TextView tvPlayer;
        @BindView(R.id.ll_music_info_bg)
        LinearLayout llMusicInfoBg;
        @BindView(R.id.iv_add)
        ImageView ivAdd;
        @BindView(R.id.iv_collect)
        ImageView ivCollect;
        @BindView(R.id.tv_have_some_number)
        TextView tvHaveSomeNumber;
        @BindView(R.id.fl_have_some_number)
        FrameLayout flHaveSomeNumber;
        @BindView(R.id.iv_mark_status)
        ImageView ivMarkStatus;
        @BindView(R.id.ll_label)
        LinearLayout llLabel;
        @BindView(R.id.iv_mp3)
        ImageView ivMp3;
        @BindView(R.id.iv_hd)
        ImageView ivHd;
        @BindView(R.id.iv_karaoke)
        ImageView ivKaraoke;
        @BindView(R.id.iv_score)
        ImageView ivScore;

        /**
         * Code of the song last bound to this holder, used for membership lookups when styling the
         * add and collect buttons.
         */
        private String songCode;

        SongListDetailHolder(View itemView) {
            super(itemView);
            // Views must be bound before initListener, which attaches focus listeners to them.
            ButterKnife.bind(this, itemView);
            initListener();
        }

        private void initListener() {
            // One listener is shared by the four focusable views. It ignores its arguments and
            // recomputes focus from all four, so when focus moves inside the row it runs twice and
            // the final run reflects the new state.
            View.OnFocusChangeListener updateOnFocusChangeListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    updateUI();
                }
            };
            llMusicInfoBg.setOnFocusChangeListener(updateOnFocusChangeListener);
            ivAdd.setOnFocusChangeListener(updateOnFocusChangeListener);
            ivCollect.setOnFocusChangeListener(updateOnFocusChangeListener);
            flHaveSomeNumber.setOnFocusChangeListener(updateOnFocusChangeListener);
        }

        void updateUI() {
            boolean hasFocus = hasFocus();
            // When the row is focused, the new-status icon's left margin is px40 instead of px62,
            // the info area gets its selector background and the label strip is hidden.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivMarkStatus.getLayoutParams();
            int translationValue = hasFocus ? ResourcesUtils.getDimension(R.dimen.px40) : ResourcesUtils.getDimension(R.dimen.px62);
            layoutParams.setMargins(translationValue, 0, 0, 0);
            ivMarkStatus.setLayoutParams(layoutParams);
            // Resource 0 removes the background when the row is unfocused.
            llMusicInfoBg.setBackgroundResource(hasFocus ? R.drawable.selector_favorites_item : 0);
            updateVisibility(llLabel, hasFocus ? View.GONE : View.VISIBLE);
            updateIvAdd(hasFocus);
            updateIvCollect(hasFocus);
            updateHaveSomeNumber(hasFocus);
            tvPosition.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311 : android.R.color.white));
            tvSongName.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311 : android.R.color.white));
            tvPlayer.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311 : R.color.white_translucent_40));
            // Only focus on the info area itself, not on the buttons, marks the song name and
            // singer texts as selected.
            tvSongName.setSelected(llMusicInfoBg.hasFocus());
            tvPlayer.setSelected(llMusicInfoBg.hasFocus());
        }

        private boolean hasFocus() {
            // isFocused is true only for the view that holds focus itself, so the row counts as
            // focused when any one of these four views does.
            return llMusicInfoBg.isFocused()
                    || ivAdd.isFocused()
                    || ivCollect.isFocused()
                    || flHaveSomeNumber.isFocused();
        }

        private void updateIvAdd(boolean hasFocus) {
            // An unfocused row gets a transparent background, so the added or not-added state
            // shows only while the row has focus.
            ivAdd.setBackgroundResource(hasFocus ? (HaveSomeListHelper.instance().contains(songCode)
                    ? R.drawable.selector_item_button_added : R.drawable.selector_item_button_add)
                    : android.R.color.transparent);
        }

        private void updateIvCollect(boolean hasFocus) {
            ivCollect.setBackgroundResource(hasFocus ? (SongFavoritesListHelper.instance().contains(songCode)
                    ? R.drawable.selector_item_button_collected : R.drawable.selector_item_button_collect)
                    : android.R.color.transparent);
        }

        private void updateHaveSomeNumber(boolean hasFocus) {
            flHaveSomeNumber.setBackgroundResource(hasFocus ? R.drawable.selector_song_favorites_have_some : android.R.color.transparent);
            updateVisibility(tvHaveSomeNumber, hasFocus ? View.VISIBLE : View.INVISIBLE);
        }

        private void updateSongCode(String songCode) {
            this.songCode = songCode;
        }

        private void updateVisibility(View view, int visibility) {
            // Skips setVisibility when the value already matches, avoiding redundant calls on
            // every focus change.
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }
}

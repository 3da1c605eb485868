/*
 * Shows a numbered list of songs in which each row has a play area, an add-to-queue button, a
 * favourite button and a queue-count button, all of them focusable. A full bind fills in the
 * texts, the font size of the number and the mark icons, and installs click handlers. These
 * handlers ask the HaveSomeListHelper or SongFavoritesListHelper singleton whether the song is
 * already present, then call the add or the remove callback of OnItemOperateListener. A payload
 * bind refreshes only a button icon or the queue count. The holder remembers the row's song code
 * and restyles the whole row whenever any of its four focusable views gains or loses focus.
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

public class UserRadioAdapter extends BaseScaleAdapter<UserRadioAdapter.UserRadioHolder, SongBean> {

    /**
     * Payload keys for partial item updates; the payload bind compares each payload with these
     * using equals and ignores any payload that matches none of them.
     */
    public static final String PART_UPDATE_HAVE_SOME_STATUS = "part_update_have_some_status";
    public static final String PART_UPDATE_COLLECT_STATUS = "part_update_collect_status";
    public static final String PART_UPDATE_HAVE_SOME_NUMBER = "part_update_have_some_number";

    /**
     * Stays null until setOnItemOperateListener is called; every click handler checks it, so
     * clicks do nothing until then.
     */
    private OnItemOperateListener mOnItemOperateListener;
    /**
     * Membership is asked at click time, so the same button calls the add callback or the remove
     * callback depending on the list's current contents.
     */
    private SongFavoritesListHelper mSongFavoritesListHelper = SongFavoritesListHelper.instance();
    private HaveSomeListHelper mHaveSomeListHelper = HaveSomeListHelper.instance();

    public UserRadioAdapter(Context context) {
        super(context);
    }

    @Override
    protected UserRadioHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The row is inflated without being attached, because the RecyclerView attaches it itself.
        return new UserRadioHolder(mInflater.inflate(R.layout.recycler_item_user_radio, parent, false));
    }

    @Override protected void onBindHolder(@NonNull UserRadioHolder holder, final int position) {
        // Holders are recycled, so rows that are not last reset the down target to -1
        // (View.NO_ID). Without that reset, a holder once bound as the last row would keep
        // trapping downward focus.
        if (position == getItemCount() - 1) {// 最后一个item向下时焦点停留在自身
            holder.llMusicInfoBg.setNextFocusDownId(holder.llMusicInfoBg.getId());
            holder.ivAdd.setNextFocusDownId(holder.ivAdd.getId());
            holder.ivCollect.setNextFocusDownId(holder.ivCollect.getId());
            holder.flHaveSomeNumber.setNextFocusDownId(holder.flHaveSomeNumber.getId());
        } else {
            holder.llMusicInfoBg.setNextFocusDownId(-1);
            holder.ivAdd.setNextFocusDownId(-1);
            holder.ivCollect.setNextFocusDownId(-1);
            holder.flHaveSomeNumber.setNextFocusDownId(-1);
        }
        final SongBean item = getItem(position);
        // The song code is stored before updateUI runs at the end of this method, so the add and
        // favourite icons reflect this song and not the holder's previous one.
        holder.updateSongCode(item.getCode());

        // The shown number is one-based, while the size thresholds below test the zero-based
        // position.
        holder.tvPosition.setText(String.valueOf(position + 1));
        float fontSize;
        // The font shrinks once the shown number reaches three or four digits. For example,
        // position 98 shows "99" at px22, position 99 shows "100" at px18, and position 999 shows
        // "1000" at px16.
        if (position < 99) {
            fontSize = ResourcesUtils.getDimension(R.dimen.px22);// 99以内
        } else if (position < 999) {
            fontSize = ResourcesUtils.getDimension(R.dimen.px18);// 999以内
        } else {
            fontSize = ResourcesUtils.getDimension(R.dimen.px16);// 1000以上
        }
        // The size is applied in raw pixels, so the value obtained from the dimension is not
        // scaled again.
        holder.tvPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

        String songIdentify = item.getSongIdentify();
        // A null or empty identify shows the name alone; otherwise a name "A" with identify "Live"
        // shows as "A(Live)".
        if (TextUtils.isEmpty(songIdentify)) {
            holder.tvSongName.setText(item.getName());
        } else {
            holder.tvSongName.setText(String.format("%s(%s)", item.getName(), songIdentify));
        }
        holder.tvPlayer.setText(item.getPlayer());
        // The count is the total of the whole queue, so every row shows the same number.
        holder.tvHaveSomeNumber.setText(StringUtils.formatHaveSomeNumber(mHaveSomeListHelper.getTotalNumber()));
        MarkBean markBean = item.getMarkBean();
        updateMark(holder, markBean);

        // The listeners are created anew on every full bind, so they capture this binding's
        // position and item.
        holder.llMusicInfoBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemOperateListener != null)
                    mOnItemOperateListener.onPlay(position, item);
            }
        });
        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemOperateListener != null) {
                    // When the song is already queued, the remove callback is called; otherwise
                    // the add callback is called. The adapter itself does not change either list.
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
                if (mOnItemOperateListener != null) mOnItemOperateListener.onSkipToHaveSomeListUI(position, item);
            }
        });
        // Applies the focus-dependent styling last, after the texts, the marks and the song code
        // have been set.
        holder.updateUI();
    }

    private void updateMark(@NonNull UserRadioHolder holder, MarkBean markBean) {
        // Without mark data the four label icons take no space, but the new-status mark is only
        // INVISIBLE, so the space it occupies in the layout is kept.
        if (markBean == null || markBean.getMap() == null) {
            holder.ivHd.setVisibility(View.GONE);
            holder.ivMp3.setVisibility(View.GONE);
            holder.ivKaraoke.setVisibility(View.GONE);
            holder.ivScore.setVisibility(View.GONE);
            holder.ivMarkStatus.setVisibility(View.INVISIBLE);
            return;
        }
        HashMap<String, String> map = markBean.getMap();
        // Each icon depends only on whether its key is present in the map; the values stored under
        // the keys are not read.
        holder.ivHd.setVisibility(map.containsKey(MarkIconEnum.MARK_HD.getValue()) ? View.VISIBLE : View.GONE);
        holder.ivMp3.setVisibility(map.containsKey(MarkIconEnum.MARK_MP3.getValue()) ? View.VISIBLE : View.GONE);
        holder.ivKaraoke.setVisibility(map.containsKey(MarkIconEnum.MARK_ACCOMPANIMENT.getValue()) ? View.VISIBLE : View.GONE);
        holder.ivScore.setVisibility(map.containsKey(MarkIconEnum.MARK_GRADE.getValue()) ? View.VISIBLE : View.GONE);
        holder.ivMarkStatus.setVisibility(map.containsKey(MarkStatusEnum.MARK_NEW.getValue()) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The song code is refreshed before applying payloads, because the membership checks in
     * updateIvAdd and updateIvCollect look it up. Focus is read once and then shared by all
     * payloads in the list.
     */
    @Override protected void onBindHolder(UserRadioHolder holder, int position, List<Object> payloads) {
        super.onBindHolder(holder, position, payloads);
        SongBean item = getItem(position);
        holder.updateSongCode(item.getCode());
        boolean hasFocus = holder.hasFocus();
        for (Object payload : payloads) {
            if (PART_UPDATE_HAVE_SOME_STATUS.equals(payload)) {
                // The add icon shows membership only while the row has focus; when the row is
                // unfocused it stays transparent.
                holder.updateIvAdd(hasFocus);
            } else if (PART_UPDATE_COLLECT_STATUS.equals(payload)) {
                holder.updateIvCollect(hasFocus);
            } else if (PART_UPDATE_HAVE_SOME_NUMBER.equals(payload)) {
                holder.tvHaveSomeNumber.setText(StringUtils.formatHaveSomeNumber(mHaveSomeListHelper.getTotalNumber()));
            }
        }
    }

    /**
     * The id equals the position, so an id belongs to a row slot and not to a song.
     */
    @Override public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the row's views together with the current song code, and restyles the row when focus
     * moves.
     */
    static class UserRadioHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_position) TextView tvPosition;
        @BindView(R.id.tv_song_name) TextView tvSongName;
        @BindView(R.id.tv_player) TextView tvPlayer;
        @BindView(R.id.ll_music_info_bg) LinearLayout llMusicInfoBg;
        @BindView(R.id.iv_add) ImageView ivAdd;
        @BindView(R.id.iv_collect) ImageView ivCollect;
        @BindView(R.id.tv_have_some_number) TextView tvHaveSomeNumber;
        @BindView(R.id.fl_have_some_number) FrameLayout flHaveSomeNumber;
        @BindView(R.id.iv_mark_status) ImageView ivMarkStatus;
        @BindView(R.id.ll_label) LinearLayout llLabel;
        @BindView(R.id.iv_mp3) ImageView ivMp3;
        @BindView(R.id.iv_hd) ImageView ivHd;
        @BindView(R.id.iv_karaoke) ImageView ivKaraoke;
        @BindView(R.id.iv_score) ImageView ivScore;
        /**
         * Read by updateIvAdd and updateIvCollect to ask the helpers about membership, so it must
         * be set before either of them runs.
         */
        private String songCode;// 绑定当前歌曲的code

        UserRadioHolder(View itemView) {
            super(itemView);
            // Binding has to come before initListener, which attaches listeners to the bound
            // fields.
            ButterKnife.bind(this, itemView);
            initListener();
        }

        private void initListener() {
            // A single listener is shared by all four views, so moving focus from one to another
            // inside the row restyles the whole row each time.
            View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
                @Override public void onFocusChange(View v, boolean hasFocus) {
                    updateUI();
                }
            };
            llMusicInfoBg.setOnFocusChangeListener(focusChangeListener);
            ivAdd.setOnFocusChangeListener(focusChangeListener);
            ivCollect.setOnFocusChangeListener(focusChangeListener);
            flHaveSomeNumber.setOnFocusChangeListener(focusChangeListener);
        }

        void updateUI() {
            boolean hasFocus = hasFocus();
            // This cast requires ivMarkStatus to sit directly in a ConstraintLayout. The mark
            // moves to the smaller px40 margin while focused and back to px62 otherwise, and the
            // params are set again so the new margin takes effect.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivMarkStatus.getLayoutParams();
            layoutParams.setMargins(ResourcesUtils.getDimension(hasFocus ? R.dimen.px40 : R.dimen.px62), 0, 0, 0);
            ivMarkStatus.setLayoutParams(layoutParams);
            // A resource id of 0 removes the background when the row is unfocused.
            llMusicInfoBg.setBackgroundResource(hasFocus ? R.drawable.selector_favorites_item : 0);// 背景切换
            // The label icons (hd, mp3, karaoke, score) are hidden while the row is focused and
            // shown again when it is not.
            updateVisibility(llLabel, hasFocus ? View.GONE : View.VISIBLE);// 集合（hd,mp3,伴唱,得分）
            updateIvAdd(hasFocus);
            updateIvCollect(hasFocus);
            updateHaveSomeNumber(hasFocus);
            tvPosition.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311 : android.R.color.white));
            tvSongName.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311 : android.R.color.white));
            tvPlayer.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311 : R.color.white_translucent_40));
            // Unlike the colours above, the selected state follows only the play area's own focus,
            // not focus on the buttons.
            tvSongName.setSelected(llMusicInfoBg.hasFocus());
            tvPlayer.setSelected(llMusicInfoBg.hasFocus());
        }

        /**
         * 当前 item 是否获取到了焦点
         *
         * @return true 时表示 itemView 上任意子控件获取到了焦点
         */
        private boolean hasFocus() {
            // Only these four views count; focus held by any other child of the row does not.
            return llMusicInfoBg.isFocused() || ivAdd.isFocused() || ivCollect.isFocused() || flHaveSomeNumber.isFocused();
        }

        private void updateIvAdd(boolean hasFocus) {
            // Focused and queued shows the "added" selector, focused and not queued shows the
            // "add" selector, and unfocused shows transparent whatever the membership.
            ivAdd.setBackgroundResource(hasFocus ? (HaveSomeListHelper.instance().contains(songCode) ? R.drawable.selector_item_button_added : R.drawable.selector_item_button_add) : android.R.color.transparent);
        }

        private void updateIvCollect(boolean hasFocus) {
            ivCollect.setBackgroundResource(hasFocus ? (SongFavoritesListHelper.instance().contains(songCode) ? R.drawable.selector_item_button_collected : R.drawable.selector_item_button_collect) : android.R.color.transparent);
        }

        private void updateHaveSomeNumber(boolean hasFocus) {
            // The count text is visible only while the row has focus; it is INVISIBLE otherwise,
            // so its space is kept.
            flHaveSomeNumber.setBackgroundResource(hasFocus ? R.drawable.selector_song_favorites_have_some : android.R.color.transparent);
            updateVisibility(tvHaveSomeNumber, hasFocus ? View.VISIBLE : View.INVISIBLE);
        }

        private void updateSongCode(String songCode) {
            this.songCode = songCode;
        }

        private void updateVisibility(View view, int visibility) {
            // setVisibility is skipped when the view already has the requested visibility.
            if (view.getVisibility() != visibility)
                view.setVisibility(visibility);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off every click callback.
     */
    public void setOnItemOperateListener(OnItemOperateListener onItemOperateListener) {
        this.mOnItemOperateListener = onItemOperateListener;
    }

    /**
     * Each callback receives the position captured at the last full bind together with that bind's
     * song.
     */
    public interface OnItemOperateListener {
        void onPlay(int position, SongBean songBean);

        void onAddToHaveSomeList(int position, SongBean songBean);

        void onRemoveFromSomeList(int position, SongBean songBean);

        void onSongCollect(int position, SongBean songBean);

        void onRemoveSongCollect(int position, SongBean songBean);

        void onSkipToHaveSomeListUI(int position, SongBean songBean);
    }
}

/*
 * Fills a RecyclerView list of songs and restyles each row as focus moves across it. onBindHolder
 * writes the number, title, singer, shared have-some count and mark icons. It also hooks click
 * listeners that forward play, add/remove, collect/uncollect and open-list actions to one
 * OnItemOperateListener. The payload overload redraws only the add button, the collect button or
 * the count, depending on the PART_UPDATE keys. Each RadioDetailHolder keeps its current song
 * code, checks it against the singleton HaveSomeListHelper and SongFavoritesListHelper to style
 * its buttons, and calls updateUI when any of its four focusable views gains or loses focus.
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

public class RadioDetailAdapter extends BaseScaleAdapter<RadioDetailAdapter.RadioDetailHolder, SongBean> {
    /**
     * Payload keys for partial updates. Each is matched with equals in the payload overload of
     * onBindHolder; any other payload is ignored there.
     */
    public static final String PART_UPDATE_HAVE_SOME_STATUS = "part_update_have_some_status";
    public static final String PART_UPDATE_COLLECT_STATUS = "part_update_collect_status";
    public static final String PART_UPDATE_HAVE_SOME_NUMBER = "part_update_have_some_number";

    /**
     * Singletons read by both the click handlers and the holder styling, so a row reflects their
     * state at bind or focus time.
     */
    private SongFavoritesListHelper mSongFavoritesListHelper = SongFavoritesListHelper.instance();
    private HaveSomeListHelper mHaveSomeListHelper = HaveSomeListHelper.instance();

    /**
     * Receives every row action. It may stay null, and then clicks do nothing.
     */
    private OnItemOperateListener mOnItemOperateListener;

    public RadioDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected RadioDetailHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new RadioDetailHolder(mInflater.inflate(R.layout.recycler_item_radio_detail, parent, false));
    }

    @Override
    protected void onBindHolder(@NonNull RadioDetailHolder holder, int position) {
        //Config focus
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

        SongBean item = getItem(position);
        // Stored before any styling, because updateIvAdd and updateIvCollect look up this code.
        holder.updateSongCode(item.getCode());
        holder.tvPosition.setText(String.valueOf(position + 1));
        //根据序号的数字长度更改字体的大小
        holder.tvPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getDimension(position < 99 ? R.dimen.px22 : position < 999 ? R.dimen.px18 : R.dimen.px16));
        String songIdentify = item.getSongIdentify();
        // With an identify string the title reads name(identify); for example, name "Song" and
        // identify "Live" give "Song(Live)". A null or empty identify shows the name alone.
        if (TextUtils.isEmpty(songIdentify)) {
            holder.tvSongName.setText(item.getName());
        } else {
            holder.tvSongName.setText(String.format("%s(%s)", item.getName(), songIdentify));
        }
        holder.tvPlayer.setText(item.getPlayer());

        // Every row shows the same total from the have-some helper, not a per-song value.
        holder.tvHaveSomeNumber.setText(StringUtils.formatHaveSomeNumber(mHaveSomeListHelper.getTotalNumber()));

        updateMark(holder, item.getMarkBean());

        // Listeners are replaced on each bind, so each one captures the position and item of the
        // latest bind.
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
                    // Acts as a toggle: a song already in the have-some list is reported for
                    // removal, otherwise for adding. The listener makes the change; this adapter
                    // does not.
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
                    // Same toggle, checked against the favorites helper.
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

        // Applies the focus styling right after binding, so colors, buttons and the label match
        // the current focus without waiting for the next focus change.
        holder.updateUI();
    }

    /**
     * Each of the four format icons is shown only when its enum value is a key of the mark map,
     * and is GONE otherwise. The new-status icon uses INVISIBLE instead, so it keeps its space. A
     * null bean or null map hides all five.
     */
    private void updateMark(@NonNull RadioDetailHolder holder, MarkBean markBean) {
        if (markBean != null && markBean.getMap() != null) {
            HashMap<String, String> mark = markBean.getMap();
            holder.ivHd.setVisibility(mark.containsKey(MarkIconEnum.MARK_HD.getValue()) ? View.VISIBLE : View.GONE);
            holder.ivMp3.setVisibility(mark.containsKey(MarkIconEnum.MARK_MP3.getValue()) ? View.VISIBLE : View.GONE);
            holder.ivKaraoke.setVisibility(mark.containsKey(MarkIconEnum.MARK_ACCOMPANIMENT.getValue()) ? View.VISIBLE : View.GONE);
            holder.ivScore.setVisibility(mark.containsKey(MarkIconEnum.MARK_GRADE.getValue()) ? View.VISIBLE : View.GONE);
            holder.ivMarkStatus.setVisibility(mark.containsKey(MarkStatusEnum.MARK_NEW.getValue()) ? View.VISIBLE : View.INVISIBLE);
        } else {
            holder.ivHd.setVisibility(View.GONE);
            holder.ivMp3.setVisibility(View.GONE);
            holder.ivKaraoke.setVisibility(View.GONE);
            holder.ivScore.setVisibility(View.GONE);
            holder.ivMarkStatus.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onBindHolder(RadioDetailHolder holder, int position, List<Object> payloads) {
        // After the base call, only the parts named in payloads are redrawn, all using the focus
        // state read once before the loop.
        super.onBindHolder(holder, position, payloads);

        // Refreshed first because the button updates below test membership by this code.
        holder.updateSongCode(getItem(position).getCode());

        final boolean hasFocus = holder.hasFocus();
        for (Object payload : payloads) {
            if (PART_UPDATE_HAVE_SOME_STATUS.equals(payload)) {
                holder.updateIvAdd(hasFocus);
            } else if (PART_UPDATE_COLLECT_STATUS.equals(payload)) {
                holder.updateIvCollect(hasFocus);
            } else if (PART_UPDATE_HAVE_SOME_NUMBER.equals(payload)) {
                holder.tvHaveSomeNumber.setText(StringUtils.formatHaveSomeNumber(mHaveSomeListHelper.getTotalNumber()));
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The ID is the position itself, so an item's ID changes when items move.
        return position;
    }

    public void setOnItemOperateListener(OnItemOperateListener onOperateListener) {
        mOnItemOperateListener = onOperateListener;
    }

    /**
     * Actions a row can trigger. Each method receives the row position and the song captured at
     * bind time.
     */
    public interface OnItemOperateListener {
        void onPlay(int position, SongBean SongBean);

        void onSkipToHaveSomeListUI(int position, SongBean SongBean);

        void onAddToHaveSomeList(int position, SongBean SongBean);

        void onRemoveFromSomeList(int position, SongBean SongBean);

        void onSongCollect(int position, SongBean SongBean);

        void onRemoveSongCollect(int position, SongBean SongBean);
    }

    /**
     * Row views and their focus-driven styling. Its four focusable views together count as the
     * row's focus.
     */
    static class RadioDetailHolder extends RecyclerView.ViewHolder {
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
         * Code of the bound song. Both bind paths set it, and it is read when choosing the added
         * or collected button images.
         */
        private String songCode;

        RadioDetailHolder(View itemView) {
            super(itemView);
            // Views are bound before initListener runs, because initListener needs them to be
            // non-null.
            ButterKnife.bind(this, itemView);
            initListener();
        }

        private void initListener() {
            // One listener is shared by all four focusable views, so moving focus between them, or
            // out of the row, restyles the row.
            View.OnFocusChangeListener l = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    updateUI();
                }
            };
            llMusicInfoBg.setOnFocusChangeListener(l);
            ivAdd.setOnFocusChangeListener(l);
            ivCollect.setOnFocusChangeListener(l);
            flHaveSomeNumber.setOnFocusChangeListener(l);
        }

        void updateUI() {
            // Computed once so every part of the restyle uses the same focus state.
            boolean hasFocus = hasFocus();

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivMarkStatus.getLayoutParams();
            // With focus the new-status icon sits px40 from the left; without focus it sits px62.
            layoutParams.setMargins(ResourcesUtils.getDimension(hasFocus ? R.dimen.px40 : R.dimen.px62), 0, 0, 0);
            ivMarkStatus.setLayoutParams(layoutParams);

            // Resource 0 removes the background when the row is unfocused.
            llMusicInfoBg.setBackgroundResource(hasFocus ? R.drawable.selector_favorites_item : 0);

            // The label row with the format icons is hidden while the row is focused and shown
            // otherwise.
            updateVisibility(llLabel, hasFocus ? View.GONE : View.VISIBLE);
            updateIvAdd(hasFocus);
            updateIvCollect(hasFocus);
            updateHaveSomeNumber(hasFocus);

            // Focused rows use dark text. Unfocused rows show a white number and title and a
            // translucent singer.
            tvPosition.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311 : android.R.color.white));
            tvSongName.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311 : android.R.color.white));
            tvPlayer.setTextColor(ResourcesUtils.getColor(!hasFocus ? R.color.white_translucent_40 : R.color.color_FF262311));

            // Unlike the other styling, the selected state follows only the info area, not the
            // buttons.
            tvSongName.setSelected(llMusicInfoBg.hasFocus());
            tvPlayer.setSelected(llMusicInfoBg.hasFocus());
        }

        private boolean hasFocus() {
            // True when one of the four views itself holds focus; focus on a child inside them
            // does not count.
            return llMusicInfoBg.isFocused() || ivAdd.isFocused() || ivCollect.isFocused() || flHaveSomeNumber.isFocused();
        }

        private void updateIvAdd(boolean hasFocus) {
            // Unfocused: transparent. Focused: the added image when songCode is in the have-some
            // list, otherwise the add image.
            ivAdd.setBackgroundResource(hasFocus ? HaveSomeListHelper.instance().contains(songCode) ? R.drawable.selector_item_button_added : R.drawable.selector_item_button_add : android.R.color.transparent);
        }

        private void updateIvCollect(boolean hasFocus) {
            // Same choice for the collect button, checked against the favorites list.
            ivCollect.setBackgroundResource(hasFocus ? SongFavoritesListHelper.instance().contains(songCode) ? R.drawable.selector_item_button_collected : R.drawable.selector_item_button_collect : android.R.color.transparent);
        }

        private void updateHaveSomeNumber(boolean hasFocus) {
            flHaveSomeNumber.setBackgroundResource(hasFocus ? R.drawable.selector_song_favorites_have_some : android.R.color.transparent);
            // When the row is unfocused the count becomes invisible rather than gone, so the frame
            // keeps its size.
            updateVisibility(tvHaveSomeNumber, hasFocus ? View.VISIBLE : View.INVISIBLE);
        }

        private void updateSongCode(String songCode) {
            this.songCode = songCode;
        }

        private void updateVisibility(View view, final int visibility) {
            // setVisibility is skipped when the view already has the requested value.
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }
}

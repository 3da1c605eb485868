/*
 * Shows a numbered song list with add, favorite and have-some-count buttons for focus-driven
 * navigation. onBindHolder fills a row from a SongBean, shows mark icons from its MarkBean, and
 * attaches click listeners that report actions to an OnItemOperateListener. The payload overload
 * repaints only the add button, the favorite button or the count, according to the string
 * constants. DailyRecommendHolder redraws the whole row whenever any of its four focusable views
 * gains or loses focus. Button states are read from the shared HaveSomeListHelper and
 * SongFavoritesListHelper singletons, using the song code stored in the holder.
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

public class DailyRecommendAdapter extends BaseScaleAdapter<DailyRecommendAdapter.DailyRecommendHolder, SongBean> {
    /**
     * Payload strings for partial item updates; the payload overload of onBindHolder compares each
     * payload against these and ignores any other value.
     */
    public static final String PART_UPDATE_COLLECT_STATUS = "part_update_collect_status";
    public static final String PART_UPDATE_HAVE_SOME_STATUS = "part_update_have_some_status";
    public static final String PART_UPDATE_HAVE_SOME_NUMBER = "part_update_have_some_number";

    /**
     * Shared singletons; every row checks membership against the same favorites and have-some
     * lists.
     */
    private SongFavoritesListHelper mSongFavoritesListHelper = SongFavoritesListHelper.instance();
    private HaveSomeListHelper mHaveSomeListHelper = HaveSomeListHelper.instance();
    private OnItemOperateListener mOnItemOperateListener;

    public DailyRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    protected DailyRecommendHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.recycler_item_daily_recommend, parent, false);
        DailyRecommendHolder dailyRecommendHolder = new DailyRecommendHolder(itemView);
        return dailyRecommendHolder;
    }

    @Override
    protected void onBindHolder(@NonNull final DailyRecommendHolder holder, final int position) {
        //在最后一个item上，向下按键的焦点停留在当前控件上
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
        holder.updateSongCode(item.getCode());
        holder.tvPosition.setText(String.valueOf(position + 1));
        // Text size shrinks as the displayed number grows: position 0 shows "1" at px22, position
        // 99 shows "100" at px18, and position 999 shows "1000" at px16.
        int dimenRes = position < 99 ? R.dimen.px22 : (position < 999 ? R.dimen.px18 : R.dimen.px16);
        holder.tvPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getDimension(dimenRes));
        String songIdentify = item.getSongIdentify();
        if (TextUtils.isEmpty(songIdentify)) {
            holder.tvSongName.setText(item.getName());
        } else {
            // A non-empty identifier is appended in parentheses, giving name(identify).
            holder.tvSongName.setText(String.format("%s(%s)", item.getName(), songIdentify));
        }
        holder.tvPlayer.setText(item.getPlayer());
        // Every row shows the same value, the total count of the have-some list.
        holder.tvHaveSomeNumber.setText(StringUtils.formatHaveSomeNumber(mHaveSomeListHelper.getTotalNumber()));

        updateMark(holder, item.getMarkBean());

        // Each listener captures the position and item from this bind; a row that moves without a
        // full rebind reports its old position.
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
                    // Membership is checked at click time, so the same button either removes or
                    // adds depending on the current list state.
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

        // Called last so that focus styling matches the current focus, which a recycled view may
        // have kept from its previous item.
        holder.updateUI();
    }

    /**
     * Each icon shows only when its enum value is a key in the mark map, and a missing bean or map
     * hides them all. The new-status icon becomes INVISIBLE, not GONE, so it keeps its space in
     * the layout.
     */
    private void updateMark(@NonNull DailyRecommendHolder holder, MarkBean markBean) {
        if (markBean == null || markBean.getMap() == null) {
            holder.ivHd.setVisibility(View.GONE);
            holder.ivMp3.setVisibility(View.GONE);
            holder.ivKaraoke.setVisibility(View.GONE);
            holder.ivScore.setVisibility(View.GONE);
            holder.ivMarkStatus.setVisibility(View.INVISIBLE);
        } else {
            HashMap<String, String> map = markBean.getMap();
            holder.ivHd.setVisibility(map.containsKey(MarkIconEnum.MARK_HD.getValue()) ? View.VISIBLE : View.GONE);
            holder.ivMp3.setVisibility(map.containsKey(MarkIconEnum.MARK_MP3.getValue()) ? View.VISIBLE : View.GONE);
            holder.ivKaraoke.setVisibility(map.containsKey(MarkIconEnum.MARK_ACCOMPANIMENT.getValue()) ? View.VISIBLE : View.GONE);
            holder.ivScore.setVisibility(map.containsKey(MarkIconEnum.MARK_GRADE.getValue()) ? View.VISIBLE : View.GONE);
            holder.ivMarkStatus.setVisibility(map.containsKey(MarkStatusEnum.MARK_NEW.getValue()) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected void onBindHolder(DailyRecommendHolder holder, int position, List<Object> payloads) {
        super.onBindHolder(holder, position, payloads);
        holder.updateSongCode(getItem(position).getCode());
        boolean hasFocus = holder.hasFocus();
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
        return position;
    }

    /**
     * Holds the row views and the bound song's code; the code is its only state and is used to
     * decide the button drawables.
     */
    static class DailyRecommendHolder extends RecyclerView.ViewHolder {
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
         * Set on every bind, both full and partial, before any drawable is chosen from it.
         */
        private String songCode;

        DailyRecommendHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The listeners need the bound fields, so binding has to run first.
            initListener();
        }

        private void initListener() {
            // One listener is shared by all four focusable views; focus moving between them inside
            // the row also triggers a full redraw.
            View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    updateUI();
                }
            };
            llMusicInfoBg.setOnFocusChangeListener(onFocusChangeListener);
            ivAdd.setOnFocusChangeListener(onFocusChangeListener);
            ivCollect.setOnFocusChangeListener(onFocusChangeListener);
            flHaveSomeNumber.setOnFocusChangeListener(onFocusChangeListener);
        }

        /**
         * A focused row gets a smaller mark margin (px40 instead of px62), a highlighted
         * background, hidden labels, visible buttons, the have-some count and dark text. An
         * unfocused row shows labels, white text and transparent buttons.
         */
        void updateUI() {
            boolean hasFocus = hasFocus();

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivMarkStatus.getLayoutParams();
            layoutParams.setMargins(ResourcesUtils.getDimension(hasFocus ? R.dimen.px40 : R.dimen.px62), 0, 0, 0);
            ivMarkStatus.setLayoutParams(layoutParams);

            llMusicInfoBg.setBackgroundResource(hasFocus ? R.drawable.selector_favorites_item : 0);
            updateVisibility(llLabel, hasFocus ? View.GONE : View.VISIBLE);

            updateIvAdd(hasFocus);

            updateIvCollect(hasFocus);

            updateHaveSomeNumber(hasFocus);

            tvPosition.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311 : android.R.color.white));
            tvSongName.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311 : android.R.color.white));
            tvPlayer.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311 : R.color.white_translucent_40));

            // Only focus on the info area itself marks the texts as selected; focus on one of the
            // buttons leaves them unselected.
            tvSongName.setSelected(llMusicInfoBg.hasFocus());
            tvPlayer.setSelected(llMusicInfoBg.hasFocus());
        }

        /**
         * The row counts as focused when any one of its four focusable views has focus.
         */
        private boolean hasFocus() {
            return llMusicInfoBg.isFocused() || ivAdd.isFocused() || ivCollect.isFocused() || flHaveSomeNumber.isFocused();
        }

        private void updateIvAdd(boolean hasFocus) {
            // Unfocused rows show no add button background at all; only focused rows show the
            // added or add state.
            int drawableRes = android.R.color.transparent;
            if (hasFocus) {
                drawableRes = HaveSomeListHelper.instance().contains(songCode) ? R.drawable.selector_item_button_added : R.drawable.selector_item_button_add;
            }
            ivAdd.setBackgroundResource(drawableRes);
        }

        private void updateIvCollect(boolean hasFocus) {
            // Same rule as updateIvAdd, applied to the favorites list.
            int drawableRes = android.R.color.transparent;
            if (hasFocus) {
                drawableRes = SongFavoritesListHelper.instance().contains(songCode) ? R.drawable.selector_item_button_collected : R.drawable.selector_item_button_collect;
            }
            ivCollect.setBackgroundResource(drawableRes);
        }

        private void updateHaveSomeNumber(boolean hasFocus) {
            flHaveSomeNumber.setBackgroundResource(hasFocus ? R.drawable.selector_song_favorites_have_some : android.R.color.transparent);
            updateVisibility(tvHaveSomeNumber, hasFocus ? View.VISIBLE : View.INVISIBLE);
        }

        private void updateSongCode(String songCode) {
            this.songCode = songCode;
        }

        private void updateVisibility(View view, int visibility) {
            // setVisibility is called only when the value actually changes.
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * Until a listener is set, or after it is set to null, all row clicks do nothing.
     */
    public void setOnItemOperateListener(OnItemOperateListener listener) {
        mOnItemOperateListener = listener;
    }

    /**
     * The adapter changes no list by itself. It only reports the requested action, and button
     * drawables change only when the row is rebound or its focus changes.
     */
    public interface OnItemOperateListener {
        void onPlay(int position, SongBean item);

        void onAddToHaveSomeList(int position, SongBean item);

        void onRemoveFromSomeList(int position, SongBean item);

        void onSongCollect(int position, SongBean item);

        void onRemoveSongCollect(int position, SongBean item);

        void onSkipToHaveSomeListUI(int position, SongBean item);
    }
}

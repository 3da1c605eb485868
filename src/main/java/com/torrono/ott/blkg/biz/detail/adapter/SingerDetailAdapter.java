/*
 * Shows a singer's songs as focusable TV rows, each with a number, name, singer, mark icons and
 * buttons to add the song to the HaveSome list, collect it, or jump to that list. A full bind
 * fills the text, icons and click handlers, and reports clicks to an OnItemOperateListener. It
 * picks add or remove by asking the shared HaveSomeListHelper or SongFavoritesListHelper whether
 * the song is already in. A focus change on any of four views reruns the holder's updateUI. A
 * payload bind refreshes only one button or the count.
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
 * 歌手详情适配器
 */
public class SingerDetailAdapter extends BaseScaleAdapter<SingerDetailAdapter.SingerDetailHolder, SongBean> {

    /**
     * Shared singleton helpers, read for membership when a button is clicked and for the count
     * shown in each row.
     */
    private SongFavoritesListHelper mSongFavoritesListHelper;
    private HaveSomeListHelper mHaveSomeListHelper;
    /**
     * Payload keys compared with equals in the partial bind; any other payload object is ignored
     * there.
     */
    public static final String PART_UPDATE_HAVE_SOME_STATUS = "part_update_have_some_status";
    public static final String PART_UPDATE_COLLECT_STATUS = "part_update_collect_status";
    public static final String PART_UPDATE_HAVE_SOME_NUMBER = "part_update_have_some_number";
    /**
     * Null until setOnItemOperateListener is called; clicks made while it is null do nothing.
     */
    private OnItemOperateListener mOnItemOperateListener;

    public SingerDetailAdapter(Context context) {
        super(context);
        mSongFavoritesListHelper = SongFavoritesListHelper.instance();
        mHaveSomeListHelper = HaveSomeListHelper.instance();
    }

    /**
     * Receives row actions with the clicked row's position and song; the adapter picks the add or
     * remove variant from the song's current membership, so the listener only performs the change.
     */
    public interface OnItemOperateListener {
        void onSkipToHaveSomeListUI(int position, SongBean item);

        void onAddToHaveSomeList(int position, SongBean item);

        void onSongCollect(int position, SongBean item);

        void onRemoveSongCollect(int position, SongBean item);

        void onPlay(int position, SongBean item);

        void onRemoveFromSomeList(int position, SongBean item);
    }

    @Override
    protected SingerDetailHolder onCreateHolder(ViewGroup parent, int viewType) {
        SingerDetailHolder holder = new SingerDetailHolder(mInflater.inflate(R.layout.recycler_item_singer_detail, parent, false));
        return holder;
    }

    @Override
    protected void onBindHolder(@NonNull final SingerDetailHolder holder, final int position) {
        // The last row points D-pad down focus at the same view, which keeps focus inside the
        // list; other rows are reset to NO_ID because a recycled holder may still carry the last
        // row's setting.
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
        // The code must be stored before updateUI runs at the end, since the add and collect
        // backgrounds look membership up by this code.
        holder.updateSongCode(item.getCode());
        holder.tvPosition.setText(String.valueOf(position + 1));
        int dimensionId;
        // The number shrinks as it gains digits: position 98 shows 99 at px22, position 99 shows
        // 100 at px18, and position 999 shows 1000 at px16.
        if (position < 99) {
            dimensionId = R.dimen.px22;
        } else if (position < 999) {
            dimensionId = R.dimen.px18;
        } else {
            dimensionId = R.dimen.px16;
        }
        holder.tvPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getDimension(dimensionId));
        String songIdentify = item.getSongIdentify();
        // With an identify string the title reads name(identify), so a name Hello with identify
        // Live shows Hello(Live); otherwise only the name is shown.
        if (TextUtils.isEmpty(songIdentify)) {
            holder.tvSongName.setText(item.getName());
        } else {
            holder.tvSongName.setText(String.format("%s(%s)", item.getName(), songIdentify));
        }
        holder.tvPlayer.setText(item.getPlayer());
        // Every row shows the same total count from the helper, which is why the number has its
        // own payload refresh.
        holder.tvHaveSomeNumber.setText(StringUtils.formatHaveSomeNumber(mHaveSomeListHelper.getTotalNumber()));
        updateMark(holder, item.getMarkBean());
        holder.llMusicInfoBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemOperateListener != null) {
                    mOnItemOperateListener.onPlay(position, item);
                }
            }
        });
        // 添加到想唱列表
        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemOperateListener != null) {
                    // Membership is read at click time, so each click toggles the song: it is
                    // removed if already in the list and added otherwise.
                    if (mHaveSomeListHelper.contains(item)) {
                        mOnItemOperateListener.onRemoveFromSomeList(position, item);
                    } else {
                        mOnItemOperateListener.onAddToHaveSomeList(position, item);
                    }
                }
            }
        });
        // 收藏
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
        // 点击数字进行跳转
        holder.flHaveSomeNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemOperateListener != null) {
                    mOnItemOperateListener.onSkipToHaveSomeListUI(position, item);
                }
            }
        });
        // Brings the focus-dependent look in line with the row's current focus, which a recycled
        // holder may not match.
        holder.updateUI();
    }

    /**
     * Each icon is shown only if its key is present in the mark map, and a null map hides them
     * all. The new-song status uses INVISIBLE rather than GONE, so it keeps its space. Expects a
     * non-null MarkBean.
     */
    private void updateMark(@NonNull SingerDetailHolder holder, MarkBean markBean) {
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
    protected void onBindHolder(SingerDetailHolder holder, int position, List<Object> payloads) {
        super.onBindHolder(holder, position, payloads);
        SongBean item = getItem(position);
        // Updated before the payload handlers because updateIvAdd and updateIvCollect look up
        // membership by this code.
        holder.updateSongCode(item.getCode());
        boolean hasFocus = holder.hasFocus();
        // Several payloads can arrive together, and each is applied in turn; the number payload
        // changes only the text, not its visibility.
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
        // Ids equal adapter positions, so an id follows the slot rather than the song: after a
        // song moves, its row gets the id of its new position.
        return position;
    }

    /**
     * Holds one row's views, bound by ButterKnife, plus the code of the last bound song, which is
     * used for membership lookups when the buttons are redrawn.
     */
    static class SingerDetailHolder extends RecyclerView.ViewHolder {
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
         * Set on every full and partial bind, before the button backgrounds are drawn.
         */
        private String songCode;

        SingerDetailHolder(View itemView) {
            super(itemView);
            // Views must be bound before initListener, which attaches listeners to them.
            ButterKnife.bind(this, itemView);
            initListener();
        }

        private void initListener() {
            // One listener is shared by the four focusable views, so focus moving between them
            // inside the row, or leaving it, redraws the whole row.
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

        void updateUI() {
            // The row counts as focused when any of its four focusable views is; the rest of the
            // method switches between the focused look and the plain look.
            boolean hasFocus = hasFocus();
            // The cast assumes ivMarkStatus sits directly in a ConstraintLayout; its left margin
            // is px40 when focused and px62 otherwise.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivMarkStatus.getLayoutParams();
            int dimension = ResourcesUtils.getDimension(hasFocus ? R.dimen.px40 : R.dimen.px62);
            layoutParams.setMargins(dimension, 0, 0, 0);
            ivMarkStatus.setLayoutParams(layoutParams);
            llMusicInfoBg.setBackgroundResource(hasFocus ? R.drawable.selector_favorites_item : 0);
            // Mark labels are hidden while the row is focused and shown otherwise.
            updateVisibility(llLabel, hasFocus ? View.GONE : View.VISIBLE);
            updateIvAdd(hasFocus);
            updateIvCollect(hasFocus);
            updateHaveSomeNumber(hasFocus);
            tvPosition.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311 : android.R.color.white));
            tvSongName.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311 : android.R.color.white));
            tvPlayer.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311 : R.color.white_translucent_40));
            // Selected state follows only the info view's own focus, not the row's, so a focused
            // button leaves both texts unselected.
            tvSongName.setSelected(llMusicInfoBg.hasFocus());
            tvPlayer.setSelected(llMusicInfoBg.hasFocus());
        }

        private boolean hasFocus() {
            return llMusicInfoBg.isFocused() || ivAdd.isFocused() || ivCollect.isFocused() || flHaveSomeNumber.isFocused();
        }

        private void updateIvAdd(boolean hasFocus) {
            // An unfocused row shows a transparent background whatever the membership; a focused
            // row shows the added selector if songCode is in the list, else the add selector.
            ivAdd.setBackgroundResource(hasFocus ? HaveSomeListHelper.instance().contains(songCode) ? R.drawable.selector_item_button_added : R.drawable.selector_item_button_add : android.R.color.transparent);
        }

        private void updateIvCollect(boolean hasFocus) {
            // Uses the same rule as updateIvAdd but checks the favorites list: the collected or
            // collect selector shows only while focused.
            ivCollect.setBackgroundResource(hasFocus ? SongFavoritesListHelper.instance().contains(songCode) ? R.drawable.selector_item_button_collected : R.drawable.selector_item_button_collect : android.R.color.transparent);
        }

        private void updateHaveSomeNumber(boolean hasFocus) {
            flHaveSomeNumber.setBackgroundResource(hasFocus ? R.drawable.selector_song_favorites_have_some : android.R.color.transparent);
            // INVISIBLE keeps the count's space, so the row does not shift when focus arrives.
            updateVisibility(tvHaveSomeNumber, hasFocus ? View.VISIBLE : View.INVISIBLE);
        }

        private void updateSongCode(String code) {
            this.songCode = code;
        }

        private void updateVisibility(View target, int visibility) {
            // Sets visibility only when it differs from the current value, which skips a redundant
            // call on each focus change.
            if (target.getVisibility() != visibility) {
                target.setVisibility(visibility);
            }
        }
    }

    /**
     * Replaces any previous listener; passing null turns all click callbacks into no-ops.
     */
    public void setOnItemOperateListener(OnItemOperateListener onItemOperateListener) {
        mOnItemOperateListener = onItemOperateListener;
    }
}

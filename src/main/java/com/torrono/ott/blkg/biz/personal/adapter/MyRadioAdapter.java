/*
 * Fills the rows of a radio song list on a focus-driven screen and reports row actions to one
 * listener. onBindHolder writes each song's number, name, singer and mark icons, sets down-focus
 * limits and click handlers, then calls the holder's updateUI to restyle the row for focus. The
 * holder's focus listener calls updateUI again whenever the background, add or delete view gains
 * or loses focus. The add button's look depends on whether the song's code is in the
 * HaveSomeListHelper list, so a partial bind carrying PART_UPDATE_HAVE_SOME_STATUS redraws only
 * that button after the list changes.
 */
package com.torrono.ott.blkg.biz.personal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.torrono.ott.blkg.utils.ResourcesUtils;
import com.torrono.kalaok2.enums.MarkIconEnum;
import com.torrono.kalaok2.enums.MarkStatusEnum;
import com.torrono.tv.lib.core.net.request.MarkBean;
import com.torrono.tv.lib.core.net.response.SongBean;

import java.util.HashMap;
import java.util.List;

/**
 * 电台歌曲列表适配器。
 */
public class MyRadioAdapter extends BaseScaleAdapter<MyRadioAdapter.MyRadioHolder, SongBean> {

    /**
     * Payload value that makes the partial bind redraw only the add button's background.
     */
    public static final String PART_UPDATE_HAVE_SOME_STATUS = "part_update_have_some_status";

    private HaveSomeListHelper mHaveSomeListHelper = HaveSomeListHelper.instance();

    public MyRadioAdapter(Context context) {
        super(context);
    }

    @Override
    protected MyRadioHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new MyRadioHolder(mInflater.inflate(R.layout.recycler_item_my_radio, parent, false));
    }

    @Override
    protected void onBindHolder(@NonNull MyRadioHolder holder, int position) {
        // On the last row each focusable view names itself as its down neighbour, so pressing down
        // keeps focus in place instead of leaving the list. Other rows reset to View.NO_ID because
        // holders are reused and may still carry the last-row setting.
        if (position == getItemCount() - 1) {
            holder.llMusicInfoBg.setNextFocusDownId(holder.llMusicInfoBg.getId());
            holder.ivAdd.setNextFocusDownId(holder.ivAdd.getId());
            holder.ivDelete.setNextFocusDownId(holder.ivDelete.getId());
        } else {
            holder.llMusicInfoBg.setNextFocusDownId(View.NO_ID);
            holder.ivAdd.setNextFocusDownId(View.NO_ID);
            holder.ivDelete.setNextFocusDownId(View.NO_ID);
        }

        SongBean item = getItem(position);

        // The holder keeps the code so that focus-driven redraws of the add button can check list
        // membership on their own.
        holder.updateSongCode(item.getCode());

        holder.tvPosition.setText(String.valueOf(position + 1));
        // Longer numbers get smaller text: position 98 shows "99" at px22, position 99 shows "100"
        // at px18, and position 999 shows "1000" at px16.
        holder.tvPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getDimension(position < 99 ? R.dimen.px22 : position < 999 ? R.dimen.px18 : R.dimen.px16));
        String songIdentify = item.getSongIdentify();
        // With an identifier the name reads as name(identifier); for example, name "Song" and
        // identifier "Live" give "Song(Live)". A null or empty identifier shows the plain name.
        if (TextUtils.isEmpty(songIdentify)) {
            holder.tvSongName.setText(item.getName());
        } else {
            holder.tvSongName.setText(
                    String.format(
                            "%s(%s)",
                            item.getName(),
                            songIdentify
                    )
            );
        }
        holder.tvPlayer.setText(item.getPlayer());

        updateMark(holder, item.getMarkBean());

        // Listeners are replaced on every bind, and each captures the position and item of that
        // bind. Nothing happens while no listener is set.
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
                    // The same button toggles: a song already in the list is reported for removal,
                    // otherwise for adding. The adapter itself does not change the list.
                    if (mHaveSomeListHelper.contains(item)) {

                        mOnItemOperateListener.onRemoveFromSomeList(position, item);
                    } else {

                        mOnItemOperateListener.onAddToHaveSomeList(position, item);
                    }
                }
            }
        });

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemOperateListener != null) {
                    mOnItemOperateListener.onRemoveFromSongCollect(position, item);
                }
            }
        });

        // Runs after the data is set, so a reused row that holds focus gets its focused styling
        // for the new song, including the add button state.
        holder.updateUI();
    }

    @Override
    protected void onBindHolder(MyRadioHolder holder, int position, List<Object> payloads) {
        super.onBindHolder(holder, position, payloads);
        // The code is refreshed before the add button is redrawn, since a partial bind may be all
        // a reused holder gets for this position.
        holder.updateSongCode(getItem(position).getCode());
        // Focus is read once. Unfocused rows get a transparent add button whatever the list state,
        // and payloads other than the constant are ignored.
        boolean isFocused = holder.hasFocus();
        for (Object o : payloads) {
            if (PART_UPDATE_HAVE_SOME_STATUS.equals(o)) {
                holder.updateIvAdd(isFocused);
            }
        }
    }

    /**
     * Ids equal positions, so an item's id changes when rows before it are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shows one icon per mark key present in the bean's map. The HD, MP3, accompaniment and grade
     * icons use GONE when absent, so they take no space. The new-status icon uses INVISIBLE and
     * keeps its space, and a missing bean or map hides every icon.
     */
    private void updateMark(@NonNull MyRadioHolder holder, MarkBean markBean) {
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

    /**
     * Row views and focus styling for one song; songCode is the only per-item state it keeps.
     */
    static class MyRadioHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_position)
        TextView tvPosition;
        @BindView(R.id.tv_song_name)
        TextView tvSongName;
        @BindView(R.id.tv_player)
        TextView tvPlayer;
        @BindView(R.id.iv_mark_status)
        ImageView ivMarkStatus;
        @BindView(R.id.ll_label)
        LinearLayout llLabel;
        @BindView(R.id.ll_music_info_bg)
        LinearLayout llMusicInfoBg;
        @BindView(R.id.iv_add)
        ImageView ivAdd;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.iv_mp3)
        ImageView ivMp3;
        @BindView(R.id.iv_hd)
        ImageView ivHd;
        @BindView(R.id.iv_karaoke)
        ImageView ivKaraoke;
        @BindView(R.id.iv_score)
        ImageView ivScore;

        /**
         * 用songCode来判断是否在列表中
         */
        private String songCode;

        MyRadioHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Focus listeners are set once per holder rather than per bind, since they only call
            // updateUI and read no item.
            initListener();
        }

        private void initListener() {
            View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    updateUI();
                }
            };

            // The three focusable views share one listener, so moving focus between them inside a
            // row restyles the row each time.
            llMusicInfoBg.setOnFocusChangeListener(onFocusChangeListener);
            ivAdd.setOnFocusChangeListener(onFocusChangeListener);
            ivDelete.setOnFocusChangeListener(onFocusChangeListener);
        }

        // 按焦点状态更新Holder内容的显示
        void updateUI() {
            // 是否有焦点
            boolean isFocused = hasFocus();
            // 动态设置marks布局的左边距
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivMarkStatus.getLayoutParams();
            // Focused rows place the new-status icon at a px40 left margin, unfocused ones at
            // px62. The params are set back so the changed margin is laid out.
            params.setMargins(ResourcesUtils.getDimension(isFocused ? R.dimen.px40 : R.dimen.px62), 0, 0, 0);
            ivMarkStatus.setLayoutParams(params);
            // 更新相关UI
            llMusicInfoBg.setBackgroundResource(isFocused ? R.drawable.selector_favorites_item : 0);
            // The label row is hidden while focused; updateVisibility only writes the value when
            // it differs.
            updateVisibility(llLabel, isFocused ? View.GONE : View.VISIBLE);
            ivDelete.setBackgroundResource(isFocused ? R.drawable.selector_item_button_delete : android.R.color.transparent);
            updateIvAdd(isFocused);
            // Focused rows use a dark text colour over the selector background. Unfocused rows use
            // white, and a translucent white for the singer.
            tvPosition.setTextColor(ResourcesUtils.getColor(isFocused ? R.color.color_FF262311 : android.R.color.white));
            tvSongName.setTextColor(ResourcesUtils.getColor(isFocused ? R.color.color_FF262311 : android.R.color.white));
            tvPlayer.setTextColor(ResourcesUtils.getColor(isFocused ? R.color.color_FF262311 : R.color.white_translucent_40));

            // Selection follows only the background view's focus, so the name and singer lose
            // their selected state when focus moves to the add or delete button.
            tvSongName.setSelected(llMusicInfoBg.hasFocus());
            tvPlayer.setSelected(llMusicInfoBg.hasFocus());

            ivDelete.setNextFocusRightId(R.id.tv_radio_switch);
        }

        /**
         * A row counts as focused when any of its three focusable views is, not the item view
         * itself.
         */
        private boolean hasFocus() {
            return llMusicInfoBg.isFocused() || ivAdd.isFocused() || ivDelete.isFocused();
        }

        private void updateIvAdd(boolean hasFocus) {
            // Reads songCode, so it must be set for the current item first, as both bind paths do.
            // The added and not-added selectors only differ while the row is focused.
            ivAdd.setBackgroundResource(hasFocus ? (HaveSomeListHelper.instance().contains(songCode) ? R.drawable.selector_item_button_added : R.drawable.selector_item_button_add) : android.R.color.transparent);
        }

        private void updateVisibility(View view, int visibility) {
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }

        private void updateSongCode(String songCode) {
            this.songCode = songCode;
        }
    }

    /**
     * Single receiver for all row actions. It may be null, in which case clicks do nothing.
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
         * Background clicked; position is the adapter position at bind time.
         */
        void onPlay(int position, SongBean songBean);

        /**
         * Add clicked for a song that is not yet in the HaveSomeListHelper list.
         */
        void onAddToHaveSomeList(int position, SongBean songBean);

        void onRemoveFromSomeList(int position, SongBean songBean);

        /**
         * Delete clicked; removing the song from the data is left to the receiver.
         */
        void onRemoveFromSongCollect(int position, SongBean songBean);
    }
}

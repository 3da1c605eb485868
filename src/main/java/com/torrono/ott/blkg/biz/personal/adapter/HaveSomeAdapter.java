/*
 * Shows the songs in the played list as rows that react to D-pad focus. Each row shows its number,
 * the song name with an optional identifier, the singer and mark icons. Each row has three
 * focusable parts: the info area, the top button and the delete button. Their clicks go to
 * OnItemOperateListener with the bound position and song. All three share one focus listener that
 * restyles the whole row. onBindHolder sets the holder's position before updateUI, because the top
 * button picks its drawable from that position.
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
import com.torrono.ott.blkg.utils.ResourcesUtils;
import com.torrono.kalaok2.enums.MarkIconEnum;
import com.torrono.kalaok2.enums.MarkStatusEnum;
import com.torrono.tv.lib.core.net.request.MarkBean;
import com.torrono.tv.lib.core.net.response.SongBean;

import java.util.HashMap;

public class HaveSomeAdapter extends BaseScaleAdapter<HaveSomeAdapter.HaveSomeHolder, SongBean> {

    /**
     * Optional. Each click handler checks for null, so clicks before a listener is set do nothing.
     */
    private OnItemOperateListener mOnItemOperateListener;

    public HaveSomeAdapter(Context context) {
        super(context);
    }

    @Override
    protected HaveSomeHolder onCreateHolder(ViewGroup viewGroup, int type) {
        return new HaveSomeHolder(mInflater.inflate(R.layout.recycler_item_have_some, viewGroup, false));
    }

    @Override
    protected void onBindHolder(@NonNull HaveSomeHolder holder, int position) {
        holder.updatePosition(position);
        //让最后一个item能够定位在list的最底部  可以屏蔽不处理，但是体验很差
        if (position == getItemCount() - 1) {
            holder.llMusicInfoBg.setNextFocusDownId(holder.llMusicInfoBg.getId());
            holder.ivTop.setNextFocusDownId(holder.ivTop.getId());
            holder.ivDelete.setNextFocusDownId(holder.ivDelete.getId());
        } else {
            // Holders are recycled, so a row that used to be last must have the self-pointing
            // focus target cleared, or down presses would stay stuck on a middle row.
            holder.llMusicInfoBg.setNextFocusDownId(View.NO_ID);
            holder.ivTop.setNextFocusDownId(View.NO_ID);
            holder.ivDelete.setNextFocusDownId(View.NO_ID);
        }

        final SongBean item = getItem(position);

        holder.tvPosition.setText(String.valueOf(position + 1));
        // The font shrinks as the shown number gets longer: positions 0–98 (shown 1–99) use px22,
        // 99–998 (shown 100–999) use px18, and later ones use px16. For example, position 99 shows
        // "100" at px18.
        holder.tvPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourcesUtils.getDimension(position < 99 ? R.dimen.px22 : (position < 999 ? R.dimen.px18 : R.dimen.px16)));

        String songIdentify = item.getSongIdentify();
        if (TextUtils.isEmpty(songIdentify)) {
            holder.tvSongName.setText(item.getName());
        } else {
            // Appends the identifier in parentheses, so name "Song" with identifier "Live" shows
            // "Song(Live)".
            holder.tvSongName.setText(String.format("%s(%s)", item.getName(), songIdentify));
        }

        holder.tvPlayer.setText(item.getPlayer());

        updateMark(holder, item.getMarkBean());

        // Each handler captures the position and song from the time of binding, so callbacks
        // report the values from the last bind of this row.
        holder.llMusicInfoBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemOperateListener != null) {
                    mOnItemOperateListener.onPlay(position, item);
                }
            }
        });

        holder.ivTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemOperateListener != null) {
                    mOnItemOperateListener.onTop(position, item);
                }
            }
        });

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemOperateListener != null) {
                    mOnItemOperateListener.onRemoveFromSomeList(position, item);
                }
            }
        });
        // Called at the end of binding so a recycled holder loses the look of its previous row and
        // the top icon matches the new position.
        holder.updateUI();
    }

    private void updateMark(@NonNull HaveSomeHolder holder, MarkBean markBean) {
        // With no mark data, all icons are hidden. The four label icons use GONE so they take no
        // space, while the status icon uses INVISIBLE so it keeps its space in the layout.
        if (markBean == null || markBean.getMap() == null) {
            holder.ivHd.setVisibility(View.GONE);
            holder.ivMp3.setVisibility(View.GONE);
            holder.ivKaraoke.setVisibility(View.GONE);
            holder.ivScore.setVisibility(View.GONE);
            holder.ivMarkStatus.setVisibility(View.INVISIBLE);
        } else {
            // Only the presence of each key is tested; the map values are ignored.
            HashMap<String, String> map = markBean.getMap();
            holder.ivHd.setVisibility((map.containsKey(MarkIconEnum.MARK_HD.getValue()) ? View.VISIBLE : View.GONE));
            holder.ivMp3.setVisibility((map.containsKey(MarkIconEnum.MARK_MP3.getValue()) ? View.VISIBLE : View.GONE));
            holder.ivKaraoke.setVisibility((map.containsKey(MarkIconEnum.MARK_ACCOMPANIMENT.getValue()) ? View.VISIBLE : View.GONE));
            holder.ivScore.setVisibility((map.containsKey(MarkIconEnum.MARK_GRADE.getValue()) ? View.VISIBLE : View.GONE));
            holder.ivMarkStatus.setVisibility((map.containsKey(MarkStatusEnum.MARK_NEW.getValue()) ? View.VISIBLE : View.INVISIBLE));
        }
    }

    public void setOnItemOperateListener(OnItemOperateListener onItemOperateListener) {
        mOnItemOperateListener = onItemOperateListener;
    }

    static class HaveSomeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_position)
        TextView tvPosition;
        @BindView(R.id.tv_song_name)
        TextView tvSongName;
        @BindView(R.id.tv_player)
        TextView tvPlayer;
        @BindView(R.id.ll_music_info_bg)
        LinearLayout llMusicInfoBg;
        @BindView(R.id.iv_top)
        ImageView ivTop;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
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
         * Row index, set only by updatePosition during binding and read only by updateIvTop.
         */
        private int position;

        HaveSomeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            initListener();
        }

        private void initListener() {
            // One listener is shared by the three focusable views. Any focus change, including
            // focus leaving the row, restyles every part of the row at once.
            View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    updateUI();
                }
            };

            llMusicInfoBg.setOnFocusChangeListener(focusChangeListener);
            ivTop.setOnFocusChangeListener(focusChangeListener);
            ivDelete.setOnFocusChangeListener(focusChangeListener);
        }

        void updateUI() {
            // True when any of the three focusable views has focus, so the whole row looks focused
            // even when only a button is.
            boolean hasFocus = hasFocus();

            //MarkStatus属性设置
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivMarkStatus.getLayoutParams();
            // The status icon sits at a px40 left margin while the row has focus and at px62
            // otherwise. Reassigning the params applies the new margin.
            layoutParams.setMargins(ResourcesUtils.getDimension(hasFocus ? R.dimen.px40 : R.dimen.px62),
                    0, 0, 0);
            ivMarkStatus.setLayoutParams(layoutParams);

            // 当前项背景
            llMusicInfoBg.setBackgroundResource(hasFocus ? R.drawable.selector_favorites_item : 0);

            // 标签
            updateVisibility(llLabel, hasFocus ? View.GONE : View.VISIBLE);

            // 删除icon
            ivDelete.setBackgroundResource(hasFocus ? R.drawable.selector_item_button_delete : android.R.color.transparent);

            // Top icon
            updateIvTop(hasFocus);

            // 排序
            tvPosition.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311 : android.R.color.white));

            // 歌名
            tvSongName.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311 : android.R.color.white));

            // 歌手
            tvPlayer.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311 : R.color.white_translucent_40));

            // Unlike the rest of the styling, the selected state follows only the info area. It is
            // off when focus is on the top or delete button.
            tvSongName.setSelected(llMusicInfoBg.hasFocus());
            tvPlayer.setSelected(llMusicInfoBg.hasFocus());
        }

        private boolean hasFocus() {
            return llMusicInfoBg.isFocused() || ivTop.isFocused() || ivDelete.isFocused();
        }

        private void updateIvTop(boolean hasFocus) {
            int resId = android.R.color.transparent;
            if (hasFocus) {
                // At position 0 the song is already at the top, so it gets the toped drawable
                // instead of the top drawable. While the row is unfocused, the button shows only a
                // transparent background.
                resId = position == 0 ? R.drawable.selector_item_button_toped : R.drawable.selector_item_button_top;
            }
            ivTop.setBackgroundResource(resId);
        }

        private void updatePosition(int position) {
            this.position = position;
        }

        private void updateVisibility(View view, int visibility) {
            // Calls setVisibility only when the value actually changes.
            if (view.getVisibility() == visibility) {
                return;
            }
            view.setVisibility(visibility);
        }

    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so a song's id changes when the list is reordered or an item is
        // removed.
        return position;
    }

    /**
     * 歌曲item操作一些回调
     */
    public interface OnItemOperateListener {
        /**
         * Fired by a click on the info area.
         */
        void onPlay(int position, SongBean song);

        /**
         * Fired by a click on the top button, including on row 0, which shows the toped drawable.
         */
        void onTop(int position, SongBean song);

        /**
         * Fired by a click on the delete button.
         */
        void onRemoveFromSomeList(int position, SongBean song);
    }
}

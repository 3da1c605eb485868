/*
 * Lists the user's favourite songs as focusable TV rows showing a 1-based number, the name with an
 * optional identifier, the performer, quality mark icons, an add button and a delete button. A
 * full bind fills the row, wires focus links and click callbacks to the OnItemOperateListener,
 * then calls updateUI. A bind with the PART_UPDATE_HAVE_SOME_STATUS payload only refreshes the add
 * button. The holder keeps the bound song code, and updateIvAdd checks it against
 * HaveSomeListHelper to choose the added or add drawable. The holder's three focusable views share
 * one focus listener that restyles the whole row.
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

public class SongFavoritesAdapter extends BaseScaleAdapter<SongFavoritesAdapter.SongFavoritesHolder, SongBean> {

    /**
     * A payload with this value makes the payload bind redraw only the add button's background
     * from the current list membership.
     */
    public static final String PART_UPDATE_HAVE_SOME_STATUS = "part_update_have_some_status";

    private OnItemOperateListener mOnItemOperateListener;

    public SongFavoritesAdapter(Context context) {
        super(context);
    }

    @Override
    protected SongFavoritesHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new SongFavoritesHolder(mInflater.inflate(R.layout.recycler_item_song_favorites, parent, false));
    }

    @Override
    protected void onBindHolder(@NonNull SongFavoritesHolder holder, final int position) {
        // Up-links are set on all three focusable views of the first row and cleared on the rest,
        // since recycled holders keep whatever link an earlier bind left.
        if (position == 0) {
            holder.llMusicInfoBg.setNextFocusUpId(R.id.favorites_tab_song);
            holder.ivAdd.setNextFocusUpId(R.id.favorites_tab_song);
            holder.ivDelete.setNextFocusUpId(R.id.favorites_tab_song);
        } else {
            holder.llMusicInfoBg.setNextFocusUpId(View.NO_ID);
            holder.ivAdd.setNextFocusUpId(View.NO_ID);
            holder.ivDelete.setNextFocusUpId(View.NO_ID);
        }

        // Each focusable view on the last row names itself as next-focus-down, so D-pad down stays
        // on the same view.
        if (position == getItemCount() - 1) {
            holder.llMusicInfoBg.setNextFocusDownId(holder.llMusicInfoBg.getId());
            holder.ivAdd.setNextFocusDownId(holder.ivAdd.getId());
            holder.ivDelete.setNextFocusDownId(holder.ivDelete.getId());
        } else {
            holder.llMusicInfoBg.setNextFocusDownId(View.NO_ID);
            holder.ivAdd.setNextFocusDownId(View.NO_ID);
            holder.ivDelete.setNextFocusDownId(View.NO_ID);
        }

        final SongBean item = getItem(position);

        // Stored before updateUI runs at the end, because updateIvAdd reads this code to choose
        // the add icon.
        holder.updateSongCode(item.getCode());

        holder.tvPosition.setText(String.valueOf(position + 1));
        // The font shrinks as the shown number grows. Position 98 shows 99 at px22, position 99
        // shows 100 at px18, and position 999 shows 1000 at px16.
        holder.tvPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getDimension(position < 99 ?
                R.dimen.px22 :
                position < 999 ?
                        R.dimen.px18 :
                        R.dimen.px16));

        String songIdentify = item.getSongIdentify();
        // With name Hello and identifier Live the row reads Hello(Live). An empty or null
        // identifier shows the name alone.
        if (TextUtils.isEmpty(songIdentify)) {
            holder.tvSongName.setText(item.getName());
        } else {
            holder.tvSongName.setText(String.format("%s(%s)", item.getName(), songIdentify));
        }

        holder.tvPlayer.setText(item.getPlayer());

        // The mark icons are updated on every full bind, so a recycled row never keeps icons from
        // its previous song.
        updateMark(holder, item.getMarkBean());

        holder.llMusicInfoBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemOperateListener) mOnItemOperateListener.onPlay(position, item);
            }
        });

        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemOperateListener) {
                    // The add button toggles: a song already in HaveSomeListHelper is reported for
                    // removal, otherwise for adding. Membership is checked at click time, not at
                    // bind time.
                    if (HaveSomeListHelper.instance().contains(item)) {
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
                if (null != mOnItemOperateListener) mOnItemOperateListener.onRemoveSongCollect(position, item);
            }
        });

        // Applies the focus styling last, after the song code is set, so the rebound row matches
        // whatever focus its views hold now.
        holder.updateUI();
    }

    /**
     * Shows each mark icon only when its key is present in the bean's map. The map's values are
     * never read.
     */
    private void updateMark(@NonNull SongFavoritesHolder holder, MarkBean markBean) {
        if (markBean == null || markBean.getMap() == null) {
            holder.ivHd.setVisibility(View.GONE);
            holder.ivMp3.setVisibility(View.GONE);
            holder.ivKaraoke.setVisibility(View.GONE);
            holder.ivScore.setVisibility(View.GONE);
            // INVISIBLE keeps the status icon's space in the layout, whereas the quality icons use
            // GONE and collapse.
            holder.ivMarkStatus.setVisibility(View.INVISIBLE);
        } else {
            HashMap<String, String> map = markBean.getMap();
            holder.ivHd.setVisibility(map.containsKey(MarkIconEnum.MARK_HD.getValue()) ?
                    View.VISIBLE :
                    View.GONE);
            holder.ivMp3.setVisibility(map.containsKey(MarkIconEnum.MARK_MP3.getValue()) ?
                    View.VISIBLE :
                    View.GONE);
            holder.ivKaraoke.setVisibility(map.containsKey(MarkIconEnum.MARK_ACCOMPANIMENT.getValue()) ?
                    View.VISIBLE :
                    View.GONE);
            holder.ivScore.setVisibility(map.containsKey(MarkIconEnum.MARK_GRADE.getValue()) ?
                    View.VISIBLE :
                    View.GONE);
            holder.ivMarkStatus.setVisibility(map.containsKey(MarkStatusEnum.MARK_NEW.getValue()) ?
                    View.VISIBLE :
                    View.INVISIBLE);
        }
    }

    @Override
    protected void onBindHolder(SongFavoritesHolder holder, int position, List<Object> payloads) {
        super.onBindHolder(holder, position, payloads);
        // The song code is refreshed before updateIvAdd runs, since the icon depends on it.
        holder.updateSongCode(getItem(position).getCode());
        // Row focus is read once. Any number of matching payloads redraw the add button with that
        // same state, and other payloads are ignored here.
        boolean hasFocus = holder.hasFocus();
        for (Object payload : payloads) {
            if (PART_UPDATE_HAVE_SOME_STATUS.equals(payload)) {
                holder.updateIvAdd(hasFocus);
            }
        }
    }

    public void setOnItemOperateListener(OnItemOperateListener onItemOperateListener) {
        mOnItemOperateListener = onItemOperateListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class SongFavoritesHolder extends RecyclerView.ViewHolder {

        /**
         * Code of the song bound most recently, which updateIvAdd checks against
         * HaveSomeListHelper.
         */
        private String songCode;

        @BindView(R.id.iv_mark_status)
        ImageView ivMarkStatus;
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
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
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

        SongFavoritesHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // One listener serves all three focusable views and ignores its hasFocus argument. It
            // recomputes row focus instead, so moving between add and delete keeps the row styled
            // as focused.
            View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    updateUI();
                }
            };

            llMusicInfoBg.setOnFocusChangeListener(listener);
            ivAdd.setOnFocusChangeListener(listener);
            ivDelete.setOnFocusChangeListener(listener);
        }

        /**
         * Restyles the row from whether any of its three focusable views holds focus. Focused rows
         * get the item background, a smaller status-icon margin, dark text, button backgrounds and
         * hidden labels. Unfocused rows get white text, transparent buttons and visible labels.
         */
        void updateUI() {
            boolean hasFocus = hasFocus();
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) ivMarkStatus.getLayoutParams();
            // The left margin is px40 when focused and px62 otherwise. The cast requires
            // ivMarkStatus to sit in a ConstraintLayout.
            lp.setMargins(ResourcesUtils.getDimension(hasFocus ? R.dimen.px40 : R.dimen.px62), 0, 0, 0);
            ivMarkStatus.setLayoutParams(lp);
            llMusicInfoBg.setBackgroundResource(hasFocus ? R.drawable.selector_favorites_item : 0);
            updateVisibility(llLabel, hasFocus ? View.GONE : View.VISIBLE);
            ivDelete.setBackgroundResource(hasFocus ? R.drawable.selector_item_button_delete : android.R.color.transparent);
            updateIvAdd(hasFocus);
            tvPosition.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311 : android.R.color.white));
            tvSongName.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311 : android.R.color.white));
            tvPlayer.setTextColor(ResourcesUtils.getColor(!hasFocus ? R.color.white_translucent_40 : R.color.color_FF262311));
            // Selected state follows only the info area's own focus, so focusing add or delete
            // leaves the name and performer unselected.
            tvSongName.setSelected(llMusicInfoBg.hasFocus());
            tvPlayer.setSelected(llMusicInfoBg.hasFocus());
        }

        private boolean hasFocus() {
            return llMusicInfoBg.isFocused() || ivAdd.isFocused() || ivDelete.isFocused();
        }

        private void updateIvAdd(boolean hasFocus) {
            // Unfocused rows show a transparent background. Focused rows show the added drawable
            // when songCode is in the list, else the add drawable.
            ivAdd.setBackgroundResource(hasFocus ?
                    HaveSomeListHelper.instance().contains(songCode) ? R.drawable
                            .selector_item_button_added :
                            R.drawable.selector_item_button_add :
                    android.R.color.transparent);
        }

        private void updateSongCode(String songCode) {
            this.songCode = songCode;
        }

        private void updateVisibility(View view, int visibility) {
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * Receives row actions with the position and SongBean from the last full bind of the clicked
     * row.
     */
    public interface OnItemOperateListener {

        void onPlay(int position, SongBean data);

        void onAddToHaveSomeList(int position, SongBean data);

        void onRemoveFromSomeList(int position, SongBean data);

        void onRemoveSongCollect(int position, SongBean data);
    }
}

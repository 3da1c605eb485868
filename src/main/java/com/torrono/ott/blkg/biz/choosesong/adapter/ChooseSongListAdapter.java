/*
 * Binds SongBean rows showing the name (with the song's identify text in parentheses when present)
 * and the player, plus mark icons taken from a parallel MarkBean list. Each row also has add and
 * collect buttons whose state comes from the HaveSomeListHelper and SongFavoritesListHelper
 * singletons. mDataList and mMarkList are matched by index, so mark lists should be supplied in
 * the same order as the songs. Focus on any of the row's focusable parts redraws the row. A
 * partial bind carrying one of the two payload constants redraws just the add or collect button.
 * Clicks go through the public itemClickListener, and the add or remove callback is chosen from
 * the helper's membership at that moment.
 */
package com.torrono.ott.blkg.biz.choosesong.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.common.help.HaveSomeListHelper;
import com.torrono.ott.blkg.common.help.SongFavoritesListHelper;
import com.torrono.ott.blkg.utils.ResourcesUtils;
import com.torrono.kalaok2.enums.MarkIconEnum;
import com.torrono.kalaok2.enums.MarkStatusEnum;
import com.torrono.tv.lib.core.net.request.MarkBean;
import com.torrono.tv.lib.core.net.response.SongBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseSongListAdapter extends RecyclerView.Adapter<ChooseSongListAdapter.TestViewHolder> {

    private Context mContext;
    /**
     * Payload keys for a partial rebind: passing one to notifyItemChanged(position, payload) lets
     * the payload bind redraw only the matching button.
     */
    public static final String PART_UPDATE_COLLECT_STATUS = "part_update_collect_status";
    public static final String PART_UPDATE_HAVE_SOME_STATUS = "part_update_have_some_status";
    private ArrayList<SongBean> mDataList = new ArrayList<>();
    private View rootView;
    private int mTotalCount = 0;
    private int mSongPageSize = 1000;
    private boolean mIsSearchSongByTag = false;
    /**
     * Index-aligned with mDataList. It may be shorter, in which case later songs get no marks and
     * receive a null mark bean in the add and collect callbacks.
     */
    private ArrayList<MarkBean> mMarkList = new ArrayList<>();
    /**
     * The singletons are captured once here for the click handlers, while the holder calls
     * instance() again each time it redraws.
     */
    private SongFavoritesListHelper mSongFavoritesListHelper = SongFavoritesListHelper.instance();
    private HaveSomeListHelper mHaveSomeListHelper = HaveSomeListHelper.instance();

    /**
     * clean=true replaces the marks and false appends them. A null list with clean=true just
     * empties them. Nothing is notified, so existing rows keep their icons until rebound.
     */
    public void addMarkList(boolean clean, ArrayList<MarkBean> markList) {
        if (clean) {
            mMarkList.clear();
        }
        if (markList != null) {
            mMarkList.addAll(markList);
        }
    }

    public void setTotalCount(int count) {
        this.mTotalCount = count;
    }

    public void setSearchSongByTag(boolean isSearchSongByTag) {
        this.mIsSearchSongByTag = isSearchSongByTag;
    }

    /**
     * Returns the live internal list, so changes made by a caller alter the adapter's data without
     * any notification.
     */
    public List<SongBean> getItems() {
        return mDataList;
    }

    static class TestViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLlBgSong;
        private TextView mTvSongName;
        private TextView mTvSongAuthor;
        private ImageView mIvNewSong;
        private ImageView mIvAdd;
        private ImageView mIvCollect;
        private ImageView mIvSongQuality;
        private ImageView mIvSongScore;
        private ImageView mIvSongType;
        private ImageView mIvSongKaraoke;
        private OnItemClickListener mListener;
        private ImageView mIvMore;
        private RelativeLayout mRlContainItem;
        /**
         * Set on every full and payload bind before any button redraw, so the membership checks
         * look up the song this holder currently shows.
         */
        private String songCode;

        TestViewHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            mListener = listener;
            mIvNewSong = itemView.findViewById(R.id.iv_new_song);
            mTvSongName = itemView.findViewById(R.id.tv_song_name);
            mTvSongAuthor = itemView.findViewById(R.id.tv_song_author);
            mIvSongQuality = itemView.findViewById(R.id.iv_song_quality);
            mIvSongType = itemView.findViewById(R.id.iv_song_type);
            mIvSongKaraoke = itemView.findViewById(R.id.iv_song_karaoke);
            mIvSongScore = itemView.findViewById(R.id.iv_song_score);
            mIvAdd = itemView.findViewById(R.id.iv_add);
            mIvCollect = itemView.findViewById(R.id.iv_collect);
            mLlBgSong = itemView.findViewById(R.id.ll_bg_song);
            mIvMore = itemView.findViewById(R.id.iv_more);
            mRlContainItem = itemView.findViewById(R.id.rl_contain_item);

            // One shared listener on the four focusable parts. Any focus change redraws the whole
            // row instead of tracking which part moved.
            View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    updateUI();
                }
            };
            mIvAdd.setOnFocusChangeListener(onFocusChangeListener);
            mIvCollect.setOnFocusChangeListener(onFocusChangeListener);
            mTvSongAuthor.setOnFocusChangeListener(onFocusChangeListener);
            mLlBgSong.setOnFocusChangeListener(onFocusChangeListener);
        }

        private void updateUI() {
            // Only the background, add and collect views count as focus. Focus on the author view
            // triggers a redraw, but that redraw paints the row as unfocused.
            boolean isSelected = hasFocus();
            updateIvAdd(isSelected);
            updateIvCollect(isSelected);

            mTvSongAuthor.setVisibility(isSelected ? View.GONE : View.VISIBLE);
            // A resource id of 0 removes the background entirely.
            mLlBgSong.setBackgroundResource(isSelected ? R.drawable.selector_favorites_item : 0);
            mTvSongName.setTextColor(ResourcesUtils.getColor(isSelected
                    ? R.color.black
                    : android.R.color.white));

            mIvSongQuality.setBackgroundResource(isSelected ? R.drawable.hd_selected : R.drawable.hd_unselected);
            mIvSongType.setBackgroundResource(isSelected ? R.drawable.mp3_selected : R.drawable.mp3_unselected);
            mIvSongScore.setBackgroundResource(isSelected ? R.drawable.score_selected : R.drawable.score_unselected);
            mIvSongKaraoke.setBackgroundResource(isSelected ? R.drawable.karaoke_selected : R.drawable.karaoke_unselected);
            // Uses View.hasFocus on the background layout, which is true when it or one of its
            // descendants holds focus, instead of the holder's three-view check.
            mTvSongName.setSelected(mLlBgSong.hasFocus());
        }

        private boolean hasFocus() {
            return mLlBgSong.isFocused() || mIvAdd.isFocused() || mIvCollect.isFocused();
        }

        /**
         * Unfocused rows always get a transparent button, whatever the membership. Example: a
         * focused row whose code is already in the have-some list shows the "added" drawable,
         * otherwise the "add" one.
         */
        private void updateIvAdd(boolean isSelected) {
            mIvAdd.setBackgroundResource(
                    isSelected
                            ? HaveSomeListHelper.instance().contains(songCode)
                            ? R.drawable.selector_item_button_added
                            : R.drawable.selector_item_button_add
                            : android.R.color.transparent);

        }

        /**
         * Same rule as the add button, keyed on the favorites list: focused and collected gives
         * "collected", focused otherwise gives "collect", and unfocused gives transparent.
         */
        private void updateIvCollect(boolean isSelected) {
            mIvCollect.setBackgroundResource(
                    isSelected
                            ? SongFavoritesListHelper.instance().contains(songCode)
                            ? R.drawable.selector_item_button_collected
                            : R.drawable.selector_item_button_collect
                            : android.R.color.transparent);

        }

        private void updateSongCode(String songCode) {
            this.songCode = songCode;
        }
    }


    /**
     * Null or empty input is ignored, leaving the old rows; a non-empty list is copied in and the
     * whole list is refreshed.
     */
    public void setDataList(ArrayList<SongBean> dataList) {
        if (dataList != null && dataList.size() > 0) {
            this.mDataList.clear();
            this.mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    public ChooseSongListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A position with no mark entry skips this step, and the icons keep the visibility from the
     * previous bind.
     */
    private void updateMark(@NonNull TestViewHolder holder, int position) {
        if (position < mMarkList.size()) {
            HashMap<String, String> map = mMarkList.get(position).getMap();

            // Only the presence of each enum key in the map matters; the mapped values are never
            // read.
            holder.mIvSongQuality.setVisibility(map.containsKey(MarkIconEnum.MARK_HD.getValue()) ? View.VISIBLE : View.GONE);
            holder.mIvSongType.setVisibility(map.containsKey(MarkIconEnum.MARK_MP3.getValue()) ? View.VISIBLE : View.GONE);
            holder.mIvSongKaraoke.setVisibility(map.containsKey(MarkIconEnum.MARK_ACCOMPANIMENT.getValue()) ? View.VISIBLE : View.GONE);
            holder.mIvSongScore.setVisibility(map.containsKey(MarkIconEnum.MARK_GRADE.getValue()) ? View.VISIBLE : View.GONE);
            holder.mIvNewSong.setVisibility(map.containsKey(MarkStatusEnum.MARK_NEW.getValue()) ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SongBean songBean, int position);

        void onAddToHaveSomeList(int position, SongBean songBean, MarkBean markBean);

        void onRemoveFromSomeList(int position, SongBean songBean);

        void onAddSongCollect(int position, SongBean songBean, MarkBean markBean);

        void onRemoveSongCollect(int position, SongBean songBean);
    }


    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_choose_song, parent, false);
        return new TestViewHolder(rootView, itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final TestViewHolder holder, final int position) {
        if (mDataList != null && mDataList.size() > 0) {
            // The marker's icon depends on whether the list comes from a tag search or the letter
            // search, as set through setSearchSongByTag.
            if (mTotalCount > mSongPageSize && position == mSongPageSize - 1) {
                holder.mIvMore.setVisibility(View.VISIBLE);
                holder.mIvMore.setBackgroundResource(mIsSearchSongByTag
                        ? R.drawable.ic_more_tag
                        : R.drawable.ic_more_letter);

                holder.mRlContainItem.setVisibility(View.GONE);
            } else {
                holder.mIvMore.setVisibility(View.GONE);
                holder.mRlContainItem.setVisibility(View.VISIBLE);
                SongBean songBean = mDataList.get(position);
                // A missing mark entry for this position is caught and printed (printStackTrace). The song
                // then keeps whatever mark bean it already had.
                try {
                    songBean.setMarkBean(mMarkList.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The code must be stored before updateUI below, because the button drawables
                // query the helpers with it.
                holder.updateSongCode(songBean.getCode());
                String songIdentify = songBean.getSongIdentify();

                if (TextUtils.isEmpty(songIdentify)) {
                    holder.mTvSongName.setText(songBean.getName());
                } else {
                    // Example: a song named "A" with identify text "B" is shown as "A(B)".
                    holder.mTvSongName.setText(String.format("%s(%s)", songBean.getName(), songIdentify));
                }
                holder.mTvSongAuthor.setText(songBean.getPlayer());

                // The choice between add and remove is made on each click from the helper's
                // current contents, so the same button toggles once the helper has been updated.
                holder.mIvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            if (mHaveSomeListHelper.contains(songBean.getCode())) {
                                itemClickListener.onRemoveFromSomeList(position, songBean);
                            } else {
                                // A missing mark entry at this position is passed as null.
                                itemClickListener.onAddToHaveSomeList(position, songBean
                                        , position < mMarkList.size() ? mMarkList.get(position) : null);
                            }
                        }
                    }
                });
                holder.mIvCollect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            if (mSongFavoritesListHelper.contains(songBean.getCode())) {
                                itemClickListener.onRemoveSongCollect(position, songBean);
                            } else {
                                itemClickListener.onAddSongCollect(position, songBean
                                        , position < mMarkList.size() ? mMarkList.get(position) : null);
                            }
                        }
                    }
                });

                holder.mLlBgSong.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(songBean, position);
                        }
                    }
                });

                // Marks are applied before updateUI so the row's visibility and its focus styling
                // are both fresh for this position.
                updateMark(holder, position);
                holder.updateUI();
            }

        }
    }

    @Override
    public void onBindViewHolder(TestViewHolder holder, int position, List<Object> payloads) {
        // The default super implementation forwards to the two-argument bind, so the row is fully
        // rebound first and the loop below then redraws the named buttons.
        super.onBindViewHolder(holder, position, payloads);
        // Reads mDataList without a bounds check, so the position must be within the current list.
        holder.updateSongCode(mDataList.get(position).getCode());
        boolean isSelected = holder.hasFocus();
        // An empty payload list gives only the full bind. Unknown payloads are ignored, and
        // several payloads merged into one call are each applied.
        for (Object payload : payloads) {
            if (PART_UPDATE_HAVE_SOME_STATUS.equals(payload)) {
                holder.updateIvAdd(isSelected);
            } else if (PART_UPDATE_COLLECT_STATUS.equals(payload)) {
                holder.updateIvCollect(isSelected);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }


    /**
     * Handed to holders when they are created and read again by each click handler when it fires.
     */
    public OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }


    /**
     * Holds the most recently created row only, since onCreateViewHolder overwrites it each time.
     */
    public View getItemView() {
        return rootView;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the index rather than the song.
        return position;
    }
}

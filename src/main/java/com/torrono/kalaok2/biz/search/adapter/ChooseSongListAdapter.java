/*
 * Backs a focus-driven song list. Each row shows the number, name with an optional highlighted
 * description, singer, marks and labels, plus three buttons: add to playlist, collect, and expand
 * other versions. bindItemHolder fills a row and wires its listeners. Any focus change inside the
 * row reruns updateFocusState, which redraws all icons, colours and marquee state from the current
 * focus. Payload binds refresh only the add or collect icon. Expansion is stored both as each
 * ContentBean's expand flag and as row positions in expandedPositions, which collapseExpanded uses
 * to reset rows. Add and collect clicks first ask SongUrlApi for the song's URL and report to
 * SongActionListener only on success.
 */
package com.torrono.kalaok2.biz.search.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.biz.play.widget.LableTextView;
import com.torrono.kalaok2.biz.search.widget.SongMoreVersionItemView;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.lib.ai.R;

import app.base.BaseRecyclerAdapter;
import app.config.UserConfig;
import app.config.AppConfig;
import app.config.FavoritesManager;
import app.config.SongUrlApi;
import app.display.ResourceUtil;
import app.play.content.LocalPlayManager;
import app.util.Toaster;
import app.ui.listener.OnCheckChangeListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChooseSongListAdapter extends BaseRecyclerAdapter<ChooseSongListAdapter.SongViewHolder, ContentBean> {

    /**
     * Adapter positions of rows expanded with the more-version button. Only that button's click
     * handler adds or removes entries. collapseExpanded and clearExpanded empty the set.
     */
    public Set<Integer> expandedPositions = new HashSet<>();
    /**
     * Favorites singleton. The collect click handler checks it by song code to choose between
     * onCollected and onUncollected.
     */
    public FavoritesManager collectManager = FavoritesManager.getInstance();
    /**
     * Playlist singleton. The add click handler checks it with contains2 to choose between
     * onPlaylistAdded and onPlaylistRemoved.
     */
    public LocalPlayManager playlistManager = LocalPlayManager.getInstance();

     public SongActionListener songActionListener;

    /**
     * Picks one of four backgrounds from focus × expand. When focused it uses selector drawables,
     * so pressed/selected states still apply. "up" artwork shows while expanded and "down" while
     * collapsed.
     */
    public final void updateMoreVersionIcon(SongViewHolder holder, boolean isCurrentItemFocused, ContentBean song) {
        if (isCurrentItemFocused) {
            holder.ivMoreVersion.setBackgroundResource(song.isExpand() 
                ? R.drawable.selector_item_button_up  // 聚焦+扩展状态
                : R.drawable.selector_item_button_down  // 聚焦+未扩展状态
            );
        } else {
            holder.ivMoreVersion.setBackgroundResource(song.isExpand() 
                ? R.drawable.ic_search_item_btn_up_unfocuse_unadd  // 未聚焦+扩展状态
                : R.drawable.ic_search_item_btn_down_unfocuse_unadd  // 未聚焦+未扩展状态
            );
        }
    }

    // 收起所有已展开的条目
    public void collapseExpanded() {
        // Only positions still inside the current list are collapsed and refreshed, but every
        // entry is dropped by the clear. Example: with {2, 7} stored and five items, row 2 gets
        // expand=false and notifyItemChanged, while 7 is skipped.
        if (!expandedPositions.isEmpty()) {
            for (Integer pos : expandedPositions) {
                if (pos < items.size()) {
                    ContentBean song = items.get(pos);
                    song.setExpand(false);
                    notifyItemChanged(pos);
                }
            }
            expandedPositions.clear();
        }
    }    

    public ChooseSongListAdapter(Context context) {
        super(context);        
    }

    public void setSongActionListener(SongActionListener listener) {
        this.songActionListener = listener;
    }

    /**
     * Called from the row click handlers with the position captured when the row was last bound.
     */
    public interface SongActionListener {
        void onSongClicked(ContentBean song, int position);
        void onPlaylistAdded(int position, ContentBean song);
        void onPlaylistRemoved(int position, ContentBean song);
        void onCollected(int position, ContentBean song);
        void onVersionsToggled(int position, ContentBean song);
        void onUncollected(int position, ContentBean song);
    }

    @Override
    public SongViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_choose_song_list, parent, false);
        return new SongViewHolder(view);
    }

    /**
     * Forgets the stored positions without resetting any bean's expand flag or refreshing rows.
     * Beans still flagged stay expanded on their next bind.
     */
    public void clearExpanded() {
        expandedPositions.clear();
    }

    @Override
    public void bindItemHolder(SongViewHolder holder, int position) {
        ContentBean song = getItem(position);
        // Read from the holder's current views. A recycled row that still holds focus binds in its
        // focused look.
        boolean isCurrentItemFocused = isRowFocused(holder);

        // Displayed numbers are one-based.
        holder.tvPosition.setText(String.valueOf(position + 1));
        holder.tvPlayer.setText(song.getSingerName());
        holder.tvPlayer.setEllipsize(TextUtils.TruncateAt.END);
        // Positions 0–998 (labels 1–999) use px22. From position 999 (label 1000) on, the smaller
        // px18 is used.
        holder.tvPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX, position < 999 ? ResourceUtil.getDimensionPixelSize(R.dimen.px22) : ResourceUtil.getDimensionPixelSize(R.dimen.px18));
        if (TextUtils.isEmpty(song.getDescription())) {
            holder.tvSongName.setText(song.getName());
        } else {
            // Produces, for example, "Hello  ( Live )". updateSongNameColor colours the text from
            // the name's length to the end, so it depends on the name coming first in this format.
            holder.tvSongName.setText(String.format("%s  ( %s )", song.getName(), song.getDescription()));
        }       

        // Must run after the text is set, because it rebuilds the spans from the TextView's
        // current text.
        updateSongNameColor(holder, isCurrentItemFocused, song);
        updateMarkIcons(holder, song);
        updateFocusState(holder, song);
        updateFocusNavigation(holder, position);

        // The button shows only when there is more than one version. The container receives the
        // other versions, count − 1 of them.
        if (song.getContentVersionCount() > 1) {
            holder.ivMoreVersion.setVisibility(View.VISIBLE);
            populateMoreVersions(holder.llMoreVersionContainer, position, song);
        } else {
            holder.ivMoreVersion.setVisibility(View.GONE);
        }
        // Visibility follows the bean's expand flag, so a row scrolled back into view keeps its
        // expanded state.
        holder.llMoreVersionContainer.setVisibility(song.isExpand() ? View.VISIBLE : View.GONE);

        // One listener is shared by the four focusable children. Moving focus between them, or out
        // of the row, recomputes the whole row because isRowFocused checks all four.
        View.OnFocusChangeListener focusListener = (v, hasFocus) -> {
            updateFocusState(holder, song);
        };
        holder.clSongInfo.setOnFocusChangeListener(focusListener);
        holder.ivAdd.setOnFocusChangeListener(focusListener);
        holder.ivCollect.setOnFocusChangeListener(focusListener);
        holder.ivMoreVersion.setOnFocusChangeListener(focusListener);

        holder.clSongInfo.setOnClickListener(v -> {
            if (songActionListener != null) {
                songActionListener.onSongClicked(song, position);
            }
        });
        holder.ivAdd.setOnClickListener(v -> { 
            // loadSongUrl answers through a callback. On failure a toast says the content is
            // offline, and the listener is not called.
            SongUrlApi.getInstance().loadSongUrl(song.getCode(), new SongUrlApi.UrlCallback() {
                @Override
                public void onResult(Boolean success, String playUrl) {
                    if (success) {
                        if (songActionListener != null) {
                            // The call reports added or removed based on whether LocalPlayManager
                            // already contains the song when the callback runs.
                            if (playlistManager.contains2(song)) {
                                songActionListener.onPlaylistAdded(position, song);
                            } else {
                                songActionListener.onPlaylistRemoved(position, song);
                            }
                        }
                    } else {
                        Toaster.getInstance().showToast("该内容已下线");
                    }
                }
            });
            
        });
        holder.ivCollect.setOnClickListener(v -> {
            SongUrlApi.getInstance().loadSongUrl(song.getCode(), new SongUrlApi.UrlCallback() {
                @Override
                public void onResult(Boolean success, String playUrl) {
                    if (success) {
                        if (songActionListener != null) {
                            // Same pattern as the add button, but membership is checked by song
                            // code in the favorites manager.
                            if (collectManager.containsCode(song.getCode())) {
                                songActionListener.onCollected(position, song);
                            } else {
                                songActionListener.onUncollected(position, song);
                            }
                        }
                    } else {
                        Toaster.getInstance().showToast("该内容已下线");
                    }
                }
            });
        });
        holder.ivMoreVersion.setOnClickListener(v -> {
            // The flag is flipped first, so onChecked and the branches below see the new state.
            song.setExpand(!song.isExpand());
            if (versionListener != null) {
                versionListener.onChecked(position, song.isExpand());
            }
            if (song.isExpand()) {
                if (songActionListener != null) {
                    songActionListener.onVersionsToggled(position, song);
                }
                holder.llMoreVersionContainer.setVisibility(View.VISIBLE);
                // The set holds Integer. add boxes the position, and remove(position) resolves to
                // Set.remove(Object), so the matching boxed entry is removed.
                expandedPositions.add(position);
            } else {
                holder.llMoreVersionContainer.setVisibility(View.GONE);
                expandedPositions.remove(position);
            }
            // No rebind happens on toggle, so the arrow icon is refreshed here with the live focus
            // state.
            updateMoreVersionIcon(holder, isRowFocused(holder), song);
            // Sends a second notice 100 ms after the toggle. It carries the flag as it is then,
            // which differs if the row was toggled again within that time.
            holder.ivMoreVersion.postDelayed(() -> {
                if (versionListener != null) {
                    versionListener.onUnchecked(position, song.isExpand());
                }
            }, 100);
            // On the last row, expanding or collapsing changes whether down-focus is held in the
            // row. With no rebind, the focus targets are recomputed here.
            if (position == this.getItemCount() -1) {
                updateFocusNavigation(holder, position);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position, List<Object> payloads) {
        // The base class binding runs first. Each known payload string then refreshes only its
        // icon, and unrecognised payloads are ignored.
        super.onBindViewHolder(holder, position, payloads);
        ContentBean song = getItem(position);
        boolean isRowFocused = isRowFocused(holder);

        for (Object payload : payloads) {
            if ("part_update_have_some_status".equals(payload)) {
                updateAddIcon(holder, isRowFocused, song);
            } else if ("part_update_collect_status".equals(payload)) {
                updateCollectIcon(holder, isRowFocused, song);
            }
        }
    }

    /**
     * Four cases: focused or unfocused, and in the playlist (contains2) or not. Focused cases use
     * selector drawables; unfocused ones use plain icons.
     */
    public final void updateAddIcon(SongViewHolder holder, boolean focused, ContentBean song) {
        holder.ivAdd.setBackgroundResource(focused
            ? (LocalPlayManager.getInstance().contains2(song) ?  R.drawable.selector_search_item_button_added : R.drawable.selector_search_item_button_add)
            : (LocalPlayManager.getInstance().contains2(song) ? R.drawable.ic_search_item_btn_collect_unfocuse_added : R.drawable.ic_search_item_btn_collect_unfocuse_unadd));
    }

    /**
     * Same four-way choice as the add icon, with membership read from FavoritesManager by song
     * code.
     */
    public final void updateCollectIcon(SongViewHolder holder, boolean focused, ContentBean song) {
        holder.ivCollect.setBackgroundResource(focused
            ? (FavoritesManager.getInstance().containsCode(song.getCode()) ?  R.drawable.selector_item_button_collected : R.drawable.selector_item_button_collect)
            : (FavoritesManager.getInstance().containsCode(song.getCode()) ? R.drawable.ic_search_item_btn_collect_unfocuse_collected : R.drawable.ic_search_item_btn_collect_unfocuse_uncollect));
    }

    public final void updateSongNameColor(SongViewHolder holder, boolean isCurrentItemFocused, ContentBean song) { 
        // The whole name first gets this base colour. Without a description, nothing more is done.
        int nameColor = ResourceUtil.getColor(isCurrentItemFocused ? R.color.item_text_focused : R.color.white);
        holder.tvSongName.setTextColor(nameColor);
        if (!TextUtils.isEmpty(song.getDescription())) {
            // The description tail always uses the focus colour when focused. When unfocused it
            // uses search_match_name if isMatchDescription() is true, otherwise search_match_desc.
            nameColor = ResourceUtil.getColor(song.isMatchDescription() ? (isCurrentItemFocused ? R.color.item_text_focused : R.color.search_match_name) : (isCurrentItemFocused ? R.color.item_text_focused : R.color.search_match_desc));
            // Starting from the plain string drops spans from an earlier call, so repeated calls
            // do not stack colours.
            SpannableStringBuilder builder = new SpannableStringBuilder(holder.tvSongName.getText().toString());
            // The span runs from the end of the name to the end of the text. For "Hello  ( Live )"
            // that is 5 to 15. It assumes the text was set in bindItemHolder with a non-empty
            // description.
            builder.setSpan(new ForegroundColorSpan(nameColor), song.getName().length(), (holder.tvSongName.getText().toString()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvSongName.setText(builder);
        }
    }    

    public final void updateMarkIcons(SongViewHolder holder, ContentBean song) {
        // With isNonDefaultOrderType, or for a song where isMiGuMusic() is false, the free mark
        // shows exactly when the song is free. A song where isMiGuMusic() is true, under the
        // default order type with videoGoBuyFlag set, never shows it.
        if (UserConfig.isNonDefaultOrderType()) {
            holder.ivMarkFree.setVisibility(song.isFree() ? View.VISIBLE : View.GONE);
        } else {
            if (song.isMiGuMusic()) {
                if (AppConfig.videoGoBuyFlag) {
                    holder.ivMarkFree.setVisibility(View.GONE);
                } else {
                    holder.ivMarkFree.setVisibility(song.isFree() ? View.VISIBLE : View.GONE);
                }
            } else {
                holder.ivMarkFree.setVisibility(song.isFree() ? View.VISIBLE : View.GONE);
            }
        }
        holder.ivMarkStatus.setVisibility(song.isHot() ? View.VISIBLE : View.GONE);
        holder.ivNew.setVisibility(song.isNew() ? View.VISIBLE : View.GONE);
        // Each label view is given the song and a key string naming which mark it shows.
        holder.tvSongQuality.setMark(song, "quality");
        holder.tvSongType.setMark(song, "type");
        holder.tvSongKaraoke.setMark(song, "accompaniment");
        holder.tvSongScore.setMark(song, "lyricOrScore");
        holder.tvSongRecord.setMark(song, "recording");
    }

    /**
     * The row counts as focused when any of its four focusable children holds focus itself.
     */
    public final boolean isRowFocused(SongViewHolder holder) {
        return holder.clSongInfo.isFocused() || holder.ivMoreVersion.isFocused() ||
               holder.ivAdd.isFocused() || holder.ivCollect.isFocused();
    }

    public final void updateFocusNavigation(SongViewHolder holder, int position) {
        ContentBean song = getItem(position);
        // The last row, while collapsed, makes every focusable child its own down target, so
        // pressing down stays in the row. Otherwise NO_ID leaves the choice to the default focus
        // search, which lets focus reach expanded version items below.
        if (position == getItemCount() - 1 && !song.isExpand()) {
            holder.clSongInfo.setNextFocusDownId(holder.clSongInfo.getId());
            holder.ivMoreVersion.setNextFocusDownId(holder.ivMoreVersion.getId());
            holder.ivAdd.setNextFocusDownId(holder.ivAdd.getId());
            holder.ivCollect.setNextFocusDownId(holder.ivCollect.getId());
        } else {
            holder.clSongInfo.setNextFocusDownId(View.NO_ID);
            holder.ivMoreVersion.setNextFocusDownId(View.NO_ID);
            holder.ivAdd.setNextFocusDownId(View.NO_ID);
            holder.ivCollect.setNextFocusDownId(View.NO_ID);
        }
    }

    public final void updateFocusState(SongViewHolder holder, ContentBean song) {
        boolean isFocused = isRowFocused(holder);
        holder.clSongInfo.setSelected(isFocused);
        // Marquee runs only while clSongInfo or a view inside it has focus, not when a button has
        // focus. setSelected(true) on a TextView is what starts its marquee.
        holder.tvSongName.setEllipsize(holder.clSongInfo.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        holder.tvSongName.setSelected(holder.clSongInfo.hasFocus());
        holder.tvPlayer.setEllipsize(holder.clSongInfo.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        holder.tvPlayer.setSelected(holder.clSongInfo.hasFocus());
        // Icons and name colour follow the wider isRowFocused test. A focused button therefore
        // also switches the rest of the row to its focused artwork.
        updateMoreVersionIcon(holder, isFocused, song);
        updateAddIcon(holder, isFocused, song);
        updateCollectIcon(holder, isFocused, song);
        updateSongNameColor(holder, isFocused, song);
        holder.tvSongType.setSelected(isFocused);
        holder.tvSongQuality.setSelected(isFocused);
        holder.tvSongScore.setSelected(isFocused);
        holder.tvSongKaraoke.setSelected(isFocused);
        holder.tvSongRecord.setSelected(isFocused);
    }

    public final void populateMoreVersions(LinearLayout container, int position, ContentBean song) {
        // A recycled container may hold another song's items, so it is emptied before rebuilding.
        container.removeAllViews();
        // Builds count − 1 items, limited to the length of sameNameSongList. Example: count 4 with
        // a two-song list runs i = 0..2, creates items for 0 and 1, and skips 2. A null or empty
        // list creates none.
        for (int i = 0; i < song.getContentVersionCount() - 1; i++) {
            if (song.getSameNameSongList() != null && song.getSameNameSongList().size() > 0) {
                if (i < song.getSameNameSongList().size()) {
                    SongMoreVersionItemView item = new SongMoreVersionItemView(context, 273);
                    int height = ResourceUtil.getDimensionPixelSize(R.dimen.px70);
                    int length = ResourceUtil.getDimensionPixelSize(R.dimen.px730);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(length, height);
                    params.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.px2);
                    item.setLayoutParams(params);
                    // On the last row, the final version item gets updateNextFocus.
                    if (position == this.getItemCount() -1 && null != song.getSameNameSongList() && i == song.getSameNameSongList().size() -1) {
                        item.updateNextFocus();
                    }
                    item.setData(song.getSameNameSongList().get(i));
                    container.addView(item);
                }
            }
        }
    }

    /**
     * Gets onChecked right after a version toggle and onUnchecked 100 ms later, both with the
     * expand flag.
     */
    public OnCheckChangeListener versionListener;

    public void setVersionListener(OnCheckChangeListener listener) {
        this.versionListener = listener;
    }   

    public static class SongViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvPosition) public TextView tvPosition;
        @BindView(R.id.tvSongName) public TextView tvSongName;
        @BindView(R.id.tvPlayer) public TextView tvPlayer;
        @BindView(R.id.clSongInfo) public ConstraintLayout clSongInfo;
        @BindView(R.id.iv_more_version) public ImageView ivMoreVersion;
        @BindView(R.id.iv_add) public ImageView ivAdd;
        @BindView(R.id.iv_collect) public ImageView ivCollect;       
        @BindView(R.id.ivMarkFree) public ImageView ivMarkFree;
        @BindView(R.id.ivMarkStatus) public ImageView ivMarkStatus;
        @BindView(R.id.ivNew) public ImageView ivNew;
        @BindView(R.id.songQuality) public LableTextView tvSongQuality; 
        @BindView(R.id.songType) public LableTextView tvSongType;
        @BindView(R.id.songKaraoke) public LableTextView tvSongKaraoke;
        @BindView(R.id.songScore) public LableTextView tvSongScore;
        @BindView(R.id.songRecord) public LableTextView tvSongRecord;

        @BindView(R.id.ll_more_version_container) public LinearLayout llMoreVersionContainer;
        public SongViewHolder(View view) {
            super(view);
            // ButterKnife fills the @BindView fields from view and throws if a bound id is missing
            // or has the wrong type.
            ButterKnife.bind(this, view);
        }
    }
}

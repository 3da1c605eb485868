/*
 * Binds ContentBean songs into numbered rows that have a focusable info area, an add button and a
 * delete button, and routes clicks to an optional SongActionListener. bindItemHolder sets focus
 * links, the position number, the title and singer, and the mark views, then calls
 * updateFocusState to style the row. A focus listener shared by the three views re-runs
 * updateFocusState whenever focus moves among them. The add icon and the add/cancel callback
 * choice both depend on LocalPlayManager.contains2 for the item, and a bind carrying the payload
 * "part_update_have_some_status" recomputes the add icon.
 */
package com.torrono.kalaok2.biz.mine.data.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.biz.play.widget.LableTextView;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.lib.ai.R;

import app.base.BaseRecyclerAdapter;
import app.config.UserConfig;
import app.config.AppConfig;
import app.display.ResourceUtil;
import app.play.content.LocalPlayManager;

import java.util.List;

public class SongCollectionAdapter extends BaseRecyclerAdapter<SongCollectionAdapter.SongFavoriteHolder, ContentBean> {

    /**
     * The add button's click handler asks this instance whether the item is contained;
     * updateAddIcon calls LocalPlayManager.getInstance() directly instead.
     */
    public LocalPlayManager favoriteManager = LocalPlayManager.getInstance();
    public SongActionListener listener;

    public SongCollectionAdapter(Context context) {
        super(context);
    }

    @Override
    public SongFavoriteHolder createItemHolder(ViewGroup parent, int viewType) {
        return new SongFavoriteHolder(inflater.inflate(R.layout.item_song_collection, parent, false));
    }

    @Override
    public void bindItemHolder(SongFavoriteHolder holder, int position) {
        //焦点上下行为
        if (position == 0) {
            // Row 0 sends up-focus to tab_host_item_1 outside the list; other rows reset it to
            // View.NO_ID so recycled holders lose a stale link.
            holder.clSongInfo.setNextFocusUpId(R.id.tab_host_item_1);
            holder.ivAdd.setNextFocusUpId(R.id.tab_host_item_1);
            holder.ivDelete.setNextFocusUpId(R.id.tab_host_item_1);
        } else {
            holder.clSongInfo.setNextFocusUpId(View.NO_ID);
            holder.ivAdd.setNextFocusUpId(View.NO_ID);
            holder.ivDelete.setNextFocusUpId(View.NO_ID);
        }
        if (position == getItemCount() - 1) {
            // On the last row each view's down-focus targets itself, so pressing down leaves focus
            // where it is; earlier rows clear this.
            holder.clSongInfo.setNextFocusDownId(holder.clSongInfo.getId());
            holder.ivAdd.setNextFocusDownId(holder.ivAdd.getId());
            holder.ivDelete.setNextFocusDownId(holder.ivDelete.getId());
        } else {
            holder.clSongInfo.setNextFocusDownId(View.NO_ID);
            holder.ivAdd.setNextFocusDownId(View.NO_ID);
            holder.ivDelete.setNextFocusDownId(View.NO_ID);
        }

        ContentBean contentBean = getItem(position);

        // style updating
        boolean hasFocus = isItemFocused(holder);

        //播放列表数字尺寸，1-999是22，否则是18
        holder.tvPosition.setText(String.valueOf(position + 1));
        // The shown number is 1-based, so positions 0 to 998 (numbers 1 to 999) use px22 and later
        // rows use px18; for example, position 999 shows "1000" at px18.
        holder.tvPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(position < 999 ? R.dimen.px22 : R.dimen.px18));
        //歌手名、歌曲名
        holder.tvPlayer.setText(contentBean.getSingerName());
        holder.tvSongName.setText(contentBean.getName());
        // With a description, the title becomes the name, two spaces, then the description in
        // parentheses: name "A" and description "Live" give "A  ( Live )". updateNameColor then
        // colors the part after the name.
        if (TextUtils.isEmpty(contentBean.getDescription())) {
            holder.tvSongName.setText(contentBean.getName());
        } else {
            holder.tvSongName.setText(String.format("%s  ( %s )", contentBean.getName(), contentBean.getDescription()));
        }
        //名字的颜色
        updateNameColor(holder, hasFocus, contentBean);
        //歌曲的各种标签
        bindMarks(holder, contentBean);

        // Styles the row for its current focus right away; the listener below repeats this on each
        // focus change.
        updateFocusState(holder, contentBean);

        // One listener is shared by all three views, so moving focus within the row restyles the
        // whole row.
        View.OnFocusChangeListener mOnFocusChangeListener = (v, hasFocus2) -> updateFocusState(holder, contentBean);
        holder.clSongInfo.setOnFocusChangeListener(mOnFocusChangeListener);
        holder.ivAdd.setOnFocusChangeListener(mOnFocusChangeListener);
        holder.ivDelete.setOnFocusChangeListener(mOnFocusChangeListener);

        // The handlers capture position and contentBean from this bind, and a click reports those
        // values.
        holder.clSongInfo.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position, contentBean);
            }
        });
        holder.ivAdd.setOnClickListener(v -> {
            if (listener != null) {
                // The check happens at click time: when contains2 is true onAddClick fires,
                // otherwise onCancelClick.
                if (favoriteManager.contains2(contentBean)) {
                    listener.onAddClick(position, contentBean);
                } else {
                    listener.onCancelClick(position, contentBean);
                }
            }
        });
        holder.ivDelete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteClick(position, contentBean);
            }
        });
    }

    /**
     * hasFocus counts any of the three views, but the marquee for title and singer depends on
     * clSongInfo.hasFocus(). The texts therefore scroll only while the info area or one of its
     * descendants holds focus, not the add or delete button. Also sets the add icon, the delete
     * background, the name colors and the selected state of the five labels.
     */
    public final void updateFocusState(SongFavoriteHolder holder, ContentBean contentBean) {
        boolean hasFocus = isItemFocused(holder);
        holder.clSongInfo.setSelected(hasFocus);
        holder.tvSongName.setEllipsize(holder.clSongInfo.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        holder.tvSongName.setSelected(holder.clSongInfo.hasFocus());
        holder.tvPlayer.setEllipsize(holder.clSongInfo.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        holder.tvPlayer.setSelected(holder.clSongInfo.hasFocus());
        updateAddIcon(holder, hasFocus, contentBean);
        holder.ivDelete.setBackgroundResource(hasFocus ? R.drawable.selector_item_button_delete : android.R.color.transparent);
        updateNameColor(holder, hasFocus, contentBean);
        holder.tvSongType.setSelected(hasFocus);
        holder.tvSongQuality.setSelected(hasFocus);
        holder.tvSongScore.setSelected(hasFocus);
        holder.tvSongKaraoke.setSelected(hasFocus);
        holder.tvSongRecord.setSelected(hasFocus);

    }

    /**
     * Unfocused rows get a transparent add background; focused rows show the added selector when
     * contains2 is true for the item, and the add selector otherwise.
     */
    public final void updateAddIcon(SongFavoriteHolder holder, boolean hasFocus, ContentBean contentBean) {
        holder.ivAdd.setBackgroundResource(hasFocus ?
                LocalPlayManager.getInstance().contains2(contentBean) ? R.drawable.selector_item_button_added :
                        R.drawable.selector_item_button_add :
                android.R.color.transparent);
    }

    @Override
    public void onBindViewHolder(SongFavoriteHolder holder, int position, List<Object> payloads) {
        // super handles the normal bind first; then each payload equal to
        // "part_update_have_some_status" recomputes the add icon from the current focus and
        // contains2 state, and other payloads are ignored here.
        super.onBindViewHolder(holder, position, payloads);
        ContentBean item = getItem(position);
        boolean hasFocus = isItemFocused(holder);
        for (Object payload : payloads) {
            if ("part_update_have_some_status".equals(payload)) {
                updateAddIcon(holder, hasFocus, item);
            }
        }
    }

    /**
     * Sets mark visibility from the bean: free, hot and new as images, and five LableTextView
     * labels.
     */
    public final void bindMarks(SongFavoriteHolder holder, ContentBean contentBean) {
        //免费标签
        if (UserConfig.isNonDefaultOrderType()) {
            holder.ivMarkFree.setVisibility(contentBean.isFree() ? View.VISIBLE : View.GONE);
        } else {
            if ((contentBean.isMiGuMusic())) {
                // For items where isMiGuMusic is true under the default order type, a set
                // AppConfig.videoGoBuyFlag hides the free mark even for free items; every other
                // case follows isFree.
                if (AppConfig.videoGoBuyFlag) {
                    holder.ivMarkFree.setVisibility(View.GONE);
                } else {
                    holder.ivMarkFree.setVisibility(contentBean.isFree() ? View.VISIBLE : View.GONE);
                }
            } else {
                holder.ivMarkFree.setVisibility(contentBean.isFree() ? View.VISIBLE : View.GONE);
            }
        }
        //热门标签
        holder.ivMarkStatus.setVisibility(contentBean.isHot() ? View.VISIBLE : View.GONE);
        //新歌标签
        holder.ivNew.setVisibility(contentBean.isNew() ? View.VISIBLE : View.GONE);
        //其他标签
        holder.tvSongQuality.setMark(contentBean, "quality");
        // As with the quality label, each LableTextView gets the whole bean plus a key naming
        // which attribute it shows.
        holder.tvSongType.setMark(contentBean, "type");
        holder.tvSongKaraoke.setMark(contentBean, "accompaniment");
        holder.tvSongScore.setMark(contentBean, "lyricOrScore");
        holder.tvSongRecord.setMark(contentBean, "recording");
    }

    /**
     * Colors the whole title by focus. When a description exists, it rebuilds the text as a span
     * that recolors from the end of the name to the end of the text; for "A  ( Live )" the name
     * length is 1, so indices 1 to 11 get the description color. This relies on the title starting
     * with the name, as bindItemHolder sets it.
     */
    public final void updateNameColor(SongFavoriteHolder holder, boolean hasFocus, ContentBean contentBean) {
        holder.tvSongName.setTextColor(ResourceUtil.getColor(hasFocus ? R.color.item_text_focused : R.color.white));

        if (!TextUtils.isEmpty(contentBean.getDescription())) {
            int descColorId = ResourceUtil.getColor(hasFocus ? R.color.item_text_focused : R.color.white_desc);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(holder.tvSongName.getText().toString());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(descColorId);
            spannableStringBuilder.setSpan(colorSpan, contentBean.getName().length(), holder.tvSongName.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvSongName.setText(spannableStringBuilder);
        }
    }

    public final boolean isItemFocused(SongFavoriteHolder holder) {
        // Focus on any other view inside the row does not count.
        return holder.clSongInfo.isFocused() || holder.ivAdd.isFocused() || holder.ivDelete.isFocused();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when earlier items are inserted or removed.
        return position;
    }

    public void setListener(SongActionListener listener) {
        this.listener = listener;
    }

    public static class SongFavoriteHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_position)
        public TextView tvPosition;
        @BindView(R.id.tv_song_name)
        public TextView tvSongName;
        @BindView(R.id.tv_player)
        public TextView tvPlayer;
        @BindView(R.id.cl_song_info)
        public ConstraintLayout clSongInfo;
        //类似于已添加订阅的图标
        @BindView(R.id.iv_add)
        public ImageView ivAdd;
        //以下是标签
        @BindView(R.id.iv_mark_free)
        public ImageView ivMarkFree;
        @BindView(R.id.iv_mark_status)
        public ImageView ivMarkStatus;
        @BindView(R.id.iv_new)
        public ImageView ivNew;
        @BindView(R.id.iv_delete)
        public ImageView ivDelete;
        @BindView(R.id.tv_song_quality)
        public LableTextView tvSongQuality;
        @BindView(R.id.tv_song_type)
        public LableTextView tvSongType;
        @BindView(R.id.tv_song_karaoke)
        public LableTextView tvSongKaraoke;
        @BindView(R.id.tv_song_score)
        public LableTextView tvSongScore;
        @BindView(R.id.tv_song_record)
        public LableTextView tvSongRecord;

        public SongFavoriteHolder(View inflate) {
            super(inflate);
            // Fills the @BindView fields at construction, so they are ready before bindItemHolder
            // runs.
            ButterKnife.bind(this, inflate);
        }
    }

    /**
     * Callbacks get the position and item from the row's last bind; onAddClick and onCancelClick
     * both come from the add button, chosen by contains2.
     */
    public interface SongActionListener {

        void onItemClick(int position, ContentBean item);

        void onAddClick(int position, ContentBean item);

        void onDeleteClick(int position, ContentBean item);

        void onCancelClick(int position, ContentBean item);
    }
}

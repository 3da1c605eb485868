/*
 * Shows the ordered-song list as `RecyclerView` rows. Each row has a one-based number, the song
 * name with an optional description, the singer, mark icons, five labels, and three focusable
 * parts: the info area, a top button and a delete button. `bindItemHolder` fills a row, then runs
 * `bindMarks` and `refreshFocusState`. Focus listeners on the three parts re-run
 * `refreshFocusState`, so highlight, marquee scrolling and text colors follow focus. Clicks on
 * each part go to the `OnOrderedItemListener` if one has been set.
 */
package com.torrono.kalaok2.biz.pagedetail.adapter;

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

public class OrderedAdapter extends BaseRecyclerAdapter<OrderedAdapter.HaveSomeHolder, ContentBean> {

    public OnOrderedItemListener listener;

    public OrderedAdapter(Context context) {
        super(context);
    }

    @Override
    public HaveSomeHolder createItemHolder(ViewGroup parent, int viewType) {
        return new HaveSomeHolder(inflater.inflate(R.layout.item_ordered, parent, false));
    }

    /**
     * The id is the row index, not anything from the `ContentBean`. An item that moves to another
     * index gets a different id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void bindItemHolder(final HaveSomeHolder holder, final int position) {
        // On the last row, pressing down keeps the focus on the same view
        if (position == getItemCount() - 1) {
            holder.clSongInfo.setNextFocusDownId(holder.clSongInfo.getId());
            holder.ivTop.setNextFocusDownId(holder.ivTop.getId());
            holder.ivDelete.setNextFocusDownId(holder.ivDelete.getId());
        } else {
            // -1 clears the override and restores default focus search down. This is needed
            // because a holder last bound as the final row may be recycled for another row.
            holder.clSongInfo.setNextFocusDownId(-1);
            holder.ivTop.setNextFocusDownId(-1);
            holder.ivDelete.setNextFocusDownId(-1);
        }

        ContentBean bean = getItem(position);

        boolean isFocused = isHolderFocused(holder);

        // Index 0 shows "1". Indices up to 998 use `px22`; from index 999, shown as "1000", the
        // smaller `px18` is used.
        holder.tvPosition.setText(String.valueOf(position + 1));
        holder.tvPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceUtil.getDimensionPixelSize(position < 999 ? R.dimen.px22 : R.dimen.px18));
        holder.tvPlayer.setText(bean.getSingerName());
        holder.tvSongName.setText(bean.getName());

        if (TextUtils.isEmpty(bean.getDescription())) {
            holder.tvSongName.setText(bean.getName());
        } else {
            // Name "A" with description "live" gives "A  ( live )". `applySongNameStyle` relies on
            // this text starting with the exact name.
            holder.tvSongName.setText(String.format("%s  ( %s )", bean.getName(), bean.getDescription()));
        }

        applySongNameStyle(holder, isFocused, bean);
        
        bindMarks(holder, bean);
        refreshFocusState(holder, bean);

        // One listener serves all three parts. Moving focus from the info area to the top or
        // delete button keeps the row highlighted, since `isHolderFocused` checks all three.
        View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> refreshFocusState(holder, bean);
        holder.clSongInfo.setOnFocusChangeListener(focusChangeListener);
        holder.ivTop.setOnFocusChangeListener(focusChangeListener);
        holder.ivDelete.setOnFocusChangeListener(focusChangeListener);

        // Each click reports the position and bean captured when this row was last bound.
        holder.clSongInfo.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position, bean);
            }
        });
        holder.ivTop.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTopClick(position, bean);
            }
        });
        holder.ivDelete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteClick(position, bean);
            }
        });
    }

    public final void refreshFocusState(final HaveSomeHolder holder, ContentBean bean) {
        // `isFocused` covers any of the three parts, while `hasFocus` on `clSongInfo` covers only
        // the info area and its children. So name and singer marquee only while the info area
        // itself holds focus. Selecting those text views is what lets a marquee ellipsize run.
        boolean isFocused = isHolderFocused(holder);
        holder.clSongInfo.setSelected(isFocused);
        holder.tvSongName.setEllipsize(holder.clSongInfo.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        holder.tvSongName.setSelected(holder.clSongInfo.hasFocus());
        holder.tvPlayer.setEllipsize(holder.clSongInfo.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        holder.tvPlayer.setSelected(holder.clSongInfo.hasFocus());
        holder.ivDelete.setBackgroundResource(isFocused ? R.drawable.selector_item_button_delete : android.R.color.transparent);
        updateTopIcon(holder, isFocused);
        // Rerun on each focus change so the name and description colors switch between focused and
        // normal.
        applySongNameStyle(holder, isFocused, bean);
        holder.tvSongType.setSelected(isFocused);
        holder.tvSongQuality.setSelected(isFocused);
        holder.tvSongScore.setSelected(isFocused);
        holder.tvSongKaraoke.setSelected(isFocused);
        holder.tvSongRecord.setSelected(isFocused);
    }

    public final void bindMarks(final HaveSomeHolder holder, ContentBean bean) {
        // In non-default order type, the free mark follows `isFree()` alone. Otherwise it also
        // follows `isFree()`, except for `isMiGuMusic()` songs while `AppConfig.videoGoBuyFlag` is
        // set, where it is always hidden.
        if (UserConfig.isNonDefaultOrderType()) {
            holder.ivMarkFree.setVisibility(bean.isFree() ? View.VISIBLE : View.GONE);
        } else {
            if (bean.isMiGuMusic()) {
                if (AppConfig.videoGoBuyFlag) {
                    holder.ivMarkFree.setVisibility(View.GONE);
                } else {
                    holder.ivMarkFree.setVisibility(bean.isFree() ? View.VISIBLE : View.GONE);
                }
            } else {
                holder.ivMarkFree.setVisibility(bean.isFree() ? View.VISIBLE : View.GONE);
            }
        }
        holder.ivMarkStatus.setVisibility(bean.isHot() ? View.VISIBLE : View.GONE);
        holder.ivNew.setVisibility(bean.isNew() ? View.VISIBLE : View.GONE);
        
        // Each label is given the bean and a key string; what it shows is decided inside
        // `LableTextView`.
        holder.tvSongQuality.setMark(bean, "quality");
        holder.tvSongType.setMark(bean, "type");
        holder.tvSongKaraoke.setMark(bean, "accompaniment");
        holder.tvSongScore.setMark(bean, "lyricOrScore");
        holder.tvSongRecord.setMark(bean, "recording");
    }

    public final void applySongNameStyle(HaveSomeHolder holder, boolean isFocused, ContentBean bean) {
        // Colors the whole name first; a description, if present, is then recolored by a span over
        // its part.
        holder.tvSongName.setTextColor(ResourceUtil.getColor(isFocused ? R.color.item_text_focused : R.color.white));
        if (!TextUtils.isEmpty(bean.getDescription())) {
            int descriptionColor = isFocused ? ResourceUtil.getColor(R.color.item_text_focused) : ResourceUtil.getColor(R.color.white_desc);
            // The span runs from the end of the name to the end of the text. For "A  ( live )"
            // that is characters 1 to 11, covering "  ( live )". The spannable keeps the same
            // string, so running this again on the same row leaves the text unchanged.
            SpannableStringBuilder ssb = new SpannableStringBuilder(holder.tvSongName.getText().toString());
            ssb.setSpan(new ForegroundColorSpan(descriptionColor),
                    bean.getName().length(),
                    holder.tvSongName.getText().toString().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvSongName.setText(ssb);
        }
    }

    public final boolean isHolderFocused(HaveSomeHolder holder) {
        // A row counts as focused when any one of its three focusable parts holds focus.
        return holder.clSongInfo.isFocused() || holder.ivTop.isFocused() || holder.ivDelete.isFocused();
    }

    public final void updateTopIcon(HaveSomeHolder holder, boolean isFocused) {
        // The top button is hidden whenever holder.getLayoutPosition() returns 0.
        if (holder.getLayoutPosition() == 0) {
            holder.ivTop.setVisibility(View.GONE);
        } else {
            holder.ivTop.setVisibility(View.VISIBLE);
            // The button image is visible only while the row is focused; otherwise its background
            // is transparent.
            holder.ivTop.setBackgroundResource(isFocused ? R.drawable.selector_mine_data_item_button_top : android.R.color.transparent);
        }
    }

    public void setListener(OnOrderedItemListener listener) {
        this.listener = listener;
    }

    public static class HaveSomeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_position)
        public TextView tvPosition;

        @BindView(R.id.tv_song_name)
        public TextView tvSongName;

        @BindView(R.id.tv_player)
        public TextView tvPlayer;

        @BindView(R.id.cl_song_info)
        public ConstraintLayout clSongInfo;

        @BindView(R.id.iv_to_top)
        public ImageView ivTop;

        @BindView(R.id.iv_delete)
        public ImageView ivDelete;

        @BindView(R.id.iv_mark_free)
        public ImageView ivMarkFree;

        @BindView(R.id.iv_mark_status)
        public ImageView ivMarkStatus;

        @BindView(R.id.iv_mark_new)
        public ImageView ivNew;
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

        public HaveSomeHolder(View itemView) {
            super(itemView);
            // Must run before the adapter touches any field. Every binding is required, so a
            // layout lacking one of these ids fails here.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each callback receives the row index and bean captured when the row was bound.
     */
    public interface OnOrderedItemListener {
        void onItemClick(int position, ContentBean bean);

        void onTopClick(int position, ContentBean bean);

        void onDeleteClick(int position, ContentBean bean);
    }
}

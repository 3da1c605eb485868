/*
 * Binds ContentBean songs into list rows showing position, name, singer, marks, and add and delete
 * buttons, and reports row actions to an ItemActionListener. bindItemHolder fills the row and
 * attaches one focus listener to the row body and both buttons. Every focus change reruns
 * updateFocusState, which recolors the name, switches marquee scrolling and redraws the buttons
 * for the whole row. The add button's look and the meaning of its click both come from whether the
 * LocalPlayManager singleton contains2 the song. A partial rebind with the
 * "part_update_have_some_status" payload refreshes only that button.
 */
package com.torrono.kalaok2.biz.mine.data.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.widget.LableTextView;
import com.torrono.kalaok2.net.respone.ContentBean;

import app.base.BaseRecyclerAdapter;
import app.config.UserConfig;
import app.config.AppConfig;
import app.display.ResourceUtil;
import app.play.content.LocalPlayManager;

import java.util.List;

/**
 * 歌曲列表适配器
 */
public class MyRadioAdapter extends BaseRecyclerAdapter<MyRadioAdapter.MyRadioHolder, ContentBean> {
    /**
     * Shared singleton; its contains2 answer decides whether the add button collects or cancels.
     */
    public LocalPlayManager collectHelper = LocalPlayManager.getInstance();
    /**
     * May stay null; every click handler checks it.
     */
    public ItemActionListener itemListener; // 项目交互事件监听

    public MyRadioAdapter(Context context) {
        super(context);
    }

    @Override
    public MyRadioHolder createItemHolder(ViewGroup parent, int viewType) {
        // Not attached to parent here; RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.item_my_radio, parent, false);
        return new MyRadioHolder(view);
    }

    @Override
    public void bindItemHolder(final MyRadioHolder holder, final int position) {

        // 设置最后一个焦点向下
        if (position == getItemCount() - 1) {
            // On the last row each focusable view names itself as its down target, so pressing
            // down stays in the row.
            holder.clSongInfo.setNextFocusDownId(holder.clSongInfo.getId());
            holder.ivAdd.setNextFocusDownId(holder.ivAdd.getId());
            holder.ivDelete.setNextFocusDownId(holder.ivDelete.getId());
        } else {
            // Holders are recycled, so other rows must clear a self target left over from an
            // earlier last-row binding.
            holder.clSongInfo.setNextFocusDownId(View.NO_ID);
            holder.ivAdd.setNextFocusDownId(View.NO_ID);
            holder.ivDelete.setNextFocusDownId(View.NO_ID);
        }

        // 绑定item data
        final ContentBean contentBean = getItem(position);
        // 是否处于选中状态
        boolean itemFocused = isItemFocused(holder);
        // Shown 1-based: position 0 displays "1".
        holder.tvPosition.setText(String.valueOf(position + 1));
        holder.tvPlayer.setText(contentBean.getSingerName());
        holder.tvSongName.setText(contentBean.getName());
        if (TextUtils.isEmpty(contentBean.getDescription())) {
            holder.tvSongName.setText(contentBean.getName());
        } else {
            // For name "A" and description "B" this shows "A  ( B )"; updateNameColor relies on
            // the text starting with the name.
            holder.tvSongName.setText(String.format("%s  ( %s )", contentBean.getName(), contentBean.getDescription()));
        }
        updateNameColor(holder, itemFocused, contentBean);
        // 图标
        updateMarks(holder, contentBean);
        // 焦点
        updateFocusState(holder, contentBean);
        // One listener serves all three views, since moving focus between them changes the row's
        // look even while the row stays focused.
        View.OnFocusChangeListener onFocusChangeListener = (v, hasFocus) -> updateFocusState(holder, contentBean);
        holder.clSongInfo.setOnFocusChangeListener(onFocusChangeListener);
        holder.ivAdd.setOnFocusChangeListener(onFocusChangeListener);
        holder.ivDelete.setOnFocusChangeListener(onFocusChangeListener);
        // 事件监听
        // 绑定点击事件
        holder.clSongInfo.setOnClickListener(view -> {
            // Uses the position and item captured when this row was bound; clicks do nothing until
            // setItemListener is called.
            if (itemListener != null) {
                itemListener.onItemClick(position, contentBean);
            }
        });

        // 添加到我的收藏
        holder.ivAdd.setOnClickListener(view -> {
            // Membership is checked at click time, not at bind time, so the choice follows later
            // changes to the collection.
            if (itemListener != null) {
                //收藏或者取消收藏
                if (collectHelper.contains2(contentBean)) {
                    itemListener.onCancelCollect(position, contentBean);
                } else {
                    itemListener.onCollect(position, contentBean);
                }
            }
        });

        // 删除按钮点击事件
        holder.ivDelete.setOnClickListener(view -> {
            if (itemListener != null) {
                itemListener.onDeleteClick(position, contentBean);
            }
        });
    }

    // 更新item ui状态
    public final void updateFocusState(MyRadioHolder holder, ContentBean contentBean) {
        // Row state uses isItemFocused, which is true when the body or either button is focused;
        // the scrolling name and singer follow clSongInfo.hasFocus() instead.
        boolean itemFocused = isItemFocused(holder);
        // 若item获得焦点 设置item背景
        holder.clSongInfo.setSelected(itemFocused);
        // 设置 name player字体滚动
        holder.tvSongName.setEllipsize(holder.clSongInfo.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        // A TextView runs its marquee only while selected, so selection follows the same condition
        // as the ellipsize mode.
        holder.tvSongName.setSelected(holder.clSongInfo.hasFocus());
        holder.tvPlayer.setEllipsize(holder.clSongInfo.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        holder.tvPlayer.setSelected(holder.clSongInfo.hasFocus());
        // 判断 是否添加 删除按钮
        updateAddIcon(holder, itemFocused, contentBean);
        // Unfocused rows get a transparent delete background instead of the button selector.
        holder.ivDelete.setBackgroundResource(itemFocused ? R.drawable.selector_item_button_delete : android.R.color.transparent);
        // 设置 item name字体颜色
        updateNameColor(holder, itemFocused, contentBean);
        // 得到焦点时 更新 item icon
        holder.tvSongType.setSelected(itemFocused);
        holder.tvSongQuality.setSelected(itemFocused);
        holder.tvSongScore.setSelected(itemFocused);
        holder.tvSongKaraoke.setSelected(itemFocused);
        holder.tvSongRecord.setSelected(itemFocused);
    }

    // 更新 添加按钮 状态
    public final void updateAddIcon(MyRadioHolder holder, boolean itemFocused, ContentBean contentBean) {

        // Unfocused gives transparent; focused gives the "added" selector when contains2 is true
        // and the "add" one otherwise.
        holder.ivAdd.setBackgroundResource(itemFocused ? LocalPlayManager.getInstance().contains2(contentBean) ? R.drawable.selector_item_button_added : R.drawable.selector_item_button_add
                : android.R.color.transparent);

    }

    // 更新添加/删除状态.
    @Override
    public void onBindViewHolder(MyRadioHolder holder, int position, List<Object> payloads) {
        // The super call comes first; each payload equal to "part_update_have_some_status" then
        // redraws only the add button, and other payloads are ignored here.
        super.onBindViewHolder(holder, position, payloads);
        // 绑定item data
        final ContentBean contentBean = getItem(position);
        // 是否处于选中状态
        boolean itemFocused = isItemFocused(holder);
        for (Object object : payloads) {
            if ("part_update_have_some_status".equals(object)) {
                updateAddIcon(holder, itemFocused, contentBean);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so an id follows the slot, not the song.
        return position;
    }

    // 设置更新 item icon
    public final void updateMarks(MyRadioHolder holder, final ContentBean contentBean) {

        // The free mark shows when isFree() is true, with one exception: with the default order
        // type, isMiGuMusic() true and AppConfig.videoGoBuyFlag set, it is hidden regardless.
        final boolean isNonDefault = UserConfig.isNonDefaultOrderType();

        if (isNonDefault) {
            holder.ivMarkFree.setVisibility(contentBean.isFree() ? View.VISIBLE : View.GONE);
        } else {

            if (contentBean.isMiGuMusic()) { // 咪咕乐库
                if (AppConfig.videoGoBuyFlag) {
                    holder.ivMarkFree.setVisibility(View.GONE);
                } else {
                    holder.ivMarkFree.setVisibility(contentBean.isFree() ? View.VISIBLE : View.GONE);
                }
            } else {
                holder.ivMarkFree.setVisibility(contentBean.isFree() ? View.VISIBLE : View.GONE);
            }

        }

        holder.ivMarkStatus.setVisibility(contentBean.isHot() ? View.VISIBLE : View.GONE);
        holder.ivNew.setVisibility(contentBean.isNew() ? View.VISIBLE : View.GONE);
        // Each label view gets the same bean plus a key naming which mark to show.
        holder.tvSongQuality.setMark(contentBean, "quality");
        holder.tvSongType.setMark(contentBean, "type");
        holder.tvSongKaraoke.setMark(contentBean, "accompaniment");
        holder.tvSongScore.setMark(contentBean, "lyricOrScore");
        holder.tvSongRecord.setMark(contentBean, "recording");
    }

    // 设置 item name 颜色
    public final void updateNameColor(MyRadioHolder holder, boolean itemFocused, ContentBean contentBean) {
        // Colors the whole name first; a non-empty description then gets its own color from the
        // end of the name to the end of the text.
        holder.tvSongName.setTextColor(ResourceUtil.getColor(itemFocused ? R.color.item_text_focused : R.color.white));
        if (!TextUtils.isEmpty(contentBean.getDescription())) {
            int fc =  ResourceUtil.getColor(itemFocused ? R.color.item_text_focused : R.color.white_desc);
            // 设置描述字体颜色
            SpannableStringBuilder style = new SpannableStringBuilder(holder.tvSongName.getText().toString());
            // The builder starts from the plain string, which drops spans from earlier calls, so
            // repeated focus changes do not stack colors; with name "A" the span covers offsets 1
            // to 8 of "A  ( B )".
            style.setSpan(new ForegroundColorSpan(fc), contentBean.getName().length(), holder.tvSongName.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvSongName.setText(style);
        }
    }

    // 判断item是否获得焦点
    public final boolean isItemFocused(MyRadioHolder holder) {
        // isFocused is true only for the view itself, so the row counts as focused only when one
        // of these three views holds focus.
        return holder.clSongInfo.isFocused() || holder.ivAdd.isFocused() || holder.ivDelete.isFocused();
    }


    /**
     * ButterKnife fills the annotated fields by id in the constructor.
     */
    public static class MyRadioHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_position)
        public TextView tvPosition;
        @BindView(R.id.tv_song_name)
        public TextView tvSongName;
        @BindView(R.id.tv_player)
        public TextView tvPlayer;
        @BindView(R.id.cl_song_info)
        public ConstraintLayout clSongInfo;
        @BindView(R.id.iv_add)
        public ImageView ivAdd;
        @BindView(R.id.iv_delete)
        public ImageView ivDelete;
        @BindView(R.id.iv_mark_free)
        public ImageView ivMarkFree;
        @BindView(R.id.iv_mark_status)
        public ImageView ivMarkStatus;
        @BindView(R.id.iv_new)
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

        public MyRadioHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setItemListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * 列表点击事件
     */
    public interface ItemActionListener {

        /**
         * Each callback gets the bound position and its ContentBean; onCollect or onCancelCollect
         * is chosen by contains2 at click time.
         */
        void onItemClick(int position, ContentBean contentBean);

        void onDeleteClick(int position, ContentBean contentBean);

        void onCollect(int position, ContentBean contentBean);

        void onCancelCollect(int position, ContentBean contentBean);

    }

}

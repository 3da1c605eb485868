/*
 * Shows one material entry as a focusable row with a title, a type tag and an icon. setData picks
 * the tag text, tag colour and placeholder icon in a fixed order: first an object code ending in
 * _picture, then an empty type, then the type string. updateTextColors repeats the focus-dependent
 * parts for the same bean without reloading the icon. Both read isFocused() at call time, so
 * colours and marquee change only when the caller invokes one of them after focus moves.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.kalaok2.widget.RoundImageView;

import app.config.ImageLoader;
import app.display.ResourceUtil;

public class DynamicListItemView extends ConstraintLayout {

    @BindView(R.id.rimg_icon)
    public RoundImageView rimgIcon;
    @BindView(R.id.tv_song_name)
    public TextView tvSongName;
    @BindView(R.id.tv_singer_name)
    public TextView tvSingerName;

    public DynamicListItemView(Context context) {
        this(context, null);
    }

    public DynamicListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the child layout into this view and binds rimgIcon, tvSongName and tvSingerName
     * through DynamicListItemView_ViewBinding. The row itself takes focus.
     */
    public DynamicListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_entry_web_item_child, this);
        ButterKnife.bind(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setBackgroundResource(R.drawable.bg_round_stroke_press);
    }

    /**
     * materialBean and its object code must be non-null, since endsWith is called before any
     * check. Focused rows get white text and a marquee; unfocused rows get an ellipsis and
     * per-type colours.
     */
    public void setData(MaterialBean materialBean) {
        tvSongName.setSelected(isFocused());
        tvSongName.setEllipsize(isFocused() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        tvSingerName.setSelected(isFocused());
        tvSingerName.setEllipsize(isFocused() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        tvSongName.setText(materialBean.getName());
        tvSongName.setTextColor(ResourceUtil.getColor(isFocused() ? R.color.white : R.color.text_color));
        // The _picture suffix takes precedence over the type field: such an entry is tagged #画报
        // whatever its type.
        if (materialBean.getObjectCode().endsWith("_picture")) {
            tvSingerName.setText("#画报");
            tvSingerName.setTextColor(ResourceUtil.getColor(isFocused() ? R.color.white : R.color.bottom_entry_web_item_type_picture_text_color_selector));
            ImageLoader.getInstance().loadBackground(materialBean.getImageUrlByIndex(0), rimgIcon, R.drawable.bitmap_drawable_bottom_entry_web_item_default);
            return;
        }
        // An empty type is handled before the switch because switching on a null String throws
        // NullPointerException. It gets the same tag, colour and placeholder as the default
        // branch.
        if (TextUtils.isEmpty(materialBean.getType())) {
            tvSingerName.setText("#未知");
            tvSingerName.setTextColor(ResourceUtil.getColor(isFocused() ? R.color.white : R.color.text_color));
            ImageLoader.getInstance().loadBackground(materialBean.getImageUrlByIndex(0), rimgIcon, R.drawable.bitmap_drawable_bottom_entry_web_item_temporary);
            return;
        }
        // Every branch loads the first image URL into rimgIcon with a type-specific placeholder.
        // evpage shares album's branch, and tag uses the songlist colour.
        switch (materialBean.getType()) {
            case "evpage":
            case "album":
                tvSingerName.setText("#专辑");
                tvSingerName.setTextColor(ResourceUtil.getColor(isFocused() ? R.color.white : R.color.bottom_entry_web_item_type_album_text_color_selector));
                ImageLoader.getInstance().loadBackground(materialBean.getImageUrlByIndex(0), rimgIcon, R.drawable.bitmap_drawable_bottom_entry_web_item_album);
                break;
            case "content":
                // The singer name prefers the text value, then the extra value, and shows #歌曲 when
                // both are empty.
                String singerName;
                if (TextUtils.isEmpty(materialBean.getTextValueByKey("singer_name"))) {
                    singerName = materialBean.getExtraValueByKey("singer_name");
                } else {
                    singerName = materialBean.getTextValueByKey("singer_name");
                }
                tvSingerName.setText(TextUtils.isEmpty(singerName) ? "#歌曲" : singerName);
                tvSingerName.setTextColor(ResourceUtil.getColor(isFocused() ? R.color.white : R.color.bottom_entry_web_item_type_song_text_color_selector));
                ImageLoader.getInstance().loadBackground(materialBean.getImageUrlByIndex(0), rimgIcon, R.drawable.bitmap_drawable_bottom_entry_web_item_song);
                break;
            case "activity":
                tvSingerName.setText("#活动");
                tvSingerName.setTextColor(ResourceUtil.getColor(isFocused() ? R.color.white : R.color.singer_name_gray));
                ImageLoader.getInstance().loadBackground(materialBean.getImageUrlByIndex(0), rimgIcon, R.drawable.bitmap_drawable_bottom_entry_web_item_activity);
                break;
            case "songlist":
                tvSingerName.setText("#歌单");
                tvSingerName.setTextColor(ResourceUtil.getColor(isFocused() ? R.color.white : R.color.bottom_entry_web_item_type_singer_list_text_color_selector));
                ImageLoader.getInstance().loadBackground(materialBean.getImageUrlByIndex(0), rimgIcon, R.drawable.bitmap_drawable_bottom_entry_web_item_singer_list);
                break;
            case "column":
                tvSingerName.setText("#栏目");
                tvSingerName.setTextColor(ResourceUtil.getColor(isFocused() ? R.color.white : R.color.bottom_entry_web_item_type_column_text_color_selector));
                ImageLoader.getInstance().loadBackground(materialBean.getImageUrlByIndex(0), rimgIcon, R.drawable.bitmap_drawable_bottom_entry_web_item_column);
                break;
            case "viewpage":
                tvSingerName.setText("#网页");
                tvSingerName.setTextColor(ResourceUtil.getColor(isFocused() ? R.color.white : R.color.bottom_entry_web_item_type_web_text_color_selector));
                ImageLoader.getInstance().loadBackground(materialBean.getImageUrlByIndex(0), rimgIcon, R.drawable.bitmap_drawable_bottom_entry_web_item_web);
                break;
            case "tag":
                tvSingerName.setText("#标签");
                tvSingerName.setTextColor(ResourceUtil.getColor(isFocused() ? R.color.white : R.color.bottom_entry_web_item_type_singer_list_text_color_selector));
                ImageLoader.getInstance().loadBackground(materialBean.getImageUrlByIndex(0), rimgIcon, R.drawable.bitmap_drawable_bottom_entry_web_item_tag);
                break;
            case "creator":
                // Creator entries show their description and fall back to #歌手 when it is empty.
                String description = materialBean.getDescription();
                tvSingerName.setText(TextUtils.isEmpty(description) ? "#歌手" : description);
                tvSingerName.setTextColor(ResourceUtil.getColor(isFocused() ? R.color.white : R.color.bottom_entry_web_item_type_singer_text_color_selector));
                ImageLoader.getInstance().loadBackground(materialBean.getImageUrlByIndex(0), rimgIcon, R.drawable.bitmap_drawable_bottom_entry_web_item_singer);
                break;
            case "content_rank":
                tvSingerName.setText("#榜单");
                tvSingerName.setTextColor(ResourceUtil.getColor(isFocused() ? R.color.white : R.color.bottom_entry_web_item_type_rank_text_color_selector));
                ImageLoader.getInstance().loadBackground(materialBean.getImageUrlByIndex(0), rimgIcon, R.drawable.bitmap_drawable_bottom_entry_web_item_rank);
                break;
            case "content_radio":
                tvSingerName.setText("#电台");
                tvSingerName.setTextColor(ResourceUtil.getColor(isFocused() ? R.color.white : R.color.bottom_entry_web_item_type_radio_text_color_selector));
                ImageLoader.getInstance().loadBackground(materialBean.getImageUrlByIndex(0), rimgIcon, R.drawable.bitmap_drawable_bottom_entry_web_item_radio);
                break;
            // Unrecognised types look the same as the empty-type case.
            default:
                tvSingerName.setText("#未知");
                tvSingerName.setTextColor(ResourceUtil.getColor(isFocused() ? R.color.white : R.color.text_color));
                ImageLoader.getInstance().loadBackground(materialBean.getImageUrlByIndex(0), rimgIcon, R.drawable.bitmap_drawable_bottom_entry_web_item_temporary);
                break;
        }
    }

    /**
     * Refreshes focus state for a bean already shown by setData: selection, ellipsize, title and
     * colours. The tag text and icon are left as setData set them. Its colour choices mirror
     * setData's branch by branch, so changing one without the other makes a row change colour when
     * focus moves.
     */
    public void updateTextColors(MaterialBean materialBean) {
        tvSongName.setSelected(isFocused());
        tvSongName.setEllipsize(isFocused() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        tvSingerName.setSelected(isFocused());
        tvSingerName.setEllipsize(isFocused() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        tvSongName.setText(materialBean.getName());
        tvSongName.setTextColor(ResourceUtil.getColor(isFocused() ? R.color.white : R.color.text_color));
        // Same precedence as setData: the _picture suffix is checked before the type.
        if (materialBean.getObjectCode().endsWith("_picture")) {
            tvSingerName.setTextColor(ResourceUtil.getColor(isFocused() ? R.color.white : R.color.bottom_entry_web_item_type_picture_text_color_selector));
            return;
        }
        if (TextUtils.isEmpty(materialBean.getType())) {
            // As in setData, the empty-type tag turns white while focused.
            tvSingerName.setTextColor(ResourceUtil.getColor(isFocused() ? R.color.white : R.color.text_color));
            return;
        }
        // evpage and album share a colour, as do songlist and tag, matching setData.
        switch (materialBean.getType()) {
            case "evpage":
            case "album":
                tvSingerName.setTextColor(ResourceUtil.getColor(isFocused() ? R.color.white : R.color.bottom_entry_web_item_type_album_text_color_selector));
                break;
            case "content":
                tvSingerName.setTextColor(ResourceUtil.getColor(isFocused() ? R.color.white : R.color.bottom_entry_web_item_type_song_text_color_selector));
                break;
            case "activity":
                tvSingerName.setTextColor(ResourceUtil.getColor(isFocused() ? R.color.white : R.color.singer_name_gray));
                break;
            case "songlist":
                tvSingerName.setTextColor(ResourceUtil.getColor(isFocused() ? R.color.white : R.color.bottom_entry_web_item_type_singer_list_text_color_selector));
                break;
            case "column":
                tvSingerName.setTextColor(ResourceUtil.getColor(isFocused() ? R.color.white : R.color.bottom_entry_web_item_type_column_text_color_selector));
                break;
            case "viewpage":
                tvSingerName.setTextColor(ResourceUtil.getColor(isFocused() ? R.color.white : R.color.bottom_entry_web_item_type_web_text_color_selector));
                break;
            case "tag":
                tvSingerName.setTextColor(ResourceUtil.getColor(isFocused() ? R.color.white : R.color.bottom_entry_web_item_type_singer_list_text_color_selector));
                break;
            case "creator":
                tvSingerName.setTextColor(ResourceUtil.getColor(isFocused() ? R.color.white : R.color.bottom_entry_web_item_type_singer_text_color_selector));
                break;
            case "content_rank":
                tvSingerName.setTextColor(ResourceUtil.getColor(isFocused() ? R.color.white : R.color.bottom_entry_web_item_type_rank_text_color_selector));
                break;
            case "content_radio":
                tvSingerName.setTextColor(ResourceUtil.getColor(isFocused() ? R.color.white : R.color.bottom_entry_web_item_type_radio_text_color_selector));
                break;
            default:
                tvSingerName.setTextColor(ResourceUtil.getColor(isFocused() ? R.color.white : R.color.text_color));
                break;
        }
    }
}

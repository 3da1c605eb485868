/*
 * Shows one song tag chosen by a mark key. setMark tests flags on a ContentBean, takes the label
 * text from the bean's extra value for that tag, shows or hides the view, and applies that key's
 * unselected background and text colour. markType keeps the key, so setSelected can switch between
 * the shared selected look and the key's own colours. Until setMark receives a non-empty key,
 * markType stays empty and setSelected changes nothing.
 */
package com.torrono.kalaok2.biz.play.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.respone.ContentBean;

import app.config.AppConfig;
import app.display.ResourceUtil;

/**
 * 歌曲标签控件
 */
@SuppressLint("AppCompatCustomView")
public class LableTextView extends TextView {
    /**
     * Key given to setMark. A key that matches no branch is still stored, but setMark changes
     * nothing else for it.
     */
    public String markType = "";


    public LableTextView(Context context) {
        super(context);
    }

    public LableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("SetTextI18n")
    public void setMark(ContentBean contentBean, String mark) {
        // A null or empty mark returns before markType changes, so the previous key, text and look
        // remain.
        if (TextUtils.isEmpty(mark)) {
            return;
        }
        markType = mark;
        // MP3 is tested before MV, so a bean flagged as both shows the MP3 label.
        if (markType.equals("type")) {
            if (contentBean.isMp3()) {
                String mp3ExtraValue = contentBean.getExtraValueByKey("mark_mp3");
                setText(mp3ExtraValue);
                setVisibility(VISIBLE);
            } else if (contentBean.isMv()) {
                String mvExtraValue = contentBean.getExtraValueByKey("mark_mv");
                setText(mvExtraValue);
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
            // Colours are applied even when the view has just been hidden, so they are already in
            // place if it is shown again.
            setBackgroundResource(R.drawable.shape_detail_tag_song_purple_unselected);
            setTextColor(ResourceUtil.getColor(R.color.label_text_type));
        } else if (markType.equals("quality")) {
            if (contentBean.isSd()) {
                String sdExtraValue = contentBean.getExtraValueByKey("mark_sd");
                setText(sdExtraValue);
                setVisibility(VISIBLE);
            } else if (contentBean.isHd()) {
                String hdExtraValue = contentBean.getExtraValueByKey("mark_hd");
                setText(hdExtraValue);
                setVisibility(VISIBLE);
            } else if (contentBean.is4k()) {
                String _4kExtraValue = contentBean.getExtraValueByKey("mark_4k");
                setText(_4kExtraValue);
                setVisibility(VISIBLE);
            } else if (contentBean.is8k()) {
                String _8kExtraValue = contentBean.getExtraValueByKey("mark_8k");
                setText(_8kExtraValue);
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
            setBackgroundResource(R.drawable.shape_detail_tag_song_blue_unselected);
            setTextColor(ResourceUtil.getColor(R.color.label_text_lang));
        } else if (markType.equals("accompaniment")) {
            if (contentBean.isSing()) {
                String singExtraValue = contentBean.getExtraValueByKey("mark_sing");
                setText(singExtraValue);
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
            setBackgroundResource(R.drawable.shape_detail_tag_song_green_unselected);
            setTextColor(ResourceUtil.getColor(R.color.label_text_style));
        } else if (markType.equals("recording")) {
            // The recording label appears only for recorded songs that are neither MiGu music nor
            // MP3.
            if (contentBean.isRecord() && !contentBean.isMiGuMusic() && !contentBean.isMp3()) {
                String recordExtraValue = contentBean.getExtraValueByKey("mark_record");
                setText(recordExtraValue);
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
            setBackgroundResource(R.drawable.shape_detail_tag_song_yellow_unselected);
            setTextColor(ResourceUtil.getColor(R.color.yellow_label_hot));
        } else if (markType.equals("lyricOrScore")) {
            // For MiGu music only the lyric flag matters. For other songs the lyric result can
            // then be overridden by the MV score check below.
            if (contentBean.isMiGuMusic()) {
                if (contentBean.isLyric()) {
                    String lyricExtraValue = contentBean.getExtraValueByKey("mark_lyric");
                    setText(lyricExtraValue);
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }
            } else {
                if (contentBean.isLyric()) {
                    String lyricExtraValue = contentBean.getExtraValueByKey("mark_lyric");
                    setText(lyricExtraValue);
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }
                // For an MV the score label replaces the lyric text. If scoring is off in
                // AppConfig or the song has no score, the view is hidden even when the lyric
                // matched. A non-MV without lyric is hidden.
                if (contentBean.isMv()) {
                    if (contentBean.isScore() && AppConfig.songPoint) {
                        String scoreExtraValue = contentBean.getExtraValueByKey("mark_score");
                        setText(scoreExtraValue);
                        setVisibility(VISIBLE);
                    } else {
                        setVisibility(GONE);
                    }
                }
            }
            setBackgroundResource(R.drawable.shape_detail_tag_song_red_unselected);
            setTextColor(ResourceUtil.getColor(R.color.label_text_other));
        }
    }

    /**
     * Each key is compared on its own. "migu" is handled here with the quality colours, although
     * setMark has no branch for that key.
     */
    @Override
    public void setSelected(boolean selected) {
        if (markType.equals("type")) {
            setBackgroundResource(selected ? R.drawable.shape_detail_song_label_selected : R.drawable.shape_detail_tag_song_purple_unselected);
            setTextColor(ResourceUtil.getColor(selected ? R.color.label_text_selected : R.color.label_text_type));
        }
        if (markType.equals("quality")) {
            setBackgroundResource(selected ? R.drawable.shape_detail_song_label_selected : R.drawable.shape_detail_tag_song_blue_unselected);
            setTextColor(ResourceUtil.getColor(selected ? R.color.label_text_selected : R.color.label_text_lang));
        }
        if (markType.equals("accompaniment")) {
            setBackgroundResource(selected ? R.drawable.shape_detail_song_label_selected : R.drawable.shape_detail_tag_song_green_unselected);
            setTextColor(ResourceUtil.getColor(selected ? R.color.label_text_selected : R.color.label_text_style));
        }
        if (markType.equals("recording")) {
            setBackgroundResource(selected ? R.drawable.shape_detail_song_label_selected : R.drawable.shape_detail_tag_song_yellow_unselected);
            setTextColor(ResourceUtil.getColor(selected ? R.color.label_text_selected : R.color.yellow_label_hot));
        }
        if (markType.equals("lyricOrScore")) {
            setBackgroundResource(selected ? R.drawable.shape_detail_song_label_selected : R.drawable.shape_detail_tag_song_red_unselected);
            setTextColor(ResourceUtil.getColor(selected ? R.color.label_text_selected : R.color.label_text_other));
        }
        if (markType.equals("migu")) {
            setBackgroundResource(selected ? R.drawable.shape_detail_song_label_selected : R.drawable.shape_detail_tag_song_blue_unselected);
            setTextColor(ResourceUtil.getColor(selected ? R.color.label_text_selected : R.color.label_text_lang));
        }
    }
}

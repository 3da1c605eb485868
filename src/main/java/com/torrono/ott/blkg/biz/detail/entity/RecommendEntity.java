/*
 * Entry for the host activity's right-hand menu, built from either a song list or a singer, with
 * the item's code kept in value.
 */
package com.torrono.ott.blkg.biz.detail.entity;

import android.text.TextUtils;

import com.torrono.ott.blkg.base.BaseRightMenuActivity;
import com.torrono.tv.lib.core.net.response.PlayerBean;
import com.torrono.tv.lib.core.net.response.SongListBean;

public class RecommendEntity extends BaseRightMenuActivity.BaseMenuEntity {

    private String value;

    public RecommendEntity() {
    }

    public RecommendEntity(SongListBean songListBean, String pageType, String pageCodePrefix) {
        setValue(songListBean.getCode());
        setName(songListBean.getName());
        setNextPageType(pageType);
        setThumb(songListBean.getPoster());
        // Joins the prefix and the list code with "@"; for example, prefix "p" and code "12" give
        // "p@12".
        setBtnSourceCode(pageCodePrefix + "@" + songListBean.getCode());
    }

    public RecommendEntity(PlayerBean playerBean, String pageCode) {
        setValue(playerBean.getCode());
        setName(playerBean.getName());
        // Singer entries always lead to the singer_detail page type.
        setNextPageType("singer_detail");
        // Uses the square thumbnail and falls back to the regular one when the square one is null
        // or empty.
        setThumb(TextUtils.isEmpty(playerBean.getThumbSquare()) ? playerBean.getThumb() : playerBean.getThumbSquare());
        setBtnSourceCode(pageCode);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}

/*
 * Right-menu entry built either from a singer (PlayerBean) or from a content list. Each
 * constructor stores the target code in value and fills name, next page type, thumbnail and button
 * source code in the base entity. The no-argument constructor leaves every field for the caller to
 * set.
 */
package com.torrono.kalaok2.bean;

import com.torrono.androidframework.base.BaseRightMenuActivity;
import com.torrono.kalaok2.net.respone.ContentListBean;
import com.torrono.kalaok2.net.respone.PlayerBean;

import app.json.JsonHelper;

public class RecommendEntity extends BaseRightMenuActivity.BaseMenuEntity {
    public String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public RecommendEntity() {

    }

    public RecommendEntity(PlayerBean playerBean, String sourcePageCode) {
        setValue(playerBean.getCode());
        setName(playerBean.getName());
        // Singer entries always open the page type singerDetail; content lists take whatever type
        // the caller passes.
        setNextPageType("singerDetail");
        // The thumbnail is the "img0" entry of the image JSON, read through JsonHelper.
        setThumb(JsonHelper.getString(playerBean.getImageUrl(), "img0"));
        setBtnSourceCode(sourcePageCode);
    }


    public RecommendEntity(ContentListBean contentListBean, String type, String sourcePageCode) {
        setValue(contentListBean.getContentListCode());
        setName(contentListBean.getContentListName());
        setNextPageType(type);
        setThumb(JsonHelper.getString(contentListBean.getImageUrl(), "img0"));
        // The list code is appended after an @: page code home and list code L1 give home@L1,
        // while singer entries keep the bare page code.
        setBtnSourceCode(sourcePageCode + "@" + contentListBean.getContentListCode());
    }
}

/*
 * Describes one content list and handles its JSON strings the same lazy way as ContentBean: extra
 * and imageUrl are parsed into cached maps on first lookup and never parsed again. The recommend
 * helpers read the card code, strategy and request id from extra. The log bean they build carries
 * the list code as its content code.
 */
package com.torrono.kalaok2.net.respone;

import android.text.TextUtils;

import com.torrono.kalaok2.bean.RecommendLogBean;

import app.json.JsonHelper;

import java.io.Serializable;
import java.util.HashMap;

public class ContentListBean implements Serializable {

    public String contentListCode;
    public String contentListType;
    public String contentListName;
    public String description;
    public String extra;
    public String imageUrl;
    // 是否收费歌单，默认否
    public boolean charge;

    /**
     * Caches for extra and imageUrl; setExtra and setImageUrl do not clear them, so those strings
     * must be set before the first lookup.
     */
    public HashMap<String, String> extraMap;
    public HashMap<String, String> imageUrlMap;

    public String getContentListCode() {
        return contentListCode;
    }

    public String getContentListType() {
        return contentListType;
    }

    public String getContentListName() {
        return contentListName;
    }

    public String getDescription() {
        return description;
    }

    public String getExtra() {
        return extra;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isCharge() {
        return charge;
    }

    /**
     * Reads the key "img"+i, so i = 1 reads img1; returns null when the key is absent.
     */
    public String getImageUrlByIndex(int i) {
        return getImageUrlMap().get("img" + i);
    }

    public String getExtraValueByKey(String key) {
        return getExtraMap().get(key);
    }

    public void setContentListCode(String contentListCode) {
        this.contentListCode = contentListCode;
    }

    public void setContentListType(String contentListType) {
        this.contentListType = contentListType;
    }

    public void setContentListName(String contentListName) {
        this.contentListName = contentListName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCharge(boolean charge) {
        this.charge = charge;
    }

    /**
     * Parsed once on the first call; every later extra lookup reuses the same map.
     */
    private HashMap<String, String> getExtraMap() {
        if (extraMap == null) {
            extraMap = JsonHelper.toMap(extra);
        }
        return extraMap;
    }

    private HashMap<String, String> getImageUrlMap() {
        if (imageUrlMap == null) {
            imageUrlMap = JsonHelper.toMap(imageUrl);
        }
        return imageUrlMap;
    }

    /**
     * 构建推荐点歌日志bean
     */
    public RecommendLogBean covertToRecommendLogBean() {
        // No card code means no log bean: callers get null and must check for it. The remaining
        // fields may still be null.
        String cardCode = getExtraValueByKey("recommendCardCode");
        if (TextUtils.isEmpty(cardCode)) {
            return null;
        }
        RecommendLogBean recommendLogBean = new RecommendLogBean();
        recommendLogBean.setCardCode(cardCode);
        recommendLogBean.setStrategyCode(getExtraValueByKey("mc_strategy_code"));
        recommendLogBean.setRecommendStrategy(getExtraValueByKey("mc_recommend_strategy"));
        recommendLogBean.setRequestId(getExtraValueByKey("mc_recommend_request_id"));
        // Unlike ContentBean, the content code logged here is the list's own code.
        recommendLogBean.setContentCode(getContentListCode());
        return recommendLogBean;
    }

    /**
     * 判断是否是推荐点歌
     */
    public boolean isRecommend() {
        String cardCode = getExtraValueByKey("recommendCardCode");
        String requestId = getExtraValueByKey("mc_recommend_request_id");
        // Both the card code and the request id must be non-empty, so a list with only a card code
        // still builds a log bean above but is not treated as recommended here.
        return (!TextUtils.isEmpty(cardCode) && !TextUtils.isEmpty(requestId));
    }

}

package com.torrono.kalaok2.net.respone;

import android.text.TextUtils;

import com.torrono.kalaok2.bean.RecommendLogBean;

import app.json.JsonHelper;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One material (card, nav item, option) of a page group. imageUrl and extra are JSON strings
 * parsed on first use and cached.
 */
public class MaterialBean implements Serializable {

    public String id;
    public String objectCode; // 素材指向的对象编码（栏目、歌曲、歌单…）
    public String name;
    public String type; // 对象类型：column、content、contentList、order…
    public String path;
    public String imageUrl;
    public String extra;
    public String text;
    public String description;
    public String contentListType; // 歌单类型：songlist、content_radio…
    public boolean showName;

    public HashMap<String, String> imageUrlMap;
    public HashMap<String, String> extraMap;
    public HashMap<String, String> textMap;

    public String getId() {
        return id;
    }

    public String getObjectCode() {
        return objectCode;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getText() {
        return text;
    }

    public String getDescription() {
        return description;
    }

    public String getContentListType() {
        return contentListType;
    }

    public boolean isShowName() {
        return showName;
    }

    /**
     * A material that points at a single song.
     */
    public boolean isContent() {
        return "content".equals(type);
    }

    /**
     * Only exactly "Y" counts as free, as for ContentBean.
     */
    public boolean isFree() {
        return "Y".equals(getExtraValueByKey("is_free"));
    }

    public boolean isMiGuMusic() {
        return false;
    }

    /**
     * text may hold a JSON object; reads one of its keys, null when absent or not JSON.
     */
    public String getTextValueByKey(String key) {
        if (textMap == null) {
            textMap = JsonHelper.toMap(text);
        }
        return textMap.get(key);
    }

    public HashMap<String, String> getImageUrlMap() {
        if (imageUrlMap == null) {
            imageUrlMap = JsonHelper.toMap(imageUrl);
        }
        return imageUrlMap;
    }

    /**
     * Reads key "img" + index; null when absent.
     */
    public String getImageUrlByIndex(int index) {
        return getImageUrlMap().get("img" + index);
    }

    public HashMap<String, String> getExtraMap() {
        if (extraMap == null) {
            extraMap = JsonHelper.toMap(extra);
        }
        return extraMap;
    }

    public String getExtraValueByKey(String key) {
        return getExtraMap().get(key);
    }

    /**
     * 判断是否是推荐素材
     */
    public boolean isRecommend() {
        return !TextUtils.isEmpty(getExtraValueByKey("recommendCardCode")) && !TextUtils.isEmpty(getExtraValueByKey("mc_recommend_request_id"));
    }

    /**
     * 构建推荐日志bean；没有卡片编码时返回null
     */
    public RecommendLogBean covertToRecommendLogBean() {
        String cardCode = getExtraValueByKey("recommendCardCode");
        if (TextUtils.isEmpty(cardCode)) {
            return null;
        }
        RecommendLogBean recommendLogBean = new RecommendLogBean();
        recommendLogBean.setCardCode(cardCode);
        recommendLogBean.setStrategyCode(getExtraValueByKey("mc_strategy_code"));
        recommendLogBean.setRecommendStrategy(getExtraValueByKey("mc_recommend_strategy"));
        recommendLogBean.setRequestId(getExtraValueByKey("mc_recommend_request_id"));
        recommendLogBean.setContentCode(objectCode);
        return recommendLogBean;
    }
}

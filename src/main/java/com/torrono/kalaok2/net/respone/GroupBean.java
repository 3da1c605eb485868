package com.torrono.kalaok2.net.respone;

import app.json.JsonHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One group of a page: its template code decides the card presenter, its materials are the cards.
 * imageUrl and extra are JSON strings parsed on first use and cached. materials starts as an
 * empty list, not null.
 */
public class GroupBean implements Serializable {

    public String id;
    public String code;
    public String name;
    public String templateCode; // 模板编码，如 blkg_t2
    public String imageUrl;
    public String extra;
    public boolean showName;
    public boolean configurable; // true：展示运营配置的素材；false：由客户端自行取数据
    public ArrayList<MaterialBean> materials = new ArrayList<>();

    public HashMap<String, String> imageUrlMap;
    public HashMap<String, String> extraMap;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public boolean isShowName() {
        return showName;
    }

    public boolean isConfigurable() {
        return configurable;
    }

    public ArrayList<MaterialBean> getMaterials() {
        return materials;
    }

    public String getImageUrlByIndex(int index) {
        if (imageUrlMap == null) {
            imageUrlMap = JsonHelper.toMap(imageUrl);
        }
        return imageUrlMap.get("img" + index);
    }

    public String getExtraValueByKey(String key) {
        if (extraMap == null) {
            extraMap = JsonHelper.toMap(extra);
        }
        return extraMap.get(key);
    }
}

/*
 * Stores the skin configuration as one JSON string in the "sp_blkg" preferences under SKIN_JSON.
 * Image URLs are built from it by prefixing BaseConfig.BASE_PATH to its "img1" (whole background)
 * or "img0" (thumbnail) field.
 */
package com.torrono.ott.blkg.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.torrono.androidframework.TvApplicationLike;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.log.utils.SPUtils;

/**
 * 皮肤工具类
 */
public class SkinUtils {

    private static final String SKIN_JSON = "SKIN_JSON";

    /**
     * 保存皮肤json
     */
    public static void saveSkinJson(String json) {
        SPUtils.putString(TvApplicationLike.getAppContext(), "sp_blkg", SKIN_JSON, json);
    }

    /**
     * 获取皮肤json
     */
    @Nullable
    public static String getSkinJson() {
        return SPUtils.getString(TvApplicationLike.getAppContext(), "sp_blkg", SKIN_JSON, null);
    }

    /**
     * 获取整体同视觉皮肤背景url
     */
    @NonNull
    public static String getWholeSkinBgUrl() {
        String json = getSkinJson();
        // With nothing saved the result is "" rather than BASE_PATH alone; the saved JSON is read
        // and parsed again on every call.
        return !TextUtils.isEmpty(json) ? BaseConfig.BASE_PATH + JSONUtils.getValueFromJsonObject(json, "img1") : "";
    }

    /**
     * 获取整体视觉皮肤缩略图url
     */
    @NonNull
    public static String getWholeSkinThumbnailUrl() {
        String json = getSkinJson();
        return !TextUtils.isEmpty(json) ? BaseConfig.BASE_PATH + JSONUtils.getValueFromJsonObject(json, "img0") : "";
    }
}

package com.torrono.ott.blkg.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.a.a.a.a.a.a_2;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.utils.DecryptUtils;

import org.b.b_2;
import org.b.c_2;

public class JSONUtils
{
    /**
     * Returns null if parsing fails. Otherwise it decrypts the "url0" value using the channel
     * code.
     */
    @Nullable
    public static String getPlayableUrl(@NonNull String data)
    {
        String playUrl = null;
        try {
            c_2 jsonObject = new c_2(data);
            playUrl = DecryptUtils.getDecryptUrl(jsonObject.q("url0"), BaseConfig.CHANNEL_CODE);
        } catch (b_2 e) {
            a_2.a(e);
        }
        return playUrl;
    }

    @Nullable
    public static c_2 generatePlayerJSON(String url, int progress, boolean isLoop)
    {
        c_2 video = null;
        try {
            video = new c_2();
            video.a("url", url);
            // The position is progress times 1000; for example, 90 becomes 90000. Values above
            // 2147483 overflow int.
            video.b("position", progress * 1000);
            video.b("looping", isLoop);
        } catch (Exception e) {
            a_2.a(e);
            video = null;
        }
        return video;
    }

    /**
     * Same as above, but also places the player at the origin with type 1 and the given size.
     */
    @Nullable
    public static c_2 generatePlayerJSON(String url, int width, int height, int progress, boolean isLoop)
    {
        c_2 video = null;
        try {
            video = new c_2();
            video.a("url", url);
            video.b("x", 0);
            video.b("y", 0);
            video.b("type", 1);
            video.b("width", width);
            video.b("height", height);
            video.b("position", progress * 1000);
            video.b("looping", isLoop);
        } catch (Exception e) {
            a_2.a(e);
            video = null;
        }
        return video;
    }

    /**
     * Returns "" when data or key is empty, or when parsing fails.
     */
    public static String getValueFromJsonObject(String data, String key){
        String value = "";
        if(!TextUtils.isEmpty(data)&&!TextUtils.isEmpty(key)) {
            try {
                c_2 jsonObject = new c_2(data);
                value = jsonObject.h(key);
            } catch (b_2 e) {
                a_2.a(e);
                value = "";
            }
        }
        return value;
    }
}

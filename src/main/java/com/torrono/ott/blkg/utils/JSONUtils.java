/*
 * Static JSON helpers for the player: one pulls a play URL out of a response and decrypts it, two
 * overloads build the option object for a player, and one reads a single field as text. Parse
 * failures are caught and logged and turn into null or an empty string, not an exception.
 */
package com.torrono.ott.blkg.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.utils.DecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils
{
    @Nullable
    public static String getPlayableUrl(@NonNull String data)
    {
        String playUrl = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString gives an empty string when url0 is missing, and that is still passed to
            // the decrypt call; only malformed JSON returns null.
            playUrl = DecryptUtils.getDecryptUrl(jsonObject.optString("url0"), BaseConfig.CHANNEL_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return playUrl;
    }

    @Nullable
    public static JSONObject generatePlayerJSON(String url, int progress, boolean isLoop)
    {
        JSONObject video = null;
        try {
            video = new JSONObject();
            video.put("url", url);
            // Progress is multiplied by 1000 in int arithmetic, so 75 becomes 75000.
            video.put("position", progress * 1000);
            video.put("looping", isLoop);
        } catch (Exception e) {
            e.printStackTrace();
            video = null;
        }
        return video;
    }

    @Nullable
    public static JSONObject generatePlayerJSON(String url, int width, int height, int progress, boolean isLoop)
    {
        JSONObject video = null;
        try {
            video = new JSONObject();
            video.put("url", url);
            video.put("x", 0);
            video.put("y", 0);
            video.put("type", 1);
            video.put("width", width);
            video.put("height", height);
            video.put("position", progress * 1000);
            video.put("looping", isLoop);
        } catch (Exception e) {
            e.printStackTrace();
            video = null;
        }
        return video;
    }

    public static String getValueFromJsonObject(String data, String key){
        String value = "";
        if(!TextUtils.isEmpty(data)&&!TextUtils.isEmpty(key)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // getString throws when the key is absent and turns numbers or booleans into text,
                // so 5 comes back as "5"; absent keys and bad JSON both give an empty string.
                value = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
                value = "";
            }
        }
        return value;
    }
}

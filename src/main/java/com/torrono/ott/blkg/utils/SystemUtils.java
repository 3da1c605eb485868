/*
 * Reads the device model, reads and changes the music stream volume through AudioManager, and
 * keeps a persisted test user id in the "sp_blkg" preferences.
 */
package com.torrono.ott.blkg.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

import com.torrono.androidframework.TvApplicationLike;
import com.torrono.tv.lib.log.utils.SPUtils;

import java.util.UUID;

public class SystemUtils {


    /**
     * 获取设备型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取当前音乐音量
     */
    public static int getStreamVolume() {
        AudioManager audioManager = (AudioManager) TvApplicationLike.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        // 作为值回传需要判空处理，0表示错误
        return audioManager == null ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 获取最大音量
     */
    public static int getStreamMaxVolume() {

        AudioManager audioService = (AudioManager) TvApplicationLike.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        // Like getStreamVolume, a missing AudioManager yields 0 instead of throwing.
        return audioService == null ? 0 : audioService.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

    }

    /**
     * 设置音量
     */
    public static void setStreamVolume(int volumeIndex) {
        AudioManager audioManager = (AudioManager) TvApplicationLike.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // The index is on the 0 to getStreamMaxVolume scale of the music stream; FLAG_SHOW_UI
            // makes the system volume panel appear.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeIndex, AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * 调高音量
     */
    public static void adjustRaiseStreamVolume() {
        AudioManager audioManager = (AudioManager) TvApplicationLike.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Moves one step along the music stream's scale and shows the system panel; nothing
            // happens if the service is missing.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * 调低音量
     */
    public static void adjustLowerStreamVolume() {
        AudioManager audioManager = (AudioManager) TvApplicationLike.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * The id is generated once and saved, so later calls and later launches return the same value
     * until the preferences are cleared.
     */
    public static String createTestUserId() {
        String dynamicUserId = SPUtils.getString(TvApplicationLike.getAppContext(), "sp_blkg", "test_dynamic_user_id", "");
        if (TextUtils.isEmpty(dynamicUserId)) {
            // 去掉UUID中的"-"，取前15位
            dynamicUserId = UUID.randomUUID().toString().replace("-", "").substring(0, 15);
            SPUtils.putString(TvApplicationLike.getAppContext(), "sp_blkg", "test_dynamic_user_id", dynamicUserId);
        }
        return dynamicUserId;
    }

    public static boolean isMiBOX3_PRO() {
        // The comparison ignores case, so a model reported as "mibox3_pro" also matches.
        return getSystemModel().equalsIgnoreCase("MiBOX3_PRO");
    }
}

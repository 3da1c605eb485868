/*
 * Holds the app's remote configuration as a flat string map and turns it into static flags that
 * the rest of the app reads. Server config groups are flattened into configMap by collectConfigs,
 * and user settings fetched or saved over HTTP are merged on top. Each merge ends in applyConfig,
 * which re-reads the keys and pushes play strategy, loop mode and the effect URL into other
 * helpers. Values are strings compared against "0", "1" or "3", and a missing key reads as "0"
 * unless a default is given.
 */
package app.config;

import android.text.TextUtils;

import com.torrono.kalaok2.enums.PlayLoopModeEnum;
import com.torrono.kalaok2.enums.PlayStrategyEnum;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.respone.AppSetBean;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.tv.lib.fmod.effect.EffectHelper;

import app.json.GsonUtil;
import app.json.JsonHelper;
import app.net.HttpManager;
import app.play.content.GlobalPlayHelper;
import app.util.StringUtils;
import app.util.Toaster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppConfig {

    /**
     * Merged store of config code to string value; entries are added or overwritten but never
     * removed here, so a key the server stops sending keeps its last value.
     */
    public static HashMap<String, String> configMap = new HashMap<>();
    /**
     * Last user-setting map parsed from the server; setUserSettingMap swaps the reference rather
     * than merging, and saveUserSettingMap leaves it alone.
     */
    public static HashMap<String, String> userSettingMap = new HashMap<>();

    //设置

    //全点播
    public static boolean allPlay = true;
    //伴唱切换
    public static boolean accompaniment = false;
    //点点切换
    public static boolean songPoint = true;
    //高清是否开启
    public static boolean highDefinition = true;
    //APP弹幕
    public static boolean appBarrage = true;
    /**
     * Set by applyConfig to whether app_barrage is "0" or "1"; a missing key reads as "0", so this
     * is true then as well.
     */
    public static boolean appBarrageFlag = true;
    //APP表情
    public static boolean appEmoji = true;
    public static boolean appEmojiFlag = true;
    //是否显示预留位
    public static boolean reservedFlag = false;
    //自动切换url
    public static boolean switchUrl = true;

    //免费MV无序播放
    public static boolean freePlayMv = true;

    /**
     * Stays true after applyConfig only when mic_karaoke is exactly "1"; together with qr it gates
     * isQrMicAvailable.
     */
    public static boolean micKaraoke = true;

    public static boolean qr = true;

    public static boolean qrApplet = true;

    public static boolean videoGoBuyFlag = false;

    public static int searchResult = 0;

    public static int greyMode = 0;
    //是否是debug模式
    public static boolean debugMode = false;

    /**
     * 配置音效优化的url
     */
    public static String voiceSetUrl;

    /**
     * 默认0-1.
     */
    public static int galleryRange = 1;

    /**
     * 动态载入歌星图片.
     */
    public static boolean dynamicSingerSet = true;
    // 设备为机顶盒（仅可播放部分内容）
    public static boolean isSetTopBox = false;
    // 小视频模板中允许焦点上移到导航栏
    public static boolean allowFocusUp = true;


    /**
     * Only flattens the list into configMap; the flags change only once applyConfig runs.
     */
    public static void applyConfigList(List<AppSetBean> list) {
        collectConfigs(list);
    }

    public static HashMap getUserSettingMap() {
        return userSettingMap;
    }

    /**
     * Returns the live static map, so a put on the result changes configuration directly, as
     * fetchUserSetting and saveUserSettingMap rely on.
     */
    public static HashMap getConfigMap() {
        return configMap;
    }

    /**
     * True for "0" or "1", an explicit off or on; a missing key defaults to "0" and so also gives
     * true, while "3" or other text gives false.
     */
    public static boolean isConfigSet(String key) {
        String value = getConfigValue(key);
        return "0".equals(value) || "1".equals(value);
    }

    /**
     * Reads the url_suffix entry with "jsp" as fallback; the voiceSetUrl field is filled from
     * voice_set_url instead.
     */
    public static String getVoiceSetUrl() {
        return getConfigValue("url_suffix", "jsp");
    }

    /**
     * Recomputes the flags from configMap in one pass and may run many times, each run overwriting
     * fields and helper settings. A value Integer.parseInt cannot read throws
     * NumberFormatException and stops the pass, leaving later fields at their previous values.
     */
    public static void applyConfig() {
        // 全点播
        allPlay = isConfigEnabled("all_play");
        if (allPlay) {
            GlobalPlayHelper.getInstance().setStrategyType(PlayStrategyEnum.PLAY_TYPE_GLOBAL_YYS);
        } else {
            GlobalPlayHelper.getInstance().setStrategyType(PlayStrategyEnum.PLAY_TYPE_NORMAL_YYS);
        }

        // 是否免费播放MV
        freePlayMv = !isConfigOn("free_play_mv");

        if (freePlayMv) {
            GlobalPlayHelper.getInstance().setLoopMode(PlayLoopModeEnum.LOOP_MODE_RANDOM);
        } else {
            GlobalPlayHelper.getInstance().setLoopMode(PlayLoopModeEnum.LOOP_MODE_LIST);
        }

        isConfigSet("all_play");

        // 伴唱切换
        accompaniment = isConfigEnabled("accompaniment");
        isConfigSet("accompaniment");

        // 点点切换
        songPoint = isConfigEnabled("song_point");
        isConfigSet("song_point");

        // 高清
        highDefinition = isConfigEnabled("high_definition");
        isConfigSet("high_definition");

        // app弹幕
        appBarrage = isConfigEnabled("app_barrage");
        appBarrageFlag = isConfigSet("app_barrage");

        // app表情
        appEmoji = isConfigEnabled("app_emoji");
        appEmojiFlag = isConfigSet("app_emoji");

        // 自动切换url
        switchUrl = isConfigEnabled("switch_url");
        isConfigSet("switch_url");

        // 音效
        isConfigEnabled("adjustment_voice");

        // 新闻分享
        isConfigEnabled("share_news");

        // 系统信息
        isConfigEnabled("system_news");

        // 开启收音功能
        isConfigEnabled("open_radio");

        micKaraoke = isConfigOn("mic_karaoke");

        qr = isConfigOn("qr");

        qrApplet = isConfigOn("qr_applet");
        Integer.parseInt(getConfigValue("video_go_buy"));

        // Missing keys fall back to "0", so parsing only fails on non-numeric text from the
        // server.
        searchResult = Integer.parseInt(getConfigValue("search_result"));

        Integer.parseInt(getConfigValue("score_percent"));
        Integer.parseInt(getConfigValue("score_basic"));

        //音效优化URL
        voiceSetUrl = getConfigValue("voice_set_url", "");

        //运行时更新URI_EFFECT_DEFINE
        EffectHelper.URI_EFFECT_DEFINE = voiceSetUrl;

        //画廊显示倍率，默认值为1
        galleryRange = Integer.parseInt(getConfigValue("gallery_range_set", "1"));

        //动态载入歌星图片
        dynamicSingerSet = isConfigOn("dynamic_singer_set");

        greyMode = Integer.parseInt(getConfigValue("grey_mode"));
        //开启debug
        debugMode = isConfigOn("DBGG");
        //获取miit_record_number号
        String miitRecordNumberStr = getConfigValue("miit_record_number", "粤B2-20040272号-34A");
        UserConfig.setMiitRecordNumber(miitRecordNumberStr);
    }

    public static void applyConfigs() {
        applyConfig();
    }

    /**
     * "1" and "3" count as enabled; "0", "2", a missing key or other text count as disabled.
     */
    public static boolean isConfigEnabled(String key) {
        String value = getConfigValue(key);
        return "1".equals(value) || "3".equals(value);
    }

    /**
     * Stricter than isConfigEnabled: only "1" is on, so "3" reads as off here.
     */
    public static boolean isConfigOn(String key) {
        String value = getConfigValue(key);
        return "1".equals(value);
    }

    /**
     * Replaces the field reference with the given map and returns that same argument.
     */
    public static HashMap setUserSettingMap(HashMap userSettingMap) {
        AppConfig.userSettingMap = userSettingMap;
        return userSettingMap;
    }

    public static boolean isQrMicAvailable() {
        return qr && micKaraoke;
    }

    /**
     * The "0" default is what makes the isConfig checks fall to their off results for unknown
     * keys.
     */
    public static String getConfigValue(String key) {
        return getConfigValue(key, "0");
    }

    /**
     * A null map returns without reapplying; otherwise entries overwrite same-named keys before
     * applyConfig runs.
     */
    public static void applyConfigMap(HashMap<String, String> configMap) {
        if (configMap == null) {
            return;
        }
        AppConfig.configMap.putAll(configMap);
        applyConfig();
    }

    /**
     * An empty key or a key mapped to null yields the default, with a null default turned into an
     * empty string.
     */
    public static String getConfigValue(String key, String defValue) {
        if (!TextUtils.isEmpty(key) && configMap.get(key) != null) {
            return configMap.get(key);
        }
        return StringUtils.emptyIfNull(defValue);
    }

    /**
     * Type 2 entries are leaves stored as code to value, type 1 entries are groups walked
     * recursively through commonConfigList, and other types are skipped; a later duplicate code
     * overwrites an earlier one. The list itself must not be null.
     */
    public static void collectConfigs(List<AppSetBean> configs) {
        for (AppSetBean config : configs) {
            if (config.getType() == 2) {
                configMap.put(config.getCode(), config.getValue());
            } else if (config.getType() == 1) {
                if (config.getCommonConfigList() != null) {
                    collectConfigs(config.getCommonConfigList());
                }
            }
        }
    }

    /**
     * Calls onDone after success, an empty list or an error alike, so callers always continue;
     * only a non-empty list changes configMap.
     */
    public static void runAfterConfig(ConfigCallback callback) {
        HttpManager.newPostRequest("gsg/commonconfig/list-by-pcode")
                .addParam("appCode", BaseConfig.appKey)
                .enqueue(new ApiCallback<ApiResponse<ArrayList<AppSetBean>>, ArrayList<AppSetBean>>() {
                    @Override
                    public void onApiSuccess(ArrayList<AppSetBean> data) {
                        if (data != null && data.size() > 0) {
                            applyConfigList(data);
                            applyConfigs();
                        }
                        if (callback != null) {
                            callback.onDone();
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        super.onError(code, desc);
                        Toaster.getInstance().show("获取应用配置信息失败");
                        if (callback != null) {
                            callback.onDone();
                        }
                    }
                });
    }

    /**
     * Fetches the user's system_set settings as JSON and layers them over configMap, so a user
     * value replaces the server default for the same key.
     */
    public static void fetchUserSetting(SettingCallback callback) {
        HttpManager.newPostRequest("blkg/user/get-user-setting")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("userId", UserConfig.getUserId())
                .addParam("commonConfigCode", "system_set")
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            setUserSettingMap(JsonHelper.toMap(data));
                            getConfigMap().putAll(getUserSettingMap());
                            applyConfigs();
                        }
                        // AppStartManager takes onFailure as the settings' arrival, onSuccess as
                        // their failure; an empty body is no settings of the user's own.
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        super.onError(code, desc);
                        Toaster.getInstance().show("获取系统设置信息失败");
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
    }

    public static void saveUserSetting(String key, String value, AppConfig.UpdateSettingCallback callback) {
        HashMap<String, String> userSettingMap = new HashMap<>();
        userSettingMap.put(key, value);
        saveUserSettingMap(userSettingMap, callback);
    }

    /**
     * Merges into configMap and re-applies only after the server accepts the save, so a failed
     * save leaves local flags unchanged.
     */
    public static void saveUserSettingMap(HashMap<String, String> userSettingMap, AppConfig.UpdateSettingCallback callback) {
        HttpManager.newPostRequest("blkg/user/update-user-setting")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("userId", UserConfig.getUserId())
                .addParam("userSetting", GsonUtil.toJson(userSettingMap))
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String data) {
                        AppConfig.getConfigMap().putAll(userSettingMap);
                        applyConfigs();
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        super.onError(code, desc);
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    public interface ConfigCallback {

        void onDone();
    }

    public interface SettingCallback {

        void onSuccess();

        void onFailure();
    }

    public interface UpdateSettingCallback {

        void onSuccess();

        void onFailure();
    }

}

/*
 * Static helpers that build outbound IM messages and pass them to the MessageClient singleton as
 * sendMessage(target, type, content, flag, handler). Depending on the type, the content is a
 * JSONObject, a plain string, an empty string or a bare boolean. Some senders first check their
 * required arguments and report failures to the handler through handleError with code 500. The
 * others send without checks. Many type names here match those dispatched in
 * OnUserSendMessageListener, and that listener uses volumeInfo, tvInfo and playPage to answer
 * incoming requests.
 */
package com.torrono.ott.blkg.im;

import android.text.TextUtils;

import com.torrono.ott.blkg.im.constant.ImErrorCode;
import com.torrono.ott.blkg.im.constant.ImMessageType;
import com.torrono.ott.lib.im.IMDataHandler;
import com.torrono.tv.lib.core.net.response.SongBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so callers use the class directly and no instance state exists.
 */
public class SendMessageHelper implements ImErrorCode, ImMessageType {
    /**
     * 发送表情
     *
     * @param roomId
     * @param faceCode
     * @param faceUrl
     * @param dataHandler
     */
    public static void sendExpression(String roomId, String faceCode, String faceUrl, IMDataHandler dataHandler) {
        // An empty room id or face code is reported to dataHandler with code 500, and nothing is
        // sent.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(faceCode)) {
            handleError(dataHandler, 500, "sendExpression >> deviceId or expressionCode is empty!");
            return;
        }
        {
            JSONObject jo = new JSONObject();
            try {
                jo.put("facesCode", faceCode);
                // The position is always sent as 0; the receiving listener reads it with optInt.
                jo.put("facesPosition", 0);
                jo.put("facesGif", faceUrl);
                // If a put throws, the exception is only printed: no message is sent and
                // dataHandler is not called.
                getMessageClient().sendMessage(roomId, "faces", jo, false, dataHandler);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 使用道具
     *
     * @param roomId
     * @param animationImage
     * @param useScoreEffect
     * @param isSave
     * @param dataHandler
     */
    public static void sendProp(String roomId, String animationImage, int useScoreEffect, int isSave, IMDataHandler dataHandler) {
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(animationImage)) {
            // The error text includes both argument values so the failing call can be identified
            // from the log.
            handleError(dataHandler, 500, "sendProp >> deviceId or animationImage is empty!deviceId: " + roomId + " animationImage:" + animationImage);
            return;
        }
        {
            JSONObject jo = new JSONObject();
            try {
                jo.put("animationImage", animationImage);
                jo.put("useScoreEffect", useScoreEffect);
                jo.put("isSave", isSave);
                getMessageClient().sendMessage(roomId, "useProps", jo, false, dataHandler);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送弹幕
     *
     * @param roomId
     * @param barrage
     * @param source  来源
     * @param dataHandler
     */
    public static void sendBarrage(String roomId, String barrage, String source, String nickname, String avatar, String status, IMDataHandler dataHandler) {
        // An empty room id or barrage text is reported to dataHandler with code 500 before any
        // filtering or sending.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(barrage)) {
            handleError(dataHandler, 500, "sendBarrage >> roomId or barrage is empty!roomId: " + roomId + " barrage:" + barrage);
            return;
        }
        // The text passes through the SensitiveWordUtil filter first, so only the filtered string
        // goes into "content". This message is sent with the flag set to true.
        String barrageFilter = SensitiveWordUtil.getInstance().filterInfo(barrage);
        JSONObject jo = new JSONObject();
        try {
            jo.put("content", barrageFilter);
            jo.put("source", source);
            jo.put("nickname", nickname);
            jo.put("avatar", avatar);
            jo.put("status", status);
            getMessageClient().sendMessage(roomId, "barrage", jo, true, dataHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 点歌
    public static void sendPlaySong(String deviceId, String code, String source, IMDataHandler dataHandler) {
        // An empty target or song code is reported with code 500. A comma-separated code is sent
        // as given, and the receiver keeps only the first entry.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(code)) {
            handleError(dataHandler, 500, "sendPlaySong >> deviceId or songCode is empty!" + "deviceId: " + deviceId + " songCode:" + code);
            return;
        }
        {
            JSONObject jo = new JSONObject();
            try {
                jo.put("songCode", code);
                // mpid and entry are fixed values. The receiving listener reads the keys songCode,
                // mpid, source and entry.
                jo.put("mpid", "default");
                jo.put("source", source);
                jo.put("entry", "blzs_mobile");
                getMessageClient().sendMessage(deviceId, "playSong", jo, false, dataHandler);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 点专题
    public static void sendPlayProgram(String deviceId, String programId, String source, IMDataHandler dataHandler) {
        // An empty target or program id is reported with code 500 instead of being sent.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(programId)) {
            handleError(dataHandler, 500, "sendPlayProgram >> deviceId or programId is empty!" + "deviceId: " + deviceId + " programId:" + programId);
            return;
        }
        {
            JSONObject jo = new JSONObject();
            try {
                jo.put("programId", programId);
                jo.put("source", source);
                jo.put("entry", "blzs_mobile");
                getMessageClient().sendMessage(deviceId, "playProgram", jo, false, dataHandler);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 设置音量
    public static void setMusicVolume(String deviceId, int volume, IMDataHandler dataHandler) {
        {
            // No argument checks: the volume goes out as given, and the receiver applies it and
            // replies with volumeInfo.
            JSONObject jo = new JSONObject();
            try {
                jo.put("volume", volume);
                getMessageClient().sendMessage(deviceId, "setMusicVolume", jo, false, dataHandler);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开关分数特效
     *
     * @param roomId
     * @param openOrClose
     * @param responsive
     * @param dataHandler
     */
    public static void scoreState(String roomId, boolean openOrClose, boolean responsive, IMDataHandler dataHandler) {
        // The content is a bare boolean rather than a JSON object.
        getMessageClient().sendMessage(roomId, "scoreState", openOrClose, responsive, dataHandler);
    }

    /**
     * 获取弹幕状态
     *
     * @param roomId
     * @param dataHandler
     */
    public static void getBarrageState(String roomId, IMDataHandler dataHandler) {
        // Request-style messages send an empty string as content, because only the type matters to
        // the receiver.
        getMessageClient().sendMessage(roomId, "getBarrageState", "", false, dataHandler);
    }

    // 音量相关
    public static void volumeInfo(String roomId, int currentVolume, int maxVolume, IMDataHandler dataHandler) {
        // sendMessage runs after the catch, so the message goes out even if a put has failed.
        JSONObject content = new JSONObject();
        try {
            content.put("currentVolume", currentVolume);
            content.put("maxVolume", maxVolume);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getMessageClient().sendMessage(roomId, "volumeInfo", content, true, dataHandler);
    }

    public static void getPlaySetting(String roomId, IMDataHandler dataHandler) {
        getMessageClient().sendMessage(roomId, "getPlaySetting", "", false, dataHandler);
    }

    // 是否发送表情到大屏
    public static void isSendFace(String roomId, boolean isSend, boolean responsive, IMDataHandler dataHandler) {
        getMessageClient().sendMessage(roomId, "isSendFace", isSend, responsive, dataHandler);
    }

    public static void getTvInfo(String roomId, IMDataHandler dataHandler) {
        // Same "getTVInfo" type as getTvInfoFromDevice, but sent with the flag set to true instead
        // of false.
        getMessageClient().sendMessage(roomId, "getTVInfo", "", true, dataHandler);
    }

    public static void getTvInfoFromDevice(String deviceId, IMDataHandler dataHandler) {
        getMessageClient().sendMessage(deviceId, "getTVInfo", "", false, dataHandler);
    }

    public static void getIsPlayPage(String roomId, IMDataHandler dataHandler) {
        getMessageClient().sendMessage(roomId, "getTVPage", "", false, dataHandler);
    }
    /**
     * 获取当前歌曲
     *
     * @param roomId
     * @param dataHandler
     */
    public static void getCurrentSong(String roomId, IMDataHandler dataHandler) {
        getMessageClient().sendMessage(roomId, "getSongInfoActive", "", false, dataHandler);
    }


    public static void getMusicVolumeInfo(String roomId, IMDataHandler dataHandler) {
        getMessageClient().sendMessage(roomId, "getMusicVolumeInfo", "", false, dataHandler);
    }

    public static void playSongCallBack(String roomId, String action, IMDataHandler dataHandler) {
        JSONObject content = new JSONObject();
        try {
            // The action string is wrapped in an object under the key "action".
            content.put("action", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getMessageClient().sendMessage(roomId, "playSong_callback", content, false, dataHandler);
    }

    // 添加歌曲
    public static void addSong(String deviceId, String songCode, String songName, boolean isUserRemind, IMDataHandler dataHandler) {
        // Only the target is checked: an empty songCode is still sent, although the error text
        // mentions it.
        if (!TextUtils.isEmpty(deviceId)) {
            JSONObject jo = new JSONObject();
            try {
                // org.json's put removes a key when given null, so a missing name is replaced by
                // "" to keep the "songName" key present.
                if (TextUtils.isEmpty(songName)) {
                    songName = "";
                }
                jo.put("songCode", songCode);
                jo.put("songName", songName);
                getMessageClient().sendMessage(deviceId, "addSong", jo, isUserRemind, dataHandler);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            handleError(dataHandler, 500, "addSong >> deviceId or songCode is empty!" + "targetId: " + deviceId + " songCode:" + songCode);
        }
    }

    // 控制相关
    public static void sendControlCommand(String roomId, String code, boolean isUserRemind, IMDataHandler dataHandler) {
        // The shared path for every control helper below. The code travels as a plain string, and
        // the receiver posts it as a Control event.
        getMessageClient().sendMessage(roomId, "control", code, isUserRemind, dataHandler);
    }

    // --------------------  控制相关 begin  ---------------------
    // 切歌
    public static void controlNextSong(String roomId, boolean isUserRemind, IMDataHandler dataHandler) {
        sendControlCommand(roomId, "next", isUserRemind, dataHandler);
    }

    // 重唱
    public static void controlReplay(String roomId, boolean isUserRemind, IMDataHandler dataHandler) {
        sendControlCommand(roomId, "replay", isUserRemind, dataHandler);
    }

    // 播放/暂停
    public static void controlPlayOrPause(String roomId, boolean isUserRemind, IMDataHandler dataHandler) {
        sendControlCommand(roomId, "play_pause", isUserRemind, dataHandler);
    }

    // 播放
    public static void controlPlay(String roomId, boolean isUserRemind, IMDataHandler dataHandler) {
        sendControlCommand(roomId, "play", isUserRemind, dataHandler);
    }

    // 暂停
    public static void controlPause(String roomId, boolean isUserRemind, IMDataHandler dataHandler) {
        sendControlCommand(roomId, "pause", isUserRemind, dataHandler);
    }

    // 伴唱/原唱
    public static void controlAccompanyOrOrginal(String roomId, boolean isUserRemind, IMDataHandler dataHandler) {
        sendControlCommand(roomId, "yuan_ban", isUserRemind, dataHandler);
    }

    // 音量增加
    public static void controlVolumeUp(String roomId, boolean isUserRemind, IMDataHandler dataHandler) {
        sendControlCommand(roomId, "vol_up", isUserRemind, dataHandler);
    }

    // 音量降低
    public static void controlVolumeDown(String roomId, boolean isUserRemind, IMDataHandler dataHandler) {
        sendControlCommand(roomId, "vol_down", isUserRemind, dataHandler);
    }

    // 立体声
    public static void controlStereo(String roomId, boolean isUserRemind, IMDataHandler dataHandler) {
        sendControlCommand(roomId, "Stereo", isUserRemind, dataHandler);
    }

    // 左声道
    public static void controlLeft(String roomId, boolean isUserRemind, IMDataHandler dataHandler) {
        sendControlCommand(roomId, "Left", isUserRemind, dataHandler);
    }
    // --------------------  控制相关 end  ---------------------

    public static void changeBarrageState(String roomId, boolean openOrCloseBarrage, IMDataHandler dataHandler) {
        // The boolean goes in sendMessage's flag position, not in the content, which is sent
        // empty.
        getMessageClient().sendMessage(roomId, "phoneBarrage", "", openOrCloseBarrage, dataHandler);
    }

    public static void changeScoreState(String roomId, IMDataHandler dataHandler) {
        getMessageClient().sendMessage(roomId, "changeScoreState", "", false, dataHandler);
    }

    public static void playPage(String roomId, boolean isTvPage, boolean isUserRemind, IMDataHandler dataHandler) {
        getMessageClient().sendMessage(roomId, "playPage", isTvPage, isUserRemind, dataHandler);
    }

    private static void handleError(IMDataHandler dataHandler, int errorCode, String errorMessage) {
        // Delegates to MessageClient so validation failures reach dataHandler by the same route as
        // send errors.
        MessageClient messageClient = getMessageClient();
        messageClient.handleError(dataHandler, errorCode, errorMessage);
    }

    private static MessageClient getMessageClient() {
        // The singleton is fetched on each call, and no reference is cached in this class.
        return MessageClient.getInstance();
    }

    public static void tvInfo(String roomId, JSONObject content, boolean isUserRemind, IMDataHandler dataHandler) {
        // Used by the listener's onGetTvInfo to answer a getTVInfo request with the device
        // description.
        getMessageClient().sendMessage(roomId, "TVInfo", content, isUserRemind, dataHandler);
    }

    public static void tvIdChange(String roomId, JSONObject content, boolean isUserRemind, IMDataHandler dataHandler) {
        getMessageClient().sendMessage(roomId, "tv_id_changed", content, isUserRemind, dataHandler);
    }

    public static void inCrProps(String roomId, String state, boolean isUserRemind, IMDataHandler dataHandler) {
        getMessageClient().sendMessage(roomId, "inCrProps", state, isUserRemind, dataHandler);
    }


    // 电视弹幕状态
    public static void barrageState(String roomId, boolean state, boolean isUserRemind, IMDataHandler dataHandler) {
        // The barrage state travels as a bare boolean content value.
        getMessageClient().sendMessage(roomId, "barrageState", state, isUserRemind, dataHandler);
    }

    // 电视 歌曲信息
    public static void songInfo(String roomId, SongBean songBean, boolean isUserRemind, IMDataHandler dataHandler) {
        JSONObject content = new JSONObject();
        try {
            // songBean must be non-null, because its getters are called directly. mpId is always
            // "default", matching sendPlaySong.
            content.put("songCode", songBean.getCode());
            content.put("songName", songBean.getName());
            content.put("songPlayer", songBean.getPlayer());
            content.put("mpId", "default");
            content.put("canScore", songBean.isCanScore());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getMessageClient().sendMessage(roomId, "songInfo", content, isUserRemind, dataHandler);
    }

    /**
     * playFace is passed as the flag and is not put into the content, which carries only the four
     * state fields.
     */
    public static void playSetting(String roomId, String audioChannel, String playState, boolean scoreState, boolean barrageState, boolean playFace, IMDataHandler dataHandler) {
        JSONObject content = new JSONObject();
        try {
            content.put("audioChannel", audioChannel);
            content.put("playState", playState);
            content.put("scoreState", scoreState);
            content.put("barrageState", barrageState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getMessageClient().sendMessage(roomId, "playSetting", content, playFace, dataHandler);
    }

    // TV获取道具
    public static void initProps(String roomId, IMDataHandler dataHandler) {
        // The content is sent empty with the flag set to true.
        getMessageClient().sendMessage(roomId, "initProps", "", true, dataHandler);
    }
}

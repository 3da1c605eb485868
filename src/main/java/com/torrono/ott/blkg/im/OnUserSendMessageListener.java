/*
 * Receives raw IM payloads as JSON text and ignores empty ones and those whose sender is this
 * device's own IM user. It dispatches the rest on the "type" field of the inner "message" object.
 * Most types are re-posted as typed events on LiveEventBus channels, carrying the sender id for
 * subscribers. A few types act directly: key codes become injected key presses, volume is set and
 * read back, playSong queues or starts playback, and info requests are answered through
 * SendMessageHelper. Identity values (user id, room id, device id) come from the shared
 * ImUserHelper singleton.
 */
package com.torrono.ott.blkg.im;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.ott.blkg.Config;
import com.torrono.androidframework.TvApplicationLike;
import com.torrono.ott.blkg.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.im.event.ImMessageEvent;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.common.help.HaveSomeListHelper;
import com.torrono.ott.blkg.common.help.PlayerHolder;
import com.torrono.ott.blkg.common.help.RequestStatus;
import com.torrono.ott.blkg.im.constant.ImKeyEvent;
import com.torrono.ott.blkg.im.constant.ImMessageType;
import com.torrono.ott.blkg.utils.ActivityManagerUtils;
import com.torrono.tv.lib.log.utils.AppInfoUtil;
import com.torrono.ott.blkg.utils.SendKeysUtil;
import app.util.StringUtils;
import com.torrono.ott.blkg.utils.SystemUtils;
import com.torrono.ott.blkg.common.event.MsgChannels;
import com.torrono.ott.lib.im.IMDataListener;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.response.SongBean;
import com.torrono.kalaok2.util.CommonTools;

import org.json.JSONException;
import org.json.JSONObject;

public class OnUserSendMessageListener implements ImKeyEvent, ImMessageType, IMDataListener {
    /**
     * Log tag used by every log call in this listener, so all IM traffic can be filtered under one
     * name.
     */
    public final String TAG = "PomeloClient";

    @Override
    public void receiveData(String data) {
        // The whole payload is logged before the empty check, so empty messages still appear in
        // the verbose log.
        Log.v(TAG, "OnUserSendMessageListener>> receiveData: " + data);
        // A null or empty string returns here, so a JSONObject is never built from empty input.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            // Any JSONException from parsing or from a handler, such as a failed put in
            // onGetTvInfo, is caught here, so a malformed message is dropped and only its stack
            // trace is printed.
            parseMessage(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keys of the outer envelope: sender id, inner message object, timestamp and the rid field.
     */
    private static final String MESSAGE_KEY_FROM = "from";
    private static final String MESSAGE_KEY_MESSAGE = "message";
    private static final String MESSAGE_KEY_MESSAGE_CONTENT = "content";
    private static final String MESSAGE_KEY_TIME = "time";
    private static final String MESSAGE_KEY_RID = "rid";

    // 解析消息
    private void parseMessage(String data) throws JSONException {
        // The constructor throws JSONException on text that is not a JSON object. The opt getters
        // below return defaults instead of throwing for missing keys ("" for strings, 0 for the
        // long).
        JSONObject jsonObj = new JSONObject(data);
        String from = jsonObj.optString(MESSAGE_KEY_FROM);
        JSONObject message = jsonObj.optJSONObject(MESSAGE_KEY_MESSAGE);
        long time = jsonObj.optLong(MESSAGE_KEY_TIME);
        String rid = jsonObj.optString(MESSAGE_KEY_RID);
        // Messages sent by this device's own user id are dropped, so the TV does not react to
        // copies of its own outgoing messages.
        if (from.equals(ImUserHelper.getInstance().getUserId())) {
            Log.d(TAG, "OnUserSendMessageListener>> parseMessage > self  :" + data);
            return;
        }
        Log.i(TAG, "OnUserSendMessageListener>> parseMessage > other :" + data);
        handleMessage(from, message, time, rid);
    }


    /**
     * Dispatches on message.type, and types not listed fall to default and are ignored. The
     * content shape depends on the type: a plain string for control and keyEvent, an object for
     * faces, useProps, barrage, playSong, setMusicVolume and addSong, and unused for request
     * types. For example, {"type":"control","content":"next"} leads to onControl(from, "next").
     */
    protected void handleMessage(String from, JSONObject message, long time, String rid) throws JSONException {
        String messageType = message.optString("type");
        switch (messageType) {
            case "getTVInfo":
                onGetTvInfo(from);
                break;
            case "getSongInfoActive":
                onGetSongInfoActive(from);
                break;
            case "getPlaySetting":
                onGetPlaySetting(from);
                break;
            case "getBarrageState":
                getBarrageState(from);
                break;
            case "control":
                onControl(from, message.optString("content"));
                break;
            case "getMusicVolumeInfo":
                onGetMusicVolumeInfo(from);
                break;
            case "setMusicVolume":
                onSetMusicVolume(from, message.optJSONObject("content"));
                break;
            case "faces":
                onFaces(from, message.optJSONObject("content"));
                break;
            case "useProps":
                onUseProps(from, message.optJSONObject("content"));
                break;
            case "barrage":
                onBarrage(from, message.optJSONObject("content"));
                break;
            case "playSong":
                onPlaySong(from, message.optJSONObject("content"));
                break;
            case "phoneBarrage":
                onPhoneBarrage(from);
                break;
            case "changeScoreState":
                onChangeScoreState(from);
                break;
            case "addSong":
                onAddSong(from, message.optJSONObject("content"));
                break;
            case "getTVPage":
                onIsTvPage(from);
                break;
            case "keyEvent":
                onKeyEvent(from, StringUtils.emptyIfNull(message.optString("content")));
                break;
            default:
                break;
        }
    }

    /**
     * Maps eight fixed code strings to Android key codes and injects them through SendKeysUtil.
     * Any other string, including an empty one, does nothing. For example, "volume_up" becomes
     * KEYCODE_VOLUME_UP.
     */
    private void onKeyEvent(String from, String code) {
        if ("dpad_up".equals(code)) {
            SendKeysUtil.sendKeys(KeyEvent.KEYCODE_DPAD_UP);
        } else if ("dpad_down".equals(code)) {
            SendKeysUtil.sendKeys(KeyEvent.KEYCODE_DPAD_DOWN);
        } else if ("dpad_left".equals(code)) {
            SendKeysUtil.sendKeys(KeyEvent.KEYCODE_DPAD_LEFT);
        } else if ("dpad_right".equals(code)) {
            SendKeysUtil.sendKeys(KeyEvent.KEYCODE_DPAD_RIGHT);
        } else if ("enter".equals(code)) {
            SendKeysUtil.sendKeys(KeyEvent.KEYCODE_ENTER);
        } else if ("back".equals(code)) {
            SendKeysUtil.sendKeys(KeyEvent.KEYCODE_BACK);
        } else if ("volume_up".equals(code)) {
            SendKeysUtil.sendKeys(KeyEvent.KEYCODE_VOLUME_UP);
        } else if ("volume_down".equals(code)) {
            SendKeysUtil.sendKeys(KeyEvent.KEYCODE_VOLUME_DOWN);
        }
    }

    private void onPhoneBarrage(String from) {
        // Payload-free types are forwarded as Base events that carry only the sender id, and the
        // channel's subscribers decide what to do.
        LiveEventBus.get().with(MsgChannels.IM_MESSAGE_TYPE_PHONE_BARRAGE, ImMessageEvent.Base.class).post(new ImMessageEvent.Base(from));
    }

    private void onChangeScoreState(String from) {
        LiveEventBus.get().with(MsgChannels.IM_MESSAGE_TYPE_CHANGE_SCORE_STATE, ImMessageEvent.Base.class).post(new ImMessageEvent.Base(from));
    }

    private void onAddSong(String from, JSONObject songInfo) {
        // Calls getSongBeans(true) on the shared HaveSomeListHelper whenever a remote addSong
        // arrives.
        HaveSomeListHelper.instance().getSongBeans(true);
    }

    private void onGetMusicVolumeInfo(String from) {
        // The reply goes to the room id rather than the sender, with a null handler, so no
        // callback is invoked.
        int volume = SystemUtils.getStreamVolume();
        int maxVolume = SystemUtils.getStreamMaxVolume();
        SendMessageHelper.volumeInfo(ImUserHelper.getInstance().getRoomId(), volume, maxVolume, null);
    }

    private void onSetMusicVolume(String from, JSONObject content) {
        // optInt yields 0 when "volume" is absent, so such a message sets the stream volume to 0.
        // The value is read back after setting, so the reply reports the level the system holds
        // rather than echoing the request.
        int volume = content.optInt("volume");
        SystemUtils.setStreamVolume(volume);
        int realVolume = SystemUtils.getStreamVolume();
        int maxVolume = SystemUtils.getStreamMaxVolume();
        SendMessageHelper.volumeInfo(ImUserHelper.getInstance().getRoomId(), realVolume, maxVolume, null);
    }

    private void onFaces(String from, JSONObject content) {
        // Fields copied into the Faces event; missing keys arrive as "" or 0.
        String facesCode = content.optString("facesCode");
        int facesPosition = content.optInt("facesPosition");
        String facesGif = content.optString("facesGif");
        ImMessageEvent.Faces event = new ImMessageEvent.Faces(from);
        event.setFacesCode(facesCode);
        event.setFacesPosition(facesPosition);
        event.setFacesGif(facesGif);
        LiveEventBus.get().with(MsgChannels.IM_MESSAGE_TYPE_FACES, ImMessageEvent.Faces.class).post(event);
    }

    private void onUseProps(String from, JSONObject content) {
        // Fields copied into the UseProps event; missing keys arrive as "" or 0.
        String animationImage = content.optString("animationImage");
        int useScoreEffect = content.optInt("useScoreEffect");
        int isSave = content.optInt("isSave");
        ImMessageEvent.UseProps event = new ImMessageEvent.UseProps(from);
        event.setAnimationImage(animationImage);
        event.setUseScoreEffect(useScoreEffect);
        event.setIsSave(isSave);
        LiveEventBus.get().with(MsgChannels.IM_MESSAGE_TYPE_USE_PROPS, ImMessageEvent.UseProps.class).post(event);
    }

    private void onGetSongInfoActive(String from) {
        LiveEventBus.get().with(MsgChannels.IM_MESSAGE_TYPE_GET_SONG_INFO_ACTIVE, ImMessageEvent.Base.class).post(new ImMessageEvent.Base(from));
    }

    private void onGetPlaySetting(String from) {
        LiveEventBus.get().with(MsgChannels.IM_MESSAGE_TYPE_GET_PLAY_SETTING, ImMessageEvent.Base.class).post(new ImMessageEvent.Base(from));
    }

    private void getBarrageState(String from) {
        LiveEventBus.get().with(MsgChannels.IM_MESSAGE_TYPE_GET_BARRAGE_STATE, ImMessageEvent.Base.class).post(new ImMessageEvent.Base(from));
    }

    private void onBarrage(String from, JSONObject content) {
        // The barrage text sits under a nested "content" key inside the content object itself.
        String barrage = content.optString("content");
        String source = content.optString("source");
        String nickname = content.optString("nickname");
        String avatar = content.optString("avatar");
        String status = content.optString("status");
        ImMessageEvent.Barrage event = new ImMessageEvent.Barrage(from);
        event.setContent(barrage);
        event.setSource(source);
        event.setNickname(nickname);
        event.setAvatar(avatar);
        event.setStatus(status);
        LiveEventBus.get().with(MsgChannels.IM_MESSAGE_TYPE_BARRAGE, ImMessageEvent.Barrage.class).post(event);
    }

    private void onPlaySong(String from, JSONObject content) {
        String songCode = content.optString("songCode");
        String mp_id = content.optString("mpid");
        String source = content.optString("source");
        String entry = content.optString("entry");
        // Only the first code of a comma-separated list is used: "A1,B2,C3" becomes "A1". An empty
        // code skips this step, and a SongBean is still built with it.
        if (!TextUtils.isEmpty(songCode)) {
            // 多首歌曲时只取第一首
            if (songCode.contains(",")) {
                songCode = songCode.split(",")[0];
            }
        }
        SongBean songBean = new SongBean();
        songBean.setCode(songCode);
        // The request status is reset to NONE before the song is queued or playback is started.
        HaveSomeListHelper.instance().setRequestStatus(RequestStatus.NONE);
        // On the play page the song is added and moved to the top of the list. Otherwise the
        // current player is stopped and PlayActivity is launched in active mode from the topmost
        // activity. If there is no top activity, nothing is launched.
        if (isPlayPage()) {
            HaveSomeListHelper.instance().addAndTopSong(songBean);
        } else {
            PlayerHolder.INSTANCE.stopSafely();
            if (ActivityManagerUtils.getInstance().getTopActivity() != null) {
                PlayActivity.start(ActivityManagerUtils.getInstance().getTopActivity(), PlayActivity.MODE_ACTIVE,
                        "type_signed", songBean);
            }
        }
        // The PlaySong event is posted in every case, after local handling, with the trimmed song
        // code.
        ImMessageEvent.PlaySong event = new ImMessageEvent.PlaySong(from);
        event.setSongCode(songCode);
        event.setMpid(mp_id);
        event.setSource(source);
        event.setEntry(entry);
        LiveEventBus.get().with(MsgChannels.IM_MESSAGE_TYPE_PLAY_SONG, ImMessageEvent.PlaySong.class).post(event);
    }

    private void onControl(String from, String code) {
        // The Control event is posted for every code before the switch, so codes without a case
        // (for example "play_pause" or "vol_up") still reach subscribers. Unlisted codes have no
        // default branch.
        LiveEventBus.get().with(MsgChannels.IM_MESSAGE_TYPE_CONTROL, ImMessageEvent.Control.class).post(new ImMessageEvent.Control(from, code));
        switch (code) {
            case "next":
                onControlNext(from);
                break;
            case "replay":
                onControlReplay(from);
                break;
            case "play":
                onControlPlay(from);
                break;
            case "pause":
                onControlPause(from);
                break;
            case "Stereo":
                onControlStereo(from, false);
                break;
            case "Left":
                onControlLeft(from, false);
                break;
        }
    }

    private boolean isPlayPage() {
       // The play page is detected by comparing the page target recorded in AppLogHelper with a
       // fixed column id.
       return "v63_mp_column".equals(AppLogHelper.getPageTarget());
    }

    private void onControlNext(String from) {
    }

    private void onControlReplay(String from) {
    }

    private void onControlPlay(String from) {

    }

    private void onControlPause(String from) {

    }

    private void onControlStereo(String from, boolean isPlayPage) {

    }

    private void onControlLeft(String from, boolean isPlayPage) {

    }

    /**
     * Builds the device description from ImUserHelper identity values, BaseConfig and Config
     * constants, the local LAN IP, both UDP ports and the app version name. channelCode and
     * channelCodeName carry the same value.
     */
    private void onGetTvInfo(String from) throws JSONException {
        JSONObject content = new JSONObject();
        content.put("userid", ImUserHelper.getInstance().getUserId());
        content.put("channelCode", BaseConfig.CHANNEL_CODE);
        content.put("apiUri", BaseConfig.URL_API);
        content.put("deviceCode", ImUserHelper.getInstance().getDeviceId());
        content.put("lanIp", AppInfoUtil.SoftInfo.getLocalIp());
        content.put("msgPort", Config.UDP_MESSAGE_PORT);
        content.put("pcmPort", Config.UDP_MIC_PORT);
        content.put("roomId", ImUserHelper.getInstance().getRoomId());
        content.put("apkVersion", CommonTools.getVersionName(TvApplicationLike.getAppContext()));
        content.put("channelCodeName", BaseConfig.CHANNEL_CODE);
        content.put("imgUrl", BaseConfig.BASE_PATH);
        content.put("appVersion", Config.EPG_APP_VERSION);
        content.put("platform", BaseConfig.PLATFORM);
        // With an empty sender the reply goes to the room id with the flag set to true; otherwise
        // it goes to the sender with false. For example, from "" gives tvInfo(roomId, content,
        // true, null).
        SendMessageHelper.tvInfo(TextUtils.isEmpty(from) ?
                        ImUserHelper.getInstance().getRoomId() : from, content,
                TextUtils.isEmpty(from), null);
    }

    private void onIsTvPage(String from) {
        // Answers the sender with a boolean telling whether the play page is currently shown.
        SendMessageHelper.playPage(from, isPlayPage(), false, null);
    }
}

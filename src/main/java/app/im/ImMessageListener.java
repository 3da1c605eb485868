/*
 * Receives text pushes from the IM connection, parses each one as a JSON envelope, drops envelopes
 * whose sender is this device's own uid, and routes the rest by the inner message "type". Most
 * types are republished as LiveEventBus events named "IM.*" for screens to handle; a few are
 * answered directly through MessageClient (device info, volume, current page), turned into key
 * presses or volume changes, or synced to the server over HTTP. playSong is the most involved
 * path: handlePlaySong picks the current song from a comma list, may consult FreeStrategyHelper,
 * and then startPlayback either routes to an order or purchase flow or launches PlayActivity,
 * finally posting IM.PlaySong. lastPlayTime is the only mutable instance state and throttles how
 * often the order page is opened.
 */
package app.im;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.biz.honor.activity.HonorShowActivity;
import com.torrono.kalaok2.biz.play.activity.GuessWhatYouLikeActivity;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.helper.RequestStatus;
import com.torrono.kalaok2.im.event.ImMessageEvent;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.UpdateUserInfoRequest;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.FreeStrategyExecuteResponse;
import com.torrono.kalaok2.net.respone.UpdateUserInfoBean;
import com.torrono.libnetwork.ApiResponse;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.config.AppConfig;
import app.config.FavoritesManager;
import app.config.FreeStrategyHelper;
import app.data.model.OperationResult;
import app.data.model.ToggleItem;
import app.im.pomelo.PomeloPushListener;
import app.msg.listener.MessageListener;
import app.msg.listener.ResultCallback;
import app.play.content.ContentDetailHelper;
import app.play.content.ContentPlaylist;
import app.play.content.LocalPlayManager;
import app.tracklog.PageTrackState;
import app.tracklog.TrackLogger;
import app.ui.column.PageRouter;
import app.util.KeyEventSender;
import app.util.NetUtil;
import app.util.StringUtils;
import app.core.stack.ActivityStack;
import device.info.VolumeUtils;
import app.core.log.Logger;
import app.net.HttpManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImMessageListener implements PomeloPushListener, MessageListener, ResultCallback {

    /**
     * Wall-clock millis of the last time startPlayback opened the order page. It is updated only
     * on that branch, so a burst of paid song requests opens the page at most once per 1500 ms.
     */
    public long lastPlayTime = 0L;

    @Override
    public void onStringMessage(String data) {
        // Empty payloads are dropped. Any exception, including a JSONException from malformed
        // text, is printed and swallowed, so one bad push does not stop later ones from being
        // handled.
        Logger.debug("PomeloClient", "OnReceiveMessageListener>> receiveData: " + data);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            parseMessage(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binary frames are accepted and discarded.
     */
    @Override
    public void onBinaryMessage(byte[] data) {

    }


    public final void parseMessage(String data) throws JSONException {
        // The JSONObject constructor throws JSONException on text that is not a JSON object; the
        // exception propagates to onStringMessage.
        JSONObject jsonObject = new JSONObject(data);
        String from = jsonObject.optString("from");
        JSONObject message = jsonObject.optJSONObject("message");
        long time = jsonObject.optLong("time");
        String rid = jsonObject.optString("rid");
        // Pushes this device sent itself come back on the same channel; comparing the sender with
        // the own uid stops them from being handled twice.
        if (from.equals(ImUserState.getInstance().getUid())) {
            Logger.info("PomeloClient", "OnReceiveMessageListener>> parseMessage > self  :" + data);
            return;
        }

        Logger.warn("PomeloClient", "OnReceiveMessageListener>> parseMessage > other :" + data);
        dispatchMessage(from, message, time, rid);
    }


    public void dispatchMessage(String from, JSONObject message, long time, String rid) throws JSONException {
        // A type not listed below, or a missing type (optString gives ""), matches no case and the
        // message is ignored without a log line.
        String type = message.optString("type");
        switch (type) {
            case "getTVInfo":
                handleTvInfo(from);
                break;

            case "getSongInfoActive":
                postSongInfoActive(from);
                break;

            case "getFacesState":
                postFacesState(from);
                break;

            case "getPlaySetting":
                postPlaySetting(from);
                break;

            case "getBarrageState":
                postBarrageState(from);
                break;

            case "control":
                // For control, the content is passed on as a raw string and is not parsed here.
                String control = message.optString("content");
                postControl(from, control);
                break;

            case "getMusicVolumeInfo":
                sendMusicVolumeInfo(from);
                break;

            case "setMusicVolume":
                JSONObject volumeContent = message.optJSONObject("content");
                handleSetMusicVolume(from, volumeContent);
                break;

            case "phoneFaces":
                postPhoneFaces(from);
                break;
            case "faces":
                JSONObject facesContent = message.optJSONObject("content");
                handleFaces(from, facesContent);
                break;

            case "useProps":
                JSONObject propsContent = message.optJSONObject("content");
                handleUseProps(from, propsContent);
                break;


            case "barrage":
                JSONObject barrageContent = message.optJSONObject("content");
                //从IM端获取到的弹幕
                handleBarrage(from, barrageContent);
                break;

            case "playSong":
                JSONObject playSongContent = message.optJSONObject("content");
                handlePlaySong(from, playSongContent);
                break;

            case "phoneBarrage": {
                postPhoneBarrage(from);
                break;
            }

            case "keyEvent":
                String rawKeyEvent = message.optString("content");
                // emptyIfNull keeps keyEvent non-null, so the equals chain in handleKeyEvent can
                // never see null.
                String keyEvent = StringUtils.emptyIfNull(rawKeyEvent);
                // 处理按键事件
                handleKeyEvent(from, keyEvent);
                break;

            case "changeMicState":
                // optBoolean yields false when content is missing or cannot be read as a boolean,
                // so a malformed message reads as a request to turn the mic off.
                boolean micState = message.optBoolean("content");
                postMicState(from, micState);
                break;

            case "changeScoreState": {
                postScoreState(from);
                break;
            }

            case "addSong": {
                JSONObject addSongContent = message.optJSONObject("content");
                handleAddSong(from, addSongContent);
                break;
            }

            case "getTVPage": {
                sendTvPage(from);
                break;
            }

            case "updateUserInfo": {
                JSONObject userInfoContent = message.optJSONObject("content");
                handleUpdateUserInfo(from, userInfoContent);
                break;
            }

            case "updateCollectionList": {//收藏已点
                JSONObject collectListContent = message.optJSONObject("content");
                handleCollectList(from, collectListContent);
                break;
            }

            case "updateCollectionSinger": {//收藏歌手
                JSONObject collectSingerContent = message.optJSONObject("content");
                handleCollectSinger(from, collectSingerContent);
                break;
            }

            case "updateCollectionSonglist": {//收藏歌单
                JSONObject collectSonglistContent = message.optJSONObject("content");
                handleCollectSonglist(from, collectSonglistContent);
                break;
            }


        }
    }

    /**
     * Builds a snapshot of device, channel, network and account settings. This method is also
     * usable without a sender: with an empty from, the reply goes to the room.
     */
    public final void handleTvInfo(String from) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("userid", ImUserState.getInstance().getUid());
        data.put("channelCode", BaseConfig.channel);
        data.put("apiUri", BaseConfig.apiBaseUrl);
        data.put("deviceCode", ImUserState.getInstance().getUserId());
        data.put("lanIp", NetUtil.getLocalIp());
        data.put("msgPort", UserConfig.serverPort);
        data.put("pcmPort", UserConfig.socketPort);
        data.put("roomId", ImUserState.getInstance().getRoomId());
        data.put("apkVersion", BaseConfig.versionName);
        data.put("channelCodeName", BaseConfig.channel);
        data.put("imgUrl", BaseConfig.resourceUrl);
        data.put("appVersion", BaseConfig.versionName);
        data.put("platform", BaseConfig.deviceType);
        data.put("unifiedPlatform", true);
        data.put("billboardConfigCode", AppConfig.getConfigValue("billboard_data"));
        data.put("appCode", BaseConfig.appKey);
        data.put("isVip", UserConfig.isNonDefaultOrderType());
        // The third argument is true exactly when from is empty, and in that case the room id is
        // used as the target instead of a user id.
        MessageClient.sendTvInfo(TextUtils.isEmpty(from) ? ImUserState.getInstance().getRoomId() : from, data, TextUtils.isEmpty(from), null);
    }

    public final void sendTvPage(String from) {
        // Reports only whether PlayActivity is currently the top activity.
        boolean isPlayPage = isPlayActivityShown();
        MessageClient.sendPlayPage(from, isPlayPage, false, null);
    }

    public final void sendMusicVolumeInfo(String from) {
        // The reply goes to the room id, not to from, so every member of the room receives the
        // current and maximum volume.
        MessageClient.sendVolumeInfo(ImUserState.getInstance().getRoomId(), VolumeUtils.getVolume(), VolumeUtils.getMaxVolume(), null);
    }


    public final void handleSetMusicVolume(String from, JSONObject content) {
        // A missing "volume" key reads as 0 through optInt. The fresh volume is then echoed back
        // so phones can refresh their sliders.
        VolumeUtils.setVolume(content.optInt("volume"));
        sendMusicVolumeInfo(from);
    }


    /**
     * This and the other post* methods below wrap only the sender id into an event; the subscriber
     * decides what to send back.
     */
    public final void postSongInfoActive(String from) {
        //"IM.GetSongInfoActive" IM事件
        LiveEventBus.get().with("IM.GetSongInfoActive", ImMessageEvent.Base.class)
                .post(new ImMessageEvent.Base(from));
    }


    public final void postFacesState(String from) {
        //"IM.GetFacesState" IM事件
        LiveEventBus.get().with("IM.GetFacesState", ImMessageEvent.Base.class)
                .post(new ImMessageEvent.Base(from));
    }

    public final void postPlaySetting(String from) {
        //"IM.GetPlaySetting" IM事件
        LiveEventBus.get().with("IM.GetPlaySetting", ImMessageEvent.Base.class)
                .post(new ImMessageEvent.Base(from));
    }

    public final void postBarrageState(String from) {
        //"IM.GetBarrageState" IM事件
        LiveEventBus.get().with("IM.GetBarrageState", ImMessageEvent.Base.class)
                .post(new ImMessageEvent.Base(from));
    }

    public final void postControl(String from, String content) {
        //"IM.Control" IM事件
        LiveEventBus.get().with("IM.Control", ImMessageEvent.Control.class)
                .post(new ImMessageEvent.Control(from, content));
    }


    /**
     * 投屏端手机端是否开启弹幕
     *
     * @param from 发送消息的用户ID
     */
    public final void postPhoneBarrage(String from) {
        Logger.info("PomeloClient", "onPhoneBarrage: 切换弹幕开关状态" + from);
        //"IM.PhoneBarrage" IM事件
        LiveEventBus.get().with("IM.PhoneBarrage", ImMessageEvent.Base.class)
                .post(new ImMessageEvent.Base(from));
    }

    /**
     * 手机端是否开启表情
     *
     * @param from 发送消息的用户ID
     */
    public final void postPhoneFaces(String from) {
        Logger.info("PomeloClient", "onPhoneBarrage: 切换表情开关状态" + from);
        //"IM.PhoneFaces" IM事件
        LiveEventBus.get().with("IM.PhoneFaces", ImMessageEvent.Base.class)
                .post(new ImMessageEvent.Base(from));
    }


    public final void handlePlaySong(String from, JSONObject content) {
        // songCode may hold one code or a comma-separated list; source and songCode are normalized
        // with emptyIfNull because they are passed on to later calls.
        String songCodes = StringUtils.emptyIfNull(content.optString("songCode"));
        String mpid = content.optString("mpid");
        String source = StringUtils.emptyIfNull(content.optString("source"));
        String sourceType = content.optString("sourceType");
        String briefListType = content.optString("briefListType");
        String briefListTitle = content.optString("briefListTitle");

        // A missing list type is normalized to "none", which means a single shared song. For
        // "gdlb" the list title becomes the playlist source id before playback starts.
        if (TextUtils.isEmpty(briefListType)) {
            briefListType = "none";
        } else if (briefListType.equals("gdlb")) {
            ContentPlaylist.getInstance().setSourceId(StringUtils.emptyIfNull(briefListTitle));
        }
        String entry = content.optString("entry");
        // The two charge flags are true only for the literal "0". Example: isFree="0" with
        // isFirstFree="0" consults the free strategy, while isFree="0" with isFirstFree="1" skips
        // it and plays directly with isAllCharge true.
        boolean isFirstCharge = content.optString("isFirstFree", "").equals("0");
        boolean isAllCharge = content.optString("isFree", "").equals("0");
        // briefListCollect defaults to "0", so it is true only when the phone sends "1".
        boolean briefListCollect = content.optString("briefListCollect", "0").equals("1");
        int currentContentIndex = content.optInt("currentContentIndex");
        Logger.info("PomeloClient", "onPlaySong: songCode111---->" + content);
        Logger.info("PomeloClient", "onPlaySong: isFirstCharge=" + isFirstCharge + ",isAllCharge=" + isAllCharge);
        String songCode = songCodes;
        int index = currentContentIndex;
        // 多首歌时按下标取当前歌曲，下标越界则取第一首
        if (songCodes.contains(",")) {
            String[] songCodeArray = songCodes.split(",");
            try {
                songCode = songCodeArray[index];
            } catch (Exception e) {
                songCode = songCodeArray[0];
                index = 0;
            }
        } else {
            index = 0;
        }
        ContentBean contentBean = new ContentBean();
        contentBean.setCode(songCodes);
        Logger.info("PomeloClient", "onPlaySong: songCode222---->" + songCodes);
        // For a single shared song the existing local playlist is cleared and the request status
        // is reset before playback, so the new song does not get appended to a stale list.
        if ("none".equals(briefListType)) {
            //手机端直接分享一首歌，清空之前播放列表
            ContentPlaylist.getInstance().clear();
            LocalPlayManager.getInstance().setRequestStatus(RequestStatus.NONE);
        }
        // Only when both charge flags are set does playback wait on the asynchronous strategy
        // result; playSongWithStrategy then continues with the same arguments.
        if (isAllCharge && isFirstCharge) {
            FreeStrategyHelper.getInstance().executeFreeStrategy(
                    songCode,
                    source,
                    true,
                    new PlaySongStrategyCallback(
                            this,
                            from,
                            mpid,
                            entry,
                            source,
                            songCode,
                            songCodes,
                            sourceType,
                            briefListType,
                            index,
                            briefListCollect)
            );
        } else {
            // needOrder is false here, so this path always launches playback directly without an
            // order step.
            startPlayback(from, mpid, entry, false, isAllCharge, source, songCode, songCodes, sourceType, briefListType, index, briefListCollect);
        }
    }

    public void playSongWithStrategy(
            String from,
            String mpid,
            String entry,
            String source,
            String songCode,
            String songCodes,
            String sourceType,
            String briefListType,
            int index,
            boolean briefListCollect,
            FreeStrategyExecuteResponse response) {
        // canPlay()为false：已经没有试唱机会了，需要点歌支付；
        // canPlay()为true：又可以继续试唱了，不需要点歌支付。
        boolean needOrder = !response.isCanPlay();
        startPlayback(from, mpid, entry, needOrder, true, source, songCode, songCodes, sourceType, briefListType, index, briefListCollect);
    }

    public final void startPlayback(String from, String mpid, String entry, boolean needOrder, boolean isAllCharge, String source, String songCode, String songCodes, String sourceType, String briefListType, int index, boolean briefListCollect) {
        // Without a top activity there is nothing to launch from. In that case the method returns
        // early and IM.PlaySong is not posted.
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity == null) {
            return;
        }

        // This is read once up front so that both the order branch and the play branch see the
        // same value.
        boolean isBuyColumn = isBuyColumnPage();
        if (needOrder) {
            if (isBuyColumn) {
                handleGoBuy(songCode);
            } else {
                Logger.info("PomeloClient", "onHandlerPlaySong: " + isPlayActivityShown());
                // Example: a first paid request at t=10000 opens the order page and stores 10000;
                // a second one at t=10800 is 800 ms later and falls through to handleGoBuy instead
                // of opening another page.
                if (System.currentTimeMillis() - lastPlayTime > 1500L) {
                    lastPlayTime = System.currentTimeMillis();
                    if (isPlayActivityShown()) {
                        // When PlayActivity is already on top, the player screen is told by event
                        // to show its own order page rather than having a new activity started
                        // over it.
                        LiveEventBus.get().with("Play.goOrderPage", OperationResult.class).post(new OperationResult(isAllCharge, songCode));
                    } else {
                        PageRouter.openOrderPage(topActivity, songCode);
                    }
                } else {
                    handleGoBuy(songCode);
                }
            }
            // This runs for both order outcomes, but loadSongList acts only for single shared
            // songs.
            loadSongList(songCodes, briefListType);
        } else {
            // The source is stored as the playlist keyword before the player starts, so the player
            // can read it.
            ContentPlaylist.getInstance().setKeyword(source);
            // The launch is posted with runOnUiThread so it happens on the main thread whatever
            // thread delivered the push. The full comma list and the resolved index are passed,
            // not the single songCode.
            topActivity.runOnUiThread(() -> PlayActivity.startContentWithBean(topActivity, "contents", "", songCodes, index, 0, isAllCharge, briefListType, source, sourceType, null, null)
            );
            // The purchase column page is closed after the player is launched from it.
            if (isBuyColumn) {
                topActivity.finish();
            }
        }
        // isGuessOrHonorShowing checks the top activity again at this point, but only the
        // topActivity captured at the start is finished.
        if (isGuessOrHonorShowing()) {
            topActivity.finish();
        }
        // Subscribers receive the whole comma list as songCode, not only the selected song.
        ImMessageEvent.PlaySong playSong = new ImMessageEvent.PlaySong(from);
        playSong.setSongCode(songCodes);
        playSong.setMpid(mpid);
        playSong.setSource(source);
        playSong.setEntry(entry);
        //"IM.PlaySong" IM事件
        LiveEventBus.get().with("IM.PlaySong", ImMessageEvent.PlaySong.class)
                .post(playSong);
    }

    public final void loadSongList(String songCodes, String briefListType) {
        // Only a single shared song ("none") is added to the local play list; playlist-based
        // requests return here.
        if (!"none".equals(briefListType)) {
            return;
        }
        // Fetches details for every code in the list and appends them through LocalPlayManager. A
        // failure is ignored, leaving the list unchanged.
        ContentDetailHelper.fetchBatchDetail(songCodes, new ContentDetailHelper.ContentDetailCallback() {
            @Override
            public void onSuccess(List<ContentBean> contents) {
                LocalPlayManager.getInstance().addSongList(true, false, false, contents);
            }

            @Override
            public void onFailure(String errorMessage) {

            }
        }, false);
    }


    /**
     * 处理按键事件
     *
     * @param from     发送按键事件的用户ID
     * @param keyEvent 按键类型
     */
    public final void handleKeyEvent(String from, String keyEvent) {
        // Maps the phone's key names to Android key codes and injects them asynchronously. Unknown
        // names, including the empty string, do nothing.
        if ("dpad_up".equals(keyEvent)) {
            KeyEventSender.sendKeyAsync(KeyEvent.KEYCODE_DPAD_UP);
        } else if ("dpad_down".equals(keyEvent)) {
            KeyEventSender.sendKeyAsync(KeyEvent.KEYCODE_DPAD_DOWN);
        } else if ("dpad_left".equals(keyEvent)) {
            KeyEventSender.sendKeyAsync(KeyEvent.KEYCODE_DPAD_LEFT);
        } else if ("dpad_right".equals(keyEvent)) {
            KeyEventSender.sendKeyAsync(KeyEvent.KEYCODE_DPAD_RIGHT);
        } else if ("enter".equals(keyEvent)) {
            KeyEventSender.sendKeyAsync(KeyEvent.KEYCODE_ENTER);
        } else if ("back".equals(keyEvent)) {
            KeyEventSender.sendKeyAsync(KeyEvent.KEYCODE_BACK);
        } else if ("volume_up".equals(keyEvent)) {
            KeyEventSender.sendKeyAsync(KeyEvent.KEYCODE_VOLUME_UP);
        } else if ("volume_down".equals(keyEvent)) {
            KeyEventSender.sendKeyAsync(KeyEvent.KEYCODE_VOLUME_DOWN);
        }
    }


    public final void postMicState(String from, boolean micState) {
        //"IM.ChangeMicState" IM事件
        LiveEventBus.get().with("IM.ChangeMicState", ImMessageEvent.MicState.class)
                .post(new ImMessageEvent.MicState(from, micState));
    }

    public final void postScoreState(String from) {
        //"IM.ChangeScoreState" IM事件
        LiveEventBus.get().with("IM.ChangeScoreState", ImMessageEvent.Base.class)
                .post(new ImMessageEvent.Base(from));
    }

    public final boolean isPlayActivityShown() {
        // This is true only when the top of the activity stack is a PlayActivity or a subclass of
        // it; a null top activity gives false.
        return ActivityStack.getInstance().getTopActivity() instanceof PlayActivity;
    }

    /**
     * The guess-you-like and honor popups close when a song is ordered from the phone.
     */
    public final boolean isGuessOrHonorShowing() {
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        return topActivity instanceof GuessWhatYouLikeActivity || topActivity instanceof HonorShowActivity;
    }


    public final void handleFaces(String from, JSONObject content) {

        // A missing facesPosition reads as 0 and missing strings read as "".
        String facesCode = content.optString("facesCode");
        int facesPosition = content.optInt("facesPosition");
        String facesGif = content.optString("facesGif");

        ImMessageEvent.Faces faces = new ImMessageEvent.Faces(from);
        faces.setFacesCode(facesCode);
        faces.setFacesPosition(facesPosition);
        faces.setFacesGif(facesGif);
        //"IM.Faces" IM事件
        LiveEventBus.get().with("IM.Faces", ImMessageEvent.Faces.class)
                .post(faces);
    }

    public final void handleUseProps(String from, JSONObject content) {
        // Numeric flags read as 0 when absent, so a message without them has the score effect and
        // saving switched off.
        String animationImage = content.optString("animationImage");
        int useScoreEffect = content.optInt("useScoreEffect");
        int isSave = content.optInt("isSave");
        ImMessageEvent.UseProps useProps = new ImMessageEvent.UseProps(from);
        useProps.setAnimationImage(animationImage);
        useProps.setUseScoreEffect(useScoreEffect);
        useProps.setIsSave(isSave);
        //"IM.UseProps" IM事件
        LiveEventBus.get().with("IM.UseProps", ImMessageEvent.UseProps.class)
                .post(useProps);
    }

    public final void handleBarrage(String from, JSONObject content) {
        // The barrage text sits under an inner "content" key inside the message content.
        String text = content.optString("content");
        String source = content.optString("source");
        String nickname = content.optString("nickname");
        String avatar = content.optString("avatar");
        String status = content.optString("status");
        ImMessageEvent.Barrage barrage = new ImMessageEvent.Barrage(from);
        barrage.setContent(text);
        barrage.setSource(source);
        barrage.setNickname(nickname);
        barrage.setAvatar(avatar);
        barrage.setStatus(status);
        //"IM.Barrage" IM事件
        LiveEventBus.get().with("IM.Barrage", ImMessageEvent.Barrage.class)
                .post(barrage);
    }


    /**
     * 处理锁页
     */
    public final void handleGoBuy(String songCode) {
        // The tracking id ends in "B" when no song code is given and "S" when one is. The code, or
        // "" for null, is then stored in UserConfig.apkSign.
        TrackLogger.getInstance()
                .logButtonSimple(String.format("blkg_gobuy_button@%s", TextUtils.isEmpty(songCode) ? "B" : "S"), "button");
        UserConfig.apkSign = StringUtils.emptyIfNull(songCode);
    }

    /**
     * 判断当前页面是否是购买栏目
     */
    public final boolean isBuyColumnPage() {
        // This compares the portal recorded by PageTrackState with a fixed column id; the check
        // fails when no portal has been recorded.
        return "blkg_buy_column".equals(PageTrackState.getInstance().getPortal());
    }

    /**
     * 云端提示有人加入收藏
     */
    public final void handleCollectList(String from, JSONObject content) {
        Logger.info("PomeloClient", "onCollectSong: 手机端加入收藏");
        // The payload is not read; a push only triggers a forced reload of the favorites.
        FavoritesManager.getInstance().getFavorites(true);
    }

    public final void handleAddSong(String from, JSONObject content) {
        Logger.info("PomeloClient", "onAddSong: 手机端加入已点");
        // Like handleCollectList, the payload is not read; the played list is reloaded with the
        // true flag.
        LocalPlayManager.getInstance().getPlayList(true);
    }

    /**
     * 手机端收藏歌手
     */
    public final void handleCollectSinger(String from, JSONObject content) {
        Logger.info("PomeloClient", "onCollectSinger: 手机端收藏歌手");
        // The artist code is carried in the ToggleItem title field.
        String artistId = content.optString("code");
        int isCollectedArtist = content.optInt("isCollect");
        ToggleItem toggleItem = new ToggleItem();
        toggleItem.setTitle(artistId);
        // Only isCollect == 1 marks the artist as collected; 0, a missing key or any other value
        // marks it as not collected.
        toggleItem.setSelected(isCollectedArtist == 1);
        LiveEventBus.get().with("IM.CollectSinger", ToggleItem.class).post(toggleItem);
    }


    /**
     * 手机端收藏歌单
     */
    public final void handleCollectSonglist(String from, JSONObject content) {
        Logger.info("PomeloClient", "onCollectSonglist: 手机端收藏歌单");
        // This mirrors handleCollectSinger for song lists, with the same rule that only isCollect
        // == 1 means collected.
        String sheetId = content.optString("code");
        int isCollectedSheet = content.optInt("isCollect");
        ToggleItem toggleItem = new ToggleItem();
        toggleItem.setTitle(sheetId);
        toggleItem.setSelected(isCollectedSheet == 1);
        LiveEventBus.get().with("IM.CollectSonglist", ToggleItem.class).post(toggleItem);
    }

    public final void handleUpdateUserInfo(String from, JSONObject content) {
        String nickname = content.optString("nickname");
        String gender = content.optString("gender");
        String birthday = content.optString("birthday");
        String headUrl = content.optString("headUrl");
        String address = content.optString("address");
        String phone = content.optString("phone");
        String signature = content.optString("sign");
        // Gender, birthday and signature are always sent, even as "" when missing. The other
        // fields are optional.
        UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        request.setUserId(UserConfig.getUserId());
        request.setGender(gender);
        request.setBirthday(birthday);
        request.setSignature(signature);
        if (!TextUtils.isEmpty(nickname)) {
            request.setNickname(nickname);
        }
        // The literal "无" is treated like an empty value, so that field is left out of the request
        // instead of being written.
        if (!TextUtils.isEmpty(headUrl) && !"无".equals(headUrl)) {
            request.setHeadUrl(headUrl);
        }
        if (!TextUtils.isEmpty(address) && !"无".equals(address)) {
            request.setAddress(address);
        }
        if (!TextUtils.isEmpty(phone) && !"无".equals(phone)) {
            request.setPhone(phone);
        }
        // The request is queued asynchronously, and local state changes only after the server
        // confirms it.
        HttpManager.newPostRequest("blkg/user/sync-user-info")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<UpdateUserInfoBean>, UpdateUserInfoBean>() {
                    @Override
                    public void onApiSuccess(UpdateUserInfoBean response) {
                        // The success event is posted first, before any local fields change.
                        LiveEventBus.get().with("IM.UpdateUserInfo", Boolean.class).post(true);
                        // Only "M" maps to 1; any other gender value, including "", maps to 0.
                        ImUserState.getInstance().setSex("M".equals(gender) ? 1 : 0);
                        ImUserState.getInstance().onRoomUpdated(birthday);
                        ImUserState.getInstance().setNote(signature);
                        if (!TextUtils.isEmpty(nickname)) {
                            UserConfig.setNickName(nickname);
                        }
                        // The local copy applies the same empty and "无" filter as the request, so
                        // local state never holds a value the server was not sent.
                        if (!TextUtils.isEmpty(headUrl) && !"无".equals(headUrl)) {
                            UserConfig.setUserAvatar(headUrl);
                        }
                        if (!TextUtils.isEmpty(address) && !"无".equals(address)) {
                            ImUserState.getInstance().onUserUpdated(address);
                        }
                        if (!TextUtils.isEmpty(phone) && !"无".equals(phone)) {
                            ImUserState.getInstance().onSyncFailed(phone);
                        }
                        // Called after all local fields are set, so it sees the updated values.
                        ImHelper.updateUserInfo();
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // Errors are only passed to the base callback, so local user state stays
                        // unchanged.
                        super.onError(errorCode, errorMessage);
                    }
                });
    }

}

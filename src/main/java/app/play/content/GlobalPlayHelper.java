/*
 * Drives one shared media player that lives in a bound GlobalPlayService, picks songs through a
 * swappable PlayStrategy, and reports each play to several log sinks. The constructor binds the
 * service, and playerBinder arrives later in onServiceConnected; until then, binder-backed calls
 * do nothing or return fallback values. A request goes from playNext, playPre, playByCode, play or
 * playIndex through playContent or fetchContent to decryptAndPlay, which resolves the real URL and
 * passes it to sectionPlay and the binder. When playback starts, the start listener logs the play
 * and begins a one-second progress poll; completion then logs the end and may advance. The log
 * uploaders read currentContent, playType, sessionId and playDuration, so the order in which these
 * steps write them matters.
 */
package app.play.content;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.torrono.androidframework.TvApplicationLike;
import com.torrono.kalaok2.bean.RecommendLogBean;
import com.torrono.kalaok2.biz.play.service.GlobalPlayService;
import com.torrono.kalaok2.enums.PlayLoopModeEnum;
import com.torrono.kalaok2.enums.PlayPageEnum;
import com.torrono.kalaok2.enums.PlayStrategyEnum;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.ActivityKgzxHomeRequest;
import com.torrono.kalaok2.net.request.ActivityKgzxLogRequest;
import com.torrono.kalaok2.net.respone.ActivityKgzxHomeBean;
import com.torrono.kalaok2.net.respone.ActivityKgzxLogBean;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.tv.lib.newtv.log.NewTvLogUtil;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.core.log.Logger;
import app.prefs.PrefsUtil;
import pay.net.SignUtil;
import app.util.Toaster;
import app.player.control.PlayerControl;
import app.player.strategy.GlobalYysPlayStrategy;
import app.player.strategy.NormalOttPlayStrategy;
import app.player.strategy.NormalYysPlayStrategy;
import app.player.strategy.PlayStrategy;
import app.config.AppConfig;
import app.util.DisposeUtils;
import app.util.PlayUrlLoader;
import app.util.RecommendLogHelper;
import app.util.StringUtils;
import app.net.HttpManager;
import app.tracklog.PageTrackState;
import app.tracklog.TrackLogger;

import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * K歌播放器
 */
public class GlobalPlayHelper {

    public static final String TAG = "k";
    /**
     * Created on the first getInstance call, and that constructor call binds the play service.
     */
    private static GlobalPlayHelper instance;

    /**
     * Delay in milliseconds before each MSG_CHECK_PROGRESS poll runs.
     */
    private static final int PADDING_TIME_TO_NEXT = 1000;
    /**
     * Message ids for the handler: a repeating end-of-track poll, and a delayed playNext posted by
     * setPageType.
     */
    private static final int MSG_CHECK_PROGRESS = 1001;
    private static final int MSG_PLAY_HTTP_NEXT = 1002;
    private Handler handler;
    private Context context;
    /**
     * Start offset given to play2 for one sectionPlay call and then set back to 0; play() sets it
     * from "playTime" and uses -1 when that key is absent.
     */
    private int startPosition = 0;
    private Intent serviceIntent;
    /**
     * Either "active" or "passive"; onStart writes it into the vod log and then resets it to
     * "passive", so only the play that was requested counts as active.
     */
    private String playType = "passive";
    private ContentBean currentContent; //当前播放内容信息
    /**
     * disposable holds the PlayUrlLoader request and urlTask holds the detail fetch from
     * fetchContent; cancelUrlTask disposes both.
     */
    private Disposable disposable;
    private Disposable urlTask;
    /**
     * The last surface passed to setDisplay or sectionPlay; setPageType clears it, so the next
     * setDisplay is never treated as the same surface.
     */
    private SurfaceView surfaceView;
    private PlayServiceConnection serviceConnection;
    /**
     * 播放回调
     */
    private PlayerControl playListener;
    /**
     * Stays null until the service connects; every binder call checks this first.
     */
    private GlobalPlayService.PlayerBinder playerBinder;
    /**
     * While this is true, playNext, playPre and sectionPlay return without starting anything.
     */
    private boolean paused = false;
    /**
     * Picks the next and previous songs and holds the page type and loop mode; setStrategyType
     * replaces it and copies those two values across.
     */
    private PlayStrategy playerStrategy = new GlobalYysPlayStrategy();

    /**
     * Only setStrategyType's early-return check and getStrategyType read this; other logic asks
     * playerStrategy.getStrategyType().
     */
    private PlayStrategyEnum strategyType = PlayStrategyEnum.PLAY_TYPE_GLOBAL_YYS;
    /**
     * Set from the binder duration in onStart, reported in the stop, error and complete logs, and
     * reset to 0 once reported.
     */
    private int playDuration = 0;
    /**
     * Written as the second field of every NewTvLogUtil line; getSourceTag turns null into "".
     */
    private String sourceTag = "";
    /**
     * Has no initializer, so it holds 0; isPlayerActive compares the binder state against it and
     * against STATE_BUFFERING (5).
     */
    private static int STATE_PLAYING;
    private static int STATE_STARTED = 3;
    private static int STATE_BUFFERING = 5;
    /**
     * startTime is stamped in onStart and endTime in uploadMusicPlayInfo, which logs their
     * difference.
     */
    private long startTime;
    private long endTime;

    /**
     * Built in sectionPlay as the content code, "_" and the current millis, then appended to each
     * NewTv log line, so the logs after a new sectionPlay carry the new id.
     */
    private String sessionId;

    private RecommendLogBean recommendLog; // 点播推荐日志
    private ActivityParams activityParams; // 活动相关埋点参数

    /**
     * bindService with BIND_AUTO_CREATE returns before the binder exists; playerBinder and its
     * listeners are set up later in PlayServiceConnection.
     */
    public GlobalPlayHelper() {
        context = TvApplicationLike.getAppContext();
        serviceIntent = new Intent(context, GlobalPlayService.class);
        serviceConnection = new PlayServiceConnection();
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        // This Handler constructor takes no Looper argument, so it uses the looper of the thread
        // that first calls getInstance; messages are handled on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg == null) {
                    return;
                }
                // End-of-track poll: for example, with a duration of 240 and a position of 240 it
                // stops and completes, while a position of 239 posts the next check one second
                // later.
                if (msg.what == MSG_CHECK_PROGRESS) {
                    // The poll ends here without rescheduling, and it only restarts at the next
                    // onStart.
                    if (!isPlayerReady()) {
                        return;
                    }
                    int currentPosition = getCurrentIndex();
                    int duration = getDuration();
                    // getDuration returns -1 before bind and may return 0 before it is known, so
                    // the duration > 0 test keeps an unknown length from counting as finished.
                    if (duration > 0 && currentPosition >= duration) {
                        // Stopping first cancels pending messages; the position is at or past the
                        // end, so resetPlayback skips its stop logs while playDuration still
                        // equals the duration read in onStart, and doCompletion sends the complete
                        // log instead.
                        resetPlayback();
                        doCompletion();
                    } else {
                        scheduleProgressCheck();
                    }
                } else if (msg.what == MSG_PLAY_HTTP_NEXT) {
                    // Posted by setPageType when leaving the HTML page while the player is not
                    // ready.
                    playNext();
                }
            }
        };
    }

    public void setPlayListener(PlayerControl playListener) {
        this.playListener = playListener;
    }

    /**
     * Lazy singleton; the first call constructs the helper, which binds the play service as a side
     * effect.
     */
    public static GlobalPlayHelper getInstance() {
        if (instance == null) {
            synchronized (GlobalPlayHelper.class) {
                if (instance == null) {
                    instance = new GlobalPlayHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 设置播放模式 循环列表 单曲循环
     *
     * @param loopMode
     */
    public void setLoopMode(PlayLoopModeEnum loopMode) {
        Logger.verbose(TAG, "setLoopMode : " + loopMode);

        // Goes to the current strategy only; setStrategyType carries it over to a new strategy.
        playerStrategy.setLoopMode(loopMode);
    }

    /**
     * Returns false only when the binder exists and a non-null surface has no parent; the field is
     * still updated in that case. The same non-null surface returns true at once, and a null
     * surface is always passed on to a bound binder through one of the first two branches.
     */
    public boolean setDisplay(SurfaceView surfaceView) {
        Logger.debug(TAG, "setDisplay: surfaceView : " + surfaceView + ": " + this.surfaceView);
        if (surfaceView != null && this.surfaceView != null && surfaceView == this.surfaceView) {
            Logger.debug(TAG, "setDisplay: set same surfaceView ");
            return true;
        }
        this.surfaceView = surfaceView;

        if (playerBinder != null) {
            if (surfaceView == null && playerBinder.isReady()) {
                playerBinder.setDisplay(null);
            } else if (surfaceView == null || surfaceView.getParent() != null) {
                playerBinder.setDisplay(surfaceView);
            } else {
                Logger.debug(TAG, "surfaceView has not parent ....");
                return false;
            }
        }
        return true;
    }

    /**
     * A null page maps to PAGE_TYPE_NO_VIDEO, and leaving fullscreen clears ContentPlaylist. Under
     * the global YYS strategy, leaving fullscreen keeps playing only for a non-default order type
     * and stops otherwise; entering fullscreen marks LocalPlayManager dirty; leaving the HTML page
     * schedules playNext one second later if the player is not ready. Every other strategy stops
     * playback on any change.
     */
    public void setPageType(PlayPageEnum pageType) {
        PlayPageEnum oldPageType = playerStrategy.getPageType();
        // This check runs before null is mapped, so the second check repeats it against the mapped
        // value.
        if (oldPageType == pageType) {
            return;
        }
        if (pageType == null) {
            pageType = PlayPageEnum.PAGE_TYPE_NO_VIDEO;
        }
        Logger.verbose(TAG, "设置页面类型，当前: " + oldPageType + " 需要切换: " + pageType);
        if (oldPageType != null && oldPageType == pageType) {
            return;
        }

        surfaceView = null;
        if (PlayPageEnum.PAGE_TYPE_FULLSCREEN_VIDEO.equals(oldPageType)) {
            ContentPlaylist.getInstance().clear();
        }

        if (PlayStrategyEnum.PLAY_TYPE_GLOBAL_YYS.equals(playerStrategy.getStrategyType())) {
            if (PlayPageEnum.PAGE_TYPE_FULLSCREEN_VIDEO.equals(oldPageType)) { //全屏播放 --> 其它页面
                playerStrategy.setPageType(pageType);
                if (UserConfig.isNonDefaultOrderType()) {
                    // With accompaniment on, leaving fullscreen sets both channels back to full
                    // volume; entering fullscreen below sets the right channel to 0.
                    if (isPlayerReady() && AppConfig.accompaniment) {
                        setVolume(1F, 1F);
                    }
                } else {
                    resetPlayback();
                }
            } else if (PlayPageEnum.PAGE_TYPE_FULLSCREEN_VIDEO.equals(pageType)) { //其它页面  --> 全屏播放
                playerStrategy.setPageType(pageType);
                LocalPlayManager.getInstance().setDirty(true);
                if (AppConfig.accompaniment && isPlayerReady()) {
                    setVolume(1F, 0F);
                }
            } else if (PlayPageEnum.PAGE_TYPE_HTML_VIDEO.equals(oldPageType)) { //网页播放 --> 其它页面
                playerStrategy.setPageType(pageType);
                if (!isPlayerReady()) { // 播放器未就绪时，延时播放下一首
                    handler.sendEmptyMessageDelayed(MSG_PLAY_HTTP_NEXT, 1000);
                }
            }
        } else {
            resetPlayback();
        }
        // Applied after every branch, including the branches that set it already, so the strategy
        // always ends up on the new page type.
        playerStrategy.setPageType(pageType);
    }

    /**
     * null maps to PLAY_TYPE_GLOBAL_YYS, and only that choice sets AppConfig.allPlay to true. The
     * early return compares the raw argument, so null is compared before it is mapped.
     */
    public void setStrategyType(PlayStrategyEnum pageType) {
        if (strategyType == pageType) {
            return;
        }
        if (pageType == null) {
            pageType = PlayStrategyEnum.PLAY_TYPE_GLOBAL_YYS;
        }
        strategyType = pageType;
        PlayPageEnum currentPageType = playerStrategy.getPageType();
        PlayLoopModeEnum currentLoopMode = playerStrategy.getLoopMode();
        PlayStrategyEnum currentStrategyType = playerStrategy.getStrategyType();
        switch (pageType) {
            case PLAY_TYPE_NORMAL_YYS:
                AppConfig.allPlay = false;
                playerStrategy = new NormalYysPlayStrategy();
                break;
            case PLAY_TYPE_NORMAL_OTT:
                AppConfig.allPlay = false;
                playerStrategy = new NormalOttPlayStrategy();
                break;
            case PLAY_TYPE_GLOBAL_YYS:
            default:
                AppConfig.allPlay = true;
                playerStrategy = new GlobalYysPlayStrategy();
                break;
        }
        // A new strategy starts with its own defaults, so the page type and loop mode are copied
        // from the old one.
        playerStrategy.setPageType(currentPageType);
        playerStrategy.setLoopMode(currentLoopMode);

        // Outside fullscreen, a switch to a normal strategy stops a ready player and clears the
        // selection; a switch to global with an idle player clears the selection and starts
        // playNext. A switch to global while playing leaves playback alone.
        if (!PlayStrategyEnum.PLAY_TYPE_GLOBAL_YYS.equals(pageType) && !pageType.equals(currentStrategyType) && !PlayPageEnum.PAGE_TYPE_FULLSCREEN_VIDEO.equals(currentPageType)) {
            if (isPlayerReady()) {
                resetPlayback();
            }
            ContentSelection.getInstance().clearSelection();
        } else if (PlayStrategyEnum.PLAY_TYPE_GLOBAL_YYS.equals(pageType) && !pageType.equals(currentStrategyType) && !PlayPageEnum.PAGE_TYPE_FULLSCREEN_VIDEO.equals(currentPageType) && !isPlayerReady()) {
            ContentSelection.getInstance().clearSelection();
            playNext();
        }
    }

    public PlayStrategyEnum getStrategyType() {
        return strategyType;
    }

    public PlayPageEnum getPageType() {
        return playerStrategy.getPageType();
    }

    /**
     * 播放下一曲
     */
    public void playNext() {
        // A manual next cancels the delayed next from setPageType, so that one cannot follow a
        // moment later.
        handler.removeMessages(MSG_PLAY_HTTP_NEXT);
        Log.d(TAG, "playNext() called");
        if (paused) {
            return;
        }
        // pickSong(true) is the advancing pick, while peekNextContent calls pickSong(false) to
        // look at the next song without playing it.
        ContentBean nextBean = playerStrategy.pickSong(true);
        // An empty strategy or a code-less bean ends in notifyPlayError rather than a play.
        if (nextBean == null || nextBean.getCode() == null) {
            notifyPlayError();
            return;
        }
        Logger.info(TAG, "播放下一曲，页面类型 : " + playerStrategy.getPageType() + " 策略类型: " + playerStrategy.getStrategyType() + " 歌曲名称：" + nextBean.getName()
                + "  歌曲code: " + nextBean.getCode());
        // isSameContent can be true only under the global YYS strategy with a ready player. Then
        // fullscreen restarts the song through playContent, and other pages only tell the listener
        // about the current media and position.
        if (!isSameContent(nextBean.getCode())) {
            playContent(nextBean);
        } else if (playListener != null) {
            Logger.debug(TAG, "play Next in  same play");
            if (PlayPageEnum.PAGE_TYPE_FULLSCREEN_VIDEO.equals(getPageType())) {
                playContent(nextBean);
            } else {
                playListener.playMedia(currentContent.getCode(), currentContent.getPlayRealUrl(), getCurrentIndex());
            }
        }
    }

    /**
     * Reports a failure through the listener's checkSeek with the fixed pair 600, 600, and does
     * nothing when there is no listener.
     */
    private void notifyPlayError() {
        if (playListener != null) {
            playListener.checkSeek(600, 600);
        }
    }

    /**
     * 播放上一曲
     */
    public void playPre() {
        handler.removeMessages(MSG_PLAY_HTTP_NEXT);
        Log.d(TAG, "playPre() called");
        if (paused) {
            return;
        }
        // Same flow as playNext, except the song comes from the strategy's nextSong().
        ContentBean nextBean = playerStrategy.nextSong();
        if (nextBean == null || nextBean.getCode() == null) {
            notifyPlayError();
            return;
        }

        Logger.info(TAG, "播放上一曲，页面类型 : " + playerStrategy.getPageType() + " 策略类型: " + playerStrategy.getStrategyType() + " 歌曲名称：" + nextBean.getName()
                + "  歌曲code: " + nextBean.getCode());
        if (!isSameContent(nextBean.getCode())) {
            playContent(nextBean);
        } else if (playListener != null) {
            Logger.debug(TAG, "play Next in  same play");
            if (PlayPageEnum.PAGE_TYPE_FULLSCREEN_VIDEO.equals(getPageType())) {
                playContent(nextBean);
            } else {
                playListener.playMedia(currentContent.getCode(), currentContent.getPlayRealUrl(), getCurrentIndex());
            }
        }
    }

    /**
     * 非网页播放时播放下一曲
     */
    private void playNextIfNotHtml() {
        // An automatic advance after an error or an offline song is logged as passive; on the HTML
        // page the player does not advance at all.
        playType = "passive";
        if (!PlayPageEnum.PAGE_TYPE_HTML_VIDEO.equals(playerStrategy.getPageType())) {
            playNext();
        }
    }

    /**
     * Removes the current song from LocalPlayManager only when ContentPlaylist does not hold its
     * code; sectionPlay passes false before each new play, and the offline path passes true.
     */
    private void queueCurrent(boolean changeIndex) {
        if (currentContent == null) {
            return;
        }
        if (!ContentPlaylist.getInstance().containsCode(currentContent.getCode())) {
            LocalPlayManager.getInstance().removeSongWithOptions(currentContent, false, changeIndex);
        }
    }

    /**
     * 设置是否暂停
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * 获取是否暂停
     */
    public boolean isPaused() {
        return paused;
    }

    /**
     * 设置音量
     *
     * @param l 左声道
     * @param r 右声道
     */
    public void setVolume(float l, float r) {
        // Does nothing before the service connects.
        if (playerBinder != null) {
            playerBinder.setVolume2(l, r);
        }
    }

    /**
     * 播放
     *
     * @param showVideo    视频显示控件
     * @param contentInfo  播放参数
     * @param playListener 播放回调
     */
    public void play(SurfaceView showVideo, JSONObject contentInfo, PlayerControl playListener) {
        this.playListener = playListener;
        setDisplay(showVideo);
        startPosition = contentInfo.optInt("playTime", -1);
        boolean looping = contentInfo.optBoolean("looping", false);
        String playPath = contentInfo.optString("url");
        playType = contentInfo.optString("vodType", "passive");
        String preCode = contentInfo.optString("code", "");
        if (!TextUtils.isEmpty(preCode)) {
            fetchContent(preCode);
        } else {
            decryptAndPlay(playPath, false, looping);
        }
    }

    public void seekTo(int seekTime) {
        // Seeks first and then sends the song logs with seekTime multiplied by 1000.
        if (playerBinder != null) {
            playerBinder.seekTo2(seekTime);
        }
        uploadSongLog(seekTime);

    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    /**
     * A content whose flag is set and whose URL starts with "http" plays that URL directly. Any
     * other URL is resolved asynchronously; the callback reads currentContent when it runs, so a
     * content set in the meantime gets the URLs. In both paths playback goes ahead only when
     * canPlay returns false or there is no listener or content.
     */
    private void decryptAndPlay(String originUrl, boolean isFromDuomi, boolean looping) {
        if (isFromDuomi && !TextUtils.isEmpty(originUrl) && originUrl.startsWith("http")) {
            Logger.debug(TAG, "咪咕歌曲配置http地址，直接播放");
            boolean cantContinue = false;
            if (playListener != null && currentContent != null) {
                cantContinue = playListener.canPlay(currentContent);
            }
            if (!cantContinue) {
                sectionPlay(surfaceView, originUrl, looping);
            }
            return;
        }
        // The request is kept in disposable so that resetPlayback and setStop can cancel it before
        // it calls back.
        disposable   = PlayUrlLoader.requestPlayUrl(originUrl, isFromDuomi, (success, playUrl, kscUrl) -> {
            Logger.info(TAG, "decryptionPlayUrl() called with: playUrl = [" + playUrl + "],lrcUrl= " + kscUrl+" ,[success= ]"+success);
            if (success) {
                if (currentContent != null) {
                    currentContent.setPlayOriginUrl(originUrl);
                    currentContent.setPlayRealUrl(playUrl);
                    // The ksc URL is stored only when StringUtils.cleanString leaves it non-empty,
                    // so an earlier kscUrl on the bean survives an empty result.
                    if (!TextUtils.isEmpty(StringUtils.cleanString(kscUrl))) {
                        currentContent.setKscUrl(kscUrl);
                    }
                }
                boolean can = false;
                if (playListener != null && currentContent != null) {
                    can = playListener.canPlay(currentContent);
                }
                if (!can) {
                    sectionPlay(surfaceView, playUrl, looping);
                }
            } else {
                // On failure the content is treated as offline: a toast, an "offline" vod log,
                // removal from the local list, then an automatic advance.
                Toaster.getInstance().show("该内容已下线");
                JSONObject vodLogExtra = new JSONObject();
                try {
                    vodLogExtra.put("vod_status", "offline");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (currentContent != null) {
                    TrackLogger.getInstance().logVodPlayWithJson(PageTrackState.getInstance().getPortal(), PageTrackState.getInstance().getColumn(), currentContent.getCode(),
                            "active", "songlist", false, "CQZJCziv", "", "", vodLogExtra.toString());
                }
                Log.e(TAG, "decryptionPlayUrl: 自动切换下一首");
                queueCurrent(true);
                playNextIfNotHtml();
            }
        });

    }

    /**
     * Returns when the binder is missing or playback is paused; otherwise it starts a new session
     * id for the current content before either keeping or reloading the stream.
     */
    public void sectionPlay(SurfaceView showVideo, String playPath, boolean looping) {
        Logger.debug(TAG, "sectionPlay in  : " + showVideo);
        if (playerBinder == null || paused) {
            return;
        }
        if (currentContent != null) {
            sessionId = currentContent.getCode() + "_" + System.currentTimeMillis();
        }
        // 同一地址，不重新加载: only a stream that plays is kept; a paused one (the home pauses its small
        // window when it leaves) is loaded again, so it plays and queueCurrent takes it off the list.
        if (isPlayerPlaying() && PlayStrategyEnum.PLAY_TYPE_GLOBAL_YYS.equals(playerStrategy.getStrategyType()) && isSameUrl(playPath, playerBinder.getUrl())) {
            if (showVideo != null) {
                playerBinder.setDisplay(showVideo);
            }
            if (playListener != null && currentContent != null) {
                playListener.playMedia(currentContent.getCode(), playPath, getCurrentIndex());
            }
            return;
        }
        // Runs before play2, so the song that was playing leaves the local list unless
        // ContentPlaylist holds it.
        queueCurrent(false);
        this.surfaceView = showVideo;
        // For example, "a.wav" plays audio only, and so does an MP3 content; a URL containing
        // ".mp4" on the HTML page always plays as video, even for an MP3 content.
        boolean audioOnly = (currentContent != null && currentContent.isMp3()) || playPath.contains(".wav");
        if (playPath.contains(".mp4") && PlayPageEnum.PAGE_TYPE_HTML_VIDEO.equals(GlobalPlayHelper.getInstance().getPageType())) {
            audioOnly = false;
        }
        playerBinder.play2(showVideo, playPath, startPosition, looping, audioOnly);
        // Sends the "0," line with the new sessionId right after the new stream is requested.
        uploadEndLog();
        // Resetting keeps an offset from play() or setStartPosition from applying to later songs.
        startPosition = 0;
    }

    /**
     * An empty id is reported as an error. A code that matches the current content, ignoring case,
     * replays from the URLs already on the bean without fetching details; any other code is
     * fetched.
     */
    public void playByCode(String itemId, boolean active) {
        if (TextUtils.isEmpty(itemId)) {
            notifyPlayError();
            return;
        }

        if (active) {
            playType = "active";
        } else {
            playType = "passive";
        }

        if (currentContent != null && itemId.equalsIgnoreCase(currentContent.getCode())) {
            decryptAndPlay(getPlayUrl(currentContent), currentContent.isMiGuMusic(), false);
        } else {
            fetchContent(itemId);
        }
    }

    /**
     * The binder calls onStart once playback starts; every per-play log, the recommendation access
     * and the progress poll begin here.
     */
    private void setStartListener() {
        if (playerBinder != null) {
            playerBinder.setStartListener(new GlobalPlayService.StartListener() {

                @Override
                public void onStart() {
                    Logger.verbose(TAG, "on start : " + (currentContent == null ? " null " : currentContent.getCode()));
                    // Read here so the stop and complete logs use the length known at start, not a
                    // later read.
                    playDuration = playerBinder.getDuration4();
                    JSONObject vodLogExtra = new JSONObject();
                    try {
                        vodLogExtra.put("vod_status", "online");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // No play log is written while paused or without content, but the remaining
                    // steps below still run.
                    if (currentContent != null && !isPaused()) {
                        TrackLogger trackLogger = TrackLogger.getInstance();
                        // The page type chooses the log: the small window logs "smallvod" with the
                        // flag false, fullscreen logs with the flag true, and every other page
                        // logs "songlist" with the flag false.
                        if (getPageType() == PlayPageEnum.PAGE_TYPE_SMALL_VIDEO) {
                            if ("passive".equalsIgnoreCase(playType)) {
                                trackLogger.logVodPlayWithJson(PageTrackState.getInstance().getPortal(), PageTrackState.getInstance().getColumn(), currentContent.getCode(), playType, "smallvod",
                                        false, "CQZJCziv", "", currentContent.getHistoryVodExtra(), vodLogExtra.toString());
                            } else {
                                trackLogger.logVodPlayWithJson(PageTrackState.getInstance().getPortal(), PageTrackState.getInstance().getColumn(), currentContent.getCode(), playType, "smallvod",
                                        false, "CQZJCziv", "", currentContent.getHistoryVodExtra(), vodLogExtra.toString());
                            }
                        } else if (getPageType() == PlayPageEnum.PAGE_TYPE_FULLSCREEN_VIDEO) {
                            // In fullscreen, activity params, when set, replace the portal and
                            // column with their app and channel ids, and a non-empty song list
                            // type replaces "songlist".
                            if (activityParams != null) {
                                String activitySongListType = activityParams.getSongListType();
                                String activityAppId = activityParams.getAppId();
                                String activityChannelId = activityParams.getChannelId();
                                if (!TextUtils.isEmpty(activitySongListType)) {
                                    trackLogger.logVodPlayWithJson(activityAppId, activityChannelId, currentContent.getCode(), playType, activitySongListType,
                                            true, "CQZJCziv", "", currentContent.getHistoryVodExtra(), vodLogExtra.toString());
                                } else {
                                    trackLogger.logVodPlayWithJson(activityAppId, activityChannelId, currentContent.getCode(), playType, "songlist",
                                            true, "CQZJCziv", "", currentContent.getHistoryVodExtra(), vodLogExtra.toString());
                                }
                            } else {
                                trackLogger.logVodPlayWithJson(PageTrackState.getInstance().getPortal(), PageTrackState.getInstance().getColumn(), currentContent.getCode(), playType, "songlist",
                                        true, "CQZJCziv", "", currentContent.getHistoryVodExtra(), vodLogExtra.toString());
                            }
                        } else {
                            trackLogger.logVodPlayWithJson(PageTrackState.getInstance().getPortal(), PageTrackState.getInstance().getColumn(), currentContent.getCode(), playType, "songlist",
                                    false, "CQZJCziv", "", currentContent.getHistoryVodExtra(), vodLogExtra.toString());
                        }
                    }

                    uploadPercentLog();                     // 上传播放百分比
                    recordAccess();
                    startTime = System.currentTimeMillis(); // 记录开始播放时间
                    playType = "passive"; //默认是非点歌触发播放
                    // Starts the one-second poll that detects the end of the track.
                    scheduleProgressCheck();
                    if (playListener != null) {
                        playListener.pause();
                    }
                }
            });
        }
    }

    /**
     * Clears any earlier recommendation, then, if the content code came from a recommendation,
     * logs "reco_access" with duration 0 against the previous portal and column and keeps the bean
     * for recordVod.
     */
    private void recordAccess() {
        if (currentContent == null)
            return;
        final String contentCode = currentContent.getCode();
        recommendLog = null;
        if (RecommendLogManager.getInstance().containsContentCode(contentCode)) {
            RecommendLogBean log = RecommendLogManager.getInstance().findByContentCode(contentCode);
            if (log != null) {
                // 一次推荐曲目的点播（access）
                log.setLogType("reco_access");
                log.setDuration(0);
                recommendLog = log;
                RecommendLogHelper.getInstance().logRecommend(PageTrackState.getInstance().getPreviousPortal(), PageTrackState.getInstance().getPreviousColumn(), log);
            }
        }
    }

    /**
     * Sends "reco_vod" with playDuration only if recordAccess kept a bean, then drops it, so each
     * access gets at most one vod record.
     */
    private void recordVod() {
        if (currentContent == null)
            return;
        final String contentCode = currentContent.getCode();
        if (recommendLog != null) {
            recommendLog.setLogType("reco_vod"); // 一次推荐曲目的点播（vod）
            recommendLog.setDuration(playDuration);

            RecommendLogHelper.getInstance().logRecommend(PageTrackState.getInstance().getPreviousPortal(), PageTrackState.getInstance().getPreviousColumn(), recommendLog);

            recommendLog = null;
        }
    }

    /**
     * unbindService throws when the connection is not bound, so a second call lands in the catch;
     * serviceConnection itself is kept.
     */
    public void unbindPlayService() {
        try {
            if (context != null && serviceConnection != null) {
                context.unbindService(serviceConnection);
                serviceIntent = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes, then sends the "2," log only when getPlayerLoop() is above 0.
     */
    public void setPlay() {
        if (playerBinder != null) {
            playerBinder.resume2();
        }
        uploadPlayDurationLog();
    }

    /**
     * Pauses, then sends the "12," progress log under the same getPlayerLoop() > 0 condition.
     */
    public void setPause() {
        if (playerBinder != null) {
            playerBinder.pause2();
        }
        uploadProgressLog();

    }

    /**
     * The surface is detached in every case, but only a non-global strategy stops the player;
     * under the global strategy playback keeps going without a display.
     */
    public void setStop() {
        Logger.debug(TAG, "GlobalPlayHelper stop in");
        if (isPlayerReady()) {
            playerBinder.setDisplay(null);
        }
        if (playerBinder != null && !PlayStrategyEnum.PLAY_TYPE_GLOBAL_YYS.equals(playerStrategy.getStrategyType())) {   // 全局播放除外
            cancelScheduledMessages();
            cancelUrlTask();
            // Stop logs are sent only for a ready player, and playDuration is cleared so a later
            // reset does not report the same play again.
            if (isPlayerReady()) {
                TrackLogger.getInstance().updateLastVodLog(playDuration);
                uploadPlayStateLog(1);// stop
                recordVod();
                uploadMusicPlayInfo();
                playDuration = 0;
            }
            playerBinder.stop2();
        }
    }

    /**
     * Order matters: the surface and listener go first so no callback reaches the old page, then
     * playback stops, the player is released and the service is unbound.
     */
    public void setRelease() {
        setDisplay(null);
        setPlayListener(null);
        resetPlayback();
        if (playerBinder != null) {
            playerBinder.release2();
        }
        unbindPlayService();
    }

    /**
     * Cancels the polls, the pending next and the URL work, detaches the surface, and stops a
     * bound player. Stop logs are sent only before the last second: with playDuration 200, a
     * position of 150 logs a stop, while 199 does not.
     */
    public void resetPlayback() {
        cancelScheduledMessages();
        cancelUrlTask();
        if (isPlayerReady()) {
            playerBinder.setDisplay(null);
        }
        if (playerBinder != null) {
            int currentPosition = getCurrentIndex();
            if (isPlayerReady() && currentPosition < playDuration - 1) {
                TrackLogger.getInstance().updateLastVodLog(playDuration);
                uploadPlayStateLog(1);// stop
                recordVod();
                uploadMusicPlayInfo();
                playDuration = 0;
            }
            playerBinder.stop2();
        }
    }

    private void cancelUrlTask() {
        DisposeUtils.disposeAll(disposable, urlTask);
    }

    private void cancelScheduledMessages() {
        if (handler != null) {
            handler.removeMessages(MSG_CHECK_PROGRESS);
            handler.removeMessages(MSG_PLAY_HTTP_NEXT);
        }
    }

    /**
     * Removing first keeps at most one poll pending, however often this is called.
     */
    private void scheduleProgressCheck() {
        if (handler != null) {
            handler.removeMessages(MSG_CHECK_PROGRESS);
            handler.sendEmptyMessageDelayed(MSG_CHECK_PROGRESS, PADDING_TIME_TO_NEXT);
        }
    }

    /**
     * Returns false under every non-global strategy and for an idle player, so those cases always
     * start a fresh play.
     */
    private boolean isSameContent(String code) {
        if (code != null && currentContent != null && isPlayerReady() && PlayStrategyEnum.PLAY_TYPE_GLOBAL_YYS.equals(playerStrategy.getStrategyType())) {
            return code.equals(currentContent.getCode());
        }
        return false;
    }

    private boolean isSameUrl(String newUrl, String oldUrl) {
        if (newUrl == null || oldUrl == null) {
            return false;
        }
        String[] strings = newUrl.split("\\?");
        if (strings.length > 1) {
            newUrl = strings[0];
        }
        strings = oldUrl.split("\\?");
        if (strings.length > 1) {
            oldUrl = strings[0];
        }
        return newUrl.equals(oldUrl);
    }

    /**
     * Stops the current play even when the new bean is invalid. It then plays from the bean's URLs
     * when index 0 is filled, and fetches details otherwise; the check uses index 0 whatever line
     * or quality getPlayUrl later picks.
     */
    private void playContent(ContentBean data) {
        resetPlayback();
        if (data == null || data.getCode() == null) {
            notifyPlayError();
            return;
        }
        currentContent = data;
        if (!TextUtils.isEmpty(currentContent.getContentUrlByIndex(0))) {    // 有播放地址
            decryptAndPlay(getPlayUrl(currentContent), currentContent.isMiGuMusic(), false);
        } else {
            fetchContent(data.getCode());
        }
    }

    /**
     * On success the first item becomes currentContent and plays. An empty list shows an offline
     * toast and logs the requested code as offline without advancing, and a failed request goes to
     * notifyPlayError.
     */
    private void fetchContent(String preCode) {
        urlTask = ContentDetailHelper.fetchBatchDetail(preCode, new ContentDetailHelper.ContentDetailCallback() {
            @Override
            public void onSuccess(List<ContentBean> list) {
                if (list != null && list.size() > 0) {
                    Logger.info(TAG, "onApiSuccess() called with: data = [" + list + "]");
                    currentContent = list.get(0);
                    decryptAndPlay(getPlayUrl(currentContent), currentContent.isMiGuMusic(), false);
                } else {
                    Toaster.getInstance().show("该内容已下线");
                    JSONObject vodLogExtra = new JSONObject();
                    try {
                        vodLogExtra.put("vod_status", "offline");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    TrackLogger.getInstance().logVodPlayWithJson(PageTrackState.getInstance().getPortal(), PageTrackState.getInstance().getColumn(), preCode,
                            "active", "songlist", false, "CQZJCziv", "", "", vodLogExtra.toString());

                }
            }

            @Override
            public void onFailure(String message) {
                Logger.debug(TAG, "fetchContent onFailure: " + message);
                notifyPlayError();
            }
        }, false);
    }

    public ContentBean peekNextContent() {
        return playerStrategy.pickSong(false);
    }

    public int getPlayerPosition() {
        if (playerBinder != null) {
            return playerBinder.getVideoHeight2();
        }
        return 0;
    }

    public int getPlayerDuration() {
        if (playerBinder != null) {
            return playerBinder.getVideoWidth2();
        }
        return 0;
    }

    public int getPlayDuration() {
        return playDuration;
    }

    /**
     * Peeks through pickSong(false), so the check does not move the strategy on.
     */
    public boolean hasContentAvailable() {
        return null != peekNextContent();
    }

    /**
     * 获取播放总长度
     */
    public int getDuration() {
        if (playerBinder != null) {
            return playerBinder.getDuration4();
        }
        return -1;
    }

    public long getCurrentTime() {
        if (playerBinder != null) {
            return playerBinder.getPlaybackPosition();
        }
        return -1;
    }

    /**
     * Returns the binder's getVolumeLevel value, or -1 before bind; the poll, playNext and
     * resetPlayback use it as the playback position.
     */
    public int getCurrentIndex() {
        if (playerBinder != null) {
            return playerBinder.getVolumeLevel();
        }
        return -1;
    }

    public int getPlayerLoop() {
        if (playerBinder != null) {
            return playerBinder.getBufferPercent();
        }
        return -1;
    }

    public int getPlayerMode() {
        if (playerBinder != null) {
            return playerBinder.getAudioSessionId2();
        }
        return 0;
    }

    public int getPlayState() {
        if (playerBinder != null) {
            return playerBinder.getBufferedPosition();
        }
        return -1;
    }

    /**
     * An out-of-range position is ignored without any error callback; the playlist position is set
     * before the play starts, and the play is logged as active.
     */
    public void playPlaylistItem(int position) {
        int size = ContentPlaylist.getInstance().size();
        if (position >= 0 && position < size) {
            ContentBean data = ContentPlaylist.getInstance().getItems().get(position);
            ContentPlaylist.getInstance().setPosition(position);
            playType = "active";
            playContentBean(data, true);
        }
    }

    /**
     * size is read before the asynchronous fetch, and the selected index changes only after a
     * successful lookup.
     */
    public void playIndex(int position) {
        final int size = ContentSelection.getInstance().size();
        if (position < 0 || position >= size) {
            return;
        }
        String preCode = ContentSelection.getInstance().getItems().get(position).getCode();
        ContentDetailHelper.fetchBatchDetail(preCode, new ContentDetailHelper.ContentDetailCallback() {
            @Override
            public void onSuccess(List<ContentBean> list) {
                // A missing or offline song moves on once to the next index without checking that
                // one; at the last index it falls back to playNext. For example, with size 3, an
                // offline song at position 2 calls playNext.
                if (list == null || list.isEmpty() || list.get(0) == null || !list.get(0).isOnline()) { // 歌曲下架处理
                    Toaster.getInstance().show("歌曲已下线");
                    int index = position + 1;
                    if (index < size) {
                        ContentBean data = ContentSelection.getInstance().getItems().get(index);
                        ContentSelection.getInstance().setSelectedIndex(index);
                        playContentBean(data, true);
                    } else {
                        playNext();
                    }
                    return;
                }
                ContentSelection.getInstance().setSelectedIndex(position);  // 更新选中下标
                playContentBean(list.get(0), true);
            }

            @Override
            public void onFailure(String message) {
                Logger.debug(TAG, "playIndex onFailure: " + message);
                notifyPlayError();
            }
        }, true);
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public ContentBean getCurrentContent() {
        return currentContent;
    }

    public void setCurrentContent(ContentBean currentContent) {
        this.currentContent = currentContent;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * Maps null to "", so a log line never carries the text "null" for the tag.
     */
    public String getSourceTag() {
        if (TextUtils.isEmpty(sourceTag)) {
            return "";
        }
        return sourceTag;
    }

    /**
     * Sends two NewTv lines, "11," with the getPlayerLoop value and "1," with seekTime times 1000,
     * both with the duration times 1000; a duration of 180 becomes 180000. Nothing is sent unless
     * BaseConfig.canStart().
     */
    private void uploadSongLog(int seekTime) {
        if (currentContent == null) {
            return;
        }
        if (BaseConfig.canStart()) {
            final GlobalPlayHelper helper = GlobalPlayHelper.getInstance();
            final int duration = helper.getDuration();
            String playLog = "11," + sourceTag + "," + currentContent.getCode() + ",1,0," + (duration * 1000) + "," + getPlayerLoop() + "," + sessionId;
            NewTvLogUtil.getInstance().logUpload(4, playLog);

            String songLog = "1," + getSourceTag() + "," + currentContent.getCode() + "," + "1,0," + (duration * 1000) + "," + (seekTime * 1000) + "," + sessionId;
            NewTvLogUtil.getInstance().logUpload(4, songLog);
        }
    }

    private void uploadPercentLog() {
        if (currentContent == null) {
            return;
        }
        if (BaseConfig.canStart()) {
            final Random random = new Random();
            // nextInt(4) + 1 gives 1 to 4. With a duration of 200 and percent 3, the value is 3 *
            // 200 * 1000 / 100 = 6000; multiplying before dividing keeps integer division from
            // truncating early.
            int percent = random.nextInt(4) + 1;
            Log.i("NewTv", "percent==" + percent);
            final GlobalPlayHelper helper = GlobalPlayHelper.getInstance();
            final int duration = helper.getDuration();
            String log = "7," + getSourceTag() + "," + currentContent.getCode() + "," + "1,0," + (duration * 1000) + "," + 0 + "," + (percent * duration * 1000 / 100) + "," + sessionId;
            NewTvLogUtil.getInstance().logUpload(4, log);
        }
    }

    private void uploadCompleteLog() {
        if (currentContent == null) {
            return;
        }
        if (BaseConfig.canStart()) {
            final GlobalPlayHelper helper = GlobalPlayHelper.getInstance();
            final int duration = helper.getDuration();
            // Uses playDuration from onStart for both time fields, with 0 in the state slot,
            // unlike the "3," stop and error lines that uploadPlayStateLog builds.
            String log = "3," + getSourceTag() + "," + currentContent.getCode() + "," + "1,0," + (playDuration * 1000) + "," + (playDuration * 1000) + "," + 0 + "," + sessionId;
            NewTvLogUtil.getInstance().logUpload(4, log);
        }
    }

    private void uploadEndLog() {
        if (currentContent == null) {
            return;
        }
        if (BaseConfig.canStart()) {
            // Sent from sectionPlay each time a new stream is requested, carrying the session id
            // just created.
            String log = String.format("0,%s,%s,1,0,0,%s", getSourceTag(), currentContent.getCode(), sessionId);
            NewTvLogUtil.getInstance().logUpload(4, log);
        }
    }

    /**
     * The callers pass type 1 on stop and 2 on error; the line carries the live duration and the
     * getPlayerLoop value.
     */
    private void uploadPlayStateLog(int type) {
        if (currentContent == null) {
            return;
        }
        if (BaseConfig.canStart()) {
            String log = "3," + getSourceTag() + "," + currentContent.getCode() + "," + "1,0," + (getDuration() * 1000) + "," + getPlayerLoop() + "," + type + "," + sessionId;
            NewTvLogUtil.getInstance().logUpload(4, log);
        }
    }

    private void uploadProgressLog() {
        if (currentContent == null) {
            return;
        }
        if (BaseConfig.canStart()) {
            if (getPlayerLoop() > 0) {
                String log = "12," + getSourceTag() + "," + currentContent.getCode() + "," + "1,0," + (getDuration() * 1000) + "," + getPlayerLoop() + "," + sessionId;
                NewTvLogUtil.getInstance().logUpload(4, log);
            }
        }
    }

    /**
     * Unlike playContent, it neither stops the current play first nor fetches details; it uses the
     * URLs already on the bean, and a null bean is reported as an error.
     */
    public void playContentBean(ContentBean next, boolean isActive) {
        if (next == null) {
            notifyPlayError();
            return;
        }
        playType = (isActive ? "active" : "passive");
        currentContent = next;
        decryptAndPlay(getPlayUrl(currentContent), currentContent.isMiGuMusic(), false);
    }

    public boolean isPlayerPlaying() {
        if (!isPlayerReady()) {
            return false;
        }
        return playerBinder.isPlaying2();
    }

    /**
     * True when the player is ready or the binder state equals STATE_BUFFERING (5) or
     * STATE_PLAYING (0).
     */
    public boolean isPlayerActive() {
        return playerBinder != null && (isPlayerReady() || playerBinder.getBufferedPosition() == STATE_BUFFERING || playerBinder.getBufferedPosition() == STATE_PLAYING);
    }

    public boolean isPlayerReady() {
        return playerBinder != null && playerBinder.isReady();
    }

    /**
     * The binder is stored only when it has the service's PlayerBinder type. On disconnect the
     * listeners are removed, but playerBinder itself is not cleared.
     */
    private class PlayServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof GlobalPlayService.PlayerBinder) {
                playerBinder = (GlobalPlayService.PlayerBinder) service;
            }

            Logger.info(TAG, "onServiceConnected() called with: name = [" + name + "], service = [" + service + "]");
            setBindPlayListeners();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.info(TAG, "onServiceDisconnected() called with: name = [" + name + "]");
            unbindPlayerListeners();
        }

    }

    /**
     * Each player callback is forwarded to a fixed PlayerControl method: buffering percent to
     * setVolume, info to checkRange, prepared to stop, seek complete to resume and video size to
     * seekTo. Completion goes to doCompletion, and error goes to the logs and an advance.
     */
    private void setBindPlayListeners() {
        if (playerBinder != null) {
            playerBinder.setBufferingUpdateListener((mp, percent) -> {
                if (playListener != null) {
                    playListener.setVolume(percent);
                }
            });

            playerBinder.setCompletionListener(mp -> doCompletion());

            // Logs the error state and the recommendation vod; a listener whose checkSeek returns
            // true keeps the player from advancing, and with no listener the player advances
            // unless on the HTML page.
            playerBinder.setErrorListener((mp, what, extra) -> {
                uploadPlayStateLog(2);// error
                recordVod();
                boolean cantSeek = true;
                if (playListener != null) {
                    cantSeek = !playListener.checkSeek(what, extra);
                }
                if (cantSeek) {
                    playNextIfNotHtml();
                }
                return false;
            });

            playerBinder.setInfoListener((mp, what, extra) -> {
                if (playListener != null) {
                    playListener.checkRange(what, extra);
                }
                return false;
            });

            playerBinder.setPreparedListener(mp -> {
                if (playListener != null) {
                    playListener.stop();
                }
            });

            playerBinder.setSeekCompleteListener(mp -> {
                if (playListener != null) {
                    playListener.resume();
                }
            });

            setStartListener();

            playerBinder.setVideoSizeChangedListener((mp, width, height) -> {
                if (playListener != null) {
                    playListener.seekTo(width, height);
                }
            });
        }
    }

    /**
     * Shared by the completion listener and the progress poll. It updates and sends the end logs,
     * clears playDuration, and advances only when there is no listener or the listener reports it
     * is not playing.
     */
    private void doCompletion() {
        Logger.debug(TAG, "doCompletion in ");
        TrackLogger.getInstance().updateLastVodLog(playDuration);
        uploadCompleteLog();// end
        uploadMusicPlayInfo();
        boolean playing = playListener != null ? playListener.isPlaying() : false;
        playDuration = 0;
        if (!playing) {
            playNext();
        }
    }

    /**
     * Compares calendar year, month and day only, so any time yesterday gives true, any time today
     * gives false, and a future date gives false.
     */
    private boolean isDateBeforeToday(Date date) {  // 判断日期是否比当前日期早
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(new Date());
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date);
        int year1 = calendar1.get(Calendar.YEAR);
        int month1 = calendar1.get(Calendar.MONTH);
        int day1 = calendar1.get(Calendar.DATE);
        int year2 = calendar2.get(Calendar.YEAR);
        int month2 = calendar2.get(Calendar.MONTH);
        int day2 = calendar2.get(Calendar.DATE);
        return (year1 > year2) || (year1 == year2 && month1 > month2) || (year1 == year2 && month1 == month2 && day1 > day2);
    }

    /**
     * 请求K歌之星活动首页信息
     */
    public void requestActivityHome() {
        // Stores the activity status and remaining times from the response and may then show the
        // daily toast; an error only logs.
        ActivityKgzxHomeRequest request = new ActivityKgzxHomeRequest();
        request.setUserId(UserConfig.getUserId());
        request.setOrderType(UserConfig.getOrderType());
        HttpManager.newPostRequest("blkg/activity/karaokestart/get-home-info")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<ActivityKgzxHomeBean>, ActivityKgzxHomeBean>() {
                    @Override
                    public void onApiSuccess(ActivityKgzxHomeBean data) {
                        if (data != null) {
                            //0: 活动进行中；1:活动未开始或者已结束
                            activityStatus = data.getActivityStatus();
                            // 0：表示该用户今日免费次数已用完
                            activityTimes = data.getTimes();
                            Log.d(TAG, "requestKgzxActivityHome onApiSuccess: " + activityStatus + " : " + activityTimes);
                            showFreeTimesToast();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        super.onError(errorCode, message);
                        Log.d(TAG, "requestKgzxActivityHome onError: " + message);
                    }
                });
    }

    /**
     * Both are 0 until requestActivityHome succeeds, and uploadKgzxActivityLog returns early while
     * the times count is 0.
     */
    private int activityStatus;
    private int activityTimes;

    /**
     * 显示免费次数已用完的toast，每天最多显示一次
     */
    private void showFreeTimesToast() {
        // Shown only when the response reports 0 free times left.
        if (activityTimes != 0) {
            return;
        }
        String value = PrefsUtil.getString("KGZXDLT_activity", "kgzx_activity_last_toast", "");
        // The pref holds the millis of the last toast; an empty value, or a day before today,
        // shows it again and stores the new time before showing it.
        if (TextUtils.isEmpty(value) || isDateBeforeToday(new Date(Long.valueOf(value)))) { // 上次显示早于今天，再次显示
            PrefsUtil.putString("KGZXDLT_activity", "kgzx_activity_last_toast", String.valueOf(System.currentTimeMillis()));
            Toaster.getInstance().show("您今日的免费次数已用完，接下来的点播将不再计入《K歌之星》得分，请前去订购解锁无限次比赛次数吧。");
        }
    }

    /**
     * 上报K歌之星活动积分
     *
     * @param type    类型标识
     * @param code    歌曲标识
     * @param value   上报数值
     * @param isReady 是否完成
     */
    public void uploadKgzxActivityLog(String type, String code, int value, boolean isReady) {
        Log.d(TAG, "uploadKgzxActivityLog : " + type + " : " + value + " : " + isReady + " : " + activityStatus + " : " + activityTimes);
        // Reports only while the status is 0 and the times count is not 0; before any home
        // response both are 0, so nothing is sent.
        if (activityStatus != 0 || activityTimes == 0) {
            return;
        }
        String timestamp = String.valueOf(System.currentTimeMillis());
        ActivityKgzxLogRequest request = new ActivityKgzxLogRequest();
        request.setType(type);
        request.setCode(code);
        request.setComplete(isReady);
        request.setValue(value);
        request.setOrderType(UserConfig.getOrderType());
        request.setUserId(UserConfig.getUserId());
        request.setTimestamp(timestamp);
        // The sign covers the user id, the same timestamp sent in the request, and a fixed suffix,
        // so both must match what the request carries.
        request.setSign(SignUtil.sign(UserConfig.getUserId() + timestamp + "SIGN_SALT"));
        HttpManager.newPostRequest("blkg/activity/karaokestart/report-integer")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<ActivityKgzxLogBean>, ActivityKgzxLogBean>() {
                    @Override
                    public void onApiSuccess(ActivityKgzxLogBean data) {
                        if (data != null) {
                            int integer = data.getInteger();
                            Log.d(TAG, "uploadKgzxActivityLog onApiSuccess: " + integer);
                            // Only scores from 1 to 200 produce a toast; 0, negative and larger
                            // values are logged only.
                            if (integer > 0 && integer <= 200) {
                                Toaster.getInstance().show("恭喜您获得" + integer + "积分~");
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        super.onError(errorCode, message);
                        Log.d(TAG, "uploadKgzxActivityLog onError: " + message);
                    }
                });
    }

    public void setActivityParams(ActivityParams params) {  // 设置活动相关参数
        activityParams = params;
    }

    /**
     * Read in onStart on the fullscreen page to replace the portal, column and song list type in
     * the vod log.
     */
    public interface ActivityParams {

        String getSongListType(); // 获取点播歌单类型

        String getAppId();

        String getChannelId();

    }

    /**
     * Runs only for content whose isMiGuMusic is true; it computes the time elapsed since onStart
     * and only writes it to the log.
     */
    private void uploadMusicPlayInfo() {   // 音乐播放信息上传
        if (currentContent == null || !currentContent.isMiGuMusic()) {
            return;
        }
        endTime = System.currentTimeMillis();
        Log.e(TAG, "uploadMusicPlayInfo: " + startTime + "  ,  " + endTime);
        try {
            String playTime = String.valueOf(endTime - startTime);

            Log.d(TAG, "uploadMusicPlayInfo() called with: url = [" + getPlayUrl(currentContent) + "], playTime = [" + playTime + "], startTime = [" + startTime + "], endTime = [" + endTime + "]");

        } catch (Exception e) {
            Log.e(TAG, "uploadMusicPlayInfo: " + e.getMessage());
        }
    }

    /**
     * Chooses by URL index: the main line uses 1 for high definition and 0 for standard, while the
     * backup line under AppConfig.switchUrl uses 3 and 2. An empty high-definition URL falls back
     * to standard; for example, switchUrl false, highDefinition true and an empty index 1 return
     * index 0. A null bean returns "".
     */
    public String getPlayUrl(ContentBean contentBean) {
        if (contentBean == null) {
            return "";
        }
        Log.e(TAG, "getPlayUrl: " + contentBean.toString());
        String playPath = "";
        if (!AppConfig.switchUrl) { // 主线
            if (AppConfig.highDefinition) {// 高清地址
                Log.d(TAG, "主线-高清地址");
                playPath = contentBean.getContentUrlByIndex(1);
            }
            if (TextUtils.isEmpty(playPath)) {    // 没有高清地址，用标清地址
                Log.d(TAG, "主线-标清地址");
                playPath = contentBean.getContentUrlByIndex(0);
            }
        } else {    // 备线
            if (AppConfig.highDefinition) {// 高清地址
                Log.d(TAG, "备线-高清地址");
                playPath = contentBean.getContentUrlByIndex(3);
            }
            if (TextUtils.isEmpty(playPath)) {    // 没有高清地址，用标清地址
                Log.d(TAG, "备线-标清地址");
                playPath = contentBean.getContentUrlByIndex(2);
            }
        }
        return playPath;
    }

    /**
     * Clears every listener that setBindPlayListeners attached, so no player callback reaches this
     * helper after a disconnect.
     */
    private void unbindPlayerListeners() {
        if (playerBinder != null) {
            playerBinder.setBufferingUpdateListener(null);
            playerBinder.setCompletionListener(null);
            playerBinder.setErrorListener(null);
            playerBinder.setInfoListener(null);
            playerBinder.setPreparedListener(null);
            playerBinder.setSeekCompleteListener(null);
            playerBinder.setStartListener(null);
            playerBinder.setVideoSizeChangedListener(null);
        }
    }

    private void uploadPlayDurationLog() {
        if (currentContent == null) {
            return;
        }
        // Sent from setPlay only when getPlayerLoop() is above 0, as a "2," line with the duration
        // times 1000 and the current session id.
        if (BaseConfig.canStart() && getPlayerLoop() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("2").append(",").append(getSourceTag()).append(",").append(currentContent.getCode()).append(",").append("1,0,").append(getDuration() * 1000)
                    .append(",").append(getPlayerLoop()).append(",").append(sessionId);
            String log = sb.toString();
            NewTvLogUtil.getInstance().logUpload(4, log);
        }
    }
}

/*
 * Runs a full-screen karaoke playback page as an abstract fragment that subclasses specialise
 * through getPlayMode, startContentPlay and a few empty hooks. Launch arguments lead to a
 * song-detail fetch, then a per-song free-play check through FreeStrategyHelper, then playback
 * through the shared GlobalPlayHelper, which reports back through the PlayerControl methods
 * implemented here. A one-second background timer moves the seek bar, enforces the free-play
 * limit, shows a game tip near the end and folds menus away when idle. Remote keys, IM commands
 * and LiveEventBus events all drive the same lazily built dialogs and menus through shared fields
 * such as currentSong and lastActionTime.
 */
package com.torrono.kalaok2.biz.play.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.base.BaseActivity;
import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.BlueToothControl;
import com.torrono.kalaok2.bean.JumpPlayPageBean;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.play.dialog.KscModeSelectDialog;
import com.torrono.kalaok2.biz.play.dialog.PlayAccompanyVolumeDialog;
import com.torrono.kalaok2.biz.play.dialog.PlayBriefListDialog;
import com.torrono.kalaok2.biz.play.dialog.PlayExitDialog;
import com.torrono.kalaok2.biz.play.dialog.PlayFeedbackDialog;
import com.torrono.kalaok2.biz.play.dialog.PlayGradeReportDialog;
import com.torrono.kalaok2.biz.play.dialog.PlayHaveSomeDialog;
import com.torrono.kalaok2.biz.play.dialog.PlayHonorDialog;
import com.torrono.kalaok2.biz.play.dialog.PlayModeDialog;
import com.torrono.kalaok2.biz.play.dialog.PlayPkResultDialog;
import com.torrono.kalaok2.biz.play.dialog.PlayPreludeDialog;
import com.torrono.kalaok2.biz.play.dialog.PlayPublishSuccessSelectDialog;
import com.torrono.kalaok2.biz.play.dialog.PlayQrcodeDialog;
import com.torrono.kalaok2.biz.play.dialog.PlaySearchDialog;
import com.torrono.kalaok2.biz.play.dialog.PlaySettingDialog;
import com.torrono.kalaok2.biz.play.dialog.PlayTerminalDialog;
import com.torrono.kalaok2.biz.play.dialog.PlayTipGameDialog;
import com.torrono.kalaok2.biz.play.dialog.PublishMvDialog;
import com.torrono.kalaok2.biz.play.widget.NewTvAdView;
import com.torrono.kalaok2.biz.play.widget.PlayMainMenuView;
import com.torrono.kalaok2.biz.play.widget.PlaySeekBar;
import com.torrono.kalaok2.biz.play.widget.PlaySongInfoView;
import com.torrono.kalaok2.biz.play.widget.PlayTopMenuView;
import com.torrono.kalaok2.enums.JumpPlayPageEnum;
import com.torrono.kalaok2.enums.PlayMode;
import com.torrono.kalaok2.enums.PlayPageEnum;
import com.torrono.kalaok2.enums.PlayType;
import com.torrono.kalaok2.helper.RequestStatus;
import com.torrono.kalaok2.im.event.ImMessageEvent;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.FreeStrategyExecuteResponse;
import com.torrono.kalaok2.widget.spectrum.ColumnarView;

import app.base.BaseSupportFragment;
import app.core.log.Logger;
import app.util.Toaster;
import app.config.BaseConfig;
import app.config.UserConfig;
import app.config.AppConfig;
import app.config.FreeStrategyHelper;
import app.data.model.OperationResult;
import app.data.model.ToggleItem;
import app.im.ImUserState;
import app.im.MessageClient;
import app.play.content.ContentDetailHelper;
import app.play.content.ContentPlaylist;
import app.play.content.GlobalPlayHelper;
import app.play.content.LocalPlayManager;
import app.play.content.PlayModeStore;
import app.play.dialog.BaseDialogFragment;
import app.play.dialog.KeyEventListener;
import app.play.fragment.AccompanimentToggleCallback;
import app.play.fragment.BarrageToggleCallback;
import app.play.fragment.EmojiToggleCallback;
import app.play.fragment.PlaySearchListener;
import app.play.fragment.ScoreToggleCallback;
import app.play.fragment.TvAdClickListener;
import app.player.control.PlayerControl;
import app.tracklog.PageTrackState;
import app.tracklog.TrackLogger;
import app.ui.column.ColumnHelper;
import app.ui.column.PageRouter;
import app.util.AccompanyVolumeUtils;
import app.util.DisposeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Almost all state is public and mutable so subclasses can read and change it. Listener and
 * callback helpers such as TvAdClickListener, PlaySearchListener and the toggle callbacks are
 * constructed with this fragment.
 */
public abstract class BasePlayFragment extends BaseSupportFragment implements PlayerControl {
    /**
     * Container that showBarrage fills with barrageFragment by replacing whatever sits in
     * fl_play_barrage. Every barrage method checks it for null before doing anything.
     */
    @BindView(R.id.fl_play_barrage)
    public FrameLayout mFlPlayBarrage;
    /**
     * Built on the first showBarrage and reused after that. hideBarrage only clears it and hides
     * the container, so the same instance stays attached between toggles.
     */
    public PlayBarrageFragment barrageFragment;

    /**
     * Visible only while the bottom main menu is open. showBottomMenu and showPlayControls both
     * use its non-null check to guard their whole block of menu changes.
     */
    @BindView(R.id.v_bottom_mask)
    public View mVBottomMask;

    /**
     * Read from the "playPageBean" argument. When it is non-null and not first-in,
     * initFromArguments skips the detail fetch. switchPlayMode also checks whether it is null to
     * decide the firstIn flag of the bean it posts.
     */
    public JumpPlayPageBean jumpPlayPageBean;

    @BindView(R.id.play_main_menu_view)
    public PlayMainMenuView mPlayMainMenuView;
    @BindView(R.id.play_top_menu_view)
    public PlayTopMenuView mPlayTopMenuView;
    @BindView(R.id.play_seek_bar)
    public PlaySeekBar mPlaySeekBar;

    @BindView(R.id.play_song_info)
    public PlaySongInfoView mPlaySongInfo;

    @BindView(R.id.columnar_view)
    public ColumnarView mColumnarView;
    @BindView(R.id.iv_pause)
    public ImageView mIvPause;

    /**
     * Display target handed to GlobalPlayHelper once the view has run its posted task. handleKeyUp
     * also uses it as the handler for the delayed reset of isSeeking.
     */
    @BindView(R.id.surface_play_container)
    public SurfaceView mSurfacePlayContainer;

    public PlayPreludeDialog preludeDialog;
    public PlayTerminalDialog terminalDialog;

    public PlayTipGameDialog tipGameDialog;
    public PlaySearchDialog searchDialog;
    public PlayQrcodeDialog qrcodeDialog;
    public PlayHaveSomeDialog haveSomeDialog;
    public PlayBriefListDialog briefListDialog;
    public PlayExitDialog exitDialog;
    public PlayHonorDialog honorDialog;
    public PlayGradeReportDialog gradeReportDialog;
    public PlaySettingDialog settingDialog;
    public PlayFeedbackDialog feedbackDialog;
    public PlayModeDialog modeDialog;
    public PlayAccompanyVolumeDialog accompanyVolumeDialog;
    public KscModeSelectDialog kscModeSelectDialog;
    public PublishMvDialog publishMvDialog;
    public PlayPublishSuccessSelectDialog publishSuccessDialog;
    public PlayPkResultDialog pkResultDialog;

    public NewTvAdView newTvAdView;

    public BaseActivity activity;

    /**
     * initFromArguments fetches song details only when this is "content" or "contents". When it is
     * empty, that method stops right after normalising briefListType.
     */
    public String metadataType;
    /**
     * vodSourceCode and vodSourceType start from PageTrackState in onCreate, and initFromArguments
     * can replace them. They reach the player through sourceProvider (getAppId, getChannelId), and
     * the code is also passed to every executeFreeStrategy call.
     */
    public String vodSourceCode;
    public String vodSourceType;
    public String jumpCode; // 上个页面传过来的 code
    /**
     * Passed to loadSongDetail as the code to fetch. With jumpCharge false, isLimitFreeSong uses a
     * substring test against it: for "A1,B2" a current song whose code is "B2" counts as
     * limit-free.
     */
    public String jumpContentCode;
    /**
     * Set from the "charge" argument, which defaults to true, and later from the success flag of a
     * "Play.goOrderPage" event.
     */
    public boolean jumpCharge = true;
    /**
     * "none", "ydlb" and empty mean the sing list kept by LocalPlayManager. Any other value marks
     * a temporary ContentPlaylist and picks the tracking tag and report type. initFromArguments
     * makes sure it is never empty or null after it runs.
     */
    public String briefListType = "";

    /**
     * Index into the fetched list. adjustSongIndex clamps it and remaps it after nulls are
     * removed. startPlay reads it for temporary-list play, and the brief list dialog sets it
     * before playing a chosen row.
     */
    public int currentContentIndex;
    public int jumpPlayTime; // 跳转播放的时间
    public ContentBean currentSong;
    /**
     * Latest free-strategy result. canPlaySong allows a paid song only while this is non-null and
     * reports isCanPlay.
     */
    public FreeStrategyExecuteResponse freeStrategyResponse;
    /**
     * Limit from the latest strategy response, set only in loadAndPlay. In canPlaySong a value of
     * 0 or less means the allowed song may play to the end.
     */
    public int freePlaySeconds = 0; // 免费时长
    /**
     * Last known position, in the same unit as duration and freePlaySeconds. The timer,
     * canPlaySong and the left/right keys all write it, and the keys step it by 10.
     */
    public int playPosition; // 当前歌曲的播放进度
    public int duration;

    /**
     * Time of the last user activity, for the 15-second idle rule in onIdleCheck. 0 means not yet
     * set. Key presses, menu focus, and each dialog shown or dismissed refresh it.
     */
    public long lastActionTime;
    public PlayType playType;
    public io.reactivex.disposables.Disposable requestDisposable;
    /**
     * Re-entry lock for playNextSong. That method clears it. playMedia, pause() and
     * resetPlaybackState set it back to true, and so does playNextSong itself when there is
     * nothing to play.
     */
    public boolean nextSongEnabled = true;
    /**
     * True while a left/right seek preview is on screen, so progressTask stops writing the player
     * position into the bar. handleKeyUp clears it 300 ms after committing the seek, and
     * dismissAllDialogs clears it when it hides the hint.
     */
    public boolean isSeeking = false;
    /**
     * Limits the game tip to once per song. resetPlaybackState sets it back to false for the next
     * song.
     */
    public boolean gameTipShown = false;
    public boolean singSong;
    public boolean gradeSong;
    public boolean recordSong;
    public boolean mp3Song;
    public boolean chorusSong; // 是否和合唱歌曲
    public int chorusStartSecond; //合唱开始时间点
    public int chorusEndSecond; //合唱结束时间点
    /**
     * Only the mode dialog's dismiss listener reads it. When it is false, closing that dialog
     * leaves the main menu's selection as it is.
     */
    public boolean menuRefreshEnabled = true; // 菜单刷新锁
    /**
     * 0 means the normal lyric mode. The ksc dialog stores any other value and turns wordMode on
     * at the same time. loadSongFlags keeps wordMode on for MP3 songs only while this is above 0.
     */
    public int kscMode = 0; // 记录当前的卡拉OK模式
    public boolean wordMode = false;
    /**
     * Time of the last accepted key, menu interaction or remote command. It drives the 500 ms key
     * debounce and the 200 ms remote-command window.
     */
    public long lastClickTime; // 默认为 0
    /**
     * Single-thread executor that runs progressTask off the main thread. For that reason every
     * view change in the task goes through runOnUiThread. It is replaced on every
     * startProgressTimer call.
     */
    public ScheduledExecutorService progressExecutor;
    /**
     * Set when the have-some dialog's choose-song action closes it. The dialog's dismiss listener
     * reads it once, activates the sing entry and resets it.
     */
    public boolean haveSomeDirty = false;

    /**
     * When getActivity() is null or not a BaseActivity, activity stays null, every isActivityAlive() guard
     * fails, and nothing is registered or played.
     */
    @Override
    public void loadData() {
        if (getActivity() == null || !(getActivity() instanceof BaseActivity)) {
            return;
        }
        this.activity = (BaseActivity) getActivity();

        registerEventObservers();

        // The menu views must already be bound, because bindMenuListeners calls them without null
        // checks.
        bindMenuListeners();

        initFromArguments();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Announces the play page to the IM room before any song loads. The source code and type
        // saved next are defaults that initFromArguments may replace from the arguments.
        MessageClient.sendTopPlayPage(ImUserState.getInstance().getRoomId(), true, true, null);
        this.vodSourceCode = PageTrackState.getInstance().getPortal();
        this.vodSourceType = PageTrackState.getInstance().getColumn();
    }

    /**
     * Undoes what initFromArguments and onResume() set up: it stops the progress timer, disposes the
     * pending detail request and detaches this fragment from GlobalPlayHelper, so the helper no
     * longer calls back into it.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d("pylps", "onPause() called isFinishing " + this.activity.isFinishing());
        stopProgressTimer();
        DisposeUtils.disposeAll(requestDisposable);
        GlobalPlayHelper.getInstance().setPlayListener(null);
        GlobalPlayHelper.getInstance().setActivityParams(null);
        dismissAllDialogs();
        if (preludeDialog != null) {
            dismissDialogIfShowing(preludeDialog);
        }
        if (terminalDialog != null) {
            dismissDialogIfShowing(terminalDialog);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // startProgressTimer shuts down any earlier executor first, so repeated resumes never
        // leave two timers running.
        startProgressTimer();
        // A screen that covered the page (AndPermission's) paused it after the song was loaded.
        if (currentSong != null) {
            // Re-attaches this fragment to the helper only after a song has loaded. Before that,
            // initFromArguments registers the listener and source provider itself.
            GlobalPlayHelper.getInstance().setPlayListener(this);
            GlobalPlayHelper.getInstance().setActivityParams(sourceProvider);
        }
        Log.e("pylps", "onResume() called");
    }

    @Override
    public String getPageCode() {
        return null;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public boolean shouldReport() {
        return false;
    }

    public void initFromArguments() {
        // The page type, the player listener and the source provider are set before anything is
        // played below, so the canPlay and playMedia callbacks for this launch reach this
        // fragment.
        GlobalPlayHelper.getInstance().setPageType(PlayPageEnum.PAGE_TYPE_FULLSCREEN_VIDEO);
        GlobalPlayHelper.getInstance().setPlayListener(this);
        GlobalPlayHelper.getInstance().setActivityParams(sourceProvider);
        // Deferred with post so the display is handed over from the UI thread's queue once the
        // view is attached, instead of during argument parsing.
        mSurfacePlayContainer.post(() -> GlobalPlayHelper.getInstance().setDisplay(mSurfacePlayContainer));
        Bundle bundle = getArguments();
        if (bundle != null) {
            metadataType = bundle.getString("metadataType");
            jumpCode = bundle.getString("code");
            jumpContentCode = bundle.getString("contentCode");
            // Missing keys fall back to index 0, play time 0 and charge true.
            currentContentIndex = bundle.getInt("currentContentIndex", 0);
            jumpPlayTime = bundle.getInt("playTime", 0);
            jumpCharge = bundle.getBoolean("charge", true);
            briefListType = bundle.getString("briefListType");
            jumpPlayPageBean = (JumpPlayPageBean) bundle.getSerializable("playPageBean");
            String sourceCode = bundle.getString("vodSourceCode");
            String sourceType = bundle.getString("vodSourceType");
            // The source type is replaced together with the code, even when the type argument is
            // empty. Without a code argument, both keep the PageTrackState values set in onCreate().
            if (!TextUtils.isEmpty(sourceCode)) {
                vodSourceCode = sourceCode;
                vodSourceType = sourceType;
            }
            Log.d("pylps", "mJumpMetaDataType--> " + metadataType);
            Log.d("pylps", "mJumpCode--> " + jumpCode);
            Log.d("pylps", "mJumpContentCode--> " + jumpContentCode);
            Log.d("pylps", "mJumpCurrentContentIndex--> " + currentContentIndex);
            Log.d("pylps", "mJumpPlayTime--> " + jumpPlayTime);
            Log.d("pylps", "mJumpCharge--> " + jumpCharge);
            Log.d("pylps", "mJumpBriefListType--> " + briefListType);
            Log.e("pylps", "mJumpPlayPageBean--> " + jumpPlayPageBean);
            Log.d("pylps", "vodSourceCode--> " + sourceCode);
            Log.d("pylps", "vodSourceType--> " + sourceType);
        }
        // Every later string comparison and the switch in getSongListType rely on briefListType
        // being non-null, so an empty value becomes "none".
        if (TextUtils.isEmpty(briefListType)) {
            briefListType = "none";
        }
        if (TextUtils.isEmpty(metadataType)) {
            return;
        }
        // A bean that is not first-in skips the fetch. If its playNext flag is set, the next
        // queued song plays as a passive step. Otherwise the helper's playback is reset and its
        // current content is loaded again with PLAY_SAME.
        if (jumpPlayPageBean != null && !jumpPlayPageBean.isFirstIn()) {
            if (jumpPlayPageBean.isPlayNext()) {
                playNextSong(false);
            } else {
                GlobalPlayHelper.getInstance().resetPlayback();
                loadAndPlay(GlobalPlayHelper.getInstance().getCurrentContent(), PlayType.PLAY_SAME);
            }
            return;
        }
        // Only "content" and "contents" trigger a fetch. The loading dialog appears only when the
        // player is not already playing, and loadSongDetail's callbacks hide it again.
        switch (metadataType) {
            case "content":
            case "contents":
                if (!GlobalPlayHelper.getInstance().isPlayerPlaying()) {
                    showLoading();
                }
                loadSongDetail(jumpContentCode);
                break;
            default:
                break;
        }
    }

    /**
     * 重置播放状态
     */
    public void resetPlaybackState() {
        // Runs before each new song (from canPlay) and after a player error. Clearing the bar and
        // pause icon goes through the UI thread because callers may run elsewhere. Reopening
        // nextSongEnabled lets the next song be requested again.
        if (isActivityAlive() == false) return;
        activity.runOnUiThread(() -> {
            mPlaySeekBar.setProgressAndMax(0, 0);
            mIvPause.setVisibility(View.GONE);
        });
        nextSongEnabled = true;
        gameTipShown = false;
        playPosition = 0;
        duration = 0;
        refreshBarrage();
    }

    /**
     * 清空弹幕
     */
    public void refreshBarrage() {
        if (isActivityAlive() == false) return;
        if (mFlPlayBarrage != null && barrageFragment != null) {
            barrageFragment.clearBarrages();
        }
    }

    @Override
    public void playMedia(String playCode, String playUrl, int position) {
        // PlayerControl callback. It re-reads currentSong from the helper instead of trusting the
        // field, then runs the start-of-song sequence: menus and pause icon, volume, IM song info,
        // IM play settings, and hiding the loading dialog. With no current content or a finishing
        // activity it does nothing.
        Log.d("pylps", "onSamePlay() called with: playCode = [" + playCode + "], playUrl = [" + playUrl + "], position = [" + position + "]");
        currentSong = GlobalPlayHelper.getInstance().getCurrentContent();
        if (currentSong == null || isActivityAlive() == false) return;
        nextSongEnabled = true;
        onSongReady();
        applyVolume();
        sendSongInfo();
        sendPlaySettingState();
        hideLoading();
    }

    /**
     * 播放的起点，返回 false 则启动播放，返回 true 则不启动播放
     */
    @Override
    public boolean canPlay(ContentBean songBean) {
        Log.d("pylps", "onSongResponse() called with: songBean = [" + songBean + "]");
        currentSong = songBean;
        if (currentSong == null || isActivityAlive() == false) {
            return true;
        }
        // Progress, duration, the game-tip flag and the barrage are reset before the new song's
        // flags are copied, so nothing from the previous song carries over.
        resetPlaybackState();
        loadSongFlags();
        return false;
    }

    @Override
    public boolean isPlaying() {
        // Only logs and returns true in every case. It never asks the player for its state.
        Log.d("pylps", "onCompletion() called");
        return true;
    }

    public void loadSongFlags() {
        // Copies the current song's capability flags into fields that the menus, modes and volume
        // rules read. For wordMode: an MP3 song with kscMode 2 turns it on, an MP3 song with
        // kscMode 0 keeps its earlier value, and any non-MP3 song turns it off.
        if (isActivityAlive() == false) return;
        if (currentSong != null) {
            gradeSong = currentSong.isScore();
            mp3Song = currentSong.isMp3();
            singSong = currentSong.isSing();
            recordSong = currentSong.isRecord();
            chorusSong = currentSong.isChorus();
            chorusStartSecond = currentSong.getChorusStartSecond();
            chorusEndSecond = currentSong.geyChorusEndSecond();
            if (currentSong.isMp3()) {
                if (kscMode > 0) {
                    wordMode = true;
                }
            } else {
                wordMode = false;
            }
        }
    }

    /**
     * 检查当前播放模式是否有效
     */
    public boolean checkPlayModeValid() {
        // The cast comes before the null check, so the host must be a PlayActivity even when no
        // song is loaded. The song is stored in the helper before any switch, so a posted page
        // switch carries the same song.
        PlayActivity playActivity = (PlayActivity) activity;
        if (currentSong == null) {
            return false;
        }

        // 设置当前正在播放的歌曲
        GlobalPlayHelper.getInstance().setCurrentContent(currentSong);

        loadSongFlags();
        Log.d("pylps", "checkCurPlayModeValidStatus -------------------------------------------------------------------------------");
        Log.d("pylps", "checkCurPlayModeValidStatus name:  " + currentSong.getName() + "  " + "mIsGradeSong:  " + gradeSong + "   " + "mIsRecordSong:  " + recordSong);
        // Compares the stored mode preference with this page's own mode. RECORD needs a record
        // song, and GRADE and PK need a scorable song; otherwise ENJOY is the target. If this page
        // already matches the target, the mask is hidden and true is returned. If not, a switch
        // with a tip is posted and false is returned. Example: preference GRADE, a song that
        // cannot be scored, and a GRADE page lead to a switch to ENJOY_PAGE and false.
        PlayMode playMode = PlayModeStore.loadPlayMode();
        PlayMode curPlayMode = getPlayMode();
        if (PlayMode.ENJOY.equals(playMode)) {
            if (PlayMode.ENJOY.equals(curPlayMode)) {
                playActivity.hideMask();
                return true;
            }
            Log.d("pylps", currentSong.getName() + "切换到欣赏模式");
            switchPlayMode(JumpPlayPageEnum.ENJOY_PAGE, "");
            return false;
        } else if (PlayMode.RECORD.equals(playMode)) {
            // 录音模式
            if (isRecordSong()) {
                if (PlayMode.RECORD.equals(curPlayMode)) {
                    Log.e("pylps", currentSong.getName() + "当前模式就是录音模式，返回检测合理");
                    playActivity.hideMask();
                    return true;
                }
                switchPlayMode(JumpPlayPageEnum.RECORD_PAGE, "当前歌曲支持【录音模式】，系统已切回【录音模式】进行播放！");
                Log.d("pylps", currentSong.getName() + "当前歌曲支持【录音模式】，系统已切回【录音模式】进行播放！");
                return false;
            } else {
                if (PlayMode.ENJOY.equals(curPlayMode)) {
                    Log.e("pylps", currentSong.getName() + "当前歌曲不支持录音，要切到欣赏模式，当前就是欣赏模式，返回合理");
                    playActivity.hideMask();
                    return true;
                }
                switchPlayMode(JumpPlayPageEnum.ENJOY_PAGE, "当前歌曲不支持【录音模式】，系统暂时切回【欣赏模式】进行播放，后续内容支持【录音模式】的情况下系统会自动切回！");
                Log.d("pylps", currentSong.getName() + "当前歌曲不支持【录音模式】，系统暂时切回【欣赏模式】进行播放，后续内容支持【录音模式】的情况下系统会自动切回！");
                return false;
            }
        } else if (PlayMode.GRADE.equals(playMode)) {
            // 打分模式
            if (isGradeSong()) {
                if (PlayMode.GRADE.equals(curPlayMode)) {
                    Log.e("pylps", currentSong.getName() + "当前模式就是打分模式，返回检测合理");
                    playActivity.hideMask();
                    return true;
                }
                switchPlayMode(JumpPlayPageEnum.GRADE_PAGE, "当前歌曲支持【打分模式】，系统已切回【打分模式】进行播放！");
                Log.d("pylps", currentSong.getName() + "当前歌曲支持【打分模式】，系统已切回【打分模式】进行播放！");
                return false;
            } else {
                if (PlayMode.ENJOY.equals(curPlayMode)) {
                    Log.e("pylps", currentSong.getName() + "当前歌曲不支持打分，要切到欣赏模式，当前就是欣赏模式，返回合理");
                    playActivity.hideMask();
                    return true;
                }
                switchPlayMode(JumpPlayPageEnum.ENJOY_PAGE, "当前歌曲不支持【打分模式】，系统暂时切回【欣赏模式】进行播放，后续内容支持【打分模式】的情况下系统会自动切回！");
                Log.d("pylps", currentSong.getName() + "当前歌曲不支持【打分模式】，系统暂时切回【欣赏模式】进行播放，后续内容支持【打分模式】的情况下系统会自动切回！");
                return false;
            }
        } else if (PlayMode.PK.equals(playMode)) {
            // pk模式
            if (isGradeSong()) {
                if (PlayMode.PK.equals(curPlayMode)) {
                    Log.e("pylps", currentSong.getName() + "当前模式就是PK模式，返回检测合理");
                    playActivity.hideMask();
                    return true;
                }
                switchPlayMode(JumpPlayPageEnum.PK_PAGE, "当前歌曲支持【PK模式】，系统已切回【PK模式】进行播放！");
                Log.d("pylps", currentSong.getName() + "当前歌曲支持【PK模式】，系统已切回【PK模式】进行播放！");
                return false;
            } else {
                if (PlayMode.ENJOY.equals(curPlayMode)) {
                    Log.e("pylps", currentSong.getName() + "当前歌曲不支持PK，要切到欣赏模式，当前就是欣赏模式，返回合理");
                    playActivity.hideMask();
                    return true;
                }
                switchPlayMode(JumpPlayPageEnum.ENJOY_PAGE, "当前歌曲不支持【PK模式】，系统暂时切回【欣赏模式】进行播放，后续内容支持【PK模式】的情况下系统会自动切回！");
                Log.d("pylps", currentSong.getName() + "当前歌曲不支持【PK模式】，系统暂时切回【欣赏模式】进行播放，后续内容支持【PK模式】的情况下系统会自动切回！");
                return false;
            }
        }
        // A stored mode outside the four handled ones is accepted as is.
        playActivity.hideMask();
        return true;
    }

    @Override
    public void pause() {
        // PlayerControl callback that runs the same start-of-song sequence as playMedia. It keeps
        // the currentSong field instead of re-reading the helper, and it reopens the next-song
        // lock last.
        Log.d("pylps", "onPlayStart() called");
        onSongReady();
        applyVolume();
        sendSongInfo();
        sendPlaySettingState();
        hideLoading();
        nextSongEnabled = true;
    }

    /**
     * The returned disposable is kept so onPause() can cancel a request that is still pending. Both
     * callbacks ignore the result once the activity is finishing.
     */
    public void loadSongDetail(String songCode) {
        // Fetches details for the code as a batch, with the final flag set to true. A success
        // sends the list to playSongList. A failure only hides loading, leaving the page without a
        // song and with no retry.
        requestDisposable = ContentDetailHelper.fetchBatchDetail(songCode, new ContentDetailHelper.ContentDetailCallback() {
            @Override
            public void onSuccess(List<ContentBean> dataList) {
                if (activity == null || activity.isFinishing()) return;
                hideLoading();
                Logger.warn("pylps", "请求歌曲详情成功");
                playSongList(dataList);
            }

            @Override
            public void onFailure(String message) {
                Logger.warn("pylps", "请求歌曲详情失败");
                if (activity == null || activity.isFinishing()) return;
                hideLoading();
            }
        }, true);
    }

    public void playSongList(List<ContentBean> songList) {
        // On an empty result the page finishes unless it is playing the sing list ("none" or
        // "ydlb") and LocalPlayManager still holds songs. In that case the PK match info is
        // dropped and that local list is played from index 0.
        if (songList == null || songList.size() == 0 || isActivityAlive() == false) {
            Toaster.getInstance().show("该歌曲已下线");
            if (!"ydlb".equals(briefListType) && !"none".equals(briefListType)) {
                activity.finish();
                return;
            }
            if (LocalPlayManager.getInstance().isEmpty()) {
                activity.finish();
                return;
            }
            if (jumpPlayPageBean != null) {
                jumpPlayPageBean.setPkMatchBean(null);
            }
            currentContentIndex = 0;
            songList = LocalPlayManager.getInstance().getPlayList(false);
        }
        // Removes null entries and remaps currentContentIndex before the list is used. The loop
        // below only marks songs.
        adjustSongIndex(songList);

        for (ContentBean songBean : songList) {
            if (songBean == null) {
                continue;
            }
            // Songs whose code is in the playlist's limit-free set are flagged limit-free, which
            // lets isLimitFreeSong and canPlaySong pass them. The set is replaced right after the
            // loop.
            if (ContentPlaylist.getInstance().getLimitFreeCodes().contains(songBean.getCode())) {
                songBean.setLimitFree(true);
            }
            Logger.warn("pylps", "parseSongDataAndPlay() called bean--> " + songBean.getName());
        }
        ContentPlaylist.getInstance().setLimitFreeCodes("");
        if (currentContentIndex < 0) {
            currentContentIndex = 0;
        }

        currentSong = songList.get(currentContentIndex);
        List<ContentBean> finalSongList = songList;
        // The check runs for the picked song with the free flag fixed to true. Unlike loadAndPlay,
        // this callback does not update freePlaySeconds. When the song is blocked, a sing list is
        // first handed to LocalPlayManager and then the page leaves for the order page.
        FreeStrategyHelper.getInstance().executeFreeStrategy(currentSong.getCode(), vodSourceCode, true, executeResponse -> {
            freeStrategyResponse = executeResponse;
            if (canPlaySong() == false) {
                if (TextUtils.isEmpty(briefListType) || "none".equals(briefListType)) {
                    LocalPlayManager.getInstance().addSongList(true, false, false, finalSongList);
                }
                exitAndOpenPlayer(currentSong.getCode());
                return;
            }
            // The sing-list types ("none", empty and "ydlb") go into LocalPlayManager. Any other
            // type becomes the temporary ContentPlaylist and is played with PLAY_TEMP at
            // currentContentIndex.
            if (TextUtils.isEmpty(briefListType) || "none".equals(briefListType) || "ydlb".equals(briefListType)) {
                // If the helper is already on the first song, that song is taken out of the list
                // and restarted with PLAY_SAME, and the rest is added with the second flag false.
                // Example: current A and list [A, B, C] replay A and add [B, C]. Otherwise the
                // whole list is added with that flag true.
                ContentBean curSong = GlobalPlayHelper.getInstance().getCurrentContent();
                boolean addPlay = true;
                if (curSong != null && curSong.equals(finalSongList.get(0))) {
                    finalSongList.remove(curSong);
                    loadAndPlay(curSong, PlayType.PLAY_SAME);
                    addPlay = false;
                }
                LocalPlayManager.getInstance().addSongList(true, addPlay, false, finalSongList);
            } else {
                // The whole list becomes the temporary playlist at the picked index, and that
                // entry is played with PLAY_TEMP.
                ContentPlaylist.getInstance().setItems(finalSongList);
                ContentPlaylist.getInstance().setPosition(currentContentIndex);
                ContentBean songBean = ContentPlaylist.getInstance().getItem(currentContentIndex);
                Logger.warn("pylps", "临时列表逻辑,要播放的歌曲是--> " + songBean.getName());
                loadAndPlay(songBean, PlayType.PLAY_TEMP);
            }
        });
    }

    public void adjustSongIndex(List<ContentBean> playList) {
        // First the index is clamped to the list bounds. If the entry there is null, the loop
        // walks forward with wrap-around until it finds a non-null entry or comes back to the
        // start. Then every null is removed and the index is set to the picked bean's new
        // position. Example: [A, null, B, C] with index 1 picks B, and the list becomes [A, B, C]
        // with index 1.
        currentContentIndex = Math.max(0, currentContentIndex);
        currentContentIndex = Math.min(currentContentIndex, playList.size() - 1);
        int pickedIndex = currentContentIndex;
        ContentBean pickedBean = playList.get(pickedIndex);

        while (pickedBean == null) {
            pickedIndex++;
            if (pickedIndex == playList.size()) {
                pickedIndex = 0;
            }
            pickedBean = playList.get(pickedIndex);
            if (pickedIndex == currentContentIndex) {
                break;
            }
        }
        List<ContentBean> nullItems = new ArrayList<>();
        nullItems.add(null);
        // removeAll with a list holding one null removes every null entry, not just the first one.
        playList.removeAll(nullItems);

        if (playList.isEmpty()) {
            return;
        }
        currentContentIndex = playList.indexOf(pickedBean);
    }

    public boolean isLimitFreeSong() {
        // When the page was opened for explicit content with charge false, the test is a substring
        // match on jumpContentCode, and currentSong must then be non-null. In every other case the
        // song's own limit-free flag decides.
        if (TextUtils.isEmpty(jumpContentCode) == false && jumpCharge == false) {
            return jumpContentCode.contains(currentSong.getCode());
        }
        return currentSong != null && currentSong.isLimitFree();
    }

    /**
     * Stores the song as current before the asynchronous check, so canPlaySong inside the callback
     * judges this song. The free flag sent to the strategy is the limit-free or free status. The
     * response also sets freePlaySeconds.
     */
    public void loadAndPlay(ContentBean songBean, PlayType playType) {
        Log.e("pylps", "needShowAd() playMode:  " + getPlayMode() + "   " + "songBean:  " + songBean + ", playType: " + playType);
        if (songBean == null || isActivityAlive() == false) return;
        this.currentSong = songBean;
        boolean isFree = isLimitFreeSong() || songBean.isFree();
        FreeStrategyHelper.getInstance().executeFreeStrategy(songBean.getCode(), vodSourceCode, isFree, executeResponse -> {
            freeStrategyResponse = executeResponse;
            freePlaySeconds = executeResponse.getDuration();
            if (canPlaySong() == false) {
                exitAndOpenPlayer(songBean.getCode());
                return;
            }

            // When BaseConfig allows starting, the ad view is built once, given TvAdClickListener
            // for its end callback, and plays with audit for this song and type. Otherwise the
            // subclass's startContentPlay plays it directly.
            if (BaseConfig.canStart()) {
                if (newTvAdView == null) {
                    newTvAdView = new NewTvAdView(activity);
                    newTvAdView.setOnAdPlayEndCallback(new TvAdClickListener(this));
                }
                newTvAdView.playWithAudit(activity, songBean, playType);
            } else {
                startContentPlay(songBean, playType);
            }
        });
    }

    /**
     * Maps the play type to a helper call. PLAY_SAME restarts the given bean, PLAY_ACTIVE plays by
     * its code, and the other non-next types (such as the temporary ones) play playlist item
     * currentContentIndex. The two next types ignore the bean and let the helper advance, and the
     * sing list also marks that step as "active".
     */
    public final void startPlay(ContentBean songBean, PlayType playType) {
        if (songBean == null || isActivityAlive() == false) return;
        Logger.debug("pylps", "startPlay:  " + songBean.getName() + "  类型: " + playType);
        if (!GlobalPlayHelper.getInstance().isPlayerPlaying()) {
            showLoading();
        }
        if (playType != PlayType.PLAY_NEXT && playType != PlayType.PLAY_NEXT_ACTIVE) {
            if (playType == PlayType.PLAY_SAME) {
                Logger.debug("NewTv", "showNewTvPreAd:   播放同一首歌");
                GlobalPlayHelper.getInstance().playContentBean(songBean, true);
            } else if (playType == PlayType.PLAY_ACTIVE) {
                Logger.debug("NewTv", "showNewTvPreAd:   主动点播");
                GlobalPlayHelper.getInstance().playByCode(songBean.getCode(), true);
            } else {
                Logger.debug("NewTv", "showNewTvPreAd:   临时列表");
                GlobalPlayHelper.getInstance().playPlaylistItem(currentContentIndex);
            }
        } else {
            if ("none".equals(briefListType)) {
                GlobalPlayHelper.getInstance().setPlayType("active");
            }
            Logger.debug("NewTv", "showNewTvPreAd:   播放下一首");
            GlobalPlayHelper.getInstance().playNext();
        }
    }

    /**
     * Direct play path used by loadAndPlay when BaseConfig does not allow starting.
     */
    public abstract void startContentPlay(ContentBean songBean, PlayType playType);

    /**
     * This page's mode. It is compared with the stored preference and picks the menu layout, the
     * seek rule (ENJOY only) and the back-key behaviour for PK.
     */
    public abstract PlayMode getPlayMode();

    /**
     * 检查当前歌曲是否能播放
     */
    public boolean canPlaySong() {
        // Checks run in a fixed order, and the first match wins. No song means false. A
        // non-default order type means true. MiGu music with the buy flag means false. A free or
        // limit-free song means true. An allowed strategy with no limit means true. The only false
        // case after that: the player is playing this same song past the limit. Example: a limit
        // of 30 and position 31 on the same code give false, and the timer then leaves for the
        // order page.
        if (currentSong == null) {
            return false;
        }
        if (UserConfig.isNonDefaultOrderType()) {
            return true;
        }
        if (currentSong.isMiGuMusic() && AppConfig.videoGoBuyFlag) {
            return false;
        }
        if (currentSong.isFree()) {
            return true;
        }
        if (isLimitFreeSong()) {
            return true;
        }
        if (freeStrategyResponse != null && freeStrategyResponse.isCanPlay() == true) {
            if (freePlaySeconds <= 0) {
                return true;
            }
            if (GlobalPlayHelper.getInstance().isPlayerPlaying()) {
                ContentBean aliveSong = GlobalPlayHelper.getInstance().getCurrentContent();
                // As a side effect this overwrites playPosition with the helper's current
                // position.
                playPosition = GlobalPlayHelper.getInstance().getCurrentIndex();
                return aliveSong == null || aliveSong.getCode().equals(currentSong.getCode()) == false || playPosition <= freePlaySeconds;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean checkSeek(int what, int extra) {
        Log.d("pylps", "onError() called with: what = [" + what + "], extra = [" + extra + "]");
        resetPlaybackState();
        onPlayError();
        return false;
    }

    /**
     * Empty hooks that progressTask calls on the timer thread, in this order, on each tick that is
     * not seeking, not blocked and not showing the game tip.
     */
    public void onProgressUpdate() {

    }

    public void onPlaybackTick() {

    }

    /**
     * Empty hook that checkSeek calls after resetPlaybackState.
     */
    public void onPlayError() {

    }

    public void startProgressTimer() {
        // Starts with no delay and then ticks every 1000 ms on one thread. Stopping first means a
        // restart never stacks executors.
        stopProgressTimer();
        progressExecutor = new ScheduledThreadPoolExecutor(1);
        progressExecutor.scheduleAtFixedRate(progressTask, 0, 1000, TimeUnit.MILLISECONDS);
    }

    public void stopProgressTimer() {
        if (progressExecutor != null) {
            // shutdown lets a tick that is already running finish but schedules no more.
            progressExecutor.shutdown();
            progressExecutor = null;
        }
    }

    /**
     * Runs once a second on the executor thread. The idle check comes before the seeking guard, so
     * menus still fold during a seek preview. A negative position means the player has nothing
     * loaded yet, so the tick stops there.
     */
    public Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (isActivityAlive() == false) return;
            if (currentSong == null) return;
            onIdleCheck();
            if (isSeeking) {
                return;
            }
            playPosition = GlobalPlayHelper.getInstance().getCurrentIndex();
            duration = GlobalPlayHelper.getInstance().getDuration();
            if (playPosition < 0) {
                return;
            }
            // Enforces the free-play limit during playback by leaving for the order page once
            // canPlaySong turns false.
            if (canPlaySong() == false) {
                exitAndOpenPlayer(currentSong.getCode());
                return;
            }
            activity.runOnUiThread(() -> {
                if (mPlaySeekBar != null) {
                    mPlaySeekBar.setProgressAndMax(playPosition, duration);
                }
            });
            // Shown once per song when 30 or fewer units remain. Example: duration 200 and
            // position 171 leave 29, so the tip opens and the hooks are skipped for that tick.
            if (!gameTipShown) {
                if (currentSong.isGameSong() && AppConfig.isConfigOn("go_game")) {
                    int leftSecond = duration - playPosition;
                    if (leftSecond <= 30) {
                        gameTipShown = true;
                        showTipGameDialog();
                        return;
                    }
                }
            }
            onProgressUpdate();
            onPlaybackTick();
        }
    };

    public void onIdleCheck() {
        // The first call only starts the clock. After that, one action runs per 15 seconds without
        // input. The clock is reset before acting, so the next action waits a full 15 seconds
        // more.
        if (isActivityAlive() == false) return;
        if (lastActionTime <= 0) {
            lastActionTime = System.currentTimeMillis();
        }
        boolean pass = System.currentTimeMillis() - lastActionTime >= 15 * 1000;
        if (pass == false) {
            return;
        }
        // 刷新计时
        lastActionTime = System.currentTimeMillis();

        // 是否有卡拉OK模式弹框
        if (isDialogVisible(kscModeSelectDialog)) {
            if (kscModeSelectDialog.hasSelectedMode()) {
                return;
            }
        }
        // 是否是弹框状态
        if (isDialogShowing()) {
            dismissAllDialogs();
            return;
        }
        // 是否是切歌菜单
        if (isMainMenuVisible()) {
            showPlayControls();
        } else if (isTopMenuVisible()) {
            // 是否是头部菜单
            showTopMenu();
        }
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent keyEvent) {
        if (isActivityAlive() == false) return false;
        lastActionTime = System.currentTimeMillis();
        if (isInputDebounced()) {
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        if (KeyEvent.KEYCODE_BACK == keyCode || KeyEvent.KEYCODE_ESCAPE == keyCode) {
            return handleBack();
        }

        // Left and right are handled before the fast-forward check, so they keep moving the
        // preview. Up, down and center pass through unhandled while the preview hint shows.
        if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
            return handleRewind();
        }

        if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {
            return handleFastForward();
        }

        if (mPlaySeekBar.isFastForwardShown()) {
            return false;
        }

        if (KeyEvent.KEYCODE_DPAD_UP == keyCode) {
            return handleUpKey();
        } else if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
            return handleDownKey();
        } else if (isDialogShowing() == false && (KeyEvent.KEYCODE_ENTER == keyCode || KeyEvent.KEYCODE_DPAD_CENTER == keyCode)) {
            return handleCenterKey();
        }
        return false;
    }

    public final boolean isInputDebounced() {
        // The 500 ms bound is inclusive.
        return System.currentTimeMillis() - lastClickTime <= 500;
    }

    /**
     * With the main menu open it folds. With no menu open the bottom menu appears. With only the
     * top menu open nothing changes. It returns false in every case.
     */
    public boolean handleDownKey() {
        if (isMainMenuVisible()) {
            showPlayControls();
        } else if (!isTopMenuVisible()) {
            showBottomMenu();
        }
        return false;
    }

    public boolean handleCenterKey() {
        // Decides on the UI thread and uses the pause icon's visibility as the play state: visible
        // means paused, so center resumes. It does nothing while a menu or dialog is up, and it
        // always returns true.
        activity.runOnUiThread(() -> {
            if (!isMainMenuVisible() && !isTopMenuVisible()) {
                if (!isDialogShowing()) {
                    if (mIvPause.getVisibility() == View.VISIBLE) {
                        resumePlayback();
                    } else {
                        pausePlayback();
                    }
                }
            }
        });
        return true;
    }

    public boolean handleBack() {
        // Each press undoes one layer: dialogs (then the bottom menu opens), the main menu, the
        // top menu, the seek preview. After that it exits: directly when allPlay is on and the
        // page is not PK, and through the exit dialog otherwise. It always returns true.
        if (isActivityAlive() == false) return true;
        if (isDialogShowing()) {
            dismissAllDialogs();
            showBottomMenu();
        } else if (isMainMenuVisible()) {
            showPlayControls();
        } else if (isTopMenuVisible()) {
            showTopMenu();
        } else if (mPlaySeekBar.isFastForwardShown()) {
            mPlaySeekBar.hideFastForwardHint();
        } else if (isDialogVisible(exitDialog)) {
            if (dismissDialogIfShowing(exitDialog)) {
                exitDialog = null;
            }
        } else if (AppConfig.allPlay && PlayMode.PK.equals(getPlayMode()) == false) {
            activity.finish();
        } else {
            showExitDialog(ExitType.EXIT);
        }
        return true;
    }

    /**
     * Works only with no menu open and only on the ENJOY page. It moves the preview 10 units back
     * from the bar's current progress, floored at 0. The real seek happens in handleKeyUp. It
     * returns true even when the player is not ready.
     */
    public boolean handleRewind() {
        if (isTopMenuVisible()) {
            return false;
        } else if (isMainMenuVisible()) {
            return false;
        } else {
            if (!PlayMode.ENJOY.equals(getPlayMode())) {
                Toaster.getInstance().show("只有欣赏模式支持快进快退");
                return false;
            }
            if (GlobalPlayHelper.getInstance().isPlayerReady()) {
                // Starts from the seek bar instead of playPosition, so repeated presses keep
                // stepping from the last preview value.
                playPosition = mPlaySeekBar.getProgress();
                playPosition -= 10;
                if (playPosition <= 0) {
                    playPosition = 0;
                }
                mPlaySeekBar.setProgressAndMax(playPosition, duration);
                mPlaySeekBar.showFastForwardHint();
                isSeeking = true;
            }
            return true;
        }
    }

    public void resumePlayback() {
        // Resumes the player without checking readiness, then restores the recording dot, hides
        // the pause icon, tells the IM room, and removes the pause ad.
        if (isActivityAlive() == false) return;
        GlobalPlayHelper.getInstance().setPlay();
        activity.runOnUiThread(() -> {
            mPlaySongInfo.startRecordDot(getPlayMode());
            mIvPause.setVisibility(View.GONE);
        });
        MessageClient.sendPlay(ImUserState.getInstance().getRoomId(), true, null);
        if (newTvAdView != null) {
            newTvAdView.hidePauseAd();
        }
    }

    public void pausePlayback() {
        // The player is paused only when ready, but the icon, the IM pause message and the pause
        // ad are applied either way.
        if (isActivityAlive() == false) return;
        if (GlobalPlayHelper.getInstance().isPlayerReady()) {
            GlobalPlayHelper.getInstance().setPause();
        }
        activity.runOnUiThread(() -> {
            mPlaySongInfo.stopRecordDot(getPlayMode());
            mIvPause.setVisibility(View.VISIBLE);
        });
        MessageClient.sendPause(ImUserState.getInstance().getRoomId(), true, null);
        if (newTvAdView != null) {
            newTvAdView.showPauseAd();
        }
    }

    public boolean handleFastForward() {
        if (isTopMenuVisible()) {
            return false;
        } else if (isMainMenuVisible()) {
            return false;
        } else {
            if (!PlayMode.ENJOY.equals(getPlayMode())) {
                Toaster.getInstance().show("只有欣赏模式支持快进快退");
                return false;
            }
            if (GlobalPlayHelper.getInstance().isPlayerReady()) {
                // Steps 10 units forward from playPosition and caps the result 10 before the end.
                // Example: duration 200 and position 185 give 195, which is capped to 190.
                playPosition += 10;
                if (playPosition >= duration - 10) {
                    playPosition = duration - 10;
                }
                mPlaySeekBar.setProgressAndMax(playPosition, duration);
                mPlaySeekBar.showFastForwardHint();
                isSeeking = true;
            }
            return true;
        }
    }

    public boolean handleUpKey() {
        // With the top menu open, showTopMenu folds it. With no menu open, refreshTopMenu folds
        // the main menu and shows the top one. It returns false in every case.
        if (isTopMenuVisible()) {
            showTopMenu();
        } else if (!isMainMenuVisible()) {
            refreshTopMenu();
        }
        return false;
    }

    /**
     * Each visible dialog is dismissed and its field set to null, so the next show builds a new
     * one. Hidden instances are kept for reuse. The publish-success, grade-report and pk-result
     * dialogs are not touched here.
     */
    public void dismissAllDialogs() {
        if (isActivityAlive() == false) return;
        if (dismissDialogIfShowing(searchDialog)) {
            searchDialog = null;
        }
        if (dismissDialogIfShowing(qrcodeDialog)) {
            qrcodeDialog = null;
        }
        if (dismissDialogIfShowing(haveSomeDialog)) {
            haveSomeDialog = null;
        }
        if (dismissDialogIfShowing(briefListDialog)) {
            briefListDialog = null;
        }
        if (dismissDialogIfShowing(exitDialog)) {
            exitDialog = null;
        }
        if (dismissDialogIfShowing(honorDialog)) {
            honorDialog = null;
        }
        if (dismissDialogIfShowing(preludeDialog)) {
            preludeDialog = null;
        }
        if (dismissDialogIfShowing(terminalDialog)) {
            terminalDialog = null;
        }
        if (dismissDialogIfShowing(tipGameDialog)) {
            tipGameDialog = null;
        }
        if (dismissDialogIfShowing(modeDialog)) {
            modeDialog = null;
        }
        if (dismissDialogIfShowing(settingDialog)) {
            settingDialog = null;
        }
        if (dismissDialogIfShowing(feedbackDialog)) {
            feedbackDialog = null;
        }
        if (dismissDialogIfShowing(publishMvDialog)) {
            publishMvDialog = null;
        }
        if (dismissDialogIfShowing(accompanyVolumeDialog)) {
            accompanyVolumeDialog = null;
        }
        if (dismissDialogIfShowing(kscModeSelectDialog)) {
            kscModeSelectDialog = null;
        }
        // A pending seek preview is thrown away without seeking: the hint hides and isSeeking
        // clears.
        activity.runOnUiThread(() -> {
            if (mPlaySeekBar != null && mPlaySeekBar.isFastForwardShown()) {
                mPlaySeekBar.hideFastForwardHint();
                isSeeking = false;
            }
        });
    }

    /**
     * Returns true only when it dismissed something, and it refreshes the idle clock in that case.
     */
    public boolean dismissDialogIfShowing(BaseDialogFragment dialogIn) {
        if (isDialogVisible(dialogIn)) {
            dialogIn.dismiss();
            lastActionTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * A null dialog, or one whose getDialog() gives nothing, counts as not visible. Every show method
     * relies on this to decide between reusing and building.
     */
    public boolean isDialogVisible(BaseDialogFragment dialogIn) {
        if (dialogIn == null) return false;
        if (dialogIn.getDialog() == null) return false;
        return dialogIn.getDialog().isShowing();
    }

    /**
     * Also counts the publish-success dialog and the seek preview hint, so the back key and the
     * idle check treat an open preview like a dialog.
     */
    public boolean isDialogShowing() {
        if (isDialogVisible(preludeDialog)) {
            return true;
        } else if (isDialogVisible(terminalDialog)) {
            return true;
        } else if (isDialogVisible(tipGameDialog)) {
            return true;
        } else if (isDialogVisible(searchDialog)) {
            return true;
        } else if (isDialogVisible(qrcodeDialog)) {
            return true;
        } else if (isDialogVisible(haveSomeDialog)) {
            return true;
        } else if (isDialogVisible(briefListDialog)) {
            return true;
        } else if (isDialogVisible(exitDialog)) {
            return true;
        } else if (isDialogVisible(modeDialog)) {
            return true;
        } else if (isDialogVisible(settingDialog)) {
            return true;
        } else if (isDialogVisible(feedbackDialog)) {
            return true;
        } else if (isDialogVisible(publishMvDialog)) {
            return true;
        } else if (isDialogVisible(publishSuccessDialog)) {
            return true;
        } else if (isDialogVisible(accompanyVolumeDialog)) {
            return true;
        } else if (isDialogVisible(kscModeSelectDialog)) {
            return true;
        } else if (mPlaySeekBar.isFastForwardShown()) {
            return true;
        }
        return false;
    }

    public boolean isMainMenuVisible() {
        return mPlayMainMenuView != null && mPlayMainMenuView.getVisibility() == View.VISIBLE;
    }

    public boolean isTopMenuVisible() {
        return mPlayTopMenuView != null && mPlayTopMenuView.getVisibility() == View.VISIBLE;
    }

    /**
     * Folds the top menu: it calls the view's hide for this mode and then refreshes the song info,
     * because that view lays out by menu visibility.
     */
    public void showTopMenu() {
        if (isActivityAlive() == false) return;
        activity.runOnUiThread(() -> {
            if (mPlayTopMenuView != null) {
                mPlayTopMenuView.hide(getPlayMode());
                refreshSongInfo();
            }
        });
    }

    /**
     * Folds the main menu before showing the top menu, so the two are never open together through
     * this path.
     */
    public void refreshTopMenu() {
        if (isActivityAlive() == false) return;
        activity.runOnUiThread(() -> {
            if (mPlayTopMenuView != null) {
                showPlayControls();
                mPlayTopMenuView.show(getPlayMode());
                refreshSongInfo();
            }
        });
    }

    /**
     * Collapses the bottom menu and brings back the seek bar, synced from the helper instead of
     * the local fields. Everything except the song-info refresh depends on the mask being bound.
     */
    public void showPlayControls() {
        if (isActivityAlive() == false) return;
        activity.runOnUiThread(() -> {
            if (mVBottomMask != null) {
                mVBottomMask.setVisibility(View.GONE);
                mPlayMainMenuView.hideForMode(getPlayMode());
                mPlaySeekBar.setVisibility(View.VISIBLE);

                int currProgress = GlobalPlayHelper.getInstance().getCurrentIndex();
                int currDuration = GlobalPlayHelper.getInstance().getDuration();
                mPlaySeekBar.setProgressAndMax(currProgress, currDuration);

                mPlayMainMenuView.clearSelection();
            }
            refreshSongInfo();
        });
    }

    /**
     * Passes the current menu visibility, so it must run after any visibility change.
     * Activity.runOnUiThread runs at once when already on the UI thread, so calls from UI-thread
     * lambdas take effect in place.
     */
    public final void refreshSongInfo() {
        if (isActivityAlive() == false) return;
        activity.runOnUiThread(() -> {
            if (mPlaySongInfo != null) {
                mPlaySongInfo.updateSongInfo(
                        currentSong,
                        freePlaySeconds,
                        isLimitFreeSong(),
                        getPlayMode(),
                        isMainMenuVisible(),
                        isTopMenuVisible(),
                        briefListType
                );
            }
        });
    }

    public void bindMenuListeners() {
        mPlayMainMenuView.setOnMenuClickListener(menuClickListener);

        mPlayTopMenuView.setCallback(new PlayTopMenuView.MenuCallback() {
            @Override
            public void onShareClicked() {
                showPublishMvDialog();
            }

            // Focus in the top menu counts as input for both the idle clock and the key debounce.
            @Override
            public void onMenuFocused() {
                lastActionTime = System.currentTimeMillis();
                lastClickTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * Folds the top menu first, then shows the mask and the mode's main menu. The seek bar becomes
     * INVISIBLE, so its space stays reserved. An MV song gets the accompaniment state, and any
     * other song hides that entry.
     */
    public void showBottomMenu() {
        if (isActivityAlive() == false) return;
        showTopMenu();
        activity.runOnUiThread(() -> {
            if (mVBottomMask != null) {
                mVBottomMask.setVisibility(View.VISIBLE);
                mPlayMainMenuView.showForMode(getPlayMode(), this);
                mPlaySeekBar.setVisibility(View.INVISIBLE);

                if (currentSong != null) {
                    if (currentSong.isMv()) {
                        updateMenuState();
                    } else {
                        mPlayMainMenuView.hideAccompany();
                    }
                }
                mPlayMainMenuView.setPlayModeIcon(getPlayMode());
                mPlayMainMenuView.setListIcon(briefListType);
                refreshSongInfo();
            }
        });
    }

    /**
     * Three cases: a song without singing hides accompaniment and reports "Stereo". A sing song
     * with accompaniment on shows the entry as on and reports "Left". A sing song with
     * accompaniment off shows the entry as off and reports "Stereo".
     */
    public void updateMenuState() {
        if (isActivityAlive() == false) return;
        activity.runOnUiThread(() -> {
            if (!isSingSong()) {
                mPlayMainMenuView.hideAccompany();
                MessageClient.sendStereo(ImUserState.getInstance().getRoomId(), true, null);
            } else if (AppConfig.accompaniment) {
                mPlayMainMenuView.showAccompany();
                mPlayMainMenuView.setAccompanyIcon(true);
                MessageClient.sendLeft(ImUserState.getInstance().getRoomId(), true, null);
            } else {
                mPlayMainMenuView.showAccompany();
                mPlayMainMenuView.setAccompanyIcon(false);
                MessageClient.sendStereo(ImUserState.getInstance().getRoomId(), true, null);
            }
        });
    }

    public boolean isRecordSong() {
        return recordSong;
    }

    @SuppressLint("CheckResult")
    public final void showKscModeDialog() {
        if (isActivityAlive() == false) return;
        if (isDialogVisible(kscModeSelectDialog)) {
            return;
        }
        dismissAllDialogs();
        if (kscModeSelectDialog == null) {
            kscModeSelectDialog = new KscModeSelectDialog();
        }
        kscModeSelectDialog.setKeyListener(keyListener);
        kscModeSelectDialog.setCurrentMode(kscMode);

        kscModeSelectDialog.setDismissListener(di -> {
            if (mPlayMainMenuView != null) {
                mPlayMainMenuView.clearSelection();
            }
        });

        // Choosing the active mode again does nothing. Mode 0 leaves word mode and replays the
        // song. Any other mode turns word mode on and runs onWordModeHook on the UI thread without
        // a replay.
        kscModeSelectDialog.setListener((songBean, modeIn) -> {
            if (kscMode == modeIn) {
                return;
            }
            if (modeIn == 0) {
                wordMode = false;
                kscMode = 0;
                replaySong();
            } else {
                wordMode = true;
                kscMode = modeIn;
                activity.runOnUiThread(() -> {
                    onWordModeHook();
                    Logger.info("yyds", "切换歌词模式；" + modeIn);
                });
            }
        });

        lastActionTime = System.currentTimeMillis();
        kscModeSelectDialog.showDialog(activity.getSupportFragmentManager());
    }

    public void onWordModeHook() {
    }

    /**
     * True for an MP3 song unless word mode is on, so an MP3 song with kscMode 1 returns false.
     */
    public boolean isMp3Mode() {
        return mp3Song && !wordMode;
    }

    public final void showAccompanyVolumeDialog() {
        if (isActivityAlive() == false) return;
        if (isDialogVisible(accompanyVolumeDialog)) {
            return;
        }
        dismissAllDialogs();
        if (accompanyVolumeDialog == null) {
            accompanyVolumeDialog = new PlayAccompanyVolumeDialog();
        }
        accompanyVolumeDialog.setKeyListener(keyListener);
        // Uses the same rule as applyVolume: the second value is 0f for a sing song with
        // accompaniment on, and 1f otherwise.
        accompanyVolumeDialog.setVolumeListener(newVolume -> {
            Log.d("yyds", "changeAccompanyVolume() called with: volume = [" + newVolume + "]");
            if (isSingSong() && AppConfig.accompaniment) {
                GlobalPlayHelper.getInstance().setVolume(newVolume, 0f);
            } else {
                GlobalPlayHelper.getInstance().setVolume(newVolume, 1f);
            }
        });

        accompanyVolumeDialog.setDismissListener(di -> {
            if (mPlayMainMenuView != null) {
                mPlayMainMenuView.clearSelection();
            }
        });

        lastActionTime = System.currentTimeMillis();
        accompanyVolumeDialog.showDialog(activity.getSupportFragmentManager());
    }

    public boolean isSingSong() {
        return singSong;
    }

    public boolean isChorusSong() {
        return chorusSong;
    }

    // 弹框按键监听：有按键即刷新计时，返回键按下时走返回逻辑
    public KeyEventListener keyListener = new KeyEventListener() {
        @Override
        public void onKeyEvent(int keyCode, KeyEvent event) {
            lastActionTime = System.currentTimeMillis();
            // Only ACTION_DOWN triggers handleBack, so one press does not run it twice.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && (KeyEvent.KEYCODE_BACK == keyCode || KeyEvent.KEYCODE_ESCAPE == keyCode)) {
                handleBack();
            }
        }
    };

    /**
     * The boolean goes back to PlayMainMenuView. It is true for entries that open a dialog and
     * false for direct actions, except next, which is true only on a PK page with more content.
     */
    public PlayMainMenuView.MenuClickListener menuClickListener = new PlayMainMenuView.MenuClickListener() {

        @Override
        public boolean onSingClick() {
            showSearchDialog();
            return true;
        }

        @Override
        public boolean onRecordCompleteClick() {
            // Record-complete, play-input and related-MV entries only forward to empty hooks for
            // subclasses.
            onPlayPrevHook();
            return false;
        }

        //  播放调音
        @Override
        public boolean onPlayTuningClick() {
            showAccompanyVolumeDialog();
            return true;
        }

        //  歌词模式
        @Override
        public boolean onKscModeClick() {
            showKscModeDialog();
            return true;
        }

        @Override
        public boolean onReplayClick() {
            replaySong();
            return false;
        }

        @Override
        public boolean onAccompanyClick() {
            setAccompanimentEnabled(!AppConfig.accompaniment);
            return false;
        }

        @Override
        public boolean onPlayInputClick() {
            onMenuPageHook();
            return false;
        }

        @Override
        public boolean onCirculateClick() {
            toggleVocal();
            return false;
        }

        @Override
        public boolean onFeedbackClick() {
            showFeedbackDialog();
            return true;
        }

        @Override
        public boolean onNextClick() {
            TrackLogger.getInstance().logButtonSimple("blkg_mp_next_button", "button");
            // 下一首
            playNextSong(true);
            Logger.debug("yyds", "按下了下一首,模式是:" + getPlayMode());
            return PlayMode.PK.equals(getPlayMode())
                    && GlobalPlayHelper.getInstance().hasContentAvailable();
        }

        @Override
        public boolean onRelatedMvClick() {
            onPlayNextHook();
            return false;
        }

        @Override
        public boolean onPlayModeClick() {
            showPlayModeDialog();
            return true;
        }

        @Override
        public boolean onListClick() {
            // A non-empty temporary playlist opens the brief list; otherwise the have-some list
            // opens.
            if (ContentPlaylist.getInstance().isEmpty() == false) {
                showBriefListDialog();
            } else {
                showHaveSomeDialog();
            }
            return true;
        }

        @Override
        public boolean onPhoneClick() {
            showQrcodeDialog();
            return true;
        }

        @Override
        public boolean onSettingClick() {
            showSettingDialog();
            return true;
        }

        @Override
        public boolean onChorusClick() {
            seekToChorusStart();
            return false;
        }

        @Override
        public void onMenuInteract() {
            lastActionTime = System.currentTimeMillis();
            lastClickTime = System.currentTimeMillis();
        }
    };

    // 向播放器提供点播来源信息
    public GlobalPlayHelper.ActivityParams sourceProvider = new GlobalPlayHelper.ActivityParams() {
        @Override
        public String getChannelId() {
            return vodSourceType;
        }

        @Override
        public String getSongListType() {
            // An empty temporary playlist always reports "songlist", whatever briefListType says.
            if (ContentPlaylist.getInstance().isEmpty()) {
                return "songlist";
            }
            switch (briefListType) {
                case "xspk":
                    return "smallvod";
                case "bdlb":
                    return "content_rank";
                case "dtlb":
                    return "content_radio";
                default:
                    return "songlist";
            }
        }

        @Override
        public String getAppId() {
            return vodSourceCode;
        }
    };

    //region 主动切模式
    public final void switchPlayMode(JumpPlayPageEnum type, String tips) {
        // Logs the target mode, closes dialogs, stores the song in the helper, and posts the
        // target page on "PlayPageSwitch". firstIn is true only when this page has no bean of its
        // own, and playNext is always false.
        if (currentSong == null) {
            return;
        }
        switch (type) {
            case ENJOY_PAGE:
                TrackLogger.getInstance().logButtonSimple("blkg_mp_general_model_button", "button");
                break;
            case RECORD_PAGE:
                TrackLogger.getInstance().logButtonSimple("blkg_mp_record_model_button", "button");
                break;
            case GRADE_PAGE:
                TrackLogger.getInstance().logButtonSimple("blkg_mp_point_model_button", "button");
                break;
            case PK_PAGE:
                TrackLogger.getInstance().logButtonSimple("blkg_mp_pk_model_button", "button");
                break;
            default:
                break;
        }

        dismissAllDialogs();
        GlobalPlayHelper.getInstance().setCurrentContent(currentSong);
        boolean firstMode = jumpPlayPageBean == null;
        JumpPlayPageBean goBean = new JumpPlayPageBean();
        goBean.setAutoSwitchPlayModeHint(tips);
        goBean.setPageEnum(type);
        goBean.setFirstIn(firstMode); //如果是null,则设置为ture 否则为false
        goBean.setPlayNext(false);
        LiveEventBus.get().with("PlayPageSwitch", JumpPlayPageBean.class).post(goBean);
    }
    //endregion

    /**
     * 注册事件监听
     */
    public void registerEventObservers() {

        // Every observer is bound to this fragment as its LifecycleOwner, so LiveEventBus delivers
        // only while the fragment is active and drops the observer when it is destroyed.
        LiveEventBus
                .get()
                .with("HaveSome.play_prepare_complete", ContentBean.class)
                .observe(this, (songBean) -> {
                    // A prepared have-some song is played as a passive next step.
                    Logger.warn("pylps", "HAVE_SOME_PLAY_PREPARE_COMPLETE called ");
                    playNextSong(false);
                });

        // List changes only refresh the song-info panel, which shows the list state.
        LiveEventBus
                .get()
                .with("HaveSome.add", ContentBean.class)
                .observe(this, (deletedSong) -> {
                    refreshSongInfo();
                });

        LiveEventBus
                .get()
                .with("HaveSome.requestListData", RequestStatus.class)
                .observe(this, (status) -> {
                    if (RequestStatus.SUCCESS.equals(status)) {
                        refreshSongInfo();
                    }
                });

        LiveEventBus
                .get()
                .with("HaveSome.top_song_success", RequestStatus.class)
                .observe(this, (status) -> {
                    refreshSongInfo();
                });

        LiveEventBus
                .get()
                .with("TempList.remove", ContentBean.class)
                .observe(this, (songBean) -> {
                    refreshSongInfo();
                });

        LiveEventBus
                .get()
                .with("HaveSome.remove", ContentBean.class)
                .observe(this, (songBean) -> {
                    refreshSongInfo();
                });

        // IM requests are answered from current state: play settings, song info (only once the
        // player is ready), and the barrage and faces flags.
        LiveEventBus.get()
                .with("IM.GetPlaySetting", ImMessageEvent.Base.class)
                .observe(this, (songBean) -> {
                    sendPlaySettingState();
                });

        LiveEventBus.get()
                .with("IM.GetSongInfoActive", ImMessageEvent.Base.class)
                .observe(this, (songBean) -> {
                    if (GlobalPlayHelper.getInstance().isPlayerReady()) {
                        MessageClient.sendSongInfo(ImUserState.getInstance().getRoomId(), currentSong, true, null);
                    }
                });

        LiveEventBus.get()
                .with("IM.GetBarrageState", ImMessageEvent.Base.class)
                .observe(this, (content) -> {
                    MessageClient.sendBarrageState(ImUserState.getInstance().getRoomId(), AppConfig.appBarrage, true, null);
                });

        LiveEventBus.get()
                .with("IM.GetFacesState", ImMessageEvent.Base.class)
                .observe(this, (content) -> {
                    MessageClient.sendFacesState(ImUserState.getInstance().getRoomId(), AppConfig.appEmoji, true, null);
                });

        LiveEventBus.get()
                .with("IM.Control", ImMessageEvent.Control.class)
                .observe(this, commandEvent -> {
                    handleRemoteCommand(commandEvent.getContent());
                });

        LiveEventBus.get()
                .with("IM.UseProps", ImMessageEvent.UseProps.class)
                .observe(this, useEvent -> {
                });

        // Phone toggles work only with qr on and a song loaded. With the settings dialog open, its
        // switch is clicked so the dialog and the saved value stay in step.
        LiveEventBus.get()
                .with("IM.PhoneBarrage", ImMessageEvent.Base.class)
                .observe(this, content -> {
                    if (isActivityAlive() == false) return;
                    if (AppConfig.qr == false || currentSong == null) {
                        return;
                    }
                    if (isDialogVisible(settingDialog)) {
                        settingDialog.clickBarrageSwitch();
                    } else {
                        setBarrageEnabled(!AppConfig.appBarrage);
                    }
                });

        LiveEventBus.get()
                .with("IM.PhoneFaces", ImMessageEvent.Base.class)
                .observe(this, content -> {
                    if (isActivityAlive() == false) return;
                    if (AppConfig.qr == false || currentSong == null) {
                        return;
                    }
                    if (isDialogVisible(settingDialog)) {
                        settingDialog.clickExpressionSwitch();
                    } else {
                        setFacesEnabled(!AppConfig.appEmoji);
                    }
                });

        LiveEventBus.get()
                .with("IM.ChangeScoreState", ImMessageEvent.Base.class)
                .observe(this, content -> {
                    if (isActivityAlive() == false) return;
                    // The score toggle is ignored for songs that cannot be scored.
                    if (AppConfig.qr == false || isGradeSong() == false) {
                        return;
                    }
                    setSongPointEnabled(!AppConfig.songPoint);
                });

        LiveEventBus.get()
                .with("SongFavorites.add", ContentBean.class)
                .observe(this, songBean -> {
                    if (isActivityAlive() == false) return;
                    if (null != mPlayTopMenuView) {
                        mPlayTopMenuView.onFavoriteChanged(songBean, true);
                    }
                });

        LiveEventBus.get()
                .with("SongFavorites.remove", ContentBean.class)
                .observe(this, songBean -> {
                    if (isActivityAlive() == false) return;
                    if (null != mPlayTopMenuView) {
                        mPlayTopMenuView.onFavoriteChanged(songBean, false);
                    }
                });

        LiveEventBus.get()
                .with("IM.CollectSinger", ToggleItem.class)
                .observe(this, collectSingerEvent -> {
                    if (mPlayTopMenuView != null) {
                        mPlayTopMenuView.onSingerFollowChanged(collectSingerEvent);
                    }
                });

        LiveEventBus.get()
                .with("Play.goOrderPage", OperationResult.class)
                .observe(this, singBean -> {
                    // The event's success flag becomes jumpCharge, and its message is used as the
                    // song code for the order page.
                    if (singBean == null) return;
                    jumpCharge = singBean.isSuccess();
                    exitAndOpenPlayer(singBean.getMessage());
                });

        LiveEventBus.get()
                .with("BlueToothMediaControl", BlueToothControl.class)
                .observe(this, control -> {
                    // Only the pause icon follows play/pause controls. Any other control closes
                    // all dialogs.
                    activity.runOnUiThread(() -> {
                        if (control == BlueToothControl.PLAY_PAUSE) {
                            mIvPause.setVisibility(View.VISIBLE);
                        } else if (control == BlueToothControl.PLAY_RESUME) {
                            mIvPause.setVisibility(View.GONE);
                        } else {
                            dismissAllDialogs();
                        }
                    });

                });
    }

    public void onMenuPageHook() {

    }

    public void onPlayPrevHook() {

    }

    public void onPlayNextHook() {

    }

    /**
     * The 200 ms window shares lastClickTime with key presses, so a command right after a key is
     * dropped. An unknown command is ignored but still restarts the window.
     */
    public final void handleRemoteCommand(final String command) {
        // 防止快速点击导致的可能重复事件
        if (System.currentTimeMillis() - lastClickTime <= 200) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        if ("next".equals(command)) {
            GlobalPlayHelper.getInstance().setPlayType("active");
            playNextSong(true);
        } else if ("replay".equals(command)) {
            replaySong();
        } else if ("play".equals(command)) {
            activity.runOnUiThread(() -> mIvPause.setVisibility(View.GONE));
            resumePlayback();
        } else if ("pause".equals(command)) {
            // Pause is honoured only when the player is ready. Play is not gated this way.
            if (GlobalPlayHelper.getInstance().isPlayerReady()) {
                activity.runOnUiThread(() -> mIvPause.setVisibility(View.VISIBLE));
                pausePlayback();
            }
        } else if ("Stereo".equals(command)) {
            setAccompanimentEnabled(false);
        } else if ("Left".equals(command)) {
            setAccompanimentEnabled(true);
        }
    }

    public boolean isGradeSong() {
        return gradeSong;
    }

    /**
     * Flips the process-wide AppConfig.reservedFlag on the UI thread, then updates the icon and
     * shows a toast that matches the new value.
     */
    public final void toggleVocal() {
        if (isActivityAlive() == false) return;
        activity.runOnUiThread(() -> {
            AppConfig.reservedFlag = !AppConfig.reservedFlag;
            mPlayMainMenuView.showCirculate();
            if (AppConfig.reservedFlag) {
                mPlayMainMenuView.setCirculateIcon(true);
                Toaster.getInstance().show(getResources().getString(R.string.circulate_on));
            } else {
                mPlayMainMenuView.setCirculateIcon(false);
                Toaster.getInstance().show(getResources().getString(R.string.circulate_off));
            }
        });
    }

    public void toggleAccompaniment() {
        // Applies the current accompaniment setting with the saved volume ratio, reports "Left" or
        // "Stereo" to IM, and logs the button. updateMenuState then refreshes the menu entry.
        if (AppConfig.accompaniment) {
            float volume = AccompanyVolumeUtils.getAccompanyVolumeRatio();
            GlobalPlayHelper.getInstance().setVolume(volume, 0f);
            MessageClient.sendLeft(ImUserState.getInstance().getRoomId(), true, null);
            Toaster.getInstance().show(getResources().getString(R.string.accompany_left_on));
            TrackLogger.getInstance().logButtonSimple("blkg_mp_bc_button", "button");
        } else {
            float volume = AccompanyVolumeUtils.getAccompanyVolumeRatio();
            GlobalPlayHelper.getInstance().setVolume(volume, 1.0f);
            MessageClient.sendStereo(ImUserState.getInstance().getRoomId(), true, null);
            Toaster.getInstance().show(getResources().getString(R.string.original_stereo_on));
            TrackLogger.getInstance().logButtonSimple("blkg_mp_yc_button", "button");
        }
        updateMenuState();
    }

    public void toggleSongPoint() {
        // Shows a toast and sends the score state to IM, then refreshes the settings dialog
        // switches if that dialog is open.
        Toaster.getInstance().showResource(AppConfig.songPoint ? R.string.song_point_on : R.string.song_point_off);
        if (AppConfig.songPoint) {
            ContentBean songBean = currentSong;
            if (songBean != null) {
                songBean.isScore();
            }
        }
        MessageClient.sendSongPointState(ImUserState.getInstance().getRoomId(), AppConfig.songPoint, true, null);
        if (isDialogVisible(settingDialog)) {
            settingDialog.refreshSwitches();
        }
    }

    /**
     * The bar drops to 0 before the restart. It replays the helper's current content, not the
     * currentSong field.
     */
    public void replaySong() {
        if (isActivityAlive() == false) return;
        TrackLogger.getInstance().logButtonSimple("blkg_mp_replay_button", "button");
        playPosition = 0;
        duration = GlobalPlayHelper.getInstance().getDuration();
        mPlaySeekBar.setProgressAndMax(0, duration);
        GlobalPlayHelper.getInstance().resetPlayback();

        ContentBean bean = GlobalPlayHelper.getInstance().getCurrentContent();
        if (bean != null) {
            GlobalPlayHelper.getInstance().playContentBean(bean, true);
        }
        activity.runOnUiThread(() -> mIvPause.setVisibility(View.GONE));
    }

    public void playNextSong(boolean onUserAction) {
        // Guarded by nextSongEnabled so repeated triggers start only one load. With no content the
        // lock reopens and a toast shows. If peekNextContent returns null, nothing plays and the
        // lock stays closed until a player callback reopens it.
        if (isActivityAlive() == false) return;
        if (nextSongEnabled == false) {
            return;
        }
        nextSongEnabled = false;
        if (GlobalPlayHelper.getInstance().hasContentAvailable() == false) {
            nextSongEnabled = true;
            Toaster.getInstance().showResource(R.string.have_no_next_song);
            return;
        }
        // A launch play time is applied once, as the start position of the first next song.
        // Example: 45 makes that song start at 45, and later songs start from the beginning.
        if (jumpPlayTime > 0) {
            GlobalPlayHelper.getInstance().setStartPosition(jumpPlayTime);
            jumpPlayTime = 0;
        }
        ContentBean bean = GlobalPlayHelper.getInstance().peekNextContent();
        if (bean != null) {
            Log.d("GlobalPlayHelper", "playNext() nextSong:  " + bean.toString());
            if (onUserAction) {
                loadAndPlay(bean, PlayType.PLAY_NEXT_ACTIVE);
            } else {
                loadAndPlay(bean, PlayType.PLAY_NEXT);
            }
        }
    }

    public void showSearchDialog() {
        if (isActivityAlive() == false) return;
        if (isDialogVisible(searchDialog)) {
            return;
        }
        TrackLogger.getInstance().logButtonSimple("blkg_mp_choose_song_button", "button");
        dismissAllDialogs();
        if (searchDialog == null) {
            searchDialog = new PlaySearchDialog();
        }
        searchDialog.setKeyListener(keyListener);

        searchDialog.setDismissListener(di -> {
            if (mPlayMainMenuView != null) {
                mPlayMainMenuView.clearSelection();
            }
        });

        searchDialog.setCallback(new PlaySearchListener(this));
        // Removing a song from search switches back to the sing list: "none", an empty temporary
        // playlist, an updated list icon, and the song played with PLAY_ACTIVE.
        searchDialog.setRemoveListener(songBean -> {
            // 此时切到演唱列表
            briefListType = "none";
            ContentPlaylist.getInstance().clear();
            mPlayMainMenuView.setListIcon(briefListType);
            loadAndPlay(songBean, PlayType.PLAY_ACTIVE);
        });

        lastActionTime = System.currentTimeMillis();
        searchDialog.showDialog(activity.getSupportFragmentManager());
    }

    /**
     * Unlike most show methods it has no isActivityAlive guard, so it needs a live activity for
     * the fragment manager.
     */
    public void showQrcodeDialog() {
        if (isDialogVisible(qrcodeDialog)) {
            return;
        }
        dismissAllDialogs();
        if (qrcodeDialog == null) {
            qrcodeDialog = new PlayQrcodeDialog();
        }
        qrcodeDialog.setKeyListener(keyListener);

        qrcodeDialog.setDismissListener(di -> {
            if (mPlayMainMenuView != null) {
                mPlayMainMenuView.clearSelection();
            }
        });

        lastActionTime = System.currentTimeMillis();
        qrcodeDialog.showDialog(activity.getSupportFragmentManager());
    }

    public void showFeedbackDialog() {
        if (isActivityAlive() == false) return;
        if (isDialogVisible(feedbackDialog)) {
            return;
        }
        TrackLogger.getInstance().logButtonSimple("blkg_mp_feed_button", "button");
        dismissAllDialogs();
        if (feedbackDialog == null) {
            feedbackDialog = new PlayFeedbackDialog();
            // The song is set only when the dialog is built, so a reused instance keeps the song
            // it was built with.
            feedbackDialog.setContent(currentSong);
        }
        feedbackDialog.setKeyListener(keyListener);

        feedbackDialog.setDismissListener(di -> {
            if (mPlayMainMenuView != null) {
                mPlayMainMenuView.clearSelection();
            }
        });

        lastActionTime = System.currentTimeMillis();
        feedbackDialog.showDialog(activity.getSupportFragmentManager());
    }

    public void showPlayModeDialog() {
        if (isActivityAlive() == false) return;
        if (isDialogVisible(modeDialog)) {
            return;
        }
        dismissAllDialogs();
        if (modeDialog == null) {
            modeDialog = new PlayModeDialog();
        }
        modeDialog.setKeyListener(keyListener);

        modeDialog.setDismissListener(di -> {
            if (mPlayMainMenuView != null && menuRefreshEnabled) {
                mPlayMainMenuView.clearSelection();
            }
        });

        // A song without record support passes [RECORD] to setModes. A record song without score
        // support passes [GRADE, PK]. When both are supported setModes is not called, so a reused
        // dialog keeps its earlier setting.
        if (isRecordSong() == false) {
            modeDialog.setModes(new PlayMode[]{PlayMode.RECORD});
        } else if (isGradeSong() == false) {
            modeDialog.setModes(new PlayMode[]{PlayMode.GRADE, PlayMode.PK});
        }

        modeDialog.setCurrentMode(getPlayMode());
        lastActionTime = System.currentTimeMillis();
        modeDialog.showDialog(activity.getSupportFragmentManager());
    }

    public void sendSongInfo() {
        if (currentSong != null) {
            MessageClient.sendSongInfo(ImUserState.getInstance().getRoomId(), currentSong, true, null);
        }
    }

    /**
     * Sends "Left" only for a sing song with accompaniment on. Example: accompaniment on with a
     * song without singing sends "Stereo". Score, barrage and faces are sent as on only when qr is
     * on.
     */
    public void sendPlaySettingState() {
        if (currentSong == null) {
            return;
        }
        String channel = (AppConfig.accompaniment && isSingSong()) ? "Left" : "Stereo";
        String playState = GlobalPlayHelper.getInstance().isPlayerPlaying() ? "play" : "pause";
        boolean scoreOn = AppConfig.qr && isGradeSong();
        boolean barrageOn = AppConfig.qr && AppConfig.appBarrage;
        boolean facesOn = AppConfig.qr && AppConfig.appEmoji;
        MessageClient.sendPlaySetting(ImUserState.getInstance().getRoomId(), channel, playState, scoreOn, barrageOn, facesOn, true, null);
    }

    public void hideLoading() {
        if (isActivityAlive()) {
            activity.hideLoadingDialog();
        }
    }

    /**
     * Saves the setting as "1" or "0". The callback object built with this fragment handles the
     * result.
     */
    public void setFacesEnabled(boolean enabled) {
        if (isActivityAlive() == false) return;
        AppConfig.saveUserSetting("app_emoji", enabled ? "1" : "0", new EmojiToggleCallback(this));
    }

    public void setBarrageEnabled(boolean enabled) {
        if (isActivityAlive() == false) return;
        AppConfig.saveUserSetting("app_barrage", enabled ? "1" : "0", new BarrageToggleCallback(this));
    }

    public void showHaveSomeDialog() {
        if (isActivityAlive() == false) return;
        if (isDialogVisible(haveSomeDialog)) {
            return;
        }
        activity.runOnUiThread(() -> mPlayMainMenuView.setListIcon(briefListType));
        TrackLogger.getInstance().logButtonSimple("blkg_mp_point_button", "button");
        dismissAllDialogs();
        if (haveSomeDialog == null) {
            haveSomeDialog = new PlayHaveSomeDialog();
        }
        haveSomeDialog.setKeyListener(keyListener);
        haveSomeDialog.setListener(new PlayHaveSomeDialog.HaveSomeListener() {
            @Override
            public void onBack() {
                playNextSong(true);
            }

            @Override
            public void onRemove(ContentBean songBean) {
                loadAndPlay(songBean, PlayType.PLAY_ACTIVE);
            }

            // Marks the dismissal as a choose-song request. The dismiss listener below then clears
            // the selection and activates the sing entry.
            @Override
            public void onChooseSong() {
                haveSomeDirty = true;
                dismissDialogIfShowing(haveSomeDialog);
            }
        });

        haveSomeDialog.setDismissListener(di -> {
            if (mPlayMainMenuView != null) {
                mPlayMainMenuView.clearSelection();
            }
            if (haveSomeDirty) {
                haveSomeDirty = false;
                mPlayMainMenuView.activateSing();
            }
        });

        lastActionTime = System.currentTimeMillis();
        haveSomeDialog.showDialog(activity.getSupportFragmentManager());
    }

    public final void showBriefListDialog() {
        if (isActivityAlive() == false) return;
        if (isDialogVisible(briefListDialog)) {
            return;
        }
        activity.runOnUiThread(() -> mPlayMainMenuView.setListIcon(briefListType));
        dismissAllDialogs();
        if (briefListDialog == null) {
            briefListDialog = new PlayBriefListDialog();
        }
        briefListDialog.setKeyListener(keyListener);
        briefListDialog.setListType(briefListType);
        briefListDialog.setListener(new PlayBriefListDialog.PlayBriefListListener() {
            @Override
            public void onItemPlay(ContentBean songBean, int position) {
                if (dismissDialogIfShowing(briefListDialog)) {
                    briefListDialog = null;
                }
                // The index is stored before loadAndPlay because startPlay's temporary path plays
                // playlist item currentContentIndex.
                currentContentIndex = position;
                loadAndPlay(songBean, PlayType.PLAY_TEMP_ACTIVE);
            }

            @Override
            public void onGoChooseClick() {
                // The dismiss listener is removed first so the menu selection is not cleared while
                // the search dialog takes over.
                briefListDialog.setDismissListener(null);
                briefListDialog.dismiss();
                showSearchDialog();
            }
        });

        briefListDialog.setDismissListener(di -> {
            if (mPlayMainMenuView != null) {
                mPlayMainMenuView.clearSelection();
            }
        });

        lastActionTime = System.currentTimeMillis();
        briefListDialog.showDialog(activity.getSupportFragmentManager());

        // The button tag is logged after showing and depends on the list type. Any unlisted type
        // logs the other-list tag.
        switch (briefListType) {
            case "xspk":
                TrackLogger.getInstance().logButtonSimple("blkg_mp_point_button", "button");
                break;
            case "gdlb":
                TrackLogger.getInstance().logButtonSimple("blkg_mp_songlist_button", "button");
                break;
            case "bdlb":
                TrackLogger.getInstance().logButtonSimple("blkg_mp_billboard_button", "button");
                break;
            case "dtlb":
                TrackLogger.getInstance().logButtonSimple("blkg_mp_radio_button", "button");
                break;
            case "zjlb":
                TrackLogger.getInstance().logButtonSimple("blkg_mp_album_button", "button");
                break;
            case "gslb":
                TrackLogger.getInstance().logButtonSimple("blkg_mp_singerlist_button", "button");
                break;
            default:
                TrackLogger.getInstance().logButtonSimple("blkg_mp_otherlist_button", "button");
                break;
        }
    }

    /**
     * Leaves the play page for the order page of the given code. The host must be a PlayActivity,
     * because its autoPlayPending flag is set to true before finishing.
     */
    public void exitAndOpenPlayer(String songCode) {
        if (isActivityAlive() == false) return;
        activity.resetFromPage();
        ((PlayActivity) activity).autoPlayPending = true;
        Logger.debug("yyds", "是否需要自动播放:" + ((PlayActivity) activity).autoPlayNext);
        PageRouter.openOrderPage(activity, songCode);
        activity.finish();
    }

    public void setSongPointEnabled(boolean enabled) {
        if (isActivityAlive() == false) return;
        AppConfig.saveUserSetting("song_point", enabled ? "1" : "0", new ScoreToggleCallback(this));
    }

    public void showLoading() {
        if (isActivityAlive() == false) return;
        activity.showLoadingDialog();
    }

    /**
     * The exit type is not read. Confirm finishes the activity and cancel only closes the dialog.
     */
    public void showExitDialog(ExitType typeIn) {
        if (isActivityAlive() == false) return;
        if (isDialogVisible(exitDialog)) {
            return;
        }
        dismissAllDialogs();
        if (exitDialog == null) {
            exitDialog = new PlayExitDialog();
        }
        exitDialog.setKeyListener(keyListener);

        exitDialog.setListener(new PlayExitDialog.ExitListener() {
            @Override
            public void onConfirm() {
                exitDialog.dismiss();
                activity.finish();
            }

            @Override
            public void onCancel() {
                exitDialog.dismiss();
            }
        });

        lastActionTime = System.currentTimeMillis();
        exitDialog.showDialog(activity.getSupportFragmentManager());
    }

    public final void showTipGameDialog() {
        if (isActivityAlive() == false) return;
        if (isDialogVisible(tipGameDialog)) {
            return;
        }
        dismissAllDialogs();
        if (tipGameDialog == null) {
            tipGameDialog = new PlayTipGameDialog();
        }
        tipGameDialog.setKeyListener(keyListener);
        tipGameDialog.setListener(new PlayTipGameDialog.EnterGameListener() {
            @Override
            public void onEnterGame() {
                TrackLogger.getInstance().logButtonSimple("blkg_mp_go_game_button", "button");
                if (ColumnHelper.isShortcutEnabled()) {
                    MainActivity.launchWithPosid(activity, "blkg_home_game_column", "posid", R.id.cl_game_column);
                    activity.finish();
                }
                tipGameDialog.dismiss();
            }

            @Override
            public void onCancel() {
                tipGameDialog.dismiss();
            }
        });

        lastActionTime = System.currentTimeMillis();
        tipGameDialog.showDialog(activity.getSupportFragmentManager());
    }

    //region 功能函数

    public void toggleFaces() {
        // 表情被开启的时候，开启弹幕
        if (AppConfig.appBarrage || AppConfig.appEmoji) {
            showBarrage();
        } else {
            hideBarrage();
        }
        Toaster.getInstance().showResource(AppConfig.appEmoji ? R.string.expression_on : R.string.expression_off);
        // IM
        MessageClient.sendFacesState(ImUserState.getInstance().getRoomId(), AppConfig.appEmoji, true, null);

        if (isDialogVisible(settingDialog)) {
            settingDialog.refreshSwitches();
        }
    }

    /**
     * Uses the same show rule as toggleFaces. The toast and the IM message report only the barrage
     * flag.
     */
    public void toggleBarrage() {
        // 弹幕被开启或最终表情没有被打开，界面上弹出弹幕，否则，停止
        if (AppConfig.appBarrage || AppConfig.appEmoji) {
            showBarrage();
        } else {
            hideBarrage();
        }
        Toaster.getInstance().showResource(AppConfig.appBarrage ? R.string.barrage_on : R.string.barrage_off);
        // IM
        MessageClient.sendBarrageState(ImUserState.getInstance().getRoomId(), AppConfig.appBarrage, true, null);

        if (isDialogVisible(settingDialog)) {
            settingDialog.refreshSwitches();
        }
    }

    /**
     * Sing songs get second value 0f with accompaniment on (plus a toast) and 1f without. Other
     * songs always get 1f, and if accompaniment is on a toast says it is unavailable.
     */
    public void applyVolume() {
        if (isActivityAlive() == false) return;
        float volume = AccompanyVolumeUtils.getAccompanyVolumeRatio();
        if (isSingSong()) {
            if (AppConfig.accompaniment) {
                GlobalPlayHelper.getInstance().setVolume(volume, 0f);
                Toaster.getInstance().show(getResources().getString(R.string.accompany_left_on));
            } else {
                GlobalPlayHelper.getInstance().setVolume(volume, 1f);
            }
        } else {
            GlobalPlayHelper.getInstance().setVolume(volume, 1f);
            if (AppConfig.accompaniment) {
                Toaster.getInstance().show(getResources().getString(R.string.accompaniment_missing));
            }
        }
    }

    public void showSettingDialog() {
        if (isActivityAlive() == false) return;
        if (isDialogVisible(settingDialog)) {
            return;
        }
        dismissAllDialogs();
        if (settingDialog == null) {
            settingDialog = new PlaySettingDialog();
            // The setting listener is set only when the dialog is built. Its toggles save the
            // inverse of the current flag.
            settingDialog.setSettingListener(new PlaySettingDialog.PlaySettingListener() {

                @Override
                public void onExpressionToggled() {
                    setFacesEnabled(!AppConfig.appEmoji);
                }

                @Override
                public void onBarrageToggled() {
                    setBarrageEnabled(!AppConfig.appBarrage);
                }
            });
        }
        settingDialog.setKeyListener(keyListener);

        settingDialog.setDismissListener(di -> {
            if (mPlayMainMenuView != null) {
                mPlayMainMenuView.clearSelection();
            }
        });

        lastActionTime = System.currentTimeMillis();
        settingDialog.showDialog(activity.getSupportFragmentManager());
    }

    /**
     * Only sing songs save the setting. Other songs only show the unavailable toast.
     */
    public void setAccompanimentEnabled(boolean enabled) {
        if (isActivityAlive() == false) return;
        String value = enabled ? "1" : "0";
        if (isSingSong()) {
            AppConfig.saveUserSetting("accompaniment", value, new AccompanimentToggleCallback(this));
        } else {
            Toaster.getInstance().show(getResources().getString(R.string.accompaniment_missing));
        }
    }

    public void onSongReady() {
        // Runs on the UI thread once a song starts. It moves the temporary playlist to this song,
        // opens the bottom menu, loads the top menu, and shows the pause icon only for a ready
        // player that is not playing. It then marks the chorus span on the bar and shows the
        // barrage when qr is on and barrage or faces is on.
        if (isActivityAlive() == false) return;
        activity.runOnUiThread(() -> {
            ContentPlaylist.getInstance().moveTo(currentSong);

            refreshSongInfo();
            showBottomMenu();
            mPlayTopMenuView.loadContent(currentSong);
            mPlaySongInfo.startRecordDot(getPlayMode());

            if (GlobalPlayHelper.getInstance().isPlayerReady() && !GlobalPlayHelper.getInstance().isPlayerPlaying()) {
                mIvPause.setVisibility(View.VISIBLE);
            } else {
                mIvPause.setVisibility(View.GONE);
            }

            duration = GlobalPlayHelper.getInstance().getDuration();
            mPlaySeekBar.showChorus(chorusStartSecond, chorusEndSecond, duration);

            if (AppConfig.qr && (AppConfig.appBarrage || AppConfig.appEmoji)) {
                showBarrage();
            } else {
                hideBarrage();
            }
        });
    }

    public final void showBarrage() {
        if (isActivityAlive() == false) return;
        if (mFlPlayBarrage == null) {
            return;
        }
        // Only the visibility change is posted to the UI thread. The fragment transaction runs on
        // the calling thread. commitAllowingStateLoss lets it run even after the activity saved
        // its state, without throwing.
        activity.runOnUiThread(() -> mFlPlayBarrage.setVisibility(View.VISIBLE));
        if (barrageFragment == null) {
            barrageFragment = new PlayBarrageFragment();
        }
        androidx.fragment.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_play_barrage, barrageFragment);
        transaction.commitAllowingStateLoss();
    }

    public final void hideBarrage() {
        if (isActivityAlive() == false) return;
        if (mFlPlayBarrage == null) {
            return;
        }
        // The barrage fragment stays attached and is only cleared and hidden. Without a fragment,
        // nothing changes.
        if (barrageFragment != null) {
            barrageFragment.clearBarrages();
            activity.runOnUiThread(() -> mFlPlayBarrage.setVisibility(View.GONE));
        }
    }

    /**
     * The shared guard for most methods: false when no BaseActivity was captured in loadData or
     * the activity is finishing.
     */
    public boolean isActivityAlive() {
        return activity != null && activity.isFinishing() == false;
    }

    /**
     * Does not close other dialogs, so it opens over the grade report or PK result. Its show and
     * dismiss listeners turn their share button selection on and off.
     */
    public void showPublishSuccessDialog() {
        if (isActivityAlive() == false) return;
        if (isDialogVisible(publishSuccessDialog)) {
            return;
        }
        if (publishSuccessDialog == null) {
            publishSuccessDialog = new PlayPublishSuccessSelectDialog();
        }
        publishSuccessDialog.setListener(new PlayPublishSuccessSelectDialog.SelectListener() {
            @Override
            public void onStayOnPage() {
            }

            @Override
            public void onGoToCommunity() {
                Logger.info("yyds", "去到社区");
                // Going to the community opens the web column page, turns off the host's
                // autoPlayNext, and finishes this page.
                activity.resetFromPage();
                WebViewActivity.start(getActivity(), String.format("column/%s/home.%s", "blkg_music_community_enter_column", AppConfig.getVoiceSetUrl()));
                ((PlayActivity) activity).autoPlayNext = false;
                activity.finish();
            }
        });

        publishSuccessDialog.setDismissListener(di -> {
            if (isDialogVisible(gradeReportDialog)) {
                gradeReportDialog.setShareButtonSelected(false);
            }
            if (isDialogVisible(pkResultDialog)) {
                pkResultDialog.updateButtonSelected(false);
            }
        });

        publishSuccessDialog.setShowListener(ds -> {
            if (isDialogVisible(gradeReportDialog)) {
                gradeReportDialog.setShareButtonSelected(true);
            }
            if (isDialogVisible(pkResultDialog)) {
                pkResultDialog.updateButtonSelected(true);
            }
        });

        publishSuccessDialog.showDialog(activity.getSupportFragmentManager());
    }

    public final void showPublishMvDialog() {
        if (isActivityAlive() == false) return;
        if (isDialogVisible(publishMvDialog)) {
            return;
        }
        if (publishMvDialog == null) {
            publishMvDialog = new PublishMvDialog();
        }
        publishMvDialog.setKeyListener(keyListener);
        publishMvDialog.setContent(currentSong);
        // After a publish the top menu counts the share and the success dialog opens.
        publishMvDialog.setCallback(() -> {
            if (mPlayTopMenuView != null) {
                mPlayTopMenuView.addShare();
            }
            showPublishSuccessDialog();
        });

        lastActionTime = System.currentTimeMillis();
        publishMvDialog.showDialog(activity.getSupportFragmentManager());
    }

    public enum ExitType {
        EXIT,
        PLAY_ACTIVE, // 目前的逻辑不会用到，保留
        SWITCH_MODE
    }
    //endregion

    public void seekToChorusStart() {
        if (GlobalPlayHelper.getInstance().isPlayerReady()) {
            GlobalPlayHelper.getInstance().seekTo(chorusStartSecond);
        }
    }

    /**
     * Commits a seek preview on key release by seeking to the bar's progress. isSeeking stays set
     * for 300 ms, so progressTask does not write a stale position back into the bar. The game tip
     * and the free-play limit are then checked at the new position.
     */
    @Override
    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        if (isSeeking && GlobalPlayHelper.getInstance().isPlayerReady()) {
            int lastProgress = mPlaySeekBar.getProgress();
            GlobalPlayHelper.getInstance().seekTo(lastProgress);
            mSurfacePlayContainer.postDelayed(() -> {
                isSeeking = false;
            }, 300);
            checkGameTip();
            if (canPlaySong() == false) {
                exitAndOpenPlayer(currentSong.getCode());
            }
            return true;
        }
        return false;
    }

    /**
     * Uses the same rule as progressTask, but reads the position from the helper. It is used after
     * a seek, which can jump into the last 30 units.
     */
    public final void checkGameTip() {
        if (isActivityAlive() == false) return;
        int currPosition = GlobalPlayHelper.getInstance().getCurrentIndex();
        int currDuration = GlobalPlayHelper.getInstance().getDuration();
        int leftSecond = currDuration - currPosition;
        if (!gameTipShown) {
            if (currentSong != null && AppConfig.isConfigOn("go_game")) {
                if (currentSong.isGameSong() && leftSecond <= 30) {
                    gameTipShown = true;
                    showTipGameDialog();
                }
            }
        }
    }

}

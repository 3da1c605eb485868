/*
 * Runs the full-screen song playback screen: it turns launch extras into entries in the shared
 * HaveSomeListHelper list, then plays that list one song at a time while reacting to remote keys
 * and IM control messages. Each song follows a fixed chain: playNext stops the old song,
 * requestPlayUrl and requestEncryptPlayUrl fetch addresses and per-song flags, the kscView parse
 * or a 500 ms delay leads to needShowAd, and startPlay hands the URL and mPlayerCallback to the
 * IPlayer. While a song plays, a one-second timeline task updates progress and auto-hides the menu
 * and dialogs, and the grading callbacks add up line scores from phone microphone PCM. At the end
 * of a song the screen submits the score, checks for new honors or moves to the next song, and
 * asks for recommendations when the list is empty. The canPlay flag, true only between onResume
 * and onPause, gates startPlay, the play-URL callbacks and the media position agents, so nothing
 * starts while the screen is in the background.
 */
package com.torrono.ott.blkg.biz.play.activity;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dangbei.euthenia.manager.DangbeiAdManager;
import com.dangbei.euthenia.ui.IAdContainer;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseButterKnifeActivity;
import com.torrono.ott.blkg.biz.honor.NewHonorActivity;
import com.torrono.ott.blkg.biz.main.MainActivity;
import com.torrono.ott.blkg.biz.play.dialog.DialogEventCallback;
import com.torrono.ott.blkg.biz.play.dialog.HaveSomeDialog;
import com.torrono.ott.blkg.biz.play.dialog.PlayControlDialog;
import com.torrono.ott.blkg.biz.play.dialog.PlayExitDialog;
import com.torrono.ott.blkg.biz.play.dialog.PlayExpressionDialog;
import com.torrono.ott.blkg.biz.play.dialog.PlayFeedbackDialog;
import com.torrono.ott.blkg.biz.play.dialog.PlayPreludeDialog;
import com.torrono.ott.blkg.biz.play.dialog.PlayQrcodeDialog;
import com.torrono.ott.blkg.biz.play.dialog.PlaySearchDialog;
import com.torrono.ott.blkg.biz.play.dialog.PlaySettingDialog;
import com.torrono.ott.blkg.biz.play.dialog.PlayTerminalDialog;
import com.torrono.ott.blkg.biz.play.dialog.PlayTipgameDialog;
import com.torrono.ott.blkg.biz.play.fragment.BarrageFragment;
import com.torrono.ott.blkg.biz.report.activity.SongReportActivity;
import com.torrono.kalaok2.im.event.ImMessageEvent;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.common.help.HaveSomeListHelper;
import com.torrono.ott.blkg.common.help.RequestStatus;
import com.torrono.ott.blkg.enums.FavoritesTypeEnum;
import com.torrono.ott.blkg.im.ImUserHelper;
import com.torrono.ott.blkg.im.SendMessageHelper;
import com.torrono.ott.blkg.im.constant.ImMessageType;
import app.util.DisplayUtils;
import com.torrono.ott.blkg.utils.ImageHelper;
import com.torrono.ott.blkg.utils.MicUdpServerUtil;
import com.torrono.ott.blkg.utils.OnDangbeiAdDisplayListener;
import com.torrono.ott.blkg.utils.PlayUtils;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.ott.blkg.views.KscView;
import com.torrono.ott.blkg.views.StrokeTextView;
import com.torrono.ott.blkg.views.grade.GradeView;
import com.torrono.ott.blkg.common.event.MsgChannels;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.kalaok2.enums.MarkIconEnum;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.BaseRequest;
import com.torrono.tv.lib.core.net.request.EpgRequest;
import com.torrono.tv.lib.core.net.request.GetEncryptPlayUrlRequest;
import com.torrono.tv.lib.core.net.request.GetPlayUrlRequest;
import com.torrono.tv.lib.core.net.request.GuessWhatYouLikeRequest;
import com.torrono.tv.lib.core.net.request.SongListDetailRequest;
import com.torrono.tv.lib.core.net.request.SubmitSongScoreRequest;
import com.torrono.tv.lib.core.net.request.config.SettingConfigRequest;
import com.torrono.tv.lib.core.net.response.BaseResponse;
import com.torrono.tv.lib.core.net.response.ExpressionBean;
import com.torrono.tv.lib.core.net.response.GetEncryptPlayUrlResponse;
import com.torrono.tv.lib.core.net.response.GetPlayUrlResponse;
import com.torrono.tv.lib.core.net.response.GuessWhatYouLikeResponse;
import com.torrono.tv.lib.core.net.response.HaveNewHonorResponse;
import com.torrono.tv.lib.core.net.response.LiteSong;
import com.torrono.tv.lib.core.net.response.ProgramBean;
import com.torrono.tv.lib.core.net.response.SongBean;
import com.torrono.tv.lib.core.net.response.SongListDetailResponse;
import com.torrono.tv.lib.core.net.response.config.SettingConfigResponse;
import com.torrono.tv.lib.core.net.response.epg.EpgResponse;
import com.torrono.tv.lib.core.net.response.epg.Group;
import com.torrono.tv.lib.core.net.response.epg.Metadata;
import com.torrono.tv.lib.core.utils.DownLoadCallBack;
import com.torrono.tv.lib.core.utils.DownloadUtils;
import com.torrono.tv.lib.core.utils.GlideApp;
import com.torrono.tv.lib.core.utils.LogUtils;
import app.util.StringUtils;
import com.torrono.tv.lib.grade.lt.GradeManager;
import com.torrono.tv.lib.grade.lt.PcmGrader;
import com.torrono.tv.lib.mic.wifi.MicPcmListener;
import com.torrono.tv.lib.newtv.ad.NewTvAdBean;
import com.torrono.tv.lib.newtv.ad.NewTvAdMaterialBean;
import com.torrono.tv.lib.newtv.ad.NewTvAdUtil;
import com.torrono.tv.lib.newtv.log.NewTvLogUtil;
import com.torrono.tv.lib.player.ijkplayer_new.IJKPlayerNew;
import com.torrono.tv.lib.player.interfaces.AbstractPlayerCallback;
import com.torrono.tv.lib.player.interfaces.IPlayer;
import com.torrono.tv.lib.player.interfaces.IPlayerCallback;
import com.torrono.tv.lib.player.origin.NativePlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

public class PlayActivity extends BaseButterKnifeActivity implements ImMessageType{

    private static final String TAG = "PlayActivity";

    /**
     * Intent extra keys that onCreate reads back; each start overload writes KEY_VOD_MODE and
     * KEY_TYPE plus one payload key matching the type it sets.
     */
    public static final String KEY_SONG_CODE = "key_song_code";
    public static final String KEY_SONG_CODE_LIST = "key_song_code_list";


    public static final String KEY_SONG_BEAN = "key_song_bean";
    public static final String KEY_SONG_LIST = "key_song_list";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_VOD_MODE = "key_vod_mode";

    /**
     * Launch types that onCreate switches on: TYPE_SIGNED carries one SongBean, TYPE_LIST a
     * serialized bean list, TYPE_SIGNED_CODE one song code and TYPE_LIST_CODE a code array; any
     * other value falls back to the comma-separated "code" extra.
     */
    public static final String TYPE_SIGNED = "type_signed";
    public static final String TYPE_LIST = "type_list";
    public static final String TYPE_SIGNED_CODE = "type_signed_code";
    public static final String TYPE_LIST_CODE = "type_list_code";

    /**
     * The two values vodMode takes for AppLogHelper.addVodLog; user actions set MODE_ACTIVE and
     * startPlay puts MODE_PASSIVE back right after logging, so an active mark covers exactly one
     * play.
     */
    public static String MODE_ACTIVE = "active";
    public static String MODE_PASSIVE = "passive";

    /**
     * Milliseconds without key, dialog or button activity after which autoHideDialog closes the
     * open dialogs or the menu; it is compared with controlLastTime on every one-second timeline
     * tick.
     */
    private static final int AUTO_HIDE_TIME = 15 * 1000;
    /**
     * Lead-in kept before the first lyric: the prelude dialog's enter action seeks to kscStartTime
     * minus this value, and autoHideDialog closes the prelude once the position comes within this
     * many of kscStartTime.
     */
    private static final int PRELUDE_DIS_TIME = 5; //秒


    /**
     * Hosts the player surface; its width and height are read when startPlay or changePlayer
     * builds the play parameters, so it has to be laid out before a song starts.
     */
    @BindView(R.id.layout_play_container)
    FrameLayout layoutContainer;

    @BindView(R.id.iv_play_bg)
    ImageView ivKscBg;

    @BindView(R.id.layout_play_menu)
    LinearLayout layoutMenu;

    @BindView(R.id.sb_play_progress)
    SeekBar sbProgress;

    @BindView(R.id.btn_play_setting)
    Button btnSetting;

    @BindView(R.id.btn_play_sing)
    Button btnSing;

    @BindView(R.id.btn_play_list)
    Button btnList;

    @BindView(R.id.btn_play_replay)
    Button btnReplay;

    @BindView(R.id.btn_play_next)
    Button btnNext;

    @BindView(R.id.btn_play_interact)
    Button btnInteract;

    @BindView(R.id.btn_play_feedback)
    Button btnFeedback;

    @BindView(R.id.btn_play_control)
    Button btnControl;

    @BindView(R.id.iv_play_gif)
    ImageView ivGif;

    @BindView(R.id.iv_play_pause)
    ImageView ivPause;

    @BindView(R.id.tv_play_mp3_title)
    TextView tvMp3Title;

    /**
     * Shown in place of lyrics when an mp3 song has no lyric text or the lyric parse fails;
     * requestEncryptPlayUrl hides it again when lyrics exist.
     */
    @BindView(R.id.csl_play_empty_view)
    ConstraintLayout kscEmptyView;

    @BindView(R.id.layout_play_top)
    RelativeLayout layoutTop;

    @BindView(R.id.tv_play_mv_cur_title)
    TextView tvMvCurTitle;

    @BindView(R.id.tv_play_mv_next_title)
    TextView tvMvNextTitle;

    @BindView(R.id.ksc_play_canvas)
    KscView kscView;

    @BindView(R.id.layout_play_barrage)
    FrameLayout barrageContainer;

    /**
     * Combo label driven by gradeCallabck; stopPlay, startPlay and hideGradeView all hide it so a
     * finished run never stays on screen.
     */
    @BindView(R.id.tv_combo)
    StrokeTextView mTvCombo;

    /**
     * Made visible by startPlay and hidden again by onStart, onCompletion or onError of
     * mPlayerCallback.
     */
    @BindView(R.id.pb_play_waiting)
    ProgressBar waitingProgress;

    /**
     * Parent views handed to the ad containers: the pause container receives the pause ad; the pre
     * container receives the pre-roll ad, and for image ads the picture itself as its background.
     */
    @BindView(R.id.layout_pause_ad_container)
    FrameLayout layoutPauseAdContainer;

    @BindView(R.id.layout_pre_ad_container)
    FrameLayout layoutPreAdContainer;

    /**
     * Created on the first showBarrageFragment call and reused; hiding only hides its container,
     * so the fragment stays attached between songs.
     */
    private BarrageFragment barrageDialog;

    @BindView(R.id.gv_play_grade)
    GradeView gradeView;

    /**
     * Built in init from Config.PLAYER_TYPE and replaced in changePlayer; it is set to null in
     * onDestroy, so code that can run after destroy checks it before use.
     */
    public IPlayer player;

    /**
     * Created in init with gradeCallabck; started in onStart only for graded songs and stopped by
     * stopPlay, onDestroy and the IM score toggle.
     */
    private GradeManager gradeManager;

    /**
     * Menu button that last held focus; showMenuLayout gives focus back to it, and each dialog's
     * show listener closes the dialog when this is no longer the dialog's own button, so a dialog
     * that finishes opening after focus moved does not stay on screen.
     */
    private Button btnLastFocus;

    /**
     * One field per dialog; every hide method dismisses and then nulls its field, and
     * hideAllDialog calls all of them, so the show methods that begin with hideAllDialog always
     * build a fresh instance.
     */
    private PlaySettingDialog settingDialog;
    private PlayFeedbackDialog feedbackDialog;
    private PlayControlDialog controlDialog;
    private PlayPreludeDialog preludeDialog;
    private PlayTerminalDialog terminalDialog;
    private PlayTipgameDialog tipgameDialog;
    private PlaySearchDialog searchDialog;
    private PlayQrcodeDialog qrcodeDialog;
    private HaveSomeDialog haveSomeDialog;
    private PlayExpressionDialog expressionDialog;
    private PlayExitDialog exitDialog;

    /**
     * True from onResume and onActivityResult until onPause or onDestroy; startPlay,
     * startPlayDelay, the play-URL callbacks, replay and the two media agents check it so nothing
     * starts or reports positions while the screen is not in front.
     */
    private boolean canPlay = true;
    /**
     * Marks the first song since the screen opened; the prelude and menu paths clear it the first
     * time the menu is shown, and both branches still open the menu.
     */
    private boolean firstPlay = true;
    /**
     * Once-per-song flags for the timeline checks near the end of a song; startPlay clears both
     * before each play.
     */
    private boolean haveShowTipGame;
    private boolean haveShowTerminal;
    /**
     * Per-song capabilities read from the song's mark map in requestPlayUrl; when the song has no
     * mark bean they keep the values of the previous song.
     */
    private boolean supportHD;
    private boolean supportMp3;
    private boolean supportAccompany;
    private boolean supportGrade;

    private String vodMode = MODE_PASSIVE; //点歌方式

    private String playType; //点歌类型
    private SongBean songBean; //待播放单一歌曲实例
    private String songCode; //待播放单一歌曲code
    private ArrayList<SongBean> songBeanList; //待播放歌曲列表
    private String[] songCodeList; //待播放歌曲code列表

    /**
     * playSdUrl and playHdUrl are the two addresses from the play-URL response, playRealUrl the
     * encrypted address actually played, and playKsc the getLrc text; stopPlay clears all four,
     * while replay and the HD switch keep them.
     */
    private String playSdUrl;
    private String playHdUrl;
    private String playRealUrl;
    private String playKsc;

    /**
     * playPosition is the last position accepted by the timeline task; an HD switch copies it to
     * seekPosition, and startPlay passes seekPosition as the start position and then zeroes it, so
     * it is non-zero only right after such a switch.
     */
    private int playPosition;
    private int playDuration;
    private int seekPosition;

    /**
     * Running count and sum of line grades for the current song; submitSongScore divides them for
     * the average, and startPlay and replay reset them to zero.
     */
    private int totalLine;
    private int totalScore;
    /**
     * First and last lyric times in whole seconds from the kscView parse; stopPlay sets them to
     * zero, which turns off both the prelude prompt and the terminal prompt for songs without
     * lyrics.
     */
    private int kscStartTime;
    private int kscEndTime;
    /**
     * controlLastTime is the time of the last user activity for auto-hide, where zero means unset
     * and the count starts from the next tick; keyLastTime is shared by onKeyDown and onControl to
     * drop input that arrives within 200 ms of the last handled one.
     */
    private long controlLastTime;
    private long keyLastTime;

    /**
     * Single-thread scheduler created in init for mCurPositionRunnable; that task runs off the UI
     * thread, so all its view work is posted through runOnUiThread.
     */
    private ScheduledExecutorService mTimelineExecutor;

    /**
     * Codes of the game song list, filled asynchronously by requestGameSongList; until that
     * response arrives isGameSong returns false for every song.
     */
    private ArrayList<String> gameSongs = new ArrayList<>();

    /**
     * mScore holds the average computed in submitSongScore; mShowCombo counts consecutive lines
     * graded 78 or more, mMaxCombo keeps its highest value for the song, and mHasCombo tells
     * whether the last line extended the run.
     */
    private double mScore = 0;
    private int mShowCombo = 0;
    private int mMaxCombo = 0;
    private boolean mHasCombo = false;

    /**
     * Main-thread handler that changePlayer uses to start the replacement player after a delay.
     */
    private final Handler handler = new Handler();
    private Runnable switchPlayerRunnable;

    /**
     * Position source for the grader: the player's current position while canPlay is true, and 0
     * when there is no player or the screen is in the background.
     */
    private GradeManager.GradeMediaAgent gradeMediaAgent = new GradeManager.GradeMediaAgent() {
        @Override
        public int getMediaPosition() {
            if (player != null && canPlay) {
                return player.getCurPosition();
            }
            return 0;
        }
    };
    /**
     * Receives one grade per sung line from GradeManager. Every line counts toward totalLine and
     * totalScore when the song supports grading, while the combo run also needs
     * Config.SETTING_ON_OFF_GRADE. Example with grades 80, 90, 60: after 80 the run is 1 and the
     * label stays hidden, after 90 it is 2 and reads "Combo × 2", after 60 it drops to 0 and
     * hides, leaving mMaxCombo 2 and totalScore 230 over 3 lines.
     */
    private PcmGrader.GradeCallabck gradeCallabck = new PcmGrader.GradeCallabck() {
        @Override
        public void onLineGrade(int grade) {
            Log.i(TAG, "grade : " + grade);
            if (supportGrade) {
                totalLine = totalLine + 1;
                totalScore = totalScore + grade;
                //开启打分
                if (grade >= 78 && Config.SETTING_ON_OFF_GRADE) {
                    // mHasCombo is set just above, so the label decision depends only on the run
                    // length: hidden on the first line of a run, shown from the second onward.
                    mHasCombo = true;
                    mShowCombo++;
                    if (mShowCombo >= mMaxCombo) {
                        mMaxCombo = mShowCombo;
                    }
                    if (mHasCombo && mShowCombo > 1) {
                        // Label changes go through runOnUiThread so the view is touched on the
                        // main thread whichever thread delivers the grade.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mTvCombo.setVisibility(View.VISIBLE);
                                mTvCombo.setText("Combo  ×  " + mShowCombo);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mTvCombo.setVisibility(View.GONE);
                            }
                        });
                    }
                } else {
                    mHasCombo = false;
                    mShowCombo = 0;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvCombo.setVisibility(View.GONE);
                        }
                    });
                }
                // The grade view receives every line's grade, including lines below the combo
                // threshold.
                if (gradeView != null) {
                    gradeView.setGrade(grade);
                }
            }
        }

        // Grader errors are only logged; the totals gathered so far stay in place.
        @Override
        public void onError(Exception e) {
            e.printStackTrace();
            Log.i(TAG, e.getMessage());
        }
    };

    /**
     * Player events for a song started by startPlay or changePlayer; the pre-roll video ad is
     * played with a null callback, so only songs reach these handlers.
     */
    private IPlayerCallback mPlayerCallback = new AbstractPlayerCallback() {
        // Runs when the stream starts: it validates the duration, tells the phone room what is
        // playing and the current settings, applies the channel volume, starts grading and the
        // phone microphone, then updates the UI and starts the one-second timeline.
        @Override
        public void onStart() {
            LogUtils.i("IPlayerCallback", "--onStart--");
            playDuration = 0;
            if (player != null) {
                playDuration = player.getDuration();
                // A duration whose value divided by 3600 is negative or 24 or more is treated as
                // unknown; for example 90000 gives 25 and resets playDuration to 0, and the
                // timeline task then fetches it again once the player reports playing.
                int playDurationHour = playDuration / 3600;
                if (playDurationHour < 0 || playDurationHour >= 24) {
                    playDuration = 0;
                }
                //进入播放页的时候发送指令
                SendMessageHelper.songInfo(ImUserHelper.getInstance().getRoomId(), songBean, true, null);
                sendSettingConfig();
                //更新声道
                if (Config.SETTING_ON_OFF_ACCOMPANY && supportAccompany) {
                    // setVolume(1, 0) when accompaniment is switched on and the song supports it,
                    // (1, 1) otherwise; onSeekComplete repeats the same choice so a seek keeps it.
                    player.setVolume(1, 0);
                } else {
                    player.setVolume(1, 1);
                }
                //开始打分
                if (Config.SUPPORT_MOBILE && Config.SETTING_ON_OFF_GRADE && supportGrade) {
                    // Grading needs phone support, the grade setting and a gradable song; it is
                    // fed lyrics from playKsc, positions from gradeMediaAgent and PCM through
                    // micPcmListener.
                    gradeManager.startGrade(playKsc, gradeMediaAgent, 2048);
                }
                //开始监听mic
                if (Config.SUPPORT_MOBILE) {
                    // The listener is attached before startMIC so the first PCM packets already
                    // reach the grader; stopPlay, replay and the HD switch detach it again.
                    MicUdpServerUtil.instance().setPcmListener(micPcmListener);
                    MicUdpServerUtil.instance().startMIC();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable runs later on the UI thread, so songBean is checked again
                        // in case it was cleared in between.
                        if (songBean != null) {
                            hideAllDialog();
                            waitingProgress.setVisibility(View.GONE);
                            tvMp3Title.setText(songBean.getName());
                            // The seek bar range is the duration validated above, in the same
                            // units as the positions the timeline task writes into it.
                            sbProgress.setMax(playDuration);
                            sbProgress.setProgress(0);
                            //打分，自动弹出前奏提示
                            if (supportGrade && kscStartTime > 15 && kscEndTime > kscStartTime) {
                                // Songs with more than 15 before the first lyric and a valid lyric
                                // range open the prelude dialog instead of the menu; for example
                                // kscStartTime 20 with kscEndTime 200 qualifies, while
                                // kscStartTime 12 goes straight to the menu.
                                hideAllDialog();
                                hideMenuLayout();
                                showPreludeDialog();
                            } else {
                                if (firstPlay) {
                                    // Both branches open the menu; the flag is only cleared the
                                    // first time.
                                    firstPlay = false;
                                    showMenuLayout();
                                } else {
                                    showMenuLayout();
                                }
                            }
                        }
                    }
                });
                // Schedules the one-second position task with no initial delay on the single
                // executor thread.
                mTimelineExecutor.scheduleAtFixedRate(mCurPositionRunnable, 0, 1000, TimeUnit.MILLISECONDS);
            }
        }

        // At the natural end the song is stopped on the UI thread; a graded song with a positive
        // total goes to submitSongScore and its report screen, any other song to
        // checkNewHonorMedals, and both paths end at the next song or at recommendations.
        @Override
        public void onCompletion() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sbProgress.setProgress(0);
                    waitingProgress.setVisibility(View.GONE);
                    stopPlay();
                    hideAllDialog();
                    //播放结束，查询获得的勋章，跳转到勋章页
                    if (Config.SUPPORT_MOBILE && Config.SETTING_ON_OFF_GRADE && supportGrade && totalScore > 0) {
                        submitSongScore(songBean);
                    } else {
                        checkNewHonorMedals();
                    }
                }
            });
        }

        // Reapplies the channel volume after every seek, using the same rule as onStart.
        @Override
        public void onSeekComplete() {
            super.onSeekComplete();
            //更新声道
            if (Config.SETTING_ON_OFF_ACCOMPANY && supportAccompany) {
                player.setVolume(1, 0);
            } else {
                player.setVolume(1, 1);
            }
        }

        // Reports the failure, stops the song and moves on through completeNext(false), so one bad
        // song does not halt the list; the return value is whatever the base class returns.
        @Override
        public boolean onError() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (songBean != null) {
                        showToast("播放 《" + songBean.getName() + "》 失败,请稍后再试");
                    }
                    sbProgress.setProgress(0);
                    waitingProgress.setVisibility(View.GONE);
                    stopPlay();
                    hideAllDialog();
                    completeNext(false);
                }
            });
            return super.onError();
        }
    };
    /**
     * Forwards phone microphone PCM buffers to the grader, but only for songs that support
     * grading.
     */
    private MicPcmListener micPcmListener = new MicPcmListener() {
        @Override
        public void onReceivePCM(byte[] buffer) {
            if (gradeManager != null && supportGrade) {
                gradeManager.addMobileMicPcm(buffer);
            }
        }
    };

    /**
     * Same position rule as gradeMediaAgent; kscView reads it to follow the song while drawing
     * lyrics.
     */
    private KscView.KscMediaAgent kscMediaAgent = new KscView.KscMediaAgent() {
        @Override
        public int getMediaPosition() {
            if (player != null && canPlay) {
                return player.getCurPosition();
            }
            return 0;
        }
    };

    /**
     * Called by kscView after parsing playKsc; both success and failure lead to
     * startPlayDelay(500), so a lyric problem never keeps the song from playing.
     */
    private KscView.KscCallback kscCallback = new KscView.KscCallback() {
        @Override
        public void onParseFinish() {
            // Lyric times arrive in milliseconds and are stored as whole seconds by integer
            // division, so 23500 becomes 23.
            kscStartTime = kscView.getSongStartTime() / 1000;
            kscEndTime = kscView.getSongEndTime() / 1000;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startPlayDelay(500);
                }
            });
        }

        @Override
        public void onError(Exception e) {
            showToast("解析歌词错误");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Only mp3 songs show the empty view, because refreshView already hides
                    // kscView for video songs.
                    if (supportMp3) {
                        kscEmptyView.setVisibility(View.VISIBLE);
                    }
                    startPlayDelay(500);
                }
            });
        }
    };

    /**
     * Runs every second on the executor thread. It first posts autoHideDialog to the UI thread,
     * then reads the position, drops values that are zero, past the duration or out of range,
     * stores the rest in playPosition and posts the progress update and end-of-song checks.
     */
    private Runnable mCurPositionRunnable = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    autoHideDialog();
                }
            });
            if (player != null && canPlay) {
                int curPos = player.getPosition();
                // A duration rejected in onStart is fetched again here once the player reports it
                // is playing.
                if (playDuration <= 0 && player.isPlaying()) {
                    playDuration = player.getDuration();
                }
                // Positions of 0 or beyond playDuration update nothing; while playDuration is
                // still 0 every tick returns here.
                if (curPos <= 0 || curPos > playDuration) {
                    return;
                }
                int playDurationHour = curPos / 3600;
                if (playDurationHour < 0 || playDurationHour >= 24) {
                    return;
                }
                playPosition = curPos;
                // Time left in the song, for example duration 240 at position 215 gives 25, which
                // is within the 30 used by the game-song check.
                int disEndTime = playDuration - curPos;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (sbProgress != null) {
                            sbProgress.setProgress(curPos);
                        }
                        // On the tick where the game-song condition first holds the terminal check
                        // is skipped; after that haveShowTipGame is set and only the else branch
                        // is evaluated.
                        if (!haveShowTipGame && disEndTime <= 30 && isGameSong()) {
                            haveShowTipGame = true;
                            if (!dialogShowing() && layoutMenu != null && layoutMenu.getVisibility() == View.VISIBLE) {
                            }
                        } else if (!haveShowTerminal && supportGrade && kscEndTime > 0 && curPos >= kscEndTime) {
                            // The flag is set as soon as the position reaches kscEndTime, even if
                            // a dialog or the menu is visible, so the terminal prompt is offered
                            // at most once per song and only when the screen is clear at that
                            // moment.
                            haveShowTerminal = true;
                            if (!dialogShowing() && layoutMenu != null && layoutMenu.getVisibility() != View.VISIBLE) {
                                showTerminalDialog();
                            }
                        }
                    }
                });
            }
        }
    };


    //=======================================   dialog事件回调   =================================================================

    private DialogEventCallback dialogEventCallback = new DialogEventCallback() {
        @Override
        public void onKeyEvent(Object target, int keyCode, KeyEvent event) {
            // Any key inside a dialog counts as activity, keeping the dialog open for another 15
            // s.
            controlLastTime = System.currentTimeMillis();
        }

        // The target is the button passed to setDialogEventCallback; the setting button uses a
        // different selected image for songs with accompaniment, matching the selector chosen in
        // requestPlayUrl and the dismiss listener.
        @Override
        public void onFirstFocus(Object target) {
            if (target != null) {
                int targetId = ((Button) target).getId();
                if (targetId == btnSetting.getId()) {
                    if (supportAccompany) {
                        ((Button) target).setBackgroundResource(R.drawable.btn_play_setting_banchang_selected);
                    } else {
                        ((Button) target).setBackgroundResource(R.drawable.btn_play_setting_selected);
                    }
                } else if (targetId == btnSing.getId()) {
                    ((Button) target).setBackgroundResource(R.drawable.btn_play_sing_selected);
                } else if (targetId == btnList.getId()) {
                    ((Button) target).setBackgroundResource(R.drawable.btn_play_list_selected);
                } else if (targetId == btnInteract.getId()) {
                    ((Button) target).setBackgroundResource(R.drawable.btn_play_interact_selected);
                } else if (targetId == btnFeedback.getId()) {
                    ((Button) target).setBackgroundResource(R.drawable.btn_play_feedback_selected);
                } else if (targetId == btnControl.getId()) {
                    ((Button) target).setBackgroundResource(R.drawable.btn_play_control_selected);
                }

            }
        }

        // Moves focus to the view named by the button's nextFocusLeftId, letting the user step out
        // of an open dialog to the neighbouring menu button, whose focus listener then updates
        // btnLastFocus.
        @Override
        public void onLeftSkip(Object target) {
            if (target != null) {
                int id = ((Button) target).getNextFocusLeftId();
                View btnNext = PlayActivity.this.findViewById(id);
                if (btnNext != null) {
                    btnNext.requestFocus();
                }
            }
        }

        // Mirror of onLeftSkip using nextFocusRightId; an id with no matching view leaves focus
        // where it is.
        @Override
        public void onRightSkip(Object target) {
            if (target != null) {
                int id = ((Button) target).getNextFocusRightId();
                View btnNext = PlayActivity.this.findViewById(id);
                if (btnNext != null) {
                    btnNext.requestFocus();
                }
            }
        }
    };

    /**
     * Opens the screen for one SongBean with the given type, using FLAG_ACTIVITY_NEW_TASK so any
     * Context can call it. Paid users and those with Config.VOD_NUM of 2 or more enter directly;
     * others are sent to the order page with the song's code. A null context or song does nothing.
     */
    public static void start(Context context, String mode, String type, SongBean songBean) {
        if (context != null && songBean != null) {
            if(Config.isPaidUser() || Config.VOD_NUM >=2){
                Intent intent = new Intent(context, PlayActivity.class);
                intent.putExtra(PlayActivity.KEY_VOD_MODE, mode);
                intent.putExtra(PlayActivity.KEY_TYPE, type);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(PlayActivity.KEY_SONG_BEAN, songBean);
                context.startActivity(intent);
            }else {
                Config.goOrderPage(context,songBean.getCode());
            }
        }
    }

    /**
     * Same gate as the bean overload, but the screen opens as TYPE_SIGNED_CODE and loads the song
     * by its code.
     */
    public static void start(Context context, String mode, String songCode) {
        if (context != null && songCode != null) {
            if(Config.isPaidUser() || Config.VOD_NUM >=2){
                Intent intent = new Intent(context, PlayActivity.class);
                intent.putExtra(PlayActivity.KEY_VOD_MODE, mode);
                intent.putExtra(PlayActivity.KEY_TYPE, PlayActivity.TYPE_SIGNED_CODE);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(PlayActivity.KEY_SONG_CODE, songCode);
                context.startActivity(intent);
            }else {
                Config.goOrderPage(context,songCode);
            }
        }
    }

    /**
     * The beans are reduced to their codes and passed to the String[] overload, so the screen
     * opens as TYPE_LIST_CODE whatever type is given; beans with codes A and B become {"A", "B"}.
     */
    public static void start(Context context, String mode, String type, ArrayList<SongBean> songBeanList) {
        if (context != null && songBeanList != null) {
            String[] songCodeStrs = new String[songBeanList.size()];
            for (int i = 0; i < songCodeStrs.length; i++) {
                songCodeStrs[i] = songBeanList.get(i).getCode();
            }
            start(context, mode, songCodeStrs);
        }
    }

    /**
     * Opens as TYPE_LIST_CODE with the whole code array; when the gate fails the order page
     * receives only the first code.
     */
    public static void start(Context context, String mode, String[] songCodeList) {
        if (context != null && songCodeList != null) {
            if(Config.isPaidUser() || Config.VOD_NUM >=2){
                Intent intent = new Intent(context, PlayActivity.class);
                intent.putExtra(PlayActivity.KEY_VOD_MODE, mode);
                intent.putExtra(PlayActivity.KEY_TYPE, PlayActivity.TYPE_LIST_CODE);
                intent.putExtra(PlayActivity.KEY_SONG_CODE_LIST, songCodeList);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else {
                Config.goOrderPage(context,songCodeList[0]);
            }
        }
    }

    /**
     * Page code passed to AppLogHelper.addVodLog in startPlay; the two overrides below return true
     * for the base class's automatic page logs.
     */
    @Override
    public String getPageCode() {
        return "v63_mp_column";
    }

    @Override
    protected boolean isAutoAddPageAccessLog() {
        return true;
    }

    @Override
    protected boolean isAutoAddPageBrowseLog() {
        return true;
    }

    /**
     * Binds the layout, copies the launch type and its payload into fields, then calls init.
     * Without a known type it splits the "code" extra on commas, so "A,B" becomes TYPE_LIST_CODE
     * with two codes and "A" becomes TYPE_SIGNED_CODE, and it records the source extras in the
     * access log; with no "code" extra playType stays unknown and no song is added.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind(R.layout.older_activity_play);
        firstPlay = true;
        //初始化数据
        Intent intent = getIntent();
        playType = intent.getStringExtra(PlayActivity.KEY_TYPE);
        if (TYPE_SIGNED.equals(playType)) {
            songBean = (SongBean) intent.getSerializableExtra(PlayActivity.KEY_SONG_BEAN);
            // songCode is kept because guessWhatYouLike later asks for recommendations based on
            // it.
            songCode = songBean.getCode();
        } else if (TYPE_LIST.equals(playType)) {
            songBeanList = (ArrayList<SongBean>) intent.getSerializableExtra(PlayActivity.KEY_SONG_LIST);
        } else if (TYPE_SIGNED_CODE.equals(playType)) {
            songCode = intent.getStringExtra(PlayActivity.KEY_SONG_CODE);
        } else if (TYPE_LIST_CODE.equals(playType)) {
            songCodeList = intent.getStringArrayExtra(PlayActivity.KEY_SONG_CODE_LIST);
        } else {
            String codeStr = intent.getStringExtra("code");
            if (codeStr != null) {
                String[] songCode = codeStr.split(",");
                if (songCode.length == 1) {
                    this.songCode = songCode[0];
                    playType = TYPE_SIGNED_CODE;
                } else if (songCode.length > 1) {
                    songCodeList = songCode;
                    playType = TYPE_LIST_CODE;
                }
            }
            //点歌来源记录
            AppLogHelper.addPageAccessLog(intent.getStringExtra("source"), intent.getStringExtra("sourceType"));
        }
        init();
    }

    /**
     * Also calls resume, which resumes the player if there is one and sends a play notice to the
     * room, so returning from another screen continues the song.
     */
    @Override
    protected void onResume() {
        super.onResume();
        canPlay = true;
        resume();
    }

    /**
     * After any started activity returns, playback is allowed again and completeNext(false) moves
     * on to the next song or to recommendations.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        canPlay = true;
        completeNext(false);
    }

    /**
     * Left empty, so the default BACK handling that ends in onBackPressed cannot close the screen;
     * leaving goes through the exit dialog.
     */
    @Override
    public void onBackPressed() {  //屏蔽返回键
    }

    /**
     * Handles remote keys on ACTION_DOWN, except ESCAPE, behind a 200 ms debounce; a key inside
     * that window is dropped but still reported as handled. BACK closes the top layer in the order
     * dialog, menu, otherwise opens the exit dialog. The other keys act only while the player is
     * playing and no dialog is open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_ESCAPE != keyCode) {
            Log.i(TAG, "onKeyDown : " + keyCode);
            // Every key press, including a debounced one, counts as activity for auto-hide.
            controlLastTime = System.currentTimeMillis();
            if (System.currentTimeMillis() - keyLastTime > 200) {
                keyLastTime = System.currentTimeMillis();
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    if (dialogShowing()) {
                        hideAllDialog();
                    } else if (layoutMenu.getVisibility() == View.VISIBLE) {
                        hideMenuLayout();
                    } else if (exitDialog != null && exitDialog.getDialog() != null && exitDialog.getDialog().isShowing()) {
                        hideExitDialog();
                    } else {
                        showExitDialog();
                    }
                    // BACK still goes to super after the layer handling, whose default ends in the
                    // empty onBackPressed.
                    return super.onKeyDown(keyCode, event);
                } else if (player != null && player.isPlaying()) {
                    if (dialogShowing()) {
                        return super.onKeyDown(keyCode, event);
                    } else if (KeyEvent.KEYCODE_DPAD_UP == keyCode || KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
                        // UP and DOWN toggle the menu row; with the menu hidden they open it, with
                        // it visible they close it.
                        if (layoutMenu.getVisibility() == View.VISIBLE) {
                            if (dialogShowing()) {
                                hideAllDialog();
                            } else {
                                hideMenuLayout();
                            }
                        } else if (!dialogShowing()) {
                            showMenuLayout();
                        }
                    } else {
                        if (layoutMenu.getVisibility() == View.VISIBLE) {
                            return super.onKeyDown(keyCode, event);
                        } else {
                            // Raw key codes 66 and 23 toggle pause while the menu is hidden:
                            // pausing shows the pause icon and the channel pause ad, and pressing
                            // again hides both and resumes.
                            if (66 == keyCode || 23 == keyCode) {
                                if (ivPause.getVisibility() == View.VISIBLE) {
                                    ivPause.setVisibility(View.GONE);
                                    resume();
                                    closeDangbeiPauseAd();
                                } else {
                                    ivPause.setVisibility(View.VISIBLE);
                                    pause();
                                    showDangbeiPauseAd();
                                }
                            } else if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
                                if (layoutMenu.getVisibility() != View.VISIBLE) {
                                    // btnLastFocus is set before showMenuLayout so focus lands on
                                    // the list button and the list dialog's show listener finds
                                    // its own button focused.
                                    btnLastFocus = btnList;
                                    showMenuLayout();
                                    showHaveSomeDialog();
                                }
                            } else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {
                                if (layoutMenu.getVisibility() != View.VISIBLE) {
                                    // Same as the LEFT path, but for the interact button and the
                                    // expression dialog.
                                    btnLastFocus = btnInteract;
                                    showMenuLayout();
                                    showExpressionDialog();
                                }
                            } else {
                                return super.onKeyDown(keyCode, event);
                            }
                        }
                    }
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Clearing canPlay stops the media agents from reporting positions and makes pending network
     * callbacks drop their results.
     */
    @Override
    protected void onPause() {
        super.onPause();
        canPlay = false;
    }

    /**
     * Pauses the player, which also sends the pause notice to the room, whenever the screen stops
     * being visible.
     */
    @Override
    protected void onStop() {
        pause();
        super.onStop();
    }

    /**
     * Stops playback and grading, tells the room the play page closed, shuts down the timeline
     * executor and clears views and state before the base class finishes; gameSongs becomes null,
     * which isGameSong checks for.
     */
    @Override
    protected void onDestroy() {
        stopPlay();
        SendMessageHelper.playPage(ImUserHelper.getInstance().getRoomId(), false, true, null);
        canPlay = false;
        firstPlay = false;
        if (mTimelineExecutor != null) {
            mTimelineExecutor.shutdown();
        }
        if (gradeManager != null) {
            gradeManager.stopGrade();
        }
        mTimelineExecutor = null;
        player = null;
        layoutContainer = null;
        ivKscBg = null;
        layoutMenu = null;
        sbProgress = null;
        btnSetting = null;
        btnSing = null;
        btnList = null;
        btnReplay = null;
        btnNext = null;
        btnInteract = null;
        btnFeedback = null;
        btnControl = null;
        ivGif = null;
        ivPause = null;
        tvMp3Title = null;
        kscEmptyView = null;
        layoutTop = null;
        tvMvCurTitle = null;
        tvMvNextTitle = null;
        kscView = null;
        barrageContainer = null;
        mTvCombo = null;
        barrageDialog = null;
        gradeView = null;
        player = null;
        gradeManager = null;
        btnLastFocus = null;
        settingDialog = null;
        feedbackDialog = null;
        controlDialog = null;
        preludeDialog = null;
        terminalDialog = null;
        tipgameDialog = null;
        searchDialog = null;
        qrcodeDialog = null;
        haveSomeDialog = null;
        expressionDialog = null;
        exitDialog = null;
        firstPlay = true;
        haveShowTipGame = false;
        haveShowTerminal = false;
        supportHD = false;
        supportMp3 = false;
        supportAccompany = false;
        supportGrade = false;
        vodMode = MODE_PASSIVE; //点歌方式
        playType = null; //点歌类型
        songBean = null; //待播放单一歌曲实例
        songCode = null; //待播放单一歌曲code
        songBeanList = null; //待播放歌曲列表
        songCodeList = null; //待播放歌曲code列表
        playSdUrl = null;
        playHdUrl = null;
        playRealUrl = null;
        playKsc = null;
        playPosition = 0;
        playDuration = 0;
        seekPosition = 0;
        totalLine = 0;
        totalScore = 0;
        kscStartTime = 0;
        kscEndTime = 0;
        controlLastTime = 0;
        mTimelineExecutor = null;
        gameSongs = null;
        mScore = 0;
        mShowCombo = 0;
        mHasCombo = false;
        super.onDestroy();
    }

    //========================================   初始化方法    ===================================================

    private void init() {
        // Builds the player from Config.PLAYER_TYPE, where 0 gives NativePlayer and any other
        // value IJKPlayerNew, then the one-thread timeline executor and the grader, applies the
        // squeal setting to the phone mic server, and registers the observers before initData adds
        // the launch songs to the list.
        LogUtils.i("player type:"+Config.PLAYER_TYPE);
        if(Config.PLAYER_TYPE == 0)
            player = new NativePlayer();
        else
            player = new IJKPlayerNew();
        mTimelineExecutor = new ScheduledThreadPoolExecutor(1);
        gradeManager = new GradeManager(gradeCallabck);
        if (Config.SUPPORT_MOBILE) {
            MicUdpServerUtil.instance().setSqueal(Config.SETTING_ON_OFF_SQUEAL);
        }
        this.registerLiveBusEvent();
        initData();
        initView();
        initListener();
    }

    /**
     * Adds the launch songs to HaveSomeListHelper: a single bean is added and moved to the top,
     * the other types are batch-added by bean or by code. Nothing here calls playNext; the first
     * song plays when SUCCESS arrives on the HAVE_SOME_PLAY_PREPARE_COMPLETE channel.
     */
    private void initData() {
        //初始化点歌列表
        if (TYPE_SIGNED.equals(playType)) {
            HaveSomeListHelper.instance().addAndTopSong(songBean);
        } else if (TYPE_LIST.equals(playType)) {
            HaveSomeListHelper.instance().batchAddSong(songBeanList);
        } else if (TYPE_SIGNED_CODE.equals(playType)) {
            HaveSomeListHelper.instance().batchAddSong(new String[]{songCode});
        } else if (TYPE_LIST_CODE.equals(playType)) {
            HaveSomeListHelper.instance().batchAddSong(songCodeList);
        }
        //请求游戏歌单
        requestGameSongList();
    }

    /**
     * The next button is the default target the first time the menu opens.
     */
    private void initView() {
        btnLastFocus = btnNext;
    }

    /**
     * Gives each menu button a click action and a focus listener that records it in btnLastFocus;
     * every click also writes a button log code.
     */
    private void initListener() {
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingDialog(false);
                AppLogHelper.addButtonLog("v63_mp_set_button");
            }
        });
        btnSetting.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    btnLastFocus = btnSetting;
                }
            }
        });
        btnSing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With phone support the sing button opens the QR code dialog, otherwise the
                // search dialog with setTopDialog(true).
                if (Config.SUPPORT_MOBILE) {
                    showQrcodeDialog();
                } else {
                    showSearchDialog(true);
                }
                AppLogHelper.addButtonLog("v63_mp_choose_song_button");
            }
        });

        btnSing.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    btnLastFocus = btnSing;
                }
            }
        });
        btnList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHaveSomeDialog();
                AppLogHelper.addButtonLog("v63_mp_point_button");
            }
        });
        btnList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    btnLastFocus = btnList;
                }
            }
        });
        btnReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replay and next mark the following play as user-initiated for the vod log.
                vodMode = MODE_ACTIVE;
                replay();
                AppLogHelper.addButtonLog("v63_mp_replay_button");
            }
        });
        btnReplay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    btnLastFocus = btnReplay;
                }
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zeroing controlLastTime makes the auto-hide count start again on the next tick.
                controlLastTime = 0;
                vodMode = MODE_ACTIVE;
                playNext();
                AppLogHelper.addButtonLog("v63_mp_next_button");
            }
        });
        btnNext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    btnLastFocus = btnNext;
                }
            }
        });
        btnInteract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExpressionDialog();
                AppLogHelper.addButtonLog("v63_mp_mood_button");
            }
        });
        btnInteract.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    btnLastFocus = btnInteract;
                }
            }
        });
        btnFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFeedbackDialog();
                AppLogHelper.addButtonLog("v63_mp_feed_button");
            }
        });
        btnFeedback.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    btnLastFocus = btnFeedback;
                }
            }
        });
        btnControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showControlDialog();
                AppLogHelper.addButtonLog("v63_mp_go_game_button");
            }
        });
        btnControl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    btnLastFocus = btnControl;
                }
            }
        });
    }

    /**
     * Subscribes to the list and IM channels with this activity as lifecycle owner, so the
     * observers follow the activity's lifecycle.
     */
    private void registerLiveBusEvent() {
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_PLAY_PREPARE_COMPLETE, RequestStatus.class).observe(this, new Observer<RequestStatus>() {
            @Override
            public void onChanged(@Nullable RequestStatus requestStatus) {
                Log.i(TAG, "registerLiveBusEvent : " + requestStatus);
                // Starts the next song whenever the list reports it is ready; this is how the
                // first song of the screen begins.
                if (RequestStatus.SUCCESS.equals(requestStatus)) {
                    playNext();
                }
            }
        });
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_ADD_END_TOP_SONG_FAIL,String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {

            }
        });
        // Answers a phone's request for song info only while a song is playing.
        LiveEventBus.get().with(MsgChannels.IM_MESSAGE_TYPE_GET_SONG_INFO_ACTIVE, ImMessageEvent.Base.class).observe(this, new Observer<ImMessageEvent.Base>() {
            @Override
            public void onChanged(@Nullable ImMessageEvent.Base base) {
                if (player != null && player.isPlaying()) {
                    SendMessageHelper.songInfo(ImUserHelper.getInstance().getRoomId(), songBean, true, null);
                }
            }
        });

        // List data, additions and removals all refresh the now-playing and next-song titles.
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_REQUEST_LIST_DATA, RequestStatus.class).observe(this, new Observer<RequestStatus>() {
            @Override
            public void onChanged(@Nullable RequestStatus requestStatus) {
                refreshNextSongInfo();
            }
        });

        LiveEventBus.get().with(MsgChannels.HAVE_SOME_ADD, SongBean.class).observe(this, new Observer<SongBean>() {
            @Override
            public void onChanged(@Nullable SongBean songBean) {
                refreshNextSongInfo();
            }
        });

        LiveEventBus.get().with(MsgChannels.HAVE_SOME_REMOVE, SongBean.class).observe(this, new Observer<SongBean>() {
            @Override
            public void onChanged(@Nullable SongBean songBean) {
                refreshNextSongInfo();
            }
        });

        // A phone's request for play settings is answered with the snapshot built in
        // sendSettingConfig.
        LiveEventBus.get().with(MsgChannels.IM_MESSAGE_TYPE_GET_PLAY_SETTING, ImMessageEvent.Base.class).observe(this, new Observer<ImMessageEvent.Base>() {
            @Override
            public void onChanged(@Nullable ImMessageEvent.Base base) {
                sendSettingConfig();
            }
        });
        // A phone's request for the barrage state is answered with the current chat setting.
        LiveEventBus.get().with(MsgChannels.IM_MESSAGE_TYPE_GET_BARRAGE_STATE, ImMessageEvent.Base.class).observe(this, new Observer<ImMessageEvent.Base>() {
            @Override
            public void onChanged(@Nullable ImMessageEvent.Base base) {
                SendMessageHelper.barrageState(ImUserHelper.getInstance().getRoomId(), Config.SETTING_ON_OFF_CHAT, true, null);
            }
        });
        // Remote control content is a command string handled by onControl.
        LiveEventBus.get().with(MsgChannels.IM_MESSAGE_TYPE_CONTROL, ImMessageEvent.Control.class).observe(this, new Observer<ImMessageEvent.Control>() {
            @Override
            public void onChanged(@Nullable ImMessageEvent.Control control) {
                onControl(control.getContent());
            }
        });

        btnInteract.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 2000);

        // Acknowledges each received face to its sender, then plays its GIF unless the search or
        // exit dialog is open.
        LiveEventBus.get().with(MsgChannels.IM_MESSAGE_TYPE_FACES, ImMessageEvent.Faces.class).observe(this, new Observer<ImMessageEvent.Faces>() {
            @Override
            public void onChanged(@Nullable ImMessageEvent.Faces faces) {
                if (faces != null) {
                    //回传收到表情
                    SendMessageHelper.isSendFace(faces.getFrom(), true, false, null);
                    if ((searchDialog == null || searchDialog.getDialog() == null || !searchDialog.getDialog().isShowing())
                            && (exitDialog == null || exitDialog.getDialog() == null || !exitDialog.getDialog().isShowing()))
            {
                        startGif(faces.getFacesGif());
                    }

                }
            }
        });
        LiveEventBus.get().with(MsgChannels.IM_MESSAGE_TYPE_USE_PROPS, ImMessageEvent.UseProps.class).observe(this, new Observer<ImMessageEvent.UseProps>() {
            @Override
            public void onChanged(@Nullable ImMessageEvent.UseProps props) {
            }
        });
        // For video songs with phone support, toggles the chat setting to its opposite; when the
        // setting dialog is open the change goes through it so its switches stay in step,
        // otherwise through changeMobileState.
        LiveEventBus.get().with(MsgChannels.IM_MESSAGE_TYPE_PHONE_BARRAGE, ImMessageEvent.Base.class).observe(this, new Observer<ImMessageEvent.Base>() {
            @Override
            public void onChanged(@Nullable ImMessageEvent.Base base) {
                if (Config.SUPPORT_MOBILE && songBean != null && !supportMp3) {
                    if (settingDialog != null && settingDialog.getDialog() != null && settingDialog.getDialog().isShowing()) {
                        settingDialog.changeMobileState(!Config.SETTING_ON_OFF_CHAT);
                    } else {
                        changeMobileState(!Config.SETTING_ON_OFF_CHAT);
                    }
                }
            }
        });
        // Toggles grading for a gradable song; when grading is currently on the grader is stopped
        // at once, before the server accepts the change.
        LiveEventBus.get().with(MsgChannels.IM_MESSAGE_TYPE_CHANGE_SCORE_STATE, ImMessageEvent.Base.class).observe(this, new Observer<ImMessageEvent.Base>() {
            @Override
            public void onChanged(@Nullable ImMessageEvent.Base base) {
                if (Config.SUPPORT_MOBILE && supportGrade) {
                    boolean dialogShow = settingDialog != null && settingDialog.getDialog() != null && settingDialog.getDialog().isShowing();
                    if (Config.SETTING_ON_OFF_GRADE) {
                        gradeManager.stopGrade();
                        if (dialogShow) {
                            settingDialog.changeGradeState(!Config.SETTING_ON_OFF_GRADE);
                        } else {
                            changeGradeState(!Config.SETTING_ON_OFF_GRADE);
                        }
                    } else {
                        if (dialogShow) {
                            settingDialog.changeGradeState(!Config.SETTING_ON_OFF_GRADE);
                        } else {
                            changeGradeState(!Config.SETTING_ON_OFF_GRADE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs a text command from the phone with the same 200 ms debounce as onKeyDown: next and
     * replay act as user choices, play and pause mirror the Enter toggle, and Stereo and Left set
     * the channel through the setting dialog when it is open. Unknown commands are ignored.
     */
    private void onControl(String content) {
        if (System.currentTimeMillis() - keyLastTime > 200) {
            keyLastTime = System.currentTimeMillis();
            if ("next".equals(content)) {
                vodMode = MODE_ACTIVE;
                playNext();
            } else if ("replay".equals(content)) {
                vodMode = MODE_ACTIVE;
                replay();
            } else if ("play".equals(content)) {
                ivPause.setVisibility(View.GONE);
                resume();
                closeDangbeiPauseAd();
            } else if ("pause".equals(content)) {
                // Pause only acts on a playing song, so a repeated pause command does not show the
                // pause ad twice.
                if (player != null && player.isPlaying()) {
                    ivPause.setVisibility(View.VISIBLE);
                    pause();
                    showDangbeiPauseAd();
                }
            } else if ("Stereo".equals(content)) {
                if (settingDialog != null && settingDialog.getDialog() != null && settingDialog.getDialog().isShowing()) {
                    settingDialog.changeAccompanylState(false);
                } else {
                    changeAccompanylState(false);
                }
            } else if ("Left".equals(content)) {
                if (settingDialog != null && settingDialog.getDialog() != null && settingDialog.getDialog().isShowing()) {
                    settingDialog.changeAccompanylState(true);
                } else {
                    changeAccompanylState(true);
                }
            }
        }
    }

    /**
     * Takes the first song in the list, which stays there until startPlay removes it, stops the
     * current song and requests the new song's address; with an empty list it only shows a toast
     * and the current song keeps playing.
     */
    private void playNext() {
        ArrayList<SongBean> songBeanList = HaveSomeListHelper.instance().getSongBeans(false);
        if (songBeanList != null && songBeanList.size() > 0) {
            songBean = songBeanList.get(0);
            if (songBean != null) {
                stopPlay();
                //请求播放地址
                requestPlayUrl(songBean.getCode());
            }
        } else {
            ToastUtil.showToast(R.string.have_no_song_to_play);
        }
    }

    /**
     * Lays the screen out for the new song once its address is known: mp3 songs get a random
     * background, a title and visible lyrics, while video songs hide those and show the title
     * line. Nothing changes while the screen is in the background.
     */
    private void refreshView() {
        if (songBean != null && canPlay) {
            Log.i(TAG, "refreshView 1 : " + songBean.getName());
            if (supportMp3) {
                Log.i(TAG, "refreshView 2 : " + songBean.getCode());
                ivKscBg.setVisibility(View.VISIBLE);
                ivKscBg.setBackgroundResource(getMpBg());
                tvMp3Title.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(songBean.getName())) {
                    tvMp3Title.setText(songBean.getName());
                }
                kscView.setVisibility(View.VISIBLE);
            } else {
                Log.i(TAG, "refreshView 3 : " + songBean.getCode());
                ivKscBg.setBackgroundColor(getResources().getColor(R.color.transparent));
                ivKscBg.setVisibility(View.GONE);
                tvMp3Title.setVisibility(View.GONE);
                tvMvCurTitle.setText("正在播放：" + songBean.getName() + " - " + songBean.getPlayer());
                kscView.setVisibility(View.INVISIBLE);
            }
            tvMvNextTitle.setText("");
            ivPause.setVisibility(View.GONE);
            // The grade view appears only when the song supports grading and the grade setting is
            // on.
            if (supportGrade && Config.SETTING_ON_OFF_GRADE) {
                showGradeView();
            } else {
                hideGradeView();
            }
        }
    }

    //刷新当前和下一首歌曲信息
    private void refreshNextSongInfo() {
        // The first list entry is shown as next because startPlay removes the current song from
        // the list when it begins.
        if (canPlay && songBean != null) {
            tvMvCurTitle.setText("正在播放：" + songBean.getName() + " - " + songBean.getPlayer());
            if (HaveSomeListHelper.instance().getTotalNumber() > 0) {
                ArrayList<SongBean> songBeansList = HaveSomeListHelper.instance().getSongBeans(false);
                if (songBeansList != null && songBeansList.size() > 0) {
                    SongBean songBeans = songBeansList.get(0);
                    tvMvNextTitle.setText("下一首：" + songBeans.getName() + " - " + songBeans.getPlayer());
                } else {
                    tvMvNextTitle.setText(R.string.next_of_have_no_song_to_play);
                }
            } else {
                tvMvNextTitle.setText(R.string.next_of_have_no_song_to_play);
            }
        }
    }

    /**
     * Checks canPlay both when scheduling and when the delay ends, since the screen may go to the
     * background during the wait; the delayed step goes through needShowAd, which may play a
     * pre-roll ad before the song.
     */
    public void startPlayDelay(long delayMillis) {
        Log.i(TAG, "startPlayDelay in 1");
        if (canPlay) {
            Log.i(TAG, "startPlayDelay in 2");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (canPlay) {
                        needShowAd();
                    }
                }
            }, delayMillis);
        }
    }

    /**
     * Starts the current song only when the screen is in front, a player exists, an encrypted URL
     * is set and Config.jumpOrder does not redirect to the order page. It resets the combo and
     * score counters, removes the song from the list, logs the play with the current vodMode and
     * clears the once-per-song prompt flags.
     */
    private void startPlay() {
        Log.i(TAG, "startPlay in 1");
        if (canPlay && player != null && !StringUtils.isEmpty(playRealUrl) && !Config.jumpOrder(this,songBean.getCode(),true)) {
            mMaxCombo = 0;
            mScore = 0;
            mHasCombo = false;
            mShowCombo = 0;
            mTvCombo.setVisibility(View.GONE);
            totalLine = 0;
            totalScore = 0;
            waitingProgress.setVisibility(View.VISIBLE);
            //处理已点列表数据
            HaveSomeListHelper.instance().removeSong(songBean, false);
            Log.i(TAG, "startPlay in 2");
            //记录开始点歌
            AppLogHelper.addVodLog(songBean.getCode(), Config.METADATA_TYPE_SONG_LIST, vodMode, getPageCode(), getPageType());
            // vodMode returns to passive after every logged play.
            vodMode = MODE_PASSIVE;
            haveShowTerminal = false;
            haveShowTipGame = false;
            try {
                JSONObject param = new JSONObject();
                param.put("url", playRealUrl);
                // The start position passed to the player is seekPosition, which is cleared once
                // it has been read.
                param.put("position", seekPosition);
                seekPosition = 0;
                param.put("x", 0);
                param.put("y", 0);
                param.put("type", 1);
                // The size is read from the container at call time, so it has to be laid out
                // already.
                param.put("width", layoutContainer.getWidth());
                param.put("height", layoutContainer.getHeight());
                player.play(PlayActivity.this, layoutContainer, param, mPlayerCallback);
            } catch (JSONException e) {
                showToast("获取的播放信息错误，请退出重试");
                e.printStackTrace();
            }
        }
    }

    /**
     * Pauses only a playing player but always sends the pause notice to the room.
     */
    private void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        SendMessageHelper.controlPause(ImUserHelper.getInstance().getRoomId(), true, null);
    }

    /**
     * Resumes whatever player exists and always sends the play notice to the room.
     */
    private void resume() {
        if (player != null) {
            player.resume();
        }
        SendMessageHelper.controlPlay(ImUserHelper.getInstance().getRoomId(), true, null);
    }

    /**
     * Restarts the same song from the beginning: it stops the player but keeps playRealUrl and
     * playKsc, unlike stopPlay, so startPlay can reuse the address. Lyric drawing and the mic are
     * reset and the progress cleared, and startPlay runs either at once or after 500 ms depending
     * on player.getPlayState().
     */
    private void replay() {
        if (player != null && canPlay) {
            player.stop();
            ivPause.setVisibility(View.GONE);
            AppLogHelper.requestVodUpdateLast();
            kscView.resetKscDraw();
            if (Config.SUPPORT_MOBILE) {
                MicUdpServerUtil.instance().stopMIC();
                MicUdpServerUtil.instance().setPcmListener(null);
            }
            if (supportGrade && Config.SETTING_ON_OFF_GRADE) {
                showGradeView();
            }
            playPosition = 0;
            sbProgress.setProgress(0); //进度条置0
            vodMode = MODE_ACTIVE;
            if(player.getPlayState()==5 && player.getPlayState()==8200){
                startPlay();
            }else{
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startPlay();
                    }
                }, 500);
            }

            // The totals are cleared here right after scheduling, and startPlay clears them again
            // when it runs.
            totalLine = 0;
            totalScore = 0;
        }
    }

    /**
     * Ends the current song completely: it stops grading, the mic and the player, stops lyric
     * drawing, hides the grade view and clears times, positions and all four addresses, so a later
     * startPlay needs a fresh requestPlayUrl.
     */
    private void stopPlay() {
        gradeManager.stopGrade();
        mTvCombo.setVisibility(View.GONE);
        if (Config.SUPPORT_MOBILE) {
            MicUdpServerUtil.instance().stopMIC();
            MicUdpServerUtil.instance().setPcmListener(null);
        }
        if (player != null) {
            player.stop();
        }
        ivPause.setVisibility(View.GONE);

        AppLogHelper.requestVodUpdateLast();
        if (kscView != null) {
            kscView.stopKscDraw();
        }
        hideGradeView();
        kscStartTime = 0;
        kscEndTime = 0;
        controlLastTime = 0;
        playPosition = 0;
        seekPosition = 0;
        playDuration = 0;
        playSdUrl = null;
        playHdUrl = null;
        playRealUrl = null;
        playKsc = null;
    }

    /**
     * Moves on after a song ends or fails; with newHonor true the current song is removed from the
     * list first. If any song remains it plays the next one, otherwise it asks for
     * recommendations.
     */
    private void completeNext(boolean newHonor) {
        //处理已点列表数据
        if (newHonor) {
            HaveSomeListHelper.instance().removeSong(songBean, false);
        }
        if ((newHonor && HaveSomeListHelper.instance().getTotalNumber() > 1) || HaveSomeListHelper.instance().getTotalNumber() > 0) {
            playNext();
        } else {
            //猜你喜欢逻辑  --- 已点列表无歌曲
            guessWhatYouLike();
        }
    }

    //提交分数
    private void submitSongScore(final SongBean song) {
        // Averages the line grades and sends them with the best combo. Example: totalScore 240
        // over totalLine 3 gives mScore 80.0; with no lines mScore keeps the 0 set by startPlay. A
        // non-null response opens the report screen, telling it the next song when the list is not
        // empty, and closes this screen; a null response or error continues with the list or
        // recommendations.
        SubmitSongScoreRequest request = new SubmitSongScoreRequest();
        request.setUserid(Config.USER_ID);
        request.setRole(Config.ROLE);
        request.setOrderType(Config.ORDER_TYPE);
        request.setCarrier(Config.CARRIER);
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setVersion(Config.VERSION);
        request.setCode(song.getCode());
        request.setName(song.getName());
        request.setVoiceVersion("2.0");
        request.setName(song.getName());
        if (totalLine != 0) {
            mScore = (float) totalScore / (float) totalLine * 1.0f;
        }
        request.setScore(mScore);
        request.setComboNum(mMaxCombo);
        request.setRankSize(10);
        request.setQueryRankType("pro");
        request.setChannelCode(BaseConfig.CHANNEL_CODE);
        NetHelper.getInstance().submitSongScore(request, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response != null) {
                    //跳转分数榜
                    ArrayList<SongBean> songBeanList = HaveSomeListHelper.instance().getSongBeans(false);
                    if (HaveSomeListHelper.instance().getTotalNumber() > 0) {
                        // The report screen gets the first list entry as the next song, since the
                        // finished song was already removed in startPlay.
                        SongReportActivity.start(PlayActivity.this, song, true, songBeanList.get(0), mScore, mMaxCombo);
                        PlayActivity.this.finish();
                    } else {
                        SongReportActivity.start(PlayActivity.this, song, false, new SongBean(), mScore, mMaxCombo);
                        PlayActivity.this.finish();
                    }
                } else {
                    if (HaveSomeListHelper.instance().getTotalNumber() > 0) {
                        playNext();
                    } else {
                        //猜你喜欢逻辑  --- 已点列表无歌曲
                        guessWhatYouLike();
                    }
                }
            }

            @Override
            public void onError(String message) {
                if (HaveSomeListHelper.instance().getTotalNumber() > 0) {
                    playNext();
                } else {
                    //猜你喜欢逻辑  --- 已点列表无歌曲
                    guessWhatYouLike();
                }
            }
        });
    }

    //拉取游戏歌单
    private void requestGameSongList() {
        // Fetches the song list named by Config.GAME_SUBJECT_CODE and collects each non-empty code
        // into gameSongs; a missing level in the response or an error leaves gameSongs as it was.
        SongListDetailRequest request = new SongListDetailRequest();
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setType(FavoritesTypeEnum.SONG_LIST.getValue());
        request.setCode(Config.GAME_SUBJECT_CODE);
        NetHelper.getInstance().requestSongListDetail(request, new NetCallback<SongListDetailResponse>() {

            @Override
            public void onSuccess(SongListDetailResponse response) {
                if (response != null && response.getSonglistInfo() != null && response.getSonglistInfo().getSonglist() != null
                        && response.getSonglistInfo().getSonglist().getProgram() != null && response.getSonglistInfo().getSonglist().getProgram().getSongList() != null) {
                    ProgramBean programBean = response.getSonglistInfo().getSonglist().getProgram();
                    ArrayList<SongBean> songBeans = programBean.getSongList();
                    for (int i = 0; i < songBeans.size(); i++) {
                        if (songBeans.get(i) != null && !StringUtils.isEmpty(songBeans.get(i).getCode())) {
                            gameSongs.add(songBeans.get(i).getCode());
                        }
                    }
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * First network step after playNext: asks for the song's addresses. getContentId is kept as
     * the HD address and getPlayurl as the SD one, and a response with neither counts as a failure
     * that drops the song through completeNext(true). Results are ignored when the screen is in
     * the background or songBean has been cleared.
     */
    private void requestPlayUrl(String songCode) {
        if (!StringUtils.isEmpty(songCode)) {
            GetPlayUrlRequest request = new GetPlayUrlRequest();
            request.setAppVersion(Config.EPG_APP_VERSION);
            request.setPlatform(BaseConfig.PLATFORM);
            request.setFormat(Config.FORMAT);
            request.setCode(songCode);
            NetHelper.getInstance().requestPlayUrl(request, new NetCallback<GetPlayUrlResponse>() {
                @Override
                public void onSuccess(GetPlayUrlResponse response) {
                    if (canPlay && songBean != null) {
                        if (response == null || (StringUtils.isEmpty(response.getPlayurl()) && StringUtils.isEmpty(response.getContentId()))) {
                            showToast("获取播放地址失败,请退出重试");
                            completeNext(true);
                            return;
                        }
                        playHdUrl = response.getContentId();
                        playSdUrl = response.getPlayurl();
                        playKsc = response.getLrc();
                        // Each flag is true when the song's mark map contains the matching
                        // MarkIconEnum value as a key.
                        if (songBean.getMarkBean() != null) {
                            HashMap<String, String> map = songBean.getMarkBean().getMap();
                            supportHD = map.containsKey(MarkIconEnum.MARK_HD.getValue());
                            supportGrade = map.containsKey(MarkIconEnum.MARK_GRADE.getValue());
                            supportMp3 = map.containsKey(MarkIconEnum.MARK_MP3.getValue());
                            supportAccompany = map.containsKey(MarkIconEnum.MARK_ACCOMPANIMENT.getValue());
                        }
                        Log.i(TAG, "playKsc : " + playKsc);
                        // On the UI thread: sets the setting button style for accompaniment,
                        // encrypts the HD address when the HD setting is on and one exists,
                        // otherwise the SD one, and shows the chat area only for video songs with
                        // phone chat turned on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (supportAccompany) {
                                    btnSetting.setBackgroundResource(R.drawable.selector_btn_play_setting_banchang);
                                } else {
                                    btnSetting.setBackgroundResource(R.drawable.selector_btn_play_setting);
                                }

                                if (Config.SETTING_ON_OFF_HD && !StringUtils.isEmpty(playHdUrl)) {
                                    requestEncryptPlayUrl(playHdUrl);
                                } else {
                                    requestEncryptPlayUrl(playSdUrl);
                                }
                                if (Config.SUPPORT_MOBILE && Config.SETTING_ON_OFF_CHAT && !supportMp3) {
                                    showBarrageFragment();
                                } else {
                                    hideBarrageFragment();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(String message) {
                    if (canPlay) {
                        showToast("获取播放地址失败,请退出重试");
                        Log.i(TAG, "requestPlayUrl onError : " + playKsc);
                        completeNext(true);
                    }
                }
            });
        }
    }

    /**
     * Exchanges the chosen address for the encrypted one that is played. On success it refreshes
     * the view and starts lyrics: an mp3 without lyric text shows the empty view and plays after
     * 500 ms, lyric text is drawn for mp3 or only parsed for video and kscCallback then starts
     * play, and a video without lyric text plays after 500 ms. An empty playUrl does nothing.
     */
    private void requestEncryptPlayUrl(String playUrl) {
        Log.i(TAG, "requestEncryptPlayUrl : " + playUrl);
        if (!StringUtils.isEmpty(playUrl)) {
            GetEncryptPlayUrlRequest request = new GetEncryptPlayUrlRequest();
            request.setPlayurl(playUrl);
            PlayUtils.requestEncryptPlayUrl(request, new NetCallback<GetEncryptPlayUrlResponse>() {
                @Override
                public void onSuccess(GetEncryptPlayUrlResponse response) {
                    if (canPlay) {
                        Log.i(TAG, " requestEncryptPlayUrl onSuccess 1 ");
                        if (response == null || StringUtils.isEmpty(response.getEncryptPlayurl())) {
                            showToast("获取播放地址失败,请退出重试");
                            completeNext(true);
                            return;
                        }
                        Log.i(TAG, " requestEncryptPlayUrl onSuccess 2 ");
                        // playRealUrl is the value startPlay checks and passes to the player.
                        playRealUrl = response.getEncryptPlayurl();
                        //获取url成功后，刷新歌曲信息
                        refreshView();
                        if (supportMp3 && StringUtils.isEmpty(playKsc)) {
                            kscEmptyView.setVisibility(View.VISIBLE);
                            startPlayDelay(500);
                        } else if (!StringUtils.isEmpty(playKsc)) {
                            kscEmptyView.setVisibility(View.GONE);
                            if (supportMp3) {
                                kscView.starKscDraw(PlayActivity.this, playKsc, kscMediaAgent, kscCallback);
                            } else {
                                kscView.startParse(PlayActivity.this, playKsc, kscCallback);
                            }
                        } else {
                            kscEmptyView.setVisibility(View.GONE);
                            startPlayDelay(500);
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    if (canPlay) {
                        showToast("获取播放地址失败,请退出重试");
                        completeNext(true);
                        Log.i(TAG, " requestEncryptPlayUrl onError : " + message);
                    }
                }
            });
        }
    }

    /**
     * Asks whether the user earned a new honor; "Y" opens the honor screen with the song code and
     * closes this one, while any other answer or an error moves on with completeNext(true).
     * Nothing happens when the screen is in the background.
     */
    private void checkNewHonorMedals() {
        BaseRequest request = new BaseRequest();
        request.setUserid(Config.USER_ID);
        NetHelper.getInstance().checkHaveNewHonor(request, new NetCallback<HaveNewHonorResponse>() {
            @Override
            public void onSuccess(HaveNewHonorResponse response) {
                if (canPlay) {
                    if (!TextUtils.isEmpty(response.getHasNewHonor()) && "Y".equals(response.getHasNewHonor())) {
                        //传递歌曲code
                        NewHonorActivity.start(PlayActivity.this, songBean.getCode(), true);
                        PlayActivity.this.finish();
                    } else {
                        completeNext(true);
                    }
                }
            }

            @Override
            public void onError(String message) {
                if (canPlay) {
                    completeNext(true);
                }
            }
        });
    }

    /**
     * Shows the menu only when it is hidden: it closes all dialogs, focuses btnLastFocus or the
     * setting button when none is recorded, and fills the top titles; the next-song title is left
     * as it was when the list reports songs but returns none.
     */
    private void showMenuLayout() {
        if (layoutMenu.getVisibility() != View.VISIBLE) {
            hideAllDialog();
            if (btnLastFocus == null) {
                btnSetting.requestFocus();
            } else {
                btnLastFocus.requestFocus();
            }
            layoutMenu.setVisibility(View.VISIBLE);
            if (songBean != null) {
                layoutTop.setVisibility(View.VISIBLE);
                tvMvCurTitle.setText("正在播放：" + songBean.getName() + " - " + songBean.getPlayer());
                if (HaveSomeListHelper.instance().getTotalNumber() > 0) {
                    ArrayList<SongBean> songBeanList = HaveSomeListHelper.instance().getSongBeans(false);
                    if (songBeanList != null && songBeanList.size() > 0) {
                        SongBean songBean = songBeanList.get(0);
                        tvMvNextTitle.setText("下一首：" + songBean.getName() + " - " + songBean.getPlayer());
                    }
                } else {
                    tvMvNextTitle.setText(R.string.next_of_have_no_song_to_play);
                }
            }
        }
    }

    /**
     * Hides both the button row and the title bar; the auto-hide count and dialogs are untouched.
     */
    private void hideMenuLayout() {
        layoutMenu.setVisibility(View.GONE);
        layoutTop.setVisibility(View.GONE);
    }

    /**
     * Clears before showing and initializes afterwards, so every song starts with an empty grade
     * display.
     */
    public void showGradeView() {
        gradeView.clear();
        gradeView.setVisibility(View.VISIBLE);
        gradeView.init();
    }


    /**
     * Resets the running combo as well, but mMaxCombo stays until startPlay clears it, so the best
     * run survives for the score submission.
     */
    public void hideGradeView() {
        gradeView.setVisibility(View.GONE);
        gradeView.clear();
        mTvCombo.setVisibility(View.GONE);
        mHasCombo = false;
        mShowCombo = 0;
    }

    /**
     * Runs on the UI thread on every timeline tick. While the prelude dialog is open it closes it
     * once the position plus PRELUDE_DIS_TIME reaches kscStartTime, at position 15 for
     * kscStartTime 20, and opens the menu. Otherwise it closes the open dialogs, or else the menu
     * and tip dialog, after 15 s without activity and restarts the count.
     */
    private void autoHideDialog() {
        if (preludeDialog != null && preludeDialog.getDialog() != null && preludeDialog.getDialog().isShowing()) {
            if (player != null && canPlay && kscStartTime > 15 && player.getPosition() + PRELUDE_DIS_TIME >= kscStartTime) {
                hidePreludeDialog();
                if (firstPlay) {
                    firstPlay = false;
                    showMenuLayout();
                } else {
                    showMenuLayout();
                }
            }
        } else {
            if (controlLastTime <= 0) {
                controlLastTime = System.currentTimeMillis();
            }
            if (System.currentTimeMillis() - controlLastTime >= AUTO_HIDE_TIME) {
                controlLastTime = System.currentTimeMillis();
                if (dialogShowing()) {
                    hideAllDialog();
                } else {
                    if (layoutMenu.getVisibility() == View.VISIBLE) {
                        hideMenuLayout();
                    }
                    if (tipgameDialog != null && tipgameDialog.getDialog() != null && tipgameDialog.getDialog().isShowing()) {
                        hideTipgameDialog();
                    }
                }
            }
        }
    }

    /**
     * True when any of the eleven dialog fields exists and its Dialog is showing; the key handler,
     * the terminal prompt and auto-hide use it to leave open dialogs alone.
     */
    private boolean dialogShowing() {
        return (settingDialog != null && settingDialog.getDialog() != null && settingDialog.getDialog().isShowing())
                || (feedbackDialog != null && feedbackDialog.getDialog() != null && feedbackDialog.getDialog().isShowing())
                || (controlDialog != null && controlDialog.getDialog() != null && controlDialog.getDialog().isShowing())
                || (preludeDialog != null && preludeDialog.getDialog() != null && preludeDialog.getDialog().isShowing())
                || (terminalDialog != null && terminalDialog.getDialog() != null && terminalDialog.getDialog().isShowing())
                || (tipgameDialog != null && tipgameDialog.getDialog() != null && tipgameDialog.getDialog().isShowing())
                || (searchDialog != null && searchDialog.getDialog() != null && searchDialog.getDialog().isShowing())
                || (qrcodeDialog != null && qrcodeDialog.getDialog() != null && qrcodeDialog.getDialog().isShowing())
                || (haveSomeDialog != null && haveSomeDialog.getDialog() != null && haveSomeDialog.getDialog().isShowing())
                || (expressionDialog != null && expressionDialog.getDialog() != null && expressionDialog.getDialog().isShowing())
                || (exitDialog != null && exitDialog.getDialog() != null && exitDialog.getDialog().isShowing());

    }

    //隐藏所有对话框
    private void hideAllDialog() {
        // Every hide method nulls its field and all but the prelude one reset controlLastTime, so
        // afterwards all eleven fields are null and the auto-hide count starts over.
        hideSettingDialog();
        hideFeedbackDialog();
        hideControlDialog();
        hidePreludeDialog();
        hideTerminalDialog();
        hideTipgameDialog();
        hideSearchDialog();
        hideQrcodeDialog();
        hideHaveSomeDialog();
        hideExpressionDialog();
        hideExitDialog();
    }

    //显示设置对话框
    private void showSettingDialog(boolean fromKeyboard) {
        // Opens the settings dialog unless it is already showing. When nothing can be set, meaning
        // no phone support and a song without grade, accompaniment or HD flags, it returns, with a
        // toast only when fromKeyboard is false.
        if (settingDialog == null || settingDialog.getDialog() == null || !settingDialog.getDialog().isShowing()) {
            hideAllDialog();
            if (!Config.SUPPORT_MOBILE && !supportGrade && !supportAccompany && !supportHD) {
                if (!fromKeyboard){
                    ToastUtil.showToast("当前歌曲不支持设置操作");
                }
                return;
            }
            if (settingDialog == null) {
                settingDialog = new PlaySettingDialog();
            }
            settingDialog.setDialogEventCallback(dialogEventCallback, btnSetting);
            // On close, restores the chat area for video songs with chat on and resets the setting
            // button to the style that matches accompaniment.
            settingDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (Config.SUPPORT_MOBILE && Config.SETTING_ON_OFF_CHAT && !supportMp3) {
                        showBarrageFragment();
                    }
                    if (btnSetting != null) {
                        if (supportAccompany) {
                            btnSetting.setBackgroundResource(R.drawable.selector_btn_play_setting_banchang);
                        } else {
                            btnSetting.setBackgroundResource(R.drawable.selector_btn_play_setting);
                        }
                    }

                }
            });

            settingDialog.setShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Closes the dialog right after it appears if focus has left the setting
                    // button by then; the chat area is hidden while the dialog is up and restored
                    // on dismiss.
                    if (btnLastFocus.getId() != btnSetting.getId()) {
                        settingDialog.dismiss();
                    }
                    if (Config.SUPPORT_MOBILE && Config.SETTING_ON_OFF_CHAT && !supportMp3) {
                        hideBarrageFragment();
                    }
                }
            });

            settingDialog.setSettingCallback(new PlaySettingDialog.SettingCallback() {
                @Override
                public void onHowlStateChanged(boolean isSqueal) {
                    // Passes the new squeal state straight to the phone mic server.
                    MicUdpServerUtil.instance().setSqueal(isSqueal);
                }

                @Override
                public void onAccompanylStateChanged(boolean isAccompany) {
                    // The volume and room notice follow Config.SETTING_ON_OFF_ACCOMPANY rather
                    // than the isAccompany argument.
                    if (player != null) {
                        if (Config.SETTING_ON_OFF_ACCOMPANY) {
                            player.setVolume(1, 0);
                            SendMessageHelper.controlLeft(ImUserHelper.getInstance().getRoomId(), true, null);
                        } else {
                            player.setVolume(1, 1);
                            SendMessageHelper.controlStereo(ImUserHelper.getInstance().getRoomId(), true, null);
                        }
                    }
                }

                @Override
                public void onGradeStateChanged(boolean isGrade) {
                    // Turning grading on restarts the song from the start so every line gets
                    // scored; the resulting state is always sent to the room.
                    if (Config.SUPPORT_MOBILE && Config.SETTING_ON_OFF_GRADE && supportGrade) {
                        vodMode = MODE_ACTIVE;
                        showGradeView();
                        replay();
                    }
                    SendMessageHelper.scoreState(ImUserHelper.getInstance().getRoomId(), Config.SETTING_ON_OFF_GRADE, true, null);
                }

                @Override
                public void onMobileStateChanged(boolean isMobile) {
                    // Shows or hides the chat area and reports the new state to the room.
                    if (isMobile) {
                        showBarrageFragment();
                    } else {
                        hideBarrageFragment();
                    }
                    SendMessageHelper.barrageState(ImUserHelper.getInstance().getRoomId(), isMobile, true, null);
                }

                @Override
                public void onHdStateChanged(boolean isHd) {
                    // Switches quality mid-song: the current position becomes seekPosition, the
                    // player, lyric drawing and mic stop without clearing the addresses, and the
                    // other address is encrypted and played, so startPlay resumes at that
                    // position.
                    if (!canPlay) {
                        return;
                    }
                    seekPosition = playPosition;
                    vodMode = MODE_ACTIVE;
                    if (player != null) {
                        player.stop();
                    }
                    AppLogHelper.requestVodUpdateLast();
                    if (kscView != null) {
                        kscView.stopKscDraw();
                    }
                    if (Config.SUPPORT_MOBILE) {
                        MicUdpServerUtil.instance().stopMIC();
                        MicUdpServerUtil.instance().setPcmListener(null);
                    }
                    // Falls back to the SD address when HD is asked for but the response had no HD
                    // address.
                    requestEncryptPlayUrl(isHd && !StringUtils.isEmpty(playHdUrl) ? playHdUrl : playSdUrl);
                }
            });

            settingDialog.setSongBean(songBean);
            // Marks the opening as activity so auto-hide waits the full 15 s before closing the
            // dialog.
            controlLastTime = System.currentTimeMillis();
            settingDialog.show(getSupportFragmentManager(), "settingDialog");
        }
    }

    /**
     * Requests the EPG column for the alternate player and walks every metadata entry of every
     * group; the labelled break leaves both loops at the first entry whose label equals
     * Config.USER_ID.
     */
    private void getConfigAndChangePlayer() {
        EpgRequest epgRequest = new EpgRequest("v635_spare_player_ott_column", Config.EPG_APP_VERSION);
        NetHelper.getInstance().requestEpg(epgRequest, new NetCallback<EpgResponse>() {
            @Override
            public void onSuccess(EpgResponse response) {
                p:for(Group group:response.getEpg().getGroupList()){
                    for(Metadata metadata:group.getMetadataList()){
                        if(Config.USER_ID.equals(metadata.getLabel())){
                            break p;
                        }
                    }
                }
            }
            @Override
            public void onError(String message) {

            }
        });

    }

    /**
     * Swaps between the two player implementations and stores the choice in Config.PLAYER_TYPE,
     * which init reads on later screens. The new player restarts the current address at
     * playPosition times 1000, so 95 becomes 95000, 600 ms later on the main handler, with volume
     * (1, 0).
     */
    private void changePlayer(){
        player.stop();
        if(player instanceof NativePlayer){
            player = new IJKPlayerNew();
            Config.PLAYER_TYPE = 1;
        }else {
            player = new NativePlayer();
            Config.PLAYER_TYPE = 0;
        }
        try {
            final JSONObject param = new JSONObject();
            param.put("url", playRealUrl);
            param.put("position", playPosition * 1000);
            param.put("x", 0);
            param.put("y", 0);
            param.put("width", layoutContainer.getWidth());
            param.put("height", layoutContainer.getHeight());
            switchPlayerRunnable = new Runnable() {
                @Override
                public void run() {
                    if(player==null)
                        return;
                    // The player field is read again when the runnable runs, so nothing starts if
                    // it was cleared in the meantime.
                    player.play(PlayActivity.this, layoutContainer, param, mPlayerCallback);
                    player.setVolume(1, 0);
                }
            };
            handler.removeCallbacks(switchPlayerRunnable);
            handler.postDelayed(switchPlayerRunnable,600);

        } catch (JSONException e) {
            showToast("获取的播放信息错误，请退出重试");
            e.printStackTrace();
        }

    }

    /**
     * Each change*State method parses Config.SETTING_ON_OFF_VALUE digit by digit into an array, so
     * "1010001" gives [1,0,1,0,0,0,1], and flips one index, here 3. It returns without a request
     * when that digit already matches the wanted state and otherwise saves the flipped array;
     * Config changes only after the server accepts it.
     */
    public void changeHowlState(boolean toSqueal) {
        int[] tmpValues = new int[Config.SETTING_ON_OFF_VALUE.length()];
        for (int i = 0; i < Config.SETTING_ON_OFF_VALUE.length(); i++) {
            tmpValues[i] = Integer.parseInt(Config.SETTING_ON_OFF_VALUE.substring(i, i + 1));
        }
        int[] settingValues = tmpValues.clone();
        if ((toSqueal && settingValues[3] != 0) || (!toSqueal && settingValues[3] == 0)) {
            return;
        }
        if (settingValues[3] == 0) {
            settingValues[3] = 1;
        } else {
            settingValues[3] = 0;
        }
        saveSettingValuesToServer(settingValues);
    }

    /**
     * Works on index 0. Unlike the other change methods, when the digit already matches it resends
     * the Left or Stereo notice to the room instead of doing nothing, so the phone still learns
     * the current channel.
     */
    public void changeAccompanylState(boolean toLeft) {
        int[] tmpValues = new int[Config.SETTING_ON_OFF_VALUE.length()];
        for (int i = 0; i < Config.SETTING_ON_OFF_VALUE.length(); i++) {
            tmpValues[i] = Integer.parseInt(Config.SETTING_ON_OFF_VALUE.substring(i, i + 1));
        }
        int[] settingValues = tmpValues.clone();
        if ((toLeft && settingValues[0] == 1) || (!toLeft && settingValues[0] == 0)) {
            if (toLeft) {
                SendMessageHelper.controlLeft(ImUserHelper.getInstance().getRoomId(), true, null);
            } else {
                SendMessageHelper.controlStereo(ImUserHelper.getInstance().getRoomId(), true, null);
            }
        } else {
            if (settingValues[0] == 0) {
                settingValues[0] = 1;
            } else {
                settingValues[0] = 0;
            }
            saveSettingValuesToServer(settingValues);
        }
    }

    /**
     * Works on index 1: a digit 0 with toGrade true becomes 1 and is saved, while a digit 1 with
     * toGrade true returns at once.
     */
    public void changeGradeState(boolean toGrade) {
        int[] tmpValues = new int[Config.SETTING_ON_OFF_VALUE.length()];
        for (int i = 0; i < Config.SETTING_ON_OFF_VALUE.length(); i++) {
            tmpValues[i] = Integer.parseInt(Config.SETTING_ON_OFF_VALUE.substring(i, i + 1));
        }
        int[] settingValues = tmpValues.clone();
        if ((toGrade && settingValues[1] != 0) || (!toGrade && settingValues[1] == 0)) {
            return;
        }
        if (settingValues[1] == 0) {
            settingValues[1] = 1;
        } else {
            settingValues[1] = 0;
        }
        saveSettingValuesToServer(settingValues);
    }

    /**
     * Works on index 6, the chat flag applied in saveSettingValuesToServer.
     */
    public void changeMobileState(boolean toMobile) {
        int[] tmpValues = new int[Config.SETTING_ON_OFF_VALUE.length()];
        for (int i = 0; i < Config.SETTING_ON_OFF_VALUE.length(); i++) {
            tmpValues[i] = Integer.parseInt(Config.SETTING_ON_OFF_VALUE.substring(i, i + 1));
        }
        int[] settingValues = tmpValues.clone();
        if ((toMobile && settingValues[6] != 0) || (!toMobile && settingValues[6] == 0)) {
            return;
        }
        if (settingValues[6] == 0) {
            settingValues[6] = 1;
        } else {
            settingValues[6] = 0;
        }
        saveSettingValuesToServer(settingValues);
    }

    /**
     * Works on index 2; on success only Config.SETTING_ON_OFF_HD changes, and the current stream
     * is not switched here.
     */
    public void changeHdState(boolean toHd) {
        int[] tmpValues = new int[Config.SETTING_ON_OFF_VALUE.length()];
        for (int i = 0; i < Config.SETTING_ON_OFF_VALUE.length(); i++) {
            tmpValues[i] = Integer.parseInt(Config.SETTING_ON_OFF_VALUE.substring(i, i + 1));
        }
        int[] settingValues = tmpValues.clone();
        if ((toHd && settingValues[2] != 0) || (!toHd && settingValues[2] == 0)) {
            return;
        }
        if (settingValues[2] == 0) {
            settingValues[2] = 1;
        } else {
            settingValues[2] = 0;
        }
        saveSettingValuesToServer(settingValues);
    }

    /**
     * Joins the digits back into one string, so [1,1,0,0,0,0,1] becomes "1100001", and sends it.
     * On success it stores the new string, then compares each index with the old value and applies
     * only the changed ones: channel volume and room notice for 0, grade flag, notice and a replay
     * while playing for 1, HD flag for 2, squeal flag for 3, chat flag and notice for 6. On error
     * only a toast appears and Config is untouched.
     */
    private void saveSettingValuesToServer(int[] settingValues) {
        if (settingValues != null) {
            String value = "";
            for (int i = 0; i < settingValues.length; i++) {
                value += settingValues[i];
            }
            final String valueRequest = value;
            SettingConfigRequest request = new SettingConfigRequest(Config.USER_ID, valueRequest);
            NetHelper.getInstance().changeSystemSetting(request, new NetCallback<SettingConfigResponse>() {
                @Override
                public void onSuccess(SettingConfigResponse response) {
                    // The old digits are parsed before Config is overwritten so the loop below can
                    // tell which indexes changed.
                    int[] tmpValues = new int[Config.SETTING_ON_OFF_VALUE.length()];
                    for (int i = 0; i < Config.SETTING_ON_OFF_VALUE.length(); i++) {
                        tmpValues[i] = Integer.parseInt(Config.SETTING_ON_OFF_VALUE.substring(i, i + 1));
                    }
                    Config.SETTING_ON_OFF_VALUE = valueRequest;
                    for (int i = 0; i < tmpValues.length; i++) {
                        if (tmpValues[i] != settingValues[i]) {
                            tmpValues[i] = settingValues[i];
                            if (i == 0) { //声道（音乐伴唱-mp3）（1：开启  0：关闭）
                                Config.SETTING_ON_OFF_ACCOMPANY = settingValues[i] == 1;
                                if (Config.SETTING_ON_OFF_ACCOMPANY) {
                                    player.setVolume(1, 0);
                                    SendMessageHelper.controlLeft(ImUserHelper.getInstance().getRoomId(), true, null);
                                } else {
                                    player.setVolume(1, 1);
                                    SendMessageHelper.controlStereo(ImUserHelper.getInstance().getRoomId(), true, null);
                                }
                            }
                            if (i == 1) { //分数（评分）（1：开启  0：关闭）
                                Config.SETTING_ON_OFF_GRADE = settingValues[i] == 1;
                                SendMessageHelper.scoreState(ImUserHelper.getInstance().getRoomId(), Config.SETTING_ON_OFF_GRADE, true, null);
                                // Turning grading on while a song is playing restarts it so
                                // scoring covers the whole song.
                                if (Config.SETTING_ON_OFF_GRADE && player != null && player.isPlaying()) {
                                    vodMode = MODE_ACTIVE;
                                    replay();
                                }
                            }
                            if (i == 2) {  //画质（高清）（1：高清   0：普清）
                                Config.SETTING_ON_OFF_HD = settingValues[i] == 1;
                            }
                            if (i == 3) {  //啸叫（全局）（1：啸叫  0：正常）
                                Config.SETTING_ON_OFF_SQUEAL = settingValues[i] == 1;
                            }
                            if (i == 6) { //弹幕（全局）(1:开启 0：关闭)
                                Config.SETTING_ON_OFF_CHAT = settingValues[i] == 1;
                                SendMessageHelper.barrageState(ImUserHelper.getInstance().getRoomId(), Config.SETTING_ON_OFF_CHAT, true, null);
                            }
                        }
                    }

                }

                @Override
                public void onError(String message) {
                    ToastUtil.showToast("改变设置失败");
                }
            });
        }
    }

    /**
     * Resets controlLastTime even when the dialog was not showing, because hideAllDialog calls
     * this on every dialog switch.
     */
    private void hideSettingDialog() {
        if (settingDialog != null && settingDialog.getDialog() != null && settingDialog.getDialog().isShowing()) {
            settingDialog.dismiss();
        }
        controlLastTime = System.currentTimeMillis();
        settingDialog = null;
    }

    //设置配置到手机
    private void sendSettingConfig() {
        // Reports accompaniment as Left or Stereo, the play state, and whether grading and chat
        // are in effect for this song; sent from onStart and whenever a phone asks for the play
        // settings.
        if (songBean != null) {
            String accompanyState = Config.SETTING_ON_OFF_ACCOMPANY && supportAccompany ? "Left" : "Stereo";
            String playState = player != null && player.isPlaying() ? "play" : "pause";
            boolean gradeState = Config.SUPPORT_MOBILE && Config.SETTING_ON_OFF_GRADE && supportGrade;
            boolean barrageState = Config.SUPPORT_MOBILE && Config.SETTING_ON_OFF_CHAT && !supportMp3;
            SendMessageHelper.playSetting(ImUserHelper.getInstance().getRoomId(), accompanyState, playState, gradeState, barrageState, true, null);
        }
    }

    //显示反馈对话框
    private void showFeedbackDialog() {
        // Follows the shared dialog pattern: close the rest, build a new instance, attach
        // listeners that restore the button image on close and close the dialog if focus has moved
        // on show, pass the song's code, name and singer, then show it.
        if (feedbackDialog == null || feedbackDialog.getDialog() == null || !feedbackDialog.getDialog().isShowing()) {
            hideAllDialog();
            if (feedbackDialog == null) {
                feedbackDialog = new PlayFeedbackDialog();
            }
            feedbackDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (btnFeedback != null) {
                        btnFeedback.setBackgroundResource(R.drawable.selector_btn_play_feedback);
                    }
                }
            });
            feedbackDialog.setShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (btnLastFocus.getId() != btnFeedback.getId()) {
                        feedbackDialog.dismiss();
                    }
                }
            });
            feedbackDialog.setDialogEventCallback(dialogEventCallback, btnFeedback);
            if (songBean != null) {
                feedbackDialog.setSongInfo(songBean.getCode(), songBean.getName(), songBean.getPlayer());
            }
            controlLastTime = System.currentTimeMillis();
            feedbackDialog.show(getSupportFragmentManager(), "feedbackDialog");
        }
    }

    private void hideFeedbackDialog() {
        if (feedbackDialog != null && feedbackDialog.getDialog() != null && feedbackDialog.getDialog().isShowing()) {
            feedbackDialog.dismiss();
        }
        controlLastTime = System.currentTimeMillis();
        feedbackDialog = null;
    }

    //显示控制对话框
    private void showControlDialog() {
        // Attaches only the shared event callback before showing; the button image is left to the
        // callback's onFirstFocus.
        if (controlDialog == null || controlDialog.getDialog() == null || !controlDialog.getDialog().isShowing()) {
            hideAllDialog();
            if (controlDialog == null) {
                controlDialog = new PlayControlDialog();
            }
            controlDialog.setDialogEventCallback(dialogEventCallback, btnControl);
            controlLastTime = System.currentTimeMillis();
            controlDialog.show(getSupportFragmentManager(), "controlDialog");
        }
    }

    private void hideControlDialog() {
        if (controlDialog != null && controlDialog.getDialog() != null && controlDialog.getDialog().isShowing()) {
            controlDialog.dismiss();
        }
        controlLastTime = System.currentTimeMillis();
        controlDialog = null;
    }

    //显示前奏提示进入打分模式对话框
    private void showPreludeDialog() {
        // Unlike the other show methods it closes only the menu, not the other dialogs, and reuses
        // an existing instance. Entering seeks to PRELUDE_DIS_TIME seconds before the first lyric,
        // so kscStartTime 20 seeks to 15000; either choice then opens the menu.
        if (preludeDialog == null || preludeDialog.getDialog() == null || !preludeDialog.getDialog().isShowing()) {
            hideMenuLayout();
            if (preludeDialog == null) {
                preludeDialog = new PlayPreludeDialog();
            }
            preludeDialog.setPreludeCallback(new PlayPreludeDialog.PreludeCallback() {
                @Override
                public void onEnter() {
                    if (player != null && player.isPlaying()) {
                        // The seek only happens while the song is playing; a paused song keeps its
                        // position.
                        player.seekTo((kscStartTime - PRELUDE_DIS_TIME) * 1000);
                    }
                    if (firstPlay) {
                        firstPlay = false;
                        showMenuLayout();
                    } else {
                        showMenuLayout();
                    }
                }

                @Override
                public void onCancel() {
                    if (firstPlay) {
                        firstPlay = false;
                        showMenuLayout();
                    } else {
                        showMenuLayout();
                    }
                }
            });
            preludeDialog.show(getSupportFragmentManager(), "preludeDialog");
        }
    }

    /**
     * Leaves controlLastTime alone, so closing the prelude does not restart the auto-hide count.
     */
    private void hidePreludeDialog() {
        if (preludeDialog != null && preludeDialog.getDialog() != null && preludeDialog.getDialog().isShowing()) {
            preludeDialog.dismiss();
        }
        preludeDialog = null;
    }

    //显示结束提示歌曲信息对话框
    private void showTerminalDialog() {
        // Offered near the last lyric; entering ends the song early much like completion: a graded
        // song submits its score, otherwise the next song plays or recommendations are requested.
        // Cancelling only closes the dialog.
        if (terminalDialog == null || terminalDialog.getDialog() == null || !terminalDialog.getDialog().isShowing()) {
            hideAllDialog();
            hideMenuLayout();
            if (terminalDialog == null) {
                terminalDialog = new PlayTerminalDialog();
            }
            terminalDialog.setTerminalCallback(new PlayTerminalDialog.TerminalCallback() {
                @Override
                public void onEnter() {
                    sbProgress.setProgress(0);
                    stopPlay();
                    hideAllDialog();
                    // Unlike onCompletion this path submits even when totalScore is 0.
                    if (Config.SUPPORT_MOBILE && Config.SETTING_ON_OFF_GRADE && supportGrade) {
                        submitSongScore(songBean);
                    } else {
                        if (HaveSomeListHelper.instance().getTotalNumber() > 0) {
                            playNext();
                        } else {
                            //猜你喜欢逻辑  --- 已点列表无歌曲
                            guessWhatYouLike();
                        }
                    }
                }

                @Override
                public void onCancel() {
                }
            });
            terminalDialog.show(getSupportFragmentManager(), "terminalDialog");
        }
    }

    private void hideTerminalDialog() {
        if (terminalDialog != null && terminalDialog.getDialog() != null && terminalDialog.getDialog().isShowing()) {
            terminalDialog.dismiss();
        }
        controlLastTime = System.currentTimeMillis();
        terminalDialog = null;
    }

    //显示游戏提示对话框
    private void showTipgameDialog() {
        // Entering leaves for the game page and closes this screen; cancelling keeps the song
        // playing.
        if (tipgameDialog == null || tipgameDialog.getDialog() == null || !tipgameDialog.getDialog().isShowing()) {
            hideAllDialog();
            if (tipgameDialog == null) {
                tipgameDialog = new PlayTipgameDialog();
            }
            tipgameDialog.setTipgameCallback(new PlayTipgameDialog.TipgameCallback() {
                @Override
                public void onEnter() {
                    MainActivity.startGamePage(PlayActivity.this);
                    PlayActivity.this.finish();
                }

                @Override
                public void onCancel() {
                }
            });
            controlLastTime = System.currentTimeMillis();
            tipgameDialog.show(getSupportFragmentManager(), "terminalDialog");
        }
    }

    private void hideTipgameDialog() {
        if (tipgameDialog != null && tipgameDialog.getDialog() != null && tipgameDialog.getDialog().isShowing()) {
            tipgameDialog.dismiss();
        }
        controlLastTime = System.currentTimeMillis();
        tipgameDialog = null;
    }

    //显示搜索点歌对话框
    private void showSearchDialog(boolean backPlayPage) {
        // backPlayPage goes to setTopDialog; the sing button passes true, while the QR code and
        // empty-list paths pass false.
        if (searchDialog == null || searchDialog.getDialog() == null || !searchDialog.getDialog().isShowing()) {
            hideAllDialog();
            if (searchDialog == null) {
                searchDialog = new PlaySearchDialog();
                searchDialog.setDialogEventCallback(dialogEventCallback, btnSing);
            }
            searchDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (Config.SUPPORT_MOBILE && Config.SETTING_ON_OFF_CHAT && !supportMp3) {
                        showBarrageFragment();
                    }
                    if (btnSing != null) {
                        btnSing.setBackgroundResource(R.drawable.selector_btn_play_sing);
                    }
                }
            });
            searchDialog.setShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (btnLastFocus.getId() != btnSing.getId()) {
                        searchDialog.dismiss();
                    }
                    if (Config.SUPPORT_MOBILE && Config.SETTING_ON_OFF_CHAT && !supportMp3) {
                        hideBarrageFragment();
                    }
                }
            });
            searchDialog.setTopDialog(backPlayPage);
            controlLastTime = System.currentTimeMillis();
            searchDialog.show(getSupportFragmentManager(), "terminalDialog");
        }
    }

    private void hideSearchDialog() {
        if (searchDialog != null && searchDialog.getDialog() != null && searchDialog.getDialog().isShowing()) {
            searchDialog.dismiss();
        }
        controlLastTime = System.currentTimeMillis();
        searchDialog = null;
    }

    //显示二维码对话框
    private void showQrcodeDialog() {
        // The pinyin-search action clears the QR dialog's dismiss listener before opening search,
        // so the closing QR dialog does not restore the chat area or the button image.
        if (qrcodeDialog == null || qrcodeDialog.getDialog() == null || !qrcodeDialog.getDialog().isShowing()) {
            hideAllDialog();
            if (qrcodeDialog == null) {
                qrcodeDialog = new PlayQrcodeDialog();
                qrcodeDialog.setOnPlayQrCodeDialogListener(new PlayQrcodeDialog.OnPlayQrCodeDialogListener() {
                    @Override
                    public void onPinYinAndSo() {
                        qrcodeDialog.setDismissListener(null);
                        showSearchDialog(false);
                    }
                });
            }
            qrcodeDialog.setDialogEventCallback(dialogEventCallback, btnSing);
            qrcodeDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (Config.SUPPORT_MOBILE && Config.SETTING_ON_OFF_CHAT && !supportMp3) {
                        showBarrageFragment();
                    }
                    if (btnSing != null) {
                        btnSing.setBackgroundResource(R.drawable.selector_btn_play_sing);
                    }
                }
            });
            qrcodeDialog.setShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (btnLastFocus.getId() != btnSing.getId()) {
                        qrcodeDialog.dismiss();
                    }
                    if (Config.SUPPORT_MOBILE && Config.SETTING_ON_OFF_CHAT && !supportMp3) {
                        hideBarrageFragment();
                    }
                }
            });
            controlLastTime = System.currentTimeMillis();
            qrcodeDialog.show(getSupportFragmentManager(), "qrcodeDialog");
        }
    }

    private void hideQrcodeDialog() {
        if (qrcodeDialog != null && qrcodeDialog.getDialog() != null && qrcodeDialog.getDialog().isShowing()) {
            qrcodeDialog.dismiss();
        }
        controlLastTime = System.currentTimeMillis();
        qrcodeDialog = null;
    }

    //显示退出确认框
    private void showExitDialog() {
        // Entering stops playback and finishes; when Config.EXIT_TYPE is "no" and
        // Config.ENTRY_TYPE is "mp" it first clears EXIT_TYPE and opens MainActivity. No owner
        // button is passed to the event callback, so no button image changes.
        if (exitDialog == null || exitDialog.getDialog() == null || !exitDialog.getDialog().isShowing()) {
            hideAllDialog();
            if (exitDialog == null) {
                exitDialog = new PlayExitDialog();
            }
            exitDialog.setDialogEventCallback(dialogEventCallback, null);
            exitDialog.setExitCallback(new PlayExitDialog.ExitCallback() {
                @Override
                public void onEnter() {
                    stopPlay();
                    if("no".equals(Config.EXIT_TYPE)){
                        if("mp".equals(Config.ENTRY_TYPE)){
                            Config.EXIT_TYPE = "";
                            Intent intent = new Intent(PlayActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                    PlayActivity.this.finish();
                }

                @Override
                public void onCancel() {
                }
            });
            controlLastTime = System.currentTimeMillis();
            exitDialog.show(getSupportFragmentManager(), "exitDialog");
        }
    }

    private void hideExitDialog() {
        if (exitDialog != null && exitDialog.getDialog() != null && exitDialog.getDialog().isShowing()) {
            exitDialog.dismiss();
        }
        controlLastTime = System.currentTimeMillis();
        exitDialog = null;
    }

    //显示已点列表对话框
    private void showHaveSomeDialog() {
        // When the list is empty and the user confirms, it opens the QR code or search dialog
        // depending on phone support and moves focus to the sing button. Its show listener closes
        // it through hideHaveSomeDialog, which also clears the field.
        if (haveSomeDialog == null || haveSomeDialog.getDialog() == null || !haveSomeDialog.getDialog().isShowing()) {
            hideAllDialog();
            if (haveSomeDialog == null) {
                haveSomeDialog = HaveSomeDialog.create();
                haveSomeDialog.setDialogEventCallback(dialogEventCallback, btnList);
                haveSomeDialog.setOnHaveSomeDialogListener(new HaveSomeDialog.OnHaveSomeDialogListener() {
                    @Override
                    public void onEmptyConfirm() {
                        if (Config.SUPPORT_MOBILE) {
                            showQrcodeDialog();
                        } else {
                            showSearchDialog(false);
                        }
                        btnSing.requestFocus();
                    }
                });
            }

            haveSomeDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (Config.SUPPORT_MOBILE && Config.SETTING_ON_OFF_CHAT && !supportMp3) {
                        showBarrageFragment();
                    }
                    if (btnList != null) {
                        btnList.setBackgroundResource(R.drawable.selector_btn_play_list);
                    }
                }
            });
            haveSomeDialog.setShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (btnLastFocus.getId() != btnList.getId()) {
                        hideHaveSomeDialog();
                    }
                    if (Config.SUPPORT_MOBILE && Config.SETTING_ON_OFF_CHAT && !supportMp3) {
                        hideBarrageFragment();
                    }
                }
            });
            controlLastTime = System.currentTimeMillis();
            haveSomeDialog.show(getSupportFragmentManager(), "haveSomeDialog");
        }
    }

    private void hideHaveSomeDialog() {
        if (haveSomeDialog != null && haveSomeDialog.getDialog() != null && haveSomeDialog.getDialog().isShowing()) {
            haveSomeDialog.dismiss();
        }
        controlLastTime = System.currentTimeMillis();
        haveSomeDialog = null;
    }

    /**
     * Makes the container visible and replaces its content on every call, reusing the same
     * BarrageFragment instance.
     */
    private void showBarrageFragment() {
        if (barrageContainer != null) {
            barrageContainer.setVisibility(View.VISIBLE);
            if (barrageDialog == null) {
                barrageDialog = BarrageFragment.create();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_play_barrage, barrageDialog).commit();
        }
    }

    /**
     * Only hides the container; the fragment stays in place for the next showBarrageFragment.
     */
    private void hideBarrageFragment() {
        if (barrageContainer != null) {
            barrageContainer.setVisibility(View.GONE);
        }
    }

    //显示表情对话框
    private void showExpressionDialog() {
        // Clicking an expression plays its GIF through startGif, the same path used for faces from
        // phones.
        if (expressionDialog == null || expressionDialog.getDialog() == null || !expressionDialog.getDialog().isShowing()) {
            hideAllDialog();
            if (expressionDialog == null) {
                expressionDialog = new PlayExpressionDialog();
            }
            expressionDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (btnInteract != null) {
                        btnInteract.setBackgroundResource(R.drawable.selector_btn_play_interact);
                    }
                }
            });
            expressionDialog.setShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (btnLastFocus.getId() != btnInteract.getId()) {
                        expressionDialog.dismiss();
                    }
                }
            });
            expressionDialog.setDialogEventCallback(dialogEventCallback, btnInteract);
            expressionDialog.setExpressionCallback(new PlayExpressionDialog.ExpressionCallback() {
                @Override
                public void onExpressionClick(ExpressionBean bean) {
                    if (bean != null) {
                        startGif(bean.getGif());
                    }
                }
            });
            controlLastTime = System.currentTimeMillis();
            expressionDialog.show(getSupportFragmentManager(), "expressionDialog");
        }
    }

    private void hideExpressionDialog() {
        if (expressionDialog != null && expressionDialog.getDialog() != null && expressionDialog.getDialog().isShowing()) {
            expressionDialog.dismiss();
        }
        controlLastTime = System.currentTimeMillis();
        expressionDialog = null;
    }

    /**
     * False until requestGameSongList has filled gameSongs, and after onDestroy has cleared it.
     */
    private boolean isGameSong() {
        return songBean != null && !StringUtils.isEmpty(songBean.getCode())
                && gameSongs != null && gameSongs.size() > 0 && gameSongs.contains(songBean.getCode());
    }

    /**
     * nextInt(5) yields 0 to 4; 0 keeps bg_0 and 1 to 4 pick the matching image, so each of the
     * five backgrounds is equally likely.
     */
    private int getMpBg() {
        int bg = R.drawable.bg_play_mp_bg_0;
        int rd = new Random().nextInt(5);
        switch (rd) {
            case 1:
                bg = R.drawable.bg_play_mp_bg_1;
                break;
            case 2:
                bg = R.drawable.bg_play_mp_bg_2;
                break;
            case 3:
                bg = R.drawable.bg_play_mp_bg_3;
                break;
            case 4:
                bg = R.drawable.bg_play_mp_bg_4;
                break;
        }
        return bg;
    }

    /**
     * Caches GIFs under blkg_cache in the app files directory, named by the last path segment of
     * the resolved URL, so ".../faces/x.gif" becomes x.gif. A cached file is shown at once;
     * otherwise it is downloaded there first and shown after a successful download, and a failed
     * download shows nothing.
     */
    private void startGif(String gifUrl) {
        if (!StringUtils.isEmpty(gifUrl)) {
            File dir = new File(getFilesDir() + File.separator + "blkg_cache");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            final String gifUrl2 = ImageHelper.INSTANCE.getImageUrl(gifUrl);
            final String fileName = gifUrl2.substring(gifUrl2.lastIndexOf("/") + 1);
            final String filePath = getFilesDir() + File.separator + "blkg_cache" + File.separator + fileName;
            final File dest = new File(filePath);
            if (dest.exists()) {
                showLocalGif(dest);
            } else {
                //下载gif，存到指定目录后展示
                DownloadUtils.download(gifUrl2, dest, new DownLoadCallBack() {
                    @Override
                    public void onDownloadStart() {
                    }

                    @Override
                    public void onDownloadLoading(int progress, long currentPos, long contentLength) {

                    }

                    @Override
                    public void onDownloadStop() {
                    }

                    @Override
                    public void onDownloadFail(String err) {
                    }

                    @Override
                    public void onDownloadSucceed() {
                        showLocalGif(dest);
                    }
                });
            }
        }
    }

    /**
     * The GIF currently on screen; showLocalGif skips new GIFs while this one is still playing, so
     * faces that arrive together do not overlap.
     */
    private GifDrawable gifDrawable;

    /**
     * Posts to the UI thread because the download callback may arrive on another thread; the GIF
     * plays once and the image view is cleared after its duration in milliseconds. A file that
     * cannot be read is only logged.
     */
    private void showLocalGif(final File dest) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (gifDrawable != null && gifDrawable.isPlaying()) {
                        Log.i(TAG, "showLocalGif in ");
                        return;
                    }
                    ivGif.setVisibility(View.VISIBLE);
                    gifDrawable = null;
                    gifDrawable = new GifDrawable(dest);
                    gifDrawable.setLoopCount(1);
                    ivGif.setBackground(gifDrawable);
                    ivGif.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "showLocalGif in 2 ");
                            ivGif.setBackground(null);
                            gifDrawable.stop();
                            ivGif.setVisibility(View.GONE);
                        }
                    }, gifDrawable.getDuration());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //猜你喜欢，推荐歌曲加入已点列表
    private void guessWhatYouLike() {
        // Asks for 5 recommendations based on songCode, the song given at launch, and batch-adds
        // them to the list; songCode is null after list launches. A response with a non-zero code
        // or an empty list closes the screen, and an error does nothing.
        GuessWhatYouLikeRequest request = new GuessWhatYouLikeRequest();
        request.setCode(songCode);
        request.setUserid(Config.USER_ID);
        request.setSize(5);
        request.setAiRecommend(true);
        NetHelper.getInstance().guessWhatYouLike(request, new NetCallback<GuessWhatYouLikeResponse>() {
            @Override
            public void onSuccess(GuessWhatYouLikeResponse response) {
                if (response.getCode() == 0 && response.getSongList() != null && response.getSongList().size() > 0) {
                    ArrayList<SongBean> songBeans = new ArrayList<>();
                    for (int i = 0; i < response.getSongList().size(); i++) {
                        songBeans.add(((LiteSong) response.getSongList().get(i)).toSongBean());
                    }
                    if (songBeans.size() > 0) {
                        HaveSomeListHelper.instance().batchAddSong(songBeans);
                    }
                } else {
                    PlayActivity.this.finish();
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    //===================== 插屏广告 ==========================

    private boolean isAdHasShow = false;

    /**
     * 是否展示广告
     */
    private void needShowAd() {
        // Three routes all end in startPlay: the first channel's pre-roll ad, shown only until one
        // has been skipped or finished, the second channel's pre-roll when
        // Config.checkIsNewTvChannel holds, or direct play.
        if ("dangbei".equals(BaseConfig.CHANNEL_CODE) && Config.DANGBEI_VIDEOPRE_AD && !isAdHasShow) {
            showDangbeiPreAd();
        } else if (Config.checkIsNewTvChannel()) {     //新时代广告
            showNewTvPreAd();
        } else {
            startPlay();
        }
    }

    /**
     * 当贝-前贴广告
     */
    private void showDangbeiPreAd() {
        // Every listener path starts the song; a failed ad leaves isAdHasShow false, so the next
        // song tries the ad again. Without a container the song plays at once.
        IAdContainer mVideoPreAdContainer = DangbeiAdManager.getInstance().createVideoPreAdContainer(this);
        if (mVideoPreAdContainer != null) {
            mVideoPreAdContainer.setParentView(layoutPreAdContainer);
            mVideoPreAdContainer.open();
            mVideoPreAdContainer.setOnAdDisplayListener(new OnDangbeiAdDisplayListener() {
                @Override
                public void onSkipped() {
                    super.onSkipped();
                    isAdHasShow = true;
                    startPlay();
                }

                @Override
                public void onFailed(Throwable e) {
                    super.onFailed(e);
                    startPlay();
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    isAdHasShow = true;
                    startPlay();
                    AppLogHelper.addDangbeiAdAccessLog(Config.DANGBEI_VIDEOPRE_AD_TARTGET);
                }
            });
        } else {
            startPlay();
        }
    }

    /**
     * Pause ad opened by showDangbeiPauseAd and closed by closeDangbeiPauseAd when play resumes.
     */
    private IAdContainer mPauseAdContainer;
    /**
     * A new container is requested on each pause; it is opened only when not already displaying,
     * and its display is written to the access log.
     */
    private void showDangbeiPauseAd() {
        if ("dangbei".equals(BaseConfig.CHANNEL_CODE) && Config.DANGBEI_VIDEOPAUSE_AD) {
            mPauseAdContainer = DangbeiAdManager.getInstance().createVideoPauseAdContainer(this);
            if (mPauseAdContainer != null && !mPauseAdContainer.isDisplaying()) {
                mPauseAdContainer.setParentView(layoutPauseAdContainer);
                mPauseAdContainer.setOnAdDisplayListener(new OnDangbeiAdDisplayListener() {//添加监听

                    @Override
                    public void onDisplaying() {
                        super.onDisplaying();
                        AppLogHelper.addDangbeiAdAccessLog(Config.DANGBEI_VIDEOPAUSE_AD_TARTGET);
                    }
                });
                mPauseAdContainer.open();
            }
        }
    }

    /**
     * Closing also drops the reference, so the next pause builds a new container.
     */
    private void closeDangbeiPauseAd() {
        if (mPauseAdContainer != null) {
            mPauseAdContainer.close();
            mPauseAdContainer = null;
        }
    }

    /**
     * Initializes the ad SDK, takes the first material of the first "before" ad, reports it and
     * adds a countdown label at the top right. A video material is played by the main player into
     * the pre-ad container with no callback; an image becomes the container background. Either way
     * mHandler counts down play_time seconds and then starts the song; any missing piece or other
     * type starts the song directly.
     */
    private void showNewTvPreAd() {     //前贴-新时代
        NewTvAdUtil.getInstance().initAdSDK(PlayActivity.this, BaseConfig.CHANNEL_CODE);
        List<NewTvAdBean> list = NewTvAdUtil.getInstance().getAD("before", "0");
        if (list != null && list.size() > 0) {
            NewTvAdBean adBean = list.get(0);
            if (adBean != null && adBean.getMaterials() != null && adBean.getMaterials().size() > 0) {
                Log.i("ywy","materials-->"+adBean.toString());
                NewTvAdMaterialBean materialBean = (NewTvAdMaterialBean) adBean.getMaterials().get(0);
                if (materialBean != null) {
                    //创建倒计时控件
                    FrameLayout.LayoutParams viewPointer = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    mTvCountDown = new TextView(this);
                    //设置文本
                    mTvCountDown.setTextColor(Color.WHITE);
                    mTvCountDown.setBackgroundColor(Color.TRANSPARENT);
                    mTvCountDown.setTextSize(15);
                    viewPointer.gravity = Gravity.RIGHT | Gravity.TOP;
                    //设置margin
                    viewPointer.setMargins(0, DisplayUtils.dip2px(this, 20), DisplayUtils.dip2px(this, 20), 0);
                    mTvCountDown.setLayoutParams(viewPointer);
                    // The label is added on top of the activity content, outside the layout's own
                    // views.
                    addContentView(mTvCountDown, viewPointer);
                    mTvCountDown.bringToFront();    //把倒计时控件置于顶部，防止被后面的控件占用
                    int mId = adBean.getMid();
                    int aId = adBean.getAid();
                    int cId = materialBean.getId();
                    //上报广告信息接口
                    NewTvAdUtil.getInstance().report(mId + "", aId + "", cId + "", "0");
                    String logAdClick = "0" + "," + "0" + "," + "0" + "," + mId + "," + aId + "," + cId + "," + "0";
                    NewTvLogUtil.getInstance().logUpload(6, logAdClick);
                    String logAdShow = "1" + "," + "0" + "," + "0" + "," + mId + "," + aId + "," + cId + "," + "0";
                    NewTvLogUtil.getInstance().logUpload(6, logAdShow);
                    String path = materialBean.getFile_path();
                    int playTime = materialBean.getPlay_time();       //播放时间
                    Log.i("ywy","play_time-->"+playTime);
                    String type = materialBean.getType();             //素材类型
                    if (type.equals("video")) {             //视频广告
                        try {
                            JSONObject param = new JSONObject();
                            param.put("url", path);
                            param.put("position", 0);
                            param.put("x", 0);
                            param.put("y", 0);
                            param.put("type", 1);
                            param.put("width", layoutPreAdContainer.getWidth());
                            param.put("height", layoutPreAdContainer.getHeight());
                            layoutPreAdContainer.setVisibility(View.VISIBLE);
                            // The ad uses the same player object as the songs, so startPlay after
                            // the countdown replaces the ad on that player.
                            player.play(PlayActivity.this, layoutPreAdContainer, param,null);
                            // The seconds count is sent as the message code; mHandler turns it
                            // into the countdown.
                            mHandler.sendEmptyMessage(playTime);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (type.equals("image")) {      //图片广告
                        newtvAdShowAndCountDown(path,playTime);
                    } else {
                        startPlay();
                    }
                } else {
                    startPlay();
                }
            } else {
                startPlay();
            }
        } else {
            startPlay();
        }
    }

    /**
     * Countdown label created for each pre-roll ad and released when the count reaches zero.
     */
    private TextView mTvCountDown;

    /**
     * The countdown starts only after Glide delivers the image, so the ad stays up for its full
     * play time once visible.
     */
    private void newtvAdShowAndCountDown(String filePath,int playTime) {
        GlideApp.with(this).load(filePath).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (resource != null) {
                    layoutPreAdContainer.setVisibility(View.VISIBLE);
                    layoutPreAdContainer.setBackground(resource);
                }
                mHandler.sendEmptyMessage(playTime);
            }
        });
    }

    /**
     * 新时代前贴广告倒计时，结束后开始播放
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // msg.what carries the seconds left: a value n above 0 shows n and posts n - 1 one second
        // later, and 0 removes the label and the ad container and starts the song. For play_time 3
        // the label reads 3, 2, 1 and the song starts about 3 s after the first message.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                mTvCountDown.setVisibility(View.GONE);
                mTvCountDown = null;
                layoutPreAdContainer.setVisibility(View.GONE);
                startPlay();
            } else {
                mTvCountDown.setText("广告剩余" + msg.what + "秒");
                mHandler.sendEmptyMessageDelayed(msg.what - 1, 1000);
            }
        }
    };
}

/*
 * Plays a radio station as a song list, with a seek bar, scrolling lyrics and dialogs for the
 * list, the play mode and feedback. Creating the screen loads the station's songs, then picks the
 * entry at playListIndex and runs a chain of requests: play URL and lyric URL, then the encrypted
 * URL, then a delayed start of the player and a lookup of a karaoke code. The player callback
 * shows the duration and starts one-second progress ticks on a background executor. When a song
 * completes, the next one is chosen by the list or single mode. The canPlay flag is shared by
 * lifecycle methods, delayed starts and UI callbacks, and it stops playback and view updates while
 * the screen is not in front.
 */
package com.torrono.ott.blkg.biz.play.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseButterKnifeActivity;
import com.torrono.ott.blkg.biz.honor.NewHonorActivity;
import com.torrono.ott.blkg.biz.play.dialog.DialogEventCallback;
import com.torrono.ott.blkg.biz.play.dialog.FmPlayListDialog;
import com.torrono.ott.blkg.biz.play.dialog.FmplayFeedbackDialog;
import com.torrono.ott.blkg.biz.play.dialog.FmplayModeDialog;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.enums.FavoritesTypeEnum;
import com.torrono.ott.blkg.utils.BlurUtil;
import com.torrono.ott.blkg.utils.PlayUtils;
import app.util.StringUtils;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.ott.blkg.views.KscView;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.BaseRequest;
import com.torrono.tv.lib.core.net.request.GetCodeBySongInfoRequest;
import com.torrono.tv.lib.core.net.request.GetEncryptPlayUrlRequest;
import com.torrono.tv.lib.core.net.request.GetPlayUrlRequest;
import com.torrono.tv.lib.core.net.request.MarkBean;
import com.torrono.tv.lib.core.net.request.MyRadioRequest;
import com.torrono.tv.lib.core.net.request.SongListDetailRequest;
import com.torrono.tv.lib.core.net.response.GetCodeBySongInfoResponse;
import com.torrono.tv.lib.core.net.response.GetEncryptPlayUrlResponse;
import com.torrono.tv.lib.core.net.response.GetPlayUrlResponse;
import com.torrono.tv.lib.core.net.response.HaveNewHonorResponse;
import com.torrono.tv.lib.core.net.response.MyRadioResponse;
import com.torrono.tv.lib.core.net.response.ProgramBean;
import com.torrono.tv.lib.core.net.response.SongBean;
import com.torrono.tv.lib.core.net.response.SongListBean;
import com.torrono.tv.lib.core.net.response.SongListDetailResponse;
import com.torrono.tv.lib.core.net.response.SonglistInfoBean;
import com.torrono.tv.lib.log.utils.SPUtils;
import app.util.StringUtils;
import com.torrono.tv.lib.player.ijkplayer_new.IJKPlayerNew;
import com.torrono.tv.lib.player.interfaces.AbstractPlayerCallback;
import com.torrono.tv.lib.player.interfaces.IPlayer;
import com.torrono.tv.lib.player.interfaces.IPlayerCallback;
import com.torrono.tv.lib.player.origin.NativePlayer;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the list dialog's listener so that choosing an entry there switches the current song
 * through onPlaySong.
 */
public class FmPlayActvity extends BaseButterKnifeActivity implements FmPlayListDialog.OnFmPlayListDialogListener {

    /**
     * Radio types choose the request in requestData: SELF and USER load a user's radio list, and
     * any other value loads the song-list detail for the station code.
     */
    public static final String RADIO_TYPE_SELF = "radio_type_self";//我的收藏电台
    public static final String RADIO_TYPE_USER = "radio_type_user";//用户电台
    public static final String RADIO_TYPE_NORML = "radio_type_norml";
    /**
     * List mode moves to the next entry when a song ends or fails; single mode replays the current
     * song.
     */
    private static final String RADIO_MODE_SINGLE = "radio_mode_single";
    private static final String RADIO_MODE_LIST = "radio_mode_list";

    /**
     * Preference file and key from which initData restores the mode. This class only reads them.
     */
    private static final String SP_RADIO_MODE = "sp_radio_mode";
    private static final String KEY_RADIO_MODE = "key_radio_mode";

    /**
     * Extras written by start and read back in onCreate.
     */
    public static final String EXTRA_RADIO_TYPE = "radio_type";
    public static final String EXTRA_RADIO_VALUE = "radio_code";
    public static final String KEY_LIST_INDEX = "list_index";

    /**
     * Sent to addVodLog as the play-request mode. User prev/next sets ACTIVE, and each player
     * start sets PASSIVE, so automatic advances are logged as passive.
     */
    public static final String MODE_ACTIVE = "active";
    public static final String MODE_PASSIVE = "passive";

    @BindView(R.id.layout_fmplay_container)
    ConstraintLayout mainLayout;
    @BindView(R.id.iv_fmplay_bottom)
    ImageView ivBottomBg;
    @BindView(R.id.csl_fmplay_empty_view)
    ConstraintLayout kscEmptyView;
    @BindView(R.id.tv_fmplay_title)
    TextView tvSongTitle;
    @BindView(R.id.btn_fmplay_control_play)
    Button btnPlay;
    @BindView(R.id.btn_fmplay_control_pause)
    Button btnPause;
    @BindView(R.id.btn_fmplay_control_play_next)
    Button btnNext;
    @BindView(R.id.btn_fmplay_control_pre)
    Button btnPre;
    @BindView(R.id.btn_fmplay_sing)
    Button btnSing;
    @BindView(R.id.btn_fmplay_mode)
    Button btnMode;
    @BindView(R.id.btn_fmplay_feedback)
    Button btnFeedback;
    @BindView(R.id.btn_fmplay_list)
    Button btnList;
    @BindView(R.id.sb_fmplay_progress)
    SeekBar sbProgress;
    @BindView(R.id.tv_fmplay_cur_time)
    TextView tvCurTime;
    @BindView(R.id.tv_fmplay_dur_time)
    TextView tvDurTime;
    @BindView(R.id.ksc_fmplay_canvas)
    KscView kscView;
    /**
     * Container the player renders into; its width and height go into the play parameters.
     */
    @BindView(R.id.hide_point)
    FrameLayout mFrameLayout;

    // 页面是否已启动过
    private boolean activityStarted;

    /**
     * Set in init to a native or IJK player, depending on Config.isNativePlayer.
     */
    public IPlayer player;

    private FmPlayListDialog listDialog;
    private FmplayFeedbackDialog feedbackDialog;
    private FmplayModeDialog modeDialog;

    private String mRadioType;
    private String mRadioValue;
    private String mRadioTitle;
    private String mRadioIntroduction;

    /**
     * Encrypted URL from getEncryptPlayUrl; startPlay does nothing while it is empty.
     */
    private String playRealUrl;
    private String kscUrl;
    /**
     * Current song, taken from fmSongs at playListIndex in initFmSong and replayed by singleNext
     * and onStart.
     */
    private SongBean songBean;
    private ArrayList<SongBean> fmSongs = new ArrayList<>();
    private String radioMode = RADIO_MODE_LIST;//默认列表循环
    private String vodMode = MODE_ACTIVE;//默认主动点播

    //其他
    private boolean canPlay = true;
    /**
     * Created during construction, so it is bound to the looper of the thread that builds the
     * activity; startPlayDelay posts to it.
     */
    private final Handler mPlayHandler = new Handler();
    /**
     * Reset on each successful URL response. In list mode it caps automatic skipping after request
     * errors at the list size.
     */
    private int mUrlErrorCount;//连续获取播放地址失败次数
    /**
     * Resume offset sent as the "position" play parameter; reset to 0 right after each play call
     * and on completion.
     */
    private int position;//播放位置
    private int playListIndex;//电台列表索引
    private String mvCode;//K歌歌曲编码
    /**
     * Text and value of the current song's duration, computed in the player's onStart;
     * playDuration is the seek bar maximum and the upper bound for progress ticks.
     */
    private String mDurationString;
    private int playDuration;

    /**
     * Single-thread scheduler that runs mCurPositionRunnable; it is shut down in onDestroy.
     */
    private ScheduledExecutorService mTimelineExecutor;

    /**************Disposable***************/
    private DisposableObserver mMyRadioListDisposable;
    private DisposableObserver mSongListDetailDisposable;


    /**
     * Gives KscView the playhead for lyric drawing: the player's current position while it is
     * playing, otherwise 0.
     */
    private KscView.KscMediaAgent kscMediaAgent = new KscView.KscMediaAgent() {
        @Override
        public int getMediaPosition() {
            if (player != null && player.isPlaying()) {
                int currentMs = player.getCurPosition();
                return currentMs;
            }
            return 0;
        }
    };
    /**
     * Lyric parse results can arrive off the UI thread, so visibility changes are posted with
     * runOnUiThread. The lyric view becomes visible only after parsing succeeds, and a failure
     * shows the empty view instead.
     */
    private KscView.KscCallback kscCallback = new KscView.KscCallback() {
        @Override
        public void onParseFinish() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    kscView.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void onError(Exception e) {
            showToast("解析歌词失败");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    kscEmptyView.setVisibility(View.VISIBLE);
                }
            });
        }
    };

    /**
     * Shared by the feedback and mode dialogs, which pass their anchor button back as the object.
     * Key events are ignored; the other hooks highlight the anchor and move focus out of the
     * dialog.
     */
    private DialogEventCallback dialogEventCallback = new DialogEventCallback() {
        @Override
        public void onKeyEvent(Object object, int action, KeyEvent keyEvent) {

        }

        @Override
        public void onFirstFocus(Object object) {
            if (object != null) {
                Button btn = (Button) object;
                int id = btn.getId();
                // The feedback button gets its selected image, and the mode button gets the
                // selected image that matches the current radioMode.
                if (id == btnFeedback.getId()) {
                    ((Button) object).setBackgroundResource(R.drawable.btn_fmplay_feedback_selected);
                } else if (id == btnMode.getId()) {
                    if (RADIO_MODE_LIST.equals(radioMode)) {
                        btnMode.setBackgroundResource(R.drawable.btn_fmplay_mode_list_selected);
                    } else {
                        btnMode.setBackgroundResource(R.drawable.btn_fmplay_mode_single_selected);
                    }
                }
            }
        }

        @Override
        public void onLeftSkip(Object object) {
            if (object != null) {
                Button button = (Button) object;
                // With no left neighbour set, the id is View.NO_ID, findViewById returns null and
                // focus stays where it is.
                View view = findViewById(button.getNextFocusLeftId());
                if (view != null)
                    view.requestFocus();
            }
        }

        @Override
        public void onRightSkip(Object object) {
            if (object != null) {
                Button button = (Button) object;
                View view = findViewById(button.getNextFocusRightId());
                if (view != null)
                    view.requestFocus();
            }
        }
    };

    /**
     * Runs every second on the executor thread. It reads the position, fills in a missing
     * duration, drops out-of-range values and posts the seek bar and time text to the UI thread.
     */
    private Runnable mCurPositionRunnable = new Runnable() {
        @Override
        public void run() {
            if (player != null && canPlay) {
                final int curPos = player.getPosition();

                // If onStart left playDuration at 0, each tick tries again while playback is
                // running.
                if (playDuration <= 0 && player.isPlaying()) {
                    playDuration = player.getDuration();
                }

                // Ticks with a position of 0 or less, or past the duration, change nothing on
                // screen.
                if (curPos <= 0 || curPos > playDuration) return;

                // The position is treated as seconds here; anything of 24 hours (86400) or more is
                // ignored.
                int hour = curPos / 3600;

                if (hour < 0 || hour >= 24) {
                    return;
                }

                final String curPosString = convertTimeString(curPos);
                if (sbProgress != null && tvCurTime != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sbProgress.setProgress(curPos);
                            tvCurTime.setText(curPosString);
                        }
                    });
                }
            }

        }
    };

    private IPlayerCallback mPlayerCallback = new AbstractPlayerCallback() {

        // Resets the duration for the new song and marks later automatic starts as passive before
        // reading the player's duration.
        @Override
        public void onStart() {
            playDuration = 0;
            vodMode = MODE_PASSIVE;
            if (player != null) {
                playDuration = player.getDuration();
                // A negative duration or one of 24 hours or more is shown as "00:00" with
                // playDuration 0, so the progress ticks try to fetch it again.
                int hour = playDuration / 3600;
                if (hour < 0 || hour >= 24) {
                    mDurationString = "00:00";
                    playDuration = 0;
                } else {
                    mDurationString = convertTimeString(playDuration);
                }
                // The views are updated only if the screen is still allowed to play when the
                // posted task runs, so a paused screen keeps its old state.
                if (tvSongTitle != null && sbProgress != null && tvDurTime != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (canPlay) {
                                sbProgress.setMax(playDuration);
                                tvDurTime.setText(mDurationString);
                                btnPause.setVisibility(View.VISIBLE);
                                btnPlay.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                    // Progress ticks start at once and repeat every 1000 ms on the executor
                    // thread; shutting the executor down in onDestroy ends them.
                    mTimelineExecutor.scheduleAtFixedRate(mCurPositionRunnable, 0, 1000, TimeUnit.MILLISECONDS);
                }
            }
        }


        // Stops the player and lyrics first. If the screen is still active, it clears the time,
        // progress and title, then checks for a new honor, which leads to completeNext.
        @Override
        public void onCompletion() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopPlay();
                    if (canPlay) {
                        position = 0;
                        tvCurTime.setText("00:00");
                        tvDurTime.setText("00:00");
                        sbProgress.setProgress(0);
                        tvSongTitle.setText("");
                        checkHaveNewHonor();
                    }
                }
            });
        }

    };

    /**
     * 启动本页面
     */
    public static void start(Context context, int listIndex, String radioType, String radioCode, String from) {
        // Does nothing for a null context or an empty radio type. Paid users, or a Config.VOD_NUM
        // of at least 2, open this screen; everyone else is sent to the order page with the given
        // source. FLAG_ACTIVITY_NEW_TASK allows a non-activity context to start it.
        if (context != null && !TextUtils.isEmpty(radioType)) {
            if (Config.isPaidUser() || Config.VOD_NUM >= 2) {
                Intent intent = new Intent(context, FmPlayActvity.class);
                intent.putExtra(KEY_LIST_INDEX, listIndex);
                intent.putExtra(EXTRA_RADIO_TYPE, radioType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(EXTRA_RADIO_VALUE, radioCode);
                context.startActivity(intent);
            } else Config.goOrderPage(context, from);
        }
    }

    @Override
    public String getPageCode() {
        // Page code used by the base page logs and by the play log in startPlay.
        return "v63_mp_radio_column";
    }

    @Override
    protected boolean isAutoAddPageBrowseLog() {
        return true;
    }

    @Override
    protected boolean isAutoAddPageAccessLog() {
        return true;
    }

    /**
     * The list index defaults to 0 when the extra is missing; init then creates the player and
     * starts loading data.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind(R.layout.activity_fmplay);
        Intent intent = getIntent();
        playListIndex = intent.getIntExtra(KEY_LIST_INDEX, 0);
        mRadioType = intent.getStringExtra(EXTRA_RADIO_TYPE);
        mRadioValue = intent.getStringExtra(EXTRA_RADIO_VALUE);

        init();
    }

    /**
     * On the first start, playback comes from the request chain, so this only replays the current
     * song when the screen comes back later. After onRestart, both methods call startPlayDelay,
     * and because each call cancels pending posts, the song starts only once.
     */
    @Override
    protected void onStart() {
        super.onStart();
        canPlay = true;
        if (activityStarted && songBean != null) {//首次启动时不在此处播放
            startPlayDelay(500);
            tvSongTitle.setText(songBean.getName() + "--" + songBean.getPlayer());
            kscView.setVisibility(View.INVISIBLE);
            kscEmptyView.setVisibility(View.GONE);
        }
        activityStarted = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Re-enables playback after returning with a result from another screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        canPlay = true;
    }

    /**
     * Pauses playback on Back before the default handling closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            player.pause();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clearing the flag blocks pending delayed starts and the UI work in request and player
     * callbacks until onStart or onRestart sets it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        canPlay = false;
    }

    /**
     * Stops the player and lyrics whenever the screen is hidden; onStart and onRestart start the
     * current song again.
     */
    @Override
    protected void onStop() {
        stopPlay();
        super.onStop();
    }

    /**
     * Clears the flag, shuts down the progress executor and disposes pending list requests before
     * the base teardown.
     */
    @Override
    protected void onDestroy() {
        canPlay = false;
        if (mTimelineExecutor != null) {
            mTimelineExecutor.shutdown();
        }
        disposeObserver(mMyRadioListDisposable);
        disposeObserver(mSongListDetailDisposable);
        super.onDestroy();
    }

    /*********************************电台点播逻辑********************************/


    /**
     * 初始化数据
     */
    private void init() {
        // The executor must exist before any song starts, because the player's onStart schedules
        // ticks on it. Data loading comes before view and listener setup, but its results arrive
        // in later callbacks.
        if(Config.isNativePlayer){
            player = new NativePlayer();
        }else {
            player = new IJKPlayerNew();
        }
        mTimelineExecutor = new ScheduledThreadPoolExecutor(1);
        initData();
        initView();
        initListener();
    }

    private void initData() {
        // Restores the saved mode, defaulting to list mode.
        radioMode = SPUtils.getString(this, SP_RADIO_MODE, KEY_RADIO_MODE, RADIO_MODE_LIST);

        // A fresh instance has an empty list, so creating the screen always takes the request
        // path.
        if (fmSongs.size() <= 0) {
            requestData();
        } else {//列表数据有，正常播放
            initFmSong();
        }
    }

    private void initFmSong() {
        // An index past the end wraps to 0; for example, index 5 with 3 songs plays the first
        // song.
        if (playListIndex >= fmSongs.size()) {
            playListIndex = 0;
        }
        songBean = fmSongs.get(playListIndex);
        // Clearing the karaoke code keeps the Sing button from opening the previous song before
        // the new lookup returns.
        mvCode = null;
        getPlayUrl();
    }

    private void initView() {
        // Keeps D-pad focus off the seek bar, which is display-only here.
        sbProgress.setFocusable(false);
        mainLayout.setBackgroundResource(getMpBg());
        //按钮
        if (RADIO_MODE_LIST.equals(radioMode)) {
            btnMode.setBackgroundResource(R.drawable.selector_btn_fmplay_mode_list);
        } else {
            btnMode.setBackgroundResource(R.drawable.selector_btn_fmplay_mode_single);
        }
    }

    private void initListener() {
        // One-shot listener that removes itself before the first draw. It captures the layout's
        // drawing cache, crops the area under ivBottomBg into a px1280 by px100 bitmap, blurs it
        // with radius 10 and sets it as that view's background. The negative translate maps the
        // view's top-left corner to the bitmap origin. Returning true lets the frame draw.
        mainLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mainLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                mainLayout.buildDrawingCache();

                Bitmap bitmap1 = mainLayout.getDrawingCache();

                Bitmap bitmap2 = Bitmap.createBitmap((int) getResources().getDimension(R.dimen.px1280),
                        (int) getResources().getDimension(R.dimen.px100), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap2);
                canvas.translate(-ivBottomBg.getLeft(), -ivBottomBg.getTop());
                canvas.drawBitmap(bitmap1, 0, 0, null);

                Bitmap bitmap = BlurUtil.with(FmPlayActvity.this).bitmap(bitmap2).radius(10).blur();
                ivBottomBg.setBackground(new BitmapDrawable(getResources(), bitmap));
                return true;
            }
        });

        //上一曲
        btnPre.setOnClickListener(new View.OnClickListener() {
            // Logs the click, marks the request as active, stops the current song and clears the
            // time and progress. At the head of the list it wraps to the last entry: at index 0 of
            // 4 songs, getPreContent returns false and index 3 plays. With an empty list it only
            // shows a toast.
            @Override
            public void onClick(View v) {
                AppLogHelper.addButtonLog("v63_mp_radio_last_button");
                vodMode = MODE_ACTIVE;
                stopPlay();
                tvCurTime.setText("00:00");
                tvDurTime.setText("00:00");
                sbProgress.setProgress(0);
                if (!getPreContent()) {
                    if (fmSongs.size() > 0) {
                        playListIndex = fmSongs.size() - 1;
                        initFmSong();
                    } else {
                        showToast("没有上一首歌曲");
                    }
                }
            }
        });

        //播放
        btnPlay.setOnClickListener(new View.OnClickListener() {
            // Resumes and swaps the play and pause buttons. Focus moves to the button that is now
            // visible, so a D-pad user stays on the toggle.
            @Override
            public void onClick(View view) {
                AppLogHelper.addButtonLog("v63_mp_radio_play_button");
                if (player != null) {
                    player.resume();
                    btnPlay.setVisibility(View.INVISIBLE);
                    btnPause.setVisibility(View.VISIBLE);
                    btnPause.requestFocus();
                }
            }
        });

        //暂停
        btnPause.setOnClickListener(new View.OnClickListener() {
            // Pauses only while playing and swaps the buttons back, moving focus the same way.
            @Override
            public void onClick(View view) {
                AppLogHelper.addButtonLog("v63_mp_radio_play_button");
                if (player != null && player.isPlaying()) {
                    player.pause();
                    btnPlay.setVisibility(View.VISIBLE);
                    btnPause.setVisibility(View.INVISIBLE);
                    btnPlay.requestFocus();
                }
            }
        });

        //下一曲
        btnNext.setOnClickListener(new View.OnClickListener() {
            // Same as previous, but at the end of the list it wraps to index 0.
            @Override
            public void onClick(View view) {
                AppLogHelper.addButtonLog("v63_mp_radio_next_button");
                vodMode = MODE_ACTIVE;
                stopPlay();
                tvCurTime.setText("00:00");
                tvDurTime.setText("00:00");
                sbProgress.setProgress(0);
                if (!getNextContent()) {
                    if (fmSongs.size() > 0) {
                        playListIndex = 0;
                        initFmSong();
                    } else {
                        showToast("没有下一首歌曲");
                    }
                }
            }
        });

        //唱
        btnSing.setOnClickListener(new View.OnClickListener() {
            // Works only after requestCodeBySongInfo has found a karaoke code. It stops the radio
            // before opening the singing screen.
            @Override
            public void onClick(View v) {
                AppLogHelper.addButtonLog("v63_mp_radio_k_button");
                if (!TextUtils.isEmpty(mvCode)) {
                    stopPlay();
                    PlayActivity.start(FmPlayActvity.this, PlayActivity.MODE_ACTIVE, mvCode);
                }
            }
        });

        //模式
        btnMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLogHelper.addButtonLog("v63_mp_radio_mode_button");
                showModeDialog();
            }
        });

        //反馈
        btnFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLogHelper.addButtonLog("v63_mp_radio_feed_button");
                showFeedbackDialog();
            }
        });

        //列表
        btnList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLogHelper.addButtonLog("v63_mp_radio_list_button");
                showPlayListDialog();
            }
        });
    }

    /**
     * Opens only when the dialog is not already showing. The dialog is created once and reused,
     * and its listener and song list are reset on each show so it reflects the current fmSongs.
     */
    public void showPlayListDialog() {
        if (listDialog == null || listDialog.getDialog() == null || !listDialog.getDialog().isShowing()) {
            if (listDialog == null) {
                listDialog = createFmPlayListDialog();
            }
            listDialog.setOnFmPlayListListener(this);
            listDialog.setFmList(fmSongs);
            listDialog.show(getSupportFragmentManager(), FmPlayListDialog.class.getSimpleName());
        }
    }

    /**
     * SELF uses fixed strings. USER builds "FM" plus the last six characters of the user id:
     * "12345678" becomes "FM345678", and ids of six characters or fewer are used whole. Other
     * types pass whatever title and introduction requestRadioDetail stored, which are null until
     * it succeeds.
     */
    private FmPlayListDialog createFmPlayListDialog() {
        if (RADIO_TYPE_SELF.equals(mRadioType)) {
            mRadioTitle = getString(R.string.my_radio);
            mRadioIntroduction = getString(R.string.have_my_radio_introduce);
        } else if (RADIO_TYPE_USER.equals(mRadioType)) {
            mRadioValue = StringUtils.emptyIfNull(mRadioValue);
            String subUserId = mRadioValue;
            if (mRadioValue.length() > 6) {
                subUserId = mRadioValue.substring(mRadioValue.length() - 6);
            }
            mRadioTitle = String.format("FM%s", subUserId);
            mRadioIntroduction = getString(R.string.sub_user_radio_list, subUserId);
        }

        return FmPlayListDialog.create(mRadioType, mRadioValue, mRadioTitle, mRadioIntroduction);
    }

    /**
     * 反馈
     */
    private void showFeedbackDialog() {
        // Hides the mode dialog and any feedback dialog first. Hiding clears the reference, so a
        // new feedback dialog is built each time. Dismissal restores the button's normal selector,
        // and song details are attached when a song is loaded.
        if (feedbackDialog == null || feedbackDialog.getDialog() == null || !feedbackDialog.getDialog().isShowing()) {
            hideModeDialog();
            hideFeedbackDialog();
            if (feedbackDialog == null) {
                feedbackDialog = new FmplayFeedbackDialog();
            }
            feedbackDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    btnFeedback.setBackgroundResource(R.drawable.selector_btn_fmplay_feedback);
                }
            });
            feedbackDialog.setDialogEventCallback(dialogEventCallback, btnFeedback);
            if (songBean != null) {
                feedbackDialog.setSongInfo(songBean.getCode(), songBean.getName(), songBean.getPlayer());
            }
            feedbackDialog.show(getSupportFragmentManager(), "feedbackDialog");
        }
    }

    /**
     * Clears the reference even when the dialog was not showing, so the next show always creates a
     * new instance.
     */
    private void hideFeedbackDialog() {
        if (feedbackDialog != null && feedbackDialog.getDialog() != null && feedbackDialog.getDialog().isShowing()) {
            feedbackDialog.dismiss();
        }
        feedbackDialog = null;
    }

    /**
     * 模式
     */
    private void showModeDialog() {
        // Mirrors the feedback dialog. A mode change updates radioMode and the button image at
        // once, which affects what happens at the next completion or failure.
        if (modeDialog == null || modeDialog.getDialog() == null || !modeDialog.getDialog().isShowing()) {
            hideFeedbackDialog();
            hideModeDialog();
            if (modeDialog == null) {
                modeDialog = new FmplayModeDialog();
            }
            modeDialog.setDialogEventCallback(dialogEventCallback, btnMode);
            modeDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (RADIO_MODE_LIST.equals(radioMode)) {
                        btnMode.setBackgroundResource(R.drawable.selector_btn_fmplay_mode_list);
                    } else {
                        btnMode.setBackgroundResource(R.drawable.selector_btn_fmplay_mode_single);
                    }
                }
            });
            modeDialog.setPlayModeCallback(new FmplayModeDialog.PlayModeCallback() {
                @Override
                public void onModeChanged(String radioMode) {
                    FmPlayActvity.this.radioMode = radioMode;
                    if (RADIO_MODE_LIST.equals(radioMode)) {
                        btnMode.setBackgroundResource(R.drawable.selector_btn_fmplay_mode_list);
                    } else {
                        btnMode.setBackgroundResource(R.drawable.selector_btn_fmplay_mode_single);
                    }
                }
            });
            modeDialog.show(getSupportFragmentManager(), "feedbackDialog");
        }
    }

    /**
     * Like hideFeedbackDialog, it always drops the reference.
     */
    private void hideModeDialog() {
        if (modeDialog != null && modeDialog.getDialog() != null && modeDialog.getDialog().isShowing()) {
            modeDialog.dismiss();
        }
        modeDialog = null;
    }

    /**
     * Removing every pending message first means only the latest request runs; repeated calls
     * within 500 ms start the song once. canPlay is checked again when the task fires, because the
     * screen may have paused in between.
     */
    public void startPlayDelay(long delay) {
        if (canPlay) {
            Handler handler = mPlayHandler;
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (canPlay) {
                        startPlay();
                    }
                }
            }, delay);
        }
    }

    private void startPlay() {
        // Requires an active screen, a player and an encrypted URL. A true result from
        // Config.jumpOrder for the song code also stops playback, and the play is logged only when
        // it goes ahead.
        if (canPlay && player != null && !TextUtils.isEmpty(playRealUrl)
                && !Config.jumpOrder(this,songBean.getCode(),true)) {
            AppLogHelper.addVodLog(songBean.getCode(), Config.METADATA_TYPE_SONG_LIST,vodMode,getPageCode(),getPageType());

            JSONObject params = null;
            try {
                params = new JSONObject();
                params.put("url", playRealUrl);
                params.put("position", position);
                params.put("width", mFrameLayout.getWidth());
                params.put("height", mFrameLayout.getHeight());
                // Lyric drawing starts before the player so that it is running when playback
                // begins.
                if (!StringUtils.isEmpty(kscUrl))
                    startKsc(kscUrl);
                player.play(this, mFrameLayout, params, mPlayerCallback);
                // The resume offset is used once; later plays start from 0 unless something sets
                // it again.
                position = 0;
            } catch (JSONException e) {
                showToast("获取的播放信息错误，请退出重试");
                e.printStackTrace();
            }
        }
    }

    private void stopPlay() {
        // Closes the last play-log record before stopping the player and the lyrics.
        AppLogHelper.requestVodUpdateLast();
        if (player != null) {
            player.stop();
        }
        stopKsc();
    }

    private void startKsc(String lrcUrl) {
        if (kscView != null && lrcUrl != null) {
            // Any current drawing is stopped before a new lyric URL is loaded.
            kscView.stopKscDraw();
            kscView.starKscDraw(this, lrcUrl, kscMediaAgent, kscCallback);
        }
    }

    private void stopKsc() {
        if (kscView != null) {
            kscView.stopKscDraw();
        }
    }

    /**
     * Moves back one entry and plays it, clamping a negative index to 0 first. At the head it
     * returns false and leaves the index unchanged; for example, index 2 moves to 1, and index 0
     * returns false.
     */
    private boolean getPreContent() {
        boolean hasNext = false;
        if (playListIndex < 0) {
            playListIndex = 0;
        }
        int nextIndex = playListIndex - 1;
        if (nextIndex >= 0 && nextIndex < fmSongs.size()) {
            hasNext = true;
        }
        if (hasNext) {
            playListIndex = nextIndex;
            initFmSong();
        }
        return hasNext;
    }

    /**
     * Moves forward one entry and plays it. Past the end it returns false and leaves the index
     * unchanged; for example, index 2 of 3 songs gives 3, which is not below 3, so it returns
     * false.
     */
    private boolean getNextContent() {
        boolean hasNext = false;
        if (playListIndex < 0) {
            playListIndex = 0;
        }
        int nextIndex = playListIndex + 1;
        if (nextIndex >= 0 && nextIndex < fmSongs.size()) {
            hasNext = true;
        }
        if (hasNext) {
            playListIndex = nextIndex;
            initFmSong();
        }
        return hasNext;
    }

    /**
     * 请求播放地址
     */
    private void getPlayUrl() {
        // First step of the play chain: request the play and lyric URLs for the song code, then
        // the encrypted URL, which leads to the delayed start and the karaoke code lookup. Without
        // a current song nothing happens.
        if (songBean != null) {
            GetPlayUrlRequest getPlayUrlRequest = new GetPlayUrlRequest();
            getPlayUrlRequest.setCode(songBean.getCode());
            getPlayUrlRequest.setFormat(Config.FORMAT);
            getPlayUrlRequest.setPlatform(BaseConfig.PLATFORM);
            getPlayUrlRequest.setAppVersion(Config.EPG_APP_VERSION);
            NetHelper.getInstance().requestPlayUrl(getPlayUrlRequest, new NetCallback<GetPlayUrlResponse>() {

                @Override
                public void onSuccess(GetPlayUrlResponse response) {
                    if (response == null) {
                        showToast("获取歌曲信息失败,请退出重试");
                        // A null response still counts as failure; list mode skips ahead without
                        // touching the error counter.
                        if (radioMode.equals(RADIO_MODE_LIST)) {
                            listNext();
                        }
                    } else {
                        // Success resets the failure streak and keeps the lyric URL for startPlay
                        // and the lyric views.
                        mUrlErrorCount = 0;
                        kscUrl = response.getLrc();
                        getEncryptPlayUrl(response.getPlayurl());
                    }
                }

                @Override
                public void onError(String msg) {
                    showToast("获取歌曲信息失败,请退出重试");
                    // The counter is only raised in list mode, because of short-circuit
                    // evaluation. With 3 songs, the first two errors in a row skip ahead; the
                    // third makes the count 3, which is not below 3, so skipping stops with the
                    // toast.
                    if (radioMode.equals(RADIO_MODE_LIST) && ++mUrlErrorCount < fmSongs.size()) {
                        listNext();
                    }
                }
            });
        }
    }

    /**
     * 加密播放地址
     */
    private void getEncryptPlayUrl(String url) {
        // An empty URL ends the chain with only a toast; no skip happens on this path.
        if (StringUtils.isEmpty(url)) {
            showToast("获取歌曲信息失败,请退出重试");
        } else {
            GetEncryptPlayUrlRequest request = new GetEncryptPlayUrlRequest();
            request.setPlayurl(url);
            PlayUtils.requestEncryptPlayUrl(request, new NetCallback<GetEncryptPlayUrlResponse>() {
                @Override
                public void onSuccess(GetEncryptPlayUrlResponse response) {
                    if (response == null) {
                        showToast("获取歌曲加密信息失败,请退出重试");
                        if (radioMode.equals(RADIO_MODE_LIST)) {
                            listNext();
                        }
                    } else {
                        // Playback starts after 500 ms while the karaoke lookup runs alongside.
                        // The posted UI reset disables Sing until a code arrives, hides the lyrics
                        // until parsing finishes and shows the empty view when there is no lyric
                        // URL.
                        playRealUrl = response.getEncryptPlayurl();
                        startPlayDelay(500);
                        requestCodeBySongInfo();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (canPlay) {
                                    tvSongTitle.setText(songBean.getName() + " - " + songBean.getPlayer());
                                    btnSing.setBackgroundResource(R.drawable.btn_fmplay_sing_disable);
                                    btnSing.setFocusable(false);
                                    kscView.setVisibility(View.INVISIBLE);
                                    if (TextUtils.isEmpty(kscUrl)) {
                                        kscEmptyView.setVisibility(View.VISIBLE);
                                    } else {
                                        kscEmptyView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(String msg) {
                    showToast("获取歌曲加密信息失败,请退出重试");
                    // Encryption failures skip ahead in list mode, with no limit from the error
                    // counter.
                    if (radioMode.equals(RADIO_MODE_LIST)) {
                        listNext();
                    }
                }
            });
        }
    }

    /**
     * 根据歌曲信息获取K歌歌曲编码
     */
    private void requestCodeBySongInfo() {
        // Looks up karaoke codes by song name and singer and keeps the first one. Only then is the
        // Sing button enabled, and errors leave it disabled.
        if (songBean != null) {
            GetCodeBySongInfoRequest request = new GetCodeBySongInfoRequest();
            request.setAppVersion(Config.EPG_APP_VERSION);
            request.setFormat(Config.FORMAT);
            request.setPlayerName(songBean.getPlayer());
            request.setPlatform(BaseConfig.PLATFORM);
            request.setSongName(songBean.getName());
            NetHelper.getInstance().requestCodeBySongInfo(request, new NetCallback<GetCodeBySongInfoResponse>() {

                @Override
                public void onSuccess(GetCodeBySongInfoResponse response) {
                    if (response != null && response.getSongCodes() != null && response.getSongCodes().size() > 0) {
                        mvCode = response.getSongCodes().get(0);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btnSing.setBackgroundResource(R.drawable.selector_btn_fmplay_sing);
                                btnSing.setFocusable(true);
                            }
                        });
                    }
                }

                @Override
                public void onError(String msg) {

                }
            });
        }
    }

    /**
     * 是否有新荣耀
     */
    private void checkHaveNewHonor() {
        // A "Y" answer opens the honor screen instead of advancing. When the user comes back,
        // onRestart replays the current song. Any other answer, or an error, moves on through
        // completeNext.
        BaseRequest request = new BaseRequest();
        request.setUserid(Config.USER_ID);
        NetHelper.getInstance().checkHaveNewHonor(request, new NetCallback<HaveNewHonorResponse>() {
            @Override
            public void onSuccess(HaveNewHonorResponse response) {
                if (TextUtils.isEmpty(response.getHasNewHonor()) || !"Y".equals(response.getHasNewHonor())) {
                    completeNext();
                } else {
                    NewHonorActivity.start(FmPlayActvity.this);
                }
            }

            @Override
            public void onError(String msg) {
                completeNext();
            }
        });
    }

    /**
     * Runs before onStart when the screen returns. It re-enables playback and replays the current
     * song; the later onStart call replaces this pending start, because startPlayDelay clears
     * earlier posts.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        canPlay = true;
        if (songBean != null) {
            singleNext();
        }
    }

    /**
     * Chooses the next step after a song ends, based on the current mode.
     */
    private void completeNext() {
        if (radioMode.equals(RADIO_MODE_LIST)) {
            listNext();
        } else {
            singleNext();
        }
    }

    /**
     * Advances one entry and wraps to index 0 past the end, so list mode loops.
     */
    private void listNext() {
        if (!getNextContent()) {
            playListIndex = 0;
            initFmSong();
        }
    }

    /**
     * Replays the current song with the URL already resolved, resetting the title and hiding the
     * lyric views until parsing finishes again.
     */
    private void singleNext() {
        if (canPlay) {
            startPlayDelay(500);
            tvSongTitle.setText(songBean.getName() + "--" + songBean.getPlayer());
            kscView.setVisibility(View.INVISIBLE);
            kscEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Treats the input as seconds and zero-pads each part to two digits. The hour is shown only
     * when it is above 0. For example, 3725 gives hour 1, minute 125/60 = 2 and second 5, so
     * "01:02:05"; 75 gives "01:15".
     */
    private String convertTimeString(int time) {
        String hourStr = "";
        String minuteStr = "00";
        String secondStr = "00";

        int hour = time / 3600;
        if (hour > 0) {
            if (hour < 10) {
                hourStr = "0" + hour;
            } else {
                hourStr = hour + "";
            }
        }

        int minute = (time % 3600) / 60;
        if (minute > 0) {
            if (minute < 10) {
                minuteStr = "0" + minute;
            } else {
                minuteStr = minute + "";
            }
        }

        int second = time % 60;
        if (second > 0) {
            if (second < 10) {
                secondStr = "0" + second;
            } else {
                secondStr = second + "";
            }
        }

        // Parts that are 0 or below keep their "00" default, and the hour part stays empty, so a
        // zero or negative time gives "00:00".
        return TextUtils.isEmpty(hourStr) ? minuteStr + ":" + secondStr : hourStr + ":" + minuteStr + ":" + secondStr;
    }

    /*********************************电台播放逻辑********************************/

    protected void requestData() {
        // Both SELF and USER load a user radio list; requestUserRadioList picks the user id from
        // the type.
        if (RADIO_TYPE_SELF.equals(mRadioType)) {
            requestUserRadioList();
        } else if (RADIO_TYPE_USER.equals(mRadioType)) {
            requestUserRadioList();
        } else {
            requestRadioDetail();
        }
    }

    private void requestUserRadioList() {
        // Skips the call while an earlier list request is still live. Otherwise it asks for page 1
        // with up to 2000 songs, using the logged-in user for SELF and the radio value for USER.
        if (mMyRadioListDisposable == null || mMyRadioListDisposable.isDisposed()) {
            MyRadioRequest myRadioRequest = new MyRadioRequest();
            myRadioRequest.setUserid(RADIO_TYPE_SELF.equals(mRadioType) ? Config.USER_ID : mRadioValue);
            myRadioRequest.setCurrent(1);
            myRadioRequest.setPageSize(2000);
            myRadioRequest.setPageable(true);
            mMyRadioListDisposable = NetHelper.getInstance().requestMyRadio(myRadioRequest, new NetCallback<MyRadioResponse>() {
                @Override
                public void onSuccess(MyRadioResponse response) {
                    if (response != null && response.getPb() != null) {
                        List<SongBean> dataList = response.getPb().getDataList();
                        if (dataList != null) {
                            ArrayList<MarkBean> markList = response.getMarkList();
                            // Marks are matched to songs by position. If the mark list is shorter,
                            // the exception from get is caught and that song keeps no mark.
                            for (int i = 0; i < dataList.size(); i++) {
                                SongBean bean = dataList.get(i);
                                if (markList != null) {
                                    try {
                                        bean.setMarkBean(markList.get(i));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // Replaces the whole list and starts the song at playListIndex, which
                        // initFmSong wraps to 0 if it is out of range. An empty result leaves
                        // nothing playing.
                        fmSongs.clear();
                        if (dataList != null) fmSongs.addAll(dataList);
                        if (fmSongs.size() > 0) initFmSong();
                    }
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.showToast(msg);
                }
            });
        }
    }

    /**
     * Walks the response down to the program's song list. A null at any level ends silently, but
     * the title and introduction are stored as soon as the song list is reached, for use by the
     * list dialog.
     */
    private void requestRadioDetail() {
        SongListDetailRequest request = new SongListDetailRequest();
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setType(FavoritesTypeEnum.RADIO.getValue());
        request.setCode(mRadioValue);

        mSongListDetailDisposable = NetHelper.getInstance().requestSongListDetail(request, new NetCallback<SongListDetailResponse>() {
            @Override
            public void onSuccess(SongListDetailResponse response) {
                if (response == null) return;

                SonglistInfoBean songlistInfo = response.getSonglistInfo();
                if (songlistInfo == null) return;

                SongListBean songlist = songlistInfo.getSonglist();
                if (songlist == null) return;
                mRadioTitle = songlist.getName();
                mRadioIntroduction = songlist.getIntroduction();

                ProgramBean program = songlist.getProgram();
                if (program == null) return;

                ArrayList<SongBean> songList = program.getSongList();
                if (songList == null) return;
                ArrayList<MarkBean> markList = response.getMarkList();
                // Attaches marks by position, as in requestUserRadioList.
                for (int i = 0; i < songList.size(); i++) {
                    SongBean bean = songList.get(i);
                    if (markList != null) {
                        try {
                            bean.setMarkBean(markList.get(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                fmSongs.clear();
                fmSongs.addAll(songList);
                if (fmSongs.size() > 0) initFmSong();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * nextInt(5) returns 0 to 4: values 1 to 4 pick the matching background, and 0 keeps
     * bg_play_mp_bg_0.
     */
    private int getMpBg() {
        int id = R.drawable.bg_play_mp_bg_0;
        Random random = new Random();
        switch (random.nextInt(5)) {
            case 1:
                id = R.drawable.bg_play_mp_bg_1;
                break;
            case 2:
                id = R.drawable.bg_play_mp_bg_2;
                break;
            case 3:
                id = R.drawable.bg_play_mp_bg_3;
                break;

            case 4:
                id = R.drawable.bg_play_mp_bg_4;
                break;
            default:
                break;
        }
        return id;
    }

    /**
     * Choosing the entry already at playListIndex only shows a toast; any other index becomes
     * current and starts the URL chain for that song.
     */
    @Override
    public void onPlaySong(int selectedIndex, SongBean songBean) {
        if (playListIndex != selectedIndex) {
            playListIndex = selectedIndex;
            initFmSong();
        } else {
            showToast(getString(R.string.the_song_is_currently_playing));
        }
    }
}

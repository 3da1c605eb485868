/*
 * Runs the karaoke edit screen that follows a recording: it splits the source video, replays the
 * muted video, the left-channel backing track and the recorded mic together, and lets the user
 * tune mic offset, pitch and one voice effect before mixing and uploading. loadData starts
 * everything: initData reads the arguments, starts the once-a-second progress tick, builds the
 * players and helpers, and begins the split. The split reports progress through onMixProgress, and
 * playback starts only after the SPLIT_LEFT_AUDIO stage completes. Saving stops playback, hands
 * the current settings to the edit helper and cuts the mic on the single-thread executor. The
 * helper then calls onMixVideoSuccess to start the upload, and upload progress arriving on the
 * event bus drives the dialog and the jump to the preview page.
 */
package com.torrono.kalaok2.biz.play.fragment;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.JumpPlayPageBean;
import com.torrono.kalaok2.biz.play.PlayerGenerator;
import com.torrono.kalaok2.biz.play.dialog.PlayEditorProgressDialog;
import com.torrono.kalaok2.biz.play.dialog.PlayExitNewDialog;
import com.torrono.kalaok2.biz.play.widget.PlaySeekBar;
import com.torrono.kalaok2.enums.JumpPlayPageEnum;
import com.torrono.kalaok2.enums.PlayPageEnum;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.tv.lib.fmod.FModPlayApi;
import com.torrono.tv.lib.fmod.effect.EffectHelper;
import com.torrono.tv.lib.fmod.effect.bean.BeautySoundInfo;
import com.torrono.tv.lib.video.edit.constant.VideoConstants;
import com.torrono.tv.lib.video.edit.emums.MixVideoEnum;
import com.torrono.tv.lib.video.edit.helper.VideoEditHelperNew;
import com.torrono.tv.lib.video.edit.listener.OnMixVideoListener;

import app.config.UserConfig;
import app.base.BaseSupportFragment;
import d.c.i.a.h.player.api.PlayerApi;
import d.c.i.a.h.player.api.PlayerListener;
import app.json.JsonHelper;
import app.data.model.UploadProgressBean;
import app.im.ImUserState;
import app.im.MessageClient;
import app.play.dialog.BaseDialogFragment;
import app.play.content.ContentPlaylist;
import app.play.content.GlobalPlayHelper;
import app.util.AudioUploader;
import app.tracklog.TrackLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class PlayEditorFragment extends BaseSupportFragment implements OnMixVideoListener {
    @BindView(R.id.mBtnNext)
    public Button mBtnNext;
    @BindView(R.id.mTvEffect)
    public TextView mTvEffect;
    @BindView(R.id.mSeekBarOffset)
    public SeekBar mSeekBarOffset;
    @BindView(R.id.mTvOffset)
    public TextView mTvOffset;
    @BindView(R.id.mSeekBarPitch)
    public SeekBar mSeekBarPitch;
    @BindView(R.id.mTvPitch)
    public TextView mTvPitch;

    @BindView(R.id.mIvReduceOffset)
    public ImageView mIvReduceOffset; // 减少偏移
    @BindView(R.id.mIvAddOffset)
    public ImageView mIvAddOffset; // 增加偏移
    @BindView(R.id.mIvReducePitch)
    public ImageView mIvReducePitch; // 减音调
    @BindView(R.id.mIvAddPitch)
    public ImageView mIvAddPitch; // 增音调

    @BindView(R.id.mClYuansheng)
    public FrameLayout mClYuansheng;
    @BindView(R.id.mClDashu)
    public FrameLayout mClDashu;
    @BindView(R.id.mClDianliu)
    public FrameLayout mClDianliu;
    @BindView(R.id.mClDianzi)
    public FrameLayout mClDianzi;
    @BindView(R.id.mClGaoguai)
    public FrameLayout mClGaoguai;
    @BindView(R.id.mClJueshi)
    public FrameLayout mClJueshi;
    @BindView(R.id.mClKongling)
    public FrameLayout mClKongling;
    @BindView(R.id.mClKtv)
    public FrameLayout mClKtv;
    @BindView(R.id.mClLiushengji)
    public FrameLayout mClLiushengji;
    @BindView(R.id.mClLiuxing)
    public FrameLayout mClLiuxing;
    @BindView(R.id.mClLuoli)
    public FrameLayout mClLuoli;
    @BindView(R.id.mClLuyingpeng)
    public FrameLayout mClLuyingpeng;
    @BindView(R.id.mClMaiba)
    public FrameLayout mClMaiba;
    @BindView(R.id.mClTianshi)
    public FrameLayout mClTianshi;
    @BindView(R.id.mClYaogun)
    public FrameLayout mClYaogun;

    @BindView(R.id.mBtnRecordAgain)
    public Button mBtnRecordAgain; // 再录一次
    @BindView(R.id.mBtnReplay)
    public Button mBtnReplay; // 重放
    @BindView(R.id.mBtnUpload)
    public Button mBtnUpload; // 保存上传
    @BindView(R.id.mBtnResetParams)
    public Button mBtnResetParams; //重置参数
    @BindView(R.id.mVCover)
    public View mVCover; // 遮罩

    @BindView(R.id.mVideoSurface)
    public SurfaceView mVideoSurface;

    @BindView(R.id.mPlaySeekBar)
    public PlaySeekBar mPlaySeekBar;

    /**
     * Created in initData and shut down and cleared in onPause, so a paused fragment leaves no
     * progress tick running.
     */
    public ScheduledExecutorService scheduler;

    public PlayerApi mainPlayer; // 视频播放器
    public PlayerApi bgPlayer; // 伴奏播放器
    public FModPlayApi playApi; // 录音音效播放器

    public EffectHelper effectHelper; // 音效帮助类
    public BeautySoundInfo soundInfo; // 音效信息

    /**
     * One worker thread, so effect and pitch changes run one at a time in the order they were
     * queued.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public VideoEditHelperNew videoEditHelper; // 视频编辑
    public PlayEditorProgressDialog progressDialog; // 视频编辑进度弹框
    public PlayExitNewDialog exitDialog; // 退出弹框

    /**
     * Device recording latency in milliseconds, read from the "delay" argument with 0 as the
     * default; it is subtracted from the user offset whenever the mic offset reaches a player.
     */
    public int pcmDelay; // 音频延迟时间

    // 人声偏移，单位毫秒
    public int offset = 0;
    // 音调倍率，1 表示原调
    public float pitch = 1f;
    // 背景音乐音量
    public float bgVolume = 1f;
    // 麦克风音量
    public float micVolume = 1f;

    /**
     * Peeked, not removed, from the global playlist in initData; exitPage uses null here to decide
     * between recording the next song and finishing the activity.
     */
    public ContentBean recordBean; // 播放列表中的下一首

    public ContentBean songBean; // 歌曲信息
    /**
     * Holds the effect tile that currently shows as selected; each select method compares a click
     * against it and moves the selected state from it to the clicked tile.
     */
    public View selectedEffectView; // 选择的效果视图
    /**
     * Set and cleared by the focus listener on the five bottom buttons, and read by the exit
     * dialog to keep or drop the highlight on the button the user left from.
     */
    public View focusedView; // 聚焦的视图

    /**
     * Applies debounced offset (what 1) and pitch (what 2) changes. adjustOffset and adjustPitch
     * post these messages with a 1000 ms delay after removing any pending copy, so a burst of key
     * presses results in one apply.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Changes are dropped, not kept, when no mic player exists or it is not playing;
            // startPlayback reapplies the stored offset and pitch anyway, so nothing is lost.
            if (playApi == null || !playApi.isPlaying()) {
                return;
            }
            Log.d("PlayEditorFragment", "handleMessage() called with: msg = [" + msg.what + "]");

            switch (msg.what) {
                case 1:
                    Log.d("PlayEditorFragment", "changeOffset() called with: offset = [" + offset + "]");
                    // The player receives the user offset minus the device delay. For example,
                    // offset 50 and pcmDelay 120 give setOffset(-70).
                    executor.execute(() -> playApi.setOffset(offset - pcmDelay));
                    break;
                case 2:
                    Log.d("PlayEditorFragment", "changeOffset() called with: mPitch = [" + pitch + "]");
                    // Runs on the same single worker as the effect changes, so a pitch change
                    // cannot overlap an effect switch on the mic player.
                    executor.execute(() -> videoEditHelper.changePitch(playApi, pitch));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs on the scheduler thread, so it checks that the activity is still alive and then moves
     * the seek bar update onto the UI thread, where the views may be touched.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            final FragmentActivity activity = hostActivity;
            if (activity == null || activity.isFinishing()) {
                return;
            }

            hostActivity.runOnUiThread(() -> {
                // The bar is only updated while the main player reports itself valid, which skips
                // ticks during the split, before playback has started.
                if (mainPlayer != null && mainPlayer.isPlayerValid()) {
                    int currentPosition = mainPlayer.getCurrentSeconds();
                    int duration = mainPlayer.getDuration();
                    mPlaySeekBar.setProgressAndMax(currentPosition, duration);
                }
            });
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.playmode_module_fragment_play_editor;
    }

    /**
     * Packs the song and the recording delay into the fragment arguments so that initData can read
     * them back after the fragment is recreated.
     */
    public static PlayEditorFragment newInstance(ContentBean songBean, int pcmDelay) {
        PlayEditorFragment playEditorFragment = new PlayEditorFragment();
        Bundle args = new Bundle();
        args.putSerializable("song", songBean);
        args.putSerializable("delay", pcmDelay);
        playEditorFragment.setArguments(args);
        return playEditorFragment;
    }


    @Override
    public String getPageCode() {
        return "blkg_mp_adjust_column";
    }

    @Override
    public boolean shouldReport() {
        return true;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    /**
     * Order matters: the default tile is selected first, so selectedEffectView is set by the time
     * an effect click arrives. Then initData creates the players and helpers that the key handlers
     * and the upload observer rely on.
     */
    @Override
    public void loadData() {
        selectDefaultEffect();
        initData();
        initKeyListeners();
        observeUploadProgress();
    }


    public final void initData() {
        // Stops the global playback so that it does not play over this page's own players.
        GlobalPlayHelper.getInstance().resetPlayback();

        Bundle bundle = getArguments();
        songBean = (ContentBean) bundle.getSerializable("song");
        pcmDelay = bundle.getInt("delay", 0);
        recordBean = GlobalPlayHelper.getInstance().peekNextContent();

        Log.d("PlayEditorFragment", "initViewAndData() called mSongBean: " + songBean);
        Log.d("PlayEditorFragment", "initViewAndData() called mPcmDelay: " + pcmDelay);

        // Reports the room state through the IM client as soon as the page opens.
        MessageClient.sendRoomState(ImUserState.getInstance().getRoomId(), true, true, null);

        //定时更新进度条的功能
        scheduler = new ScheduledThreadPoolExecutor(1);
        // The first tick runs at once, then one runs every 1000 ms until onPause shuts the scheduler
        // down.
        scheduler.scheduleAtFixedRate(progressUpdater, 0, 1000, TimeUnit.MILLISECONDS);

        // The video and backing-track players are created once here and reused on every replay;
        // stopPlayers only stops them.
        mainPlayer = PlayerGenerator.INSTANCE.generateMainPlayer();
        bgPlayer = PlayerGenerator.INSTANCE.generateBgPlayer();

        effectHelper = new EffectHelper();
        soundInfo = new BeautySoundInfo();
        videoEditHelper = new VideoEditHelperNew();
        // Registers this fragment for split and mix callbacks; onPause detaches it again before
        // the helper is released.
        videoEditHelper.setOnMixVideoListener(this);

        // Must run after the helper exists; the split's completion callback is what starts
        // playback.
        startSplit();
    }

    /**
     * Posted to the tile's queue so the selection runs after the view is attached and laid out.
     */
    public final void selectDefaultEffect() {
        mClYuansheng.post(() -> {
            mClYuansheng.setSelected(true);
            selectedEffectView = mClYuansheng;
        });
    }

    /**
     * Wires focus tracking on the action buttons and confirm-key handling on the four adjust
     * icons.
     */
    public final void initKeyListeners() {
        // 按钮焦点监听
        View.OnFocusChangeListener focusChangeListener = (view, hasFocus) -> {
            // Losing focus clears the field, so focusedView is non-null only while one of these
            // five buttons holds focus.
            if (hasFocus) {
                focusedView = view;
            } else {
                focusedView = null;
            }
        };
        mBtnRecordAgain.setOnFocusChangeListener(focusChangeListener);
        mBtnReplay.setOnFocusChangeListener(focusChangeListener);
        mBtnNext.setOnFocusChangeListener(focusChangeListener);
        mBtnUpload.setOnFocusChangeListener(focusChangeListener);
        mBtnResetParams.setOnFocusChangeListener(focusChangeListener);

        // 音调、偏移按键监听
        View.OnKeyListener onKeyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down presses of DPAD_CENTER or ENTER count, so a press adjusts once and
                // its key-up does nothing.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode || KeyEvent.KEYCODE_ENTER == keyCode) {
                        switch (v.getId()) {
                            case R.id.iv_reduce_offset:
                                adjustOffset(false);
                                break;
                            case R.id.iv_add_offset:
                                adjustOffset(true);
                                break;
                            case R.id.iv_reduce_pitch:
                                adjustPitch(false);
                                break;
                            case R.id.iv_add_pitch:
                                adjustPitch(true);
                                break;
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the view's normal key handling,
                // such as the click binding, still runs.
                return false;
            }
        };
        mIvReduceOffset.setOnKeyListener(onKeyListener);
        mIvAddOffset.setOnKeyListener(onKeyListener);
        mIvReducePitch.setOnKeyListener(onKeyListener);
        mIvAddPitch.setOnKeyListener(onKeyListener);
    }

    /**
     * Bound to this fragment's lifecycle, so events stop arriving once the fragment is destroyed.
     */
    public final void observeUploadProgress() {
        LiveEventBus.get().with("AliAudioUploadProgress", UploadProgressBean.class).observe(this, progressBean -> {
            // 只有录音音频上传进度，才显示在弹框上
            if (!"wav".equals(progressBean.getUploadType())) {
                return;
            }

            // While the upload runs, its percent is shown under the UPLOAD_AUDIO stage of the
            // progress dialog.
            if (!progressBean.isFinished()) {
                // false代表正在上传
                updateProgress(MixVideoEnum.UPLOAD_AUDIO, progressBean.getPercent());
            } else {
                // true代表上传成功，则 跳转结果页，并退出弹框
                JumpPlayPageBean jump = new JumpPlayPageBean();
                jump.setSongBean(songBean);
                jump.setRecordBean(progressBean.getRecordBean());
                jump.setPageEnum(JumpPlayPageEnum.PREVIEW_PAGE);
                LiveEventBus.get().with("PlayPageSwitch", JumpPlayPageBean.class).post(jump);

                // 关闭弹框
                stopPlayer(exitDialog);
                // Both dialogs are dismissed after the page switch has been posted, so neither
                // remains over the preview page.
                stopPlayer(progressDialog);
            }
        });
    }


    /**
     * M: 开始分离视频
     */
    public final void startSplit() {
        // 异步分离视频，进度通过 onMixProgress 回调
        videoEditHelper.splitVideo();
        // The dialog is shown right after the split is requested; later progress updates only
        // reach it while it is showing.
        showProgressDialog(MixVideoEnum.SPLIT_VIDEO);
    }

    /**
     * M: 开始播放
     */
    public final void startPlayback() {
        // Drops any pending debounced offset or pitch apply, so none of them hits the player that
        // is about to be replaced.
        handler.removeCallbacksAndMessages(null);
        stopPlayers();

        if (effectHelper != null) {
            effectHelper.resetEffect(null);
        }

        // A new mic player is built on every replay because stopPlayers releases the old one.
        playApi = new FModPlayApi();
        playApi.initial("");
        playApi.play(VideoConstants.MIC_SAVE_PATH);

        // All stored settings are pushed onto the new player, so a replay keeps the user's current
        // offset, pitch, volumes and effect.
        playApi.setOffset(offset - pcmDelay);
        playApi.setPitch(pitch);

        playApi.setBgVolume(bgVolume);
        playApi.setVolume(micVolume);

        // All three effect slots are applied; two of them always hold YuanSheng because the select
        // methods keep only one effect active.
        if (soundInfo != null) {
            effectHelper.setEffect(playApi, soundInfo.mEnumReverbType);
            effectHelper.setEffect(playApi, soundInfo.mEnumEQType);
            effectHelper.setEffect(playApi, soundInfo.mEnumPitchType);
        }


        // --------------------------------------VIDEO------------------------------------------
        JSONObject paramsJson = JsonHelper.buildMediaParams(VideoConstants.VIDEO_NO_AUDIO_PATH, 0, false);

        // Finishing the video restarts the whole playback, so the three streams loop together from
        // the start.
        PlayerListener playerListener = new PlayerListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                restartPlayback();
            }

            @Override
            public void onStart() {
                // Sets left volume 1 and right volume 0 on the video player as soon as it starts.
                mainPlayer.setVolume(1f, 0f);
            }
        };
        // The video file has no audio track; sound comes from the backing-track player and the mic
        // player.
        mainPlayer.playVideoOnSurface(mVideoSurface, paramsJson, playerListener);
        // --------------------------------------VIDEO------------------------------------------

        // --------------------------------------AUDIO------------------------------------------
        JSONObject audioJson = JsonHelper.buildMediaParams(VideoConstants.AUDIO_LEFT_PATH, 0, false);
        // The backing track plays the left-channel file produced by the split; its listener only
        // logs.
        bgPlayer.startAudio(audioJson, new PlayerListener() {
            @Override
            public void onStart() {
                Log.d("PlayEditorFragment", "wav onStart() called");
            }

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Log.d("PlayEditorFragment", "wav onCompletion() called with: mediaPlayer = [" + mediaPlayer + "]");
            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                Log.e("PlayEditorFragment", "wav onError() called with: mediaPlayer = [" + mp + "], what = [" + what + "], extra = [" + extra + "]");
            }
        });
        // --------------------------------------AUDIO------------------------------------------
    }

    /**
     * M: 停止播放器
     */
    public final void stopPlayers() {
        // The mic player is both stopped and released, while the other two players are only
        // stopped so they can be reused.
        if (playApi != null) {
            playApi.stop();
            playApi.release();
        }

        if (mainPlayer != null) {
            mainPlayer.stop();
        }

        if (bgPlayer != null) {
            bgPlayer.stop();
        }
    }

    /**
     * Handles the adjust icons, every effect tile and the action buttons, routing each by its view
     * id.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({
            R.id.mIvReduceOffset,
            R.id.mIvAddOffset,
            R.id.mIvReducePitch,
            R.id.mIvAddPitch,
            R.id.mClYuansheng,
            R.id.mClKtv, R.id.mClGaoguai, R.id.mClLiushengji, R.id.mClMaiba, R.id.mClJueshi, R.id.mClKongling, R.id.mClLiuxing, R.id.mClYaogun, R.id.mClTianshi, R.id.mClDashu, R.id.mClDianliu, R.id.mClLuoli, R.id.mClDianzi, R.id.mClLuyingpeng,
            R.id.mBtnUpload, R.id.mBtnResetParams, R.id.mBtnReplay, R.id.mBtnNext, R.id.mBtnRecordAgain
    })
    public void onViewClicked(View v) {
        // Effect tiles are FrameLayouts and are marked selected right away; the select methods
        // then clear the tile that was selected before.
        if (v instanceof FrameLayout) {
            v.setSelected(true);
        }

        // Each effect case logs its own button code, switches exactly one of the reverb, EQ or
        // pitch effects and updates the effect label.
        switch (v.getId()) {
            case R.id.cl_yuansheng:
                TrackLogger.getInstance().logButtonSimple("blkg_adjust_ys_button", "button");
                selectOriginalVoice();
                mTvEffect.setText("声音美化（原声）");
                break;
            case R.id.cl_ktv:
                TrackLogger.getInstance().logButtonSimple("blkg_adjust_ktv_button", "button");
                selectReverb(BeautySoundInfo.ReverbType.KTV, v);
                mTvEffect.setText("声音美化（KTV）");
                break;
            case R.id.cl_gaoguai:
                TrackLogger.getInstance().logButtonSimple("blkg_adjust_gg_button", "button");
                selectPitch(BeautySoundInfo.PitchType.GaoGuai, v);
                mTvEffect.setText("声音美化（搞怪）");
                break;
            case R.id.cl_liushengji:
                TrackLogger.getInstance().logButtonSimple("blkg_adjust_lsj_button", "button");
                selectEQ(BeautySoundInfo.EQType.LiuShengJi, v);
                mTvEffect.setText("声音美化（留声机）");
                break;
            case R.id.cl_maiba:
                TrackLogger.getInstance().logButtonSimple("blkg_adjust_mb_button", "button");
                selectReverb(BeautySoundInfo.ReverbType.Singer, v);
                mTvEffect.setText("声音美化（麦霸）");
                break;
            case R.id.cl_jueshi:
                TrackLogger.getInstance().logButtonSimple("blkg_adjust_js_button", "button");
                selectEQ(BeautySoundInfo.EQType.JueShi, v);
                mTvEffect.setText("声音美化（爵士）");
                break;
            case R.id.cl_kongling:
                TrackLogger.getInstance().logButtonSimple("blkg_adjust_kl_button", "button");
                selectReverb(BeautySoundInfo.ReverbType.KongLing, v);
                mTvEffect.setText("声音美化（空灵）");
                break;
            case R.id.cl_liuxing:
                TrackLogger.getInstance().logButtonSimple("blkg_adjust_lx_button", "button");
                selectEQ(BeautySoundInfo.EQType.LiuXing, v);
                mTvEffect.setText("声音美化（流行）");
                break;
            case R.id.cl_yaogun:
                TrackLogger.getInstance().logButtonSimple("blkg_adjust_yg_button", "button");
                selectEQ(BeautySoundInfo.EQType.YaoGun, v);
                mTvEffect.setText("声音美化（摇滚）");
                break;
            case R.id.cl_tianshi:
                TrackLogger.getInstance().logButtonSimple("blkg_adjust_ts_button", "button");
                selectPitch(BeautySoundInfo.PitchType.TianShi, v);
                mTvEffect.setText("声音美化（天使）");
                break;
            case R.id.cl_dashu:
                TrackLogger.getInstance().logButtonSimple("blkg_adjust_ds_button", "button");
                selectPitch(BeautySoundInfo.PitchType.DaShu, v);
                mTvEffect.setText("声音美化（大叔）");
                break;
            case R.id.cl_dianliu:
                TrackLogger.getInstance().logButtonSimple("blkg_adjust_dl_button", "button");
                selectPitch(BeautySoundInfo.PitchType.DianLiu, v);
                mTvEffect.setText("声音美化（电流）");
                break;
            case R.id.cl_luoli:
                TrackLogger.getInstance().logButtonSimple("blkg_adjust_ll_button", "button");
                selectPitch(BeautySoundInfo.PitchType.Luoli, v);
                mTvEffect.setText("声音美化（萝莉）");
                break;
            case R.id.cl_dianzi:
                TrackLogger.getInstance().logButtonSimple("blkg_adjust_dz_button", "button");
                selectEQ(BeautySoundInfo.EQType.DianZi, v);
                mTvEffect.setText("声音美化（电子）");
                break;
            case R.id.btn_reset_params:
                resetParams();
                break;
            case R.id.cl_luyingpeng:
                TrackLogger.getInstance().logButtonSimple("blkg_adjust_lyp_button", "button");
                selectReverb(BeautySoundInfo.ReverbType.Room, v);
                mTvEffect.setText("声音美化（录音棚）");
                break;
            case R.id.btn_record_again:
                // 再录一次
                goToRecordPage();
                break;
            case R.id.btn_replay:
                // 重放
                restartPlayback();
                break;
            case R.id.btn_next:
                exitPage();
                break;
            case R.id.btn_upload:
                TrackLogger.getInstance().logButtonSimple("blkg_adjust_save_button", "button");
                saveRecording();
                break;
            default:
                break;
        }
    }

    /**
     * 清除聚焦视图的选中状态
     */
    public void clearFocusedSelection() {
        // Drops only the highlight on the focused view; focus itself stays where it is.
        if (focusedView != null) {
            focusedView.setSelected(false);
        }
    }

    /**
     * M: 选择 原声
     */
    public void selectOriginalVoice() {
        // Clicking the tile that is already active does nothing, so no effect work is queued.
        if (selectedEffectView == mClYuansheng) {
            return;
        }

        // selectedEffectView must be non-null here; selectDefaultEffect sets it when the page
        // loads.
        selectedEffectView.setSelected(false);
        selectedEffectView = mClYuansheng;
        selectedEffectView.setSelected(true);

        // All three slots go back to YuanSheng, so a later replay also plays the original voice.
        if (soundInfo != null) {
            soundInfo.mEnumReverbType = BeautySoundInfo.ReverbType.YuanSheng;
            soundInfo.mEnumEQType = BeautySoundInfo.EQType.YuanSheng;
            soundInfo.mEnumPitchType = BeautySoundInfo.PitchType.YuanSheng;
        }

        // The reset runs on the single worker, after any effect or pitch change queued before it.
        executor.execute(() -> {
            if (effectHelper != null) {
                effectHelper.resetEffect(playApi);
                Log.d("PlayEditorFragment", "resetEffect() called");
            }
        });
    }

    /**
     * M: 选择 ReverbType
     */
    public void selectReverb(BeautySoundInfo.ReverbType type, View clickView) {
        // A repeat click on the active tile is ignored, so the effect is not reapplied.
        if (selectedEffectView == clickView) {
            return;
        }

        // Moves the highlight from the previous tile to the clicked one; exactly one tile stays
        // selected.
        selectedEffectView.setSelected(false);
        selectedEffectView = clickView;
        selectedEffectView.setSelected(true);

        // Only the reverb slot takes the new type; EQ and pitch go back to YuanSheng because
        // effects here are mutually exclusive.
        soundInfo.mEnumReverbType = type;
        soundInfo.mEnumEQType = BeautySoundInfo.EQType.YuanSheng;
        soundInfo.mEnumPitchType = BeautySoundInfo.PitchType.YuanSheng;

        // On the worker, the other two slots are cleared before the reverb is set, so no earlier
        // EQ or pitch effect remains on the mic.
        executor.execute(() -> {
            if (effectHelper != null) {
                effectHelper.setEffect(playApi, BeautySoundInfo.EQType.YuanSheng);
                effectHelper.setEffect(playApi, BeautySoundInfo.PitchType.YuanSheng);
                effectHelper.setEffect(playApi, type);
                Log.d("PlayEditorFragment", "changeReverbType() called with: type = [" + type + "]");
            }
        });
    }

    /**
     * M: 选择 EQType
     */
    public void selectEQ(BeautySoundInfo.EQType type, View clickView) {
        // A repeat click on the active tile is ignored, so the effect is not reapplied.
        if (selectedEffectView == clickView) {
            return;
        }

        selectedEffectView.setSelected(false);
        selectedEffectView = clickView;
        selectedEffectView.setSelected(true);

        // Only the EQ slot takes the new type; reverb and pitch go back to YuanSheng.
        soundInfo.mEnumReverbType = BeautySoundInfo.ReverbType.YuanSheng;
        soundInfo.mEnumEQType = type;
        soundInfo.mEnumPitchType = BeautySoundInfo.PitchType.YuanSheng;

        // Clears reverb and pitch on the player before applying the EQ, on the same single worker
        // as other changes.
        executor.execute(() -> {
            if (effectHelper != null) {
                effectHelper.setEffect(playApi, BeautySoundInfo.ReverbType.YuanSheng);
                effectHelper.setEffect(playApi, BeautySoundInfo.PitchType.YuanSheng);
                effectHelper.setEffect(playApi, type);
                Log.d("PlayEditorFragment", "changeEQType() called with: type = [" + type + "]");
            }
        });
    }

    /**
     * M: 选择 PitchType
     */
    public void selectPitch(BeautySoundInfo.PitchType type, View clickView) {
        // A repeat click on the active tile is ignored, so the effect is not reapplied.
        if (selectedEffectView == clickView) {
            return;
        }

        selectedEffectView.setSelected(false);
        selectedEffectView = clickView;
        selectedEffectView.setSelected(true);

        // Only the pitch-effect slot takes the new type; reverb and EQ go back to YuanSheng. This
        // slot is separate from the numeric pitch field.
        soundInfo.mEnumReverbType = BeautySoundInfo.ReverbType.YuanSheng;
        soundInfo.mEnumEQType = BeautySoundInfo.EQType.YuanSheng;
        soundInfo.mEnumPitchType = type;

        // Clears reverb and EQ on the player before applying the pitch effect.
        executor.execute(() -> {
            if (effectHelper != null) {
                effectHelper.setEffect(playApi, BeautySoundInfo.ReverbType.YuanSheng);
                effectHelper.setEffect(playApi, BeautySoundInfo.EQType.YuanSheng);
                effectHelper.setEffect(playApi, type);
                Log.d("PlayEditorFragment", "changePitchType() called with: type = [" + type + "]");
            }
        });
    }

    /**
     * M: 重放
     */
    public final void restartPlayback() {
        // Replay rebuilds the mic player and restarts video and backing track from the beginning.
        startPlayback();
    }

    /**
     * M: 再录一次，去录制页
     */
    public final void goToRecordPage() {
        // Returns to the record page for the same song, neither as a first entry nor advancing the
        // playlist.
        JumpPlayPageBean jump = new JumpPlayPageBean();
        jump.setPageEnum(JumpPlayPageEnum.RECORD_PAGE);
        jump.setFirstIn(false);
        jump.setPlayNext(false);
        LiveEventBus.get().with("PlayPageSwitch", JumpPlayPageBean.class).post(jump);
    }

    /**
     * M: 退出本页，有下一首则去录制页，否则关闭页面
     */
    public final void exitPage() {
        // Pending debounced changes are dropped because the page is being left.
        handler.removeCallbacksAndMessages(null);
        // With a next song queued, the page switches to recording it; otherwise the host activity
        // is closed.
        if (recordBean != null) {
            stopPlayer(exitDialog);
            stopPlayer(progressDialog);
            JumpPlayPageBean jump = new JumpPlayPageBean();
            jump.setPageEnum(JumpPlayPageEnum.RECORD_PAGE);
            jump.setPlayNext(true);
            jump.setFirstIn(false);
            LiveEventBus.get().with("PlayPageSwitch", JumpPlayPageBean.class).post(jump);
        } else {
            // Finishing the activity leads to onPause, which also clears the playlist because the
            // activity is finishing.
            hostActivity.finish();
        }
    }

    /**
     * M: 重置参数
     */
    public final void resetParams() {
        // Offset 0 matches progress 100 under the formula in adjustOffset: (100 - 100) * 50 = 0.
        offset = 0;
        mSeekBarOffset.setProgress(100);
        pitch = 1f;
        // Progress 28 is the midpoint that adjustPitch maps to pitch 1.0 and a label of 0.
        mSeekBarPitch.setProgress(28);
        // The label shows the negated offset, the same convention as adjustOffset.
        mTvOffset.setText(String.format(getResources().getString(R.string.txt_offset), -offset));
        mTvPitch.setText(String.format(getResources().getString(R.string.txt_pitch), 0f));

        soundInfo.mEnumReverbType = BeautySoundInfo.ReverbType.YuanSheng;
        soundInfo.mEnumEQType = BeautySoundInfo.EQType.YuanSheng;
        soundInfo.mEnumPitchType = BeautySoundInfo.PitchType.YuanSheng;
        mTvEffect.setText("声音美化（原声）");
        if (selectedEffectView != null) {
            selectedEffectView.setSelected(false);
            selectedEffectView = mClYuansheng;
            selectedEffectView.setSelected(true);
        }

        // Applied straight to the current mic player on the calling thread, without the debounce
        // delay or the worker.
        playApi.setOffset(offset - pcmDelay);
        playApi.setPitch(pitch);
        playApi.setBgVolume(bgVolume);
        playApi.setVolume(micVolume);
        if (soundInfo != null) {
            effectHelper.setEffect(playApi, soundInfo.mEnumReverbType);
            effectHelper.setEffect(playApi, soundInfo.mEnumEQType);
            effectHelper.setEffect(playApi, soundInfo.mEnumPitchType);
        }
    }

    /**
     * M: 保存录音（剪辑合成后上传）
     */
    public final void saveRecording() {
        // Pending debounced changes are dropped because the edit helper now takes the settings
        // directly.
        handler.removeCallbacksAndMessages(null);
        // Playback is stopped before the mic is cut, so the mic file is no longer in use by the
        // player.
        stopPlayers();
        // The progress dialog opens at the CUT_MIC_TIME stage; mix progress callbacks then move it
        // through the later stages.
        showProgressDialog(MixVideoEnum.CUT_MIC_TIME);
        // 开始剪辑录音时间
        videoEditHelper.setMicOffsetMillis(-offset - pcmDelay);
        // The same pitch, effect and volumes used for playback are passed on, so the saved result
        // matches what was heard.
        videoEditHelper.setPitch(pitch);
        videoEditHelper.setBeautySoundInfo(soundInfo);
        videoEditHelper.setLeftVolume(bgVolume);
        videoEditHelper.setMicVolume(micVolume);
        // The effect reset and the cut run on the single worker, after any effect work still
        // queued.
        executor.execute(() -> {
            effectHelper.resetEffect(playApi);
            videoEditHelper.cutMicByTime(effectHelper);
        });
    }

    /**
     * M: 展示确认退出的弹窗
     */
    public final void showExitDialog(MixVideoEnum mixVideoEnum) {
        // A dialog that is already showing keeps its text, so repeated back presses open no second
        // one.
        if (isPlayerShowing(exitDialog)) {
            return;
        }

        // The dialog is created once and reused; its text and listener are set fresh on every
        // call.
        if (exitDialog == null) {
            exitDialog = new PlayExitNewDialog();
        }

        // Null means the user pressed back while editing. Split stages get wait-or-leave wording,
        // and every other stage is treated as mix and upload.
        if (mixVideoEnum == null) {
            exitDialog.setExitText("确定退出");
            exitDialog.setContinueText("继续编辑");
            exitDialog.setHintText("正在编辑录音文件，退出将不保存录音！");
            if (focusedView != null) {
                focusedView.setSelected(true);
            }
        } else if (MixVideoEnum.SPLIT_VIDEO.equals(mixVideoEnum) || MixVideoEnum.SPLIT_AUDIO.equals(mixVideoEnum) || MixVideoEnum.SPLIT_LEFT_AUDIO.equals(mixVideoEnum)) {
            // Covers the three split stages, before playback has started.
            exitDialog.setExitText("退出编辑");
            exitDialog.setContinueText("继续等待");
            exitDialog.setHintText("现在正在分离视频，\n 您确定要退出吗？");
        } else {
            exitDialog.setExitText("退出上传");
            exitDialog.setContinueText("继续等待");
            exitDialog.setHintText("现在正在合成上传录音文件，\n 您确定要退出吗？");
        }

        // Exit leaves the page the same way the next button does; continue only closes this
        // dialog.
        exitDialog.setListener(new PlayExitNewDialog.ExitNewListener() {
            @Override
            public void onExit() {
                exitPage();
            }

            @Override
            public void onContinue() {
                // The highlight is cleared only when the focused view is one of the buttons.
                if (focusedView != null && focusedView instanceof Button) {
                    clearFocusedSelection();
                }
                stopPlayer(exitDialog);
            }
        });
        // Shown through the host activity's fragment manager, so hostActivity must be set.
        exitDialog.showDialog(hostActivity.getSupportFragmentManager());
    }

    /**
     * M: 展示进度框
     */
    public final void showProgressDialog(MixVideoEnum mixVideoEnum) {
        // While the dialog is showing, a new stage does not reopen it; updateProgress changes its
        // stage instead.
        if (isPlayerShowing(progressDialog)) {
            return;
        }

        // The cover view blocks the screen behind the dialog; it is hidden again when the split
        // completes.
        hostActivity.runOnUiThread(() -> mVCover.setVisibility(View.VISIBLE));

        // The dialog's own exit request goes to showExitDialog with the current stage, which picks
        // the matching wording.
        if (progressDialog == null) {
            progressDialog = new PlayEditorProgressDialog();
            progressDialog.setListener(this::showExitDialog);
        }

        // On dismissal, focus goes to the upload button so remote navigation has a starting point.
        progressDialog.setDismissListener(dialog1 -> {
            if (mBtnUpload != null) {
                mBtnUpload.requestFocus();
            }
        });
        // Every new showing starts at 0 percent for the given stage.
        progressDialog.setProgressInfo(mixVideoEnum, 0);
        progressDialog.showDialog(hostActivity.getSupportFragmentManager());
    }

    /**
     * M: 更新进度框
     */
    public void updateProgress(MixVideoEnum mixVideoEnum, int progress) {
        // Progress that arrives while the dialog is hidden is dropped; the update runs on the UI
        // thread because callbacks may come from worker threads.
        if (isPlayerShowing(progressDialog)) {
            hostActivity.runOnUiThread(() -> progressDialog.setProgressInfo(mixVideoEnum, progress));
        }
    }

    /**
     * True only when the dialog fragment exists, has created its dialog and that dialog is on
     * screen.
     */
    public final boolean isPlayerShowing(BaseDialogFragment dialog) {
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    /**
     * Dismisses the given dialog; null is ignored, so callers may pass dialogs that were never
     * created.
     */
    public final void stopPlayer(BaseDialogFragment dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Back and escape are consumed here and open the exit confirmation; other keys go to the base
     * handling.
     */
    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog(null);
            return true;
        }

        return super.handleKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Players are stopped first, so no callbacks from them arrive while the helpers are being
        // torn down.
        stopPlayers();

        // Shutting down the scheduler ends the one-second progress tick.
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }

        // The listener is detached and the field cleared, so no mix callbacks reach this fragment
        // after it is paused.
        if (videoEditHelper != null) {
            videoEditHelper.release(false);
            videoEditHelper.setOnMixVideoListener(null);
            videoEditHelper = null;
        }

        if (playApi != null) {
            playApi.release();
        }

        // Queued effect and pitch tasks are interrupted or dropped, and the field is set to null.
        executor.shutdownNow();
        executor = null;

        // Shared playlist state is cleared only when the activity is really closing, not on a
        // temporary pause.
        FragmentActivity activity = hostActivity;
        if (activity.isFinishing()) {
            // 清空数据
            ContentPlaylist.getInstance().clear();
            GlobalPlayHelper.getInstance().setPageType(PlayPageEnum.PAGE_TYPE_NO_VIDEO);
        }
    }

    @Override
    public void onMixProgress(MixVideoEnum mixVideoEnum, boolean isMixComplete, int percent) {
        // Each stage's percent goes to the dialog, and one stage's completion is checked next.
        updateProgress(mixVideoEnum, percent);
        // 伴奏分离完成后开始播放
        if (mixVideoEnum == MixVideoEnum.SPLIT_LEFT_AUDIO && isMixComplete) {
            // Once the left-channel audio exists, all files needed for playback are ready: the
            // cover and both dialogs go away and playback starts.
            hostActivity.runOnUiThread(() -> mVCover.setVisibility(View.GONE));
            stopPlayer(progressDialog);
            stopPlayer(exitDialog);
            startPlayback();
        }
    }

    @Override
    public void onMixVideoSuccess() {
        // 上传音频
        final String fileName = UserConfig.getUserId() + System.currentTimeMillis();

        // The file name is the user id followed directly by the current milliseconds, for example
        // "u1" and 123 give "u1123". Progress then comes back through the "AliAudioUploadProgress"
        // observer.
        AudioUploader.fetchStsAndUpload("wav", songBean, fileName);
    }

    @Override
    public void onMixVideoFailure() {
    }

    /**
     * Moves the offset bar one step and maps it to milliseconds, 50 ms per step with progress 100
     * as zero.
     */
    public final void adjustOffset(boolean up) {
        int progress = this.mSeekBarOffset.getProgress();
        // Moves unless the bar is at its max and the press is up, or at 0 and the press is down,
        // so the bar never leaves its range.
        if ((progress != this.mSeekBarOffset.getMax() || !up) && (progress != 0 || up)) {
            TrackLogger.getInstance().logButtonSimple("blkg_adjust_yc_button", "button");
            if (up) {
                this.mSeekBarOffset.setProgress(progress + 1);
            } else {
                this.mSeekBarOffset.setProgress(progress - 1);
            }
            // For example, progress 98 gives (100 - 98) * 50 = 100 ms, and 102 gives -100 ms; the
            // label shows the negated value.
            this.offset = (100 - this.mSeekBarOffset.getProgress()) * 50;
            this.mTvOffset.setText(String.format(getResources().getString(R.string.txt_offset), -this.offset));
            // Replacing the pending message restarts the one-second wait, so the player sees only
            // the last value of a burst.
            this.handler.removeMessages(1);
            this.handler.sendEmptyMessageDelayed(1, 1000L);
        }
    }

    /**
     * Moves the pitch bar one step and maps it to a rate multiplier around 1.0 at progress 28.
     */
    public final void adjustPitch(boolean up) {
        int progress = this.mSeekBarPitch.getProgress();
        // The same bounds rule as adjustOffset: no step past max when going up, none below 0 when
        // going down.
        if ((progress != this.mSeekBarPitch.getMax() || !up) && (progress != 0 || up)) {
            TrackLogger.getInstance().logButtonSimple("blkg_adjust_yd_button", "button");
            if (up) {
                this.mSeekBarPitch.setProgress(progress + 1);
            } else {
                this.mSeekBarPitch.setProgress(progress - 1);
            }
            // The new value is read back from the bar, so the pitch is computed from what the bar
            // actually accepted.
            int newProgress = this.mSeekBarPitch.getProgress();
            // 中点 28 以上每 28 格升一个八度，以下每 56 格降半
            if (newProgress >= 28) {
                // For example, progress 56 gives (56 - 28) / 28 + 1 = 2.0, and 30 gives about
                // 1.071.
                this.pitch = (newProgress - 28) / 28.0f + 1.0f;
            } else {
                // For example, progress 0 gives -28 / 56 + 1 = 0.5, and 14 gives 0.75.
                this.pitch = (newProgress - 28) / 56.0f + 1.0f;
            }
            // The label uses half a unit per step from the midpoint, so progress 30 shows 1.0 and
            // 26 shows -1.0.
            this.mTvPitch.setText(String.format(getResources().getString(R.string.txt_pitch), (this.mSeekBarPitch.getProgress() - 28) / 2.0f));
            // Same debounce as the offset, but with message 2, so the two pending changes do not
            // cancel each other.
            this.handler.removeMessages(2);
            this.handler.sendEmptyMessageDelayed(2, 1000L);
        }
    }
}

/*
 * Plays one saved recording full screen, taken from the "recordBean" intent extra that start puts
 * in. loadData subscribes to IM song pushes and then starts playback. Playback is either video on
 * the surface or audio with a disc, blurred cover and spectrum view, chosen by the "record_play"
 * config switch. A one-thread scheduler polls the player each second to move the seek bar, and it
 * shares the player field with teardown under the progressTask lock. Completion, error, a
 * confirmed exit or an IM push ends the page, and releasePlayback frees the scheduler, player and
 * visualizer.
 */
package com.torrono.kalaok2.biz.play.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.base.BaseActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.PlayerGenerator;
import com.torrono.kalaok2.biz.play.dialog.PlayExitDialog;
import com.torrono.kalaok2.biz.play.widget.PlaySeekBar;
import com.torrono.kalaok2.biz.play.widget.RecordPlayDiscView;
import com.torrono.kalaok2.enums.PlayStrategyEnum;
import com.torrono.kalaok2.im.event.ImMessageEvent;
import com.torrono.kalaok2.net.respone.RecordBean;
import com.torrono.kalaok2.widget.spectrum.ColumnarView;

import app.play.dialog.BaseDialogFragment;
import app.play.content.GlobalPlayHelper;
import app.config.AppConfig;
import app.config.ImageLoader;
import app.im.ImUserState;
import app.im.MessageClient;
import app.util.AudioVisualizer;
import app.json.JsonHelper;
import device.info.HardwareInfo;
import d.c.i.a.h.player.api.PlayerApi;
import d.c.i.a.h.player.api.PlayerListener;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 录制歌曲播放activity
 */
public class RecordPlayActivity extends BaseActivity {

    /**
     * surfaceView
     */
    @BindView(R.id.surface)
    public SurfaceView mVideoSurface;
    /**
     * 进度条
     */
    @BindView(R.id.play_seek_bar)
    public PlaySeekBar mSeekBar;
    /**
     * 顶部标题控件
     */
    @BindView(R.id.tv_play_title)
    public TextView mTvPlayTitle;

    /**
     * MP3播放背景
     */
    @BindView(R.id.iv_mp3_bg)
    public ImageView mIvMp3Bg;

    /**
     * MP3播放背景遮罩
     */
    @BindView(R.id.view_mp3_mask)
    public View mViewMp3Mask;

    /**
     * 唱片控件
     */
    @BindView(R.id.record_play_disc_view)
    public RecordPlayDiscView mPlayDiscView;

    /**
     * 圆点柱形图控件
     */
    @BindView(R.id.circle_view)
    public ColumnarView mCircleRoundView;

    /**
     * Read from the intent in startPlayback; when the extra is absent it stays null and nothing
     * plays.
     */
    public RecordBean recordBean;

    /**
     * Single-thread scheduler that runs progressTask; releasePlayback shuts it down and nulls it,
     * so a second release skips it.
     */
    public ScheduledExecutorService executor;

    /**
     * 是否IM推送打断播放
     */
    public boolean finishedByIm = false;

    /**
     * Read by the polling thread and the UI thread, so releasePlayback clears it only while
     * holding the progressTask lock.
     */
    public PlayerApi bgPlayer;

    public PlayExitDialog playExitDialog;

    public int duration;   // 歌曲总时长
    public int position;   // 播放进度

    /**
     * Created lazily in setupVisualizer, which only the audio-only path calls, so on the video
     * path this stays null.
     */
    public Visualizer visualizer;

    @Override
    public void loadData() {
        observeEvents();
        startPlayback();
    }

    /**
     * Detaches the spectrum view from the shared AudioVisualizer before releasing the effect;
     * exceptions are printed and swallowed so teardown continues, and the null check makes a
     * repeat call skip the release.
     */
    public void releaseVisualizer() {
        try {
            AudioVisualizer.getInstance().removeListener(mCircleRoundView);
            if (visualizer != null) {
                visualizer.release();
                visualizer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void startPlayback() {
        // Announces to the IM room that this play page is on top; onDestroy sends the matching
        // false unless an IM push closed the page.
        MessageClient.sendTopPlayPage(ImUserState.getInstance().getRoomId(), true, true, null);

        GlobalPlayHelper.getInstance().resetPlayback();

        recordBean = (RecordBean) getIntent().getSerializableExtra("recordBean");
        // With no recording the page stays open but idle: no scheduler, player or title is set up.
        if (recordBean == null) {
            return;
        }

        executor = new ScheduledThreadPoolExecutor(1);
        // First tick runs at once, then every 1000 ms; ticks before the player starts do nothing
        // because isPlaying is false.
        executor.scheduleAtFixedRate(progressTask, 0, 1000, TimeUnit.MILLISECONDS);

        bgPlayer = PlayerGenerator.INSTANCE.generateBgPlayer();

        mTvPlayTitle.setText(recordBean.getRecordName());

        if (AppConfig.isConfigOn("record_play")) {
            playUrl(recordBean.getRecordUrl(), true);
        } else {
            playUrl(recordBean.getRecordUrl(), false);
            // Needs bgPlayer's audio session id, so it must run after the player exists and
            // playUrl has been called.
            setupVisualizer();

            final String coverUrl = recordBean.getImageUrl();

            mPlayDiscView.setVisibility(View.VISIBLE);
            mIvMp3Bg.setVisibility(View.VISIBLE);
            mViewMp3Mask.setVisibility(View.VISIBLE);
            mPlayDiscView.setCoverUrl(coverUrl);
            ImageLoader.getInstance().loadBlurred(activity, coverUrl,
                    HardwareInfo.getScreenHeight(), 10, R.drawable.color_4c4c4c_place_holder, mIvMp3Bg);
        }

    }

    /**
     * Attaches an Android Visualizer to the player's audio session and routes its captures through
     * the shared AudioVisualizer to mCircleRoundView; any failure is printed and the spectrum view
     * stays visible but receives no data.
     */
    public final void setupVisualizer() {
        mCircleRoundView.setVisibility(View.VISIBLE);

        try {
            int audioSessionId = bgPlayer.getAudioSessionId();

            if (visualizer == null) {
                visualizer = new Visualizer(audioSessionId);
            } else {
                visualizer.release();
            }

            // Uses the largest capture size the device allows and three quarters of the maximum
            // capture rate; for example a maximum of 20000 milliHertz gives 15000, the multiply
            // coming first so integer division loses less.
            int captureRate = Visualizer.getCaptureSizeRange()[1];
            int scalingRate = Visualizer.getMaxCaptureRate() * 3 / 4;

            int captureSize = captureRate;
            visualizer.setCaptureSize(captureSize);
            int rate = scalingRate;
            // The two flags request both waveform and FFT captures for the shared listener.
            visualizer.setDataCaptureListener(AudioVisualizer.getInstance().getCaptureListener(), rate,
                    true, true);

            visualizer.setScalingMode(Visualizer.SCALING_MODE_NORMALIZED);
            visualizer.setEnabled(true);
            // Registered last, so the view only joins once the effect is enabled.
            AudioVisualizer.getInstance().addListener(mCircleRoundView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void observeEvents() {
        // IM推送播放歌曲
        LiveEventBus.get()
                .with("IM.PlaySong", ImMessageEvent.PlaySong.class)
                .observe(this, data -> {
                    // Set before finish so onDestroy neither advances the global queue nor sends
                    // the page-left message.
                    finishedByIm = true;
                    finish();
                });
    }

    public final void showExitDialog() {
        // A repeat Back press while the dialog is on screen is ignored.
        if (isDialogShowing(playExitDialog)) {
            return;
        }

        // The dialog is reused across presses, and its listener is rebound each time.
        if (playExitDialog == null) {
            playExitDialog = new PlayExitDialog();
        }

        playExitDialog.setListener(new PlayExitDialog.ExitListener() {
            @Override
            public void onConfirm() {
                playExitDialog.dismiss();
                finish();
            }

            @Override
            public void onCancel() {
                playExitDialog.dismiss();
            }
        });

        playExitDialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only under the PLAY_TYPE_GLOBAL_YYS strategy, and only when the page was not closed by
        // an IM push, does leaving advance to the next global song.
        PlayStrategyEnum strategyType = GlobalPlayHelper.getInstance().getStrategyType();
        if (PlayStrategyEnum.PLAY_TYPE_GLOBAL_YYS.equals(strategyType) && !finishedByIm) {
            GlobalPlayHelper.getInstance().playNext();
        }

        if (!finishedByIm) {
            MessageClient.sendTopPlayPage(ImUserState.getInstance().getRoomId(), false, true, null);
        }

        // May run after onPause already released; each step null-checks, so a repeat finds nothing
        // left to free.
        releasePlayback();
    }

    private void releasePlayback() {
        if (executor != null) {
            // shutdown lets a tick already running finish, and the lock below keeps that tick from
            // using a player being released.
            executor.shutdown();
            executor = null;
        }

        // This is the same object that progressTask's run locks as its own this, so stop and
        // release cannot interleave with a poll.
        synchronized (progressTask) {
            if (bgPlayer != null) {
                bgPlayer.stop();
                bgPlayer.release();
                bgPlayer = null;
            }
        }

        releaseVisualizer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Escape open the exit confirmation instead of closing; other keys return false
        // without calling super.
        if (KeyEvent.KEYCODE_BACK == keyCode || KeyEvent.KEYCODE_ESCAPE == keyCode) {
            showExitDialog();
            return true;
        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();

        // When finishing, playback is released here so audio stops as the page leaves rather than
        // at onDestroy.
        if (isFinishing()) {
            releasePlayback();
        }
    }

    /**
     * startPlayback reads the extra with getSerializableExtra under the same "recordBean" key.
     */
    public static void start(Context context, RecordBean recordBean) {
        Intent intent = new Intent(context, RecordPlayActivity.class);
        intent.putExtra("recordBean", recordBean);
        context.startActivity(intent);
    }

    public final void playUrl(String url, boolean hasSurface) {
        runOnUiThread(() -> {
            if (bgPlayer != null) {
                bgPlayer.stop();
            }

            if (hasSurface) {
                bgPlayer.playVideoOnSurface(mVideoSurface, JsonHelper.buildMediaParams(url, 0, false), playerListener);
            } else {
                bgPlayer.startAudio(JsonHelper.buildMediaParams(url, 0, false), playerListener);
            }
        });
    }

    /**
     * Completion and error both close the page, so a recording plays once; onStart reveals the
     * seek bar.
     */
    public PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            finish();
        }

        @Override
        public void onStart() {
            runOnUiThread(() -> {
                mSeekBar.setVisibility(View.VISIBLE);
            });
        }

        @Override
        public void onError(MediaPlayer mediaPlayer, int i, int i1) {
            finish();
        }
    };

    /**
     * 播放进度定时器
     */
    public Runnable progressTask = new Runnable() {
        @Override
        public void run() {
          // Locks this Runnable, the same object releasePlayback locks as progressTask.
          synchronized (this) {
            if (bgPlayer != null && bgPlayer.isPlaying()) {

                duration = bgPlayer.getDuration();
                position = bgPlayer.getCurrentSeconds();

                // A -1 from either getter makes the tick leave the seek bar unchanged.
                if (duration == -1 || position == -1) {
                    return;
                }

                // The lambda reads the fields when the UI thread runs it, so a later tick may
                // already have overwritten them.
                runOnUiThread(() -> mSeekBar.setProgressAndMax(position, duration));

            }
          }
        }
    };

    public final boolean isDialogShowing(BaseDialogFragment dialog) {
        // True only when the fragment exists, its dialog has been created and that dialog is on
        // screen.
        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        // This layout must contain all seven ids that RecordPlayActivity_ViewBinding looks up, or
        // binding throws.
        return R.layout.activity_record_play;
    }

    @Override
    public String getPageCode2() {
        return "blkg_record_play_column";
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

}

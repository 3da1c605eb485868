/*
 * Runs the listening-mode play screen (PlayMode.ENJOY) on top of BasePlayFragment. When a song is
 * ready, onSongReady chooses between two layouts: an mp3 layout with cover, spinning disc, audio
 * visualizer and scrolling lyrics, or a video layout that may loop a cached lyric background
 * video. Lyrics flow from parseLyrics to parseKsc, whose finished parse fills introSeconds,
 * outroSeconds and lyricDelay. Those timings drive the skip-intro and skip-ending prompts raised
 * from onPlaybackTick and onProgressUpdate, guarded by skippedStart and skippedEnd. At the end of
 * a song isPlaying reports the duration and either replays or calls loadHonorPopup, which leads to
 * showHonorDialog or to onPlayError, which plays the next item or falls back to recommendations.
 */
package com.torrono.kalaok2.biz.play.fragment;

import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.TvApplicationLike;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.honor.activity.HonorActivity;
import com.torrono.kalaok2.biz.play.activity.GuessWhatYouLikeActivity;
import com.torrono.kalaok2.biz.play.dialog.PlayHonorDialog;
import com.torrono.kalaok2.biz.play.dialog.PlayPreludeDialog;
import com.torrono.kalaok2.biz.play.dialog.PlayTerminalDialog;
import com.torrono.kalaok2.biz.play.widget.KscView;
import com.torrono.kalaok2.biz.play.widget.PlayDiscView;
import com.torrono.kalaok2.enums.PlayMode;
import com.torrono.kalaok2.enums.PlayType;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.GuessYouLikeRequest;
import com.torrono.kalaok2.net.request.SearchSameSongRequest;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.GuessYouLikeBean;
import com.torrono.kalaok2.net.respone.HonorBean;
import com.torrono.kalaok2.net.respone.HonorListBean;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.tv.lib.ksc.KscParser;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.config.VideoCatalog;
import app.config.AppConfig;
import app.config.ImageLoader;
import app.data.model.SongStatisticBean;
import app.ksc.lyrics.KscHorizontalLyricsView;
import app.ksc.lyrics.KscLyricView;
import app.ksc.lyrics.KscLyricsView;
import app.ksc.lyrics.KscSlantLyricsView;
import app.ksc.lyrics.LyricDisplay;
import app.lyric.TimeSpan;
import app.lyric.parser.ParseCallback;
import app.play.content.ContentPlaylist;
import app.play.content.GlobalPlayHelper;
import app.play.content.LocalPlayManager;
import app.util.AudioVisualizer;
import app.util.PlayUrlLoader;
import app.util.Toaster;
import app.tracklog.TrackLogger;
import app.core.log.Logger;
import app.prefs.PrefsUtil;
import device.info.HardwareInfo;
import app.net.HttpManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields such as currentSong, kscMode, wordMode, playPosition and the dialog references are
 * assigned here without being declared, so they come from BasePlayFragment or its ancestors; this
 * class adds lyric, prompt and completion behaviour.
 */
public class PlayEnjoyFragment extends BasePlayFragment {
    /**
     * Lyric view built by showNewLyrics for the chosen kscMode; a new instance replaces it on each
     * call, and resetPlaybackState resets it.
     */
    public LyricDisplay introView;

    /**
     * Builds the "来源于：" label shown after the singer name. An empty briefListType or "ydlb" gives
     * the "已点列表" label. Otherwise a non-empty playlist source id wins over the fixed per-code
     * labels, and an unrecognised code gives the "未知" label. For example, briefListType "wdsc"
     * with no source id yields "来源于：我的收藏".
     */
    public final String getSourceLabel() {
        String source = "来源于：已点列表";
        if (!TextUtils.isEmpty(briefListType) && !"ydlb".equals(briefListType)) {
            if (!TextUtils.isEmpty(ContentPlaylist.getInstance().getSourceId())) {
                source = "来源于：" + ContentPlaylist.getInstance().getSourceId();
            } else {
                switch (briefListType) {
                    case "zxsx":
                        source = "来源于：最新上线";
                        break;
                    case "mrtj":
                        source = "来源于：每日推荐";
                        break;
                    case "yytg":
                        source = "来源于：音乐推广";
                        break;
                    case "ydlb":
                        break;
                    case "xsst":
                        source = "来源于：限时试听";
                        break;
                    case "wdsc":
                        source = "来源于：我的收藏";
                        break;
                    case "wddt":
                        source = "来源于：我的电台";
                        break;
                    case "sbkk":
                        source = "来源于：随便看看";
                        break;
                    case "lslb":
                        source = "来源于：临时列表";
                        break;
                    case "lsdb":
                        source = "来源于：历史点播";
                        break;
                    case "gslb":
                        source = "来源于：歌手列表";
                        break;
                    case "gdlb":
                        source = "来源于：歌单列表";
                        break;
                    case "djzt":
                        source = "来源于：大家都在听";
                        break;
                    case "dtlb":
                        source = "来源于：电台列表";
                        break;
                    case "bdlb":
                        source = "来源于：榜单列表";
                        break;
                    case "zjlb":
                        source = "来源于：专辑列表";
                        break;
                    case "xspk":
                        source = "来源于：小视频框";
                        break;
                    case "mfzq":
                        source = "来源于：免费专区";
                        break;
                    default:
                        source = "来源于：未知";
                        break;
                }
            }
        }
        return source;
    }

    /**
     * Plays the looping background lyric video from the cache directory in word mode; stopKscVideo
     * stops and hides it.
     */
    @BindView(R.id.vv_ksc_play)
    public VideoView vvKscPlay;
    @BindView(R.id.iv_mp3_mask)
    public View mIvMp3Mask;
    @BindView(R.id.iv_mp3_bg)
    public ImageView mIvMp3Bg;
    @BindView(R.id.tv_play_count_mp3)
    public TextView mTvPlayCountMp3;
    @BindView(R.id.tv_like_count_mp3)
    public TextView mTvLikeCountMp3;
    @BindView(R.id.cl_mp3_root)
    public ViewGroup mClMp3Root;
    @BindView(R.id.tv_song_name)
    public TextView mTvSongName;
    @BindView(R.id.tv_singer_name)
    public TextView mTvSingerName;
    @BindView(R.id.iv_favorite_count_mp3)
    public ImageView mIvFavoriteCountMp3;
    @BindView(R.id.tv_favorite_count_mp3)
    public TextView mTvFavoriteCountMp3;
    /**
     * Scrolling lyric view used in the mp3 layout, started from parseKsc's onFinish and released
     * and reset whenever lyrics are missing or fail to parse.
     */
    @BindView(R.id.v_ksc)
    public KscView mKscView;
    @BindView(R.id.tv_no_lyric)
    public TextView mTvNoLyric;
    /**
     * Shown only when parsed lyrics draw in KscView but kscParser.isValid() is false; hidden in
     * every no-lyrics path.
     */
    @BindView(R.id.iv_lyric_no_time)
    public ImageView mIvLyricNoTime;
    @BindView(R.id.iv_cover)
    public ImageView mIvCover;

    @BindView(R.id.v_play_disc)
    public PlayDiscView mPlayDiscView;

    /**
     * First result of loadSameSongs, played by onPlayNextHook; null when the search returns
     * nothing or fails.
     */
    public ContentBean sameSong;
    /**
     * Native audio visualizer owned by this fragment; created in setupVisualizer and released and
     * nulled in releaseVisualizer.
     */
    public Visualizer visualizer;

    public static PlayEnjoyFragment newInstance(Bundle arguments) {
        PlayEnjoyFragment fragment = new PlayEnjoyFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_play_enjoy;
    }

    @Override
    public void loadData() {
        super.loadData();
        mSurfacePlayContainer.setVisibility(View.GONE);
        GlobalPlayHelper.getInstance().requestActivityHome();
    }

    /**
     * Attaches a new Visualizer to the session id from getPlayerMode() and feeds captures to
     * AudioVisualizer, which is then given mColumnarView as a listener. Any exception, such as the
     * Visualizer constructor failing, is printed and stops the method before the listener is
     * added, so the column view gets no data.
     */
    public final void setupVisualizer() {
        try {
            // Releasing first removes the mColumnarView listener and the old native Visualizer, so
            // repeated calls from onSongReady and onResume do not stack listeners.
            releaseVisualizer();
            int mAudioSessionId = GlobalPlayHelper.getInstance().getPlayerMode();
            if (visualizer == null) {
                visualizer = new Visualizer(mAudioSessionId);
            } else {
                visualizer.release();
            }
            // Largest capture size the device supports, taken from the second entry of
            // getCaptureSizeRange().
            int size = Visualizer.getCaptureSizeRange()[1];
            // Three quarters of the maximum capture rate in millihertz, with integer division: a
            // maximum of 20000 gives 15000.
            int rate = (Visualizer.getMaxCaptureRate() * 3) / 4;
            visualizer.setCaptureSize(size);
            // The two true flags request both waveform and FFT captures, delivered to the shared
            // AudioVisualizer listener.
            visualizer.setDataCaptureListener(AudioVisualizer.getInstance().getCaptureListener(), rate, true, true);
            visualizer.setScalingMode(Visualizer.SCALING_MODE_NORMALIZED);
            visualizer.setEnabled(true);

            AudioVisualizer.getInstance().addListener(mColumnarView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Can be called when nothing is attached: the null check skips the native release. Nulling the
     * field afterwards makes setupVisualizer build a fresh instance.
     */
    public void releaseVisualizer() {
        try {
            AudioVisualizer.getInstance().removeListener(mColumnarView);
            if (null != visualizer) {
                visualizer.release();
                visualizer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Suppresses the base idle handling while the end prompt or the prelude prompt is on screen.
     */
    @Override
    public void onIdleCheck() {
        if (!isActivityAlive()) {
            return;
        }

        if (isDialogVisible(terminalDialog)) {
            return;
        }

        if (isDialogVisible(preludeDialog)) {
            // The prelude prompt closes by itself once getCurrentIndex() plus 5 reaches
            // introSeconds, the same point the confirm button seeks to; with introSeconds 30 it
            // closes at 25. Nulling the field makes showPreludeDialog build a new dialog next
            // time.
            if (GlobalPlayHelper.getInstance().getCurrentIndex() + 5 >= introSeconds && isDialogVisible(preludeDialog)) {
                dismissDialogIfShowing(preludeDialog);
                preludeDialog = null;
            }

            return;
        }

        super.onIdleCheck();
    }

    /**
     * Starts the lyric background video for the current kscMode from the app cache directory.
     * wordMode is set before the file check, so a missing file leaves word mode on with the video
     * hidden by stopKscVideo.
     */
    public final void playKscVideo() {
        stopKscVideo();
        wordMode = true;

        // kscMode counts from 1 here, so mode 1 uses videoFileNames[0] and mode 3 uses
        // videoFileNames[2]; this must not run with kscMode 0.
        String fileName = VideoCatalog.videoFileNames[kscMode - 1];
        String desFilePath = activity.getCacheDir().getAbsolutePath() + File.separator + fileName;
        File desFile = new File(desFilePath);

        if (!desFile.exists()) {
            return;
        }

        vvKscPlay.setVisibility(View.VISIBLE);
        vvKscPlay.setVideoPath(desFilePath);
        vvKscPlay.start();
        // Once prepared, the video loops and the preference cacheKscVideoName is moved to this
        // file name.
        vvKscPlay.setOnPreparedListener(mediaPlayer -> {
            mediaPlayer.setLooping(true);

            // Remove the previously cached lyric video if a different one is now in use
            String cacheFileName = PrefsUtil.getString("sp_blkg", "cacheKscVideoName", "");
            if (!fileName.equals(cacheFileName) && !TextUtils.isEmpty(cacheFileName)) {
                File file = new File(TvApplicationLike.getAppContext().getCacheDir().getAbsolutePath() + File.separator + cacheFileName);
                if (file.exists()) {
                    file.delete();
                }
            }

            // Recording the name after the deletion means the next switch to a different video
            // deletes this file in turn.
            PrefsUtil.putString("sp_blkg", "cacheKscVideoName", fileName);
        });
    }

    public final void stopKscVideo() {
        vvKscPlay.stopPlayback();
        vvKscPlay.setVisibility(View.GONE);
    }

    /**
     * Builds the lyric view matching kscMode on the UI thread: 1 horizontal, 2 KscLyricView, 3
     * KscLyricsView, 4 slant. kscMode 0 returns at once, and values above 4 leave introView as it
     * was.
     */
    public final void showNewLyrics() {
        if (kscMode == 0) {
            return;
        }

        activity.runOnUiThread(() -> {
            String topTitle = currentSong.getName();
            String topBelow = currentSong.getSingerName();

            if (kscMode == 1) {
                introView = new KscHorizontalLyricsView(activity);
            } else if (kscMode == 2) {
                introView = new KscLyricView(activity);
            } else if (kscMode == 3) {
                introView = new KscLyricsView(activity);
            } else if (kscMode == 4) {
                introView = new KscSlantLyricsView(activity);
            }

            introView.showTitles(topTitle, topBelow);

            if (TextUtils.isEmpty(currentSong.getKscUrl())) {
                introView.showCaption(getString(R.string.lyrics_missing));
            } else if (introSeconds == 0 && outroSeconds == 0 && lyricDelay == 0) {
                introView.showCaption(getString(R.string.loading_lyrics));
            } else {
                // The view follows the parsed kscParser using progressProvider's times.
                introView.start(kscParser, progressProvider);
            }
        });
    }

    /**
     * Raises the skip-intro prompt at most once until resetPlaybackState clears skippedStart. The
     * skip_start switch must be on, the song must have a lyric URL, introSeconds must exceed 10
     * and be less than outroSeconds, and playPosition must still be before introSeconds. Example:
     * introSeconds 30, outroSeconds 210 and playPosition 8 show the prompt; playPosition 31 does
     * not.
     */
    @Override
    public void onPlaybackTick() {
        if (!isActivityAlive()) {
            return;
        }

        activity.runOnUiThread(() -> {
            if (!skippedStart && AppConfig.isConfigOn("skip_start") && !TextUtils.isEmpty(currentSong.getKscUrl()) && introSeconds > 10 && outroSeconds > introSeconds && playPosition < introSeconds) {
                // Set before showing, so later ticks skip the check even while the dialog is open.
                skippedStart = true;
                showPlayControls();
                showPreludeDialog();
            }
        });
    }

    /**
     * Raises the end prompt when gradeSong is set, skip_end is on, outroSeconds is known (above
     * zero) and playPosition has reached it.
     */
    @Override
    public void onProgressUpdate() {
        if (!isActivityAlive()) {
            return;
        }

        activity.runOnUiThread(() -> {
            if (!skippedEnd && AppConfig.isConfigOn("skip_end") && gradeSong && outroSeconds > 0 && playPosition >= outroSeconds) {
                // The flag is set before the overlay check. If a dialog or menu is open at that
                // moment, the end prompt is dropped for this song rather than retried on a later
                // update.
                skippedEnd = true;
                if (isDialogShowing() || isMainMenuVisible() || isTopMenuVisible()) {
                    return;
                }
                showTerminalDialog();
            }
        });
    }

    /**
     * Per-song guards for the two prompts. resetPlaybackState clears them, and onPause forces them
     * true, so neither prompt appears after a pause until the next reset.
     */
    public boolean skippedStart = false;
    public boolean skippedEnd = false;

    /**
     * Filled by parseKsc's onFinish and zeroed in resetPlaybackState. introSeconds and
     * outroSeconds are compared directly with playPosition and used as a seek target.
     */
    public int introSeconds = 0;
    public int outroSeconds = 0;
    public int lyricDelay = 0;

    /**
     * Shows the skip-intro prompt after closing any other dialog; a prompt already visible is left
     * as is. The dialog object is created once and kept, while the key and action listeners are
     * set again on each show.
     */
    public final void showPreludeDialog() {
        if (!isActivityAlive()) {
            return;
        }

        if (isDialogVisible(preludeDialog)) {
            return;
        }

        dismissAllDialogs();

        if (preludeDialog == null) {
            preludeDialog = new PlayPreludeDialog();
            // Each time the dialog appears, the play controls and top menu are brought up with it.
            preludeDialog.setShowListener(dialog -> {
                showPlayControls();
                showTopMenu();
            });
        }

        preludeDialog.setKeyListener(keyListener);
        preludeDialog.setListener(new PlayPreludeDialog.PreludeListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                TrackLogger.getInstance().logButtonSimple("blkg_mp_pass_start_button", "button");
                if (GlobalPlayHelper.getInstance().isPlayerReady()) {
                    // Jumps to five seconds before introSeconds, for example 25 when introSeconds
                    // is 30; nothing happens if the player is not ready.
                    GlobalPlayHelper.getInstance().seekTo(introSeconds - 5);
                }
            }
        });

        // lastActionTime is stamped whenever one of this class's dialogs is shown.
        lastActionTime = System.currentTimeMillis();
        preludeDialog.showDialog(activity.getSupportFragmentManager());
    }

    @Override
    public PlayMode getPlayMode() {
        return PlayMode.ENJOY;
    }

    /**
     * Follows the same show pattern as showPreludeDialog, for the end-of-song prompt.
     */
    public final void showTerminalDialog() {
        if (!isActivityAlive()) {
            return;
        }

        if (isDialogVisible(terminalDialog)) {
            return;
        }

        dismissAllDialogs();

        if (terminalDialog == null) {
            terminalDialog = new PlayTerminalDialog();
            terminalDialog.setShowListener(dialog -> {
                showPlayControls();
                showTopMenu();
            });
        }

        terminalDialog.setKeyListener(keyListener);
        terminalDialog.setListener(new PlayTerminalDialog.OperationListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                TrackLogger.getInstance().logButtonSimple("blkg_mp_to_end_button", "button");
                // Confirming the end prompt resets playback, then isPlaying() logs the full play duration
                // and either replays or moves on to the honor popup.
                GlobalPlayHelper.getInstance().resetPlayback();
                isPlaying();
            }
        });

        lastActionTime = System.currentTimeMillis();
        terminalDialog.showDialog(activity.getSupportFragmentManager());
    }

    /**
     * Time source handed to KscView and the new lyric views. getStartTime reads getPlayerLoop()
     * and getEndTime reads getCurrentTime() from GlobalPlayHelper on every call, so values are
     * never cached.
     */
    public TimeSpan progressProvider = new TimeSpan() {
        @Override
        public long getStartTime() {
            return GlobalPlayHelper.getInstance().getPlayerLoop();
        }

        @Override
        public long getEndTime() {
            return GlobalPlayHelper.getInstance().getCurrentTime();
        }
    };

    /**
     * Parser for the current song's lyrics; each parseKsc call replaces it, and onPause cancels
     * it.
     */
    public KscParser kscParser;

    /**
     * Runs after the base class prepares a song. It sets up lyrics first, then chooses between the
     * mp3 layout and the video layout.
     */
    @Override
    public void onSongReady() {
        super.onSongReady();
        if (!isActivityAlive() || currentSong == null) {
            return;
        }

        String kscUrl = currentSong.getKscUrl();
        // A lyric URL starts parsing. Without one, word mode still builds the new lyric view,
        // which then shows the missing-lyrics caption.
        if (!TextUtils.isEmpty(kscUrl)) {
            Logger.warn("pylps", "歌词地址是:" + kscUrl);
            parseLyrics();
        } else if (wordMode) {
            Logger.debug("yyds", "歌词地址为空，展示新歌词：" + kscMode);
            showNewLyrics();
        }


        // The mp3 layout brings up the visualizer, blurred cover background, disc, song details
        // and same-name search. The lyric-mode menu entry is hidden and any background lyric video
        // is stopped.
        if (isMp3Mode()) {
            setupVisualizer();
            mIvMp3Bg.setVisibility(View.VISIBLE);
            mColumnarView.setVisibility(View.VISIBLE);
            mClMp3Root.setVisibility(View.VISIBLE);
            mIvMp3Mask.setVisibility(View.VISIBLE);
            mPlayMainMenuView.hideKscMode();

            if (vvKscPlay.getVisibility() == View.VISIBLE) {
                stopKscVideo();
            }

            String coverImageUrl = currentSong.getCoverImageUrl();
            mPlayDiscView.setCoverUrl(coverImageUrl);
            // If the player is loaded but not playing, the disc is kept still to match the paused
            // audio.
            if (GlobalPlayHelper.getInstance().isPlayerReady() && !GlobalPlayHelper.getInstance().isPlayerPlaying() && mp3Song) {
                if (mPlayDiscView != null) {
                    mPlayDiscView.pauseRotation();
                }
            }
            ImageLoader.getInstance().loadBlurred(activity, coverImageUrl, HardwareInfo.getScreenHeight(), 10, R.drawable.image_bg, mIvMp3Bg);
            ImageLoader.getInstance().loadBackground(coverImageUrl, mIvCover, R.drawable.default_img);
            mTvSongName.setText(currentSong.getName());
            // getSourceLabel returns a non-empty string in every branch, so the source label is
            // appended after the singer.
            if (getSourceLabel() != null && getSourceLabel().length() > 0) {
                mTvSingerName.setText(String.format("歌手：%s        %s", currentSong.getSingerName(), getSourceLabel()));
            } else {
                mTvSingerName.setText(String.format("歌手：%s        ", currentSong.getSingerName()));
            }

            loadSameSongs(currentSong);
            // Without a lyric URL, KscView is cleared and the no-lyrics text shown; with one,
            // parseKsc's onFinish decides what is visible.
            if (TextUtils.isEmpty(kscUrl)) {
                mKscView.release();
                mKscView.reset();
                mTvNoLyric.setVisibility(View.VISIBLE);
                mIvLyricNoTime.setVisibility(View.GONE);
            }
        } else {
            // The video layout hides the mp3 views and clears KscView. Word mode plays the lyric
            // background video; otherwise the lyric-mode menu entry is offered and the related-MV
            // entry hidden.
            mIvMp3Bg.setVisibility(View.GONE);
            mColumnarView.setVisibility(View.GONE);
            mClMp3Root.setVisibility(View.GONE);
            mIvMp3Mask.setVisibility(View.GONE);
            mKscView.setVisibility(View.GONE);
            mKscView.release();
            mKscView.reset();
            if (wordMode) {
                Logger.debug("yyds", "是大字幕，播放视频");
                playKscVideo();
                mPlayMainMenuView.hideKscMode();
            } else {
                stopKscVideo();
                mPlayMainMenuView.showKscMode();
                mPlayMainMenuView.hideRelatedMv();
            }
        }
    }

    /**
     * The disc rotation follows the play state only for mp3 songs.
     */
    @Override
    public void pausePlayback() {
        super.pausePlayback();
        if (mp3Song) {
            if (mPlayDiscView != null) {
                mPlayDiscView.pauseRotation();
            }
        }
    }

    @Override
    public void resumePlayback() {
        super.resumePlayback();
        if (mp3Song) {
            if (mPlayDiscView != null) {
                mPlayDiscView.resumeRotation();
            }
        }
    }

    /**
     * Before restarting, reports the current song with getCurrentIndex() when that is above zero;
     * onPause and startContentPlay make the same report.
     */
    @Override
    public void replaySong() {
        if (GlobalPlayHelper.getInstance().getCurrentIndex() > 0) {
            GlobalPlayHelper.getInstance().uploadKgzxActivityLog("vod", currentSong == null ? "" : currentSong.getCode(), GlobalPlayHelper.getInstance().getCurrentIndex(), false);
        }
        super.replaySong();
    }

    /**
     * Returns early when the activity is gone, which skips the base reset too. Otherwise it clears
     * the prompt guards and lyric timings, so the next song's prompts and loading caption start
     * fresh, then resets the seek bar and lyric view on the UI thread.
     */
    @Override
    public void resetPlaybackState() {
        if (!isActivityAlive()) {
            return;
        }

        super.resetPlaybackState();

        skippedStart = false;
        skippedEnd = false;
        introSeconds = 0;
        outroSeconds = 0;
        lyricDelay = 0;

        activity.runOnUiThread(() -> {
            mPlaySeekBar.setProgressAndMax(0, 0);
            if (introView != null) {
                introView.reset();
            }
        });
    }

    /**
     * Drops the mp3 views and lyrics and closes dialogs. State is reset before replaySong, so the
     * restarted song begins with cleared guards and timings.
     */
    @Override
    public void onWordModeHook() {
        Logger.debug("yyds", "switchKscBackgroundVideoPlay");
        mIvMp3Bg.setVisibility(View.GONE);
        mClMp3Root.setVisibility(View.GONE);
        mIvMp3Mask.setVisibility(View.GONE);
        mKscView.release();
        mKscView.reset();
        dismissAllDialogs();
        resetPlaybackState();
        replaySong();
    }

    /**
     * Writes the play, like and favourite values into the mp3 panel on the UI thread; ignored once
     * the activity is gone.
     */
    public final void updateSongStatistic(SongStatisticBean songStatistic) {
        if (!isActivityAlive()) {
            return;
        }

        activity.runOnUiThread(() -> {
            mTvPlayCountMp3.setText(String.valueOf(songStatistic.getPlayCount()));
            mTvLikeCountMp3.setText(String.valueOf(songStatistic.getLikeStr()));
            mIvFavoriteCountMp3.setSelected(songStatistic.isFavorite());
            mTvFavoriteCountMp3.setText(String.valueOf(songStatistic.getFavoriteStr()));
        });
    }

    @Override
    public void registerEventObservers() {
        super.registerEventObservers();
        // observe(this) ties the songStatisticInfo subscription to this fragment's lifecycle.
        LiveEventBus.get().with("songStatisticInfo", SongStatisticBean.class).observe(this, this::updateSongStatistic);
    }

    /**
     * Plays the same-name item found by loadSameSongs; sameSong is null when that search found
     * nothing or failed.
     */
    @Override
    public void onPlayNextHook() {
        TrackLogger.getInstance().logButtonSimple("blkg_mp_radio_ktv_button", "button");
        loadAndPlay(sameSong, PlayType.PLAY_ACTIVE);
    }

    /**
     * After the base pause, asks GlobalPlayHelper for the activity home again, as loadData does.
     */
    @Override
    public void pause() {
        super.pause();
        GlobalPlayHelper.getInstance().requestActivityHome();
    }

    /**
     * Releases the native visualizer after the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseVisualizer();
    }

    /**
     * Reports progress, stops any lyric parse still running and forces both prompt guards on. No
     * skip prompt then fires after resuming until resetPlaybackState clears them.
     */
    @Override
    public void onPause() {
        if (GlobalPlayHelper.getInstance().getCurrentIndex() > 0) {
            GlobalPlayHelper.getInstance().uploadKgzxActivityLog("vod", currentSong == null ? "" : currentSong.getCode(), GlobalPlayHelper.getInstance().getCurrentIndex(), false);
        }
        super.onPause();
        if (kscParser != null) {
            kscParser.cancel();
        }
        skippedStart = true;
        skippedEnd = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentSong != null && currentSong.isMp3()) {
            // The visualizer is rebuilt only for mp3 content, matching its release in onDestroy().
            setupVisualizer();
        }
    }

    /**
     * Handles the end of a song and returns true in both branches. It reports the full play
     * duration with the final flag set. Then it either replays when AppConfig.reservedFlag is set,
     * or clears dialogs, loading and state and asks for the honor popup, whose reply leads to
     * showHonorDialog or onPlayError.
     */
    @Override
    public boolean isPlaying() {
        GlobalPlayHelper.getInstance().uploadKgzxActivityLog("vod", currentSong == null ? "" : currentSong.getCode(), GlobalPlayHelper.getInstance().getPlayDuration(), true);
        if (AppConfig.reservedFlag) {
            replaySong();
            return true;
        } else {
            dismissAllDialogs();
            hideLoading();
            resetPlaybackState();
            loadHonorPopup();
            return true;
        }
    }

    /**
     * Switches to a chosen content item. Active play types first report the outgoing song when
     * getCurrentIndex() is above zero.
     */
    @Override
    public void startContentPlay(ContentBean content, PlayType playType) {
        if (!isActivityAlive()) {
            return;
        }

        if (playType.equals(PlayType.PLAY_ACTIVE) || playType.equals(PlayType.PLAY_NEXT_ACTIVE) || playType.equals(PlayType.PLAY_TEMP_ACTIVE)) { // 点歌上报
            if (GlobalPlayHelper.getInstance().getCurrentIndex() > 0) {
                GlobalPlayHelper.getInstance().uploadKgzxActivityLog("vod", currentSong == null ? "" : currentSong.getCode(), GlobalPlayHelper.getInstance().getCurrentIndex(), false);
            }
        }

        // This comparison runs before currentSong is replaced: if the player holds a different
        // item, playback is reset before the switch.
        if (currentSong != null && GlobalPlayHelper.getInstance().isPlayerReady() && !currentSong.equals(GlobalPlayHelper.getInstance().getCurrentContent())) {
            GlobalPlayHelper.getInstance().resetPlayback();
        }

        currentSong = content;
        this.playType = playType;
        // currentSong and playType are stored before this check, so they are updated even when
        // playback does not start.
        if (checkPlayModeValid()) {
            startPlay(content, playType);
        }
    }

    /**
     * Searches for MV items with the same name and singer, excluding this song's own code, ordered
     * by the search_song_sort config. The first result becomes sameSong and enables the related-MV
     * entry; an empty list or an error hides the entry and clears sameSong.
     */
    public void loadSameSongs(ContentBean song) {
        SearchSameSongRequest request = new SearchSameSongRequest();
        request.setContentName(song.getName());
        request.setCreatorName(song.getSingerName());
        request.setIgnoreCode(song.getCode());
        request.setType("mv");
        request.setConfigCode(AppConfig.getConfigValue("search_song_sort"));

        // The request id joins requestIds alongside the fragment's other requests.
        requestIds.add(HttpManager.newPostRequest("blkg/content/list-same-name-and-player")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<ArrayList<ContentBean>>, ArrayList<ContentBean>>() {
                    @Override
                    public void onApiSuccess(ArrayList<ContentBean> contents) {
                        if (contents != null && contents.size() > 0) {
                            mPlayMainMenuView.showRelatedMv();
                            sameSong = contents.get(0);
                        } else {
                            mPlayMainMenuView.hideRelatedMv();
                            sameSong = null;
                        }
                    }

                    @Override
                    public void onError(int errorCode, String text) {
                        super.onError(errorCode, text);
                        mPlayMainMenuView.hideRelatedMv();
                        sameSong = null;
                    }
                }));
    }


    /**
     * Asks for the latest medals owned by this user for this app. A non-empty list opens
     * showHonorDialog; an empty reply or a failure goes straight to onPlayError to advance
     * playback. Replies arriving after the activity is finishing are ignored.
     */
    public void loadHonorPopup() {
        requestIds.add(HttpManager
                .newPostRequest("ssg/medal/get-latest-owned-for-pop-up")
                .addParam("userId", UserConfig.getUserId())
                .addParam("appCode", BaseConfig.appKey)
                .enqueue(new ApiCallback<ApiResponse<HonorListBean>, HonorListBean>() {
                    @Override
                    public void onApiSuccess(HonorListBean data) {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        if (data == null || data.getMedalList() == null || data.getMedalList().isEmpty()) {
                            Logger.info("pylps", "没有新荣誉，播放下一曲");
                            onPlayError();
                        } else {
                            Logger.info("pylps", "获取到新荣誉，显示荣誉弹框");
                            showHonorDialog(data.getMedalList());
                        }
                    }

                    @Override
                    public void onError(int code, String text) {
                        super.onError(code, text);
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        Logger.info("pylps", "获取荣誉失败，播放下一曲");
                        onPlayError();
                    }
                }));
    }

    /**
     * Requests five recommendations based on the current song's code and appends them to the local
     * playlist through showGuessYouLike; a failure shows the data_error toast. Requires
     * currentSong to be set.
     */
    public final void loadGuessLikeSongs() {
        GuessYouLikeRequest request = new GuessYouLikeRequest();
        request.setUserId(UserConfig.getUserId());
        request.setConfigCode(AppConfig.getConfigValue("guess_like"));
        request.setContentCode(currentSong.getCode());
        request.setPageCode("blkg_guess_like_column");
        request.setSize(5);
        requestIds.add(HttpManager.newPostRequest("blkg/recommend/guess-you-like")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<GuessYouLikeBean>, GuessYouLikeBean>() {
                    @Override
                    public void onApiSuccess(GuessYouLikeBean data) {
                        Log.d("pylps", "onApiSuccess() called with: data = [" + data + "]");
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }

                        showGuessYouLike(data);
                    }

                    @Override
                    public void onError(int errorCode, String text) {
                        super.onError(errorCode, text);

                        if (activity == null || activity.isFinishing()) {
                            return;
                        }

                        Toaster.getInstance().showResource(R.string.data_error);
                        Log.d("pylps", "onError() called with: text = [" + text + "]");
                    }
                }));
    }

    /**
     * Chooses how the lyrics are fetched. A URL containing .lrc or .ksc, in any letter case, goes
     * straight to parseKsc. A MiGu song first asks PlayUrlLoader for the lyric data and falls back
     * to the URL itself if that comes back empty. Any other case, including an empty URL, shows
     * the no-lyrics state.
     */
    public void parseLyrics() {
        if (!isActivityAlive()) {
            return;
        }

        String url = currentSong.getKscUrl();
        if (!TextUtils.isEmpty(url)) {

            if (url.toLowerCase().contains(".lrc") || url.toLowerCase().contains(".ksc")) {
                String logStr = "startParesKsc() 配置歌词地址包含lrc或者ksc,";
                Log.d("pylps", logStr + url);
                parseKsc(url);
                return;
            }
            if (currentSong.isMiGuMusic()) {
                // The listener is registered before requestPlayUrlOrNotify, so it is in place when
                // that call reports back.
                PlayUrlLoader.setListener((videoId, videoType, data) -> {
                    if (!TextUtils.isEmpty(data)) {
                        String logStr = "startParesKsc() 咪咕歌词解密结果： ";
                        Log.d("pylps", logStr + data);
                        parseKsc(data);
                    } else {
                        String logStr = "startParesKsc() 咪咕歌词解密为空，用配置地址:  ";
                        Log.e("pylps", logStr + url);
                        parseKsc(url);
                    }
                });
                PlayUrlLoader.requestPlayUrlOrNotify(url, true);
                return;
            }
        }
        this.activity.runOnUiThread(() -> {
            if (mTvNoLyric != null) {
                mTvNoLyric.setVisibility(View.VISIBLE);
                mIvLyricNoTime.setVisibility(View.GONE);
                mKscView.setVisibility(View.GONE);
                mKscView.release();
                mKscView.reset();
            }
        });
    }

    /**
     * Picks the source format from the text: anything containing .lrc is read as MI_GU, everything
     * else as LU_TONG. For example, "song.LRC" maps to MI_GU after lowercasing. Data returned by
     * PlayUrlLoader goes through the same check.
     */
    public final void parseKsc(String url) {
        KscParser.KscSourceEnum kscSourceEnum = KscParser.KscSourceEnum.KSC_SOURCE_LU_TONG;
        if (url.toLowerCase().contains(".lrc")) {
            kscSourceEnum = KscParser.KscSourceEnum.KSC_SOURCE_MI_GU;
        } else if (url.toLowerCase().contains(".ksc")) {
            kscSourceEnum = KscParser.KscSourceEnum.KSC_SOURCE_LU_TONG;
        }
        String logStr = "doParseKsc() called with: kscUrl = [";
        Log.d("pylps", logStr + url + "]");

        // The parser is stored in the field before load(), so onFinish and onPause can reach it.
        kscParser = new KscParser(url, kscSourceEnum, new ParseCallback() {

            @Override
            public void onError(Exception e) {
                // Each callback checks the activity first and then posts its view changes to the
                // UI thread.
                if (!isActivityAlive()) {
                    return;
                }

                Logger.warn("pylps", "onError: " + e.getMessage());
                PlayEnjoyFragment.this.activity.runOnUiThread(() -> {
                    if (mTvNoLyric != null) {
                        mTvNoLyric.setVisibility(View.VISIBLE);
                        mIvLyricNoTime.setVisibility(View.GONE);
                        mKscView.setVisibility(View.GONE);
                        mKscView.release();
                        mKscView.reset();
                    }
                });
            }

            @Override
            public void onFinish() {
                if (!isActivityAlive()) {
                    return;
                }

                PlayEnjoyFragment.this.activity.runOnUiThread(() -> {
                    if (mTvNoLyric != null) {
                        Logger.debug("pylps", "startParesKsc onFinish: ");
                        // introSeconds and outroSeconds are the parser values divided by 1000 with
                        // integer division, so 32500 becomes 32; lyricDelay keeps getWordCount()
                        // unchanged.
                        introSeconds = kscParser.getTotalDuration() / 1000;
                        outroSeconds = kscParser.getSentenceCount() / 1000;
                        lyricDelay = kscParser.getWordCount();

                        // Word mode with a lyric style uses the new lyric view. Otherwise an mp3
                        // song with a positive parser duration draws in KscView, showing the
                        // no-time icon when isValid() is false. Every other case falls back to the
                        // no-lyrics state.
                        if (wordMode && kscMode > 0) {
                            Logger.debug("yyds", "展示新歌词：" + kscMode);
                            showNewLyrics();
                        } else if (isMp3Mode() && kscParser.duration > 0) {
                            mKscView.setOpenDrawByWord(false);
                            mTvNoLyric.setVisibility(View.GONE);
                            mKscView.setVisibility(View.VISIBLE);
                            mIvLyricNoTime.setVisibility(kscParser.isValid() ? View.GONE : View.VISIBLE);
                            mKscView.startKscDraw(kscParser, progressProvider); //如果是mp3类型，启动kscview进行歌词播放
                        } else {
                            mIvLyricNoTime.setVisibility(View.GONE);
                            mTvNoLyric.setVisibility(View.VISIBLE);
                            mKscView.setVisibility(View.GONE);
                            mKscView.release();
                            mKscView.reset();
                        }
                    }
                });
            }
        });
        // The parser receives the current play time as its duration before loading starts.
        kscParser.setDuration((int) GlobalPlayHelper.getInstance().getCurrentTime());
        kscParser.load();
    }

    /**
     * Advances after a song's completion chain. It plays the next item when GlobalPlayHelper has
     * one. Otherwise, with guess_like_type on, it opens the guess-you-like page and finishes this
     * activity; with it off, it loads five recommendations into the list.
     */
    @Override
    public void onPlayError() {
        String logStr = "completeNext() called";
        Log.d("pylps", logStr);

        boolean isHasNext = GlobalPlayHelper.getInstance().hasContentAvailable();
        Logger.info("pylps", "播放完成，是否还有下一首：" + isHasNext);
        if (isHasNext) {
            playNextSong(false);
        } else {
            // 判断分支策略是否为跳转猜你喜欢页面
            if (AppConfig.isConfigOn("guess_like_type")) {
                Logger.info("pylps", "没有下一首,跳到猜你喜欢");
                activity.resetFromPage();
                GuessWhatYouLikeActivity.start(activity, currentSong.getCode());
                activity.finish();
            } else {
                Logger.info("pylps", "没有下一首,配置跳过猜你喜欢页面，直接请求五首歌加到已点列表");
                loadGuessLikeSongs();
            }
        }
    }

    /**
     * A null or empty song list adds nothing.
     */
    public final void showGuessYouLike(GuessYouLikeBean data) {
        if (null == data || null == data.getSongList() || data.getSongList().size() == 0) {
            return;
        }
        LocalPlayManager.getInstance().addSongList(true, true, false, data.getSongList());
    }

    /**
     * Shows the medals after closing other dialogs, reusing one dialog instance. Cancel goes
     * straight to the guess-you-like branch without checking for a next song, while confirm calls
     * onPlayError, which does check. The extra action opens the honor page and finishes this
     * activity.
     */
    public final void showHonorDialog(List<HonorBean> honors) {
        if (!isActivityAlive()) {
            return;
        }

        if (isDialogVisible(honorDialog)) {
            return;
        }

        dismissAllDialogs();

        if (honorDialog == null) {
            honorDialog = new PlayHonorDialog();
        }

        honorDialog.setKeyListener(keyListener);
        honorDialog.setListener(new PlayHonorDialog.HonorListener() {
            @Override
            public void onCancel() {
                Log.d("pylps", "荣誉弹框消失，跳转猜你喜欢");
                // 没有下一首判断分支策略是否为跳转猜你喜欢页面
                if (AppConfig.isConfigOn("guess_like_type")) {
                    Logger.info("pylps", "没有下一首,跳到猜你喜欢");
                    activity.resetFromPage();
                    GuessWhatYouLikeActivity.start(activity, currentSong.getCode());
                    activity.finish();
                } else {
                    Logger.info("pylps", "没有下一首,配置跳过猜你喜欢页面，直接请求五首歌加到已点列表");
                    loadGuessLikeSongs();
                }
            }

            @Override
            public void onConfirm() {
                Log.d("pylps", "荣誉弹框消失，播放下一曲");
                onPlayError();
            }

            @Override
            public void onExtraAction() {
                Log.d("pylps", "荣誉弹框消失，跳转荣誉页面");
                HonorActivity.start(activity, false);
                activity.finish();
            }
        });
        honorDialog.setHonors(honors);
        lastActionTime = System.currentTimeMillis();
        honorDialog.showDialog(activity.getSupportFragmentManager());
    }
}

/*
 * Plays a URL through ijkplayer's IjkMediaPlayer behind the IPlayer interface, drawing video into
 * a SurfaceView placed inside the caller's FrameLayout. play reads the JSON options and hands off
 * to createPlayerAndPlay. On the UI thread, that method tears down any earlier player and then
 * either adds a SurfaceView, whose surfaceCreated callback calls openVideo, or calls openVideo at
 * once for audio. openVideo builds the player, wires its listeners and prepares it asynchronously;
 * onPrepared then seeks and starts. Two status fields are kept: mCurStatus for what the player has
 * reached, and mTargetStatus for what callers last asked for.
 */
package com.torrono.tv.lib.player.ijkplayer_new;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torrono.tv.lib.player.interfaces.IPlayer;
import com.torrono.tv.lib.player.interfaces.IPlayerCallback;

import java.io.IOException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * stop, pause, resume and createPlayerAndPlay post their work to the Activity's UI thread. seekTo,
 * setVolume, start and the other direct calls act on whichever thread calls them.
 */
public class IJKPlayerNew implements IPlayer {
    private static final int PV_PLAYER__IjkMediaPlayer = 0;
    /**
     * Start offset passed to seekTo in onPrepared. It is -1 when the option is missing and 0 after
     * releaseMediaPlayer; only values above 0 cause a seek.
     */
    private int mStartPos;

    private IPlayerCallback mPlayerCallback;
    private Activity mAct;
    private FrameLayout mContainer; // 播放窗口的容器
    /**
     * Runs mPreviewRunnable every 500 ms from onPrepared when a preview limit is set.
     */
    private ScheduledExecutorService mScheduledExecutorService;

    /**
     * Holder of the current SurfaceView. It is null for audio, before the surface exists, and
     * after the surface is destroyed or removed; openVideo then binds no display.
     */
    private SurfaceHolder mSurfaceHolder = null;
    private IMediaPlayer mMediaPlayer = null;
    private String mCurPlayUrl;
    private boolean mLooping;

    /**
     * Label that switchAudioChannel cycles through. It is reset to stereo when the surface is
     * destroyed or the player is released.
     */
    private String mCurChannel = "Stereo"; // 当前播放的音轨
    private View mLoadingView;
    private static final String CHANNEL_STEREO = "Stereo"; // 立体声
    private static final String CHANNEL_LEFT = "Left"; // 左
    private static final String CHANNEL_RIGHT = "Right"; // 右
    private SurfaceView mSurfaceView;
    /**
     * Geometry of the video window from the last createPlayerAndPlay call; replay reuses it and
     * releaseMediaPlayer zeroes it.
     */
    private int mLeftMargin = 0;
    private int mTopMargin = 0;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    /**
     * Display size in pixels, captured on each call to the four-argument play.
     */
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    /**
     * Left and top margin of the last SurfaceView, recorded in createSurfaceView.
     */
    private int mFromX;
    private int mFromY;
    private boolean mIsSurfaceCreated = false;
    private boolean mIsMediaCodec = true;
    private int mCurrentBufferPercentage;
    private int mSeekWhenPrepared;

    /**
     * Status the player has actually reached, driven by openVideo, the listeners and the control
     * methods; isInPlaybackState and isPlaying read it.
     */
    private int mCurStatus = STATE_IDLE;// 播放状态（真正的）
    /**
     * Idle uses a value outside the 1 to 7 range of the other states, so it can't collide with
     * them.
     */
    public static final int STATE_IDLE = 0xff;// 闲置状态，未播放资源
    public static final int STATUS_PREPARING = 1;
    public static final int STATUS_PREPARED = 2;
    public static final int STATUS_PLAYING = 3;// 播放状态
    public static final int STATUS_PAUSED = 4;// 暂停状态
    public static final int STATUS_STOP = 5;// 停止状态
    public static final int STATUS_COMPLETED = 6;// 完成状态
    public static final int STATUS_ERROR = 7;// 错误状态

    /**
     * Status callers last asked for, which can differ from mCurStatus while preparing. pause sets
     * it to PAUSED even though the player can't pause yet, and onPrepared then skips starting.
     * getPlayState returns this value, not mCurStatus.
     */
    private int mTargetStatus = STATE_IDLE;// 播放状态（目标的）
    private static final int RESOURCE_TYPE_AUDIO = 0; // 纯音频
    private static final int RESOURCE_TYPE_VIDEO = 1; // 视频
    /**
     * Chosen in createPlayerAndPlay: type 0 means audio and any other value means video. Audio
     * skips the SurfaceView and opens the player at once.
     */
    private int mResourceType = RESOURCE_TYPE_VIDEO; // 当前播放资源的类型，默认是视频
    /**
     * Ties the player to the SurfaceView's lifecycle: a video's player is created only once the
     * surface exists, and destroying the surface detaches the display without stopping playback.
     */
    private SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            Log.i("info", "surfaceView is created");
            mSurfaceHolder = surfaceHolder;
            // A surface recreated under a live player is only rebound. Otherwise this is the first
            // surface for the URL set in createPlayerAndPlay, so the player is opened now.
            if (mMediaPlayer != null) {
                bindSurfaceHolder(mMediaPlayer, surfaceHolder);
            } else {
                openVideo();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
            Log.i("info", "surfaceView is surfaceChanged");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            Log.i("info", "surfaceView is surfaceDestroyed");
            mSurfaceHolder = null;
            // Detaches the display so the player stops drawing into the released surface, while
            // audio and both statuses carry on.
            releaseWithoutStop();
            mCurChannel = CHANNEL_STEREO;
        }
    };
    /**
     * Runs once prepareAsync finishes. Because createPlayer sets start-on-prepared to 0, nothing
     * plays until this listener seeks to mStartPos and calls start.
     */
    IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(IMediaPlayer mp) {
            mCurStatus = STATUS_PREPARED;
            showLoadingView(false);
            int seekToPosition = mStartPos;

            Log.i("IJKPlayerNew", "--onPrepared--");
            // Starting is skipped only when a pause was requested while preparing. start()
            // below sets it to PLAYING. isInPlaybackState is normally true here because mCurStatus
            // has just become PREPARED.
            if (mTargetStatus != STATUS_PAUSED) {
                // Try to start immediately
                if (isInPlaybackState()) {
                    if (seekToPosition > 0) {
                        mMediaPlayer.seekTo(seekToPosition);
                    }
                    // Uses the same volume pair as setMuteFlag(0) and the stereo channel, so each
                    // freshly prepared player starts unmuted in stereo.
                    mMediaPlayer.setVolume(128.0f, 128.0f);
                    start();

                    if (mPlayerCallback != null) {
                        mPlayerCallback.onStart();
                    }

                    // Scheduled only for a positive preview limit; the default of -1 leaves no
                    // task running.
                    if (mPreviewMillisecond > 0) {
                        mScheduledExecutorService.scheduleAtFixedRate(mPreviewRunnable, 0, 500, TimeUnit
                                .MILLISECONDS);
                    }
                } else {
                    if (mPlayerCallback != null) {
                        mPlayerCallback.onError();
                    }
                }
            }
        }
    };
    /**
     * Forwards only the decoded frame size; the sample aspect ratio arguments are not passed on.
     */
    IMediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            if (mPlayerCallback != null) {
                mPlayerCallback.onVideoSizeChanged(width, height);
            }
        }
    };
    /**
     * Both statuses become COMPLETED, which isInPlaybackState still accepts, so start or resume
     * can play again after the end.
     */
    private IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            mCurStatus = STATUS_COMPLETED;
            mTargetStatus = STATUS_COMPLETED;
            if (mPlayerCallback != null) {
                mPlayerCallback.onCompletion();
            }
        }
    };
    /**
     * Only logs; every code, known or not, returns true.
     */
    private IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
            switch (i) {
                case IMediaPlayer.MEDIA_INFO_UNKNOWN:
                    break;
                case IMediaPlayer.MEDIA_INFO_STARTED_AS_NEXT:
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    Log.d("IJKPlayerNew", "MEDIA_INFO_VIDEO_RENDERING_START:");
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                    Log.d("IJKPlayerNew", "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    Log.d("IJKPlayerNew", "MEDIA_INFO_BUFFERING_START:");
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    Log.d("IJKPlayerNew", "MEDIA_INFO_BUFFERING_END:");
                    break;
                case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                    Log.d("IJKPlayerNew", "MEDIA_INFO_NETWORK_BANDWIDTH: " + i1);
                    break;
                case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                    Log.d("IJKPlayerNew", "MEDIA_INFO_BAD_INTERLEAVING:");
                    break;
                case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    Log.d("IJKPlayerNew", "MEDIA_INFO_NOT_SEEKABLE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    Log.d("IJKPlayerNew", "MEDIA_INFO_METADATA_UPDATE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_TIMED_TEXT_ERROR:
                    break;
                case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                    Log.d("IJKPlayerNew", "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                    Log.d("IJKPlayerNew", "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    Log.d("IJKPlayerNew", "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + i1);
                    break;
                case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    Log.d("IJKPlayerNew", "MEDIA_INFO_AUDIO_RENDERING_START:");
                    break;
            }
            return true;
        }
    };
    /**
     * Sets both statuses to ERROR, so isInPlaybackState turns false and later pause, resume and
     * start change only mTargetStatus until a new player is opened. openVideo also calls this
     * listener directly when setup throws.
     */
    private IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
            Log.d("IJKPlayerNew", "Error: " + i + "," + i1);
            mCurStatus = STATUS_ERROR;
            mTargetStatus = STATUS_ERROR;
            showLoadingView(false);
            if (mPlayerCallback != null) {
                mPlayerCallback.onError();
            }
            return true;
        }
    };
    /**
     * Stores the latest buffered percentage; openVideo resets it to 0 for each new player.
     */
    private IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new IMediaPlayer
            .OnBufferingUpdateListener() {

        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
            mCurrentBufferPercentage = percent;
        }
    };
    /**
     * Hides the loading view after any seek, including the one onPrepared makes.
     */
    private IMediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {

        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {
            showLoadingView(false);
        }
    };
    private boolean mOnTop = false;
    /**
     * Preview limit, compared with the player's current position; -1 means no limit.
     */
    private int mPreviewMillisecond = -1;
    /**
     * Loops the preview by jumping back to 0 once the position reaches mPreviewMillisecond. For a
     * limit of 30000 and a position of 30250, the next 500 ms tick seeks to 0 and playback
     * continues from the start.
     */
    private Runnable mPreviewRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.getCurrentPosition() >= mPreviewMillisecond) {
                    mMediaPlayer.seekTo(0);
                }
            }
        }
    };

    /**
     * The native libraries are set up on every construction, before any player can be created.
     */
    public IJKPlayerNew() {
        initMediaLib();
    }

    /**
     * True from openVideo's createPlayer call until a stop or release nulls the player, whatever
     * state the player is in.
     */
    public boolean isPlayerCreated() {
        return mMediaPlayer != null;
    }

    private void initMediaLib() {
        IjkMediaPlayer.loadLibrariesOnce(null); // 1.初始化
        IjkMediaPlayer.native_profileBegin("libijkplayer.so"); // 2.开启性能分析
    }

    /**
     * Precondition: context must be an Activity and container a FrameLayout or null, or the casts
     * throw ClassCastException. Missing options fall back to defaults: position -1 (no seek),
     * looping and onTop false, type 0 (audio), and coordinates 0. A missing url becomes an empty
     * string, so openVideo returns without creating a player.
     */
    @Override
    public void play(Context context, ViewGroup container, JSONObject option, IPlayerCallback callback) {
        Log.e("PlayerTrace", "play2:" + option.toString());
        mStartPos = option.optInt("position", -1);
        mLooping = option.optBoolean("looping", false);
        mOnTop = option.optBoolean("onTop", false);
        mAct = (Activity) context;
        mContainer = (FrameLayout) container;
        mPlayerCallback = callback;
        DisplayMetrics dm = new DisplayMetrics();
        mAct.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        createPlayerAndPlay(option.optString("url"),
                option.optInt("type"), option.optInt("x"), option.optInt("y"),
                option.optInt("width"), option.optInt("height"));
    }

    /**
     * Form without a container. Forcing type 0 selects audio, so createPlayerAndPlay calls
     * openVideo directly and the null container never reaches createSurfaceView.
     */
    @Override
    public void play(Context context, JSONObject option, IPlayerCallback callback) {
        Log.e("PlayerTrace", "play1:" + option.toString());
        try {
            // 设置默认参数
            option.put("type", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        play(context, null, option, callback);
    }

    /**
     * Reports the requested status, so a pause made while preparing already returns PAUSED here.
     */
    @Override
    public int getPlayState() {
        return mTargetStatus;
    }

    /**
     * Returns whole seconds, truncated: a duration of 125400 ms gives 125. The int cast happens
     * before the division. Returns 0 while idle, preparing or after an error.
     */
    @Override
    public int getDuration() {
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() / 1000 : 0;
    }

    /**
     * Nothing happens when play was never called. mTargetStatus becomes STOP, and mCurStatus does
     * too when a player existed, unlike stopPlayback, which returns both to IDLE.
     */
    @Override
    public void stop() {
        if (mAct != null) {
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                        ((AudioManager) mAct.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus
                                (null);
                        mCurStatus = STATUS_STOP;
                    }
                    removeSurfaceView();
                    mTargetStatus = STATUS_STOP;
                }
            });
        }
    }

    /**
     * If the player isn't ready yet, only the target changes, and onPrepared then holds playback
     * instead of starting.
     */
    @Override
    public void pause() {
        if (mAct != null) {
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isInPlaybackState()) {
                        mMediaPlayer.pause();
                        mCurStatus = STATUS_PAUSED;
                    }
                    mTargetStatus = STATUS_PAUSED;
                }
            });
        }
    }

    /**
     * Same split as pause: before prepare completes, only the target becomes PLAYING, and
     * onPrepared honours it by starting.
     */
    @Override
    public void resume() {
        if (mAct != null) {
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isInPlaybackState()) {
                        mMediaPlayer.start();
                        mCurStatus = STATUS_PLAYING;
                    }
                    mTargetStatus = STATUS_PLAYING;
                }
            });
        }
    }

    /**
     * 从开头播放
     */
    public void playFromStart() {
        // Checks only that a player exists, not what state it is in.
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(0);
        }
    }

    @Override
    public void setVolume(int left, int right) {
        if (mMediaPlayer != null) {
            // Each unit is scaled by 128: left 1 and right 0 give 128 and 0, the same pair
            // switchAudioChannel uses for the left channel.
            mMediaPlayer.setVolume(left * 128.0f, right * 128.0f);
        }
    }

    @Override
    public void seekTo(int second) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(second);
        }
    }

    @Override
    public void forward(int second) {

    }

    @Override
    public void rewind(int second) {

    }

    /**
     * 切换音轨（在立体声、左、右中切换）
     */
    public void switchAudioChannel(int channel) {
        // Each call advances one step, from stereo to left to right and back, based on mCurChannel
        // alone. A player must exist when this is called.
        if (CHANNEL_STEREO.equals(mCurChannel)) {
            mMediaPlayer.setVolume(128.0f, 0.0f);
            mCurChannel = CHANNEL_LEFT;
        } else if (CHANNEL_LEFT.equals(mCurChannel)) {
            mMediaPlayer.setVolume(0.0f, 128.0f);
            mCurChannel = CHANNEL_RIGHT;
        } else {
            mMediaPlayer.setVolume(128.0f, 128.0f);
            mCurChannel = CHANNEL_STEREO;
        }
    }

    /**
     * 获取当前音轨
     */
    public String getCurrentAudioChannel() {
        return mCurChannel;
    }

    /**
     * 设置静音开关
     *
     * @param flag 0-不静音，1-静音
     */
    public void setMuteFlag(int flag) {
        // Values other than 0 and 1 leave the volume unchanged.
        if (mMediaPlayer != null) {
            if (flag == 1) {
                mMediaPlayer.setVolume(0f, 0f);
            } else if (flag == 0) {
                mMediaPlayer.setVolume(128.0f, 128.0f);
            }
        }
    }

    /**
     * 返回当前播放位置，单位是秒
     */
    @Override
    public int getPosition() {
        // Milliseconds are truncated to seconds: 61999 gives 61.
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() / 1000 : 0;
    }

    /**
     * 返回当前播放位置，单位是毫秒
     */
    @Override
    public int getCurPosition() {
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * 重新播放
     */
    public void replay() {
        // Rebuilds from the last URL, type and window geometry, and createPlayerAndPlay tears down
        // the old player first. Does nothing before the first play.
        if (!TextUtils.isEmpty(mCurPlayUrl)) {
            createPlayerAndPlay(mCurPlayUrl, mResourceType, mLeftMargin, mTopMargin, mVideoWidth,
                    mVideoHeight);
        }
    }

    @Override
    public boolean isPlaying() {
        // Also true while prepared or paused, as for NativePlayer; not in the IDLE or ERROR state.
        return mMediaPlayer != null && (mCurStatus == STATUS_PREPARED ||
                mCurStatus == STATUS_PLAYING || mCurStatus == STATUS_PAUSED);
    }

    @Override
    public int getVideoHeight() {
        int videoHeight = 0;
        if (mMediaPlayer != null) {
            Log.e("PlayerTrace", "VideoHeight:" + mMediaPlayer.getVideoHeight());
            videoHeight = mMediaPlayer.getVideoHeight();
        }
        return videoHeight;
    }

    @Override
    public int getVideoWidth() {
        if (mMediaPlayer != null) {
            Log.e("PlayerTrace", "VideoWidth:" + mMediaPlayer.getVideoWidth());
        }
        return mMediaPlayer != null ? mMediaPlayer.getVideoWidth() : 0;
    }

    public boolean isNeedReplay() {
        // True while the player reports that it is playing, or while it is paused.
        return isInPlaybackState() && (mMediaPlayer.isPlaying() || mCurStatus == STATUS_PAUSED);
    }

    /**
     * Builds the player for mCurPlayUrl. It is called from surfaceCreated for video and directly
     * from createPlayerAndPlay for audio, so for video it runs only once a surface holder exists
     * to bind.
     */
    private void openVideo() {
        Log.i("info", "============openVideo============");
        Log.i("info", "open video : " + mCurPlayUrl);
        Uri uri = getUri(mCurPlayUrl);
        if (uri == null) {
            return;
        }
        // 重新释放整个player
        release(false);
        try {
            mMediaPlayer = createPlayer(0);

            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnInfoListener(mInfoListener);
            mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
            mCurrentBufferPercentage = 0;
            // Older SDKs take the URI as a string instead of through the Context-based overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mMediaPlayer.setDataSource(mAct, uri, null);
            } else {
                mMediaPlayer.setDataSource(uri.toString());
            }
            mMediaPlayer.setLooping(mLooping);
            // For audio, mSurfaceHolder is null and the player gets a null display.
            bindSurfaceHolder(mMediaPlayer, mSurfaceHolder);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.prepareAsync();
            // Set after prepareAsync, so isInPlaybackState refuses start and pause until
            // onPrepared runs.
            mCurStatus = STATUS_PREPARING;
        } catch (IOException ex) {
            Log.w("IJKPlayerNew", "Unable to open content: " + uri, ex);
            mCurStatus = STATUS_ERROR;
            mTargetStatus = STATUS_ERROR;
            // Routed through the error listener so callers get the same onError callback as for
            // runtime errors. mMediaPlayer here is the newly created player whose setup stopped
            // partway.
            mErrorListener.onError(mMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IllegalArgumentException ex) {
            Log.w("IJKPlayerNew", "Unable to open content: " + uri, ex);
            mCurStatus = STATUS_ERROR;
            mTargetStatus = STATUS_ERROR;
            mErrorListener.onError(mMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Returns null when mCurPlayUrl is null; openVideo calls it only after getUri has found a
     * non-empty URL. The options are applied here, before openVideo sets the data source and calls
     * prepareAsync.
     */
    public IMediaPlayer createPlayer(int playerType) {
        IMediaPlayer mediaPlayer = null;
        if (mCurPlayUrl != null) {
            IjkMediaPlayer ijkMediaPlayer = null;
            ijkMediaPlayer = new IjkMediaPlayer();

            // 设置是否使用mediaCodec硬解码HEVC
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", mIsMediaCodec ? 1 : 0);

            // 设置是否开启OpenSl_Es, 音频输出的方式
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 1);

            // 设置视频输出的格式,使用rgb565格式输出渲染
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer
                    .SDL_FCC_RV16);

            // 设置允许丢帧
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5);
            // 准备完成后不自动开始播放
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
            // 关闭 http range 检测
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
            // 关闭mediaCodec硬解码
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
            mediaPlayer = ijkMediaPlayer;
        }
        return mediaPlayer;
    }

    /**
     * The type and URL are stored before posting, so replay sees them at once. The rest runs on
     * the UI thread because it adds and removes views.
     */
    private void createPlayerAndPlay(final String url, final int resourceType, final int left, final
    int top, final int width, final int height) {
        if (mAct != null) {
            mResourceType = (resourceType == RESOURCE_TYPE_AUDIO) ?
                    RESOURCE_TYPE_AUDIO : RESOURCE_TYPE_VIDEO;
            mCurPlayUrl = url;
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The earlier player and SurfaceView are torn down before the new ones are set
                    // up, so two never play at once.
                    stopPlayback();
                    mTargetStatus = STATE_IDLE;
                    if (mResourceType == RESOURCE_TYPE_VIDEO) {
                        mLeftMargin = left;
                        mTopMargin = top;
                        mVideoWidth = width;
                        mVideoHeight = height;
                        showLoadingView(true);
                        // This only queues the surface; openVideo runs later from surfaceCreated.
                        // A false result means there is no Activity or container, which is
                        // reported as an error.
                        if (!createSurfaceView(mLeftMargin, mTopMargin, mVideoWidth, mVideoHeight)) {
                            // 在这里发送错误（简单一点）
                            if (mPlayerCallback != null) {
                                mPlayerCallback.onError();
                            }
                        }
                    } else {
                        openVideo();
                    }
                }
            });
        }
    }

    /**
     * 创建视频播放窗口
     */
    private boolean createSurfaceView(final int leftMargin, final int topMargin, final int width, final int height) {
        Log.e("PlayerTrace","createSurfaceView:leftMargin = [" + leftMargin + "],topMargin = [" + topMargin + "],width = [" + width +
                "],height = [" + height + "],mAct = [" + mAct + "],mContainer = [" + mContainer + "],mCallback = [" + mCallback + "]");
        if (mAct != null && mContainer != null) {
            // Index -1 appends the view above the container's other children and puts it in front
            // of the window's content; index 0 places it beneath the other children.
            mSurfaceView = new SurfaceView(mAct);
            if (mOnTop) {
                mContainer.addView(mSurfaceView, -1);
                mSurfaceView.setZOrderOnTop(true);
                mSurfaceView.setZOrderMediaOverlay(true);
            } else {
                mContainer.addView(mSurfaceView, 0);
            }
            // addView without params normally supplies default layout params, so the else branch
            // is the usual one; either way, the size and margins are applied next.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mSurfaceView
                    .getLayoutParams();
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(width, height);
            } else {
                lp.width = width;
                lp.height = height;
            }
            lp.leftMargin = leftMargin;
            lp.topMargin = topMargin;
            mFromX = leftMargin;
            mFromY = topMargin;
            Log.e("PlayerTrace","createSurfaceView:lp.leftMargin = [" + lp.leftMargin + "],lp.topMargin = [" + lp.topMargin + "]," +
                    "lp.width = [" + lp.width + "],lp.height = [" + lp.height + "]");
            mSurfaceView.setLayoutParams(lp);

            mSurfaceHolder = mSurfaceView.getHolder();
            // The callback is registered after the view is attached; surfaceCreated arrives later,
            // once the surface exists.
            mSurfaceHolder.addCallback(mCallback);
            mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
            mSurfaceHolder.setFormat(PixelFormat.RGBX_8888);

            return true;
        }
        return false;
    }

    private void showLoadingView(final boolean isShow) {
        // No-op while mLoadingView is null.
        if (mLoadingView != null) {
            if (isShow) {
                mLoadingView.setVisibility(View.VISIBLE);
            } else {
                mLoadingView.setVisibility(View.GONE);
            }
        }
    }

    private void bindSurfaceHolder(IMediaPlayer mp, SurfaceHolder holder) {
        if (mp == null) {
            return;
        }

        // A null holder clears any display instead of leaving the previous one attached.
        if (holder == null) {
            mp.setDisplay(null);
            return;
        }

        mp.setDisplay(holder);
    }

    /**
     * 只解除显示绑定，并不停止
     */
    public void releaseWithoutStop() {
        // Used when the surface goes away; the player and both statuses are left as they are.
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }

    /**
     * Full teardown done before opening a new URL: stops and releases the player, returns both
     * statuses to IDLE and removes the SurfaceView. When a player exists, mAct must be non-null
     * for the audio focus call.
     */
    public void stopPlayback() {
        if (mMediaPlayer != null) {
            Log.i("info", "===========stopIJKPLAYER===========");
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurStatus = STATE_IDLE;
            mTargetStatus = STATE_IDLE;
            ((AudioManager) mAct.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
        }
        removeSurfaceView();
    }

    private void removeSurfaceView() {
        // Also clears the holder, so a following openVideo binds no display until a new surface is
        // created.
        if (mContainer != null && mSurfaceView != null) {
            mSurfaceView.setVisibility(View.GONE);
            mContainer.removeView(mSurfaceView);
            mSurfaceView = null;
            mSurfaceHolder = null;
        }
    }

    /**
     * Uses reset rather than stop and keeps the SurfaceView, so openVideo can rebuild the player
     * on the same surface. The flag chooses whether the requested status is cleared too.
     */
    public void release(boolean cleartargetstate) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurStatus = STATE_IDLE;
            if (cleartargetstate) {
                mTargetStatus = STATE_IDLE;
            }
            ((AudioManager) mAct.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
        }
    }

    public int getMediaStatus() {
        // Actual status, unlike getPlayState, which returns the requested one.
        return mCurStatus;
    }

    /**
     * Called from onPrepared; outside a playback state, it only records the request.
     */
    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurStatus = STATUS_PLAYING;
        }
        mTargetStatus = STATUS_PLAYING;
    }

    @Override
    public void release() {
        // Releases the player and the surface, and clears the saved start position, geometry,
        // channel and both statuses.
        releaseMediaPlayer();
    }

    /**
     * True for PREPARED, PLAYING, PAUSED and COMPLETED while a player is present. STOP doesn't
     * occur with a player, because stop() nulls the player before setting it.
     */
    private boolean isInPlaybackState() {
        return (mMediaPlayer != null &&
                mCurStatus != STATE_IDLE &&
                mCurStatus != STATUS_ERROR &&
                mCurStatus != STATUS_PREPARING);
    }

    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            if (mAct != null) {
                ((AudioManager) mAct.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
            }
        }
        // Reset even when no player existed.
        mStartPos = 0;
        mLeftMargin = 0;
        mTopMargin = 0;
        mVideoWidth = 0;
        mVideoHeight = 0;
        mCurChannel = CHANNEL_STEREO;
        mCurStatus = STATE_IDLE;
        mTargetStatus = STATE_IDLE;
        removeSurfaceView();
    }

    private Uri getUri(String url) {
        // Null for a null or empty URL, which makes openVideo return without building a player.
        return !TextUtils.isEmpty(url) ? Uri.parse(url) : null;
    }

    private boolean isAudioPlayUrl() {
        // Judges by the exact lowercase ending alone: a.mp3 counts, but A.MP3 or a.mp3?x=1 do not.
        if (TextUtils.isEmpty(mCurPlayUrl)) {
            return false;
        }
        return mCurPlayUrl.endsWith(".mp3")
                || mCurPlayUrl.endsWith(".aac")
                || mCurPlayUrl.endsWith(".ogg")
                || mCurPlayUrl.endsWith(".wav");
    }
}

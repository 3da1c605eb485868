/*
 * Plays one audio or video URL at a time through a MusicPlayer, behind the AbstractPlayer
 * interface. Every initMediaPlayer overload ends in createPlayerAndPlay, which rewrites the URL
 * and then, on the UI thread, tears down the previous player and surface. For video it adds a
 * SurfaceView to the container, and that surface's surfaceCreated callback builds the player. For
 * audio it builds the player at once. The player prepares without starting, so onPrepared drives
 * startPlay, the optional preview-limit check and the start callback. Player, surface, channel and
 * pending-seek state live in shared fields read by both the UI-thread runnables and the listener
 * callbacks.
 */
package ott.torrono.com.ott.lib.media.original;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cmcc.media.MediaPlayerEx;
import com.torrono.ott.lib.log.LTLog;
import com.mirono.main.service.DomainNameToIPService;
import com.mirono.sdk.MironoPlay;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import ott.torrono.com.ott.lib.media.interfaces.AbstractPlayer;
import ott.torrono.com.ott.lib.media.interfaces.IMediaCallback;

public class NativePlayer extends AbstractPlayer {

    private static final String TAG = NativePlayer.class.getSimpleName();

    /**
     * The URL after channel-specific rewriting and local relocation; surfaceCreated and replay()
     * both read it, so it is set before the UI-thread runnable is posted.
     */
    private String mResourceUrl;
    // 1 为视频，0 为音频
    private int mResourceType = 1;

    /**
     * Set when the surface view is built and again in surfaceCreated; cleared on surfaceDestroyed
     * and removeSurfaceView, and stays null for audio playback.
     */
    private SurfaceHolder mSurfaceHolder;
    /**
     * Null whenever nothing is loaded; every createPlayerAndPlay releases the old instance before
     * a new one is made.
     */
    private MusicPlayer mPlayer;
    /**
     * A start position passed to dragTo once the player starts; -1 means no seek, and startPlay
     * resets it to -1 after using it.
     */
    private long mPosition = -1;
    /**
     * Tracked here because most switching ways never read the channel back; it is compared by
     * reference, so it must always hold one of the CHANNEL_* constant instances.
     */
    private String mCurrentChannel = CHANNEL_STEREO;

    /**
     * Playback rectangle in 1280x720 design coordinates, where a width or height of -1 means full
     * screen; replay() reuses it.
     */
    private int mLeft;
    private int mTop;
    private int mWidth;
    private int mHeight;

    // 重定位播放地址所用的本地目录
    private String mLocalResDir;
    /**
     * Chooses the URL rewriting in createPlayerAndPlay and when the surface holder is attached to
     * the player.
     */
    private String mChannelCode;
    private SurfaceView mSurfaceView;
    private View mLoadingView;
    /**
     * Selects the channel-switching way used by the no-argument switchAudioChannel() and by the
     * initial channel setup in startPlay().
     */
    private int mSwitchChannelType;

    /**
     * Only stores the views and codes; nothing is created until an initMediaPlayer call.
     */
    public NativePlayer(Activity act, String channelCode, FrameLayout container, View pbLoading, IMediaCallback mediaCallback) {
        super(act, mediaCallback);
        mChannelCode = channelCode;
        mContainer = container;
        mLoadingView = pbLoading;
        LTLog.d(LTLog.TAG_MEDIA, ">>> 创建原生播放器！！！");
    }

    @Override
    public void initKalaokPlayer(int kalaokType) {
        // 原生播放器不需要实现该方法
    }

    @Override
    public void initMediaPlayer(String url) {
        // Position -1 means playback starts without a seek.
        initMediaPlayer(-1, url);
    }

    @Override
    public void initMediaPlayer(int position, String url) {
        // Type 1 means video, so a full-screen surface is created.
        initMediaPlayer(position, url, 1);
    }

    @Override
    public void initMediaPlayer(String url, int type) {
        initMediaPlayer(-1, url, type);
    }

    @Override
    public void initMediaPlayer(int position, String url, int type) {
        // The position is stored before the UI work is posted, and startPlay consumes it later,
        // after prepare.
        mPosition = position;
        // The rectangle 0, 0, -1, -1 means full screen at the origin; for audio (type 0) the
        // rectangle is not used.
        createPlayerAndPlay(url, type, 0, 0, -1, -1);
    }

    @Override
    public void initMediaPlayer(String url, int left, int top, int width, int height) {
        initMediaPlayer(-1, url, left, top, width, height);
    }

    @Override
    public void initMediaPlayer(int position, String url, int left, int top, int width, int height) {
        mPosition = position;
        // These overloads always request video, whatever the URL holds.
        createPlayerAndPlay(url, 1, left, top, width, height);
    }

    @Override
    @Deprecated
    public void initMixMediaPlayer(int position, String audioUrl, String videoUrl, int left, int top, int width, int height) {
        // 该方法 未实现
    }

    @Override
    @Deprecated
    public void initMixMediaPlayer(int position, String audioUrl, String videoUrl) {
        // 该方法 未实现
    }

    /**
     * Posted to the UI thread so it runs in order with createPlayerAndPlay's runnable; it also
     * shuts down any preview check so the check cannot seek a released player.
     */
    @Override
    public void stop() {
        if (mAct != null) {
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopPreviewCheck();
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer.release();
                        mPlayer = null;
                    }
                    removeSurfaceView();
                }
            });
        }
    }

    @Override
    public void pause() {
        if (mAct != null) {
            // Posted to the UI thread like stop(); if no player exists when the runnable runs,
            // nothing happens.
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mPlayer != null) {
                        mPlayer.pause();
                    }
                }
            });
        }
    }

    @Override
    public void resume() {
        if (mAct != null) {
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mPlayer != null) {
                        // Resuming uses continues() rather than start(), which playFromStart uses.
                        mPlayer.continues();
                    }
                }
            });
        }
    }

    @Override
    public void playFromStart() {
        // Unlike pause and resume, this calls the player directly on the caller's thread.
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    @Override
    public void playByTime(int type, int value) {
        // The value is seconds and dragTo takes milliseconds: 90 becomes 90000. The type argument
        // is not used, and values above about 2,147,483 seconds overflow int.
        int second = value * 1000;
        if (mPlayer != null) {
            mPlayer.dragTo(second);
        }
    }

    @Override
    public void fastForward(int multiply) {
        // A press while rewinding (negative level) always returns to normal speed first; otherwise
        // 0 resumes normal speed, a positive multiply sets that level, and a negative one is
        // ignored.
        if (mPlayer != null) {
            // 在快退中按下快进
            if (mPlayer.isSpeedOrRewind() && mPlayer.getSpeedLevel() < 0) {
                mPlayer.speedResume();
            } else if (multiply == 0) {
                mPlayer.speedResume();
            } else if (multiply > 0) {
                mPlayer.speedOnLevel(multiply);
            }
        }
    }

    @Override
    public void fastRewind(int multiply) {
        // Mirrors fastForward: a press while fast-forwarding returns to normal speed, 0 resumes, a
        // negative multiply sets the rewind level, and a positive one is ignored.
        if (mPlayer != null) {
            // 在快进中按下快退
            if (mPlayer.isSpeedOrRewind() && mPlayer.getSpeedLevel() > 0) {
                mPlayer.speedResume();
            } else if (multiply == 0) {
                mPlayer.speedResume();
            } else if (multiply < 0) {
                mPlayer.speedOnLevel(multiply);
            }
        }
    }

    @Override
    public void switchAudioChannel() {
        switchAudioChannel(mSwitchChannelType);
    }

    @Override
    public void switchAudioChannel(int way) {
        // Each way toggles between stereo and left-only; the 10x codes behave like their
        // single-digit forms, and any other value changes nothing.
        if (mPlayer != null) {
            switch (way) {
                case 0:
                    // 播放器自带方式切换声道
                    if (mPlayer.getChannel() == 3) {
                        mPlayer.setChannel(1);
                        mCurrentChannel = CHANNEL_LEFT;
                    } else {
                        mPlayer.setChannel(3);
                        mCurrentChannel = CHANNEL_STEREO;
                    }
                    break;
                case 1:
                case 101:
                    // Uses the reflective MediaPlayer.setParameter call; its boolean result is
                    // ignored, so mCurrentChannel flips even if the call failed.
                    if (mCurrentChannel == CHANNEL_STEREO) {
                        mCurrentChannel = CHANNEL_LEFT;
                        switchN9201Channel("lmono");
                    } else {
                        mCurrentChannel = CHANNEL_STEREO;
                        switchN9201Channel("stereo");
                    }
                    break;
                case 2:
                case 102:
                    Intent intent = new Intent();
                    intent.setAction("com.ahgd.gxtx.soundchange");
                    // The broadcast flag is 0 for left and 2 for stereo; the current state is read
                    // from the player's channel value rather than from mCurrentChannel.
                    if (mPlayer.getChannel() == 3) {
                        intent.putExtra("flag", 0);
                        mAct.sendBroadcast(intent);
                        mCurrentChannel = CHANNEL_LEFT;
                    } else {
                        intent.putExtra("flag", 2);
                        mAct.sendBroadcast(intent);
                        mCurrentChannel = CHANNEL_STEREO;
                    }
                    break;
                case 3:
                case 103:
                    // If the underlying player is not a MediaPlayerEx, nothing is switched and
                    // mCurrentChannel stays as it was.
                    if (mPlayer.getCurPlayer() != null && mPlayer.getCurPlayer() instanceof MediaPlayerEx) {
                        MediaPlayerEx mpe = (MediaPlayerEx) mPlayer.getCurPlayer();
                        if (mCurrentChannel == CHANNEL_STEREO) {
                            mpe.switchChannel(MediaPlayerEx.CHANNEL.LEFT);
                            mCurrentChannel = CHANNEL_LEFT;
                        } else {
                            mpe.switchChannel(MediaPlayerEx.CHANNEL.CENTER);
                            mCurrentChannel = CHANNEL_STEREO;
                        }
                    }
                    break;
                case 4:
                case 104:
                    int type;
                    // Type 1 goes to the TVOS output-mode call for left and 0 for stereo;
                    // reflection failures are only printed, and the tracked channel still flips.
                    if (mCurrentChannel == CHANNEL_STEREO) {
                        type = 1;
                        mCurrentChannel = CHANNEL_LEFT;
                    } else {
                        type = 0;
                        mCurrentChannel = CHANNEL_STEREO;
                    }
                    switchTVOSChannel(type);
                    break;
            }
        }
    }

    @Override
    public String getCurrentAudioChannel() {
        return mCurrentChannel;
    }

    @Override
    public void setMuteFlag(int muteFlag) {
        if (mPlayer != null) {
            // Flag 1 sets channel value 4 and flag 0 sets value 3; any other flag leaves the
            // player as it is.
            if (muteFlag == 1) {
                mPlayer.setChannel(4);
            } else if (muteFlag == 0) {
                mPlayer.setChannel(3);
            }
        }
    }

    @Override
    public int getCurrentPlayTime() {
        int curSeconds = 0;
        if (mPlayer != null) {
            int curMillis = mPlayer.getPosition();
            // Integer division truncates, so 61999 ms gives 61 seconds; with no player the result
            // is 0.
            curSeconds = curMillis / 1000;
        }
        return curSeconds;
    }

    @Override
    public int getMediaDuration() {
        int totalSeconds = 0;
        if (mPlayer != null) {
            int totalMillis = mPlayer.getDuration();
            // Truncated the same way as the play time; 0 when there is no player.
            totalSeconds = totalMillis / 1000;
        }
        return totalSeconds;
    }

    @Override
    public int getCurrentPosition() {
        int position = 0;
        if (mPlayer != null) {
            // Unlike getCurrentPlayTime, this returns the raw milliseconds.
            position = mPlayer.getPosition();
        }
        return position;
    }

    @Override
    public void replay() {
        if (mResourceUrl != null) {
            // The stored URL has already been rewritten and relocated, and it passes through both
            // steps again. mPosition is -1 after a started playback, so replay begins without a
            // seek unless an earlier position was never consumed.
            createPlayerAndPlay(mResourceUrl, mResourceType, mLeft, mTop, mWidth, mHeight);
        }
    }

    @Override
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    @Override
    public boolean isNeedReplay() {
        return mPlayer != null &&
                (mPlayer.isPlaying() // 正在播放
                        || mPlayer.getStatus() == 3 // 暂停
                );
    }

    @Override
    public boolean isPlayingVideo() {
        // Audio playback never counts as video, even while it is playing.
        return mResourceType == 1 && isPlaying();
    }

    @Override
    public void relocatePlayUrl(String resDirPath) {
        // Only stored here; it affects the next createPlayerAndPlay call, not the current
        // playback.
        mLocalResDir = resDirPath;
    }

    private void createPlayerAndPlay(String remoteUrl, int type, final int left, final int top, final int width, final int height) {
        if (mAct != null) {
            // Any type other than 0 is treated as video.
            mResourceType = type == 0 ? 0 : 1;

            // For this channel code the URL passes through MironoPlay and then
            // DomainNameToIPService. This happens before local relocation, so relocation sees the
            // rewritten URL.
            if ("heilongjiang_gd".equals(mChannelCode)) {
                remoteUrl = MironoPlay.GetInstance().getPlayUrl(remoteUrl);
                remoteUrl = DomainNameToIPService.getInstance().getChangeUrl(remoteUrl);
                Log.i("heilongjiangMediaPlayer", "url-->" + remoteUrl);
            }
            // The corrected URL is stored on the calling thread before the UI runnable is posted,
            // so surfaceCreated later reads this value.
            mResourceUrl = correctPlayUrl(remoteUrl);

            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The order matters: the old player is stopped, then released and nulled
                    // before the old surface is removed, so the new surface's surfaceCreated sees
                    // no player and creates one.
                    stopPlayer();//先停止
                    releasePlayer();//释放前一个播放器
                    removeSurfaceView();
                    // Only video records the rectangle; audio leaves the previous rectangle for
                    // replay().
                    if (mResourceType == 1) {
                        mLeft = left;
                        mTop = top;
                        mWidth = width;
                        mHeight = height;
                        showLoadingView(true);
                        // For video the player is not created here; surfaceCreated creates it once
                        // the new surface exists. On failure the error is reported with -1 codes
                        // and the loading view stays visible.
                        boolean isSvCreated = createSurfaceView(mLeft, mTop, mWidth, mHeight);
                        if (!isSvCreated) {
                            jsOnError(-1, -1, -1);
                            LTLog.w(LTLog.TAG_MEDIA, "画布创建失败！！！");
                        }
                    } else {
                        createMediaPlayer(mResourceUrl);
                    }
                }
            });
        }
    }

    private String correctPlayUrl(String remoteUrl) {
        // A null or empty directory keeps the URL unchanged; otherwise the superclass builds the
        // relocated candidate URL.
        if (!TextUtils.isEmpty(mLocalResDir)) {
            // 候选播放地址
            return getRelocatedPlayUrl(remoteUrl, mLocalResDir);
        }
        // 原始播放地址
        return remoteUrl;
    }

    private void stopPlayer() {
        // A paused player is not stopped here, but releasePlayer, which always follows it, still
        // releases it; the channel resets to stereo only on an actual stop.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
            mCurrentChannel = NativePlayer.CHANNEL_STEREO;
        }
    }

    public void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    // 销毁当前SurfaceView
    private void removeSurfaceView() {
        // Clears the holder so no new player is attached to a detached surface; surfaceDestroyed
        // may also fire as the view leaves the container.
        if (mContainer != null && mSurfaceView != null) {
            mSurfaceView.setVisibility(View.GONE);
            mContainer.removeView(mSurfaceView);
            mSurfaceView = null;
            mSurfaceHolder = null;
        }
    }

    private void showLoadingView(boolean isShow) {
        if (mLoadingView != null) {
            if (isShow) {
                mLoadingView.setVisibility(View.VISIBLE);
            } else {
                mLoadingView.setVisibility(View.GONE);
            }
        }
    }

    private boolean createSurfaceView(int left, int top, int width, int height) {
        boolean isCreated = true;
        if (mAct != null && mContainer != null) {
            // A reported 1280x672 screen is treated as 1280x720; this changes the shared
            // screen-height field for every later call.
            if (mScreenHeight == 672 && mScreenWidth == 1280) {
                mScreenHeight = 720;
            }
            // 按 1280x720 的设计尺寸换算到屏幕尺寸
            int uLeft = (mScreenWidth * left) / 1280;
            int uTop = (mScreenHeight * top) / 720;

            int uWidth;
            if (width == -1) {
                uWidth = mScreenWidth;
            } else {
                uWidth = (mScreenWidth * width) / 1280;
            }

            int uHeight;
            if (height == -1) {
                uHeight = mScreenHeight;
            } else {
                uHeight = (mScreenHeight * height) / 720;
            }

            mSurfaceView = new SurfaceView(mAct);
            mContainer.getChildCount();
            LTLog.d(LTLog.TAG_MEDIA, "往" + mContainer + "的第一层，添加SurfaceView");
            // On top, the view is appended last and put above the window. Otherwise it goes in at
            // index 1, which needs at least one child already in the container.
            if (mOnTop) {
                mContainer.addView(mSurfaceView, -1);
                mSurfaceView.setZOrderOnTop(true);
                mSurfaceView.setZOrderMediaOverlay(true);
            } else {
                mContainer.addView(mSurfaceView, 1);
            }
            // addView has already given the view the container's default params, which are resized
            // here; the cast needs the container to be a FrameLayout.
            ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
            FrameLayout.LayoutParams flp;
            if (lp == null) {
                flp = new FrameLayout.LayoutParams(uWidth, uHeight);
            } else {
                flp = (FrameLayout.LayoutParams) lp;
                flp.width = uWidth;
                flp.height = uHeight;
            }
            flp.leftMargin = uLeft;
            flp.topMargin = uTop;
            mSurfaceView.setLayoutParams(flp);

            mSurfaceHolder = mSurfaceView.getHolder();
            // The callback is registered before the surface exists, so the player is created
            // asynchronously when surfaceCreated fires.
            mSurfaceHolder.addCallback(mCallback);
            mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            mSurfaceHolder.setFormat(PixelFormat.RGBX_8888);// 设置颜色模式
            // The buffer size is always the full screen size, independent of the view's scaled
            // rectangle.
            mSurfaceHolder.setFixedSize(mScreenWidth, mScreenHeight);// 设置固定显示区域
        } else {
            LTLog.w(LTLog.TAG_MEDIA, ">>> 画布容器为空!!!");
            isCreated = false;
        }
        return isCreated;
    }

    private void createMediaPlayer(String url) {
        // A null URL creates nothing and reports no error.
        if (url != null) {
            try {
                LTLog.i(TAG, "create video player:" + url);
                mPlayer = new MusicPlayer(mAct);
                // For this channel code the holder is attached only in onPrepared through
                // setSurfaceHolderImp; all other codes attach it before play.
                if (!"anhui_sarft".equalsIgnoreCase(mChannelCode)) {
                    mPlayer.setPlaySurfaceHolder(mSurfaceHolder);
                }
                mPlayer.setStatusListener(mPlayerStatusChangedListener);
                // Prepare does not auto-start, so playback begins only when onPrepared calls
                // startPlay.
                mPlayer.setIsPlayImmediatelyOnPrepare(false);
                mPlayer.play(url);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                onCreatePlayerFailed();
            } catch (SecurityException e) {
                e.printStackTrace();
                onCreatePlayerFailed();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                onCreatePlayerFailed();
            }
        }
    }

    /**
     * Releases first so a half-built player is not kept, then hides the loading view and reports
     * -1 codes.
     */
    private void onCreatePlayerFailed() {
        releasePlayer();
        showLoadingView(false);
        jsOnError(-1, -1, -1);
    }

    private void startPlay() {
        if (mPlayer != null) {
            // Way 101 re-applies the tracked channel 2000 ms later through the handler; way 103
            // casts without checking the player type, so that way assumes a MediaPlayerEx.
            if (mSwitchChannelType == 101) {
                mInitChannelHandler.sendEmptyMessageDelayed(0, 2000);
            } else if (mSwitchChannelType == 102) {
                // 此方式无需初始化声道
            } else if (mSwitchChannelType == 103) {
                MediaPlayerEx mpe = (MediaPlayerEx) mPlayer.getCurPlayer();
                mpe.switchChannel(MediaPlayerEx.CHANNEL.CENTER);
            } else if(mSwitchChannelType == 104){
                switchTVOSChannel(0);
            }
            mPlayer.start();
            // The pending position is applied once, right after start, and then cleared so later
            // starts do not seek again.
            if (mPosition != -1) {
                mPlayer.dragTo(mPosition);
                mPosition = -1;
            }
            showLoadingView(false);
            // The start callback is made only when a player exists; with none, the loading view
            // also stays up.
            mMediaCallback.onMediaStart();
        }
    }

    private void switchTVOSChannel(int type) {
        try {
            // Static setOutputChannelMode(int) is looked up by name on each call; every failure is
            // printed and otherwise ignored.
            Class<?> audioSetting =  Class.forName("org.ngb.util.setting.AudioSetting");
            Method m = audioSetting.getMethod("setOutputChannelMode", int.class);
            m.invoke(null, type);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private boolean switchN9201Channel(String mono) {
        boolean result = true;
        if (mPlayer != null) {
            // Returns true only when the reflective invoke completes, and false when there is no
            // player, no underlying MediaPlayer or any reflection error.
            MediaPlayer player = mPlayer.getCurPlayer();
            if (player != null) {
                Method mtd = null;
                try {
                    Class<? extends MediaPlayer> clazz = MediaPlayer.class;
                    mtd = clazz.getDeclaredMethod("setParameter", new Class<?>[]{int.class, String.class});
                    if (mtd != null) {
                        // The mode string (stereo, lmono or rmono) is passed with parameter key
                        // 2003.
                        mtd.invoke(player, 2003, mono);
                        return result;
                    } else {
                        return false;
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Built with the no-argument Handler, so its messages run on the looper of the thread that
     * constructs this player.
     */
    private Handler mInitChannelHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Re-sends the currently tracked channel so the channel chosen before prepare is
            // applied after playback starts.
            if (mCurrentChannel == AbstractPlayer.CHANNEL_STEREO) {
                switchN9201Channel("stereo");
            } else if (mCurrentChannel == AbstractPlayer.CHANNEL_LEFT) {
                switchN9201Channel("lmono");
            } else if (mCurrentChannel == AbstractPlayer.CHANNEL_RIGHT) {
                switchN9201Channel("rmono");
            }
        }
    };

    private SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            LTLog.i(TAG, "surfaceView is created");
            mSurfaceHolder = holder;
            // Only the first surfaceCreated for a playback creates the player; a later recreation
            // of the same surface only updates the holder.
            if (mPlayer == null) {
                createMediaPlayer(mResourceUrl);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            LTLog.i(TAG, "surfaceView is Changed");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The player is not released here; only the holder reference is dropped.
            mSurfaceHolder = null;
            LTLog.i(TAG, "surfaceView is Destroyed");
        }
    };

    private MusicPlayer.IOnPlayerStatusChangedListener mPlayerStatusChangedListener = new MusicPlayer.IOnPlayerStatusChangedListener() {

        @Override
        public void onPrepared(int playerId) {
            LTLog.i(TAG, " play on prepared ");
            // The surface is attached after prepare for this channel code, pairing with the
            // skipped setPlaySurfaceHolder in createMediaPlayer.
            if ("anhui_sarft".equalsIgnoreCase(mChannelCode) && mPlayer != null) {
                mPlayer.setSurfaceHolderImp(mSurfaceHolder);
            }
            startPlay();
            // The preview check runs every 500 ms on its own executor, made here on each prepare,
            // and only when a positive preview length was given.
            if (mPreviewMillisecond > 0) {
                stopPreviewCheck();
                mScheduledExecutorService = Executors.newScheduledThreadPool(1);
                mScheduledExecutorService.scheduleAtFixedRate(mPreviewRunnable, 0, 500, TimeUnit.MILLISECONDS);
            }
        }

        @Override
        public void onPlaying(int playerId) {
        }

        @Override
        public void onError(int playerId, int what, int extra) {
            // The player is not released on error; stop() or the next initMediaPlayer cleans it
            // up.
            showLoadingView(false);
            jsOnError(playerId, what, extra);
            LTLog.w(LTLog.TAG_MEDIA, "playerId:" + playerId + "what:" + what + "extra:" + extra);
        }

        @Override
        public void onInfo(int playerId, int what, int extra) {
            Log.i(TAG, "onInfo: " + playerId + " : " + what);
            // MediaPlayer's buffering start and end info codes toggle the loading view, for video
            // only.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                if (mResourceType == 1) {
                    showLoadingView(true);
                }
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                if (mResourceType == 1) {
                    showLoadingView(false);
                }
            }
        }

        @Override
        public void onCompletion(int playerId, int curPlayUrl, int type) {
            // If this runs on the UI thread, stop() finishes before the completion callback;
            // otherwise its teardown is queued and jsOnCompletion may run first.
            stop();
            jsOnCompletion();
        }

        @Override
        public void onSeekComplete(int playerId) {
        }

        @Override
        public void onBufferingUpdate(int playerId, int bufferingPercent) {
            Log.i(TAG, "onBufferingUpdate: " + bufferingPercent);
        }

        @Override
        public void onVideoSizeChanged(int playerId, int width, int height) {
            if (mMediaCallback != null) {
                mMediaCallback.onVideoSizeChange(width, height);
            }
        }

        @Override
        public void onFastRewindAutoPlay() {
            jsOnFastRewindAutoPlay();
        }

    };

    /**
     * Set only by the seven-argument initMediaPlayer and kept for later calls until that overload
     * changes it again.
     */
    private boolean mOnTop = false;
    /**
     * Running translation offset that starts at the left and top given to the seven-argument
     * initMediaPlayer and grows with each translate call.
     */
    private int mFromX;
    private int mFromY;
    /**
     * Preview limit in milliseconds; zero or below disables the periodic check.
     */
    private int mPreviewMillisecond = -1;
    private ScheduledExecutorService mScheduledExecutorService;

    @Override
    public void setSurfaceView(int left, int top, int width, int height) {
        // Before a surface exists the rectangle is only stored for replay(); createPlayerAndPlay
        // overwrites it with its own arguments for video.
        if (mSurfaceView == null) {
            mLeft = left;
            mTop = top;
            mWidth = width;
            mHeight = height;
            Log.i("AbstractPlayer", "设置获取画布大小");
        } else {
            super.setSurfaceView(mSurfaceView, left, top, width, height);
        }
    }

    @Override
    public void translate(int toX, int toY, int duration) {
        if (mSurfaceView != null) {
            // Offsets accumulate: starting from left 100, translate(50, 0) animates translationX
            // to 150 and a second call to 200.
            int xpos = mFromX + toX;
            int ypos = mFromY + toY;
            mFromX = xpos;
            mFromY = ypos;
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", xpos);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", ypos);
            ObjectAnimator aniCar = ObjectAnimator.ofPropertyValuesHolder(mSurfaceView, pvhX, pvhY);
            aniCar.setDuration(duration);
            aniCar.start();
        }
    }

    @Override
    public void initMediaPlayer(String url, int left, int top, int width, int height, boolean onTop, int previewMillisecond) {
        // The on-top flag and preview limit must be stored before the shared initMediaPlayer path
        // runs, since createSurfaceView and onPrepared read them.
        mOnTop = onTop;
        mPreviewMillisecond = previewMillisecond;
        mFromX = left;
        mFromY = top;
        // A preview check left from the previous playback is stopped; onPrepared starts a new one.
        stopPreviewCheck();
        initMediaPlayer(url, left, top, width, height);
    }

    private void stopPreviewCheck() {
        if (mScheduledExecutorService != null) {
            // shutdownNow stops further runs; the field is nulled so the next onPrepared makes a
            // fresh executor.
            mScheduledExecutorService.shutdownNow();
            mScheduledExecutorService = null;
        }
    }

    // 试看时长到达后回到开头
    private Runnable mPreviewRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the executor thread, not the UI thread; mPlayer is read once into a local so
            // a concurrent release cannot null it between the check and the use.
            MusicPlayer player = mPlayer;
            MediaPlayer curPlayer = player != null ? player.getCurPlayer() : null;
            if (curPlayer != null) {
                try {
                    // The position is only checked every 500 ms, so playback can pass the limit by
                    // up to about that much before it returns to the start.
                    long position = curPlayer.getCurrentPosition();
                    if (position >= mPreviewMillisecond) {
                        curPlayer.seekTo(0);
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    };
}

/*
 * Plays a URL with the Vitamio MediaPlayer inside a SurfaceView added to a container, and reports
 * events through IMediaCallback and the inherited js* methods. Every start goes through
 * createPlayerAndPlay. It tears down any prior player, then on the UI thread waits DELAY_OF_PLAY
 * ms before adding a new SurfaceView. From there, surfaceCreated builds the player and prepares it
 * asynchronously, and onPrepared starts it. mPlayerStatus moves through UNKNOW, INITING, PREPARED
 * and PLAYING, and the time queries return 0 outside PREPARED or PLAYING. Fast forward and rewind
 * pause playback and move the position from mSteepHandler once per second.
 */
package com.torrono.ott.lib.media.vitamio;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.torrono.ott.lib.log.LTLog;
import com.torrono.ott.lib.media.vitamio.grade.GradeHelp;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;

import ott.torrono.com.ott.lib.media.interfaces.AbstractPlayer;
import ott.torrono.com.ott.lib.media.interfaces.IMediaCallback;

public class VitamioPlayer extends AbstractPlayer {
	private final static String TAG = "VitamioPlayer";
	private static final int PLAYER_STATUS_UNKNOW = 0;
	private static final int PLAYER_STATUS_INITING = 1;
	private static final int PLAYER_STATUS_PREPARED = 2;
	private static final int PLAYER_STATUS_PLAYING = 3;
	private static final int RESOURCE_TYPE_AUDIO = 0;
	private static final int RESOURCE_TYPE_VIDEO = 1;
	/**
	 * Milliseconds moved per tick for each unit of step level, so level 3 moves 6000 ms per tick.
	 */
	private static final int DEFAULT_STEEP_SIZE = 2000;
	/**
	 * Delay in ms between the UI-thread teardown and the creation of the new SurfaceView.
	 */
	private static final int DELAY_OF_PLAY = 500;

	private SurfaceHolder mSurfaceHolder;
	private MediaPlayer mPlayer;
    private SurfaceView mSurfaceView;
    /**
     * Signed step level: positive moves forward, negative rewinds, and 0 means normal playback.
     * The handler reads it on every tick, so a change takes effect on the next tick.
     */
    private int mSteepLevel;
	/**
	 * Position in ms that the stepping loop seeks to. It starts at the current position, capped at
	 * mSpeedDuration, and each handler tick advances it.
	 */
	private long mSpeedPosition;
	private long mSpeedDuration;
	/**
	 * True while the handler loop is stepping. Every normal playback command and reaching either
	 * end clears it.
	 */
	private boolean mSpeedOrRewind;

	private int mPlayerStatus;
	private String mResourceUrl;
	private int mResourceType = RESOURCE_TYPE_VIDEO;
    /**
     * Geometry in a 1280x720 design space that createSurfaceView scales to the screen; a width or
     * height of -1 means full screen.
     */
    private int mLeft;
    private int mTop;
    private int mWidth;
    private int mHeight;
	/**
	 * Start offset in ms that startPlay applies once; -1 means no seek.
	 */
	private long mPosition = -1;
    /* 请求是否已经被停止？
     * replay和stop调用的特殊逻辑 */
    private boolean mIsRequestStoped = false;
    private String mCurrentChannel = CHANNEL_STEREO;
    /**
     * Field initialisation binds this Handler to the looper of the thread that constructs the
     * player, so delayed surface creation runs there.
     */
    private Handler mPlayDelayHandler = new Handler();
	private String mLocalResDir;
    private View mLoadingView;
    private String mChannelCode;

	public VitamioPlayer(Activity act, String channelCode, FrameLayout container, View loadingView, IMediaCallback callback) {
		super(act, callback);
        this.mChannelCode = channelCode;
        this.mContainer = container;
        this.mLoadingView = loadingView;
        this.mMediaCallback = callback;
        LTLog.d(LTLog.TAG_MEDIA, ">>> 创建VitamioPlayer播放器！！！");
	}

	@Override
	public void initKalaokPlayer(int screenType) {

	}

    @Override
    public void initializePlayerLibs(Activity activity) {
        // 初始化vitamio资源库
        LibsChecker.checkVitamioLibs(activity);
        LTLog.d(LTLog.TAG_MEDIA, ">>> 初始化vitamio资源库！！！");
    }

    @Override
    public void initMediaPlayer(String remoteUrl) {
        initMediaPlayer(-1, remoteUrl);
    }

    @Override
	public void initMediaPlayer(int position, String remoteUrl) {
        initMediaPlayer(position, remoteUrl, RESOURCE_TYPE_VIDEO);
	}

    @Override
    public void initMediaPlayer(String remoteUrl, int resourceType) {
        initMediaPlayer(-1, remoteUrl, resourceType);
    }

    @Override
    public void initMediaPlayer(int position, String remoteUrl, int resourceType) {
        // The offset is only stored, because the player exists only after the delayed surface
        // creation; startPlay seeks to it.
        this.mPosition = position;

        // Audio still needs a surface because the player is created from surfaceCreated, so a 1x1
        // view at the origin is used. Video passes -1, -1 for full screen.
        if (resourceType == RESOURCE_TYPE_AUDIO)
            createPlayerAndPlay(remoteUrl, resourceType, 0, 0, 1, 1);
        else
            createPlayerAndPlay(remoteUrl, resourceType, 0, 0, -1, -1);
    }

	@Override
	public void initMediaPlayer(String url, int left, int top, int width,
                                int height) {
        initMediaPlayer(-1, url, left, top, width, height);
	}

    @Override
    public void initMediaPlayer(int position, String url, int left, int top, int width,
                                int height) {
        this.mPosition = position;
        createPlayerAndPlay(url, RESOURCE_TYPE_VIDEO, left, top, width, height);
    }

	public void initMixMediaPlayer(String phoneTogetherAudioUrl, String videoUrl,
			int left, int top, int width, int height) {

	}

    @Override
    public void initMixMediaPlayer(int position, String phoneTogetherAudioUrl, String videoUrl, int left, int top, int width, int height) {

    }

	public void initMixMediaPlayer(String phoneTogetherAudioUrl,
			String videoUrl) {

	}

	@Override
	public void initMixMediaPlayer(int position, String phoneTogetherAudioUrl, String videoUrl) {

	}

    @Override
	public void stop() {
		this.mSpeedOrRewind = false;

        // Marking the request stopped even while INITING lets onPrepared tear the player down once
        // preparation finishes. It also makes createPlayerAndPlay refuse new starts until the flag
        // clears.
        if (mPlayerStatus != PLAYER_STATUS_UNKNOW)
            mIsRequestStoped = true;

        // Only a prepared or playing player is torn down here. Teardown runs on the UI thread
        // because it also removes the SurfaceView from the container.
        if ((mPlayerStatus == PLAYER_STATUS_PLAYING || mPlayerStatus == PLAYER_STATUS_PREPARED) && mAct != null) {
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mPlayer != null) {
                        stopPlayer();
                        releasePlayer();

                        mPlayer = null;
                    }

                    mPlayerStatus = PLAYER_STATUS_UNKNOW;
                    mIsRequestStoped = false;

                    removeSurfaceView();
                }
            });
        }
	}

	@Override
	public void pause() {
        if (mAct != null) {
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSpeedOrRewind = false;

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
                    mSpeedOrRewind = false;

                    if (mPlayer != null) {
                        mPlayer.start();
                    }
                }
            });
        }
	}

	@Override
	public void playFromStart() {
		this.mSpeedOrRewind = false;
		if (mPlayer != null) {
			mPlayer.seekTo(0);
		}
	}

    @Override
	public void playByTime(int type, int second) {
		this.mSpeedOrRewind = false;

		// second is in seconds and seekTo takes ms, so 90 becomes 90000; type is not used.
		int duration = second * 1000;

		if (mPlayer != null) {
			mPlayer.seekTo(duration);
		}
	}

	@Override
	public void fastForward(int steepLevel) {

		if(this.mPlayer!=null){

			// A forward request while rewinding only cancels the rewind and resumes normal play
			// rather than starting to move forward. A negative level is ignored here.
			if(this.mSpeedOrRewind&&mSteepLevel<0)
			{
				speedResume();

			}else{
				if(steepLevel==0)
				{
					speedResume();

				}else if(steepLevel>0){
					// If stepping forward is already running, startSpeed returns early but the new
					// level is stored, so the running loop moves at the new speed from its next
					// tick.
					speedOnLevel(steepLevel);
				}

			}

		}


	}

	@Override
	public void fastRewind(int steepLevel) {
		if(this.mPlayer!=null){

			// Mirror of fastForward: a rewind request while moving forward only resumes normal
			// play, and a positive level is ignored.
			if(this.mSpeedOrRewind&&mSteepLevel>0)
			{
				speedResume();

			}else{
				if(steepLevel==0)
				{
					speedResume();

				}else if(steepLevel<0){
					speedOnLevel(steepLevel);
				}

			}

		}
	}

    @Override
    public void switchAudioChannel() {
        switchAudioChannel(0);
    }


    @Override
	public void switchAudioChannel(int index) {
        // Toggles between stereo (both volumes 1) and left only (right volume 0). index is not
        // used, and nothing changes without a player.
        if (mPlayer != null) {
            if (mCurrentChannel.equals(CHANNEL_STEREO)) {
                mPlayer.setVolume(1f, 0);
                mCurrentChannel = CHANNEL_LEFT;
            } else {
                mPlayer.setVolume(1f, 1f);
                mCurrentChannel = CHANNEL_STEREO;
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
            // 1 mutes and 0 sets both volumes to 1; other values are ignored.
            if (muteFlag == 1) {
                mPlayer.setVolume(0f, 0f);
            } else if (muteFlag == 0) {
                mPlayer.setVolume(1f, 1f);
            }
        }
    }

    @Override
	public int getCurrentPlayTime() {
		// Returns 0 while a stop is pending, before preparation or after teardown, so callers
		// never query a player that is not ready.
		if (mIsRequestStoped || mPlayer == null || (mPlayerStatus != PLAYER_STATUS_PREPARED && mPlayerStatus != PLAYER_STATUS_PLAYING))
			return 0;

		// The long ms position is cast to int before dividing, so 125400 ms gives 125 s.
		return (int) mPlayer.getCurrentPosition() / 1000;
	}

	@Override
	public int getMediaDuration() {
		if (mIsRequestStoped || mPlayer == null || (mPlayerStatus != PLAYER_STATUS_PREPARED && mPlayerStatus != PLAYER_STATUS_PLAYING))
			return 0;

		return (int) mPlayer.getDuration() / 1000;
	}

    @Override
    public int getCurrentPosition() {
        if (mIsRequestStoped || mPlayer == null || (mPlayerStatus != PLAYER_STATUS_PREPARED && mPlayerStatus != PLAYER_STATUS_PLAYING))
            return 0;

        // Unlike getCurrentPlayTime, this returns milliseconds.
        return (int) (mPlayer.getCurrentPosition());
    }

    @Override
	public void replay() {
        if (mResourceUrl != null) {
            // Restarts with the last URL, type and geometry; setSurfaceView may have changed the
            // geometry since.
            createPlayerAndPlay(mResourceUrl, mResourceType, mLeft, mTop, mWidth, mHeight);
        }
	}

	@Override
	public boolean isPlaying() {
		return mPlayer != null && (mPlayerStatus == PLAYER_STATUS_PREPARED || mPlayerStatus == PLAYER_STATUS_PLAYING) ? mPlayer.isPlaying() : false;
	}

    @Override
    public boolean isNeedReplay() {
        return isPlaying();
    }

    @Override
	public boolean isPlayingVideo() {
		return mResourceType == RESOURCE_TYPE_VIDEO && isPlaying();
	}

    @Override
	public void relocatePlayUrl(String localResourceDir) {
        // Only later starts see this, because correctPlayUrl reads it when createPlayerAndPlay
        // runs.
        mLocalResDir = localResourceDir;
	}

    @Override
    public void setSurfaceView(int left, int top, int width, int height) {
        // With no surface yet, for example during the delay before one is created, the geometry is
        // only stored. The pending creation reads these fields when it runs, and replay reuses
        // them.
        if (this.mSurfaceView == null) {
            this.mLeft = left;
            this.mTop = top;
            this.mWidth = width;
            this.mHeight = height;
            return;
        }
        super.setSurfaceView(this.mSurfaceView, left, top, width, height);
    }

    @Override
    public void setContainer(FrameLayout container) {
        mContainer = container;
    }

    /**
	 * 创建播放器以及surface view
	 *
	 * @param remoteUrl 播放的url资源
	 * @param resourceType   视频或者音频
	 * @param left   surface view left位置
	 * @param top	 surface view top位置
	 * @param width  surface view width
	 * @param height surface view height
	 */
	private void createPlayerAndPlay(String remoteUrl, int resourceType, int left, int top, int width, int height) {
		// Does nothing while a stop is pending, so a new start cannot overlap the teardown that
		// stop or onPrepared will perform.
		if (mAct == null || mIsRequestStoped)
			return ;

        // Without initialised Vitamio libraries no player can be built, so the request is dropped
        // with only a warning.
        if (!(Vitamio.isInitialized(mAct))) {
            LTLog.w(TAG, ">>> Vitamio初始化失败!!!");
            return ;
        }

        mPlayerStatus = PLAYER_STATUS_INITING;
        // Any type other than audio is treated as video.
        mResourceType = (resourceType == RESOURCE_TYPE_AUDIO) ? RESOURCE_TYPE_AUDIO : RESOURCE_TYPE_VIDEO;
        mLeft = left;
        mTop = top;
        mWidth = width;
        mHeight = height;
        mResourceUrl = correctPlayUrl(remoteUrl);

        // The previous player is stopped and released at once on the calling thread; only the view
        // work is posted to the UI thread.
        stopPlayer();
        releasePlayer();

        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeSurfaceView();
                doCleanUp();
                // doCleanUp resets the status to UNKNOW, so it is set back to INITING right after.
                mPlayerStatus = PLAYER_STATUS_INITING;

                if (mResourceType == RESOURCE_TYPE_VIDEO) {
                    showLoadingView(true);
                }

                /** 延时创建surface view */
                Runnable createSurfaceRunnable = new Runnable() {
                    public void run() {
                        boolean isSvCreated = createSurfaceView(mLeft, mTop, mWidth, mHeight);
                        if (!isSvCreated) {
                            // A missing activity or container is reported as a playback error.
                            jsOnError();
                        }
                    }
                };
                // Cancelling any pending creation means rapid repeated starts add only one
                // SurfaceView, built from the latest geometry.
                mPlayDelayHandler.removeCallbacksAndMessages(null);
                mPlayDelayHandler.postDelayed(createSurfaceRunnable, DELAY_OF_PLAY);
            }
        });
	}

    private boolean createSurfaceView(int left, int top, int width, int height) {
        boolean created = false;
        if (mAct != null && mContainer != null) {
            if (mScreenHeight == 672 && mScreenWidth == 1280) {
                mScreenHeight = 720;
            }

            // Scales the 1280x720 design coordinates to the screen. On 1920x1080, left 100 becomes
            // 150 and width 640 becomes 960, while -1 takes the full screen size.
            int targetLeft = mScreenWidth * left / 1280;
            int targetTop = mScreenHeight * top / 720;
            int targetWidth = width == -1 ? mScreenWidth : (mScreenWidth * width / 1280);
            int targetHeight = height == -1 ? mScreenHeight : (mScreenHeight * height / 720);

            mSurfaceView = new SurfaceView(mAct);
            // Index 0 places the video beneath the container's other children.
            mContainer.addView(mSurfaceView, 0);

            FrameLayout.LayoutParams videoLayoutParams = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
            if (videoLayoutParams == null) {
                videoLayoutParams = new FrameLayout.LayoutParams(targetWidth, targetHeight);
            } else {
                videoLayoutParams.width = targetWidth;
                videoLayoutParams.height = targetHeight;
            }
            videoLayoutParams.leftMargin = targetLeft;
            videoLayoutParams.topMargin = targetTop;
            mSurfaceView.setLayoutParams(videoLayoutParams);

            mSurfaceHolder = mSurfaceView.getHolder();
            // The player is created later from mCallback.surfaceCreated, because it needs a ready
            // surface to draw on.
            mSurfaceHolder.addCallback(mCallback);
            mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            mSurfaceHolder.setFormat(PixelFormat.RGBX_8888);

            created = true;
        }
        return created;
    }

    public void removeSV() {
        removeSurfaceView();
    }

    private String correctPlayUrl(String url) {
        String playUrl = url;

        if (!TextUtils.isEmpty(mLocalResDir))  // 用在多媒体本地化下载url地址纠正
            playUrl = getRelocatedPlayUrl(url, mLocalResDir);

        return playUrl;
    }

	private void showLoadingView(boolean visible) {
		if (mLoadingView != null) {
			if (visible)
				mLoadingView.setVisibility(View.VISIBLE);
			else
				mLoadingView.setVisibility(View.GONE);
		}
	}

    /**
     * Status goes back to UNKNOW only when a player existed.
     */
    private void stopPlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayerStatus = PLAYER_STATUS_UNKNOW;
        }
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            // The display is detached before release, and the reference is dropped so later calls
            // see no player.
            mPlayer.setDisplay(null);
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void removeSurfaceView() {
        if (mContainer != null && mSurfaceView != null) {
            mSurfaceView.setVisibility(View.GONE);
            mContainer.removeView(mSurfaceView);
            mSurfaceView = null;
            mSurfaceHolder = null;
        }
    }

    /**
     * Called from surfaceCreated with the corrected URL. Preparation is asynchronous, and
     * onPreparedListener starts playback.
     */
    private void createPlayer(String url) {
        if (url == null)
            return;

        try {
            mPlayerStatus = PLAYER_STATUS_INITING;
            mPlayer = new MediaPlayer(mAct);
            mPlayer.setDisplay(mSurfaceHolder);
            mPlayer.setDataSource(url);
            mPlayer.prepareAsync();

            mPlayer.setOnBufferingUpdateListener(onBufferUpdateListener);
            mPlayer.setOnCompletionListener(onCompletionListener);
            mPlayer.setOnPreparedListener(onPreparedListener);
            mPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
            mPlayer.setOnErrorListener(onErrorListener);
            mPlayer.setOnInfoListener(onInfoListener);

            if (mResourceType == RESOURCE_TYPE_VIDEO) {
                mPlayer.setVideoChroma(MediaPlayer.VIDEOCHROMA_RGB565);
                mAct.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            }
        } catch (Exception e) {
            // On failure the pending stop flag is cleared too, so a later createPlayerAndPlay is
            // not blocked.
            mIsRequestStoped = false;
            mPlayerStatus = PLAYER_STATUS_UNKNOW;
            jsOnError();
            e.printStackTrace();
        }
    }

	private void startPlay() {
		if (mPlayer != null) {
            mPlayer.start();
            mPlayerStatus = PLAYER_STATUS_PLAYING;

            if (mResourceType == RESOURCE_TYPE_VIDEO)  // 只有视频才显示加载框
                showLoadingView(false);
			// The saved offset is applied only if it lies before the end of the media.
			if (mPosition != -1 && mPosition < mPlayer.getDuration() ) {
				mPlayer.seekTo(mPosition);
			}

			mMediaCallback.onMediaStart();
		}
	}

	/**
	 * 重置快进快退级别
	 */
	public void resetSteepLevel() {
		this.mSteepLevel = 0;
	}

	/**
	 * 正常的快进或快退
	 *
	 * @param level
	 */
	public void speedOnLevel(int level) {

		this.mSteepLevel = level;

		startSpeed();
	}

	/**
	 * 恢复正常
	 */
	public void speedResume() {
		// The loop is stopped first so a queued tick cannot pause the player again after start.
		stopSpeed();

		if (this.mPlayer != null) {
			this.mPlayer.start();
		}
	}

	/**
	 * 重置播放状态
	 */
	private void doCleanUp() {
        mSteepLevel = 0;  // 恢复加速和减速速度
        mPlayerStatus = PLAYER_STATUS_UNKNOW;

        mCurrentChannel = CHANNEL_STEREO;
        // Only the references are dropped here; removeSurfaceView, called just before, takes the
        // view out of the container.
        mSurfaceView = null;
        mSurfaceHolder = null;
	}

	private void startSpeed() {

		// Does nothing if stepping is already running; in that case speedOnLevel has only changed
		// the level.
		if ((null == mPlayer) || (null == mSteepHandler) || (this.mSpeedOrRewind)) {
			return;
		}

		this.mSpeedOrRewind = true;
		if (null != mPlayer) {
			this.mSpeedPosition = mPlayer.getCurrentPosition();
			this.mSpeedDuration = mPlayer.getDuration();

			// Clamps the starting position so stepping never begins past the end.
			if (this.mSpeedPosition >= this.mSpeedDuration) {
				this.mSpeedPosition = this.mSpeedDuration;
			}

			// The first tick runs immediately; each later tick is re-posted by the handler every
			// second.
			this.mSteepHandler.sendEmptyMessage(0);

		}

	}

	private void stopSpeed() {

		this.mSpeedOrRewind = false;
		if (this.mSteepHandler != null) {
			this.mSteepHandler.removeMessages(0);
		}

	}

	public void onFastRewindAutoPlay() {
		jsOnFastRewindAutoPlay();
	}

    private final SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The holder is saved before createPlayer, which hands it to the player as its
            // display.
            mSurfaceHolder = holder;
            createPlayer(mResourceUrl);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            mSurfaceHolder = null;
        }
    };

	private final MediaPlayer.OnBufferingUpdateListener onBufferUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
		}
	};

	private final MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			jsOnCompletion();
		}
	};

	private final MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mediaPlayer) {
            // Status becomes PREPARED first so that stop() below sees a state it tears down.
            mPlayerStatus = PLAYER_STATUS_PREPARED;

			if (!mIsRequestStoped) {
                startPlay();  // 开始播放视频
            } else {
                // A stop requested during preparation is carried out now, and the flag is cleared
                // so new starts are accepted.
                stop();
                mIsRequestStoped = false;
            }
        }
    };

	private final MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {

		}
	};

	private final MediaPlayer.OnInfoListener onInfoListener = new MediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
			if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
				// The loading view follows buffering only for video; audio never shows it.
				if (mResourceType == RESOURCE_TYPE_VIDEO) {
					showLoadingView(true);
				}
			} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
				if (mResourceType == RESOURCE_TYPE_VIDEO)
					showLoadingView(false);
			}

			return false;
		}
	};

	private final MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            // Clearing the pending stop and the status lets a later start or replay proceed.
            mIsRequestStoped = false;
            mPlayerStatus = PLAYER_STATUS_UNKNOW;
			showLoadingView(false);
			jsOnError();
			return true;
		}
	};

	private Handler mSteepHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Ticks that arrive after stepping ends are ignored.
			if (mSpeedOrRewind) {

				// Playback stays paused while stepping; only the seeks move the picture.
				if ((null != mPlayer) && mPlayer.isPlaying()) {
					mPlayer.pause();
				}

				// Each tick moves level × 2000 ms: from 10000, level 2 goes to 14000 and level -1
				// goes to 8000.
				mSpeedPosition += (mSteepLevel * DEFAULT_STEEP_SIZE);

				// 快进到结尾且没有开始播放
				if ((mSteepLevel > 0) && (mSpeedPosition >= mSpeedDuration)) {
					mSpeedOrRewind = false;

					// Moving past the end stops the loop, seeks 500 ms before the end and reports
					// completion without resuming playback.
					mSpeedPosition = mSpeedDuration - 500;// 设置一个提前量

					if (null != mPlayer) {
						mPlayer.seekTo(mSpeedPosition);
					}

					jsOnCompletion();

				} else if ((mSteepLevel < 0) && (mSpeedPosition <= 0)) {
					mSpeedOrRewind = false;
					// Rewinding to or past the start stops the loop, seeks to 500 ms and resumes
					// playback.
					mSpeedPosition = 500;// 设置一个提前量

					if (null != mPlayer) {
						mPlayer.seekTo(mSpeedPosition);
						mPlayer.start();
					}

					// 快退到开始自动播放
                    onFastRewindAutoPlay();
				} else if (mSteepLevel == 0) {
					mSpeedOrRewind = false;
					if (null != mPlayer) {
						mPlayer.start();
					}

				} else {
					if (null != mPlayer) {
						mPlayer.seekTo(mSpeedPosition);
					}

					// The next tick comes in one second. The loop runs until it reaches a
					// boundary, the level becomes 0, or stopSpeed removes the message.
					sendEmptyMessageDelayed(0, 1000);// 每1秒变化一次

				}

			}

		}
	};

	GradeHelp gradeHelp;

	@Override
	public void start(String audioPath) {
		// The helper gets whatever mPlayer is at call time, which is null before the surface
		// exists or after stop.
		gradeHelp = new GradeHelp(mAct, mPlayer, mMediaCallback);
		gradeHelp.startGrade(audioPath);
	}

	@Override
	public void stopRecord() {
		if (gradeHelp != null) {
			gradeHelp.stopGrade();
			// The helper is dropped after stopping, so a second stopRecord does nothing.
			gradeHelp = null;
		}


	}

}

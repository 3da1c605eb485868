package ott.torrono.com.ott.lib.media.interfaces;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * 播放器统一接口
 */
public interface IMediaPlayer {

	/**
	 * 初始化播放器lib包
	 */
	void initializePlayerLibs(Activity act);

	/*
	 * 视频播放通用接口
	 *
	 * @param url 视频播放地址
	 */
	void start(String url);
	
	/*
	 * 视频播放,通用接口
	 * 
	 * @param url 视频播放地址
	 */
	void initMediaPlayer(String url);

	void initMediaPlayer(String url, int startTime);

	void initMediaPlayer(int playerId, String url);

	void initMediaPlayer(int playerId, String url, int startTime);

	/**
	 * Position and size follow the design-resolution convention of the documented overloads below.
	 */
	void initMediaPlayer(int playerId, String url, int left, int top, int width, int height);
	
	/***
	 * 播放视频
	 * @param url 视频url
	 * @param left 左边margin(设计原始分辨率下的值，如坐标为(100,50))
	 * @param top 顶部margin(设计原始分辨率下的值，如坐标为(100,50))
	 * @param width 播放器窗口宽(设计原始分辨率下的值,如坐标为(100,50))
	 * @param height 播放器窗口高(设计原始分辨率下的值,如坐标为(100,50))
	 */
	void initMediaPlayer(String url, int left, int top, int width, int height);

	/**
	 * 播放视频
	 * @param url 视频url
	 * @param left 左边margin
	 * @param top 顶部margin
	 * @param width 播放器窗口宽
	 * @param height 播放器窗口高
	 * @param onTop 是否置顶
	 * @param millisecond 毫秒数
	 */
	void initMediaPlayer(String url, int left, int top, int width, int height,
			boolean onTop, int millisecond);

	/***
	 * 播放视频
	 * @param playerId 播放器ID
	 * @param videoUrl 视频url
	 * @param audioUrl 音频url
	 */
	void initMixMediaPlayer(int playerId, String videoUrl, String audioUrl);

	/***
	 * 播放视频
	 * @param playerId 播放器ID
	 * @param videoUrl 视频url
	 * @param audioUrl 音频url
	 * @param left 左边margin(设计原始分辨率下的值，如坐标为(100,50))
	 * @param top 顶部margin(设计原始分辨率下的值，如坐标为(100,50))
	 * @param width 播放器窗口宽(设计原始分辨率下的值,如坐标为(100,50))
	 * @param height 播放器窗口高(设计原始分辨率下的值,如坐标为(100,50))
	 */
	void initMixMediaPlayer(int playerId, String videoUrl, String audioUrl, int left,
							int top, int width, int height);

	/***
	 * 播放卡拉OK声音(通用接口)
	 * @param playerId 播放器ID
	 */
	void initKalaokPlayer(int playerId);

	String getCurrentAudioChannel();

	void switchAudioChannel();

	void switchAudioChannel(int channelIndex);
	
	void setMuteFlag(int mute);
	
	void fastForward(int ms);

	void fastRewind(int ms);
	
	void pause();
	
	void resume();
	
	void replay();

	/**
	 * 从头开始播放
	 */
	void playFromStart();

	void stop();

	/**
	 * AbstractPlayer leaves this as a no-op, so a subclass must override it for it to have any
	 * effect.
	 */
	void translate(int dx, int dy, int duration);
	
	int getMediaDuration();

	int getCurrentPosition();
	
	/**
	 * Deprecated, and this interface declares no replacement.
	 */
	@Deprecated
	boolean isNeedReplay();
	
	boolean isPlaying();
	
	boolean isPlayingVideo();
	
	int getCurrentPlayTime();

	void relocatePlayUrl(String playUrl);
	
	/**
	 * AbstractPlayer also provides an overload that takes a SurfaceView and scales these values
	 * from 1280x720; -1 means full screen.
	 */
	void setSurfaceView(int left, int top, int width, int height);
	
	/**
	 * AbstractPlayer implements both UI flag setters as no-ops. Subclasses must override them for
	 * the flags to take effect.
	 */
	void setProgressBarUIFlag(int hide);
	
	void setAudioVolumeUIFlag(int hide);

	/**
	 * 按照指定时间点播放
	 * @param startTime 开始时间
	 * @param endTime	结束时间
	 */
	void playByTime(int startTime, int endTime);	
	/**
	 * 停止录制
	 */
	void stopRecord();

	/**
	 * 设置播放画面所在的容器
	 */
	void setContainer(FrameLayout container);
}

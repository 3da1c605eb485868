package d.c.i.a.h.player.api;

import android.view.SurfaceView;
import android.widget.FrameLayout;

import org.json.JSONObject;

/**
 *  多媒体播放器实现多媒体播放功能,其中音频、视频分开控制;
 *	PlayerListener可获取播放时的某些事件
 *
 */
public interface PlayerApi {

	/**
	 * 播放状态
	 */
	public static final int PLAY_STATE_ERROR = -1;	//播放失败（或者未设置播放源）
	public static final int PLAY_STATE_IDLE = 0;	//已经设置播放源，处于准备中
	public static final int PLAY_STATE_READY = 1;	//已经准备好，可以播放或者暂停
	public static final int PLAY_STATE_PLAYING = 2; //正在播放
	public static final int PLAY_STATE_PAUSED = 3;	//暂停播放
	public static final int PLAY_STATE_STOP = 4;    //停止播放

	/**
	 * @return 播放器中音频数据中是否播放
	 */
	boolean isPlaying();


	/**
	 * @return 获取媒体文件的总时间，单位：秒
	 */
	int getDuration();

	/**
	 * @return 获取媒体文件的当前时间（秒）
	 */
	int getCurrentSeconds();


	/**
	 * @return 获取媒体文件的当前时间（毫秒）
	 */
	int getCurrentPosition();


	/**
	 * @return 视频宽度
	 */
	int getVideoWidth();


	/**
	 * @return 视频高度
	 */
	int getVideoHeight();

	/**
	 * pause
	 */
	void pause();

	/**
	 * play
	 */
	void resume();

	/**
	 * destroy
	 */
	void release();

	/**
	 * 跳转到指定时间（秒）
	 */
	void seekTo(int progress);


	/**
	 * 获得视频或者音频音轨的id
	 */
	int getAudioSessionId();


	/**
	 * 设置音收左右声道的音量
	 * @param left
	 * @param right
	 */
	void setVolume(float left, float right);

		
	int getPlayState();
	
	boolean isPlayerValid();
	

	String getUrl();


	long getDurationMillis();

	
	/**
	 * 播放一个视频
	 * @param view 采用该SurfaceView进行播放，而不是自己控制
	 * @param json
	 *
	 */
	void playVideoOnSurface(SurfaceView view, JSONObject json, PlayerListener listener);

	/**
	 * 设置显示视频的SurfaceView
	 * @param view 
	 */
	void setDisplayView(SurfaceView view);


	void playVideoInLayout(FrameLayout layout, JSONObject json, PlayerListener listener);


	void startAudio(JSONObject json, PlayerListener listener);

	void stop();
}

package ott.torrono.com.ott.lib.media.interfaces;

/**
 * 播放器回调接口
 */
public interface IMediaCallback {

	/*
	* 视频尺寸变化
	 */
	void onVideoSizeChange(int width, int height);

	/*
	 * 播放完成
	 * */
	void onMediaCompletion();
	
	/*
	 * 播放错误
	 * */
	void onMediaError();
	
	/*
	 * 播放错误,带具体参数
	 * */
	void onMediaErrorParams(int playerId, int playType, int errorCode);
	
	/*
	 * 播放开始
	 * */
	void onMediaStart();

	/*
	 * 快进快退自动播放
	 */
	void OnMediaFastRewindAutoPlay();

	/*
	 * 评分结果(JSON)
	 */
	void OnGradeCallback(String msg);
	/*
	 * 录音结果:音符与当前时间
	 */
	void OnRecordCallback(String note, int current);
}

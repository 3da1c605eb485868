/*
 * Base for media players. The constructor captures the activity, callback, audio service and
 * screen size, and subclasses inherit empty defaults for several interface methods. The jsOn*
 * helpers deliver error, completion and fast-rewind events to the callback on the UI thread.
 * setSurfaceView scales a 1280x720 design rectangle to the real screen and applies it to a
 * SurfaceView. getRelocatedPlayUrl swaps a remote URL for a matching local file.
 */
package ott.torrono.com.ott.lib.media.interfaces;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FilenameFilter;

public abstract class AbstractPlayer implements IMediaPlayer{
	
	public static String CHANNEL_STEREO = "Stereo";
	public static String CHANNEL_LEFT = "Left";
	public static String CHANNEL_RIGHT = "Right";
	
	protected Activity mAct;
	protected FrameLayout mContainer;
	protected IMediaCallback mMediaCallback;
	protected AudioManager audioManager;
	//屏幕分辨率
	protected int mScreenWidth;
	protected int mScreenHeight;
	
	

	/**
	 * The screen size is read once here, so later display changes do not affect setSurfaceView
	 * scaling.
	 */
	public AbstractPlayer(Activity activity, IMediaCallback mediaCallback) {
		mAct = activity;
		mMediaCallback = mediaCallback;
		this.audioManager = (AudioManager) mAct.getSystemService(Context.AUDIO_SERVICE);
		
		DisplayMetrics dpm = new DisplayMetrics();  
		mAct.getWindowManager().getDefaultDisplay().getMetrics(dpm);   
		mScreenWidth = dpm.widthPixels;
		mScreenHeight = dpm.heightPixels;
	}
	
	
	/**
	 * 初始化自定义播放器lib包
	 */
	@Override
	public void initializePlayerLibs(Activity activity) {
	}

	@Override
	public void initMediaPlayer(String url, int left, int top, int width,
			int height, boolean onTop, int millisecond) {
	}

	/*
	 * 视频播放通用接口
	 * 
	 * @param url 视频播放地址
	 */
	@Override
	public void start(String url) {

	}

	@Override
	public void setContainer(FrameLayout container) {
		mContainer = container;
	}

	@Override
	public void translate(int dx, int dy, int duration) {
		
	}
	
	@Override
	public void setProgressBarUIFlag(int hide){
		
	}
	
	@Override
	public void setAudioVolumeUIFlag(int hide){
		
	}

	/**
	 * 将播放地址指向本地存储地址
	 * @param remoteVideoUrl
	 * @param localPath
	 */
	public String getRelocatedPlayUrl(String remoteVideoUrl, String localPath) {
		// Returns the remote URL unchanged when either argument is null, the local directory is
		// missing, the URL has no slash, or no file matches.
		String locationPlayUrl = remoteVideoUrl;
		if (remoteVideoUrl != null && localPath != null) {
			File localFile = new File(localPath);
			if (localFile.exists()) {
				//文件夹存在, 获取当前地址中的文件名
				String videoFileName = "";
				int lastSlash = remoteVideoUrl.lastIndexOf('/');
				if (lastSlash != -1) {
					videoFileName = remoteVideoUrl.substring(lastSlash + 1);
					final String finalVideoFileName = videoFileName;
					// Matches the URL's last path segment case-insensitively; for example
					// ".../Song.MP4" finds a local "song.mp4". If several match, the first one
					// listed wins.
					FilenameFilter filter =  new FilenameFilter() {
						@Override
						public boolean accept(File dir, String filename) {
							if (filename != null && filename.equalsIgnoreCase(finalVideoFileName)) {
								return true;
							}
							return false;
						}
					};
					String[] files = localFile.list(filter);
					if (files != null && files.length > 0) {
						if (localPath.endsWith("/")) {
							locationPlayUrl = localPath +  files[0];
						} else {
							locationPlayUrl = localPath + "/" +  files[0];
						}
					}
				}
			}
		}
		return locationPlayUrl;
	}

	@Override
	public void stopRecord() {
		
	}
	/**
	 * Posts to the UI thread and fires the generic error callback before the detailed one, which
	 * carries the player id and codes.
	 */
	protected void jsOnError(final int playerId, final int what,final int extra){
		if (mAct != null) {
			mAct.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if (mMediaCallback != null) {
						mMediaCallback.onMediaError();
						mMediaCallback.onMediaErrorParams(playerId, what, extra);
					}
				}
			});
		}
	}
	protected void jsOnCompletion(){
		if (mAct != null) {
			mAct.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if (mMediaCallback != null) {
						mMediaCallback.onMediaCompletion();
					}
				}
			});
		}
	}

	protected void jsOnFastRewindAutoPlay(){
		if (mAct != null) {
			mAct.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (mMediaCallback != null) {
						mMediaCallback.OnMediaFastRewindAutoPlay();
					}
				}
			});
		}
	}

	public void setSurfaceView(final SurfaceView surfaceView, int x, int y, int width, int height)
	{

		// Inputs are in a 1280x720 design space. For example, on a 1920x1080 screen x=100 gives
		// left 150 and width 640 gives 960. Multiplying before dividing keeps integer precision.
		int left = mScreenWidth * x/1280;
		int top = mScreenHeight * y/720;

		// -1 means fill the full screen dimension instead of scaling.
		if(width == -1)
		{
			width = mScreenWidth;
		}
		else
		{
			width = mScreenWidth * width /1280;
		}

		if(height == -1){
			height = mScreenHeight;
		}else
		{
			height = mScreenHeight * height /720;
		}

		// Existing params must be FrameLayout.LayoutParams or null, or the cast throws. Existing
		// params are reused and resized; otherwise new ones are created.
		FrameLayout.LayoutParams playerSurfaceViewLayoutParams =
				(FrameLayout.LayoutParams)surfaceView.getLayoutParams();
		if(playerSurfaceViewLayoutParams == null){
			playerSurfaceViewLayoutParams =
					new FrameLayout.LayoutParams(width, height);
		}else{
			playerSurfaceViewLayoutParams.width = width;
			playerSurfaceViewLayoutParams.height = height;
		}
		playerSurfaceViewLayoutParams.leftMargin = left;
		playerSurfaceViewLayoutParams.topMargin = top;
		final FrameLayout.LayoutParams finalLayout = playerSurfaceViewLayoutParams;

		// The layout is applied on the UI thread, so callers need not be on it.
		mAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				surfaceView.setLayoutParams(finalLayout);
				Log.i("AbstractPlayer","设置画布大小·····");
			}
		});
	}
}

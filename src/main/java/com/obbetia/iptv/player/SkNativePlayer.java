/*
 * Drives a native media player through one shared instance, whose constructor initialises the
 * native side. Class loading picks the native library from the device model. play, stop and
 * revertPlay keep the current URL, the window position and a saved playback time. This lets
 * playback stop and later resume at the same point and place. Events come from one pending self
 * event first, then from the native side. The drawing surface comes from SkPlayerView.
 */
package com.obbetia.iptv.player;

import android.util.Log;
import android.view.Surface;

import com.torrono.util.tools.OSInfo;

public class SkNativePlayer {
	/**
	 * True from play or revertPlay until stop; checkStop and checkStopSync do nothing while it is
	 * false.
	 */
	private boolean 		s_isStart = false;
	/**
	 * Set to true by play, revertPlay and tellEpgServer and never set back to false here; uinit
	 * calls nativeUinit only when it is set.
	 */
	private static boolean 	s_needUninit = false;
	/**
	 * Track codes passed to nativeSetAudioTrack and mapped back to names by getAudioChannel.
	 */
	public static final int PLAYER_TRACK_STEREO = 0;
	public static final int PLAYER_TRACK_LEFT 	= 1;
	public static final int PLAYER_TRACK_RIGHT 	= 2;
	public static final int PLAYER_TRACK_MONO 	= 3;
	public static final int PLAYER_TRACK_NONE 	= 4;

	/**
	 * Mode codes compared with nativeGetPlaymode results in getPlaymode and checkStopSync.
	 */
	public static final int PLAYER_MODE_STOP 		= 0;
	public static final int PLAYER_MODE_PAUSE 		= 1;
	public static final int PLAYER_MODE_NORMAL_PLAY = 2;
	public static final int PLAYER_MODE_TRICK_MODE 	= 3;
	public static final int PLAYER_MODE_STOPPING 	= 4;
	
	static {
		// Runs once at class initialisation, before any native method can be called: E8205 loads
		// SkNativePlayer_E8205, and every other model, unknown ones included, loads
		// SkNativePlayer.
		int model = SkInfo.Str2Int(OSInfo.getModel());
		switch (model){
			case SkInfo.E8205:
				System.loadLibrary("SkNativePlayer_E8205");
				break;
			default:
				System.loadLibrary("SkNativePlayer");
		}
	}
	public native void nativeInit();
	private native int nativePlay(String mediaURL);
	private native int nativePause();
	private native int nativeResume();
	private native int nativeStop();
	private native int nativeSeek(int mode,String value);
	private native int nativeTrick(int scale);
	private native int nativeSwitchAudioMode();
	private native int nativeGetVolume();
	private native int nativeSetVolume(int volume);
	private native int nativeSetMute(int is_mute,int show_icon);
	private native int nativeSetAudioTrack(int mode);
	private native int nativeGetAudioTrack();
	private native int nativeGetMute();
	private native int nativeGetDuration();
	private native String nativeGetCurrenttime();
	public native int nativeSetLocation(int x,int y,int w,int h);
	public native int nativeVideoHide();
	public native int nativeVideoShow();
	public native void nativePlayerFront();
	public native void nativePlayerBack();
	
	public native boolean nativeIsLinkUp(String nic_name);
	public native int nativeSetEthernetForce(int force);
	public native void nativeSetTransportProtocol(int protocol);
	
	public native int nativeSetCachePath(String path);
	private native String nativeGetPlayurl();
	public native int nativeSetPlaymode(int mode);
	public native int nativeGetPlaymode();
	public native int nativeGetSpeed();
	public native int nativeGetStauts();
	
	public native int nativeSetAlpha(int alpha);
	public native int nativeGetAlpha();
	
	public native String nativeGetEvent(int cmd,String status);
	
	public native int nativeTellEPGServer(String epg_url);
    public native int nativeTellAuthenticateFail(String epg_url);
    public native int nativeSetSurface(Surface surface);
    public native int nativeSetNeedMul2Uni(int val);
    public native int nativeSetEPGSize(int width, int height);
    public native int nativeRevertPlay(String play_url, String start_time);
    public native boolean nativeIsInTimeShift();
    public native void nativeUinit();

	private static SkNativePlayer mInstance = null;
	private String mPlayMediaUrl = "";
	private String mRevertMediaUrl = "";
	/**
	 * Holds x, y, w and h from setLocation; stop zeroes it, and revertPlay(true) reapplies it
	 * unless all four are zero.
	 */
	private int[] mRevertWindowPos = new int[4];
	private Surface mSurface = null;
	private SkPlayerView mPlayerView = null;
	/**
	 * One pending event, handed out by the next getEvent call ahead of any native event.
	 */
	private String mSelfEvent = null;
	private String mCurrentPlayTime = null;
	
	private SkNativePlayer() { 
		nativeInit();
	}
	
	/**
	 * Builds the instance on the first call, which also runs nativeInit; later calls return that
	 * same object.
	 */
	public static SkNativePlayer getInstance() {
		if(mInstance == null) {
			mInstance = new SkNativePlayer();
		}
		return mInstance;
	}

	public boolean isStarted(){
		return s_isStart;
	}
	
	public void checkStop(){
		if(s_isStart){
		// stop() clears the url and window position, so keep them for revertPlay()
		String url = mPlayMediaUrl;
        int x = mRevertWindowPos[0];  
        int y = mRevertWindowPos[1];  
        int w = mRevertWindowPos[2];  
        int h = mRevertWindowPos[3];
        
        stop();
        nativeVideoHide();
        // The position is read from the native player after it was stopped and hidden, and is
        // passed to nativeRevertPlay later as the start time.
        mCurrentPlayTime = currenttime();
        // Restoring these after stop() leaves the player marked stopped, while revertPlay() can
        // still resume the same URL at the saved place.
        mRevertMediaUrl = url;
        mRevertWindowPos[0] = x;         
        mRevertWindowPos[1] = y;         
        mRevertWindowPos[2] = w;         
        mRevertWindowPos[3] = h;
			
		}
	}
	
	/**
	 * timeout is in seconds and the mode is polled every 200 ms; for timeout 3 the loop gives up
	 * after about 3000 ms, roughly 15 polls, even if the mode never reaches PLAYER_MODE_STOP.
	 */
	public void checkStopSync(int timeout) {
		if(s_isStart) {
			checkStop();
			final long startTime = System.currentTimeMillis();
			int check = nativeGetPlaymode();
			while(check != PLAYER_MODE_STOP && System.currentTimeMillis()-startTime < timeout*1000) {
				try {
					Thread.sleep(200);
				} catch(Exception e) {
					e.printStackTrace();
				}
				check = nativeGetPlaymode();
			}
		}
	}
    
	/**
	 * Saves URL and time without stopping or touching the window position, so revertPlayByNet can
	 * restart at the same point without moving or stopping anything.
	 */
	public void checkPlayByNet(){
		Log.d("sktest", "checkPlayByNet, s_isStart:" + s_isStart);
		if(s_isStart){
			mRevertMediaUrl= mPlayMediaUrl;
			mCurrentPlayTime = currenttime();
		}
	}
	
	public void revertPlayByNet(){
		Log.d("sktest", "revertPlayByNet, mRevertMediaUrl:" + mRevertMediaUrl);
		revertPlay(false);
	}
	public void revertPlay(){
        revertPlay(true);
    }
	
	public void revertPlay(boolean need_set_location){
		checkSetMul2Uni();
		// Does nothing when no revert URL is saved, for example after stop() or after an earlier
		// revert.
		if(mRevertMediaUrl!=""){
		    String playURL = mRevertMediaUrl;
		    String seekTime = mCurrentPlayTime;
		    if(need_set_location){
	            int x = mRevertWindowPos[0];  
	            int y = mRevertWindowPos[1];  
	            int w = mRevertWindowPos[2];  
	            int h = mRevertWindowPos[3];  
	            // All four zero means no position was recorded, so the current location is left as
	            // it is.
	            if(x != 0 || y != 0 || w != 0 || h != 0){
	                nativeSetLocation(x, y, w, h);
	            }
	            // stop() clears mRevertMediaUrl, mCurrentPlayTime and the window array, which is
	            // why URL, time and position were copied into locals first.
	            if(s_isStart){
	                stop();
	            }
		    }
			s_needUninit = true;
			s_isStart = true;
			mPlayMediaUrl = playURL;
			nativeRevertPlay(playURL, seekTime);
			// Clearing the saved URL makes a second revertPlay call a no-op until checkStop or
			// checkPlayByNet saves one again.
			mRevertMediaUrl = "";
			mCurrentPlayTime = "";
		}
	}
	
	public void replay(){
		play(mPlayMediaUrl);
		
	}
	
	/**
	 * Any running playback is stopped first, which also zeroes the saved window position and sets
	 * the audio track to mono.
	 */
	public void play(String mediaURL){
		if(s_isStart){
			stop();
		}
		s_needUninit = true;
		s_isStart = true;
		mPlayMediaUrl = mediaURL;
		nativePlay(mediaURL);
	}

	public void pause(){
		nativePause();
	}
	
	/**
	 * Resets every piece of resume state and sets the audio track to PLAYER_TRACK_MONO before the
	 * native stop.
	 */
	public void stop(){
		s_isStart = false;
		mPlayMediaUrl = "";
		mRevertMediaUrl = "";
		mCurrentPlayTime = "";
		mRevertWindowPos[0] = 0;         
		mRevertWindowPos[1] = 0;         
		mRevertWindowPos[2] = 0;         
		mRevertWindowPos[3] = 0;         
		setAudioChannel(PLAYER_TRACK_MONO);
		nativeStop();
	}
	
	public void resume(){
		nativeResume();
	}
	
	
	public void setVolume(int volume){
		nativeSetVolume(volume);
	}
	
	public void setMute(int is_mute,int show_icon){
		nativeSetMute(is_mute,show_icon);
	}
	
	public void seek(int mode ,String value){
		nativeSeek(mode,value);
	}
	
	public void trick(int scale){
		nativeTrick(scale);
	}
	
	public int duration(){
		return nativeGetDuration();
	}
	
	public String currenttime(){
		return nativeGetCurrenttime();
	}
	
	public void setLocation(int x ,int y ,int w ,int h){
		// Recorded so that checkStop and revertPlay can put the video back in the same place.
		mRevertWindowPos[0] = x;
		mRevertWindowPos[1] = y;
		mRevertWindowPos[2] = w;
		mRevertWindowPos[3] = h;
		
		nativeSetLocation(x, y, w, h);
	}

	public int getVolume(){
		return nativeGetVolume();
	}
	
	public void setAlpha(int alpha){
		nativeSetAlpha(alpha);
	}
	
	public int getAlpha(){
		return nativeGetAlpha();
	}
	
	/**
	 * Builds a JSON-like string with unquoted keys; PLAYER_MODE_STOPPING or any other code gives
	 * "{}", and in trick mode a native speed of 8 gives Speed:"8x".
	 */
	public String getPlaymode(){
		String ret = "{}";
		int mode = nativeGetPlaymode();
		switch (mode){
			case PLAYER_MODE_STOP:
				ret = "{PlayMode:\"Ending\",Speed:\"0x\"}";
				break;
			case PLAYER_MODE_PAUSE:
				ret = "{PlayMode:\"Pause\",Speed:\"0x\"}";
				break;
			case PLAYER_MODE_NORMAL_PLAY:
				ret = "{PlayMode:\"Normal Play\",Speed:\"1x\"}";
				break;
			case PLAYER_MODE_TRICK_MODE:
				ret = "{PlayMode:\"Trickmode\",Speed:\""+String.valueOf(this.nativeGetSpeed())+"x\"}";
				break;
		}
		return ret;
	}
	
	public String getAudioChannel(){
		String ret = "";
		int mode = nativeGetAudioTrack();
		switch (mode){
			case PLAYER_TRACK_STEREO:
				ret = "Stereo";
				break;
			case PLAYER_TRACK_LEFT:
				ret = "Left";
				break;
			case PLAYER_TRACK_RIGHT:
				ret = "Right";
				break;
			case PLAYER_TRACK_MONO:
				// The mono code is reported by the name JointStereo; PLAYER_TRACK_NONE and unknown
				// codes give an empty string.
				ret = "JointStereo";
				break;
			default:
				ret = "";
				break;
		}
		return ret;
	}

	public void setAudioChannel(int mode){
		nativeSetAudioTrack(mode);
	}

	public void sendVisualKey(){
		Debug("call send_visual_key");
	}

	public void playerUiEvent(int event,int arg){
		Debug("call player_ui_event:"+event+",arg:"+arg);
	}
	
	public void setSelfEvent(String strEvent) {
		mSelfEvent = strEvent;
	}
	
	public boolean hasSelfEvent() {
		boolean ret = false;
		if(mSelfEvent != null) {
			ret = true;
		}
		return ret;
	}
	
	/**
	 * A self event set with setSelfEvent is returned once and cleared, and the native queue is not
	 * read on that call.
	 */
	public String getEvent(int cmd,String status){
		String ret = mSelfEvent;
		if(ret != null) {
			mSelfEvent = null;
		} else {
			ret = nativeGetEvent(cmd,status);
			Debug("call getEvent:"+ret);
		}
		return ret;
	}

	public void uinit(){
		if(s_needUninit){
			nativeUinit();
		}
	}
	
	public int tellEpgServer(String url){
		s_needUninit = true;
		return this.nativeTellEPGServer(url);
	}
	
	public int checkSetMul2Uni(){
        return 0;
	}
	public int setNeedMul2Uni(int val){
		return this.nativeSetNeedMul2Uni(val);
	}
	
	//called by surfaceCreated
    public int setSurface(Surface surface,SkPlayerView pView){
        // Store the surface and view, then hand the surface to the native player; pView must be
        // non-null because refreshView is called on it.
        if(mSurface != null && mSurface != surface) {
            mSurface = null;
        }
        mSurface = surface;
		mPlayerView = pView;
        if(SkNativePlayer.getInstance() != null) {
			Log.d("xhw", "nativeSetSurface called");
            nativeSetSurface(mSurface);
			mPlayerView.refreshView();
        }
        return 0;
    }
    
    public Surface getSurface() {
        return mSurface;
    }
    
    public int createNativePlayer() {
        // Resends the stored surface, relying on mPlayerView having been set together with it by
        // setSurface.
        if(mSurface != null) {
            nativeSetSurface(mSurface);
			mPlayerView.refreshView();
        }
        return 0;
    }

    public boolean meidaIsInTimeShift() {
        return nativeIsInTimeShift();
    }
	private static void Debug(String msg){
		Log.d("SKNativePlayer", msg);
	}
}

/*
 * A surface view that registers itself as its holder's callback and hands its surface to the
 * shared SkNativePlayer when the surface is created. On each size change it calls the play
 * listener, then stretches the video to fill the view from (0,0).
 */
package com.obbetia.iptv.player;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.torrono.util.tools.OSInfo;

public class SkPlayerView extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder mHolder = null;
	private Surface mSurface = null;
	private OnPlayCallback mPlayCallback=null;
	private SkNativePlayer nativePlayer = SkNativePlayer.getInstance();
	public SkPlayerView(Context context) {
		super(context);
		mHolder = getHolder();
		mHolder.addCallback(this);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// A listener must be set with setOnPlayListener before the first size change, or this call
		// throws NullPointerException.
		mPlayCallback.OnPlay(nativePlayer);
		Log.i("xhw","w:"+w);
		Log.i("xhw","h:"+h);
		nativePlayer.nativeSetLocation(0, 0, w, h);

	}

	public void surfaceCreated(SurfaceHolder holder) {
		Log.d("xhw", "surfaceCreated called");
		mSurface = mHolder.getSurface();
		nativePlayer.setSurface(mSurface,this);

	}

	public void refreshView() {
		// Only on E8205 is an empty canvas locked and posted straight back; on other models
		// nothing happens.
		int model = SkInfo.Str2Int(OSInfo.getModel());

		switch (model){
			case SkInfo.E8205:
				Canvas canvas;

				canvas = mHolder.lockCanvas();
				mHolder.unlockCanvasAndPost(canvas);
				break;
			default:
				break;
		}

	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d("xhw", "surfaceDestroyed called");
	}

	public void setOnPlayListener(OnPlayCallback l){
		mPlayCallback=l;
	}
	public interface OnPlayCallback{
		public void OnPlay(SkNativePlayer nativePlayer);
	}







}

/*
 * Receives welcome-video player and surface events for WelcomeActivity: surface and player events
 * are forwarded to PlayerListeners helpers, while start logs a VOD play event, hides the
 * background, shows the skip label and records the duration. Error and completion both write the
 * recorded count into the last VOD log, reset it, mark the media as ended and ask the activity to
 * try entering home.
 */
package app.startup;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.View;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.WelcomeActivity;

import app.config.UserConfig;
import app.core.log.Logger;
import d.c.i.a.h.player.api.PlayerListener;
import d.c.i.a.h.player.api.PlayerListeners;
import app.tracklog.TrackLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeVideoListener implements PlayerListener {

	public final WelcomeActivity activity;

	public WelcomeVideoListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	// 以下回调交给默认处理
	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		PlayerListeners.detachPlayer(this, mediaPlayer);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		PlayerListeners.attachSurface(this, holder);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
		PlayerListeners.reportPlayerProgress(this, mediaPlayer, percent);
	}

	@Override
	public void onInfo(MediaPlayer mediaPlayer, int what, int extra) {
		PlayerListeners.reportPlayerInfo(this, mediaPlayer, what, extra);
	}

	@Override
	public void onSeekComplete(MediaPlayer mediaPlayer) {
		PlayerListeners.releasePlayer(this, mediaPlayer);
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
		PlayerListeners.reportPlayerSize(this, mediaPlayer, width, height);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		PlayerListeners.reportSurfaceChanged(this, holder, format, width, height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		PlayerListeners.detachSurface(this, holder);
	}

	@Override
	public void onStart() {
		Logger.info("BLKGActivity", "onStart() called");
		// The extra JSON carries vod_status "online" for the play log.
		JSONObject videoOnLineJSON = new JSONObject();
		try {
			videoOnLineJSON.put("vod_status", "online");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		TrackLogger.getInstance().logVodPlayWithJson(UserConfig.entryPoint,
				"column", "startVideo", "passive", "content", false, "", "", "",
				videoOnLineJSON.toString());

		// The background image is hidden and the countdown text changed to the skip label.
		activity.mIvBg.setVisibility(View.GONE);
		activity.mTvCountDown.setVisibility(View.VISIBLE);
		activity.mTvCountDown.setText(activity.getResources().getString(R.string.skip));
		// The player duration is kept as the play count that onError and onCompletion later pass
		// to updateLastVodLog before zeroing it.
		WelcomeActivity.setAdPlayCount(activity, WelcomeActivity.getPlayer(activity).getDuration());
	}

	@Override
	public void onError(MediaPlayer mediaPlayer, int what, int extra) {
		TrackLogger TrackLoggerInstance = TrackLogger.getInstance();
		// Closes the last VOD log with the recorded count, then resets it to 0.
		TrackLoggerInstance.updateLastVodLog(WelcomeActivity.getAdPlayCount(activity));
		WelcomeActivity.setAdPlayCount(activity, 0);
		Logger.info("BLKGActivity", "onError() called with: mediaPlayer = ["
				+ mediaPlayer + "], what = [" + what + "], extra = [" + extra
				+ "]");
		// Marks the welcome media as finished before asking the activity to try entering home.
		WelcomeActivity.setVideoOrPicEnded(activity, true);
		WelcomeActivity.invokeTryEnterHome(activity);
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		TrackLogger TrackLoggerInstance = TrackLogger.getInstance();
		// Same sequence as onError: log the count, reset it, mark ended and try entering home.
		TrackLoggerInstance.updateLastVodLog(WelcomeActivity.getAdPlayCount(activity));
		WelcomeActivity.setAdPlayCount(activity, 0);
		Logger.info("BLKGActivity", "onCompletion() called with: mediaPlayer = ["
				+ mediaPlayer + "]");
		WelcomeActivity.setVideoOrPicEnded(activity, true);
		WelcomeActivity.invokeTryEnterHome(activity);
	}
}

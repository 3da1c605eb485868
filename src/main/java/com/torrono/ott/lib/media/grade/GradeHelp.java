/*
 * Scores singing line by line while a song plays. The constructor picks one of two players.
 * startGrade takes a lyrics address, waits, and checks that there are lyric lines and a connected
 * microphone. It then starts a worker thread that reads the playback position every three seconds.
 * Each time the position passes the end of the current line, the thread reports a score string
 * through the callback; the parser, recorder and player are fields the thread shares with this
 * object.
 */
package com.torrono.ott.lib.media.grade;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.torrono.ott.lib.media.IMediaCallback;
import com.torrono.ott.lib.media.MusicPlayer;

import io.vov.vitamio.MediaPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class GradeHelp {

	/**
	 * 1 selects the MusicPlayer path and 2 the Vitamio MediaPlayer path in condition and
	 * getPlayCurrentTime; -1 matches neither, so both return their failure values.
	 */
	private int mType = -1;
	private IMediaCallback mCallback = null;

	private Activity mAct = null;
	private MediaPlayer mMediaPlayer = null;
	private MusicPlayer mMusicPlayer = null;
	private KscParser mKscParser = null;
	private Record mRecord = null;

	private Boolean isRecord = true;

	public GradeHelp(Activity act, MusicPlayer m, IMediaCallback callback) {
		mAct = act;
		mMusicPlayer = m;
		mCallback = callback;
		mType = 1;
	}

	public GradeHelp(Activity act, MediaPlayer m, IMediaCallback callback) {
		mAct = act;
		mMediaPlayer = m;
		mCallback = callback;
		mType = 2;
	}

	public void startGrade(String url) {
		Log.i("info", "歌词url->" + url);
		mRecord = new Record();
		mKscParser = kscManage.getParser(url);
		try {
			// Blocks the calling thread for two seconds before the list is checked; a KscParser
			// fills its list on its own thread, so an unfinished list may still be empty here, and
			// then no grading starts.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (mKscParser != null && mKscParser.getLyricsList().size() > 0
				&& IsMicOnLine()) {
			new Thread(new GradeRunnable()).start();
		}
	}

	public void stopGrade() {
	}

	class GradeRunnable implements Runnable {

		/**
		 * Index of the lyric line being scored; it advances at most once per three-second pass, so
		 * several short lines ending within one pass are reported on later passes, one each.
		 */
		private int index = 0;
		private int current = 0;
		private int grade = 0;

		@Override
		public void run() {
			try {
				mRecord.getNoiseLevel();
				while (condition(index)) {
					current = getPlayCurrentTime();
					// -1 means the player position could not be read; the loop stops after a
					// further three-second wait.
					if (current == -1) {
						Thread.sleep(3000);
						break;
					}
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					Log.i("info", "mRecord.getVolume()-->" + mRecord.getVolume());
					if (current > mKscParser.getLyricsList().get(index).getEndTime()) {
						index++;
						// Reported as value/line count: a volume of 1 to 29 reports 0, e.g. "0/20"
						// for 20 lines, while 30 or more, and also zero or less, report the volume
						// itself.
						if (mRecord.getVolume() > 0 && mRecord.getVolume() < 30)
							mCallback.onGrade("0/" + mKscParser.getLyricsList().size());
						else if (mRecord.getVolume() >= 30)
							mCallback.onGrade(mRecord.getVolume() + "/"+ mKscParser.getLyricsList().size());
						else
							mCallback.onGrade(mRecord.getVolume() + "/"
							+ mKscParser.getLyricsList().size());
					}
				}
				// Reached only when the loop ends normally; an exception stops the recorder in the
				// catch and shows the toast instead.
				mRecord.setGetVoiceRun(false);
			} catch (Exception e) {
				mRecord.setGetVoiceRun(false);
				showToast("出错了，重新开启录音");
			}
		}
	}

	private Boolean condition(int index) {
		if (mType == 1 && mKscParser != null) {
			try {
				// The whole && expression is the ternary's condition, so the result is that
				// conjunction: true while lines remain and the chosen player reference is set.
				return index < mKscParser.getLyricsList().size()
						&& mMusicPlayer != null ? true : false;
			} catch (Exception e) {
			}
		} else if (mType == 2 && mKscParser != null) {
			try {
				return index < mKscParser.getLyricsList().size()
						&& mMediaPlayer != null ? true : false;
			} catch (Exception e) {
			}
		}
		return false;
	}

	private int getPlayCurrentTime() {
		// Any exception from the player read is swallowed and ends in -1, which run treats as the
		// end of playback.
		if (mType == 1 && mMusicPlayer.getCurPlayer() != null) {
			try {
				return mMusicPlayer.getCurPlayer().getCurrentPosition();
			} catch (Exception e) {
			}
		} else if (mType == 2) {
			try {
				return (int) mMediaPlayer.getCurrentPosition();
			} catch (Exception e) {
			}
		}
		return -1;
	}

	private void showToast(final String msg) {
		// run executes on the grading thread, so the toast is posted to the UI thread, where
		// Android toasts must be created.
		mAct.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(mAct, msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	// Looks for the USB audio device among the kernel's input devices
	private boolean IsMicOnLine() {
		Process p = null;
		BufferedReader bufReader = null;
		try {
			InputStreamReader inputReader = null;
			boolean isExist = false;
			p = Runtime.getRuntime().exec("cat /proc/bus/input/devices");
			inputReader = new java.io.InputStreamReader(p.getInputStream());
			bufReader = new BufferedReader(inputReader);
			String line = "";
			while ((line = bufReader.readLine()) != null) {
				String deviceInfo = line.trim();
				Log.i("wtf", "deviceInfo-->" + deviceInfo);
				// Any one matching line sets the result; reading still continues to the end of the
				// output.
				if (deviceInfo.contains("C-Media Electronics Inc. USB Audio Device"))
					isExist = true;
			}
			bufReader.close();
			p.destroy();
			return isExist;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bufReader != null) {
				try {
					bufReader.close();
				} catch (Exception e) {
				}
			}
			if (p != null)
				p.destroy();
		}
		// Reached only when running the command or reading its output throws, so an error counts
		// as no microphone.
		return false;
	}
}

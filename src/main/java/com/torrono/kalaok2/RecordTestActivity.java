/*
 * Records microphone audio to a temporary WAV file with WaveRecord, then converts it to MP3 with
 * LameCoder and plays the result. The start button opens a new recording, and the end button stops
 * it and passes the file to a background thread that writes the MP3 next to the WAV. That thread
 * sends the MP3 path to myHandler, which calls testPlay; the Handler is created with the activity,
 * so playback starts on the activity's own thread. mMediaPlayer is shared state: each playback
 * releases the previous player, and onDestroy releases the last one.
 */
package com.torrono.kalaok2;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

import torrono.test.letv.record.model.WaveRecord;
import torrono.test.letv.record.util.LameCoder;
import com.torrono.letv.singing.util.StorageUtil;

public class RecordTestActivity extends Activity {
	private static final String TAG = "RecordTestActivity";
	private WaveRecord mWaveRecord;
	private String mWaveFileName;
	private LameCoder mLameCoder;
	private MediaPlayer mMediaPlayer;
	private Button btnRecordStart;
	private Button btnRecordEnd;
	private TextView txtInfo;

	/**
	 * PCM 文件转码完成
	 */
	private Handler myHandler = new Handler() {
		// Only what 0 is handled, and obj must then be the String path of a converted MP3, as the
		// conversion thread sets it.
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				String mp3Path = (String) msg.obj;
				testPlay(mp3Path);
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);

		// initData must run after setContentView, because it looks up the buttons in that layout.
		initData();
		showPahs();
	}

	@Override
	protected void onDestroy() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * 试听
	 */
	private void testPlay(String mp3Path) {
		File mp3File = new File(mp3Path);

		Log.i(TAG, "---准备歌曲 ---" + mp3Path);

		// The view is looked up on every playback, and the listeners below read this field when
		// they fire.
		txtInfo = (TextView) this.findViewById(R.id.song_info);

		try {
			// Releasing first keeps at most one MediaPlayer alive across repeated recordings.
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
			}
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(mp3Path);
			// prepare() is synchronous, so start() can follow at once; a missing or unreadable
			// file throws here and goes to the catch below.
			mMediaPlayer.prepare();
			mMediaPlayer.start();

			mMediaPlayer
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

						@Override
						public void onPrepared(MediaPlayer mp) {
							Log.i(TAG, "---开始播放歌曲 ---" + mp.getDuration());
							txtInfo.setVisibility(View.VISIBLE);

						}
					});

			mMediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							Log.i(TAG, "---歌曲播放完成 ---" + mp.getDuration());
							// When playback ends, the info text is hidden again.
							txtInfo.setVisibility(View.GONE);

						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * This variant converts on the calling thread and plays the result at once; it does nothing if
	 * the temporary file is absent.
	 */
	public void switchWavToMP3() {
		mWaveFileName = StorageUtil.getRecordTmpfilename();
		String targetMP3 = "record.mp3";
		// The MP3 is written beside the WAV; for a temporary file /a/b/t.wav the target is
		// /a/b/record.mp3.
		File file = new File(mWaveFileName);
		if (file.exists()) {
			Log.i(TAG, "---file---- s ---" + file.exists());
			mLameCoder.mp3FromWav(mWaveFileName, file.getParent() + "/"
					+ targetMP3);
			Log.i(TAG, "---file---- mp3 ---" + file.getParent() + "/"
					+ targetMP3);
			// 试听
			String mp3File = file.getParent() + "/" + targetMP3;
			testPlay(mp3File);

		}
	}

	/**
	 * PCM 转码为mp3
	 */
	public void switchWavToMP3(final String wavPath, final String mp3Name) {
		// Encoding runs on a new thread so it does not block the caller; the result comes back
		// only through myHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(wavPath);
				if (file.exists()) {
					String targetMP3 = file.getParent() + "/" + mp3Name;
					Log.i(TAG, "---    开始转码 ...    ---" + wavPath);
					mLameCoder.mp3FromWav(wavPath, targetMP3);
					Log.i(TAG, "---    转码完成 ...    ---" + targetMP3);
					// Setting what to 0 matches the only case myHandler acts on.
					Message message = Message.obtain();
					message.what = 0;
					message.obj = targetMP3;
					myHandler.sendMessage(message);

				} else {
					// No message is sent here, so nothing is played.
					Log.i(TAG, "---文件不存在，无法转码 ---");
				}
			}
		}).start();
	}

	private void initData() {
		mLameCoder = new LameCoder();

		btnRecordStart = (Button) findViewById(R.id.record_start);
		btnRecordEnd = (Button) findViewById(R.id.record_end);

		btnRecordStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Each start stores a fresh temporary name, so the end button converts the
					// file from the latest start.
					mWaveFileName = StorageUtil.getRecordTmpfilename();
					mWaveRecord = WaveRecord.getInstance(RecordTestActivity.this);
					// The order reset, setOutputFile, prepare, start is kept for every recording
					// on the shared WaveRecord instance.
					mWaveRecord.reset();
					mWaveRecord.setOutputFile(mWaveFileName);
					mWaveRecord.prepare();
					mWaveRecord.start();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		btnRecordEnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If start was never pressed, mWaveRecord and mWaveFileName are both null, and
				// nothing is stopped or converted.
				if (mWaveRecord != null) {
					mWaveRecord.stop();
				}
				try {
					Log.i(TAG, "---file.mWaveFileName()--------"
							+ mWaveFileName);
					if (null != mWaveFileName) {
						File file = new File(mWaveFileName);
						Log.i(TAG, "---file.exists()--------" + file.exists());
						if (file.exists()) {
							String targetMP3 = "frank.mp3";
							switchWavToMP3(mWaveFileName, targetMP3);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Only logs whether the card directory and a PCM file exist, and the free external space.
	 */
	private void checkRecordOk() {
		File file = new File("/mnt/sdcard");
		Log.i(TAG, "----------file-------------" + file.isDirectory());
		if (file.isDirectory()) {
			File pcm = new File("/mnt/sdcard/record.pcm");
			Log.i(TAG, "----------pcm-------------" + pcm.exists());
		}

		Log.i(TAG, "----------externalMemoryAvailable-------------"
				+ StorageUtil.externalMemoryAvailable());
		if (StorageUtil.externalMemoryAvailable()) {
			file = Environment.getExternalStorageDirectory();
			long size = StorageUtil.getAvailableExternalMemorySize();
			// Integer division drops the remainder: 52,428,800 bytes gives 50, and 1,048,575 bytes
			// gives 0 MB.
			long sm = size / 1024 / 1024;
			Log.i(TAG, "----------file-------------" + file.getPath());
			Log.i(TAG, "----------有多大-------------" + sm + "MB");
			Log.i(TAG, "-------------------------------------------------");
		}
	}

	/**
	 * Logs each volume path that exists, along with its parent directory.
	 */
	private void showPahs() {
		String[] paths = StorageUtil.getVolumePaths(this);
		for (String s : paths) {
			File file = new File(s);
			if (file.exists()) {
				Log.i(TAG, "-------file-------------------" + file.getPath());
				Log.i(TAG,
						"-------file------father-------------"
								+ file.getParent());
			}
		}
	}
}

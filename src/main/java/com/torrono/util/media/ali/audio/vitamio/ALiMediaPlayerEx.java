/*
 * Implements Vitamio's MediaPlayerEx audio output with a karaoke AudioTrackNative. Construction
 * requires a controller with an external USB mic and starts reverb. audioTrackInit creates the
 * track once and sets default mix levels. Each write first goes through a channel-copy step chosen
 * by the last setVolume call, and release stops the track and reverb. Track operations do nothing
 * until init has created the track.
 */
package com.torrono.util.media.ali.audio.vitamio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.util.Log;

import com.yunos.tv.karaoke.AudioTrackNative;
import com.yunos.tv.karaoke.KaraokeController;

import io.vov.vitamio.MediaPlayerEx;

public class ALiMediaPlayerEx implements MediaPlayerEx {

	private final static String TAG ="xhw";
	
	protected KaraokeController mController = null;
	protected int mAudioTrackBufferSize = 0; //初始化时返回AudioTrack内存大小
	protected AudioTrackNative mAudioTrackNative;

	// 1: stereo, 2: right volume muted, 3: left volume muted
	private int mAudioChannelMode = 1 ;

	/**
	 * A null controller or a missing USB mic throws before startReverb, so no half-built player is
	 * returned.
	 */
	public ALiMediaPlayerEx(Context ctx,KaraokeController Controller) throws Exception {
		mController =Controller; 
		if (mController == null) {
			throw new Exception("KaraokeController is null!");
		}

		if ( !mController.isExternalUsbMicAvalible()) {
			throw new Exception("ExternalUsbMic is not avialable!");
		}
		mController.startReverb();
	}

	public int audioTrackInit(int sampleRateInHz,int channels) {

		if (mAudioTrackNative == null) {
			Log.d(TAG,"xhw,AudioTrackNative Init,sampleRateInHz:"+sampleRateInHz+",channels:"+channels);
			mAudioTrackNative = new AudioTrackNative(sampleRateInHz,channels,AudioFormat.ENCODING_PCM_16BIT);
			// The buffer size comes from the platform AudioTrack for 16-bit PCM: stereo when
			// channels is 2 or more, else mono. A repeat call returns the stored size without
			// recreating the track.
			mAudioTrackBufferSize = AudioTrack.getMinBufferSize(sampleRateInHz,
					channels >= 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
			// Default mix is music 100, voice 80, reverb type 0, applied only when the track is
			// first created.
			mController.changeMusicVolume(100);
			mController.changeVoiceVolume(80);
			mController.changeReverbType(0);
		}
		return mAudioTrackBufferSize;
	}

	/**
	 * Only records a channel mode and applies no gain. If both volumes are zero, the right-volume
	 * check wins and gives mode 2. Calls before init leave the mode unchanged.
	 */
	public void audioTrackSetVolume(float leftVolume, float rightVolume) {
		if (mAudioTrackNative != null) {
			if (rightVolume == 0.f) {
				mAudioChannelMode = 2;
			} else if (leftVolume == 0.f) {
				mAudioChannelMode = 3;
			} else {
				mAudioChannelMode = 1;
			}
		}

	} 

	/**
	 * Treats data as interleaved 16-bit stereo, 4 bytes per frame, left at bytes 0-1 and right at
	 * 2-3. Mode 2 copies left over right, mode 3 right over left, and any other mode returns
	 * untouched.
	 */
	protected void channleTransform(byte[] audioData,int offsetInBytes,int sizeInBytes) {
		int r_pos = 0;
		int w_pos = 0;
		
		// copy one 16-bit channel over the other in each 4-byte frame
		switch (mAudioChannelMode) {
		case 2:    
			r_pos = 0;
			w_pos = 2;
			break;
		case 3:    
			r_pos = 2;
			w_pos = 0;
			break;
		default:
			return ;
		}
		
		// Frame count is size / 4, e.g. size 4096 gives 1024 frames whatever the offset.
		int n = sizeInBytes/4;
		for (int i = 0; i < n; i++) {
			// For example, offset 100 in mode 2: frame 0 copies bytes 100-101 to 102-103. Bytes
			// past the last whole frame are left as they are.
			audioData[offsetInBytes+w_pos] = audioData[offsetInBytes+r_pos];
			audioData[offsetInBytes+w_pos+1] = audioData[offsetInBytes+r_pos+1];
			w_pos +=4;
			r_pos +=4;
		}
	}

	public void audioTrackWrite(byte[] audioData, int offsetInBytes, int sizeInBytes) {
		if (mAudioTrackNative != null) {
			// The transform edits the caller's buffer in place before it is written.
			channleTransform(audioData, offsetInBytes,sizeInBytes);
			mAudioTrackNative.write(audioData, offsetInBytes, sizeInBytes);
		}
	}


	public void audioTrackStart() {
		if (mAudioTrackNative != null) {
			Log.d(TAG,"mAudioTrackNative start");
			mAudioTrackNative.start();
		}
	}

	public void audioTrackPause() {
		if (mAudioTrackNative != null) {// 检测是否销毁了
			mAudioTrackNative.pause();
		}
	}

	/**
	 * stop precedes release, and the null reset lets a later audioTrackInit build a fresh track;
	 * stopReverb runs only when a track existed.
	 */
	public void audioTrackRelease() {
		if (mAudioTrackNative != null) {
			mAudioTrackNative.stop();
			mAudioTrackNative.release();
			mAudioTrackNative = null;
			mController.stopReverb();
		}
	}
}

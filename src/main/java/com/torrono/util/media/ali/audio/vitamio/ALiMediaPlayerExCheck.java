/*
 * Variant of ALiMediaPlayerEx whose write respects the native track's free space. It splits each
 * buffer into chunks no larger than bufferAvailable and loops until every byte is written.
 */
package com.torrono.util.media.ali.audio.vitamio;

import android.content.Context;

import com.yunos.tv.karaoke.KaraokeController;

public class ALiMediaPlayerExCheck extends ALiMediaPlayerEx {

	public ALiMediaPlayerExCheck(Context ctx, KaraokeController Controller)
			throws Exception {
		super(ctx, Controller);
	}

	@Override
	public void audioTrackWrite(byte[] audioData, int offsetInBytes,
			int sizeInBytes) {
		if (mAudioTrackNative != null) {
			channleTransform(audioData, offsetInBytes,sizeInBytes);
			while(sizeInBytes > 0) {  //如果判断不好，那么可以删除这段代码，在这里执行阻塞操作
				// Reuses mAudioTrackBufferSize for free space, so after a write it no longer holds
				// the size from init.
				mAudioTrackBufferSize = mAudioTrackNative.bufferAvailable();
				if (mAudioTrackBufferSize > 0) {
					// For example, 4096 bytes with 1500 free writes 1500, then continues at
					// offset+1500 with 2596 bytes left.
					int writeSize = sizeInBytes > mAudioTrackBufferSize ? mAudioTrackBufferSize : sizeInBytes;
					mAudioTrackNative.write(audioData, offsetInBytes, writeSize );
					sizeInBytes -= writeSize;
					offsetInBytes += writeSize;
				} else {
					try {
						// Polls every 10 ms while full; an interrupt is printed and the write
						// stops.
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
						// Restores the interrupt flag so the caller can still see it.
						Thread.currentThread().interrupt();
						return;
					}
				}
			}
		}
	}
}

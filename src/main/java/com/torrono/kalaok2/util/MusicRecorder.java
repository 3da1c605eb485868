/*
 * Plays an audio file when its handler receives message 0 carrying a file path. testPlay builds a
 * new MediaPlayer, loads the path, prepares it and starts playback, logging each stage. The
 * context and the mp3 name are kept as fields, and getMp3Name returns whatever name is held.
 */
package com.torrono.kalaok2.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;

public class MusicRecorder {
	private static final String TAG = "MusicRecorder";

	/********************************************************
	 * 成员变量
	 *******************************************************/
	private Context mContext;

	private String mWavFileName;
	private String mMp3Name;

	/********************************************************
	 * 构造函数 
	 ******************************************************/
	public MusicRecorder(Context context) {
		this.mContext = context;
		initRecorder();
	}
	/********************************************************
	 * 初始化 
	 ******************************************************/
	private void initRecorder() {
		
	}
	
	public void startRecord(){
		
	}
	
	public void release(){
		
	}
	
	
	public void stopRecord() {
		
		
	}
	
	/********************************************************
	 * 格式转换 wav -> mp3
	 ******************************************************/
	public void switchWavToMP3(String wavPath, String mp3Path) {
		
		
	}
	
	/********************************************************
	 * 获取mp3文件名
	 ******************************************************/
	public String getMp3Name() {
		return mMp3Name;
	}
	
	
	/**
	 * Created without a looper argument, so it binds to the looper of the thread that constructs
	 * the MusicRecorder, and that thread must have one.
	 */
	private Handler myHandler = new Handler(){    
        @Override    
        public void handleMessage(Message msg) {    
            switch (msg.what) {    
            // Message 0 expects msg.obj to be a file path String; other codes are ignored.
            case 0: { 
            	String path = (String) msg.obj;
            	testPlay(path);
                break;    
            }    
            
            }    
            super.handleMessage(msg);    
        }    
    };    
    
    private void testPlay(String path) {
		File file =  new File(path);
		
		Log.i(TAG, "---准备歌曲 ---" + path);
		
		// prepare() is synchronous, so start() can follow directly; a failure in setting the
		// source or preparing is caught and only printed.
		try {
			// A new player is made per call, and only this local variable refers to it.
			MediaPlayer mMediaPlayer = new MediaPlayer();
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(path);
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				
				@Override
				public void onPrepared(MediaPlayer mp) {
					Log.i(TAG, "---开始播放歌曲 ---" + mp.getDuration());					
				}
			});
			
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {
					Log.i(TAG, "---歌曲播放完成 ---" + mp.getDuration());	
					
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
	}

}

package com.torrono.ott.lib.base.common.util;

import android.content.Context;

import dalvik.system.DexClassLoader;

public class DynamicClassLoaderHelper implements DynamicClassLoader.IDynamicClassLoaderCallback {
	
	private IDynamicDexClassLoaderCallback mDexClassLoaderCallback;
	private Context mCon;
	
	public interface IDynamicDexClassLoaderCallback {
		public void onDynamicResponse(DexClassLoader dexClassLoader);
	}
	
	public void getDexClassLoaderFromDynamicJar(Context con, String channelCode, String requesUrl, IDynamicDexClassLoaderCallback callback) {
		mCon = con;
		mDexClassLoaderCallback = callback;
		DynamicClassLoaderUtil.startLoadDynamic(con, channelCode, requesUrl, this);
	}
	
	@Override
	public void onDynamicResponse(boolean isNewVersionCode, String responseString) {
		if(isNewVersionCode == false){
			DexClassLoader dexClassLoader = DynamicClassLoaderUtil.getDynamicDexClassLoader(mCon);
			if(mDexClassLoaderCallback != null){
				mDexClassLoaderCallback.onDynamicResponse(dexClassLoader);
			}
		}
	}
	
	@Override
	public void onDynamicException(Exception exception) {
		DexClassLoader dexClassLoader = DynamicClassLoaderUtil.getDynamicDexClassLoader(mCon);
		if(mDexClassLoaderCallback != null){
			mDexClassLoaderCallback.onDynamicResponse(dexClassLoader);
		}	
	}
	
	@Override
	public void onDynamicDownloadStatusChanged(int downloadStatus) {
		if(downloadStatus == DynamicClassLoader.DOWNLOAD_DONE || downloadStatus == DynamicClassLoader.DOWNLOAD_FAIL){
			DexClassLoader dexClassLoader = DynamicClassLoaderUtil.getDynamicDexClassLoader(mCon);
			if(mDexClassLoaderCallback != null){
				mDexClassLoaderCallback.onDynamicResponse(dexClassLoader);
			}
		}
	}
	
	@Override
	public void onDynamicDownloadProgressChanged(long currentPostion, long maxLength) {
		
	}

}

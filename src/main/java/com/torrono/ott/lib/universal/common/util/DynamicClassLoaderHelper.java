package com.torrono.ott.lib.universal.common.util;

import android.content.Context;

import dalvik.system.DexClassLoader;

/*
 * hidden the detail of dynamic jar check & download
 * class loader controller
 */
public class DynamicClassLoaderHelper implements DynamicClassLoader.IDynamicClassLoaderCallback {
	
	private IDynamicDexClassLoaderCallback mDexClassLoaderCallback;
	private  Context mCon;

	public  void getDexClassLoaderFromDynamicJar(Context con,String channelCode,String requesUrl,IDynamicDexClassLoaderCallback dexClassLoaderCallback){
		this.mCon = con;
		this.mDexClassLoaderCallback = dexClassLoaderCallback;
		DynamicClassLoaderUtil.startLoadDynamic(con,channelCode, requesUrl, this);
	}
	
	public interface  IDynamicDexClassLoaderCallback {
		public void onDynamicResponse(DexClassLoader dexClassLoader);
	}

	@Override
	public void onDynamicResponse(boolean hasNewJar, String content) {		
		if(!hasNewJar){
			// there is no new jar,just get the current dynamic classLoader
			DexClassLoader dexClassLoader = DynamicClassLoaderUtil.getDynamicDexClassLoader(mCon);
			if(mDexClassLoaderCallback!=null){
				mDexClassLoaderCallback.onDynamicResponse(dexClassLoader);
			}
		}		
	}

	@Override
	public void onDynamicException(Exception e) {
		// apply for the new param failed,just get the current dynamic classLoader in order to run continue
		DexClassLoader dexClassLoader = DynamicClassLoaderUtil.getDynamicDexClassLoader(mCon);
		if(mDexClassLoaderCallback!=null){
			mDexClassLoaderCallback.onDynamicResponse(dexClassLoader);
		}
	}

	@Override
	public void onDynamicDownloadStatusChanged(int downloadStatus) {
		if(downloadStatus==DynamicClassLoader.DOWNLOAD_DONE || downloadStatus == DynamicClassLoader.DOWNLOAD_FAIL){
			// jar file download complete ,qualified or disqualified, get the current classLoader for running continued
			DexClassLoader dexClassLoader = DynamicClassLoaderUtil.getDynamicDexClassLoader(mCon);
			if(mDexClassLoaderCallback!=null){
				mDexClassLoaderCallback.onDynamicResponse(dexClassLoader);
			}
		}
	}

	@Override
	public void onDynamicDownloadProgressChanged(long position, long total) {
	}
	 
}

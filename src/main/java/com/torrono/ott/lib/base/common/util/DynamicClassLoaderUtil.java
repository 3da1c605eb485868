package com.torrono.ott.lib.base.common.util;

import android.content.Context;
import android.text.TextUtils;

import dalvik.system.DexClassLoader;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicClassLoaderUtil {
	
	public static void startLoadDynamic(Context con, String channelCode, String requesUrl, DynamicClassLoader.IDynamicClassLoaderCallback callback){
		if(con != null) {
			String dynamicSaveDirPath = con.getDir("dynamic", Context.MODE_PRIVATE).getAbsolutePath() + "/";
			DynamicClassLoader dynamicClassLoader = DynamicClassLoader.getInstance(dynamicSaveDirPath);	
			String versionCode = getDynamicVersion(con);
			if(versionCode == null) {
				versionCode = "20150921";
			}
			String packageName = con.getPackageName();
			String jarFileName = "OTT_DYNAMIC" + "_" + versionCode + ".jar";
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("versionCode", versionCode);
				jsonObject.put("packageName", packageName);
				jsonObject.put("channelCode", channelCode);
				jsonObject.put("jarFileName", jarFileName);
				// 检测动态jar是否更新
				dynamicClassLoader.checkDynamicJar(requesUrl, jsonObject.toString(), callback);
			} catch (JSONException e) {
				if(callback != null) {
					callback.onDynamicException(e);	
				}
				e.printStackTrace();
			}
		} else {
			if(callback != null) {
				callback.onDynamicException(new Exception("context is null"));	
			}
		}
	}
	
	public static DexClassLoader getDynamicDexClassLoader(Context con) {
		DexClassLoader dexClassLoader = null;
		if(con != null) {
			String dynamicJarPath = getDynamicFilePath(con);
			if(TextUtils.isEmpty(dynamicJarPath) == false) {
				File dynamicJarFile = new File(dynamicJarPath);
				if(dynamicJarFile != null && dynamicJarFile.exists() == true) {
					File optimizedDirFile = con.getApplicationContext().getDir("dex", Context.MODE_PRIVATE);
					dexClassLoader = new DexClassLoader(dynamicJarPath, optimizedDirFile.getAbsolutePath(), null, con.getClassLoader());
				}
			}
		}
		return dexClassLoader;
	}

	public static String getDynamicFilePath(Context con){
		String dynamicJarFilePath = null;
		if(con != null) {
			String dynamicSaveDirPath = con.getDir("dynamic", Context.MODE_PRIVATE).getAbsolutePath() + "/";
			DynamicClassLoader dynamicClassLoader = DynamicClassLoader.getInstance(dynamicSaveDirPath);	
			dynamicJarFilePath = dynamicClassLoader.getDynamicJarFilePath();
		}
		return dynamicJarFilePath;
	}

	public static String getDynamicVersion(Context con){
		String dynamicVersionCode = null;
		if(con != null) {
			String dynamicSaveDirPath = con.getDir("dynamic", Context.MODE_PRIVATE).getAbsolutePath() + "/";
			DynamicClassLoader dynamicClassLoader = DynamicClassLoader.getInstance(dynamicSaveDirPath);	
			dynamicVersionCode = dynamicClassLoader.getDynamicJarVersion();
		}
		return dynamicVersionCode;
	}

}

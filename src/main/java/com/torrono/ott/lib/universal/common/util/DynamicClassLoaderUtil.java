/*
 * Asks for a dynamic jar and gives back what is already stored. `startLoadDynamic` builds a JSON
 * request with four fields: the stored jar version (or a fixed default), the package name, the
 * channel code and the expected jar file name. It passes that request and the callback to a
 * `DynamicClassLoader` got from `getInstance`. Every method builds the same private "dynamic"
 * directory path for `getInstance`, so the version and path getters read from the same loader the
 * check used. `getDynamicDexClassLoader` wraps an existing jar file in a `DexClassLoader` whose
 * parent is the app's class loader.
 */
package com.torrono.ott.lib.universal.common.util;

import android.content.Context;
import android.text.TextUtils;

import dalvik.system.DexClassLoader;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载动态jar包的工具类
 */
public class DynamicClassLoaderUtil {
	/**
	 * @param con				当前apk的context
	 * @param channelCode	当前apk包的渠道
	 * @param requesUrl		检查动态jar包的请求地址
	 * @param callback		回调处理
	 */
	public static void startLoadDynamic(Context con,String channelCode,String requesUrl,DynamicClassLoader.IDynamicClassLoaderCallback callback){
		// With a null context no request is built; the callback, if given, gets an exception
		// instead.
		if(con!=null){
			String saveDirPath = con.getDir("dynamic", Context.MODE_PRIVATE).getAbsolutePath() + "/";//保存在应用私有目录
			DynamicClassLoader loader = DynamicClassLoader.getInstance(saveDirPath);
			// The stored version feeds both the request and the jar name, e.g. version "5" gives
			// "OTT_DYNAMIC_5.jar".
			String versionCode = getDynamicVersion(con);
			if(versionCode==null){
				// The fixed fallback is used only when no stored jar version can be read.
				versionCode = "20150921";//未获取到已下载jar包的版本时使用默认版本号
			}
			String packageName = con.getPackageName();
			String jarFileName = "OTT_DYNAMIC_" + versionCode + ".jar";
			JSONObject json = new JSONObject();
			try {
				json.put("versionCode", versionCode);
				json.put("packageName", packageName);
				json.put("channelCode", channelCode);
				json.put("jarFileName", jarFileName);
				// The method returns nothing; whatever the check produces is left to
				// `checkDynamicJar` and the callback.
				loader.checkDynamicJar(requesUrl, json.toString(), callback);
			}catch(JSONException e){
				// A failure while filling the JSON goes to the callback, if any, and is also
				// printed.
				if(callback!=null){
					callback.onDynamicException(e);
				}
				e.printStackTrace();
			}
		}else{
			if(callback!=null){
				callback.onDynamicException(new Exception("context is null"));
			}
		}
	}
	/**
	 * 获取已下载到应用私有目录的jar包的classloader
	 */
	public static DexClassLoader getDynamicDexClassLoader(Context con){
		if(con!=null){
			String dynamicJarPath = getDynamicFilePath(con);
			// Returns null when the context is null, no path is recorded, or the file at that path
			// does not exist.
			if(!TextUtils.isEmpty(dynamicJarPath)){
				File file = new File(dynamicJarPath);
				if(file.exists()){
					// Optimised dex output goes to a separate private "dex" directory of the
					// application context, not the jar directory.
					File dexOutputDir = con.getApplicationContext().getDir("dex", Context.MODE_PRIVATE);//实例化DexClassLoader
					// With the app's class loader as parent, classes in the jar can resolve the
					// app's own classes; no native library path is given.
					DexClassLoader cl = new DexClassLoader(dynamicJarPath, dexOutputDir.getAbsolutePath(),null, con.getClassLoader());
					return cl;
				}
			}
		}
		return null;
	}
	/**
	 * 获取已下载到应用私有目录的jar包的文件路径
	 */
	public static String getDynamicFilePath(Context con){
		// Stays null for a null context.
		String dynamicJarFilePath =null;
		if(con!=null){
			String saveDirPath = con.getDir("dynamic", Context.MODE_PRIVATE).getAbsolutePath() + "/";//保存在应用私有目录
			DynamicClassLoader loader = DynamicClassLoader.getInstance(saveDirPath);
			dynamicJarFilePath = loader.getDynamicJarFilePath();
		}
		return dynamicJarFilePath;
	}
	
	/**
	 * 获取已下载到应用私有目录的jar包的版本
	 */
	public static String getDynamicVersion(Context con){
		String dynamicJarVersion =null;
		if(con!=null){
			String saveDirPath = con.getDir("dynamic", Context.MODE_PRIVATE).getAbsolutePath() + "/";//保存在应用私有目录
			DynamicClassLoader loader = DynamicClassLoader.getInstance(saveDirPath);
			dynamicJarVersion = loader.getDynamicJarVersion();
		}
		return dynamicJarVersion;
	}
}

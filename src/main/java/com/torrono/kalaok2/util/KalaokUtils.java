/*
 * Reads and writes app settings in the private "kalaok_setting" preferences file. These are
 * boolean switches, the last cache-clear time, the saved welcome background name and a stored flag
 * for whether the external image cache directory is writable. Every write uses commit, so the
 * value is saved before the method returns.
 */
package com.torrono.kalaok2.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

public class KalaokUtils {

	public static String RECORDING = "recording";
	public static String SCORE = "score";
	public static String BG_MUSIC = "bg_music";
	public static String APP_ENTRY = "app_entry";
	/**
	 * The SWITCH_ACCOMPANY and CLEAR_TIME key strings differ from their field names.
	 */
	public static String SWITCH_ACCOMPANY = "original_accompany";
	public static String CLEAR_TIME = "clear_cache_time";
	public static String CAN_WRITE_SDCARD = "can_write_sdcard";
	public static String IMG_CACHE_PATH="ott_karaok/cache/image";
	public static String SKIN_CACHE_PATH="ott_karaok/cache/skin";
	public static String WELCOME_BG_NAME = "welcome_bg_name";
	
	/**
	 * Only the five listed keys are read; any other name returns false without reading the file.
	 * Missing values default to false, except SWITCH_ACCOMPANY, which defaults to true.
	 */
	public static boolean getSharedPref(Context ctx,String name)
	{
		SharedPreferences pref = ctx.getSharedPreferences("kalaok_setting", Context.MODE_PRIVATE);
		boolean b_value=false;
		if(name.equals(RECORDING))
		{
			b_value=pref.getBoolean(RECORDING, false);
		}else if(name.equals(SCORE))
		{
			b_value=pref.getBoolean(SCORE, false);
		}else if(name.equals(BG_MUSIC))
		{
			b_value=pref.getBoolean(BG_MUSIC, false);
		}else if(name.equals(APP_ENTRY))
		{
			b_value=pref.getBoolean(APP_ENTRY, false);
		}else if(name.equals(SWITCH_ACCOMPANY)) {
			b_value=pref.getBoolean(SWITCH_ACCOMPANY, true);
		}
		
		return b_value;
	}
	
	public static long getClearTime(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences("kalaok_setting", Context.MODE_PRIVATE);
		// Returns 0 when no clear time has been stored.
		return pref.getLong(CLEAR_TIME, 0);
	}
	
	public static void updateClearTime(Context ctx, long time) {
		SharedPreferences pref = ctx.getSharedPreferences("kalaok_setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong(CLEAR_TIME, time);
		editor.commit();
	}
	
	/**
	 * Returns the result saved by checkSDCardWritable, which is false until that method has run.
	 */
	public static boolean isWritable2SDCard(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences("kalaok_setting", Context.MODE_PRIVATE);
		return pref.getBoolean(CAN_WRITE_SDCARD, false);
	}
	
    /**
     * Creates the image cache directory under external storage if it is absent, then saves whether
     * it can be written; if mkdirs fails, false is saved.
     */
    public static void checkSDCardWritable(Context ctx) {
    	File f = new File(Environment.getExternalStorageDirectory() + File.separator + IMG_CACHE_PATH);
    	boolean result;
    	if (!f.exists()) {
    		f.mkdirs();
    	} 
    	result = f.canWrite();
		SharedPreferences pref = ctx.getSharedPreferences("kalaok_setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(CAN_WRITE_SDCARD, result);
		editor.commit();
    }
	
	/**
	 * Accepts any key, but getSharedPref reads back only its five known names.
	 */
	public static void setSharedPref(Context ctx,String name,Boolean value)
	{
		SharedPreferences pref = ctx.getSharedPreferences("kalaok_setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(name, value);
		editor.commit();
	}
	
	public static void setWelcomeBgName(Context ctx,String name)
	{
		SharedPreferences pref = ctx.getSharedPreferences("kalaok_setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(WELCOME_BG_NAME, name);
		editor.commit();
	}
	
	public static String getWelcomeBgName(Context ctx)
	{
		SharedPreferences pref = ctx.getSharedPreferences("kalaok_setting", Context.MODE_PRIVATE);
		// Returns null when no name has been saved.
		return pref.getString(WELCOME_BG_NAME, null);
	}
	
}

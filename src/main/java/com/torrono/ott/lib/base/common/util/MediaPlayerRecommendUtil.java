package com.torrono.ott.lib.base.common.util;

import java.util.HashMap;

public class MediaPlayerRecommendUtil {
	
	public static final int MEDIA_PLAYER_SYSTEM = 0;
	public static final int MEDIA_PLAYER_VITAMIO = 1;
	public static final int MEDIA_PLAYER_OBBETIA = 2;
	
	private static final String KEY_ANHUI_MOHE_B760EV3 = "anhui_mohe_b760ev3";
	private static final String KEY_ANHUI_MOHE_E8205 = "anhui_mohe_e8205";
	private static final String KEY_ANHUI_MOHE_E900 = "anhui_mohe_e900";
	private static final String KEY_GUIZHOU_SARFT_N9201 = "guizhou_sarft_n9201";
	
	private static HashMap<String, Integer> mPlayerList;

	/**
	 * 根据地市及设备型号推荐播放器
	 * @param regionCode
	 * @param modelCode
	 * @return
	 */
	public static int getRecommendMediaPlayer(String regionCode, String modelCode) {
		if(mPlayerList == null) {
			loadData();	
		}
		int playerKey = MEDIA_PLAYER_VITAMIO;
		if(regionCode != null && modelCode != null && mPlayerList != null) {
			String curKey =  regionCode.toLowerCase() + "_" + modelCode.toLowerCase();
			Integer tmp = mPlayerList.get(curKey);
			if(tmp != null) {
				playerKey = tmp.intValue(); 
			}
		}
		return playerKey;
	}

	private static void loadData() {
		if(mPlayerList == null) {
			mPlayerList = new HashMap<String, Integer>();
		}
		mPlayerList.put(KEY_ANHUI_MOHE_E8205, MEDIA_PLAYER_OBBETIA);
		mPlayerList.put(KEY_ANHUI_MOHE_E900, MEDIA_PLAYER_OBBETIA);
		mPlayerList.put(KEY_ANHUI_MOHE_B760EV3, MEDIA_PLAYER_SYSTEM);
		mPlayerList.put(KEY_GUIZHOU_SARFT_N9201, MEDIA_PLAYER_SYSTEM);
	}
}

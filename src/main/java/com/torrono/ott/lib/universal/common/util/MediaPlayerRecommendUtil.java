/*
 * Recommends a player from a lookup table filled on first use. The key is the channel and the
 * device code, each lowercased and joined by "_". Any null input, or any key not in the table,
 * gets `MEDIA_PLAYER_VITAMIO`.
 */
package com.torrono.ott.lib.universal.common.util;

import java.util.HashMap;

/**
 * 推荐默认使用哪个播放器
 *
 * （0表示系统自带播放器，1表示Vitamio播放器，2表示Skyworth播放器）
 */
public class MediaPlayerRecommendUtil {
	// 各省的数据，可按需写入
	private static final String KEY_ANHUI_MOHE_E8205 = "anhui_mohe_e8205";
	private static final String KEY_ANHUI_MOHE_E900 = "anhui_mohe_e900";
	private static final String KEY_ANHUI_MOHE_B760EV3 = "anhui_mohe_b760ev3";
	private static final String KEY_GUIZHOU_SARFT_N9201 = "guizhou_sarft_n9201";
	
	public static final int MEDIA_PLAYER_SYSTEM = 0;
	public static final int MEDIA_PLAYER_VITAMIO = 1;
	public static final int MEDIA_PLAYER_OBBETIA = 2;
	
	// 黑名单，设置Key和推荐使用的播放器种类
	private static HashMap<String, Integer> mPlayerList;
	
	public static int getRecommendMediaPlayer(String channel, String deviceCode) {
		// The table is filled once, on the first call.
		if(mPlayerList == null) loadData();
		if(channel == null || deviceCode == null || mPlayerList == null) return MEDIA_PLAYER_VITAMIO;  // 默认使用Vitamio
		// key = channel_deviceCode
		String key = channel.toLowerCase() + "_" + deviceCode.toLowerCase();
		// E.g. channel "Anhui" and device "MOHE_E900" form "anhui_mohe_e900", which maps to
		// `MEDIA_PLAYER_OBBETIA` (2).
		Integer code = mPlayerList.get(key);
		return code == null ? MEDIA_PLAYER_VITAMIO : code;
	}
	
	/**
	 * Keys are stored lowercase so they match the lowercased lookup key.
	 */
	private static void loadData() {
		if(mPlayerList == null) mPlayerList = new HashMap<String, Integer>();
		mPlayerList.put(KEY_ANHUI_MOHE_E8205, MEDIA_PLAYER_OBBETIA);
		mPlayerList.put(KEY_ANHUI_MOHE_E900, MEDIA_PLAYER_OBBETIA);
		mPlayerList.put(KEY_ANHUI_MOHE_B760EV3, MEDIA_PLAYER_SYSTEM);
		mPlayerList.put(KEY_GUIZHOU_SARFT_N9201, MEDIA_PLAYER_SYSTEM);
	}
}

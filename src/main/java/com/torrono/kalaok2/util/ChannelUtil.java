/*
 * Answers per-channel feature questions by reading the channel code from the config.txt asset on
 * each call and comparing it exactly with fixed string lists. needUpdate, needShowCode and
 * getChannel return false when the code is listed and true otherwise, while isActivityChannel
 * returns true only when it is listed.
 */
package com.torrono.kalaok2.util;

import android.content.Context;

public class ChannelUtil {
	// 更新渠道
	// xiaomi是小米不需要更新
	// bestv_shanghai是上海上海不需要更新
	public static String[] NO_UPDATE_CHANNEL = { "xiaomi", "bestv_shanghai", "bestv_fujian" };
	public static String[] NO_SHOW_CODE = { "alibaba" };

	public static String[] NET_CHECK_CHANNEL = { "xiaomi" };

	public static String[] ACTIVITY_CHANNEL = { "letv" };

	/**
	 * A null channel matches no entry, because equals on a listed string returns false, so this
	 * check then returns true.
	 */
	public static boolean needUpdate(Context context) {
		String channel = getChannelCode(context);
		for (String updateChannel : NO_UPDATE_CHANNEL) {
			if (updateChannel.equals(channel)) {
				return false;
			}
		}
		return true;
	}

	public static boolean needShowCode(Context context) {
		String channel = getChannelCode(context);
		for (String noShowChannel : NO_SHOW_CODE) {
			if (noShowChannel.equals(channel))
				return false;
		}
		return true;
	}

	public static boolean getChannel(Context context) {
		String channel = getChannelCode(context);
		for (String check_channel : NET_CHECK_CHANNEL) {
			if (check_channel.equals(channel)) {
				return false;
			}
		}
		return true;
	}

	public static boolean isActivityChannel(Context context) {
		boolean result = false;
		String channel = getChannelCode(context);
		for (String active_channel : ACTIVITY_CHANNEL) {
			if (active_channel.equals(channel)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * 获取渠道 代码
	 *
	 * @param context
	 */
	public static String getChannelCode(Context context) {
		return CommonTools.loadAssetText(context.getResources(), "config.txt");
	}

}

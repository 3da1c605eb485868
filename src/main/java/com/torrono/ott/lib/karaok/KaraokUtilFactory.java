/*
 * Maps a channel code to a karaoke engine, returning null for channels it does not recognize.
 */
package com.torrono.ott.lib.karaok;

import com.torrono.ott.lib.karaok.huawei.HuaweiKalaokUtil;

public class KaraokUtilFactory {
	
	public static LorrerenKaraokUtil getKalaokUtil(String channel) {
		LorrerenKaraokUtil result = null;
		// E.g. "unicom_tv" or "mobile_jiangsu" yield the shared HuaweiKalaokUtil instance, while
		// "alibaba", null or "other" yield null.
		if(channel!=null&&!"alibaba".equals(channel) && (channel.contains("unicom")||"jiangsuyueme".equals(channel)||"mobile_jiangsu".equals(channel))){
		   result = HuaweiKalaokUtil.getInstance();
		}
		return result;
	}
}

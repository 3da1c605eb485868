/*
 * String names for tracked buttons: one album button and a long run of play-page buttons whose
 * numeric suffixes follow nested groups such as 028x, 029x and 024xx. Each value is its constant's
 * name in lowercase, with the one exception noted below, so a name can be read off the value.
 * Nothing here is computed; the strings are only compared or reported by other code.
 */
package com.torrono.kalaok2.util.constant;

/**
 * Only static final strings, so each constant is a compile-time constant that is copied into the
 * code that uses it. Changing a value here therefore needs those users to be recompiled.
 */
public class ButtonConst {
	// 统计按钮名称
	public final static String BTN_ALBUM_ZAN = "btn_album_zan";
	public final static String BTN_PLAYPAGE_012 = "btn_playpage_012";
	public final static String BTN_PLAYPAGE_011 = "btn_playpage_011";
	public final static String BTN_PLAYPAGE_051 = "btn_playpage_051";
	public final static String BTN_PLAYPAGE_04 = "btn_playpage_04";
	public final static String BTN_PLAYPAGE_03 = "btn_playpage_03";
	public final static String BTN_PLAYPAGE_024 = "btn_playpage_024";
	public final static String BTN_PLAYPAGE_022 = "btn_playpage_022";
	public final static String BTN_PLAYPAGE_021 = "btn_playpage_021";
	public final static String BTN_PLAYPAGE_029 = "btn_playpage_029";
	public final static String BTN_PLAYPAGE_0291 = "btn_playpage_0291";
	public final static String BTN_PLAYPAGE_0292 = "btn_playpage_0292";
	public final static String BTN_PLAYPAGE_0293 = "btn_playpage_0293";
	public final static String BTN_PLAYPAGE_0294 = "btn_playpage_0294";
	/**
	 * The value does not follow the constant's name. It fills the btn_playpage_0295 slot between
	 * 0294 and 0296, so anything matching on the reported string sees 0295.
	 */
	public final static String BTN_PLAYPAGE_0005 = "btn_playpage_0295";
	public final static String BTN_PLAYPAGE_0296 = "btn_playpage_0296";
	public final static String BTN_PLAYPAGE_0297 = "btn_playpage_0297";
	public final static String BTN_PLAYPAGE_0298 = "btn_playpage_0298";
	public final static String BTN_PLAYPAGE_0299 = "btn_playpage_0299";
	public final static String BTN_PLAYPAGE_028 = "btn_playpage_028";
	public final static String BTN_PLAYPAGE_0281 = "btn_playpage_0281";
	public final static String BTN_PLAYPAGE_0282 = "btn_playpage_0282";
	public final static String BTN_PLAYPAGE_0283 = "btn_playpage_0283";
	public final static String BTN_PLAYPAGE_0284 = "btn_playpage_0284";
	public final static String BTN_PLAYPAGE_0285 = "btn_playpage_0285";
	public final static String BTN_PLAYPAGE_0286 = "btn_playpage_0286";
	/**
	 * The two 0287x names have five-digit suffixes; they are the only entries of the 028 group
	 * longer than four digits.
	 */
	public final static String BTN_PLAYPAGE_02871 = "btn_playpage_02871";
	public final static String BTN_PLAYPAGE_02872 = "btn_playpage_02872";
	public final static String BTN_PLAYPAGE_026 = "btn_playpage_026";
	public final static String BTN_PLAYPAGE_0261 = "btn_playpage_0261";
	public final static String BTN_PLAYPAGE_0262 = "btn_playpage_0262";
	public final static String BTN_PLAYPAGE_02631 = "btn_playpage_02631";
	public final static String BTN_PLAYPAGE_02632 = "btn_playpage_02632";
	public final static String BTN_PLAYPAGE_0231 = "btn_playpage_0231";
	public final static String BTN_PLAYPAGE_0232 = "btn_playpage_0232";
	public final static String BTN_PLAYPAGE_0233 = "btn_playpage_0233";
	/**
	 * The 024 group mixes depths: 0241 and 0242 sit beside 02411, 02421, 02422 and the 0243x
	 * entries.
	 */
	public final static String BTN_PLAYPAGE_02411 = "btn_playpage_02411";
	public final static String BTN_PLAYPAGE_0241 = "btn_playpage_0241";
	public final static String BTN_PLAYPAGE_0242 = "btn_playpage_0242";
	public final static String BTN_PLAYPAGE_02421 = "btn_playpage_02421";
	public final static String BTN_PLAYPAGE_02422 = "btn_playpage_02422";
	public final static String BTN_PLAYPAGE_02431 = "btn_playpage_02431";
	public final static String BTN_PLAYPAGE_02432 = "btn_playpage_02432";
	public final static String BTN_PLAYPAGE_02433 = "btn_playpage_02433";
	public final static String BTN_PLAYPAGE_027 = "btn_playpage_027";
	public final static String BTN_PLAYPAGE_052 = "btn_playpage_052";
	public final static String BTN_PLAYPAGE_06 = "btn_playpage_06";
	/**
	 * The shortest play-page suffix; like the rest of the group, it is the constant's name in
	 * lowercase.
	 */
	public final static String BTN_PLAYPAGE_02 = "btn_playpage_02";
}

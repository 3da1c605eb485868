/*
 * Holds shared string constants: keys for a user ID and a merge flag, and a base name for a
 * dynamic jar file.
 */
package com.torrono.ott.lib.base.constant;

public class BaseConstant {

	public static final String UUID_KEY = "lt_user_id";
	public static final String KEY_USER_ID = "key_user_id";
	public static final String FLAG_MERGE_USER_ID = "flag_merge_user_id";
	
	public static final String DYNAMIC_JAR_FILENAME = "OTT_DYNAMIC";
}

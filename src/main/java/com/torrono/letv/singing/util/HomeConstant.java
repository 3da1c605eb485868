/*
 * Shared integer result codes for messages and string event names for account binding callbacks.
 */
package com.torrono.letv.singing.util;

public class HomeConstant {
	/**
	 * The result codes are 0, 1 and 2, and callers compare against these exact values.
	 */
	public static final int MESSAGE_SUCCSUCE = 0;
	public static final int MESSAGE_FAILE = 1;
	public static final int MESSAGE_NODATA = 2;
	
	// 绑定账号事件回调
	public static final String ACCOUNT_KGH_ACK = "kgh_ack"; // 成功注册手机号码
	public static final String ACCOUNT_KGH_UNREGISTER = "kgh_unRegister"; // 未注册
	public static final String ACCOUNT_OTT_ACK = "ott_ack"; // 成功绑定OTT用户
	public static final String ACCOUNT_OTT_UNBIND = "ott_unbind"; // 成功解绑OTT用户

}

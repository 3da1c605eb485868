/*
 * Shared constants: integer result codes for messages, and the string tags that mark an account's
 * ack, unbind or unregister state.
 */
package com.torrono.worldcup.util;

public class HomeConstant {

	/**
	 * 消息常量
	 */
	public static final int MESSAGE_SUCCSUCE = 0;
	public static final int MESSAGE_FAILE = 1;
	public static final int MESSAGE_NODATA = 2;

    public static final String ACCOUNT_OTT_ACK = "ott_ack";
    public static final String ACCOUNT_KGH_ACK = "kgh_ack";

    public static final String ACCOUNT_OTT_UNBIND="ott_unbind";
    public static final String ACCOUNT_KGH_UNREGISTER="kgh_unRegister";

}

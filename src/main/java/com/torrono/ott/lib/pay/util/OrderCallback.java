package com.torrono.ott.lib.pay.util;

/**
 * Receives an order step's outcome: the command (100001 check, 100002 order, 100003 status,
 * 100004 cancel, 100005/100006 lists; 10x for local steps), the result code (0 = success), the
 * order id and the message or server answer.
 */
public interface OrderCallback {
	void onHttpResponse(int command, int resultCode, String orderId, String resultMsg);
}

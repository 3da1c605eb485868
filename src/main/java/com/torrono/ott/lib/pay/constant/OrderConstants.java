package com.torrono.ott.lib.pay.constant;

/** Order parameters a page may pass: a JSON object, an order type word, or an order config id (a number). */
public class OrderConstants {
	/** Whether the parameter is an order type (a word) rather than a config id. */
	public static boolean isOrderType(String orderParams) {
		return orderParams != null && orderParams.matches("[A-Za-z_]+");
	}
}

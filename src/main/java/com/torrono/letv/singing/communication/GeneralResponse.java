/*
 * Holds just the result code, for replies that carry no other data.
 */
package com.torrono.letv.singing.communication;

//通用应答包
public class GeneralResponse {
	public int result;
}

/*
 * Callback pair for a post: one gets the command id, status code and body text, the other gets an
 * exception for that command.
 */
package com.torrono.letv.singing.communication;

public interface OnHttpPostListener {
	public void onHttpRespondContent(int command, int code, String content);

	public void onException(int command, Exception exception);
}

/*
 * Callbacks through which HttpComm reports either an exception or a status code and body for a
 * command.
 */
package com.torrono.worldcup.communication;

public interface OnHttpPostListener
{
	public void onException(int command, Exception e);
	public void onHttpRespondContent(int command, int code, String content);
}

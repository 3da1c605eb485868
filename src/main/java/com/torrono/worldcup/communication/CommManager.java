/*
 * Gives the app one shared entry point for the event server's commands. Each typed method
 * serialises its request object to JSON and posts it through a single HttpComm to the URL
 * NetProtocol maps to the command, and the result arrives on the supplied listener. Because
 * HttpComm stops its running request before starting a new one, calls made through the shared
 * instance replace each other rather than running side by side.
 */
package com.torrono.worldcup.communication;

import android.content.Context;

import java.util.List;

import org.apache.http.NameValuePair;

public class CommManager
{
	private static CommManager	instance		= null;
	
	private static String	TAG			= "CommManager";

	/**
	 * Created lazily on first call; the context is ignored both here and by the constructor, so
	 * later calls return the first instance whatever context they pass.
	 */
	public static CommManager getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new CommManager(context);
		}
		return instance;
	}


	
	private HttpComm	mHttpComm = new HttpComm();

	private CommManager(Context context)
	{
		
	}
	
	public int getActInfo(RequestActivityInfoGet req,  OnHttpPostListener listener)
	{
		return mHttpComm.postHttp(NetProtocol.CMD_ACTIVITY_INFO, NetProtocol.getCommandURL(NetProtocol.CMD_ACTIVITY_INFO), null, req.toJSON().toString(), listener);
	}
	
	public int getUserPoint(RequestUserPoint req,  OnHttpPostListener listener)
	{
		return mHttpComm.postHttp(NetProtocol.CMD_USER_POINT, NetProtocol.getCommandURL(NetProtocol.CMD_USER_POINT), null, req.toJSON().toString(), listener);
	}
	
	public int getActPoint(RequestActionPoint req,  OnHttpPostListener listener)
	{
		return mHttpComm.postHttp(NetProtocol.CMD_GET_ACTION_POINT, NetProtocol.getCommandURL(NetProtocol.CMD_GET_ACTION_POINT), null, req.toJSON().toString(), listener);
	}
	
	public int getExchangePrizes(RequestPrizes req,  OnHttpPostListener listener)
	{
		return mHttpComm.postHttp(NetProtocol.CMD_GET_PRIZES, NetProtocol.getCommandURL(NetProtocol.CMD_GET_PRIZES), null, req.toJSON().toString(), listener);
	}

	
	public int postHttp(int command, String content, OnHttpPostListener listener)
	{
		// Returns 0xff when no HttpComm is present, otherwise HttpComm's result, which is 0 once
		// the request thread has been started.
		return (mHttpComm == null ? 0xff : mHttpComm.postHttp(command, NetProtocol.getCommandURL(command), null, content, listener));
	}

	
	public int getHttp(int command, List<NameValuePair> lstContent, OnHttpPostListener listener)
	{
		return (mHttpComm == null ? 0xff : mHttpComm.getHttp(command, NetProtocol.getCommandURL(command), null, lstContent, listener));
	}

	/**
	 * Wraps a name and value in an anonymous NameValuePair, the element type of the query list
	 * getHttp takes.
	 */
	private NameValuePair initValue(final String name, final String value)
	{
		NameValuePair nvp = new NameValuePair()
		{
			public String getValue()
			{
				return value;
			}

			public String getName()
			{
				return name;
			}
		};
		return nvp;
	}
}

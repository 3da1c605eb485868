/*
 * Runs device authentication through a pluggable IAuth backend, then fetches the portal's URL list
 * for the signed-in user, as a singleton. After the backend is started, getUser is polled until a
 * user with status "0" appears. That user's fields then build a portal request that a parser turns
 * into a UrlList. The user and urlList fields carry each poll's result into the URL-list step.
 * init must be called before any other method.
 */
package com.mirono.epg.ap;

import android.content.Context;
import android.text.TextUtils;

import com.mirono.tvutils.LogUtil;

public class AuthManager 
{
	private static AuthManager instance = new AuthManager();
	
	private IAuth auth = null;
	private Context context = null;
	private User user = null;
	private UrlList urlList = null;
	
	private boolean isUseNewTokenLib = false;
	
	private AuthManager() {}
	
	public static AuthManager GetInstance()
	{
		return instance;
	}
	
	/**
	 * Must run first: auth and context are used later without null checks.
	 */
	public void init(IAuth auth,Context context,boolean isUseNewTokenLib)
	{
		this.auth = auth;
		this.context = context;
		this.isUseNewTokenLib = isUseNewTokenLib;
	}
	
	/**
	 * Stops early on status "0"; after 20 failed polls, about 10 seconds, status holds the last
	 * user status or "EA01" if the last poll returned no user.
	 */
	public StartAuthResult startAuthForResult()
	{
		auth.startAuth(context);
		StartAuthResult ret = new StartAuthResult();
		// poll the auth service up to 20 times, 500 ms apart
		int connectTimes = 20;
		for (int i = 0; i<connectTimes; i++)
		{
			user = auth.getUser();
			if(user != null)
			{
				if("0".equals(user.getStatus()))
				{
					ret.success = true;
					break;
				}
				else
				{
					ret.success = false;
					ret.status = user.getStatus();
				}
			}
			else
			{
				ret.success = false;
				ret.status = "EA01";
			}
			
			try 
			{
				Thread.sleep(500);  
			} catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		}
		// A failed URL-list fetch after successful auth turns the result into failure with "EA02".
		if(ret.success)
		{
				urlList = getUrlListInfo();
				if(urlList != null)
				{
					ret.success = true;
					ret.status = user.getStatus();
				}
				else
				{
					ret.success = false;
					ret.status = "EA02";
				}
		}
		return ret;
	}
	
	/**
	 * Counts a poll as success only if the URL list also loads, so a list failure is retried on
	 * the next poll.
	 */
	public boolean startAuth()
	{
		auth.startAuth(context);
		int connectTimes = 20;
		for (int i = 0; i<connectTimes; i++)
		{
			if(getAuthInfo()==true)
			return true;
			try 
			{
				Thread.sleep(500);  
			} catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Refreshes the user and urlList fields as a side effect.
	 */
	private boolean getAuthInfo()
	{
		user = auth.getUser();
		boolean result = false;
		if(user != null && "0".equals(user.getStatus()))
		{
			urlList = getUrlListInfo();
			if(urlList != null)
			result = true;
			return result;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Expects user to be non-null; it is only called after a status "0" check.
	 */
	private UrlList getUrlListInfo()
	{
		String portal = user.getPortal();
		String uid = user.getUid();
		String oemid = user.getOemid();
		String hid = user.getHid();
		
		boolean isNewInterface = false;
		
		StringBuilder portal_url = new StringBuilder();
		portal_url.append(portal);
		if (portal.contains("?")) 
		{
			portal_url.append("&");
		}
		else 
		{
			portal_url.append("?");
		}
		
		portal_url.append("uid=")
		.append(uid)
		.append("&oemid=")
		.append(oemid)
		.append("&hid=")
		.append(hid);
		
		// A non-empty version code both adds app_version and selects the newer parser.
		if(LevelManager.GetInstance().getLevelManagerListener() != null)
		{
			String interfaceVersionCode = LevelManager.GetInstance().getLevelManagerListener().getInterfaceVersionCode();
			if(!TextUtils.isEmpty(interfaceVersionCode))
			{
				portal_url.append("&app_version=").append(interfaceVersionCode);
				isNewInterface = true;
			}
		}
		
		LogUtil.d("DDDDDDDDDDDDDDDDD AuthManager-->portal-->"+portal_url.toString());
		
		try 
		{
			if(isNewInterface)
			{
				UrlListNewParser urlListParser = new UrlListNewParser();
				urlListParser.setUrl(portal_url.toString());
				urlList = urlListParser.getUrlList();
			}
			else
			{
				UrlListParser urlListParser = new UrlListParser();
				urlListParser.setUrl(portal_url.toString());
				urlList = urlListParser.getUrlList();
			}
			LogUtil.d("AuthManager-->getUrlListInfo-->Success");
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			urlList = null;
		}
		return urlList;
	}

	public void exitAuth() 
	{
		auth.exitAuth();
	}
	
	public void deleteAuthFiles()
	{
		auth.deleteAuthFiles(context);
	}

	/**
	 * Holds success with status "0", or failure with the user's status, "EA01" or "EA02".
	 */
	public class StartAuthResult
	{
		public boolean success;
		public String status;
	}
}

package com.torrono.worldcup.communication;

import android.content.res.Resources;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetProtocol
{
	public static final String			SERVER_DOMAIN						= "tvservice.example";

	public static final String			SERVER_HOST							= "203.0.113.10:8480/ott-karaoke-api";

	public static final String			SERVER_URL_FMT						= "http://%s";

	public static final String			FIELD_FORMAT						= "format";						// 返回数据格式

	public static final String			FIELD_RESULT						= "result";						// 结果

	public static final String			FIELD_TYPE							= "type";						// 模式

	public static final String			FIELD_CODE_SPEED					= "code_speed";

	public static final String			FIELD_USER_ID						= "user_id";					// 用户ID

	public static final String			FIELD_USER_NAME						= "user_name";					// 用户名

	public static final String			FIELD_USER_PWD						= "user_pwd";


	
	public static final int				CMD_ACTIVITY_INFO						= 10;			//  获取活动信息


	public static final int				CMD_USER_POINT						= 11;			//  获取用户积分
		
	
	public static final int				CMD_GET_ACTION_POINT						= 12;			//  获取行为积分

	
	public static final int				CMD_GET_PRIZES						= 13;			//  兑换奖品

	/**
	 * Null until the first getCommandURL call fills it.
	 */
	protected static HashMap<Integer, String >	m_hashCommandURL					= null;

	public static final String	URL_CMD_ACTIVITY_INFO					="event/get";
	
	public static final String	URL_CMD_USER_POINT					="event/get-event-point";
	
	public static final String	URL_CMD_GET_ACTION_POINT			="event/gain-event-point";
	
	public static final String	URL_CMD_GET_PRIZES					="http://203.0.113.10:8580/ott-karaoke-api/event/add-point-reward-event-log";

	
	public static String getFullURL(String prefix)
	{
		if (prefix == null)
		{
			prefix = String.format(SERVER_URL_FMT, SERVER_HOST);
		}
		else if (!prefix.startsWith("http://"))
		{
			StringBuilder builder = new StringBuilder(String.format(SERVER_URL_FMT, SERVER_HOST));
			builder.append("/");
			builder.append(prefix);
			prefix = builder.toString();
		}
		return prefix;
	}

	protected static HashMap<Integer, String > loadCommandURL( )
	{
		HashMap<Integer, String > hash = new HashMap<Integer, String >();
		hash.put(CMD_ACTIVITY_INFO, getFullURL(URL_CMD_ACTIVITY_INFO));
		hash.put(CMD_USER_POINT, getFullURL(URL_CMD_USER_POINT));
		hash.put(CMD_GET_ACTION_POINT, getFullURL(URL_CMD_GET_ACTION_POINT));
		hash.put(CMD_GET_PRIZES, getFullURL(URL_CMD_GET_PRIZES));
		return hash;
	}

	/**
	 * Any command other than the four CMD constants has no entry, so the map returns null for it.
	 */
	public static String getCommandURL(int command)
	{
		if (m_hashCommandURL == null)
		{
			m_hashCommandURL = loadCommandURL();
		}
		return m_hashCommandURL.get(command);
	}


	public static String getStatusString(Resources resource, int nResId, int code)
	{
		return getStatusString(resource, nResId, String.valueOf(code));
	}

	public static String getStatusString(Resources resource, int nResId, String code)
	{
		return getStatusString(resource, nResId, code, false);
	}

	/**
	 * Entries take the form "code:text". The match splits at the first colon, so "404:Not
	 * found: x" gives "Not found: x" for code "404".
	 */
	public static String getStatusString(Resources resource, int nResId, String code, boolean force)
	{
		String[] status = resource.getStringArray(nResId);

		// A missing code or an empty array gives an empty string rather than null.
		if (code == null || code.length() == 0 || status == null || status.length == 0)
		{
			return "";
		}

		String ret = null;

		Pattern p = Pattern.compile("(.*?)\\:(.*)");
		// Codes are compared ignoring case, and the first matching entry wins.
		for (String i : status)
		{
			Matcher m = p.matcher(i);
			if (m.find() && code.equalsIgnoreCase(m.group(1)))
			{
				ret = m.group(2);
				break;
			}
		}

		// With no match, force substitutes a fixed fallback message; without force the result is
		// null.
		if (ret == null && force)
		{
			ret = "获取失败";
		}
		return ret;
	}
}

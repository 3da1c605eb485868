package com.torrono.letv.singing.communication;

import android.content.res.Resources;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LetvProtocol 
{
	/**
	 * Host and port used to build the base URL for every relative path.
	 */
	public static final String 	SERVER_HOST = "203.0.113.10:8180";
	public static final String 	FILE_HOST_UPLOAD = "203.0.113.10:8180";
	public static final String	SHARE_HOST = "share.example/us" ;
	
	/**
	 * %s receives SERVER_HOST.
	 */
	public static final String 	SERVER_URL_FMT = "http://%s";
	
	public static final String 	SERVER_DOMAIN = "singing.example";

	public static final String 	URI_UPLOAD_PICTURE 		= "http://203.0.113.10:8180/user/upload_picture";
	public static final String 	URI_UPLOAD_WORK 		= "works/upload";
	public static final String 	URI_APP_MULT_CMD 	= "request/multi";
	public static final String 	URI_REGISTE_THIRD 	= "user/register_weibo";
	public static final String 	URI_BOUND_QUERY 	= "user/query_bound_by_uid";
	public static final String 	URI_SIGNUP_CHECK 	= "activity_module/query_if_sing_up_activity";
	public static final String 	URI_SIGNUP 			= "activity_module/sing_up_activity";
	public static final String	URI_ACTIVITY_WORKS 	= "activity_module/query_activity_zone_works";
	public static final String 	URI_UPLOAD_FILE 	= "http://203.0.113.10:8180/works/point_upload_works";
	public static final String 	URI_UPLOAD_WORKS 	= "http://203.0.113.10:8180/works/upload";
	public static final String 	URL_GET_PATH_LENGTH = "works/query_file_length";
	public static final String 	URL_REMOVE_BOUND 	= "user/remove_bind";
	public static final String 	URL_WORKS_LISTEN 	= "works/listen";
	public static final String 	URI_SY_SINGER 			= "http://203.0.113.10:8180/resources/db/tbl_singer.db.gz";
	public static final String 	URI_SY_SONG 			= "http://203.0.113.10:8180/resources/db/tbl_song.db.gz";
	public static final String 	URI_SY_TOPIC 			= "http://203.0.113.10:8180/resources/db/tbl_topic_song.db.gz";



	/**
	 * Command ids that loadCommandURL maps to endpoint paths.
	 */
	public static final int		CMD_REGISTE_THIRD               = 0x0001;
	public static final int		CMD_BOUND_QUERY               = 0x0002;
	public static final int		CMD_SINGUP_CHECK               = 0x0003;
	public static final int		CMD_SINGUP               = 0x0004;
	public static final int		CMD_ACTIVITY_WORKS               = 0x0005;
	public static final int		CMD_UPLOAD_WORK               = 0x0006;
	public static final int		CMD_REMOVE_BOUND               = 0x0007;
	public static final int		CMD_GET_FILE_LENGTH               = 0x0008;
	public static final int		CMD_WORKS_LISTEN               = 0x0009;



	public static final int 	CMD_APP_MULT_CMD 	= 0x07db;

	
	public static final String FIELD_RESULT = "result";

	public static final String FIELD_USER_ID 		= "user_id";
	public static final String FIELD_USER_NAME 		= "user_name";
	public static final String FIELD_USER_PWD 		= "user_pwd";
	public static final String FIELD_CODE_SPEED 	= "code_speed";
	public static final String FIELD_FORMAT 		= "format";
	public static final String FIELD_TYPE 		= "type";
	
	/**
	 * Null until the first getCommandURL call fills it.
	 */
	protected static HashMap<Integer, String> m_hashCommandURL = null;
	
	public static String getFullURL(String uri)
	{
		if(uri == null)
		{
			uri = String.format(SERVER_URL_FMT, SERVER_HOST);
		}
		else
		{
			if(uri.startsWith("http://") == false)
			{
				StringBuilder sb = new StringBuilder(String.format(SERVER_URL_FMT, SERVER_HOST));
				sb.append('/').append(uri);
				uri = sb.toString();
			}
		}
		
		return uri;
	}
	
	/**
	 * Maps ten command ids to their full URLs.
	 */
	protected static HashMap<Integer, String> loadCommandURL()
	{
		HashMap<Integer, String> hashURL = new HashMap<Integer, String>();
		
		hashURL.put(CMD_APP_MULT_CMD, getFullURL(URI_APP_MULT_CMD));
		hashURL.put(CMD_REGISTE_THIRD, getFullURL(URI_REGISTE_THIRD));
		hashURL.put(CMD_BOUND_QUERY, getFullURL(URI_BOUND_QUERY));
		hashURL.put(CMD_SINGUP_CHECK, getFullURL(URI_SIGNUP_CHECK));
		hashURL.put(CMD_SINGUP, getFullURL(URI_SIGNUP));
		hashURL.put(CMD_ACTIVITY_WORKS, getFullURL(URI_ACTIVITY_WORKS));
		hashURL.put(CMD_UPLOAD_WORK, getFullURL(URI_UPLOAD_WORK));
		hashURL.put(CMD_GET_FILE_LENGTH, getFullURL(URL_GET_PATH_LENGTH));
		hashURL.put(CMD_REMOVE_BOUND, getFullURL(URL_REMOVE_BOUND));
		hashURL.put(CMD_WORKS_LISTEN, getFullURL(URL_WORKS_LISTEN));
		
		return hashURL;
	}
	
	/**
	 * Returns null for any command id that is not in the map.
	 */
	public static String getCommandURL(int command)
	{
		if(m_hashCommandURL == null)
		{
			m_hashCommandURL = loadCommandURL();
		}
		
		return m_hashCommandURL.get(command);
	}
	
	/**
	 * The error code is turned into its decimal string, so 3 looks up key "3", and no default is
	 * used.
	 */
	public static String getStatusString(Resources resource, int resId, int errorCode)
	{
		return getStatusString(resource, resId, String.valueOf(errorCode), false);
	}
	
	public static String getStatusString(Resources resource, int resId, String key)
	{
		return getStatusString(resource, resId, key, false);
	}
	
	/**
	 * A null or empty key, or an empty array, gives "". If no entry matches, the result is null,
	 * or "获取失败" when useDefault is true.
	 */
	public static String getStatusString(Resources resource, int resId, String key, boolean useDefault)
	{
		String result = null;
		
		String[] rets = resource.getStringArray(resId);
		
		if(key == null || key.length() == 0 || rets == null
				|| rets.length == 0)
		{
			result = "";
		}
		else
		{
			// entries are "key:message"
			Pattern pattern = Pattern.compile("(.*?)\\:(.*)");
			for(String ret : rets)
			{
				// The lazy first group splits each entry at its first colon, so "3:a:b" gives key
				// "3" and message "a:b". Entries without a colon are skipped, and the first match
				// wins.
				Matcher matcher = pattern.matcher(ret);
				if(matcher.find())
				{
			        String group1 = matcher.group(1);
			        if(key.equalsIgnoreCase(group1))
			        {
			        	result = matcher.group(2);
			        	break;
			        }
				}
			}
			
			if(result == null && useDefault == true)
			{
				result = "获取失败";
			}
		}
		
		return result;
	}
}

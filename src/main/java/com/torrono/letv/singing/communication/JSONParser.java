/*
 * Static parse overloads turn a server JSON string into the matching response holder, and the
 * second argument's type picks the overload at compile time. Each overload writes into the
 * caller's object and returns ERR_SUCCESS or ERR_EXCEPTION; a JSONException from malformed text is
 * printed and leaves ERR_EXCEPTION. The multi-command, general and bound-query overloads also
 * return ERR_EXCEPTION for a nonzero server result. The register, activity works, remove-bind and
 * sign-up overloads return success whenever the text parses, so their callers must check
 * values.result too. Missing keys read as 0 or "", so a reply without "result" counts as result 0.
 */
package com.torrono.letv.singing.communication;

import android.util.Log;

import com.torrono.letv.singing.model.ActivityZoneWork;
import com.torrono.letv.singing.model.AppMultMessageUnit;
import com.torrono.letv.singing.model.BoundUserInfo;
import com.torrono.letv.singing.model.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {
	private static final String TAG = "JSONParser";
	
	/**
	 * The only two return values of every parse overload.
	 */
	public static final int ERR_SUCCESS		= 0;
	public static final int ERR_EXCEPTION	= 255;
	
	public static final String FIELD_RESULT = "result";
	public static final String FIELD_MEDIA_CODE 	= "media_code";
	public static final String FIELD_NAME 			= "name";
	public static final String FIELD_TELEPHONE 		= "telephone";
	public static final String FIELD_USER_ID 		= "user_id";
	public static final String FIELD_USER_NAME 		= "user_name";
	public static final String FIELD_USER_PWD 		= "user_pwd";
	public static final String FIELD_USER_INFO	 	= "user_info";
	public static final String FIELD_BOUND_LIST 	= "bound_user_info_list";
	public static final String FIELD_PARTNER 	= "partner";
	public static final String FIELD_UID 	= "uid";
	public static final String FIELD_IF_VISITOR 	= "if_visitor";
	public static final String FIELD_SEX 			= "sex";
	public static final String FIELD_NICK_NAME 	= "nick_name";
	public static final String FIELD_BIRTH_DATE 	= "birth_date";
	public static final String FIELD_LOCAL_CITY 	= "local_city";
	public static final String FIELD_SING_TEXT 		= "sign_text";
	public static final String FIELD_LOGO 			= "logo";
	public static final String FIELD_PRIVATE_DIR 	= "private_dir";
	public static final String FIELD_IF_BIND 		= "if_bind";
	public static final String FIELD_DEV_ID 		= "dev_id";
	public static final String FIELD_SPACE_BACKGROUND = "space_background";
	public static final String FIELD_ACTIVITY_USER_INFO = "activity_user_info";
	public static final String FIELD_ACTIVITY_ZONE_WORKS_LIST = "activity_zone_works_list";
	public static final String FIELD_WORKS_ID 	= "works_id";
	public static final String FIELD_WORKS_MEDIA_URL = "works_media_url";
	public static final String FIELD_WORKS_NAME = "works_name";
	public static final String FIELD_VOTE_COUNT = "vote_count";
	public static final String FIELD_IF_MV 		= "if_mv";
	public static final String FIELD_LISTEN_COUNT = "listen_count";
	public static final String FIELD_PAGE_CODE 	= "page_code";
	public static final String FIELD_PAGE_COUNT 	= "page_count";
	public static final String FIELD_ORDER_TYPE 	= "order_type";
	public static final String FIELD_ACCOUNT_TYPE 	= "account_type";
	/**
	 * Despite its name, this key holds a work's MV URL and is read into worksMvUrl.
	 */
	public static final String FIELD_ACTIVITY_WORKS = "works_mv_url";
	

	/**
	 * Reads each multi_response_list element's cmd, url and body into an AppMultMessageUnit, in
	 * array order.
	 */
	public static int parse(String jsonResult, AppMultCmdResponsePackage values)
	{
		int errorCode = ERR_EXCEPTION;
		try {
			JSONObject jsonObj = new JSONObject(jsonResult);

			values.result = jsonObj.optInt(FIELD_RESULT);
			
			// Only result 0 counts as success here. For example, a reply with result 3 stores 3 in
			// values.result and returns 255.
			if(values.result == ERR_SUCCESS)
			{
				JSONArray cmdList = jsonObj.optJSONArray("multi_response_list");
				// When the list is absent, values.cmdList is left as it was, yet the method still
				// returns success.
				if(cmdList != null)
				{
					values.cmdList = new ArrayList<AppMultMessageUnit>();
					int nLength = cmdList.length();
					for(int i=0;i<nLength;i++)
					{
						AppMultMessageUnit cmdUnit = new AppMultMessageUnit(); 
						JSONObject tmpObj = cmdList.optJSONObject(i);
						// Elements that are not JSON objects are skipped, so cmdList can be
						// shorter than the array.
						if(tmpObj != null)
						{
							cmdUnit.cmd = tmpObj.optInt("cmd");
							cmdUnit.cmdUrl = tmpObj.optString("url");
							cmdUnit.body = tmpObj.optString("body");
							values.cmdList.add(cmdUnit);
						}
					}
				}

				errorCode = ERR_SUCCESS;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return errorCode;
	}
	
	public static int parse(String jsonResult, GeneralResponse values)
	{
		int errorCode = ERR_EXCEPTION;
		try {
			JSONObject jsonObj = new JSONObject(jsonResult);

			// Success means the text parsed and result is 0.
			values.result = jsonObj.optInt(FIELD_RESULT);
			
			if(values.result == ERR_SUCCESS)
			{				
				errorCode = ERR_SUCCESS;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return errorCode;
	}
	
	/**
	 * 第三方注册
	 */
	public static int parse(String jsonResult, RegisterThirdResponse values)
	{
		int errorCode = ERR_EXCEPTION;
		try {
			JSONObject jsonObj = new JSONObject(jsonResult);

			// The server result is stored, but success is returned whenever the JSON parses.
			// userInfo in the holder is never set by this overload.
			values.result = jsonObj.optInt(FIELD_RESULT);
			values.userID = jsonObj.optString(FIELD_USER_ID);
			values.userName = jsonObj.optString(FIELD_USER_NAME);
			values.userPwd = jsonObj.optString(FIELD_USER_PWD);
			
			errorCode = ERR_SUCCESS;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return errorCode;
	}
	
	/**
	 * 绑定查询
	 */
	public static int parse(String jsonResult, BoundQueryResponse values) {
		int errorCode = ERR_EXCEPTION;
		try {
			JSONObject jsonObj = new JSONObject(jsonResult);
			
			values.result = jsonObj.optInt(FIELD_RESULT);
			
			if(values.result == ERR_SUCCESS){
				JSONArray array = jsonObj.optJSONArray(FIELD_BOUND_LIST);
				// The list is created before the array is checked, so on success boundUserInfos is
				// non-null and is empty when the key is absent.
				values.boundUserInfos = new ArrayList<BoundUserInfo>();
				if(array != null) {
					for (int i = 0; i < array.length(); i++) {
						BoundUserInfo tmp = new BoundUserInfo();
						JSONObject tmpObj = array.optJSONObject(i);
						tmp.partner = tmpObj.optString(FIELD_PARTNER);
						
						JSONObject userInfoStr = tmpObj.optJSONObject(FIELD_USER_INFO);
						// Logs only whether the nested user_info object was present.
						Log.i(TAG, "------userInfoStr--------------"+(userInfoStr != null));
						
						UserInfo userInfo = new UserInfo();
						JSONObject obj = userInfoStr;
						userInfo.userID = obj.optString(FIELD_USER_ID);
						userInfo.userName = obj.optString(FIELD_USER_NAME);
						userInfo.userPWD = obj.optString(FIELD_USER_PWD);
						userInfo.sex = obj.optString(FIELD_SEX);
						userInfo.nickName = obj.optString(FIELD_NICK_NAME);
						userInfo.birthDate = obj.optString(FIELD_BIRTH_DATE);
						userInfo.localCity = obj.optString(FIELD_LOCAL_CITY);
						userInfo.signText = obj.optString(FIELD_SING_TEXT);
						userInfo.logo = obj.optString(FIELD_LOGO);
						userInfo.privateDir = obj.optString(FIELD_PRIVATE_DIR);
						userInfo.telephone = obj.optString(FIELD_TELEPHONE);
						userInfo.devID = obj.optString(FIELD_DEV_ID);
						// Both flags are read as ints and are 0 when absent.
						userInfo.sBinding = obj.optInt(FIELD_IF_BIND);
						userInfo.isVisitor = obj.optInt(FIELD_IF_VISITOR);
						userInfo.spaceBackground = obj.optString(FIELD_SPACE_BACKGROUND);
						tmp.userInfo = userInfo;
						
						values.boundUserInfos.add(tmp);
						
					}
				}
				errorCode = ERR_SUCCESS;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return errorCode;
	}
	
	
	/**
	 * 活动主题专区查询
	 */
	public static int parse(String jsonResult, ActivityWorksResponse values) {
		int errorCode = ERR_EXCEPTION;
		try {
			JSONObject jsonObj = new JSONObject(jsonResult);
			
			values.result = jsonObj.optInt(FIELD_RESULT);
			// The paging fields are read before the result check, so they are filled even when
			// result is nonzero.
			values.pageCode = jsonObj.optInt(FIELD_PAGE_CODE);
			values.pageCount = jsonObj.optInt(FIELD_PAGE_COUNT);
			values.order_type = jsonObj.optInt(FIELD_ORDER_TYPE);
			
			if(values.result == ERR_SUCCESS){
				JSONArray array = jsonObj.optJSONArray(FIELD_ACTIVITY_ZONE_WORKS_LIST);
				// A missing list is treated as empty, so worksList is non-null whenever result is
				// 0.
				if(array == null) array = new JSONArray();
				Log.i(TAG, "-----array---------------------"+array.length());
				values.worksList = new ArrayList<ActivityZoneWork>();
				for (int i = 0; i < array.length(); i++) {
					ActivityZoneWork tmp = new ActivityZoneWork();
					JSONObject tmpObj = array.optJSONObject(i);
					tmp.userID = tmpObj.optString(FIELD_USER_ID);
					tmp.worksID = tmpObj.optString(FIELD_WORKS_ID);
					tmp.mediaCode = tmpObj.optString(FIELD_MEDIA_CODE);
					tmp.logo = tmpObj.optString(FIELD_LOGO);
					tmp.worksName = tmpObj.optString(FIELD_WORKS_NAME);
					tmp.name = tmpObj.optString(FIELD_NAME);
					tmp.worksMediaUrl = tmpObj.optString(FIELD_WORKS_MEDIA_URL);
					tmp.voteCount = tmpObj.optInt(FIELD_VOTE_COUNT);
					tmp.ifMv = tmpObj.optInt(FIELD_IF_MV);
					tmp.worksMvUrl = tmpObj.optString(FIELD_ACTIVITY_WORKS);
					tmp.listenCount = tmpObj.optInt(FIELD_LISTEN_COUNT);
					values.worksList.add(tmp);
				}
			}
			// Returns success for any parseable reply; with a nonzero result, worksList is left
			// untouched.
			errorCode = ERR_SUCCESS;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return errorCode;
	}
	
	/**
	 * 解除绑定
	 */
	public static int parse(String jsonResult, RemoveBindResponse values) {
		int errorCode = ERR_EXCEPTION;
		try {
			JSONObject jsonObj = new JSONObject(jsonResult);
			
			values.result = jsonObj.optInt(FIELD_RESULT);
			// accountType is read whatever the result is.
			values.accountType = jsonObj.optString(FIELD_ACCOUNT_TYPE);
			
			errorCode = ERR_SUCCESS;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return errorCode;
	}
	
	/**
	 * 报名
	 */
	public static int parse(String jsonResult, SignUpResponse values) {
		int errorCode = ERR_EXCEPTION;
		try {
			JSONObject jsonObj = new JSONObject(jsonResult);
			
			values.result = jsonObj.optInt(FIELD_RESULT);
			if(values.result == ERR_SUCCESS){
				// The activity user info is kept as a string and not parsed further.
				values.activityUserInfo = jsonObj.optString(FIELD_ACTIVITY_USER_INFO);
			}
			
			errorCode = ERR_SUCCESS;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return errorCode;
	}
}

/*
 * Registration reply. JSONParser fills result, user id, name and password, but never userInfo.
 */
package com.torrono.letv.singing.communication;

import com.torrono.letv.singing.model.UserInfo;

//注册第三方
public class RegisterThirdResponse {
	public int result;
	
	public String userID;
	
	public String userName;
	
	public String userPwd;
	
	public UserInfo userInfo;
}

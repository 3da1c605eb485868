/*
 * Plain holder for a third-party registration request; it has no logic, and every field is a
 * public String.
 */
package com.torrono.letv.singing.communication;

/**
 * 注册第三方
 * 
 */
public class RegisterThirdRequest {
	public String accountType;

	public String userName;
	public String userID;

	public String verCode;

	public String storeCode;

	public String termType;

	public String province;

	public String uuID;

	public String devID;


}

package com.torrono.letv.singing.model;

/**
 * Pairs a partner name with the user bound under that partner.
 */
public class BoundUserInfo {
	
//	string	 	合作方
	public String partner;
	
//	UserInfo 	绑定的用户信息
	public UserInfo userInfo;
}

package com.torrono.letv.singing.model;

/**
 * Plain data holder for a user's activity sign-up; fields are public and never validated here.
 */
public class ActivityUserInfo {
	
//	nvarchar	32	姓名
	public String name;
	
//	nvarchar	2	性别：“男”，“女”
	public String sex;
	
//	nvarchar	16	手机号码
	public String phone;
	
//	nvarchar	16	籍贯
	public String nativePlace;
	
//	nvarchar	32	区域编码	区域编码用于区域排名分界
	public String zoneCode;
	
//	nvarchar	32	活动编码	
	public String activityCode;
	
//	nvarchar	64	活动全名	
	public String activityMake;
	
//	nvarchar	16	座位号	号码
	public String seat;
	
//	Guid	用户ID
	public String userID;
}

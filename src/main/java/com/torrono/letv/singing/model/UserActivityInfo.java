package com.torrono.letv.singing.model;

/**
 * Describes one activity. shareInfo stays a raw JSON string and is not parsed in this class.
 */
public class UserActivityInfo {
	
//	String	  活动编码，标识活动
	public String activityCode;
	
//	string	  活动全名
	public String activityMake;
	
//	string	  用于区域排名分界
	public String zoneCode;
	
//	string	活动对应的分组 如果没有，就传入相同活动号
	public String groupCode;
	
//	string	活动名称
	public String activityName;
	
//	string	  活动的简介，Json格式string，包含：图标url，活动简介
	public String shareInfo;
}

/*
 * Plain holder for the activity zone works query parameters, including paging through pageCode and
 * pageRow.
 */
package com.torrono.letv.singing.communication;

// 活动主题专区查询
public class ActivityWorksRequest {
	public String userID;
	public String groupCode;
	public String zoneCode;
	public String condition;
	public int orderType;
	public String boardOrderType;
	public int pageCode;
	public int pageRow;
	public String activityCode;
	public String activityMake;
	public String authorUsers;
}

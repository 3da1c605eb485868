/*
 * Reply to the activity zone works query. JSONParser fills result, the paging fields and
 * order_type, and sets worksList only when result is 0.
 */
package com.torrono.letv.singing.communication;

import com.torrono.letv.singing.model.ActivityZoneWork;

import java.util.ArrayList;

//活动主题专区查询
public class ActivityWorksResponse {
	public int result;
	
	public int pageCode;
	
	public int pageCount;
	
	public int order_type;
	
	public ArrayList<ActivityZoneWork> worksList;
}

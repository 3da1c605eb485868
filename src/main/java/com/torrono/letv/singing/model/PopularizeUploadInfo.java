/*
 * Serializable record of activity codes, zone, name, group code and share text, kept in public
 * fields.
 */
package com.torrono.letv.singing.model;

import java.io.Serializable;

public class PopularizeUploadInfo implements Serializable {
	private static final long serialVersionUID = 1L;
//	Guid	
	public String activityCode;
	public String activityMake;
	public String zoneCode;
	public String activityName;
	public String group_code;
	public String shareInfo;
}

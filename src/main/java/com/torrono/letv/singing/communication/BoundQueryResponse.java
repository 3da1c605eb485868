/*
 * Result code plus the bound user entries, which JSONParser builds only when result is 0.
 */
package com.torrono.letv.singing.communication;

import com.torrono.letv.singing.model.BoundUserInfo;

import java.util.ArrayList;

//绑定查询
public class BoundQueryResponse {
	public int result;
	
	public ArrayList<BoundUserInfo> boundUserInfos;

}

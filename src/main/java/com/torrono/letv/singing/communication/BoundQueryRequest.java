/*
 * Holds only the user id sent with a bound-account query.
 */
package com.torrono.letv.singing.communication;

//绑定查询
public class BoundQueryRequest {
	public String userID;

}

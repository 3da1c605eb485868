/*
 * Holds the account type and user name sent in an unbind request.
 */
package com.torrono.letv.singing.communication;

//解除绑定
public class RemoveBindRequest {
	public String accountType;
	public String userName;
}

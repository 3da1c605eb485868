/*
 * Request body with a role and an mp value that starts as "default" until setMp replaces it.
 */
package com.torrono.tv.lib.core.net.request;

public class MpPlayRequest extends BaseRequest {
	private String role;
	private String mp = "default";


	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getMp() {
		return mp;
	}

	public void setMp(String mp) {
		this.mp = mp;
	}

}

/*
 * Holds a PlayerBean creator alongside a pb value, exposed through plain getters and setters with
 * no logic of its own.
 */
package com.torrono.kalaok2.net.respone;

import java.io.Serializable;

public class PlayerDetailBean implements Serializable {
	public PlayerBean creator;
	public PbBean pb;

	public PlayerBean getCreator() {
		return creator;
	}

	public PbBean getPb() {
		return pb;
	}

	public void setCreator(PlayerBean creator) {
		this.creator = creator;
	}

	public void setPb(PbBean pb) {
		this.pb = pb;
	}
}

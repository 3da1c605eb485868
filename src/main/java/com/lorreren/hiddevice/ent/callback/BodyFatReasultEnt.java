/*
 * Callback payload that pairs a body fat measurement (BodyFatEnt) with the command, argument and
 * device type kept by CallBackEntBase, set through the constructor or the setter.
 */
package com.lorreren.hiddevice.ent.callback;

import com.lorreren.hiddevice.ent.BodyFatEnt;

public class BodyFatReasultEnt extends CallBackEntBase {

	private BodyFatEnt bodyFat;

	public BodyFatReasultEnt(int cmd, int arg1, String deviceType,
			BodyFatEnt bodyFat) {
		super(cmd, arg1, deviceType);
		this.bodyFat = bodyFat;
	}

	public BodyFatEnt getBodyFat() {
		return bodyFat;
	}

	public void setBodyFat(BodyFatEnt bodyFat) {
		this.bodyFat = bodyFat;
	}

}

/*
 * Holds the list of command units that go out in one batched multi-command request.
 */
package com.torrono.letv.singing.communication;

import com.torrono.letv.singing.model.AppMultMessageUnit;

import java.util.ArrayList;

public class AppMultCmdRequestPackage {
	public ArrayList<AppMultMessageUnit> cmdList;
}

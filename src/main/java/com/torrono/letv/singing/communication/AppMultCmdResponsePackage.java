/*
 * Result code plus the command units JSONParser reads from multi_response_list.
 */
package com.torrono.letv.singing.communication;

import com.torrono.letv.singing.model.AppMultMessageUnit;

import java.util.ArrayList;

public class AppMultCmdResponsePackage {
	public int result;
	
	public ArrayList<AppMultMessageUnit> cmdList;
}

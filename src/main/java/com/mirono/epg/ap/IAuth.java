/*
 * Auth backend contract that AuthManager starts, polls for a User, stops and cleans up.
 */
package com.mirono.epg.ap;

import android.content.Context;

public interface IAuth 
{
	public void startAuth(Context context)
	;public void exitAuth()
	;public void deleteAuthFiles(Context context)
	;public User getUser();
}

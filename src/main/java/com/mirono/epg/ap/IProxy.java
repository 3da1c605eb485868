/*
 * Contract for a proxy that can be started, stopped, checked for running, and cleaned up.
 */
package com.mirono.epg.ap;

import android.content.Context;

public interface IProxy 
{
	public void startProxy(Context context)
	;public void exitProxy()
	;public boolean isProxyRunning()
	;public void deleteProxyFiles(Context context);
}

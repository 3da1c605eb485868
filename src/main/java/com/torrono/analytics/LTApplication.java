/*
 * At process start, installs a crash handler in front of whatever default uncaught-exception
 * handler was already set, then starts RemoteControlService.
 */
package com.torrono.analytics;

import android.app.Application;
import android.content.Intent;

public class LTApplication extends Application{
	 
	private Thread.UncaughtExceptionHandler defaultExceptionHandler;
	
    @Override
	public void onCreate() {
		super.onCreate();

        setUncaughtExceptionHandler();
		
		Intent service = new Intent(this, RemoteControlService.class);
		startService(service);
		
	}
	
	private void setUncaughtExceptionHandler() {
		// The previous handler is kept so the crash can be handed back to it after reporting.
		defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				MobclickAgent.reportError(ex);
                ReportPolicy.log(ex.toString());
				// Delegating keeps the usual crash handling, such as ending the process, after the
				// error has been reported and logged.
				defaultExceptionHandler.uncaughtException(thread, ex);
			}
		});	
	}
	
}

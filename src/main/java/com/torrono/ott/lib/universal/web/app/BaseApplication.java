package com.torrono.ott.lib.universal.web.app;

import android.app.Application;

import com.torrono.ott.lib.universal.common.config.BaseConfig;
import com.torrono.ott.lib.universal.web.statistic.CrashHandler;

/** The web host's application: reads the host's settings and keeps crashes for upload. */
public class BaseApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		BaseConfig.initConfig(this);
		CrashHandler.getInstance().init(getFilesDir().getAbsolutePath() + "/crash.log");
	}
}

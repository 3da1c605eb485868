/*
 * Application subclass that, after the base setup, sets the shared app mode code to "HYBRID" and
 * then starts the host service with this application.
 */
package com.torrono.lib.app;

import com.torrono.ott.lib.log.service.HostServiceHelper;
import com.torrono.ott.lib.universal.common.config.BaseConfig;
import com.torrono.ott.lib.universal.web.app.BaseApplication;

public class BasicApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

       BaseConfig.APP_MODE_CODE = "HYBRID";

        HostServiceHelper.getInstance().initHostService(this);
	}

}

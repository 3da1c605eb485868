/*
 * init starts the proxy and then authentication through their shared managers and ignores its
 * arguments. getProxy returns a new ConfigProxy on each call, so configured overrides apply.
 */
package com.mirono.sdk.inter;

import android.content.Context;

import com.mirono.epg.ap.AuthManager;
import com.mirono.epg.ap.IProxy;
import com.mirono.epg.ap.ProxyManager;
import com.mirono.sdk.MironoPlay;
import com.mirono.sdk.standard.ConfigProxy;

public abstract class BaseOem implements IOem {

	@Override
	public void init(Context context, MironoPlay.SDKListener sdkListener,
			String apkVersion, String sdkVersion, String deviceId) {
		// 启动代理
		ProxyManager.GetInstance().startProxy();
		AuthManager.GetInstance().startAuthForResult();
	}

	@Override
	public IProxy getProxy() {
		return new ConfigProxy();
	}

}

/*
 * Proxy settings that read the proxy port, exit port and file name from the Config singleton,
 * using the parent's value whenever the configured one is an empty string.
 */
package com.mirono.sdk.standard;

import com.mirono.epg.ap.MironoStandardProxy;
import com.mirono.sdk.Config;

public class ConfigProxy extends MironoStandardProxy {
	
	@Override
	public String getProxyProt() {
		String proxyport = Config.GetInstance().getPROXY_PORT();
		if (proxyport.equals("")) {
			proxyport = super.getProxyProt();
		}
		return proxyport;
	}
	
	@Override
	public String getProxyExitProt() {
		String proxyexitport = Config.GetInstance().getPROXY_EXIT_PORT();
		if (proxyexitport.equals("")) {
			proxyexitport = super.getProxyExitProt();
		}
		return proxyexitport;
	};
	
	@Override
	public String getProxyFileName() {
		String proxy_file_name = Config.GetInstance().getPROXY_FILE_NAME();
		if (proxy_file_name.equals("")) {
			proxy_file_name = super.getProxyFileName();
		}
		return proxy_file_name;
	};
	
	/**
	 * Fixed name of the config asset that B2BProxy copies into the files directory.
	 */
	public String v_getProxyConfigName() {
		return "voolert.conf";
	}
	
	
}

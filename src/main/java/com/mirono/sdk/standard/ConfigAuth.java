/*
 * Auth settings that prefer values from the Config singleton and fall back to the parent defaults
 * when the configured port or file name is an empty string.
 */
package com.mirono.sdk.standard;

import com.mirono.epg.ap.MironoStandardAuth;
import com.mirono.sdk.Config;

public class ConfigAuth extends MironoStandardAuth {
	
	@Override
	public String getAuthProt() {
		String auth_port = Config.GetInstance().getAUTH_PORT();
		if (auth_port.equals("")) {
			auth_port = super.getAuthProt();
		}
		return auth_port;
	}
	
	@Override
	public String getAuthFileName() {
		String auth_file_name = Config.GetInstance().getAUTH_FILE_NAME();
		if (auth_file_name.equals("")) {
			auth_file_name = super.getAuthFileName();
		}
		return auth_file_name;
	}
	
}

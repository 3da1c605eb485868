/*
 * Supplies StandardAuth with fixed values: port 18080 and the names of its config, runtime config
 * and daemon files.
 */
package com.mirono.epg.ap;

public class MironoStandardAuth extends StandardAuth {

	@Override
	public String getAuthProt() {
		return "18080";
	}

	@Override
	public String getAuthConfName() {
		return "vooleauth.conf";
	}

	@Override
	public String getAuthConfRtName() {
		return "voolert.conf";
	}

	@Override
	public String getAuthFileName() {
		return "vooleauthd";
	}

}

/*
 * Supplies StandardProxy with fixed values: proxy port 5656, exit port 5655, and the daemon,
 * p2pvod and p2pvod config file names.
 */
package com.mirono.epg.ap;

public class MironoStandardProxy extends StandardProxy {

	@Override
	public String getProxyProt() {
		return "5656";
	}

	@Override
	public String getProxyExitProt() {
		return "5655";
	}

	@Override
	public String getProxyFileName() {
		return "videodaemon";
	}

	@Override
	public String getP2pVodFileName() {
		return "p2pvod";
	}

	@Override
	public String getP2pVodConfFileName() {
		return "p2pvod.conf";
	}

}

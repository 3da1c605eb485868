/*
 * Supplies the shared HttpManager singleton as the IHttpManager implementation.
 */
package com.torrono.ott.lib.pay.http;

public class HttpManagerFactory implements IHttpManagerProvider {
	@Override
	public IHttpManager getHttpManager() {
		return HttpManager.getInstance();
	}
}

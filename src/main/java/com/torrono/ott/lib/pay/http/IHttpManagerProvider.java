package com.torrono.ott.lib.pay.http;

public interface IHttpManagerProvider {
	IHttpManager getHttpManager();
}

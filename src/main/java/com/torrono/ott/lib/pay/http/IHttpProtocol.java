package com.torrono.ott.lib.pay.http;

public interface IHttpProtocol {
	String getHost();

	String getUrlFromCommand(int command);
}

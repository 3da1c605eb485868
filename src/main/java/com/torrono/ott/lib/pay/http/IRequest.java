package com.torrono.ott.lib.pay.http;

/** A request body for POST, or a query for GET. */
public interface IRequest {
	String getPostRequestContent();

	String getGetRequestContent();
}

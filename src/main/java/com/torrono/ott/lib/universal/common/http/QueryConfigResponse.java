/*
 * Implements IResponse with a parse() that ignores its JSON input and returns 0.
 */
package com.torrono.ott.lib.universal.common.http;

import com.torrono.ott.lib.pay.http.IResponse;

public class QueryConfigResponse implements IResponse {

	@Override
	public int parse(String json) {
		return 0;
	}
}

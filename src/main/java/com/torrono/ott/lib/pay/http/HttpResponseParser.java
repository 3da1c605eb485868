/*
 * Sends raw response text to the parser that matches the command; only the config command is
 * handled, and anything else returns -1.
 */
package com.torrono.ott.lib.pay.http;

import com.torrono.ott.lib.pay.entity.QueryConfigResponse;

public class HttpResponseParser {
	public static int parse(IResponse result, int command, String contentData) {
		int error = -1;
		if (result != null) {
			switch (command) {
			case HttpProtocol.COMMAND_GET_CONFIG:
				if (result instanceof QueryConfigResponse) {
					error = ((QueryConfigResponse) result).parse(contentData);
				}
				break;
			}
		}
		return error;
	}
}

package com.torrono.tv.lib.core.net.response;

import com.torrono.libnetwork.ApiResponse;

/**
 * Base of the account service's answers: the envelope's code and text, with each answer's own
 * fields beside them.
 */
public class BaseResponse<T> extends ApiResponse<T> {
}

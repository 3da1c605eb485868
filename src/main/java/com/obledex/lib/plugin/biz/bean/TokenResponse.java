package com.obledex.lib.plugin.biz.bean;

import com.torrono.tv.lib.core.net.response.BaseResponse;

/**
 * Only fixes the response payload type to String and adds no members.
 */
public class TokenResponse extends BaseResponse<String> {
}

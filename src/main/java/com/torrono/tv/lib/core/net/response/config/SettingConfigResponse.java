/*
 * Declares nothing of its own; it is BaseResponse under another type name.
 */
package com.torrono.tv.lib.core.net.response.config;

import com.torrono.tv.lib.core.net.response.BaseResponse;

public class SettingConfigResponse extends BaseResponse {
}

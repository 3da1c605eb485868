package com.torrono.tv.lib.core.net.request.config;

import com.torrono.tv.lib.core.net.request.BaseRequest;

public class SettingConfigRequest extends BaseRequest {
}

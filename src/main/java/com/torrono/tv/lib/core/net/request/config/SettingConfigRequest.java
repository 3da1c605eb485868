package com.torrono.tv.lib.core.net.request.config;

import com.torrono.tv.lib.core.net.request.BaseRequest;

/**
 * Saves the user's system settings: one character a switch.
 */
public class SettingConfigRequest extends BaseRequest {
    private String settingValue;

    public SettingConfigRequest(String userid, String settingValue) {
        super(userid);
        this.settingValue = settingValue;
    }
}

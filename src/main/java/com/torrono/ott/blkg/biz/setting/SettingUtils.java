/*
 * Unpacks an eight-character on/off string into the separate setting switches held in Config,
 * reading one character per switch at the INDEX_ positions.
 */
package com.torrono.ott.blkg.biz.setting;

import kotlin.jvm.internal.Intrinsics;

import com.torrono.ott.blkg.Config;

public final class SettingUtils {
    /**
     * All eight switches on, since a character of '1' means on.
     */
    public static final String DEFAULT_SETTING_VALUE = "11111111";
    public static final int INDEX_ACCOMPANY = 0;
    public static final int INDEX_GRADE = 1;
    public static final int INDEX_HD = 2;
    public static final int INDEX_SQUEAL = 3;
    public static final int INDEX_PUSH_MESSAGE = 4;
    public static final int INDEX_SYSTEM_MESSAGE = 5;
    public static final int INDEX_CHAT = 6;
    public static final int INDEX_OPEN_RADIO = 7;

    public static final void updateSettingToConfig(String settingValue) {
        // A null argument throws here, before any Config field changes.
        Intrinsics.checkParameterIsNotNull(settingValue, "settingValue");
        // Strings shorter than eight characters are ignored and leave every Config value as it
        // was. Longer strings are stored whole, but only their first eight characters are read.
        // Example: "10111111" turns GRADE off and the other seven on, because any character other
        // than '1' counts as off.
        if (settingValue.length() >= 8) {
            Config.SETTING_ON_OFF_VALUE = settingValue;

            Config.SETTING_ON_OFF_ACCOMPANY = (settingValue.charAt(INDEX_ACCOMPANY) == '1');
            Config.SETTING_ON_OFF_GRADE = (settingValue.charAt(INDEX_GRADE) == '1');
            Config.SETTING_ON_OFF_HD = (settingValue.charAt(INDEX_HD) == '1');
            Config.SETTING_ON_OFF_SQUEAL = (settingValue.charAt(INDEX_SQUEAL) == '1');
            Config.SETTING_ON_OFF_PUSH_MESSAGE = (settingValue.charAt(INDEX_PUSH_MESSAGE) == '1');
            Config.SETTING_ON_OFF_SYSTEM_MESSAGE = (settingValue.charAt(INDEX_SYSTEM_MESSAGE) == '1');
            Config.SETTING_ON_OFF_CHAT = (settingValue.charAt(INDEX_CHAT) == '1');
            Config.SETTING_ON_OFF_OPEN_RADIO = (settingValue.charAt(INDEX_OPEN_RADIO) == '1');
        }
    }
}

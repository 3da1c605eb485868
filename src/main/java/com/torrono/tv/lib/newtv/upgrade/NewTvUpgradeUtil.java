package com.torrono.tv.lib.newtv.upgrade;

public class NewTvUpgradeUtil {

    public static NewTvUpgradeUtil INSTANCE = new NewTvUpgradeUtil();
    public boolean mInitSuccess = false;

    public static NewTvUpgradeUtil getInstance() {
        return INSTANCE;
    }

    public void initUpgradeSDK() {
    }

    public boolean isInitSuccess() {
        return mInitSuccess;
    }

    /**
     * Both upgrade queries return null for any input, so callers must handle a null result.
     */
    public NewTvUpgradeBean J_getAppUpgradeInfo(String serviceCode, String siVersion) {
        return null;
    }

    public String J_getRomUpgradeInfo(String siversion, String cnversion, String chip) {
        return null;
    }
}

/*
 * Response describing an available client version: an int upgradeCode and the dat, descr,
 * versionName and versionCode strings. The accessors only store and return values.
 */
package com.torrono.tv.lib.core.net.response;

public class CheckVersionResponse extends BaseResponse {
    /**
     * FLAG_ADVISE, FLAG_FORCE and FLAG_NONE are public int constants (0, 1, -1). No code in this
     * class compares them with any field.
     */
    public static final int FLAG_ADVISE = 0;
    public static final int FLAG_FORCE = 1;
    public static final int FLAG_NONE = -1;
    /**
     * An int that reads 0 when the key is absent.
     */
    private int upgradeCode;
    private String dat;
    private String descr;
    private String versionName;
    /**
     * Held as a String rather than a number, so any numeric comparison must parse it first.
     */
    private String versionCode;

    public int getUpgradeCode() {
        return upgradeCode;
    }

    public String getDat() {
        return dat;
    }

    public String getDescr() {
        return descr;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setUpgradeCode(int upgradeCode) {
        this.upgradeCode = upgradeCode;
    }

    public void setDat(String dat) {
        this.dat = dat;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}

/*
 * Shared login helper exposed as a single instance that keeps the device info and an init flag. In
 * the shown code the version getters return empty strings, and mDeviceInfo is never assigned.
 */
package com.torrono.tv.lib.newtv.ottlogin;

import android.content.Context;

public class NewTvOttLoginUtil {


    public static NewTvOttLoginUtil INSTANCE = new NewTvOttLoginUtil();
    public boolean mInitSuccess = false;
    public NewTvDeviceBean mDeviceInfo;

    public static NewTvOttLoginUtil getInstance() {
        return INSTANCE;
    }


    public NewTvDeviceBean getDeviceInfo() {
        return mDeviceInfo;
    }

    public String getVersionCode() {


        return "";
    }

    public String getVersionType() {


        return "";
    }

    public boolean isInitSuccess() {

        return mInitSuccess;
    }


    private void initDeviceInfo() {

    }


    public void initSDK(Context context, String macAddress, OnLoginCallback callback) {

    }


    public boolean checkQuery(String templateId) {

        return false;
    }


    /**
     * Receives the login outcome: a success flag, plus either a success code and message or a
     * failure message.
     */
    public interface OnLoginCallback {
        void loginResult(boolean success, String success_code, String success_msg, String fail_msg);
    }
}

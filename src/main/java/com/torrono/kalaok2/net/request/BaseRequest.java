/*
 * Gives every subclass Serializable and an appCode taken from BaseConfig.appKey when each instance
 * is created.
 */
package com.torrono.kalaok2.net.request;

import app.config.BaseConfig;

import java.io.Serializable;

public class BaseRequest implements Serializable {
    public String appCode = BaseConfig.appKey;

    public String getAppCode() {
        return appCode;
    }
}

/*
 * Base AI request payload: an app code preset from AiNetConfig.APP_CODE, inherited by each
 * subclass and replaceable by callers.
 */
package com.torrono.lib.ai.net.request;

import com.torrono.lib.ai.net.AiNetConfig;

import java.io.Serializable;

/**
 * @func API请求类
 */

public class AiRequest implements Serializable {

    public String appCode = AiNetConfig.APP_CODE;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

}

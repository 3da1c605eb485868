/*
 * Adds two raw strings to BaseResponse, a TV apk version and a function-module value; neither is
 * parsed or checked here, so callers must split or compare them.
 */
package com.torrono.tv.lib.core.net.response.config;

import com.torrono.tv.lib.core.net.response.BaseResponse;

public class MobileFuncConfigResponse extends BaseResponse {

    private String tvApkVersion;
    private String funcModules;

    public String getTvApkVersion() {
        return tvApkVersion;
    }

    public void setTvApkVersion(String tvApkVersion) {
        this.tvApkVersion = tvApkVersion;
    }

    public String getFuncModules() {
        return funcModules;
    }

    public void setFuncModules(String funcModules) {
        this.funcModules = funcModules;
    }
}

/*
 * Request bean that adds a single tvApkVersion string to BaseRequest; the string is null until its
 * setter is called.
 */
package com.torrono.tv.lib.core.net.request.config;

import com.torrono.tv.lib.core.net.request.BaseRequest;

public class MobileFuncConfigRequest extends BaseRequest {
    private String tvApkVersion;

    public String getTvApkVersion() {
        return tvApkVersion;
    }

    public void setTvApkVersion(String tvApkVersion) {
        this.tvApkVersion = tvApkVersion;
    }
}

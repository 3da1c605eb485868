/*
 * Request body with a page size and app version given at construction; no user id is set here, and
 * both values can be replaced through setters.
 */
package com.torrono.tv.lib.core.net.request;

public class MasterRadioRequest extends BaseRequest {

    private int pageSize;
    private String appVersion;

    public MasterRadioRequest(int pageSize, String appVersion) {
        this.pageSize=pageSize;
        this.appVersion = appVersion;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}

/*
 * Request body with a home navigation code, a home code and an app version, all given at
 * construction and replaceable through setters; unlike CheckInRequest, its constructor sets no
 * user id.
 */
package com.torrono.tv.lib.core.net.request;

public class HomeListRequest extends BaseRequest {
    private String homeNavCode;
    private String homeCode;
    private String appVersion;

    public HomeListRequest(String homeNavCode, String homeCode, String appVersion) {
		this.homeNavCode = homeNavCode;
		this.homeCode = homeCode;
		this.appVersion = appVersion;
	}

    public String getHomeNavCode() {
        return homeNavCode;
    }

    public String getHomeCode() {
        return homeCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setHomeNavCode(String homeNavCode) {
        this.homeNavCode = homeNavCode;
    }

    public void setHomeCode(String homeCode) {
        this.homeCode = homeCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}

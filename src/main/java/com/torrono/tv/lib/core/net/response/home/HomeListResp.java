/*
 * Deprecated response pairing a HomeData with a HomeNavData on top of BaseResponse; both stay null
 * until their setters run, and nothing links the two.
 */
package com.torrono.tv.lib.core.net.response.home;

import com.torrono.tv.lib.core.net.response.BaseResponse;

@Deprecated
public class HomeListResp extends BaseResponse {
    private HomeData homeData;
    private HomeNavData homeNavData;

    public void setHomeData(HomeData homeData) {
        this.homeData = homeData;
    }

    public HomeData getHomeData() {
        return homeData;
    }

    public void setHomeNavData(HomeNavData homeNavData) {
        this.homeNavData = homeNavData;
    }

    public HomeNavData getHomeNavData() {
        return homeNavData;
    }
}

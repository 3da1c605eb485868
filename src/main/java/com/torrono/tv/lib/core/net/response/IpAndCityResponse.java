/*
 * Response pairing a city description with an IP string, both kept as plain text; either is null
 * when the response omits it.
 */
package com.torrono.tv.lib.core.net.response;

/**
 * @name 根据ip获取城市名
 */
public class IpAndCityResponse extends BaseResponse {

    private String cityInfo;
    private String ip;

    public String getCityInfo() {
        return cityInfo;
    }

    public void setCityInfo(String cityInfo) {
        this.cityInfo = cityInfo;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}

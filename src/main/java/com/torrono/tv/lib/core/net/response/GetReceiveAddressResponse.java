package com.torrono.tv.lib.core.net.response;

public class GetReceiveAddressResponse extends BaseResponse {
    private String name;
    private String phone;
    private String area;
    private String address;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }
}

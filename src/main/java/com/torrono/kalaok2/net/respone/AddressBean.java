package com.torrono.kalaok2.net.respone;

import java.io.Serializable;

/**
 * A delivery address of the user (gsg/user/get-contact-info-list).
 */
public class AddressBean implements Serializable {
    public String id;
    public String realName;
    public String phone;
    public String province;
    public String city;
    public String area;
    public String address;

    public String getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }
}

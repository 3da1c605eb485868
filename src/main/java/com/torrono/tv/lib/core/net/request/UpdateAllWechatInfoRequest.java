package com.torrono.tv.lib.core.net.request;

public class UpdateAllWechatInfoRequest extends BaseRequest {
    private String avatar;
    private String city;
    private String country;
    private String deviceUserid;
    private String nickname;
    private String openid;
    private String province;
    private String sex;
    private String unionid;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDeviceUserid(String deviceUserid) {
        this.deviceUserid = deviceUserid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}

/*
 * Login request body carrying the verification code, mobile number, grant and login types, device
 * type, product and user id. Each field is a public string with a plain getter and setter, and
 * none is defaulted or checked, so any field left unset stays null. appCode is filled from
 * BaseRequest.
 */
package com.torrono.kalaok2.net.request;

public class AccountUserLoginRequest extends BaseRequest {

    /**
     * 验证码
     */
    public String code;

    /**
     * 设备类型
     */
    public String deviceType;

    /**
     * 授权模式
     */
    public String grantType;

    /**
     * 登录方式
     */
    public String loginType;

    /**
     * 电话号码
     */
    public String mobile;

    /**
     * 来源标识
     */
    public String product;

    /**
     * 用户标识
     */
    public String userId;

    public String getCode() {
        return code;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getGrantType() {
        return grantType;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProduct() {
        return product;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Stores the code exactly as given, with no format or length check.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

/*
 * Carries one login-tracking record: the role and order context, the device's identity and type,
 * and client environment such as IP, MAC address, APK and OS versions and the user-agent string,
 * on top of the inherited user and app codes. Each field is public and paired with a getter and a
 * setter that pass the value straight through.
 */
package com.torrono.track.log.bean;

/**
 * This class does not override toString, so logging the bean prints Object's default identity
 * string rather than its fields.
 */
public class LogLoginBean extends BaseInfoBean {

  /*用户角色：
   * SNTM(非智能关注用户)
   * SITM(智能关注用户)
   * SM（会员用户）
   * Test（测试用户）*/
  public String role;
  /*订单Type*/
  public String orderType;
  /*订单标识（外键）*/
  public String orderCode;
  /*终端标识*/
  public String deviceCode;
  /*终端类型*/
  public String deviceType;
  /*功能入口*/
  public String entry;
  /*地区标识*/
  public String areaCode;
  /*平台*/
  public String platform;
  /*IP地址*/
  public String ip;
  /*MAC地址*/
  public String macAddress;
  /*APK版本号*/
  public String apkVersion;
  /*操作系统版本*/
  public String osVersion;
  /*客户端agent(UA字符串)*/
  public String userAgent;
  /*额外数据,YYYY}*/
  public String jsonData;

  public String getApkVersion() {
    return apkVersion;
  }

  public String getAreaCode() {
    return areaCode;
  }

  public String getDeviceCode() {
    return deviceCode;
  }

  public String getDeviceType() {
    return deviceType;
  }

  public String getEntry() {
    return entry;
  }

  public String getIp() {
    return ip;
  }

  public String getJsonData() {
    return jsonData;
  }

  /**
   * Returns the MAC address as the raw string that was stored; no format is enforced.
   */
  public String getMacAddress() {
    return macAddress;
  }

  public String getOrderCode() {
    return orderCode;
  }

  public String getOrderType() {
    return orderType;
  }

  public String getOsVersion() {
    return osVersion;
  }

  public String getPlatform() {
    return platform;
  }

  public String getRole() {
    return role;
  }

  public String getUserAgent() {
    return userAgent;
  }

  public void setApkVersion(String apkVersion) {
    this.apkVersion = apkVersion;
  }

  public void setAreaCode(String areaCode) {
    this.areaCode = areaCode;
  }

  /**
   * deviceCode and deviceType are independent, so setting one leaves the other untouched.
   */
  public void setDeviceCode(String deviceCode) {
    this.deviceCode = deviceCode;
  }

  public void setDeviceType(String deviceType) {
    this.deviceType = deviceType;
  }

  public void setEntry(String entry) {
    this.entry = entry;
  }

  public void setIp(String ip) {
    this.ip = ip;
  }

  public void setJsonData(String jsonData) {
    this.jsonData = jsonData;
  }

  public void setMacAddress(String macAddress) {
    this.macAddress = macAddress;
  }

  public void setOrderCode(String orderCode) {
    this.orderCode = orderCode;
  }

  public void setOrderType(String orderType) {
    this.orderType = orderType;
  }

  public void setOsVersion(String osVersion) {
    this.osVersion = osVersion;
  }

  public void setPlatform(String platform) {
    this.platform = platform;
  }

  /**
   * role can be any string; the listed values are not checked when it is set.
   */
  public void setRole(String role) {
    this.role = role;
  }

  /**
   * The user-agent is stored whole, however long, without parsing.
   */
  public void setUserAgent(String userAgent) {
    this.userAgent = userAgent;
  }
}

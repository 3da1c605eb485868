/*
 * Carries one download-tracking record: the object downloaded and its type, where the request came
 * from, the role and order context, and environment data, on top of the inherited user and app
 * codes. Values move in and out only through plain field access or the getter and setter pairs,
 * with no checks or conversions.
 */
package com.torrono.track.log.bean;

/**
 * This class does not override toString, so printing the bean gives Object's default class name
 * and hash code rather than the field values.
 */
public class LogDownloadBean extends BaseInfoBean {

  /*用户角色：
   *NTM(非智能关注用户)
   *ITM(智能关注用户)
   *Member（会员用户）*/
  public String role;
  /*来源标识
   *产品层事件填frontid
   *内容层为elementid_showpostion（推荐位）*/
  public String sourceCode;
  /*来源类型*/
  public String sourceType;
  /*业务对象类型*/
  public String objectType;
  /*业务对象标识*/
  public String objectCode;
  /*功能入口*/
  public String entry;
  /*地区标识*/
  public String areaCode;
  /*平台*/
  public String platform;
  /*IP地址*/
  public String ip;
  /*apk版本号*/
  public String apkVersion;
  /*订单类型*/
  public String orderType;
  /*订单标识（外键）
   *订购内容、个人账单无需填写
   *所有播放和浏览事件填账号订单ID*/
  public String orderCode;
  /*额外数据
   *{YYYY}*/
  public String jsonData;

  public String getApkVersion() {
    return apkVersion;
  }

  public String getAreaCode() {
    return areaCode;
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
   * objectCode and objectType are read independently; nothing ties one to the other or requires
   * both to be set.
   */
  public String getObjectCode() {
    return objectCode;
  }

  public String getObjectType() {
    return objectType;
  }

  public String getOrderCode() {
    return orderCode;
  }

  public String getOrderType() {
    return orderType;
  }

  public String getPlatform() {
    return platform;
  }

  public String getRole() {
    return role;
  }

  public String getSourceCode() {
    return sourceCode;
  }

  public String getSourceType() {
    return sourceType;
  }

  /**
   * Each setter in this class stores its argument as given, and null and empty strings are
   * accepted alike.
   */
  public void setApkVersion(String apkVersion) {
    this.apkVersion = apkVersion;
  }

  public void setAreaCode(String areaCode) {
    this.areaCode = areaCode;
  }

  public void setEntry(String entry) {
    this.entry = entry;
  }

  public void setIp(String ip) {
    this.ip = ip;
  }

  /**
   * jsonData is held as opaque text; no JSON parsing happens in this class.
   */
  public void setJsonData(String jsonData) {
    this.jsonData = jsonData;
  }

  public void setObjectCode(String objectCode) {
    this.objectCode = objectCode;
  }

  public void setObjectType(String objectType) {
    this.objectType = objectType;
  }

  public void setOrderCode(String orderCode) {
    this.orderCode = orderCode;
  }

  public void setOrderType(String orderType) {
    this.orderType = orderType;
  }

  public void setPlatform(String platform) {
    this.platform = platform;
  }

  public void setRole(String role) {
    this.role = role;
  }

  public void setSourceCode(String sourceCode) {
    this.sourceCode = sourceCode;
  }

  public void setSourceType(String sourceType) {
    this.sourceType = sourceType;
  }
}

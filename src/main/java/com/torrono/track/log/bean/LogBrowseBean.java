/*
 * Carries one browse-tracking record: how long something was viewed, what was viewed and where it
 * came from, the order and role context, and environment data, on top of the inherited user and
 * app codes. Values go in through the public fields or the setters and come out through the
 * getters or toString. Nothing here checks or converts a value.
 */
package com.torrono.track.log.bean;

/**
 * Apart from duration, an int that starts at 0, every own field starts null.
 */
public class LogBrowseBean extends BaseInfoBean {

  /*已浏览时长*/
  public int duration;
  /*来源标识
   * 产品层事件填frontid
   * 内容层为elementid_showpostion（推荐位）*/
  public String sourceCode;
  /*来源类型*/
  public String sourceType;
  /*浏览对象标识*/
  public String objectCode;
  /*浏览对象类型*/
  public String objectType;
  /*订单类型保留*/
  public String orderType;
  /*订单标识
   *订购内容、个人账单无需填写
   * 所有播放和浏览事件填账号订单ID*/
  public String orderCode;
  /*用户角色：
   *NTM(非智能关注用户)
   *ITM(智能关注用户)
   *Member（会员用户）*/
  public String role;
  /*功能入口*/
  public String entry;
  /*地区标识*/
  public String areaCode;
  /*平台*/
  public String platform;
  /*IP地址*/
  public String ip;
  /*版本号*/
  public String apkVersion;
  /*备注*/
  public String note;
  /*额外数据,YYYY}*/
  public String jsonData;

  public String getApkVersion() {
    return apkVersion;
  }

  public String getAreaCode() {
    return areaCode;
  }

  /**
   * Returns the stored count as it is; no unit is applied or converted here.
   */
  public int getDuration() {
    return duration;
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
   * note is a free-text field with no format rule, and toString still prints it.
   */
  public String getNote() {
    return note;
  }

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
   * Like every setter in this class, it stores the argument unchanged, null included.
   */
  public void setApkVersion(String apkVersion) {
    this.apkVersion = apkVersion;
  }

  public void setAreaCode(String areaCode) {
    this.areaCode = areaCode;
  }

  /**
   * Accepts any int, including zero or negative values, with no range check.
   */
  public void setDuration(int duration) {
    this.duration = duration;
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

  public void setNote(String note) {
    this.note = note;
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

  /**
   * Prints the own fields in declaration order under the label LogBrowseRequest and leaves out the
   * inherited userId and appCode. duration is unquoted and strings are quoted, so a fresh bean
   * given duration 30 and objectCode A1 prints LogBrowseRequest{duration=30, sourceCode='null',
   * sourceType='null', objectCode='A1', and so on.
   */
  @Override
  public String toString() {
    return "LogBrowseRequest{"
        + "duration="
        + duration
        + ", sourceCode='"
        + sourceCode
        + '\''
        + ", sourceType='"
        + sourceType
        + '\''
        + ", objectCode='"
        + objectCode
        + '\''
        + ", objectType='"
        + objectType
        + '\''
        + ", orderType='"
        + orderType
        + '\''
        + ", orderCode='"
        + orderCode
        + '\''
        + ", role='"
        + role
        + '\''
        + ", entry='"
        + entry
        + '\''
        + ", areaCode='"
        + areaCode
        + '\''
        + ", platform='"
        + platform
        + '\''
        + ", ip='"
        + ip
        + '\''
        + ", apkVersion='"
        + apkVersion
        + '\''
        + ", note='"
        + note
        + '\''
        + ", jsonData='"
        + jsonData
        + '\''
        + '}';
  }
}

/*
 * Carries one button-click tracking record: which button was used, its type and on-screen
 * position, the source, order and role context, and environment data, on top of the inherited user
 * and app codes. The fields are public and can also be reached through the getters and setters,
 * and toString builds a readable dump. No method validates its input.
 */
package com.torrono.track.log.bean;

/**
 * Every own field is a String and starts null until it is assigned.
 */
public class LogButtonBean extends BaseInfoBean {

  /*用户角色：
   *NTM(非智能关注用户)
   *ITM(智能关注用户)
   *Member（会员用户）
   *Test（测试用户）*/
  public String role;
  /*订单类型*/
  public String orderType;
  /*订单标识（外键）*/
  public String orderCode;
  /*按钮标识*/
  public String buttonCode;
  /*按钮类型*/
  public String buttonType;
  /*按钮位置：横、纵坐标*/
  public String buttonPosition;
  /*来源标识*/
  public String sourceCode;
  /*来源类型*/
  public String sourceType;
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
  /*额外数据,YYYY}*/
  public String jsonData;

  public String getApkVersion() {
    return apkVersion;
  }

  public String getAreaCode() {
    return areaCode;
  }

  public String getButtonCode() {
    return buttonCode;
  }

  /**
   * Returns the position as the single string that was stored; nothing here splits it into
   * coordinates.
   */
  public String getButtonPosition() {
    return buttonPosition;
  }

  public String getButtonType() {
    return buttonType;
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
   * Each setter in this class stores its argument unchanged and accepts null.
   */
  public void setApkVersion(String apkVersion) {
    this.apkVersion = apkVersion;
  }

  public void setAreaCode(String areaCode) {
    this.areaCode = areaCode;
  }

  public void setButtonCode(String buttonCode) {
    this.buttonCode = buttonCode;
  }

  /**
   * Takes both coordinates as one string, in whatever format the caller chooses; nothing parses or
   * checks it.
   */
  public void setButtonPosition(String buttonPosition) {
    this.buttonPosition = buttonPosition;
  }

  public void setButtonType(String buttonType) {
    this.buttonType = buttonType;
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
   * Prints the own fields in declaration order under the label ButtonLogRequest, which differs
   * from the class name, and leaves out the inherited userId and appCode. Each value is quoted, so
   * a bean with only buttonCode B7 set prints ButtonLogRequest{role='null', orderType='null',
   * orderCode='null', buttonCode='B7', and so on.
   */
  @Override
  public String toString() {
    return "ButtonLogRequest{"
        + "role='"
        + role
        + '\''
        + ", orderType='"
        + orderType
        + '\''
        + ", orderCode='"
        + orderCode
        + '\''
        + ", buttonCode='"
        + buttonCode
        + '\''
        + ", buttonType='"
        + buttonType
        + '\''
        + ", buttonPosition='"
        + buttonPosition
        + '\''
        + ", sourceCode='"
        + sourceCode
        + '\''
        + ", sourceType='"
        + sourceType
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
        + ", jsonData='"
        + jsonData
        + '\''
        + '}';
  }
}

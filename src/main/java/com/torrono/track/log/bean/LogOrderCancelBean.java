/*
 * Carries one order-cancellation record: the order type and code, the carrier, a free-text note,
 * and environment data, on top of the inherited user and app codes. It has no role, entry or
 * source fields. The values pass through plain getters and setters unchecked.
 */
package com.torrono.track.log.bean;

/**
 * This class does not override toString, so printing it gives Object's default identity string.
 */
public class LogOrderCancelBean extends BaseInfoBean {

  /*订单类型*/
  public String orderType;
  /*订单标识（外键）
   *订购内容、个人账单无需填写
   *所有播放和浏览事件填账号订单ID*/
  public String orderCode;
  /*运营商*/
  public String carrier;
  /*描述*/
  public String note;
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

  public String getCarrier() {
    return carrier;
  }

  public String getIp() {
    return ip;
  }

  public String getJsonData() {
    return jsonData;
  }

  public String getNote() {
    return note;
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

  public void setApkVersion(String apkVersion) {
    this.apkVersion = apkVersion;
  }

  public void setAreaCode(String areaCode) {
    this.areaCode = areaCode;
  }

  /**
   * carrier can be any string; it is not checked against a list.
   */
  public void setCarrier(String carrier) {
    this.carrier = carrier;
  }

  public void setIp(String ip) {
    this.ip = ip;
  }

  public void setJsonData(String jsonData) {
    this.jsonData = jsonData;
  }

  /**
   * note accepts any text, including null.
   */
  public void setNote(String note) {
    this.note = note;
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
}

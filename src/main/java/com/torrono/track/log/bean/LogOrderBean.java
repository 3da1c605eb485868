/*
 * Carries one order-tracking record: the order itself, its source and element, the catalogue
 * content being bought, how it is paid for and its source position, plus role and environment
 * data, on top of the inherited user and app codes. Callers fill it through the public fields or
 * the setters, then read it through the getters or print it with toString. No value is checked,
 * parsed or derived.
 */
package com.torrono.track.log.bean;

/**
 * Every own field is a String and starts null.
 */
public class LogOrderBean extends BaseInfoBean {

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
  /*订单ID*/
  public String orderId;
  /*来源标识*/
  public String sourceCode;
  /*来源类型*/
  public String sourceType;
  /*元素标识*/
  public String elementCode;
  /*元素类型*/
  public String elementType;
  /*目录内容Cpid*/
  public String contentCode;
  /*目录内容类型*/
  public String contentType;
  /*订购方式：0(包月) 1(单点 ) 2（泛点播） */
  public String payType;
  /**
   * This free-text field has no documented format; it is stored and returned as is and appears
   * after payType in toString.
   */
  public String sourcePosition;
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
  /*额外数据,YYYY}*/
  public String jsonData;

  public String getApkVersion() {
    return apkVersion;
  }

  public String getAreaCode() {
    return areaCode;
  }

  /**
   * contentCode and contentType describe the catalogue content and are set independently of
   * elementCode and elementType.
   */
  public String getContentCode() {
    return contentCode;
  }

  public String getContentType() {
    return contentType;
  }

  public String getElementCode() {
    return elementCode;
  }

  public String getElementType() {
    return elementType;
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

  /**
   * orderId and orderCode are separate fields; setting one never fills in the other.
   */
  public String getOrderId() {
    return orderId;
  }

  public String getOrderType() {
    return orderType;
  }

  public String getPayType() {
    return payType;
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

  public String getSourcePosition() {
    return sourcePosition;
  }

  public String getSourceType() {
    return sourceType;
  }

  /**
   * Each setter in this class copies its argument in unchanged, null included.
   */
  public void setApkVersion(String apkVersion) {
    this.apkVersion = apkVersion;
  }

  public void setAreaCode(String areaCode) {
    this.areaCode = areaCode;
  }

  public void setContentCode(String contentCode) {
    this.contentCode = contentCode;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public void setElementCode(String elementCode) {
    this.elementCode = elementCode;
  }

  public void setElementType(String elementType) {
    this.elementType = elementType;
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

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public void setOrderType(String orderType) {
    this.orderType = orderType;
  }

  /**
   * payType is text, so the pay modes listed on the field must be passed as strings such as "0";
   * an int will not compile, and values outside the list pass through unchecked.
   */
  public void setPayType(String payType) {
    this.payType = payType;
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

  public void setSourcePosition(String sourcePosition) {
    this.sourcePosition = sourcePosition;
  }

  public void setSourceType(String sourceType) {
    this.sourceType = sourceType;
  }

  /**
   * Prints all eighteen own fields in declaration order under the label LogOrderRequest, each one
   * quoted, and leaves out the inherited userId and appCode. A bean with only orderId O1 and
   * payType 1 set prints LogOrderRequest{role='null', orderType='null', orderCode='null',
   * orderId='O1', and so on up to payType='1', sourcePosition='null'.
   */
  @Override
  public String toString() {
    return "LogOrderRequest{"
        + "role='"
        + role
        + '\''
        + ", orderType='"
        + orderType
        + '\''
        + ", orderCode='"
        + orderCode
        + '\''
        + ", orderId='"
        + orderId
        + '\''
        + ", sourceCode='"
        + sourceCode
        + '\''
        + ", sourceType='"
        + sourceType
        + '\''
        + ", elementCode='"
        + elementCode
        + '\''
        + ", elementType='"
        + elementType
        + '\''
        + ", contentCode='"
        + contentCode
        + '\''
        + ", contentType='"
        + contentType
        + '\''
        + ", payType='"
        + payType
        + '\''
        + ", sourcePosition='"
        + sourcePosition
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

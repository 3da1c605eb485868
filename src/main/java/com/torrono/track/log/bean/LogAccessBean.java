/*
 * Carries one access-tracking record: role, order, access, source and element identifiers, plus
 * environment data such as area, platform, IP and APK version, on top of the inherited user and
 * app codes. Callers fill it field by field, either through the public fields or through the
 * setters, then read it back through the getters or print it with toString. No method validates or
 * derives anything, so every field keeps exactly what was last assigned, including null.
 */
package com.torrono.track.log.bean;

/**
 * Every own field starts null except cachable, which starts false, until a setter or direct
 * assignment changes it.
 */
public class LogAccessBean extends BaseInfoBean {

  /* 用户角色：
   *NTM(非智能关注用户)
   *ITM(智能关注用户)
   *Member（会员用户）
   *Test（测试用户）
   *在每个记录中参数值固定*/
  public String role;
  /*订单类型*/
  public String orderType;
  /*订单标识（外键）
   * 订购产品、个人账单无需填写
   * 产品浏览、包月订购、单片订购、按次产品使用
   * 生成统一ID，用以在查询时与其他事件关联*/
  public String orderCode;
  /*访问标识*/
  public String accessCode;
  /*访问来源类型source_type*/
  public String accessType;
  /*来源标识*/
  public String sourceCode;
  /*来源类型
   * 推荐来源
   * 播放
   * 硬解搜来源*/
  public String sourceType;
  /*元素标识*/
  public String elementCode;
  /*元素类型*/
  public String elementType;
  /*是否可缓存*/
  public boolean cachable;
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

  public String getAccessCode() {
    return accessCode;
  }

  public String getAccessType() {
    return accessType;
  }

  public String getApkVersion() {
    return apkVersion;
  }

  public String getAreaCode() {
    return areaCode;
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
   * This boolean getter uses the is prefix; the field is a primitive, so it can never be null and
   * reads false when unset.
   */
  public boolean isCachable() {
    return cachable;
  }

  /**
   * Each setter in this class stores its argument as given, with no trimming and no null check.
   */
  public void setAccessCode(String accessCode) {
    this.accessCode = accessCode;
  }

  public void setAccessType(String accessType) {
    this.accessType = accessType;
  }

  public void setApkVersion(String apkVersion) {
    this.apkVersion = apkVersion;
  }

  public void setAreaCode(String areaCode) {
    this.areaCode = areaCode;
  }

  public void setCachable(boolean cachable) {
    this.cachable = cachable;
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
   * Prints the own fields in declaration order under the label LogAccessRequest and leaves out the
   * inherited userId and appCode. String values are wrapped in single quotes and cachable is not,
   * so a bean with only role set to Member prints text starting LogAccessRequest{role='Member',
   * orderType='null' that later shows cachable=false.
   */
  @Override
  public String toString() {
    return "LogAccessRequest{"
        + "role='"
        + role
        + '\''
        + ", orderType='"
        + orderType
        + '\''
        + ", orderCode='"
        + orderCode
        + '\''
        + ", accessCode='"
        + accessCode
        + '\''
        + ", accessType='"
        + accessType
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
        + ", cachable="
        + cachable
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

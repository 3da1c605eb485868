/*
 * Holds the user and app identifiers that each log bean inherits; both fields are public, so the
 * getters and setters can be bypassed.
 */
package com.torrono.track.log.bean;

public class BaseInfoBean {

  /*用户标识*/
  public String userId;
  /*应用*/
  public String appCode;

  public String getAppCode() {
    return appCode;
  }

  public String getUserId() {
    return userId;
  }

  public void setAppCode(String appCode) {
    this.appCode = appCode;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }
}

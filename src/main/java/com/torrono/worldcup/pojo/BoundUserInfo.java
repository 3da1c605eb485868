package com.torrono.worldcup.pojo;

//以下有三个分类对象 手机OTT同时登录 手机电视棒同时登陆 手机host登录 ott或电视棒登录
public class BoundUserInfo {
	/**
	 * Plain holder; both fields are public and stay null until set.
	 */
	public UserInfo userInfo;//用户信息
	public String partner;//ott ack kgh ack
}

package com.torrono.kalaok2.helper;

/**
 * NONE means no request has been made yet, which is distinct from FAIL.
 */
public enum RequestStatus {

    NONE,//无
    REQUESTING,//请求中
    SUCCESS,//请求成功
    FAIL,//请求失败

}

/*
 * Start-up stages: INIT, then success or failure for each of three fetches.
 */
package com.torrono.kalaok2.enums;

public enum StartProcessEnum {
    INIT,
    GET_USER_ID_SUCCESS,
    GET_USER_ID_FAIL,
    GET_ORDER_TYPE_SUCCESS,
    GET_ORDER_TYPE_FAIL,
    GET_SYSTEM_SET_SUCCESS,
    GET_SYSTEM_SET_FAIL,
}

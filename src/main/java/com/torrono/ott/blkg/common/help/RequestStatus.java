package com.torrono.ott.blkg.common.help;

/**
 * @description 请求状态
 */
public enum RequestStatus {
    /**
     * NONE until a list fetch finishes; NONE and FAIL both trigger a refetch.
     */
    NONE,//等待
    SUCCESS,//成功
    FAIL//失败
}

package com.torrono.kalaok2.enums;

//视频加载状态
public enum VideoLoadStatusEnum {
    /**
     * Append new states at the end; reordering changes ordinal() values.
     */
    INIT,    //初始

    LOADING,    //加载中

    LOAD_SUCCESS, //下载成功

    LOAD_FAIL //下载失败
}

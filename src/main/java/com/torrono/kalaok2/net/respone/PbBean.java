package com.torrono.kalaok2.net.respone;

/**
 * A page of songs (a singer's songs in PlayerDetailBean).
 */
public class PbBean extends BaseListBean<ContentBean> {
}

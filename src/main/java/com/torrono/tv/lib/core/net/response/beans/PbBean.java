package com.torrono.tv.lib.core.net.response.beans;

import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.tv.lib.core.net.response.SongBean;

/**
 * A page of songs.
 */
public class PbBean extends BaseListBean<SongBean> {
}

/*
 * Pinyin singer-search response carrying a paged PlayerBean list in pb and an int searchLogId,
 * which reads 0 when the response omits it.
 */
package com.torrono.tv.lib.core.net.response;

import com.torrono.kalaok2.net.respone.BaseListBean;

/**
 * @name 根据拼音搜索歌手
 */
public class SearchSingerByPinyinResponse extends BaseResponse {

    private BaseListBean<PlayerBean> pb;
    private int searchLogId;

    public BaseListBean<PlayerBean> getPb() {
        return pb;
    }

    public void setPb(BaseListBean<PlayerBean> pb) {
        this.pb = pb;
    }

    public int getSearchLogId() {
        return searchLogId;
    }

    public void setSearchLogId(int searchLogId) {
        this.searchLogId = searchLogId;
    }
}

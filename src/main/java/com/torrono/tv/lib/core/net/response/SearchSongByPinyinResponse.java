/*
 * Pinyin song-search response holding a PbBean page, an untyped dataList, and lists of LyricBean
 * and MarkBean.
 */
package com.torrono.tv.lib.core.net.response;

import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.tv.lib.core.net.request.MarkBean;
import com.torrono.tv.lib.core.net.response.beans.PbBean;

import java.util.ArrayList;

/**
 * @name 根据拼音搜索歌曲
 */
public class SearchSongByPinyinResponse extends BaseResponse {

    /**
     * Unlike the singer search response, pb here is a PbBean from the beans package rather than a
     * BaseListBean.
     */
    private PbBean pb;
    /**
     * Elements are typed only as Object, so each must be checked with instanceof before casting;
     * the list itself is null when absent.
     */
    private ArrayList<Object> dataList;
    private ArrayList<LyricBean> lrcList;
    private ArrayList<MarkBean> markList;

    public PbBean getPb() {
        return pb;
    }

    public void setPb(PbBean pb) {
        this.pb = pb;
    }

    public ArrayList<Object> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<Object> dataList) {
        this.dataList = dataList;
    }

    public ArrayList<LyricBean> getLrcList() {
        return lrcList;
    }

    public void setLrcList(ArrayList<LyricBean> lrcList) {
        this.lrcList = lrcList;
    }

    public ArrayList<MarkBean> getMarkList() {
        return markList;
    }

    public void setMarkList(ArrayList<MarkBean> markList) {
        this.markList = markList;
    }
}

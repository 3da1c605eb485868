package com.torrono.kalaok2.net.respone;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list: current is the 1-based page number, pageCount the number of pages, rowCount
 * the number of rows in all pages.
 */
public class BaseListBean<T> {
    public int current;
    public int pageCount;
    public int rowCount;
    public ArrayList<T> dataList;

    public int getCurrent() {
        return current;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public ArrayList<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList == null ? null : new ArrayList<>(dataList);
    }

    /**
     * 是否还有下一页
     */
    public boolean hasMore() {
        return current < pageCount;
    }
}

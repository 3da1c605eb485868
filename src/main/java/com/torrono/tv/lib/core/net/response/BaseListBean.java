package com.torrono.tv.lib.core.net.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a list: current is the 1-based page number, pageCount the number of pages, rowCount
 * the number of rows in all pages.
 */
public class BaseListBean<T> implements Serializable {
    private int current;
    private int pageCount;
    private int rowCount;
    private ArrayList<T> dataList;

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
}

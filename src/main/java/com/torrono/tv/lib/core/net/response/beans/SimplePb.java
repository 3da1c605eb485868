package com.torrono.tv.lib.core.net.response.beans;

import java.util.List;

/**
 * A list with the count of all its rows on the server.
 */
public class SimplePb<T> {
    private int totalCount;
    private List<T> dataList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<T> getDataList() {
        return dataList;
    }
}

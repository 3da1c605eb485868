/*
 * Paging counters for one page of list results, plus that page's items typed by T. fromJSON fills
 * only the counters, each 0 when missing; m_dataList is filled by the response classes that read
 * the items.
 */
package com.torrono.kalaok2.comm.model;

import org.json.JSONObject;

public class PaginationBean<T> {

    public int m_i_rowCount;
    public int m_i_pageCount;
    public int m_i_pageSize;
    public int m_i_first;
    public int m_i_prev;
    public int m_i_current;
    public int m_i_next;
    public int m_i_last;

    public T[] m_dataList;

    public void fromJSON(JSONObject json) {
        if (json != null) {
            m_i_rowCount = json.optInt("rowCount", 0);
            m_i_pageCount = json.optInt("pageCount", 0);
            m_i_pageSize = json.optInt("pageSize", 0);
            m_i_first = json.optInt("first", 0);
            m_i_prev = json.optInt("prev", 0);
            m_i_current = json.optInt("current", 0);
            m_i_next = json.optInt("next", 0);
            m_i_last = json.optInt("last", 0);
        }
    }
}

/*
 * Pairs a content list with its songs. items starts as an empty ArrayList, so reading it before
 * setItems gives an empty list rather than null, but setItems(null) replaces that list.
 */
package com.torrono.kalaok2.net.respone;

import java.io.Serializable;
import java.util.ArrayList;

public class ContentListEnhancedDetailsBean implements Serializable {

    public ContentListBean contentList;
    public ArrayList<ContentBean> items = new ArrayList<>();

    public ContentListBean getContentList() {
        return contentList;
    }

    public ArrayList<ContentBean> getItems() {
        return items;
    }

    public void setContentList(ContentListBean contentList) {
        this.contentList = contentList;
    }

    public void setItems(ArrayList<ContentBean> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "ContentListEnhancedDetailsBean{" +
                "contentList=" + contentList +
                ", items=" + items +
                '}';
    }
}

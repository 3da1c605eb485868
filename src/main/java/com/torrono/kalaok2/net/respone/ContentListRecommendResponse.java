/*
 * Wraps the recommended content lists; contentLists stays null until it is set.
 */
package com.torrono.kalaok2.net.respone;

import java.io.Serializable;
import java.util.ArrayList;

public class ContentListRecommendResponse implements Serializable {
    public ArrayList<ContentListBean> contentLists;

    public ArrayList<ContentListBean> getContentLists() {
        return contentLists;
    }

    public void setContentLists(ArrayList<ContentListBean> contentLists) {
        this.contentLists = contentLists;
    }
}

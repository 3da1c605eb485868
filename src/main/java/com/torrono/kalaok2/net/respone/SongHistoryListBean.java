package com.torrono.kalaok2.net.respone;

import java.io.Serializable;

/**
 * One played song of ssg/historyvod/list-history-vod.
 */
public class SongHistoryListBean implements Serializable {
    public String contentCode;
    public String contentName;
    public String extra;
    public String description;

    public String getContentCode() {
        return contentCode;
    }

    public String getContentName() {
        return contentName;
    }

    public String getExtra() {
        return extra;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "SongHistoryListBean{contentCode='" + contentCode + "', contentName='" + contentName
                + "', extra='" + extra + "', description='" + description + "'}";
    }
}

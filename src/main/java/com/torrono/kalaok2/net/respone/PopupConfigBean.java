package com.torrono.kalaok2.net.respone;

import java.io.Serializable;

/**
 * Popup configured for a popup type; pagePath is the H5 page it opens.
 */
public class PopupConfigBean implements Serializable {
    public String pagePath;

    public String getPagePath() {
        return pagePath;
    }
}

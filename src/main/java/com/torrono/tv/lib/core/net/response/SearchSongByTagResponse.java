/*
 * Holds the PbBean payload of a tag-based song search response, on top of BaseResponse.
 */
package com.torrono.tv.lib.core.net.response;

import com.torrono.tv.lib.core.net.response.beans.PbBean;

public class SearchSongByTagResponse extends BaseResponse {

    private PbBean pb;

    public PbBean getPb() {
        return pb;
    }

    public void setPb(PbBean pb) {
        this.pb = pb;
    }
}

package com.torrono.kalaok2.net.request;

/**
 * blkg/mp/get-playlist: the user's ordered list.
 */
public class GetPlayListRequest extends BasePlayListRequest {
    public boolean includeMigu;

    public void setIncludeMigu(boolean includeMigu) {
        this.includeMigu = includeMigu;
    }
}

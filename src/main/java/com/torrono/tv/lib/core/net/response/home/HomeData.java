/*
 * Deprecated wrapper around one Data object, null until setData runs.
 */
package com.torrono.tv.lib.core.net.response.home;

@Deprecated
public class HomeData {
    private Data mData;

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        mData = data;
    }
}

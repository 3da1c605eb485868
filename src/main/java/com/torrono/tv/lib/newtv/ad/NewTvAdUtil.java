/*
 * Offers a single shared entry point for fetching, looking up and reporting ads. The short
 * overloads fill their missing parameters with null and pass on to the full-parameter versions, so
 * behavior lives only in those.
 */
package com.torrono.tv.lib.newtv.ad;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NewTvAdUtil {
    /**
     * Created eagerly when the class loads; the field is public and not final, so it can be
     * reassigned.
     */
    public static NewTvAdUtil INSTANCE = new NewTvAdUtil();
    public boolean mInitSuccess = false;

    public static NewTvAdUtil getInstance() {
        return INSTANCE;
    }

    public void initAdSDK(Context context, String macAddress) {

    }

    public List<NewTvAdBean> getAD(String reqId, String appKey) {
        return getAD(reqId, appKey, null, null, null, null);
    }

    /**
     * Each call returns a new mutable list, so callers may add to it without affecting other
     * callers.
     */
    public List<NewTvAdBean> getAD(String reqId, String appKey, String dataType, String template, String ftype, String mac) {
        List<NewTvAdBean> list = new ArrayList<>();
        return list;
    }

    public String getLocalAd(String lKey) {

        return null;
    }

    public boolean isInitSuccess() {
        return mInitSuccess;
    }

    // The fourth argument is forwarded as adId.
    public boolean report(String reqId, String appKey, String dataType, String adId) {
        return report(reqId, appKey, dataType, null, null, adId, null);
    }

    /**
     * Always returns false in the shown code.
     */
    public boolean report(String reqId, String appKey, String dataType, String mac, String ftype, String adId, String time) {

        return false;
    }
}

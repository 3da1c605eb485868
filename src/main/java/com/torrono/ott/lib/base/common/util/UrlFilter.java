/*
 * Decides whether a URL may be loaded. It must start with the EPG server address cut before its
 * login path, or have a host in LOAD_HOSTS, and CommonFilter.filterString must return it at
 * unchanged length. The shared instance holds only the last URL and server pair in static fields,
 * so callers set both through getInstance before calling isCanLoad.
 */
package com.torrono.ott.lib.base.common.util;

import android.net.Uri;
import android.util.Log;

import java.util.Locale;

/**
 * 过滤url，防止被修改
 * */
public class UrlFilter {
    private static String mUrl;
    private static String mEpgServer;
    private static UrlFilter INSTANCE;
    private static final String[] LOAD_HOSTS = {
            "203.0.113.1", "203.0.113.2", "203.0.113.3", "trade.ott-vendor.example",
            "cdn1.ott-vendor.example", "cdn2.ott-vendor.example",
            "cdn3.ott-vendor.example", "cdn4.ott-vendor.example"
    };

    private UrlFilter(String url, String server) {
        mUrl = url;
        mEpgServer = server;
    }

    public static UrlFilter getInstance(String url, String server) {
        if (INSTANCE == null) {
            INSTANCE = new UrlFilter(url, server);
        } else {
            mUrl = url;
            mEpgServer = server;
        }
        return INSTANCE;
    }

    public boolean isCanLoad() {
        // The non-short-circuit & runs both checks, so both log lines are written even when the
        // first check fails.
        return isStartWithEpgServer() & filterUrlString();
    }

    /**
     * 是否是以epgServer的头开始的
     */
    private boolean isStartWithEpgServer() {
        String filterEpgServer = getUrl(mEpgServer);
        Log.i("info", "epgServer-->" + filterEpgServer + ",mUrl-->" + mUrl);
        return mUrl.startsWith(filterEpgServer) || isLoadHost(mUrl);
    }

    private static boolean isLoadHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        for (String allowed : LOAD_HOSTS) {
            // Host matching ignores case and accepts subdomains, so a host of the form x.<entry>
            // passes for any entry.
            if (host.equals(allowed) || host.endsWith("." + allowed)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否不含特殊字符，防止被篡改
     */
    private boolean filterUrlString() {
        String filterUrl = CommonFilter.filterString(mUrl);
        Log.i("info", "filterUrl-->" + filterUrl);
        return filterUrl.length() == mUrl.length();
    }

    /**
     * 和server对比只要到login之前都一样就可以
     */
    public String getUrl(String url) {
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        int loginIndex = pathStart < 0 ? -1 : url.indexOf("login", pathStart);
        if (loginIndex >= 0) {
            url = url.substring(0, loginIndex);
        }
        return url;
    }
}

// Stand-in for the P2P video SDK's list of portal addresses (the SDK is not served): each element of the portal's answer, by name.
package com.mirono.epg.ap;

import java.util.LinkedHashMap;
import java.util.Map;

public class UrlList {
    private final Map<String, String> urls = new LinkedHashMap<String, String>();

    public void put(String name, String url) {
        urls.put(name, url);
    }

    public String get(String name) {
        return urls.get(name);
    }
}

/*
 * Holds one short URL string with a getter and setter.
 */
package com.torrono.kalaok2.net.respone;

public class UrlConvertBean {

    /**
     * shortUrl
     */

    public String shortUrl;

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }
}

/*
 * Mutable, serializable state for one play mode choice: a KSC mode flag, an int logo value, a
 * title, and download progress as a busy flag plus a size string. Fields start as false, 0 or null
 * and change only through the setters.
 */
package com.torrono.kalaok2.bean;

import java.io.Serializable;

public class PlayModeBean implements Serializable {

    public boolean isKscMode;
    /**
     * Holds an int despite its name, and getLogoUrl returns that int unchanged.
     */
    public int logoUrl;

    public String title;
    public boolean downloading;
    /**
     * Kept as a String, so whoever sets it does any formatting of the size.
     */
    public String downloadSize;

    public String getDownloadSize() {
        return downloadSize;
    }

    public int getLogoUrl() {
        return logoUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public boolean isKscMode() {
        return isKscMode;
    }

    public void setDownloadSize(String downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public void setKscMode(boolean kscMode) {
        isKscMode = kscMode;
    }

    public void setLogoUrl(int logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Plain serializable holder for one theme: its id, code, name, image URL, path, type number and
 * whether it serves as the launch screen. Every field is public, with matching getters and setters
 * that do no checks, so null strings and any themeType value pass through unchanged.
 */
package com.torrono.kalaok2.net.respone;

import java.io.Serializable;

public class DefaultThemeBean implements Serializable {
    public String themeId;
    public String themeCode;
    public String themeName;
    public String imageUrl;
    public String themePath;
    public boolean useInLaunching; // 是否作为启动画面
    /**
     * Kept as a raw int; no allowed values are checked or listed here.
     */
    public int themeType;

    public String getThemeId() {
        return themeId;
    }

    public String getThemeCode() {
        return themeCode;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThemePath() {
        return themePath;
    }

    public boolean isUseInLaunching() {
        return useInLaunching;
    }

    public int getThemeType() {
        return themeType;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public void setThemeCode(String themeCode) {
        this.themeCode = themeCode;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setThemePath(String themePath) {
        this.themePath = themePath;
    }

    public void setUseInLaunching(boolean useInLaunching) {
        this.useInLaunching = useInLaunching;
    }

    public void setThemeType(int themeType) {
        this.themeType = themeType;
    }
}

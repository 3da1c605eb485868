package com.torrono.skinlibrary.loader;

import java.io.Serializable;

/**
 * A skin theme: its code and name, and themePath, the URL of the skin package.
 */
public class ThemeBean implements Serializable {
    public String themeCode;
    public String themeName;
    public String themePath;
    public boolean useInLaunching;

    public String getThemeCode() {
        return themeCode;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getThemePath() {
        return themePath;
    }

    public void setThemeCode(String themeCode) {
        this.themeCode = themeCode;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public void setThemePath(String themePath) {
        this.themePath = themePath;
    }

    public void setUseInLaunching(boolean useInLaunching) {
        this.useInLaunching = useInLaunching;
    }
}

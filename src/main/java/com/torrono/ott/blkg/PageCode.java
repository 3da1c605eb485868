package com.torrono.ott.blkg;

/**
 * Page codes and the button log names made from them.
 */
public final class PageCode {

    private static final String COLUMN_SUFFIX = "_column";
    private static final String BUTTON_SUFFIX = "_button";

    private PageCode() {
    }

    /**
     * The button log name of the button that opens a page: "v63_home_game" gives
     * "v63_home_game_button", "v63_home_my_column" gives "v63_home_my_button"; null gives "".
     */
    public static String getLogString(String pageCode) {
        if (pageCode == null) {
            return "";
        }
        if (pageCode.endsWith(COLUMN_SUFFIX)) {
            pageCode = pageCode.substring(0, pageCode.length() - COLUMN_SUFFIX.length());
        }
        return pageCode + BUTTON_SUFFIX;
    }
}

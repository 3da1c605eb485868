package app.ui.column;

import app.util.StringUtils;

/**
 * Column codes of the home nav bar, and which special columns the nav bar holds. The flags are set
 * while the nav bar binds and are read by screens that jump back to one of those columns.
 */
public class ColumnHelper {

    /** The home holds a radio column. */
    public static boolean autoPlayEnabled;
    /** The home holds a music-business (musiness) column. */
    public static boolean fullScreenEnabled;
    /** The home holds a game column. */
    public static boolean shortcutEnabled;

    /**
     * A jump target as given in an intent; null and "null" become empty.
     */
    public static String resolveColumnCode(String code) {
        return StringUtils.cleanString(code);
    }

    public static boolean isMyColumn(String code) {
        return "blkg_home_my_column".equals(code);
    }

    public static boolean isGameColumn(String code) {
        return "blkg_home_game_column".equals(code);
    }

    public static boolean isNotMyOrGameColumn(String code) {
        return !isMyColumn(code) && !isGameColumn(code);
    }

    public static boolean isRadioOrMusinessColumn(String code) {
        return "blkg_home_radio_column".equals(code);
    }

    public static boolean isMusinessColumn(String code) {
        return "blkg_home_musiness_column".equals(code);
    }

    public static boolean isDailyRecommendColumn(String code) {
        return "blkg_daily_recommend_column".equals(code);
    }

    public static boolean isAutoPlayEnabled() {
        return autoPlayEnabled;
    }

    public static void setAutoPlayEnabled(boolean enabled) {
        autoPlayEnabled = enabled;
    }

    public static boolean isFullScreenEnabled() {
        return fullScreenEnabled;
    }

    public static void setFullScreenEnabled(boolean enabled) {
        fullScreenEnabled = enabled;
    }

    public static boolean isShortcutEnabled() {
        return shortcutEnabled;
    }

    public static void setShortcutEnabled(boolean enabled) {
        shortcutEnabled = enabled;
    }
}

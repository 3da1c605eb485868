/*
 * Stores the chosen PlayMode in preferences as its int type and maps stored ints back to modes;
 * saving null is ignored.
 */
package app.play.content;

import com.torrono.kalaok2.enums.PlayMode;

import app.prefs.PrefsUtil;

public class PlayModeStore {
    public static void savePlayMode(PlayMode playMode) {
        if (playMode == null) return;
        PrefsUtil.putInt("sp_blkg", "play_mode", playMode.type);
    }

    public static PlayMode loadPlayMode() {
        // ENJOY is the default when nothing has been saved.
        int type = PrefsUtil.getInt(
                "sp_blkg",
                "play_mode",
                PlayMode.ENJOY.type);
        return playModeFromType(type);
    }

    /**
     * Any type that matches none of ENJOY, GRADE or RECORD maps to PK, so an unknown stored value
     * never yields null.
     */
    public static PlayMode playModeFromType(int type) {
        if (type == PlayMode.ENJOY.type)
            return PlayMode.ENJOY;
        if (type == PlayMode.GRADE.type)
            return PlayMode.GRADE;
        if (type == PlayMode.RECORD.type)
            return PlayMode.RECORD;
        return PlayMode.PK;
    }
}

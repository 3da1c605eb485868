/*
 * Stores the accompaniment volume as an integer in preferences and turns it into a playback ratio;
 * reading it back uses the same formula without saving again.
 */
package app.util;

import app.prefs.PrefsUtil;

public class AccompanyVolumeUtils {
    public static float applyAccompanyVolume(int volume, boolean isNeedSave) {
        if (isNeedSave) {
            PrefsUtil.putInt("blkg_ijk_effect_set", "key_accompany_volume", volume);
        }
        // The mapping is linear: a stored 0 gives 1.0, 5 gives 1.5 and 10 gives 2.0.
        return volume * 0.1f + 1;// 伴唱音量对应oldProgress*0.1+1
    }

    public static float getAccompanyVolumeRatio() {
        return applyAccompanyVolume(getAccompanyVolume(), false);
    }

    public static int getAccompanyVolume() {
        return PrefsUtil.getInt("blkg_ijk_effect_set", "key_accompany_volume", 0);   // 伴唱音量对应oldProgress*0.1+1
    }
}

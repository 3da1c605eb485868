// Stand-in for Vitamio's library check (the Vitamio SDK is not served): the stand-in player needs no native libraries.
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {
    public static boolean checkVitamioLibs(Activity activity) {
        return Vitamio.initialize(activity);
    }
}

// Stand-in for Vitamio's native-library set-up (the Vitamio SDK is not served): playing hands on to Android's player, so nothing needs unpacking.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
    public static boolean initialize(Context context) {
        return true;
    }

    public static boolean isInitialized(Context context) {
        return true;
    }
}

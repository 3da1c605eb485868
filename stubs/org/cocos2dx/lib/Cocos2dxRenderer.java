// Stand-in for the Cocos2d-x engine's renderer (an engine, not rebuilt): the engine's native key entry points; no engine runs here, so a key reaches no scene.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxRenderer {
    private static final String TAG = "Cocos2dxRenderer";

    public static void nativeVirtualKeyDown(int keyCode) {
        Log.i(TAG, "no engine for key down " + keyCode);
    }

    public static void nativeVirtualKeyUp(int keyCode) {
        Log.i(TAG, "no engine for key up " + keyCode);
    }
}

// Stand-in for the Cocos2d-x engine's Lua bridge (an engine, not rebuilt): no Lua state runs here, so a callback handle names no function and nothing is called.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "Cocos2dxLuaJavaBridge";

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i(TAG, "no Lua function " + luaFunctionId + " for " + value);
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        return 0;
    }
}

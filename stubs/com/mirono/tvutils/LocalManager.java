// Stand-in for the P2P video SDK's local store (the SDK is not served), over SharedPreferences.
package com.mirono.tvutils;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalManager {
    private static final LocalManager INSTANCE = new LocalManager();
    private SharedPreferences prefs;

    public static LocalManager GetInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("mirono_local", Context.MODE_PRIVATE);
    }

    public String getLocal(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void saveLocal(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}

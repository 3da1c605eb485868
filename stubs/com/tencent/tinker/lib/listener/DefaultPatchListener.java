// Stand-in for Tencent Tinker's DefaultPatchListener (not served): base of the program's patch listener.
package com.tencent.tinker.lib.listener;

import android.content.Context;

public class DefaultPatchListener {

    public final Context context;

    public DefaultPatchListener(Context context) {
        this.context = context;
    }
}

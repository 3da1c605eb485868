// Stand-in for Tencent Tinker's DefaultPatchReporter (not served): base of the program's upgrade-patch listener.
package com.tencent.tinker.lib.reporter;

import android.content.Context;

public class DefaultPatchReporter {

    public final Context context;

    public DefaultPatchReporter(Context context) {
        this.context = context;
    }
}

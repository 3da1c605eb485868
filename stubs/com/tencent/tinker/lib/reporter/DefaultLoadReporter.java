// Stand-in for Tencent Tinker's DefaultLoadReporter (not served): base of the program's load-result listener.
package com.tencent.tinker.lib.reporter;

import android.content.Context;

public class DefaultLoadReporter {

    public final Context context;

    public DefaultLoadReporter(Context context) {
        this.context = context;
    }
}

package com.torrono.ott.blkg.utils;

import a.f.b.k;

public final class DebugUtilsKt {
    public static final void logDebugThread(String tag) {
        k.b(tag, "tag");
    }

    public static final void logInfoThread(String tag) {
        k.b(tag, "tag");
    }

    public static final void logErrorThread(String tag) {
        k.b(tag, "tag");
    }
}

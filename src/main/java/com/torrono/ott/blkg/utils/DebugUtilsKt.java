/*
 * Each method only checks that tag is non-null, throwing from Kotlin's Intrinsics if it is null,
 * and does nothing else.
 */
package com.torrono.ott.blkg.utils;

import kotlin.jvm.internal.Intrinsics;

public final class DebugUtilsKt {
    public static final void logDebugThread(String tag) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
    }

    public static final void logInfoThread(String tag) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
    }

    public static final void logErrorThread(String tag) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
    }
}

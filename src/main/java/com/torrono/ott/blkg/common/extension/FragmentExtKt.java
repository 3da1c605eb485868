/*
 * Shows a short toast from a Fragment, given either text or a string resource id, and returns the
 * shown Toast. Both overloads read the fragment's context first. When the context is null, as for
 * a detached fragment, nothing is shown and null is returned, so callers must null-check the
 * result.
 */
package com.torrono.ott.blkg.common.extension;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

public final class FragmentExtKt {

    public static final Toast toast(Fragment $this$toast, String msg) {
        Intrinsics.checkParameterIsNotNull($this$toast, "$this$toast");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        Context context = $this$toast.getContext();
        if (context != null) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.show();
            Intrinsics.checkExpressionValueIsNotNull(toast, "Toast\n        .makeText(\u2026         show()\n        }");
            return toast;
        }
        return (Toast) null;
    }

    public static final Toast toast(Fragment $this$toast, int resId) {
        Intrinsics.checkParameterIsNotNull($this$toast, "$this$toast");
        Context context = $this$toast.getContext();
        if (context != null) {
            // makeText resolves resId as a string resource, so an unknown id makes this call
            // throw.
            Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
            toast.show();
            Intrinsics.checkExpressionValueIsNotNull(toast, "Toast\n        .makeText(\u2026         show()\n        }");
            return toast;
        }
        return (Toast) null;
    }
}

/*
 * Formats arrays as bracketed, comma-separated text and logs that text at error, debug or info
 * level through AnyExtKt. Every method builds the text the same way: an opening bracket, each
 * element followed by ", ", then, for a non-empty array, the last two characters are stripped and
 * "]" is appended. Object-array output starts with "Array:[", while int and float output starts
 * with "[". The three log methods repeat the Object-array formatting inline instead of calling
 * toContentString.
 */
package com.torrono.ott.blkg.common.extension;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ArrayExtKt {

    /**
     * 返回数组的内容字串
     */
    public static final String toContentString(int[] $this$toContentString) {
        // A null array reference throws here, before any building starts.
        Intrinsics.checkParameterIsNotNull($this$toContentString, "$this$toContentString");
        StringBuilder sb = new StringBuilder("[");
        for (int num : $this$toContentString) {
            // The last element also gets a trailing ", ", which the trim below removes.
            sb.append(num + ", ");
        }
        // 去掉末尾多余的 ", "
        if ($this$toContentString.length > 0) {
            // getLastIndex is length minus one, so the two deletes drop the space and then the
            // comma; {1, 2} becomes "[1, 2, ", then "[1, 2", then "[1, 2]". The length check
            // matters for an empty array: without it, the first delete would remove "[" and the
            // second would fail on index -1. With it, the result is "[]".
            sb.deleteCharAt(StringsKt.getLastIndex(sb)).deleteCharAt(StringsKt.getLastIndex(sb));
        }
        sb.append("]");
        String content = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(content, "sb.toString()");
        return content;
    }

    /**
     * 返回数组的内容字串
     */
    public static final String toContentString(float[] $this$toContentString) {
        Intrinsics.checkParameterIsNotNull($this$toContentString, "$this$toContentString");
        StringBuilder sb = new StringBuilder("[");
        for (float f : $this$toContentString) {
            // Float-to-string conversion always prints a decimal part, so {1.5f, 2f} gives "[1.5,
            // 2.0]".
            sb.append(f + ", ");
        }
        // 去掉末尾多余的 ", "
        if ($this$toContentString.length > 0) {
            sb.deleteCharAt(StringsKt.getLastIndex(sb)).deleteCharAt(StringsKt.getLastIndex(sb));
        }
        sb.append("]");
        String content = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(content, "sb.toString()");
        return content;
    }

    /**
     * 返回数组的内容字串
     */
    public static final String toContentString(Object[] $this$toContentString) {
        Intrinsics.checkParameterIsNotNull($this$toContentString, "$this$toContentString");
        StringBuilder sb = new StringBuilder("Array:[");
        for (Object obj : $this$toContentString) {
            // Concatenation turns a null element into "null" and calls toString on the others. So
            // {"a", null} yields "Array:[a, null]". A nested array prints its identity text, not
            // its contents.
            sb.append(obj + ", ");
        }
        // 去掉末尾多余的 ", "
        if ($this$toContentString.length > 0) {
            sb.deleteCharAt(StringsKt.getLastIndex(sb)).deleteCharAt(StringsKt.getLastIndex(sb));
        }
        sb.append("]");
        String content = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(content, "sb.toString()");
        return content;
    }

    /**
     * 打印数组的内容字串(error级别)
     */
    public static final void logArrE(Object[] $this$logArrE, String tag) {
        Intrinsics.checkParameterIsNotNull($this$logArrE, "$this$logArrE");
        // tag is null-checked up front, but the elements themselves are never checked.
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        StringBuilder sb = new StringBuilder("Array:[");
        for (Object obj : $this$logArrE) {
            sb.append(obj + ", ");
        }
        // 去掉末尾多余的 ", "
        if ($this$logArrE.length > 0) {
            sb.deleteCharAt(StringsKt.getLastIndex(sb)).deleteCharAt(StringsKt.getLastIndex(sb));
        }
        sb.append("]");
        String content = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(content, "sb.toString()");
        // Passes the array itself as logE's receiver, together with tag and the built text.
        AnyExtKt.logE($this$logArrE, tag, content);
    }

    /**
     * 打印数组的内容字串(debug级别)
     */
    public static final void logArrD(Object[] $this$logArrD, String tag) {
        Intrinsics.checkParameterIsNotNull($this$logArrD, "$this$logArrD");
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        StringBuilder sb = new StringBuilder("Array:[");
        for (Object obj : $this$logArrD) {
            sb.append(obj + ", ");
        }
        // 去掉末尾多余的 ", "
        if ($this$logArrD.length > 0) {
            sb.deleteCharAt(StringsKt.getLastIndex(sb)).deleteCharAt(StringsKt.getLastIndex(sb));
        }
        sb.append("]");
        String content = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(content, "sb.toString()");
        // The formatting is identical to logArrE; only the log level differs.
        AnyExtKt.logD($this$logArrD, tag, content);
    }

    /**
     * 打印数组的内容字串(info级别)
     */
    public static final void logArrI(Object[] $this$logArrI, String tag) {
        Intrinsics.checkParameterIsNotNull($this$logArrI, "$this$logArrI");
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        StringBuilder sb = new StringBuilder("Array:[");
        for (Object obj : $this$logArrI) {
            sb.append(obj + ", ");
        }
        // 去掉末尾多余的 ", "
        if ($this$logArrI.length > 0) {
            sb.deleteCharAt(StringsKt.getLastIndex(sb)).deleteCharAt(StringsKt.getLastIndex(sb));
        }
        sb.append("]");
        String content = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(content, "sb.toString()");
        // This is the info-level counterpart of logArrE and logArrD.
        AnyExtKt.logI($this$logArrI, tag, content);
    }
}

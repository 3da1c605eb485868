/*
 * Emulates if/else as chained calls. yes and no run their block immediately when the condition
 * selects it and wrap the result in WithData; otherwise they return the shared Otherwise marker.
 * otherwise then either unwraps that data or runs its own block. Because the first block runs
 * eagerly inside yes or no, its side effects happen even if otherwise is never called.
 */
package com.torrono.ott.blkg.common.extension;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;

public final class BooleanExtKt {
    /**
     * if的判断逻辑
     */
    public static final <T> BooleanExt<T> yes(boolean $this$yes, Function0<? extends T> block) {
        Intrinsics.checkParameterIsNotNull(block, "block");
        BooleanExt ext;
        if ($this$yes) {
            ext = new WithData(block.invoke());
        } else {
            ext = Otherwise.INSTANCE;
        }
        return ext;
    }

    /**
     * if的判断逻辑
     */
    public static final <T> BooleanExt<T> no(boolean $this$no, Function0<? extends T> block) {
        Intrinsics.checkParameterIsNotNull(block, "block");
        BooleanExt ext;
        if ($this$no) {
            ext = Otherwise.INSTANCE;
        } else {
            ext = new WithData(block.invoke());
        }
        return ext;
    }

    /**
     * else的逻辑
     */
    public static final <T> T otherwise(BooleanExt<? extends T> $this$otherwise, Function0<? extends T> block) {
        Intrinsics.checkParameterIsNotNull($this$otherwise, "$this$otherwise");
        Intrinsics.checkParameterIsNotNull(block, "block");
        if ($this$otherwise instanceof Otherwise) {
            return block.invoke();
        }
        if ($this$otherwise instanceof WithData) {
            return (T) ((WithData) $this$otherwise).getData();
        }
        // Reached only when the receiver is neither an Otherwise nor a WithData.
        throw new NoWhenBranchMatchedException();
    }
}

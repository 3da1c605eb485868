/*
 * Holds a taken branch's result, which otherwise returns instead of running its own block.
 */
package com.torrono.ott.blkg.common.extension;

/**
 * 携带结果数据的分支
 */
public final class WithData<T> extends BooleanExt<T> {
    private final T data;

    public WithData(T data) {
        super(null);
        this.data = data;
    }

    public final T getData() {
        return this.data;
    }
}

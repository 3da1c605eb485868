package com.torrono.ott.blkg.common.extension;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 定义后续操作（类同 if/else）
 *
 * <pre>
 * 使用示例1（有参）：
 * A.yes{
 *      a
 * }otherwise -> {
 *      b
 * }
 * <p>
 * 对应的Java代码如下：
 * if(A) {
 *      a;
 * } else {
 *       b;
 * }
 * <p>
 * 使用示例2（无参）：
 * A.yes{xxx;}
 * 或者
 * !A.no{xxx;}
 * <p>
 * 对应的Java代码如下：
 * if(A) {
 *      xxx;
 * }
 * </pre>
 */
public abstract class BooleanExt<T> {
    private BooleanExt() {
    }

    /**
     * The argument is ignored; subclasses pass null and reach the private constructor only through
     * this one.
     */
    public BooleanExt(DefaultConstructorMarker marker) {
        this();
    }
}

/*
 * A stateless branch marker: the single shared INSTANCE stands for every branch that was not
 * taken.
 */
package com.torrono.ott.blkg.common.extension;

public final class Otherwise extends BooleanExt {
    public static final Otherwise INSTANCE = new Otherwise();

    private Otherwise() {
        super(null);
    }
}

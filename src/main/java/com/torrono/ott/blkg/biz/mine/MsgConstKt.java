/*
 * Shared public string constants naming three message kinds.
 */
package com.torrono.ott.blkg.biz.mine;

public final class MsgConstKt
{
    public static final String MSG_ORDER = "orderNotify";
    public static final String MSG_MEDAL = "medalNotify";
    public static final String MSG_PRODUCT = "productHelper";
}

/*
 * Supplies a new empty ArrayList each time it is invoked. The adapter's lazy message list calls it
 * once, through the single shared INSTANCE.
 */
package com.torrono.ott.blkg.biz.mine.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

final class MsgListInitializer extends Lambda implements Function0 {

    public static final MsgListInitializer INSTANCE = new MsgListInitializer();

    public final ArrayList invoke() {
        return new ArrayList();
    }

    MsgListInitializer() {
        super(0);
    }
}

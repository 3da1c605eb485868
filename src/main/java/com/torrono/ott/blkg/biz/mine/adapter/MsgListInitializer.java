package com.torrono.ott.blkg.biz.mine.adapter;

import a.f.a.a_2;
import a.f.b.l;

import java.util.ArrayList;

/**
 * Supplies an empty ArrayList as the adapter's starting message list; each invoke makes a new
 * list.
 */
final class MsgListInitializer extends l implements a_2 {

    public static final MsgListInitializer INSTANCE = new MsgListInitializer();

    public final ArrayList invoke() {
        return new ArrayList();
    }

    MsgListInitializer() {
        super(0);
    }
}

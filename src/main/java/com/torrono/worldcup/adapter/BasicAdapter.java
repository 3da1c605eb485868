package com.torrono.worldcup.adapter;

import android.content.Context;

import java.util.List;

/**
 * The event's list adapter: the singing contest's BasicAdapter, which the two add-ons share.
 */
public abstract class BasicAdapter<T> extends com.torrono.letv.singing.adapter.BasicAdapter<T> {
    public BasicAdapter(Context context, List<T> list) {
        super(context, list);
    }

    public void addAll(List<T> list) {
        appendToList(list);
    }
}

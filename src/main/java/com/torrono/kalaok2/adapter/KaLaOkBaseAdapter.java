package com.torrono.kalaok2.adapter;

import android.widget.BaseAdapter;

/**
 * The base of the first version's list and grid adapters.
 */
public abstract class KaLaOkBaseAdapter extends BaseAdapter {
}

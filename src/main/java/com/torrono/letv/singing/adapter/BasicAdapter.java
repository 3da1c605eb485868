package com.torrono.letv.singing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items that can grow; subclasses make each item's view.
 */
public abstract class BasicAdapter<T> extends BaseAdapter {
    protected final WeakReference<Context> weak;
    protected final LayoutInflater mInflater;
    private final List<T> mList;

    public BasicAdapter(Context context, List<T> list) {
        weak = new WeakReference<Context>(context);
        mInflater = LayoutInflater.from(context);
        mList = list != null ? list : new ArrayList<T>();
    }

    public List<T> getList() {
        return mList;
    }

    public void appendToList(List<T> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void appendList(T item) {
        mList.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getContentView(position, convertView, parent);
    }

    protected abstract View getContentView(int position, View convertView, ViewGroup parent);
}

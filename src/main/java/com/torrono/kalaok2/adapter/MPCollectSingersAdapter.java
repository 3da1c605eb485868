package com.torrono.kalaok2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.comm.model.SimplePlayer;
import com.torrono.kalaok2.util.AsyncLoadImgTask;

/**
 * The player's favourite singers: a singer's picture opens his songs, the button takes him out of
 * the favourites; each view carries its singer as tag for the player's click listener.
 */
public class MPCollectSingersAdapter extends KaLaOkBaseAdapter {
    private final Context ctx;
    private final OnClickListener onClickListener;
    private Object[] data;

    public MPCollectSingersAdapter(Context ctx, OnClickListener onClickListener) {
        this.ctx = ctx;
        this.onClickListener = onClickListener;
    }

    /** The elements are SimplePlayer. */
    public void addList(Object[] list) {
        this.data = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null ? data.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.layout_mp_collect_singer_item, parent, false);
        }
        SimplePlayer singer = (SimplePlayer) data[position];
        ImageView picture = (ImageView) convertView.findViewById(R.id.mp_collect_singer_img);
        ((TextView) convertView.findViewById(R.id.mp_singer_name_tv)).setText(singer.m_s_name);
        picture.setImageResource(R.drawable.star_icon);
        new AsyncLoadImgTask(ctx, picture).execute(singer.m_s_thumbSD);
        for (View v : new View[]{picture, convertView.findViewById(R.id.mp_collect_del_ib)}) {
            v.setTag(singer);
            v.setOnClickListener(onClickListener);
        }
        return convertView;
    }
}

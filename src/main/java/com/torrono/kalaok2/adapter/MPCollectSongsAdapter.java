package com.torrono.kalaok2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.comm.model.SimpleSong;

/**
 * The player's favourite songs: a song plays when chosen, is added to the ordered list or leaves
 * the favourites; each view carries its song as tag for the player's click listener.
 */
public class MPCollectSongsAdapter extends KaLaOkBaseAdapter {
    private final Context ctx;
    private final OnClickListener onClickListener;
    private Object[] data;

    public MPCollectSongsAdapter(Context ctx, OnClickListener onClickListener) {
        this.ctx = ctx;
        this.onClickListener = onClickListener;
    }

    /** The elements are SimpleSong. */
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
            convertView = LayoutInflater.from(ctx).inflate(R.layout.layout_mp_collect_song_item, parent, false);
        }
        SimpleSong song = (SimpleSong) data[position];
        TextView name = (TextView) convertView.findViewById(R.id.mp_song_name);
        name.setText(song.getName() + "/" + song.getPlayer());
        for (View v : new View[]{name, convertView.findViewById(R.id.mp_collectlist_add_ib),
                convertView.findViewById(R.id.mp_collectlist_del_ib)}) {
            v.setTag(song);
            v.setOnClickListener(onClickListener);
        }
        return convertView;
    }
}

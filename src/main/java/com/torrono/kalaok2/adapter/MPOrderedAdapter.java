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
 * The player's ordered songs, a page at a time: a song plays when chosen, moves to the top or is
 * deleted; each view carries its song as tag for the player's click listener. On the first page
 * the first song is the one playing, so it has no move-to-top.
 */
public class MPOrderedAdapter extends KaLaOkBaseAdapter {
    private final Context ctx;
    private final OnClickListener onClickListener;
    private SimpleSong[] data;
    private boolean firstPage;

    public MPOrderedAdapter(Context ctx, OnClickListener onClickListener) {
        this.ctx = ctx;
        this.onClickListener = onClickListener;
    }

    public void addList(SimpleSong[] list, boolean firstPage) {
        this.data = list;
        this.firstPage = firstPage;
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
            convertView = LayoutInflater.from(ctx).inflate(R.layout.layout_mp_ordered_item, parent, false);
        }
        SimpleSong song = data[position];
        TextView name = (TextView) convertView.findViewById(R.id.mp_song_name);
        View up = convertView.findViewById(R.id.mp_ordered_up_ib);
        View delete = convertView.findViewById(R.id.mp_ordered_del_ib);
        name.setText(song.getName() + "/" + song.getPlayer());
        up.setVisibility(firstPage && position == 0 ? View.INVISIBLE : View.VISIBLE);
        for (View v : new View[]{name, up, delete}) {
            v.setTag(song);
            v.setOnClickListener(onClickListener);
        }
        return convertView;
    }
}

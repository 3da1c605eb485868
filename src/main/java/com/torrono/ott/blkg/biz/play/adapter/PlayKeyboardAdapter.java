/*
 * Feeds a list of strings to the scaling base adapter and shows each one as a single letter row.
 * The base class supplies the inflater and item lookup; this class only creates holders and sets
 * their text.
 */
package com.torrono.ott.blkg.biz.play.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseScaleAdapter;

/**
 * 播放页键盘字母适配器
 */
public class PlayKeyboardAdapter extends BaseScaleAdapter<PlayKeyboardAdapter.KeyboardHolder, String> {

    public PlayKeyboardAdapter(Context context) {
        super(context);
    }

    @Override
    protected KeyboardHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching the row, since RecyclerView attaches it
        // itself.
        return new KeyboardHolder(mInflater.inflate(R.layout.item_play_keyboard, parent, false));
    }

    @Override
    protected void onBindHolder(@NonNull KeyboardHolder holder, int position) {
        // The string at this position becomes the row text unchanged.
        holder.mTvKeyboardLetter.setText(getItem(position));
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so two equal letters still get distinct ids.
        return position;
    }

    static class KeyboardHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_play_keyboard_letter)
        TextView mTvKeyboardLetter;

        KeyboardHolder(View itemView) {
            super(itemView);
            // Fills mTvKeyboardLetter through the matching binding class. The returned Unbinder is
            // not kept, so the field stays set for the holder's whole life.
            ButterKnife.bind(this, itemView);
        }
    }
}

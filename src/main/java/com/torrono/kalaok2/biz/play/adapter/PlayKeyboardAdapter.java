/*
 * Shows an on-screen keyboard as a list of keys, each item a String set as the key's text. A click
 * reports the key's position to the KeyboardListener. A key listener stops DPAD_DOWN from moving
 * focus out of the bottom keys unless AppConfig.qr is set.
 */
package com.torrono.kalaok2.biz.play.adapter;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import app.ui.multitype.ItemListAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.lib.ai.R;

public class PlayKeyboardAdapter extends ItemListAdapter<PlayKeyboardAdapter.KeyboardHolder, String> {
    /**
     * Null until setListener is called; clicks are dropped while it is null.
     */
    public KeyboardListener listener;

    public PlayKeyboardAdapter() {
    }

    @Override
    public long getItemId(int position) {
        // Ids are row indexes.
        return position;
    }

    @Override
    public KeyboardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new KeyboardHolder(inflateView(R.layout.item_play_keyboard, parent));
    }

    public static class KeyboardHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_keyboard_letter)
        public TextView mTvKeyboardLetter;

        public KeyboardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull KeyboardHolder holder, int position) {
        holder.mTvKeyboardLetter.setText(getItem(position));

        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLetterClick(position);
            }
        });

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of DPAD_DOWN is checked. Returning false lets normal focus
                // handling run for every other key.
                if (!AppConfig.qr && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // Consuming the event holds focus on the last six positions. With 36 keys,
                    // positions 30 to 35 keep focus when down is pressed.
                    if (position >= getItemCount() - 6) {//选中最后一排
                        return true;
                    }
                }
                return false;
            }
        });

    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {
        void onLetterClick(int position);
    }

}

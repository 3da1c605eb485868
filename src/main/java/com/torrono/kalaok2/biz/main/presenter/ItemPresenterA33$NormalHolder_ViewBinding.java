/*
 * Binds NormalHolder's avatar image and its song and singer text views from the song row layout,
 * each as a required view, and nulls them on unbind; a repeated unbind throws because the first
 * call clears target.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.torrono.kalaok2.R;

public class ItemPresenterA33$NormalHolder_ViewBinding implements Unbinder {

    public ItemPresenterA33.NormalHolder target;

    public ItemPresenterA33$NormalHolder_ViewBinding(ItemPresenterA33.NormalHolder target, View source) {
        this.target = target;
        // Lookup order does not matter, but each id must exist in the song row layout with the
        // stated type, or construction fails.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
        target.tvSingerName = Utils.findRequiredViewAsType(source, R.id.tv_singer_name, "field 'tvSingerName'", TextView.class);
    }

    @Override
    public void unbind() {
        ItemPresenterA33.NormalHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivAvatar = null;
        target.tvSongName = null;
        target.tvSingerName = null;
    }
}

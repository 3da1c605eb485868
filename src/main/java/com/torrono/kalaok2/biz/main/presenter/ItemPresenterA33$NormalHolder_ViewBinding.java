package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.torrono.kalaok2.R;

/**
 * ButterKnife binder for NormalHolder. All three views are required, and a missing or mistyped
 * view throws.
 */
public class ItemPresenterA33$NormalHolder_ViewBinding implements Unbinder {

    public ItemPresenterA33.NormalHolder a;

    public ItemPresenterA33$NormalHolder_ViewBinding(ItemPresenterA33.NormalHolder a, View view) {
        this.a = a;
        a.ivAvatar = Utils.findRequiredViewAsType(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        a.tvSongName = Utils.findRequiredViewAsType(view, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
        a.tvSingerName = Utils.findRequiredViewAsType(view, R.id.tv_singer_name, "field 'tvSingerName'", TextView.class);
    }

    @Override
    public void unbind() {
        ItemPresenterA33.NormalHolder a = this.a;
        if (a == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.a = null;

        a.ivAvatar = null;
        a.tvSongName = null;
        a.tvSingerName = null;
    }
}

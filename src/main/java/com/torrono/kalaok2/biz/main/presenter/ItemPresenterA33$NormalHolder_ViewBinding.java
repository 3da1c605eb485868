package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * ButterKnife binder for NormalHolder. All three views are required, and a missing or mistyped
 * view throws.
 */
public class ItemPresenterA33$NormalHolder_ViewBinding implements Unbinder {

    public ItemPresenterA33.NormalHolder a;

    public ItemPresenterA33$NormalHolder_ViewBinding(ItemPresenterA33.NormalHolder a, View view) {
        this.a = a;
        a.ivAvatar = Utils.findRequiredViewAsType(view, 2131362316, "field 'ivAvatar'", ImageView.class);
        a.tvSongName = Utils.findRequiredViewAsType(view, 2131363085, "field 'tvSongName'", TextView.class);
        a.tvSingerName = Utils.findRequiredViewAsType(view, 2131363062, "field 'tvSingerName'", TextView.class);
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

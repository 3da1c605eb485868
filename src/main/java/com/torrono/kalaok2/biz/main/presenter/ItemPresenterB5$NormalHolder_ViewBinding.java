/*
 * Binds the position, song-name and singer-name text views of one song row to NormalHolder, and
 * clears them on unbind. A missing or wrongly typed view makes the constructor fail. A second
 * unbind throws, because target is already null.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class ItemPresenterB5$NormalHolder_ViewBinding implements Unbinder {
    public ItemPresenterB5.NormalHolder target;

    public ItemPresenterB5$NormalHolder_ViewBinding(ItemPresenterB5.NormalHolder target, View source) {
        this.target = target;

        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
        target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tvSongName, "field 'tvSongName'", TextView.class);
        target.tvSingerName = Utils.findRequiredViewAsType(source, R.id.tvSingerName, "field 'tvSingerName'", TextView.class);
    }

    @Override
    public void unbind() {
        ItemPresenterB5.NormalHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPosition = null;
        target.tvSongName = null;
        target.tvSingerName = null;
    }
}

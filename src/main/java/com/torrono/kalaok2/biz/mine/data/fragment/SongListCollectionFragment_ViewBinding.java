/*
 * Wires the collection fragment's recycler list, total-count label and its container, and
 * empty-state view from an inflated layout into the fragment's fields, then clears those fields on
 * unbind. The constructor needs the inflated root view. Unbind works once per binding; a second
 * call finds the target already cleared and throws.
 */
package com.torrono.kalaok2.biz.mine.data.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.PageDetailCommonEmptyView;
import com.torrono.kalaok2.widget.TvPageRecyclerView;

public class SongListCollectionFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind and is null afterwards, which is how a repeated unbind
     * is detected.
     */
    public SongListCollectionFragment target;

    public SongListCollectionFragment_ViewBinding(SongListCollectionFragment songListCollectionFragment, View view) {
        this.target = songListCollectionFragment;
        // Each lookup throws if the id is missing or the view has another type, naming the quoted
        // field in the message, so a layout that drops one of these ids fails here and not later
        // inside the fragment.
        songListCollectionFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", TvPageRecyclerView.class);
        songListCollectionFragment.mTvTotalNumber = Utils.findRequiredViewAsType(view, R.id.tvTotalNumber, "field 'mTvTotalNumber'", TextView.class);
        songListCollectionFragment.mLlTotalNumber = Utils.findRequiredViewAsType(view, R.id.llTotalNumber, "field 'mLlTotalNumber'", LinearLayout.class);
        songListCollectionFragment.mEmptyView = Utils.findRequiredViewAsType(view, R.id.emptyView, "field 'mEmptyView'", PageDetailCommonEmptyView.class);
    }

    @Override
    public void unbind() {
        SongListCollectionFragment songListCollectionFragment = this.target;
        if (songListCollectionFragment != null) {
            // Target is cleared before the fields, so any later unbind reaches the exception
            // below.
            this.target = null;
            songListCollectionFragment.mRecyclerView = null;
            songListCollectionFragment.mTvTotalNumber = null;
            songListCollectionFragment.mLlTotalNumber = null;
            songListCollectionFragment.mEmptyView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

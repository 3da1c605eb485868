/*
 * Binds the four view fields of SongListFragment to views found by id in the inflated layout and
 * sets them to null again on unbind. findRequiredViewAsType fails with a message naming the field
 * when a view is missing or has the wrong type.
 */
package com.torrono.kalaok2.biz.search.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.TvPageRecyclerView;

public class SongListFragment_ViewBinding implements Unbinder {
    public SongListFragment fragment;

    public SongListFragment_ViewBinding(SongListFragment fragment, View source) {
        this.fragment = fragment;

        fragment.mRvSearchSong = Utils.findRequiredViewAsType(source, R.id.rv_search_song, "field 'mRvSearchSong'",
            TvPageRecyclerView.class);
        fragment.mTvSearchCount = Utils.findRequiredViewAsType(source, R.id.tv_search_count, "field 'mTvSearchCount'",
            TextView.class);
        fragment.mIvSearchCount = Utils.findRequiredViewAsType(source, R.id.iv_search_count, "field 'mIvSearchCount'",
            ImageView.class);
        fragment.mLlMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SongListFragment fragment = this.fragment;
        // unbind may run only once: a second call throws because the fragment reference has
        // already been cleared.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        fragment.mRvSearchSong = null;
        fragment.mTvSearchCount = null;
        fragment.mIvSearchCount = null;
        fragment.mLlMore = null;
    }
}

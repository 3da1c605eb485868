/*
 * Finds the required tab-host LinearLayout in the source view and stores it on the fragment when
 * constructed, and clears that field on unbind.
 */
package com.torrono.kalaok2.biz.mine.data.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class MyCollectionFragment_ViewBinding implements Unbinder {
    public MyCollectionFragment fragment;

    public MyCollectionFragment_ViewBinding(MyCollectionFragment fragment, View source) {
        this.fragment = fragment;

        fragment.mLlTabHost = Utils.findRequiredViewAsType(source, R.id.ll_tab_host,
                "field 'mLlTabHost'", LinearLayout.class
        );
    }

    @Override
    public void unbind() {
        MyCollectionFragment fragment = this.fragment;
        // A second unbind throws because the first one drops the fragment reference.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        fragment.mLlTabHost = null;
    }
}

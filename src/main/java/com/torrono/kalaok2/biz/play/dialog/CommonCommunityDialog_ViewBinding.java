/*
 * Wires the community dialog's three text views and routes clicks on its two button views to the
 * dialog's onClick. The constructor finds each required view by id, casts it into the dialog's
 * field and keeps the two clickable views. unbind() detaches their listeners, clears every
 * reference and throws if it is called a second time.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.lib.ai.R;

public class CommonCommunityDialog_ViewBinding implements Unbinder {
    public CommonCommunityDialog target;

    public View leftView;
    public View rightView;

    public CommonCommunityDialog_ViewBinding(final CommonCommunityDialog target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mTvLeft, "field 'mTvLeft' and method 'onClick'");
        target.mTvLeft = Utils.castView(view, R.id.mTvLeft, "field 'mTvLeft'", TextView.class);
        leftView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the first is processed,
        // so a quick double press gives a single onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onClick'");
        target.mTvRight = Utils.castView(view, R.id.mTvRight, "field 'mTvRight'", TextView.class);
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    public void unbind() {
        final CommonCommunityDialog target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mTvTitle = null;
            target.mTvLeft = null;
            target.mTvRight = null;

            // The kept views have their listeners removed so that later clicks no longer reach the
            // dialog after unbind.
            leftView.setOnClickListener(null);
            leftView = null;
            rightView.setOnClickListener(null);
            rightView = null;
        }
    }
}

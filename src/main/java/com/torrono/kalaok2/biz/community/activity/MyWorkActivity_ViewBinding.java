/*
 * Fills the title, refresh button, tab row and fragment container fields of the my-works activity
 * by looking each id up in the source view and casting it to the expected widget type. unbind
 * clears those fields. Each binding object can be unbound only once.
 */
package com.torrono.kalaok2.biz.community.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class MyWorkActivity_ViewBinding implements Unbinder {
    public MyWorkActivity target;

    public MyWorkActivity_ViewBinding(MyWorkActivity target, View source) {
        this.target = target;
        // A missing id or a view of the wrong class makes findRequiredViewAsType throw
        // IllegalStateException while this constructor runs.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mBtnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'mBtnRefresh'", Button.class);
        target.mLlRecordTab = Utils.findRequiredViewAsType(source, R.id.ll_record_tab, "field 'mLlRecordTab'", LinearLayout.class);
        target.mFlRecordContainer = Utils.findRequiredViewAsType(source, R.id.fl_record_container, "field 'mFlRecordContainer'", FrameLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        MyWorkActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a second unbind call fail with IllegalStateException
        // rather than run again.
        this.target = null;
        target.mTvTitle = null;
        target.mBtnRefresh = null;
        target.mLlRecordTab = null;
        target.mFlRecordContainer = null;
    }
}

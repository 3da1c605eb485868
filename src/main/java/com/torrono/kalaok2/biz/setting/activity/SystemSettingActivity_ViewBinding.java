/*
 * Looks up four required views in source and assigns them to the activity's fields when it is
 * constructed. unbind sets those fields to null and drops the target, and a second call throws
 * IllegalStateException.
 */
package com.torrono.kalaok2.biz.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class SystemSettingActivity_ViewBinding implements Unbinder {
    public SystemSettingActivity target;

    public SystemSettingActivity_ViewBinding(SystemSettingActivity target, View source) {
        this.target = target;

        // The string argument names the field in the error raised if a view is missing or of the
        // wrong type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvSaveSetting = Utils.findRequiredViewAsType(source, R.id.iv_save_setting, "field 'mIvSaveSetting'", ImageView.class);
        target.mRvSystemSetting = Utils.findRequiredViewAsType(source, R.id.rv_system_setting, "field 'mRvSystemSetting'", RecyclerView.class);
        target.mClContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'mClContent'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        SystemSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the check above.
        this.target = null;

        target.mTvTitle = null;
        target.mIvSaveSetting = null;
        target.mRvSystemSetting = null;
        target.mClContent = null;
    }
}

/*
 * Fills and clears the eight view fields of a HonorAdapter$HonorHolder. The constructor looks up
 * each view by id under the given source view and stores it in the holder; unbind later drops the
 * holder and all eight references so the views can be released.
 */
package com.torrono.kalaok2.biz.honor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.tv.lib.component.cursor.widget.CursorConstraintLayout;

public class HonorAdapter$HonorHolder_ViewBinding implements Unbinder {
  public HonorAdapter$HonorHolder target;

  public HonorAdapter$HonorHolder_ViewBinding(HonorAdapter$HonorHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing under source or the view
    // has a different type, so the item layout must contain all eight ids.
    target.ivHonor = Utils.findRequiredViewAsType(source, R.id.iv_honor, "field 'ivHonor'", ImageView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.pbHonor = Utils.findRequiredViewAsType(source, R.id.pb_honor, "field 'pbHonor'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.llProgressbar = Utils.findRequiredViewAsType(source, R.id.ll_progressbar, "field 'llProgressbar'", LinearLayout.class);
    target.tvWear = Utils.findRequiredViewAsType(source, R.id.tv_wear, "field 'tvWear'", TextView.class);
    target.clHonorItem = Utils.findRequiredViewAsType(source, R.id.cl_honor_item, "field 'clHonorItem'", CursorConstraintLayout.class);
    target.tvHonorName = Utils.findRequiredViewAsType(source, R.id.tv_honor_name, "field 'tvHonorName'", TextView.class);
  }

  @Override
  public void unbind() {
    HonorAdapter$HonorHolder target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHonor = null;
    target.tvDescription = null;
    target.pbHonor = null;
    target.tvProgress = null;
    target.llProgressbar = null;
    target.tvWear = null;
    target.clHonorItem = null;
    target.tvHonorName = null;
  }
}

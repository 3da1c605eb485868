/*
 * Fills PlaySettingDialog's four view fields from the inflated source view. Both switch rows get
 * debouncing click listeners that call the dialog's onViewClicked. The row views are also kept in
 * fields of this binding so unbind can detach their listeners later. unbind may run only once: it
 * nulls target first, so a second call throws IllegalStateException.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class PlaySettingDialog_ViewBinding implements Unbinder {
  public PlaySettingDialog target;

  public View view2131362003;

  public View view2131362048;

  public PlaySettingDialog_ViewBinding(final PlaySettingDialog target, View source) {
    this.target = target;

    View view;
    target.mTvBarrage = Utils.findRequiredViewAsType(source, R.id.tv_barrage, "field 'mTvBarrage'", TextView.class);
    // findRequiredView fails with an exception naming this field and method when the layout lacks
    // the id, so a layout change that drops the row breaks binding at once.
    view = Utils.findRequiredView(source, R.id.cl_barrage_switch, "field 'mClBarrageSwitch' and method 'onViewClicked'");
    target.mClBarrageSwitch = Utils.castView(view, R.id.cl_barrage_switch, "field 'mClBarrageSwitch'", ConstraintLayout.class);
    // Held here only so unbind can remove the click listener from this exact view.
    view2131362003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvExpression = Utils.findRequiredViewAsType(source, R.id.tv_expression, "field 'mTvExpression'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_expression_switch, "field 'mClExpressionSwitch' and method 'onViewClicked'");
    target.mClExpressionSwitch = Utils.castView(view, R.id.cl_expression_switch, "field 'mClExpressionSwitch'", ConstraintLayout.class);
    view2131362048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the dialog reachable for clearing its fields after this.target is
    // nulled to mark the bindings cleared.
    PlaySettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBarrage = null;
    target.mClBarrageSwitch = null;
    target.mTvExpression = null;
    target.mClExpressionSwitch = null;

    view2131362003.setOnClickListener(null);
    view2131362003 = null;
    view2131362048.setOnClickListener(null);
    view2131362048 = null;
  }
}

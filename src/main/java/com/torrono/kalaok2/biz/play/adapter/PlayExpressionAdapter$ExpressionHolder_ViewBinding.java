/*
 * Fills the expression holder's single ImageView from the row view by id, and unbind clears it
 * again. A missing or wrongly typed view makes the required lookup throw.
 */
package com.torrono.kalaok2.biz.play.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.lib.ai.R;

public class PlayExpressionAdapter$ExpressionHolder_ViewBinding implements Unbinder {
  public PlayExpressionAdapter$ExpressionHolder target;

  public PlayExpressionAdapter$ExpressionHolder_ViewBinding(
      PlayExpressionAdapter$ExpressionHolder target, View source) {
    this.target = target;

    target.ivExpression = Utils.findRequiredViewAsType(source, R.id.iv_expression, "field 'ivExpression'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlayExpressionAdapter$ExpressionHolder target = this.target;
    // A second unbind call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivExpression = null;
  }
}

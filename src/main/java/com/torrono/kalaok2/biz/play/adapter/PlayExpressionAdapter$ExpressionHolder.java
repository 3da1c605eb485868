/*
 * Holds the image view of an expression row, with ivExpression filled through ButterKnife from
 * R.id.iv_expression.
 */
package com.torrono.kalaok2.biz.play.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrono.lib.ai.R;

public class PlayExpressionAdapter$ExpressionHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.iv_expression)
  public ImageView ivExpression;

  protected PlayExpressionAdapter$ExpressionHolder() {
    super(null);
  }
}

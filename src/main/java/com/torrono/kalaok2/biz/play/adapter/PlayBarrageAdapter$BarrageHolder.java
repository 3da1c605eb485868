/*
 * Declares a barrage row's avatar image and text views as ButterKnife fields, which the matching
 * _ViewBinding class fills from the layout by id.
 */
package com.torrono.kalaok2.biz.play.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrono.kalaok2.R;

public class PlayBarrageAdapter$BarrageHolder extends RecyclerView.ViewHolder{
  @BindView(R.id.iv_avatar)
  public ImageView ivAvatar;
  @BindView(R.id.tv_barrage)
  public TextView tvBarrage;

  protected PlayBarrageAdapter$BarrageHolder() {
    super(null);
  }
}

/*
 * Binds PlayMicChooseDialog's views from its inflated layout and sends clicks on the two
 * microphone frames to onViewClicked. Each required view is looked up by id and written into the
 * dialog's fields. The two clickable frames are also kept here, so unbind can detach their
 * listeners after clearing the dialog's fields.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class PlayMicChooseDialog_ViewBinding implements Unbinder {
  public PlayMicChooseDialog target;

  public View micPhoneView;

  public View micHardwareView;

  @UiThread
  public PlayMicChooseDialog_ViewBinding(final PlayMicChooseDialog target, View source) {
    this.target = target;

    View view;
    // The background is stored as a plain View, so no type cast is applied.
    target.mVBg = Utils.findRequiredView(source, R.id.play_view_bg, "field 'mVBg'");
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.play_iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    // Both microphone frames share one handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.play_fl_mic_phone, "field 'mFlMicPhone' and method 'onViewClicked'");
    target.mFlMicPhone = Utils.castView(view, R.id.play_fl_mic_phone, "field 'mFlMicPhone'", FrameLayout.class);
    micPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_fl_mic_hardware, "field 'mFlMicHardware' and method 'onViewClicked'");
    target.mFlMicHardware = Utils.castView(view, R.id.play_fl_mic_hardware, "field 'mFlMicHardware'", FrameLayout.class);
    micHardwareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvRoom = Utils.findRequiredViewAsType(source, R.id.play_tv_room, "field 'mTvRoom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes any second unbind call fail with IllegalStateException.
    PlayMicChooseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVBg = null;
    target.mIvQrCode = null;
    target.mFlMicPhone = null;
    target.mFlMicHardware = null;
    target.mTvRoom = null;

    // Detaching the listeners drops the anonymous classes' reference to the captured dialog.
    micPhoneView.setOnClickListener(null);
    micPhoneView = null;
    micHardwareView.setOnClickListener(null);
    micHardwareView = null;
  }
}

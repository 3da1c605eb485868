/*
 * Binds PlayPreludeDialog's OK button to its field and routes clicks on OK and Cancel to the
 * dialog's onClick, which tells them apart by id; unbind clears the field and both listeners and
 * may run only once.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class PlayPreludeDialog_ViewBinding implements Unbinder {
  public PlayPreludeDialog target;

  public View viewOk;

  public View viewCancel;

  public PlayPreludeDialog_ViewBinding(final PlayPreludeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mBtnOk, "field 'mBtnOk' and method 'onClick'");
    target.mBtnOk = Utils.castView(view, R.id.mBtnOk, "field 'mBtnOk'", Button.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Cancel has no field in the dialog, so it is kept only in viewCancel so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.mBtnCancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PlayPreludeDialog target = this.target;
    // A repeated unbind throws here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnOk = null;

    viewOk.setOnClickListener(null);
    viewOk = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}

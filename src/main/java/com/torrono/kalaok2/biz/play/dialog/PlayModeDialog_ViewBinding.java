/*
 * Binds the four mode tiles of PlayModeDialog from its inflated layout and sends each click to
 * onViewClicked. The constructor looks up every tile by id, casts it to FrameLayout, stores it in
 * the dialog and keeps it in a field here. unbind clears the dialog's fields and detaches the four
 * listeners, and can run only once.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class PlayModeDialog_ViewBinding implements Unbinder {
  public PlayModeDialog target;

  /**
   * Each of these four fields holds the same view as the matching dialog field. They are kept so
   * unbind can still reach the views after the dialog's fields are nulled.
   */
  public View modeEnjoyView;

  public View modeRecordView;

  public View modeGradeView;

  public View modePkView;

  @UiThread
  public PlayModeDialog_ViewBinding(final PlayModeDialog target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error that findRequiredView raises when the layout
    // lacks this id.
    view = Utils.findRequiredView(source, R.id.play_fl_mode_enjoy, "field 'mFlModeEnjoy' and method 'onViewClicked'");
    target.mFlModeEnjoy = Utils.castView(view, R.id.play_fl_mode_enjoy, "field 'mFlModeEnjoy'", FrameLayout.class);
    modeEnjoyView = view;
    // The debouncing listener ignores further clicks until its re-enable step has run on the main
    // thread, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_fl_mode_record, "field 'mFlModeRecord' and method 'onViewClicked'");
    target.mFlModeRecord = Utils.castView(view, R.id.play_fl_mode_record, "field 'mFlModeRecord'", FrameLayout.class);
    modeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_fl_mode_grade, "field 'mFlModeGrade' and method 'onViewClicked'");
    target.mFlModeGrade = Utils.castView(view, R.id.play_fl_mode_grade, "field 'mFlModeGrade'", FrameLayout.class);
    modeGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_fl_mode_pk, "field 'mFlModePk' and method 'onViewClicked'");
    target.mFlModePk = Utils.castView(view, R.id.play_fl_mode_pk, "field 'mFlModePk'", FrameLayout.class);
    modePkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first turns a second unbind into an IllegalStateException.
    PlayModeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlModeEnjoy = null;
    target.mFlModeRecord = null;
    target.mFlModeGrade = null;
    target.mFlModePk = null;

    modeEnjoyView.setOnClickListener(null);
    modeEnjoyView = null;
    modeRecordView.setOnClickListener(null);
    modeRecordView = null;
    modeGradeView.setOnClickListener(null);
    modeGradeView = null;
    modePkView.setOnClickListener(null);
    modePkView = null;
  }
}

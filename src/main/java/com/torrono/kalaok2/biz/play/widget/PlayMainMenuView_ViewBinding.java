/*
 * Connects the menu view to its layout. For each of the sixteen button ids it finds the view,
 * casts it to Button, stores it in the matching target field and attaches a debouncing click
 * listener that calls target.onViewClicked. Every button is also kept in a field of its own so
 * that unbind can remove its click listener. unbind clears the target's fields and those listeners
 * and may run only once.
 */
package com.torrono.kalaok2.biz.play.widget;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class PlayMainMenuView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; its null value is how a second unbind call is detected.
   */
  public PlayMainMenuView target;

  /**
   * Each view field holds one button under its own reference, apart from the target's field, so
   * its listener can still be removed after the target's field has been set to null.
   */
  public View view2131361951;

  public View view2131361979;

  public View view2131361945;

  public View view2131361973;

  public View view2131361922;

  public View view2131361947;

  public View view2131361923;

  public View view2131361911;

  public View view2131361954;

  public View view2131361953;

  public View view2131361970;

  public View view2131361972;

  public View view2131361976;

  public View view2131361935;

  public View view2131361940;

  public View view2131361958;

  /**
   * If any id is missing from source, findRequiredView throws with the quoted field and method
   * names in its message, and binding stops at that button.
   */
  public PlayMainMenuView_ViewBinding(final PlayMainMenuView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_phone, "field 'mBtnPhone' and method 'onViewClicked'");
    // castView throws if the found view is not a Button, again naming the field in the message.
    target.mBtnPhone = Utils.castView(view, R.id.btn_phone, "field 'mBtnPhone'", Button.class);
    view2131361951 = view;
    // DebouncingOnClickListener drops a further click that comes before its reset runs. doClick
    // passes the clicked view, which onViewClicked dispatches by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same four steps repeat for each remaining button; each button gets its own listener
    // instance, all forwarding to the same method.
    view = Utils.findRequiredView(source, R.id.btn_sing, "field 'mBtnSing' and method 'onViewClicked'");
    target.mBtnSing = Utils.castView(view, R.id.btn_sing, "field 'mBtnSing'", Button.class);
    view2131361979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_list, "field 'mBtnList' and method 'onViewClicked'");
    target.mBtnList = Utils.castView(view, R.id.btn_list, "field 'mBtnList'", Button.class);
    view2131361945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_replay, "field 'mBtnReplay' and method 'onViewClicked'");
    target.mBtnReplay = Utils.castView(view, R.id.btn_replay, "field 'mBtnReplay'", Button.class);
    view2131361973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chorus, "field 'mBtnChorus' and method 'onViewClicked'");
    target.mBtnChorus = Utils.castView(view, R.id.btn_chorus, "field 'mBtnChorus'", Button.class);
    view2131361922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    view2131361947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_circulate, "field 'mBtnCirculate' and method 'onViewClicked'");
    target.mBtnCirculate = Utils.castView(view, R.id.btn_circulate, "field 'mBtnCirculate'", Button.class);
    view2131361923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_accompany, "field 'mBtnAccompany' and method 'onViewClicked'");
    target.mBtnAccompany = Utils.castView(view, R.id.btn_accompany, "field 'mBtnAccompany'", Button.class);
    view2131361911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_mode, "field 'mBtnPlayMode' and method 'onViewClicked'");
    target.mBtnPlayMode = Utils.castView(view, R.id.btn_play_mode, "field 'mBtnPlayMode'", Button.class);
    view2131361954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_input, "field 'mBtnPlayInput' and method 'onViewClicked'");
    target.mBtnPlayInput = Utils.castView(view, R.id.btn_play_input, "field 'mBtnPlayInput'", Button.class);
    view2131361953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record_complete, "field 'mBtnRecordComplete' and method 'onViewClicked'");
    target.mBtnRecordComplete = Utils.castView(view, R.id.btn_record_complete, "field 'mBtnRecordComplete'", Button.class);
    view2131361970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_related_mv, "field 'mBtnRelatedMv' and method 'onViewClicked'");
    target.mBtnRelatedMv = Utils.castView(view, R.id.btn_related_mv, "field 'mBtnRelatedMv'", Button.class);
    view2131361972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting, "field 'mBtnSetting' and method 'onViewClicked'");
    target.mBtnSetting = Utils.castView(view, R.id.btn_setting, "field 'mBtnSetting'", Button.class);
    view2131361976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feedback, "field 'mBtnFeedback' and method 'onViewClicked'");
    target.mBtnFeedback = Utils.castView(view, R.id.btn_feedback, "field 'mBtnFeedback'", Button.class);
    view2131361935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ksc_mode, "field 'mBtnKscMode' and method 'onViewClicked'");
    target.mBtnKscMode = Utils.castView(view, R.id.btn_ksc_mode, "field 'mBtnKscMode'", Button.class);
    view2131361940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last button bound; after this line all sixteen target fields are non-null.
    view = Utils.findRequiredView(source, R.id.btn_play_tuning, "field 'mBtnPlayTuning' and method 'onViewClicked'");
    target.mBtnPlayTuning = Utils.castView(view, R.id.btn_play_tuning, "field 'mBtnPlayTuning'", Button.class);
    view2131361958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Unbinding stops the menu from reacting to clicks and leaves the target's button fields null,
   * so the view cannot be used afterwards.
   */
  @Override
  public void unbind() {
    PlayMainMenuView target = this.target;
    // A second call throws IllegalStateException because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are reset, so a repeated call fails at the check above
    // rather than partway through.
    this.target = null;

    // All sixteen button fields on the view are cleared; its focus listeners set in
    // bindFocusListeners are left attached.
    target.mBtnPhone = null;
    target.mBtnSing = null;
    target.mBtnList = null;
    target.mBtnReplay = null;
    target.mBtnChorus = null;
    target.mBtnNext = null;
    target.mBtnCirculate = null;
    target.mBtnAccompany = null;
    target.mBtnPlayMode = null;
    target.mBtnPlayInput = null;
    target.mBtnRecordComplete = null;
    target.mBtnRelatedMv = null;
    target.mBtnSetting = null;
    target.mBtnFeedback = null;
    target.mBtnKscMode = null;
    target.mBtnPlayTuning = null;

    // Removing each click listener stops further clicks from reaching onViewClicked; each view
    // field is cleared right after its listener is removed.
    view2131361951.setOnClickListener(null);
    view2131361951 = null;
    view2131361979.setOnClickListener(null);
    view2131361979 = null;
    view2131361945.setOnClickListener(null);
    view2131361945 = null;
    view2131361973.setOnClickListener(null);
    view2131361973 = null;
    view2131361922.setOnClickListener(null);
    view2131361922 = null;
    view2131361947.setOnClickListener(null);
    view2131361947 = null;
    view2131361923.setOnClickListener(null);
    view2131361923 = null;
    view2131361911.setOnClickListener(null);
    view2131361911 = null;
    view2131361954.setOnClickListener(null);
    view2131361954 = null;
    view2131361953.setOnClickListener(null);
    view2131361953 = null;
    view2131361970.setOnClickListener(null);
    view2131361970 = null;
    view2131361972.setOnClickListener(null);
    view2131361972 = null;
    view2131361976.setOnClickListener(null);
    view2131361976 = null;
    view2131361935.setOnClickListener(null);
    view2131361935 = null;
    view2131361940.setOnClickListener(null);
    view2131361940 = null;
    view2131361958.setOnClickListener(null);
    view2131361958 = null;
  }
}

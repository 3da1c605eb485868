/*
 * Wires the eight problem buttons of PlayFeedbackDialog. Each button is found by id in the source
 * view, cast to Button and stored in the dialog's matching field, then given a debouncing click
 * listener that forwards to onViewClicked. The same views are also kept in this object's own
 * fields, so unbind can detach the listeners after it clears the dialog's fields. unbind may run
 * only once per binding, because it nulls target and a second call throws.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class PlayFeedbackDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields this binding fills. unbind clears it, and that marks the binding as
   * spent.
   */
  public PlayFeedbackDialog target;

  /**
   * Kept separately from the dialog's Button fields, so unbind can still reach the views after
   * nulling those fields.
   */
  public View problem1View;
  public View problem2View;
  public View problem3View;
  public View problem4View;
  public View problem5View;
  public View problem6View;
  public View problem7View;
  public View problem8View;

  /**
   * All eight ids must exist in source as Buttons. findRequiredView and castView throw, quoting
   * the field description, when an id is missing or has another type, so any layout change must
   * keep these ids.
   */
  public PlayFeedbackDialog_ViewBinding(PlayFeedbackDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_problem_1, "field 'mBtnProblem1' and method 'onViewClicked'");
    target.mBtnProblem1 = Utils.castView(view, R.id.btn_problem_1, "field 'mBtnProblem1'", Button.class);
    problem1View = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap results in one
    // feedback report rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view along, so onViewClicked can read that particular button's label.
        target.onViewClicked(clickedView);
      }
    });
    // Each remaining button repeats the same steps; only the id, the dialog field and the stored
    // view differ.
    view = Utils.findRequiredView(source, R.id.btn_problem_2, "field 'mBtnProblem2' and method 'onViewClicked'");
    target.mBtnProblem2 = Utils.castView(view, R.id.btn_problem_2, "field 'mBtnProblem2'", Button.class);
    problem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_problem_3, "field 'mBtnProblem3' and method 'onViewClicked'");
    target.mBtnProblem3 = Utils.castView(view, R.id.btn_problem_3, "field 'mBtnProblem3'", Button.class);
    problem3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_problem_4, "field 'mBtnProblem4' and method 'onViewClicked'");
    target.mBtnProblem4 = Utils.castView(view, R.id.btn_problem_4, "field 'mBtnProblem4'", Button.class);
    problem4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_problem_5, "field 'mBtnProblem5' and method 'onViewClicked'");
    target.mBtnProblem5 = Utils.castView(view, R.id.btn_problem_5, "field 'mBtnProblem5'", Button.class);
    problem5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_problem_6, "field 'mBtnProblem6' and method 'onViewClicked'");
    target.mBtnProblem6 = Utils.castView(view, R.id.btn_problem_6, "field 'mBtnProblem6'", Button.class);
    problem6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_problem_7, "field 'mBtnProblem7' and method 'onViewClicked'");
    target.mBtnProblem7 = Utils.castView(view, R.id.btn_problem_7, "field 'mBtnProblem7'", Button.class);
    problem7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_problem_8, "field 'mBtnProblem8' and method 'onViewClicked'");
    target.mBtnProblem8 = Utils.castView(view, R.id.btn_problem_8, "field 'mBtnProblem8'", Button.class);
    problem8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Reverses the constructor's work: it clears the dialog's button fields, then removes every
   * click listener.
   */
  @Override
  public void unbind() {
    PlayFeedbackDialog target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point loadData must not run on the dialog, since it calls setText on these
    // fields.
    target.mBtnProblem1 = null;
    target.mBtnProblem2 = null;
    target.mBtnProblem3 = null;
    target.mBtnProblem4 = null;
    target.mBtnProblem5 = null;
    target.mBtnProblem6 = null;
    target.mBtnProblem7 = null;
    target.mBtnProblem8 = null;

    // Removing the listeners stops the views from holding the anonymous listeners, and those
    // listeners reference the dialog.
    problem1View.setOnClickListener(null);
    problem1View = null;
    problem2View.setOnClickListener(null);
    problem2View = null;
    problem3View.setOnClickListener(null);
    problem3View = null;
    problem4View.setOnClickListener(null);
    problem4View = null;
    problem5View.setOnClickListener(null);
    problem5View = null;
    problem6View.setOnClickListener(null);
    problem6View = null;
    problem7View.setOnClickListener(null);
    problem7View = null;
    problem8View.setOnClickListener(null);
    problem8View = null;
  }
}

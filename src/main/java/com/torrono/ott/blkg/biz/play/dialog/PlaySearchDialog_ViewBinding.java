/*
 * Connects a PlaySearchDialog to its layout. The constructor looks up each required view in the
 * source view by resource id, casts it and stores it in the dialog's fields. Clicks on the clear
 * and delete buttons go to the dialog's single onClick method through debouncing listeners. unbind
 * reverses all of this and may be called only once per binding.
 */
package com.torrono.ott.blkg.biz.play.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.views.CenterFocusRecyclerView;

public class PlaySearchDialog_ViewBinding implements Unbinder {
  private PlaySearchDialog target;

  /**
   * The clear and delete button views are kept here, apart from the dialog's fields, so unbind can
   * still detach their click listeners after it has cleared those fields.
   */
  private View clearView;
  private View deleteView;

  @UiThread
  public PlaySearchDialog_ViewBinding(final PlaySearchDialog target, View source) {
    this.target = target;

    target.mTvPlaySearchSong = Utils.findRequiredViewAsType(source, R.id.tv_play_search_song, "field 'mTvPlaySearchSong'", TextView.class);
    target.mRecyclerViewKeyboard = Utils.findRequiredViewAsType(source, R.id.rv_play_keyboard_total, "field 'mRecyclerViewKeyboard'", RecyclerView.class);
    View view;
    // The Utils lookups throw an exception naming the field when the layout lacks the id, so every
    // view bound here must exist. One lookup serves both the button field and its click listener.
    view = Utils.findRequiredView(source, R.id.btn_play_search_clear, "field 'mBtnClear' and method 'onClick'");
    target.mBtnClear = Utils.castView(view, R.id.btn_play_search_clear, "field 'mBtnClear'", Button.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_search_delete, "field 'mBtnDelete' and method 'onClick'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_play_search_delete, "field 'mBtnDelete'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvPlaySearchResult = Utils.findRequiredViewAsType(source, R.id.tv_play_search_result, "field 'mTvPlaySearchResult'", TextView.class);
    target.mRecyclerViewSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_play_search_song, "field 'mRecyclerViewSearchResult'", CenterFocusRecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a second unbind throw instead of clearing twice. The dialog's
    // view fields are then released, so the dialog holds no views after unbind.
    PlaySearchDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPlaySearchSong = null;
    target.mRecyclerViewKeyboard = null;
    target.mBtnClear = null;
    target.mBtnDelete = null;
    target.mTvPlaySearchResult = null;
    target.mRecyclerViewSearchResult = null;
    target.mEmptyView = null;

    clearView.setOnClickListener(null);
    clearView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}

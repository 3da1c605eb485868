/*
 * Binds GameLoadingDialogFragment to its layout. The progress label and bar are cast into its
 * fields. The exit button is cast into mBtnExitGame and given a debounced click listener that
 * calls onViewClicked. unbind clears them and throws if called a second time.
 */
package com.torrono.kalaok2.biz.main.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class GameLoadingDialogFragment_ViewBinding implements Unbinder
{
  public GameLoadingDialogFragment target;
  
  /**
   * Kept so that unbind can remove the click listener after the fragment field is nulled.
   */
  public View exitButtonView;

  public GameLoadingDialogFragment_ViewBinding(GameLoadingDialogFragment target, View source)
  {
    this.target = target;
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mPbGameLoading = Utils.findRequiredViewAsType(source, R.id.pb_game_loading, "field 'mPbGameLoading'", ProgressBar.class);
    View view = Utils.findRequiredView(source, R.id.btn_exit_game, "field 'mBtnExitGame' and method 'onViewClicked'");
    target.mBtnExitGame = Utils.castView(view, R.id.btn_exit_game, "field 'mBtnExitGame'", Button.class);
    this.exitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
  }

  /**
   * Clears the target first, so a repeat call hits the null check and throws.
   */
  @Override
  public void unbind()
  {
    GameLoadingDialogFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.mTvProgress = null;
      target.mPbGameLoading = null;
      target.mBtnExitGame = null;
      this.exitButtonView.setOnClickListener(null);
      this.exitButtonView = null;
    }
  }
}

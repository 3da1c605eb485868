/*
 * Fills AccountSelectorActivity's view fields from its layout and clears them again on unbind,
 * which throws if called a second time.
 */
package com.torrono.kalaok2.biz.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class AccountSelectorActivity_ViewBinding implements Unbinder {
  public AccountSelectorActivity target;

  public AccountSelectorActivity_ViewBinding(AccountSelectorActivity target, View source) {
    this.target = target;

    // The tip and both login options are kept as plain View, which is enough for the visibility
    // and click calls made on them, while the others are cast to their declared classes; a missing
    // id throws naming the quoted field.
    target.mTvLoginTip = Utils.findRequiredView(source, R.id.tv_login_tip, "field 'mTvLoginTip'");
    target.mWxCursor = Utils.findRequiredView(source, R.id.wx_cursor, "field 'mWxCursor'");
    target.mYkCursor = Utils.findRequiredView(source, R.id.yk_cursor, "field 'mYkCursor'");
    target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    target.mIvAgreement = Utils.findRequiredViewAsType(source, R.id.iv_agreement, "field 'mIvAgreement'", ImageView.class);
    target.mIvAgreementEnsure = Utils.findRequiredViewAsType(source, R.id.iv_agreement_ensure, "field 'mIvAgreementEnsure'", ImageView.class);
  }

  @Override
  public void unbind() {
    AccountSelectorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the check above.
    this.target = null;

    target.mTvLoginTip = null;
    target.mWxCursor = null;
    target.mYkCursor = null;
    target.mTvAgreement = null;
    target.mIvAgreement = null;
    target.mIvAgreementEnsure = null;
  }
}

/*
 * Offers a WeChat login and a guest login. start passes a type through the intent, and loadData
 * stores it in the static loginType, shows the tip and agreement views only when no account is
 * logged in, and installs the click handlers. Both login choices check the same condition, so
 * hiding the agreement views for a logged-in user is what lets them proceed without a tick; the
 * agreement image toggles that tick.
 */
package com.torrono.kalaok2.biz.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrono.androidframework.base.BaseActivity;
import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.mine.wechat.WeChatLoginActivity;

import app.startup.DataManager;
import app.util.Toaster;
import app.config.BaseConfig;
import app.config.AccountHelper;

/**
 * Lets the user pick a login method; the agreement must be accepted first when it is shown.
 */
public class AccountSelectorActivity extends BaseActivity {
    /**
     * Static, so the latest value read in loadData is shared by every instance and later passed on
     * to the WeChat login screen; it is 0 when the extra is absent.
     */
    public static int loginType;
    @BindView(R.id.wx_cursor)
    public View mWxCursor;
    @BindView(R.id.tv_login_tip)
    public View mTvLoginTip;
    @BindView(R.id.tv_agreement)
    public TextView mTvAgreement;
    @BindView(R.id.iv_agreement)
    public ImageView mIvAgreement;
    @BindView(R.id.iv_agreement_ensure)
    public ImageView mIvAgreementEnsure;

    @BindView(R.id.yk_cursor)
    public View mYkCursor;

    public static void start(Context context, int type) {

        Intent intent = new Intent(context, AccountSelectorActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_selector;
    }

    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    @Override
    public boolean needsAccessLog() {
        return false;
    }

    @Override
    public void loadData() {
        loginType = getIntent().getIntExtra("type", 0);
        if (AccountHelper.getInstance(this).isLoggedIn()) {
            mTvLoginTip.setVisibility(View.GONE);
            mIvAgreement.setVisibility(View.GONE);
            mIvAgreementEnsure.setVisibility(View.GONE);
            mTvAgreement.setVisibility(View.GONE);
        } else {
            mTvLoginTip.setVisibility(View.VISIBLE);
            mIvAgreement.setVisibility(View.VISIBLE);
            mIvAgreementEnsure.setVisibility(View.VISIBLE);
            mTvAgreement.setVisibility(View.VISIBLE);
        }
        mWxCursor.setOnClickListener(v -> {
            // Example: not logged in and not ticked shows the agree-first toast; once ticked, or
            // when logged in so the view is gone, it opens WeChat login and closes this screen.
            if (mIvAgreementEnsure.getVisibility() == View.VISIBLE && !mIvAgreementEnsure.isSelected()) {
                Toaster.getInstance().show(getString(R.string.agree_first));
            } else {
                WeChatLoginActivity.start(this, loginType);
                finish();
            }
        });

        mYkCursor.setOnClickListener(v -> {
            if (mIvAgreementEnsure.getVisibility() == View.VISIBLE && !mIvAgreementEnsure.isSelected()) {
                Toaster.getInstance().show(getString(R.string.agree_first));
            } else {
                // Guest login goes through DataManager instead of another screen, then this screen
                // closes.
                DataManager.getInstance().loginAsGuest();
                finish();
            }
        });


        String agreement = mTvAgreement.getText().toString();

        SpannableString spannableString = new SpannableString(agreement);
        // Colors characters 7 through 14, since end index 15 is exclusive; the layout's agreement
        // text must be at least 15 characters long or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow_tab_selected)), 7, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvAgreement.setText(spannableString);
        // Adds underline to the paint's existing flag set.
        mTvAgreement.getPaint().setFlags(mTvAgreement.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mIvAgreement.setOnClickListener(v -> {
            // Toggling the selected state of the ensure image is the only way the tick changes,
            // and the login handlers read it at click time.
            mIvAgreementEnsure.setSelected(!mIvAgreementEnsure.isSelected());
        });

        mTvAgreement.setOnClickListener(v -> {
            WebViewActivity.start(this, BaseConfig.h5CdnUrl + "column/blkg_privacy_agreement_column/home.html");
        });
    }

    @Override
    public String getPageCode2() {
        return null;
    }
}

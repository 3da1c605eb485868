/*
 * Base activity that reports each page's resume and pause to analytics agents. A second agent
 * records page start and end only when XmOrderUtils.checkChannel() is true. It also creates one
 * SearchDialog per activity on first need.
 */
package com.torrono.kalaok2.activity;

import android.app.Activity;
import android.view.View;

import com.torrono.kalaok2.util.XmOrderUtils;
import com.torrono.kalaok2.util.constant.HomeConstant;
import com.torrono.kalaok2.widget.SearchDialog;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

public class BaseActivity extends Activity {

    private static final String TAG = "BaseActivity";

    /**
     * Static, so the login state is shared by every subclass instance, and it takes the values of
     * the three constants below.
     */
    protected static int mLoginStatus = 0;//帐号登录,= 0默认状态 未登录  = 1 登录失败，= 2 登录成功
    protected static final int LOGIN_WAIT = 0x0;
    protected static final int LOGIN_FAILED = 0x1;
    protected static final int LOGIN_SUCCESS = 0x2;

    protected SearchDialog mSearchDialog;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (XmOrderUtils.getInstance().checkChannel()) {
            MiStatInterface.recordPageStart(this, getClass().getCanonicalName());
        }

        // Sets the shared page size back to 10 on every resume, undoing any change a previous
        // screen made.
        HomeConstant.EPG_PAGE_SIZE = 10;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (XmOrderUtils.getInstance().checkChannel()) {
            MiStatInterface.recordPageEnd();
        }
    }

    public void dismiss(){

    }
    protected void showSearchDialog() {
        // The dialog is created lazily here and in setDialogClickListener, so a listener set
        // before the first show applies to the same instance.
        if (mSearchDialog == null) {
            mSearchDialog = new SearchDialog(this);
        }
        mSearchDialog.show();
    }

    protected boolean isSearchDialogShowing() {
        return mSearchDialog != null && mSearchDialog.isShowing();
    }

    protected void setDialogClickListener(View.OnClickListener click) {
        if (mSearchDialog == null) {
            mSearchDialog = new SearchDialog(this);
        }
        mSearchDialog.setonClickListener(click);
    }
}

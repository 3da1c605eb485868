package com.torrono.ott.blkg.base;

import android.support.annotation.LayoutRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the screens whose views ButterKnife binds: bind sets the content view and binds it, and
 * the binding is undone when the screen is destroyed.
 */
public abstract class BaseButterKnifeActivity extends BaseActivity {

    protected Unbinder mUnbinder;

    protected void bind(@LayoutRes int layoutResId) {
        setContentView(layoutResId);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }
}

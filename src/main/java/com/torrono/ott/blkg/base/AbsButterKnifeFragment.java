package com.torrono.ott.blkg.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

/**
 * Base of the lazy fragments whose views ButterKnife binds: the root view is inflated once from
 * getLayoutId, subclasses bind it into mUnbinder, and the binding is undone with the view.
 */
public abstract class AbsButterKnifeFragment extends AbsLazyFragment {

    protected Unbinder mUnbinder;

    @LayoutRes
    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
        }
        return mRootView;
    }

    /**
     * The views bind and load their data when they are created, so a fragment shown again does not
     * load again.
     */
    @Override
    protected boolean needReload() {
        return false;
    }

    @Override
    protected void loadByLazy() {
    }

    @Override
    public void onDestroyView() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }
}

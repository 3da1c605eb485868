/*
 * Defers a fragment's data load until the fragment is shown and has its view, then loads once
 * unless needReload asks for more. Two separate paths feed it. setUserVisibleHint and
 * onActivityCreated drive tryLoadData, which also needs a visible AbsLazyFragment parent.
 * onHiddenChanged drives tryLoadDataSH, which checks the parent's hidden flag instead. After a
 * load, each path passes loading down to child fragments that are visible or unhidden, and
 * onDestroy resets every flag.
 */
package com.torrono.ott.blkg.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 具有懒加载功能的Fragment抽象基类
 */
public abstract class AbsLazyFragment extends AbsFragment {

    // fragment是否可见
    private boolean mIsVisibleToUser;
    // 设置view视图是否加载完毕
    private boolean mIsViewCreated;
    // 设置view数据是否初始化过了
    private boolean mIsDataLoaded;

    /**
     * Starts true, so a fragment counts as hidden until onHiddenChanged(false) reaches it.
     */
    private boolean mIsHidden = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The subclass hook sees the new visibility before mIsVisibleToUser is updated.
        onVisibilityChanged(getUserVisibleHint());

        mIsVisibleToUser = getUserVisibleHint();

        tryLoadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        onVisibilityChanged(!hidden);
        mIsHidden = hidden;

        if (!mIsHidden)
            tryLoadDataSH();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mIsViewCreated = true;

        // Covers a visibility hint that arrived before the view existed. Without this call, the
        // first load would wait for another hint change.
        tryLoadData();
    }

    /**
     * 获取父fragment是否可见
     *
     * @return false 父fragment不可见或isVisibleToUser=false  / true 父fragment可见
     */
    private boolean isParentVisible() {
        Fragment fragment = getParentFragment();
        // No parent counts as visible. A parent that is not an AbsLazyFragment counts as not
        // visible, so its children never load through this path.
        return fragment == null || fragment instanceof AbsLazyFragment && ((AbsLazyFragment) fragment).mIsVisibleToUser;
    }

    /**
     * 嵌套Fragment, 向可见的子fragment分发加载
     */
    private void dispatchParentVisibleState() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> fragments = childFragmentManager.getFragments();
        if (fragments.isEmpty()) {
            return;
        }
        for (Fragment child : fragments) {
            if (child instanceof AbsLazyFragment && ((AbsLazyFragment) child).mIsVisibleToUser) {
                ((AbsLazyFragment) child).tryLoadData();
            }
        }
    }

    protected void tryLoadData() {

        if (!mIsViewCreated || !mIsVisibleToUser) {
            return;
        }

        /**
         * 父fragment不可见时不加载
         */
        if (!isParentVisible()) {
            return;
        }

        /**
         * 已加载过且不需重新加载时不再加载
         */
        if (!needReload() && mIsDataLoaded) {
            // With needReload false, any call after the first load stops here. With needReload
            // true, loadByLazy runs on every call that passes the checks above.
            return;
        }
        loadByLazy();
        // Marked loaded only after loadByLazy, and children are dispatched only after the parent's
        // own load.
        mIsDataLoaded = true;

        /**
         * 当前fragment加载后，再分发给可见的子fragment
         */
        dispatchParentVisibleState();
    }

    protected void tryLoadDataSH() {
        // Unlike tryLoadData, this path does not check mIsViewCreated or mIsVisibleToUser.
        if (isParentHidden()) {
            return;
        }

        if (!needReload() && mIsDataLoaded) {
            return;
        }
        loadByLazy();
        mIsDataLoaded = true;

        dispatchParentHiddenState();
    }

    /**
     * 嵌套Fragment, 向未隐藏的子fragment分发加载
     */
    private void dispatchParentHiddenState() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> fragments = childFragmentManager.getFragments();
        if (fragments.isEmpty()) {
            return;
        }
        for (Fragment child : fragments) {
            if (child instanceof AbsLazyFragment && !((AbsLazyFragment) child).mIsHidden) {
                ((AbsLazyFragment) child).tryLoadDataSH();
            }
        }
    }

    private boolean isParentHidden() {
        Fragment fragment = getParentFragment();
        if (fragment == null) {
            return false;
        }
        // No parent means not hidden. A parent that is not an AbsLazyFragment is treated as
        // hidden.
        return !(fragment instanceof AbsLazyFragment) || ((AbsLazyFragment) fragment).mIsHidden;
    }

    @Override
    public void onDestroy() {
        // Cleared so that the next view creation and visibility events start a fresh load.
        mIsViewCreated = false;
        mIsVisibleToUser = false;
        mIsDataLoaded = false;
        mIsHidden = true;
        super.onDestroy();
    }

    /**
     * 当前视图是否加载
     **/
    public boolean isViewCreated() {
        return mIsViewCreated;
    }

    /**
     * 当前fragment可见性发生变化
     */
    protected void onVisibilityChanged(boolean visible) {

    }

    /**
     * 是否需要重新加载，为true时已加载过也会再次加载
     */
    protected abstract boolean needReload();

    /**
     * 懒加载加载
     */
    protected abstract void loadByLazy();

    public void disposeObserver(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

}

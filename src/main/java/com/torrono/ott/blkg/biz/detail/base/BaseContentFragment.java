/*
 * Base fragment for detail pages that fixes the order of subclass setup and relays title,
 * background and menu updates to the host activity. Once the view exists, the views are bound, the
 * right-hand title is set from getRightTitleResId, and then finishCreateView builds the subclass's
 * views. When the activity is created, registerLiveBusEvent runs before onRequestData. The update
 * methods reach the host only while the fragment is added and its activity implements
 * IBaseRightMenuView.
 */
package com.torrono.ott.blkg.biz.detail.base;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;

import butterknife.ButterKnife;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.AbsButterKnifeFragment;
import com.torrono.ott.blkg.base.BaseRightMenuActivity;
import com.torrono.ott.blkg.base.IBaseRightMenuView;

import java.util.List;

public abstract class BaseContentFragment extends AbsButterKnifeFragment {

    protected abstract void onRequestData();

    protected abstract void finishCreateView();

    @Override
    protected boolean isAutoAddPageAccessLog() {
        return true;
    }

    @Override
    protected boolean isAutoAddPageBrowseLog() {
        return true;
    }

    /**
     * Does nothing here; subclasses load their data through onRequestData instead.
     */
    @Override
    protected void loadByLazy() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before finishCreateView, since subclasses read their bound view fields
        // there.
        mUnbinder = ButterKnife.bind(this, mRootView);
        // Uses the subclass override, so each page sets its own right-hand title before its views
        // are built.
        updateRightTitle(getRightTitleResId());
        finishCreateView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observers are registered first so they are already listening when onRequestData starts
        // its requests.
        registerLiveBusEvent();
        onRequestData();
    }

    /**
     * Hook for subclasses; by default nothing is registered.
     */
    protected void registerLiveBusEvent() {

    }

    /*--------------------------------------------IBaseRightMenuView------------------------------------------------*/

    protected void updateRightTitle(@StringRes int resId) {
        // All four forwarders share this guard: with no activity, while not added, or when the
        // host does not implement IBaseRightMenuView, the update is skipped without error.
        if (getActivity() != null && isAdded() && getActivity() instanceof IBaseRightMenuView) {
            ((IBaseRightMenuView) getActivity()).updateRightTitle(resId);
        }
    }

    protected void updateBg(@DrawableRes int resId) {
        if (getActivity() != null && isAdded() && getActivity() instanceof IBaseRightMenuView) {
            ((IBaseRightMenuView) getActivity()).updateBg(resId);
        }
    }

    protected void updateBg(String bgUrl, @DrawableRes int resId) {
        if (getActivity() != null && isAdded() && getActivity() instanceof IBaseRightMenuView) {
            ((IBaseRightMenuView) getActivity()).updateBg(bgUrl, resId);
        }
    }

    protected void onUpdateRightMenuData(List<?> data) {
        if (getActivity() != null && isAdded() && getActivity() instanceof IBaseRightMenuView) {
            ((IBaseRightMenuView) getActivity()).onUpdateRightMenuData(data);
        }
    }

    /*--------------------------------------------IBaseRightMenuView------------------------------------------------*/

    protected int getRightTitleResId() {
        // Default title used by onViewCreated when a subclass does not override it.
        return R.string.guess_what_you_like;
    }

    /**
     * Default background for subclasses; this class never reads it itself.
     */
    public int getBgDrawableId() {
        return R.drawable.ic_person_song_bg;
    }

}

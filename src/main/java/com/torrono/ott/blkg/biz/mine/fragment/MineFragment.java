package com.torrono.ott.blkg.biz.mine.fragment;

import android.view.View;

import com.torrono.ott.blkg.base.AbsFragment;

/**
 * The home's first tab, the user's own page; the home asks it for the view that focus enters and
 * lets it report a change of skin.
 */
public class MineFragment extends AbsFragment {

    private OnSkinChangedListener onSkinChangedListener;

    public void setOnSkinChangedListener(OnSkinChangedListener listener) {
        onSkinChangedListener = listener;
    }

    /**
     * The view focus enters when it moves down from the tabs, or null while the page has no view.
     */
    public View getFirstFocusView() {
        return mRootView;
    }

    @Override
    protected boolean isAutoAddPageAccessLog() {
        return true;
    }

    @Override
    protected boolean isAutoAddPageBrowseLog() {
        return true;
    }

    @Override
    public String getPageCode() {
        return "v63_home_my_column";
    }

    public interface OnSkinChangedListener {
        void onSkinChanged();
    }
}

/*
 * Shows one guide-page title in a TextView, read from the "page_title" argument. onCreateView
 * inflates the layout only once and reuses mRootView afterwards, binding the view, loading data
 * and setting listeners in that order. Page access and browse logging are turned off and the page
 * never reloads.
 */
package com.torrono.ott.blkg.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.AbsLazyFragment;

public class GuidePageFragment extends AbsLazyFragment {

    private String title = "";
    private TextView mTvGuidePage;

    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, Bundle savedInstanceState) {
        // Reuses the cached root so later calls skip inflation and keep the text already set.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_guide_page, container, false);
            getUserVisibleHint();
            // Must run before loadByLazy, since initData writes to mTvGuidePage.
            initView();
            loadByLazy();
            initListener();
        }
        return mRootView;
    }

    @Override
    protected boolean isAutoAddPageAccessLog() {
        return false;
    }

    @Override
    protected boolean isAutoAddPageBrowseLog() {
        return false;
    }

    @Override
    public String getPageCode() {
        return null;
    }

    @Override
    protected void loadByLazy() {
        initData();
    }

    @Override
    protected boolean needReload() {
        return false;
    }

    private void initData() {
        if(getArguments() != null){
            // A missing key gives an empty title; with no arguments at all the layout's own text
            // stays.
            title = getArguments().getString("page_title","");
            mTvGuidePage.setText(title);
        }
    }

    private void initView() {
        mTvGuidePage = (TextView) mRootView.findViewById(R.id.tv_guide_page);
    }

    private void initListener() {
    }


    /**
     * Overwrites the title, e.g. 3 gives "指引图3"; only valid after onCreateView has bound
     * mTvGuidePage.
     */
    public void setData(int pageNum) {
        mTvGuidePage.setText("指引图" + pageNum);
    }
}

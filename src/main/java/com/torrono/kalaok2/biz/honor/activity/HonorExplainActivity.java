/*
 * Static explanation page: it inflates activity_honor_explain, asks for access logging, and in
 * loadData puts ic_honor_explain_bg behind its single bound image view, mIvDraw. HonorActivity
 * opens it from the explanation icon.
 */
package com.torrono.kalaok2.biz.honor.activity;

import android.widget.ImageView;

import butterknife.BindView;

import com.torrono.androidframework.base.BaseActivity;
import com.torrono.kalaok2.R;

/**
 * 荣誉说明页面
 * <p>
 * 页面Code：blkg_how_honor_column
 */
public class HonorExplainActivity extends BaseActivity {

    @BindView(R.id.iv_draw)
    public ImageView mIvDraw;

    @Override
    public int getLayoutId() {
        return R.layout.activity_honor_explain;
    }

    @Override
    public boolean needsAccessLog() {
        return true;
    }

    @Override
    public String getPageCode2() {
        return "blkg_how_honor_column";
    }

    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    @Override
    public void loadData() {
        mIvDraw.setBackgroundResource(R.drawable.ic_honor_explain_bg);
    }
}

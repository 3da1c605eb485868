/*
 * Shows a static explanation screen: it loads the score-explain layout and places the honor
 * explanation drawable on its only image view. Both logging overrides return true.
 */
package com.torrono.ott.blkg.biz.scoreshop.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseActivity;

public class HonorExplainActivity extends BaseActivity {

    private ImageView mIvDraw;

    @Override
    public String getPageCode() {
        return "v63_honor_explain_column";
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_explain);
        mIvDraw = findViewById(R.id.iv_draw);
        // The drawable is set as the background, so it is stretched to the view's bounds.
        mIvDraw.setBackgroundResource(R.drawable.bg_honor_explain);
    }
}

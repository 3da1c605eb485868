/*
 * Shows a page built from its layout alone, with no data loading. It can be started from any
 * non-null context, skips the startup wait and turns on access logging under its own page code.
 */
package com.torrono.kalaok2.biz.integralmall.activity;

import android.content.Context;
import android.content.Intent;

import com.torrono.androidframework.base.BaseActivity;
import com.torrono.kalaok2.R;

public class ScoreExplainActivity extends BaseActivity
{

    public static void launch(Context context)
    {
        if (context == null)
        {
            return;
        }
        Intent intent = new Intent(context, ScoreExplainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.kalaok2_activity_score_explain;
    }

    @Override
    public boolean needsWaitStartup()
    {
        return false;
    }

    @Override
    public boolean needsAccessLog()
    {
        return true;
    }

    @Override
    public String getPageCode2()
    {
        return "blkg_how_integral_column";
    }

    /**
     * Nothing is fetched here; the layout supplies all of the content.
     */
    @Override
    public void loadData()
    {

    }

}

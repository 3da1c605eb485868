/*
 * Holds the views of a C5E row: a title and five CommonDynamicView cells, looked up by the ids in
 * their @BindView annotations and set by ItemPresenterC5E$Holder_ViewBinding.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.widget.TextView;

import butterknife.BindView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

import app.ui.multitype.MultiTypeAdapter;

public class ItemPresenterC5E$Holder extends MultiTypeAdapter.ItemHolder {

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.clDynamic1)
    public CommonDynamicView clDynamic1;

    @BindView(R.id.clDynamic2)
    public CommonDynamicView clDynamic2;

    @BindView(R.id.clDynamic3)
    public CommonDynamicView clDynamic3;

    @BindView(R.id.clDynamic4)
    public CommonDynamicView clDynamic4;

    @BindView(R.id.clDynamic5)
    public CommonDynamicView clDynamic5;

    /**
     * The base holder gets a null item view and nothing is bound here, so every field stays null
     * until a binding object fills it.
     */
    protected ItemPresenterC5E$Holder() {
        super(null);
    }

}

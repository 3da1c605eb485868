/*
 * Renders a chart card with a title area and up to three ranked song rows. The constructor
 * inflates the layout chosen by getLayoutId, binds the fields and configures the focus cursor.
 * bindData then fills the background, name, play count and description from a MaterialBean and
 * hands each song to one row view along with its one-based rank.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.tv.lib.component.cursor.widget.CursorConstraintLayout;

import app.config.ImageLoader;
import app.ui.cardstyle.CardStyleEight;

import java.util.ArrayList;

/**
 * 榜单布局：标题区和前三首歌曲
 */
public class BillboardViewC4E extends CursorConstraintLayout {
    @BindView(R.id.iv_bg)
    public ImageView mIvBg;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_describe)
    public TextView mTvDescribe;
    @BindView(R.id.iv_play_count)
    public ImageView mIvPlayCount;
    @BindView(R.id.tv_play_count)
    public TextView mTvPlayCount;

    @BindView(R.id.item1)
    public BillboardItemViewC4E mItem1;
    @BindView(R.id.item2)
    public BillboardItemViewC4E mItem2;
    @BindView(R.id.item3)
    public BillboardItemViewC4E mItem3;


    public BillboardViewC4E(Context context) {
        this(context, null);

    }

    public BillboardViewC4E(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BillboardViewC4E(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutId is overridable and runs during construction, so a subclass override sees its
        // own instance fields still uninitialised.
        int layoutId = getLayoutId();
        LayoutInflater.from(context).inflate(layoutId, this);
        ButterKnife.bind(this);
        initCursor();
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
    }

    public void initCursor() {
        setCursorClass(CardStyleEight.class);
        setCursorContainerId(R.id.viewCursor_container);
        setScale(1.04f);
    }


    /**
     * Any layout returned here must contain every bound id, or binding throws.
     */
    public int getLayoutId() {
        return R.layout.kalaok2_billboard_view_c4e;
    }

    public void bindData(MaterialBean materialBean, ArrayList<ContentBean> songs, int count) {
        Log.d("BillboardViewC4E", "initData() called with: materialBean = [" + materialBean + "], songs = [" + songs + "]");
        // A null bean leaves every view untouched, including the song rows.
        if (materialBean == null) {
            return;
        }
        ImageLoader.getInstance().loadImageWithError(materialBean.getImageUrlByIndex(0), mIvBg, R.drawable.kalaok2_main_lv_bg_loading_c);
        mTvName.setText(materialBean.getName());
        String desc = materialBean.getDescription();
        if (!TextUtils.isEmpty(desc)) {
            // 描述格式为 "播放次数#描述"
            String[] tops = desc.split("#");
            // Only a single '#' applies: "1.2M#Top hits" sets count and description and shows the
            // icon, while "a#b#c" or text without '#' changes nothing, and "1.2M#" splits to one
            // element because split drops trailing empty strings.
            if (tops.length == 2) {
                mTvPlayCount.setText(tops[0]);
                mTvDescribe.setText(tops[1]);
                mIvPlayCount.setVisibility(View.VISIBLE);
            }
        }
        if (songs == null) {
            return;
        }
        BillboardItemViewC4E[] items = new BillboardItemViewC4E[]{mItem1, mItem2, mItem3};
        // Binds min(3, songs.size()) rows, so with two songs mItem3 keeps whatever it showed
        // before.
        for (int i = 0, len = Math.min(items.length, songs.size()); i < len; ++i) {
            items[i].bind(songs.get(i), i + 1, count);
        }
    }
}

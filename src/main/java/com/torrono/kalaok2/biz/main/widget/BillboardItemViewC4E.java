package com.torrono.kalaok2.biz.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.respone.ContentBean;

import app.display.ResourceUtil;

/**
 * 排行榜列表项
 */
public class BillboardItemViewC4E extends ConstraintLayout {

    @BindView(R.id.mTvPosition)
    public TextView mTvPosition;

    @BindView(R.id.mTvSongName)
    public TextView mTvSongName;

    @BindView(R.id.mTvSingerName)
    public TextView mTvSingerName;

    @BindView(R.id.mTvDuration)
    public TextView mTvDuration;

    public ContentBean contentBean;
    /**
     * 序号
     */
    public int position = 0;

    public BillboardItemViewC4E(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        ButterKnife.bind(this);
    }

    public int getLayoutId() {
        return R.layout.view_billboard_item_c4e;
    }

    /**
     * contentBean must be non-null because getDurationStr is called on it directly; the name
     * getters handle null on their own.
     */
    public void bind(ContentBean contentBean, int position, int textColorId) {
        this.contentBean = contentBean;
        this.position = position;
        // textColorId is a resource id and is resolved once, then applied to all four texts.
        int textColor = ResourceUtil.getColor(textColorId);
        mTvPosition.setTextColor(textColor);
        mTvSongName.setTextColor(textColor);
        mTvSingerName.setTextColor(textColor);
        mTvDuration.setTextColor(textColor);

        // Shows position exactly as passed, with no offset added, so callers supply the number to
        // display.
        mTvPosition.setText(getIndexStr());
        mTvSongName.setText(getSongNameStr());
        mTvSingerName.setText(getSingerNameStr());
        mTvDuration.setText(contentBean.getDurationStr());
    }

    public ContentBean getContentBean() {
        return contentBean;
    }

    public String getIndexStr() {
        return String.valueOf(position);
    }

    public String getSingerNameStr() {
        if (contentBean == null) {
            return "";
        }
        return contentBean.getSingerName();
    }

    public String getSongNameStr() {
        if (contentBean == null) {
            return "";
        }
        return contentBean.getName();
    }
}

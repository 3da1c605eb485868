/*
 * Shows one barrage row: an avatar image and a single text line built from an
 * ImMessageEvent.Barrage. All constructors end in the three-argument one, which inflates the
 * layout and binds both views. setInfo can be used only after that.
 */
package com.torrono.kalaok2.biz.play.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.im.event.ImMessageEvent;

import app.config.ImageLoader;

public class TextBarrageView extends ConstraintLayout {
    @BindView(R.id.iv_user_avatar)
    public ImageView mIvUserAvatar;
    @BindView(R.id.rlv_barrage_content)
    public TextView mTvContent;
    public Context context;

    public TextBarrageView(Context context) {
        this(context, null);
        this.context = context;
    }

    public TextBarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public TextBarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_play_text_barrage, this);
        ButterKnife.bind(this);
    }

    /**
     * barrage must be non-null, and when the nickname is empty, getFrom() must be too. The prefix
     * is the nickname, or else a fixed user label plus the last four characters of the sender id
     * ("abcdef12" gives "ef12"); ids of four characters or fewer are used whole. A full-width
     * colon separates prefix and content only when the type is "barrage".
     */
    public void setInfo(ImMessageEvent.Barrage barrage) {
        if (!TextUtils.isEmpty(barrage.getNickname())) {
            mTvContent.setText(String.format("%s%s%s", barrage.getNickname(), "barrage".equals(barrage.getType()) ? "：" : "", barrage.getContent()));
        } else {
            mTvContent.setText(String.format("用户%s%s%s", barrage.getFrom().length() > 4 ? barrage.getFrom().substring(barrage.getFrom().length() - 4) : barrage.getFrom(), "barrage".equals(barrage.getType()) ? "：" : "", barrage.getContent()));
        }
        ImageLoader.getInstance().loadWithPlaceholder(context,barrage.getAvatar(),mIvUserAvatar,R.drawable.user_head_default);
    }
}

/*
 * A compound card view for a TV screen. It inflates a layout holding a cursor-aware image and a
 * caption, binds both with ButterKnife and sets up the image's focus cursor. Clicks and focus
 * listeners set on the card are passed on to the image. When the image gains or loses focus, the
 * caption's scrolling changes. setContent also adds or removes a day-of-month label centred on the
 * image, depending on the column code.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.enums.FontsEnum;
import com.torrono.lib.ai.R;
import com.torrono.tv.lib.component.cursor.widget.CursorImageView;

import app.config.ImageLoader;
import app.ui.cardstyle.CardStyleSix;
import app.skin.SkinResources;
import app.cursor.core.CursorController;
import app.cursor.core.CursorFocusListener;
import app.util.date.ServerTimeHolder;
import app.ui.column.ColumnHelper;

public class CircleImageAndRoundTextDynamicView extends ConstraintLayout {

    @BindView(R.id.iv)
    public CursorImageView mIv;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    /**
     * Created lazily by updateDynamicText. It stays null until a daily-recommend column is set,
     * and is set back to null when it is removed from its parent.
     */
    public TextView dynamicText;

    public CircleImageAndRoundTextDynamicView(Context context) {
        this(context, null);
    }

    public CircleImageAndRoundTextDynamicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageAndRoundTextDynamicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's children here, so the binding and
        // initCursor below can find iv and tv_content. Reordering these steps would leave mIv null
        // when initCursor uses it.
        LayoutInflater.from(context).inflate(R.layout.widget_circle_image_and_round_dynamic_text_view, this);
        ButterKnife.bind(this);

        initCursor();

    }


    public void loadImage(String columnCode, String url, int placeHolder) {
        // A placeholder of 0 means none was given, so the default cursor drawable is used instead.
        ImageLoader.getInstance().loadWithPlaceholder(getContext(), ImageLoader.resolveUrl(url), mIv, placeHolder == 0 ? R.drawable.default_cursor : placeHolder);
    }

    public void loadImageDefault(String columnCode, String url) {
        loadImage(columnCode, url, 0);
    }

    public void setImageRes(int res) {
        mIv.setImageDrawable(SkinResources.getDrawable(res));
    }


    public void setContent(String columnCode, String content) {

        mTvContent.setText(content);
        // Runs after the text is set, so every content update also decides again whether the date
        // label belongs on this card.
        updateDynamicText(columnCode);
    }

    public void initCursor() {
        mIv.setCursorClass(CardStyleSix.class);
        mIv.setScale(1.04F);
        mIv.setCursorContainerId(R.id.rl_cursor);
    }

    // Text centered over the image, showing the current day of the month.
    public TextView createTextView() {
        TextView textView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Constraining all four sides to the image centres the label over it. mIv must already be
        // bound because its id is read here.
        layoutParams.topToTop = mIv.getId();
        layoutParams.bottomToBottom = mIv.getId();
        layoutParams.leftToLeft = mIv.getId();
        layoutParams.rightToRight = mIv.getId();
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.px80));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        // The day is formatted once, when the label is built. A label kept and added back later
        // still shows the day it was built with.
        textView.setText(ServerTimeHolder.getInstance().formatToday("dd"));
        textView.setTypeface(FontsEnum.IMPACT.getTypeface());
        textView.setIncludeFontPadding(false);

        return textView;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Clicks go to the image rather than to this layout, so the listener fires for the
        // focusable cursor view.
        mIv.setOnClickListener(l);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Reuses the caller's cursor controller when the listener is a CursorFocusListener;
        // otherwise the wrapper gets null.
        CursorController cursorController = null;
        if (l instanceof CursorFocusListener) {
            cursorController = ((CursorFocusListener) l).getController();
        }
        mIv.setOnFocusChangeListener(new CursorFocusListener(cursorController) {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The caller's listener may be null and runs first. The caption update happens in
                // either case.
                if (l != null) {
                    l.onFocusChange(v, hasFocus);
                }
                if (mTvContent != null) {
                    // A TextView marquee only scrolls while the view is selected and single-line.
                    // Gaining focus starts the scrolling, and losing it falls back to an end
                    // ellipsis.
                    mTvContent.setSelected(hasFocus);
                    mTvContent.setSingleLine(true);
                    mTvContent.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
                }
            }
        });
    }

    // Adds the day-of-month text for matching columns, removes it otherwise.
    public void updateDynamicText(String columnCode) {

        if (ColumnHelper.isDailyRecommendColumn(columnCode)) {

            if (dynamicText == null) {
                dynamicText = createTextView();
            }
            // Guards against adding the label twice, which would throw because a view can have
            // only one parent.
            if (dynamicText.getParent() == null) {
                addView(dynamicText);
            }

        } else {
            if (dynamicText == null) {
                return;
            }
            ViewParent parent = dynamicText.getParent();
            // The field is cleared only when the label was attached; a label with no parent is
            // kept for reuse.
            if (parent != null) {
                ((ViewGroup) parent).removeView(dynamicText);
                dynamicText = null;
            }

        }

    }

}

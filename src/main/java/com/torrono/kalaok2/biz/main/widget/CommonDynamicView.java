/*
 * Builds a focusable, cursor-aware card that shows a title strip over a background chosen by
 * column code. The background is a skin drawable when a registered PosidSkinBean matches and a
 * non-default skin is active; otherwise it is an image loaded from a URL. Callers register skin
 * items with addBackgroundItems, then call loadBackground or loadDefaultBackground and setContent.
 * setContent also adds or removes a generated day-of-month label for daily-recommend columns,
 * sized from the dimensions cached in onMeasure. Gaining focus starts a sweeping light over
 * mIvLight and a title marquee, and losing focus cancels both.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.enums.FontsEnum;
import com.torrono.tv.lib.component.cursor.widget.CursorConstraintLayout;

import app.data.model.PosidSkinBean;
import app.ui.column.ColumnHelper;
import app.config.ImageLoader;
import app.util.StringUtils;
import app.ui.cardstyle.CardStyleEight;
import app.skin.SkinResources;
import app.config.UserConfig;
import app.util.date.ServerTimeHolder;
import app.core.log.Logger;
import skin.SkinObserver;
import skin.SkinConfig;
import skin.inflater.SkinManager;

import java.util.HashSet;

public class CommonDynamicView extends CursorConstraintLayout {

    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.iv_light)
    public ImageView mIvLight;

    /**
     * Skin backgrounds searched by applyMatchingBackground; addBackgroundItems leaves out null
     * items and items without a column code. Duplicates follow PosidSkinBean equality, and if two
     * items share one column code, the one applied depends on set iteration order.
     */
    public HashSet<PosidSkinBean> backgroundItems = new HashSet<>(4);
    /**
     * Measured size cached by onMeasure. createRecommendView returns null while either value is
     * still 0, so the date label cannot be built before the first measure.
     */
    public int viewWidth = 0;
    public int viewHeight = 0;
    public boolean hasAddSynthesisImg = false;
    /**
     * Skin observer set only when loadBackground applied a skin drawable. It is removed before
     * each new load so a card holds at most one, and it is removed on detach and re-added on
     * attach.
     */
    public SkinObserver pendingCallback;

    /**
     * Rebuilt on every focus gain and kept so that losing focus can cancel the running sweep.
     */
    public ValueAnimator lightAnimator;
    /**
     * Read from the commonDynamicViewLightEnabled attribute, default true; when false,
     * startLightAnimation returns at once.
     */
    public boolean lightEnabled;
    //专门用于动态背景的排版
    public TextView recommendView;

    public CommonDynamicView(Context context) {
        this(context, null);
    }

    public CommonDynamicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonDynamicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Content visibility defaults to isInEditMode(), so the title strip is hidden at runtime
        // unless the attribute sets it, but shown in the layout editor. The title background
        // defaults to getDefaultBottomTitleBackground(). The same defStyleAttr value is passed as
        // both default style attribute and default style resource.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonDynamicView, defStyleAttr, defStyleAttr);
        boolean visible = typedArray.getBoolean(R.styleable.CommonDynamicView_commonDynamicViewVisible, isInEditMode());
        lightEnabled = typedArray.getBoolean(R.styleable.CommonDynamicView_commonDynamicViewLightEnabled, true);
        int lightTopMargin = typedArray.getDimensionPixelSize(R.styleable.CommonDynamicView_commonDynamicViewLightTopMargin, 0);
        int tvBackgroundResId = typedArray.getResourceId(R.styleable.CommonDynamicView_commonDynamicViewTvBackgroundResId, getDefaultBottomTitleBackground());
        typedArray.recycle();

        // getLayoutId and getDefaultBottomTitleBackground are called from this constructor, so an
        // override runs before the subclass's own field initializers. The inflated layout must
        // contain tv_content and iv_light, because binding fills both fields as required views.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        ButterKnife.bind(this);

        setBackgroundResource(R.drawable.bg_min_round_peach);

        // The layout editor gets the plain resource; at runtime the drawable is resolved through
        // SkinResources so it follows the active skin.
        if (isInEditMode()) {
            mTvContent.setBackgroundResource(tvBackgroundResId);
        } else {
            mTvContent.setBackground(SkinResources.getDrawable(tvBackgroundResId));
        }
        setContentVisible(visible);

        // Only the light image's top margin is configurable; the params are written back so the
        // new margin takes effect.
        LayoutParams layoutParams = (LayoutParams) mIvLight.getLayoutParams();
        layoutParams.topMargin = lightTopMargin;
        mIvLight.setLayoutParams(layoutParams);

        // Uses CardStyleEight as the cursor style over the layout_root container, with a 1.04
        // focus scale.
        initCursor();
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public int getDefaultBottomTitleBackground() {
        return R.drawable.bg_round_strip_press_mask_03;
    }

    public void initCursor() {
        setCursorClass(CardStyleEight.class);
        setCursorContainerId(R.id.layout_root);
        setScale(1.04F);
    }

    public int getLayoutId() {
        return R.layout.layout_bottom_entry_web_item;
    }

    /**
     * Passing 0 makes loadBackground use bg_min_round_peach as the fallback.
     */
    public void loadDefaultBackground(String columnCode, String imgUrl) {
        loadBackground(columnCode, imgUrl, 0);
    }

    /**
     * The previous observer is removed first so an earlier column's callback cannot repaint this
     * card. With a skin match, the drawable is applied now and an observer is left to re-check on
     * each skin change; if the match is lost (for example the default skin is chosen), the
     * callback loads imgUrl instead. Without a match, the image is loaded straight away and no
     * observer is kept. imgUrl goes through StringUtils.emptyIfNull, and a defaultResId of 0
     * becomes bg_min_round_peach in both branches.
     */
    public void loadBackground(String columnCode, String imgUrl, int defaultResId) {
        SkinManager.getInstance().removeObserver(pendingCallback);
        pendingCallback = null;
        final int fallbackResId = defaultResId == 0 ? R.drawable.bg_min_round_peach : defaultResId;
        if (applyMatchingBackground(columnCode)) {
            pendingCallback = () -> {
                if (!applyMatchingBackground(columnCode)) {
                    ImageLoader.getInstance().loadBackgroundSized(StringUtils.emptyIfNull(imgUrl), this, R.drawable.bg_min_round_peach, fallbackResId);
                }
            };
            SkinManager.getInstance().addObserver(pendingCallback);
        } else {
            String loadUrl = StringUtils.emptyIfNull(imgUrl);
            if (defaultResId == 0) {
                defaultResId = R.drawable.bg_min_round_peach;
            }
            ImageLoader.getInstance().loadBackgroundSized(loadUrl, this, R.drawable.bg_min_round_peach, defaultResId);
        }
    }

    /**
     * Returns false without searching when columnCode is empty or the default skin is active, so
     * under the default skin loadBackground takes the image path. Otherwise the first item whose
     * column code equals columnCode is applied and the loop stops.
     */
    public boolean applyMatchingBackground(String columnCode) {
        if (TextUtils.isEmpty(columnCode) || SkinConfig.isDefaultSkin(getContext())) {
            return false;
        }
        boolean isApply = false;
        for (PosidSkinBean item : backgroundItems) {
            if (columnCode.equals(item.getColumnCode())) {
                applyBackgroundRes(item.getDrawableId());
                isApply = true;
                break;
            }
        }
        return isApply;
    }

    /**
     * The id is resolved through SkinResources, so the same id can give a different drawable per
     * skin.
     */
    public void applyBackgroundRes(int drawableId) {
        setBackground(SkinResources.getDrawable(drawableId));
    }

    public void clearBackground() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setContentVisible(boolean visible) {
        mTvContent.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Two column codes get fixed titles that switch on UserConfig.isNonDefaultOrderType(); every
     * other code shows text as given. The recommend label is updated afterwards, so setContent is
     * also the call that adds or removes it.
     */
    public void setContent(String columnCode, String text) {
        if ("blkg_free_zone_column".equals(columnCode)) {//免费专区
            mTvContent.setText(UserConfig.isNonDefaultOrderType() ? "音乐推广" : "免费专区");
        } else if ("blkg_free_limited_column".equals(columnCode)) {//限时试听
            mTvContent.setText(UserConfig.isNonDefaultOrderType() ? "大家都在听" : "限时试听");
        } else {
            mTvContent.setText(text);
        }
        updateRecommendView(columnCode);
    }

    /**
     * Items accumulate across calls; this class never removes them from the set.
     */
    public void addBackgroundItems(PosidSkinBean... items) {
        for (PosidSkinBean item : items) {
            if (item != null && !TextUtils.isEmpty(item.getColumnCode())) {
                backgroundItems.add(item);
            }
        }
    }


    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // A single-line TextView runs its marquee only while selected, so focus sets both
        // selection and marquee. Unfocused titles end with an ellipsis instead.
        if (mTvContent != null) {
            mTvContent.setSelected(gainFocus);

            mTvContent.setSingleLine(true);
            mTvContent.setEllipsize(gainFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        }
        if (gainFocus) {
            startLightAnimation();
        } else {
            cancelLightAnimation();
        }
    }

    /**
     * The light travels from 30px beyond the left edge to 30px beyond the right edge, using the
     * width at start time. Alpha is a / 2 + 0.3, where a falls linearly from 1 at the centre to 0
     * at either edge. With width 300: x = 0 gives 0.8, x = ±300 gives 0.3, and x = 330 gives a =
     * -0.1, so 0.25. The image is visible only between animation start and end.
     */
    public final void startLightAnimation() {
        if (!lightEnabled) {
            return;
        }
        int parentWidth = getWidth();
        lightAnimator = ValueAnimator.ofFloat(-parentWidth - 30, parentWidth + 30);
        lightAnimator.addUpdateListener(animation -> {
            float x = (float) animation.getAnimatedValue();
            mIvLight.setTranslationX(x);
            float a = x > 0 ? 1 - x / parentWidth : 1 + x / parentWidth;
            mIvLight.setAlpha((float) (a / 2 + 0.3));
        });
        lightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mIvLight.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIvLight.setVisibility(View.GONE);
            }
        });
        lightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // parentWidth / 355 is integer division, so the duration changes in 250ms steps per 355px.
        // Width 710 gives (2 - 1) * 0.25 + 1 = 1.25, so 1250ms; width 300 gives 0, so 0.75 and
        // 750ms.
        float durationRate = (parentWidth / 355 - 1) * 0.25f + 1;
        lightAnimator.setDuration(Float.valueOf(1000 * durationRate).longValue());
        lightAnimator.setStartDelay(300);
        lightAnimator.start();
    }

    /**
     * If the animator has started, cancelling also delivers onAnimationEnd, which hides the light
     * image again.
     */
    public final void cancelLightAnimation() {
        if (lightAnimator != null) {
            lightAnimator.cancel();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    public boolean isHasAddSynthesisImg() {
        return hasAddSynthesisImg;
    }

    public void setHasAddSynthesisImg(boolean hasAddSynthesisImg) {
        this.hasAddSynthesisImg = hasAddSynthesisImg;
    }

    /**
     * 比如今日推荐，需要在视图中，写入当前日期，动态生成背景
     */
    public void updateRecommendView(String columnCode) {
        // For a daily-recommend column, the label is created once and added whenever it has no
        // parent. Before the first measure createRecommendView returns null, and a later
        // setContent retries. The date text is set only at creation, so a reused label keeps the
        // day it was built on. For other columns, an attached label is removed and dropped so the
        // next recommend column builds a fresh one.
        if (TextUtils.isEmpty(columnCode)) return;
        if (ColumnHelper.isDailyRecommendColumn(columnCode)) {
            Logger.debug("yyds", "每日推荐:宽= " + viewWidth + ",高=" + viewHeight);
            if (recommendView == null) {
                recommendView = createRecommendView();
            }
            if (recommendView != null && recommendView.getParent() == null) {
                addView(recommendView);
            }
        } else {
            if (recommendView != null) {
                ViewParent parent = recommendView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(recommendView);
                    recommendView = null;
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The same pendingCallback is unregistered here and registered again in
        // onAttachedToWindow, so a card that returns to a window still follows skin changes.
        SkinManager.getInstance().removeObserver(pendingCallback);
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        SkinManager.getInstance().addObserver(pendingCallback);
    }

    /**
     * Sizes the day-of-month label from the cached dimensions by aspect ratio. Square (ratio 0.9
     * to 1.1), e.g. 400x400: text 140px, width 200, centred on all sides. Wider, e.g. 600x300
     * (ratio 2): text 105px taken from the height, width 150, left margin 150, vertically centred.
     * Taller, e.g. 300x500 (ratio 0.6): text 90px, height 150, top margin 120, horizontally
     * centred.
     */
    public TextView createRecommendView() {
        //当前控件宽或高为0时，直接返回null
        if (viewWidth == 0 || viewHeight == 0) return null;
        TextView recommendView = new TextView(getContext());
        recommendView.setTextColor(Color.WHITE);
        recommendView.setGravity(Gravity.CENTER);
        String dateValue = ServerTimeHolder.getInstance().formatToday("dd");
        recommendView.setText(dateValue);
        recommendView.setTypeface(FontsEnum.IMPACT.getTypeface());
        //去掉上下留白
        recommendView.setIncludeFontPadding(false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 1f forces float division; with int division a 300x500 card would give 0 and a 500x300
        // card would give 1.
        float wh = 1f * viewWidth / viewHeight;
        Logger.debug("yyds", "每日推荐,宽高比:" + wh);
        if (0.9f <= wh && wh <= 1.1f) {
            //正方形
            Logger.debug("yyds", "正方形每日推荐,宽=" + viewWidth + ",高=" + viewHeight + ",字体大小:" + (viewWidth * 0.35f));
            recommendView.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewWidth * 0.35f);
            layoutParams.leftToLeft = LayoutParams.PARENT_ID;
            layoutParams.rightToRight = LayoutParams.PARENT_ID;
            layoutParams.topToTop = LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
            layoutParams.width = (int) (viewWidth * 0.5);
        } else if (wh > 1.1f) {
            //横长方形
            Logger.debug("yyds", "横长方形每日推荐,宽=" + viewWidth + ",高=" + viewHeight + ",距离左边:" + (int) (viewWidth * 0.25) + ",字体大小:" + (viewHeight * 0.35f));
            recommendView.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHeight * 0.35f);
            layoutParams.width = (int) (viewWidth * 0.25);
            layoutParams.topToTop = LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
            layoutParams.leftToLeft = LayoutParams.PARENT_ID;
            layoutParams.leftMargin = (int) (viewWidth * .25);
        } else if (wh < 0.9f) {
            //竖长方形
            Logger.debug("yyds", "竖长方形每日推荐,宽=" + viewWidth + ",高=" + viewHeight + ",距离顶部:" + (int) (viewHeight * 0.24) + ",字体大小:" + (viewWidth * 0.3f));
            recommendView.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewWidth * 0.3f);
            layoutParams.height = (int) (viewHeight * 0.3);
            layoutParams.leftToLeft = LayoutParams.PARENT_ID;
            layoutParams.rightToRight = LayoutParams.PARENT_ID;
            layoutParams.topToTop = LayoutParams.PARENT_ID;
            layoutParams.topMargin = (int) (viewHeight * 0.24);
        }
        recommendView.setLayoutParams(layoutParams);
        return recommendView;
    }


}

/*
 * Shows up to five interaction buttons for one community post in a fanned arc. The selected slot
 * sits at the centre under a single focusable frame, and its neighbours shrink and shift up and
 * sideways by their distance from it. bindDataAnimated clears the slots with resetViews, picks an
 * item list from the post's type and flags, and writes types and the post into view tags in
 * applyItems. It then grows the buttons in with startLayoutAnimation. While the frame has focus,
 * D-pad left and right run animateSelect, whose frames go through onInteractionAnimation to blend
 * scale, gradient colours and offsets from the old selectedPosition to the target, and clicks and
 * focus changes reach the InteractionClickListener with the type read back from the selected
 * slot's tag.
 */
package com.torrono.kalaok2.biz.community.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrono.kalaok2.enums.InteractionTypeEnum;
import com.torrono.kalaok2.net.respone.CommunityDynamicBean;
import com.torrono.kalaok2.util.RxView;
import com.torrono.lib.ai.R;

import app.config.AppConfig;
import app.core.log.Logger;
import app.config.InteractionHost;

import java.util.ArrayList;

public class InteractionFrameLayout extends FrameLayout implements InteractionHost {
    /**
     * Fixed five slots; bindDataAnimated pads its item list to this length, and every slot index
     * used elsewhere must stay in 0..4.
     */
    public InteractionImageView[] imageViews = new InteractionImageView[5];
    public TextView descText;
    public ImageView focusView;
    /**
     * Index of the centred slot and also the layout that onInteractionAnimation blends from, so
     * animateSelect updates it only when its animation ends.
     */
    public int selectedPosition = 2;
    public ValueAnimator selectAnimator;
    public ValueAnimator layoutAnimator;
    public InteractionClickListener clickListener;
    /**
     * Bounds for D-pad moves, set by applyItems to the first and last slot holding an item; if no
     * slot gets an item they stay at the 0 and 1 set by resetViews.
     */
    public int minPosition = 0;
    public int maxPosition = 4;

    public InteractionFrameLayout(Context context) {
        this(context, null);
    }

    public InteractionFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InteractionFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void resetToDefault() {
        resetViews(2);
    }

    /**
     * Hides and clears every slot and empties the description. It then calls
     * onInteractionAnimation with the new index as both old and target, so fraction 1 snaps
     * straight to the resting arc. The listener hears the focus state with a null type, since no
     * slot is tagged yet.
     */
    public void resetViews(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        minPosition = 0;
        maxPosition = 1;
        for (InteractionImageView iv : imageViews) {
            iv.setVisibility(INVISIBLE);
            iv.setSelected(false);
            iv.setEnabled(false);
            iv.setImageDrawable(null);
            iv.setTag(R.id.view_tag_interaction_type, null);
        }
        if (descText != null) {
            descText.setText("");
        }
        onInteractionAnimation(this.selectedPosition, 1f);
        if (clickListener != null) {
            clickListener.onFocusChanged(focusView != null && focusView.hasFocus(), null);
        }
    }

    /**
     * The focus frame is added first, so the five buttons added after it are drawn above it; all
     * buttons share one top-centre anchor and are spread only by translation. resetToDefault must
     * come last because it walks imageViews, which only the loop fills.
     */
    public final void initViews() {
        focusView = new ImageView(getContext());
        focusView.setFocusable(true);
        focusView.setFocusableInTouchMode(true);
        // Reports focus gain or loss together with the type tagged on the currently selected slot,
        // or null for an empty slot.
        focusView.setOnFocusChangeListener((v, hasFocus) -> {
            Object tag = imageViews[selectedPosition].getTag(R.id.view_tag_interaction_type);
            if (clickListener != null) {
                clickListener.onFocusChanged(hasFocus, tag == null ? null : (InteractionTypeEnum) tag);
            }
        });

        int focusWidth = getResources().getDimensionPixelOffset(R.dimen.px134);
        int focusStrokeWidth = getResources().getDimensionPixelOffset(R.dimen.px1);
        LayoutParams focusParams = new LayoutParams(focusWidth, focusWidth);
        focusParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        focusParams.leftMargin = focusStrokeWidth;
        focusParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.px132);
        focusView.setBackgroundResource(R.drawable.bg_interaction_focus);
        addView(focusView, focusParams);
        // Only focusView gets the click handler; a click always acts on the slot at
        // selectedPosition, passing its post bean and type from the view tags.
        RxView.setOnClickListeners(v -> {
            InteractionImageView iiv = imageViews[selectedPosition];
            Object tag = iiv.getTag(R.id.view_tag_community_bean);
            Object interactionType = iiv.getTag(R.id.view_tag_interaction_type);
            if (clickListener != null) {
                clickListener.onItemClick(selectedPosition, iiv, tag == null ? null : (CommunityDynamicBean) tag, interactionType == null ? null : (InteractionTypeEnum) interactionType);
            }
        }, focusView);

        int width = getResources().getDimensionPixelOffset(R.dimen.px110);
        int textPadding = getResources().getDimensionPixelOffset(R.dimen.px35);
        for (int i = 0; i < imageViews.length; i++) {
            InteractionImageView iv = new InteractionImageView(getContext());
            imageViews[i] = iv;
            LayoutParams ivParams = new LayoutParams(width, width);
            ivParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            ivParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.px143);
            iv.setPadding(textPadding, textPadding, textPadding, textPadding);
            iv.setBackgroundResource(R.drawable.bg_interaction_item);
            iv.setSelected(false);
            iv.setEnabled(false);
            // Buttons start disabled and hidden; startLayoutAnimation later makes visible only the
            // ones applyItems tagged.
            iv.setVisibility(INVISIBLE);
            addView(iv, ivParams);
        }

        resetToDefault();
    }

    @Override
    public void setInteractionButtonFocusable(boolean focusable) {
        focusView.setFocusable(focusable);
    }

    public void setTvDescText(TextView descText) {
        this.descText = descText;
    }

    @Override
    public void bindData(CommunityDynamicBean bean) {
        bindDataAnimated(bean, 100, 2);
    }

    @Override
    public void bindDataAnimated(CommunityDynamicBean bean, long animDuration, int selectPosition) {
        // Clearing first also moves the selection to selectPosition before any item exists.
        resetViews(selectPosition);
        //如果是自己的动态，则互动条目显示点赞按钮，且居中显示
        String dynamicType = bean.getType();
        // Each list index is a slot index, so a leading null shifts items right. Example: a
        // 'report' post without KTV and with follow allowed gives null, ACCESS, LIKE, FOLLOW, then
        // one padding null, so slots 1 to 3 are usable. A self post gets only LIKE in slot 2, and
        // a type matching no branch leaves all five slots null.
        ArrayList<InteractionItem> items = new ArrayList<>();
        boolean isAllowFollow = bean.isAllowFollow();
        boolean isVoiceRecordOpen = AppConfig.isConfigOn("voice_record");
        boolean isSelfDynamic = bean.isSelfDynamic();
        boolean haveKTV = AppConfig.songPoint;  //决定pk和KTV的展示

        // Only LIKE and FOLLOW pass a state flag (liked, followed) as the item's enabled value;
        // every other item uses the one-argument constructor and stays disabled, which decides its
        // description text and centre colour.
        if (isSelfDynamic) {
            items.add(null);    //前两个为null
            items.add(null);
            items.add(new InteractionItem(InteractionTypeEnum.LIKE, bean.isLike()));
            items.add(null);    //后两个为null
            items.add(null);
        } else if ("record".equals(dynamicType)) {
            items.add(new InteractionItem(InteractionTypeEnum.ACCESS));
            items.add(new InteractionItem(InteractionTypeEnum.GIFT));
            items.add(new InteractionItem(InteractionTypeEnum.LIKE, bean.isLike()));
            if (isAllowFollow) {
                items.add(new InteractionItem(InteractionTypeEnum.FOLLOW, bean.isFollowed()));
            }
            if (isVoiceRecordOpen) {
                items.add(new InteractionItem(InteractionTypeEnum.SING));
            }
        } else if ("mv".equals(dynamicType)) {
            items.add(new InteractionItem(InteractionTypeEnum.ACCESS));
            items.add(new InteractionItem(InteractionTypeEnum.GIFT));
            items.add(new InteractionItem(InteractionTypeEnum.LIKE, bean.isLike()));
            if (isAllowFollow) {
                items.add(new InteractionItem(InteractionTypeEnum.FOLLOW, bean.isFollowed()));
            }
            items.add(new InteractionItem(InteractionTypeEnum.WATCH));
        } else if ("report".equals(dynamicType) ||
                "pk".equals(dynamicType)) {
            if (haveKTV) {
                items.add(new InteractionItem(InteractionTypeEnum.ACCESS));
                items.add(new InteractionItem(InteractionTypeEnum.LIKE, bean.isLike()));
                items.add(new InteractionItem(InteractionTypeEnum.PK));
                if (isAllowFollow) {
                    items.add(new InteractionItem(InteractionTypeEnum.FOLLOW, bean.isFollowed()));
                }
                items.add(new InteractionItem(InteractionTypeEnum.KARAOKE));
            } else {
                items.add(null);
                items.add(new InteractionItem(InteractionTypeEnum.ACCESS));
                items.add(new InteractionItem(InteractionTypeEnum.LIKE, bean.isLike()));
                if (isAllowFollow) {
                    items.add(new InteractionItem(InteractionTypeEnum.FOLLOW, bean.isFollowed()));
                }
            }
        }

        // applyItems reads exactly imageViews.length entries with get(i), so the list must be
        // padded to that size here.
        for (int i = items.size(); i < imageViews.length; i++) {   //其余数据补为null
            items.add(null);
        }

        applyItems(items, bean);

        // The description is filled only when this grow-in ends.
        startLayoutAnimation(animDuration);
    }

    /**
     * Tags each non-null slot with its type and the post, and sets its enabled state and icon;
     * null slots keep the blank state from resetViews. minPosition comes from the first tagged
     * slot, and maxPosition is overwritten on each one, ending at the last. Example: null, ACCESS,
     * LIKE, FOLLOW, null gives min 1 and max 3.
     */
    public void applyItems(ArrayList<InteractionItem> items, CommunityDynamicBean bean) {
        if (items == null) {
            return;
        }

        for (int i = 0, initialized = 0; i < imageViews.length; i++) {
            InteractionImageView iv = imageViews[i];
            InteractionItem item = items.get(i);
            if (item == null) {
                continue;
            }

            if (initialized == 0) { //只把第一个item的小标当成最小的选中item
                minPosition = i;
                initialized = 1;
            }

            maxPosition = i;
            iv.setTag(R.id.view_tag_interaction_type, item.type);
            iv.setTag(R.id.view_tag_community_bean, bean);
            iv.setEnabled(item.isEnabled());
            iv.setImageResource(item.getType().getBtnResId());
        }
    }

    /**
     * Grows every slot from zero to its resting scale for the current selection while fading alpha
     * from 0 to 1. getScale uses the absolute distance, so the sign of i - selectedPosition does
     * not matter.
     */
    public void startLayoutAnimation(long duration) {
        layoutAnimator = ValueAnimator.ofFloat(0, 1f).setDuration(duration);
        layoutAnimator.addUpdateListener(valueAnimator -> {
            Float fraction = (Float) valueAnimator.getAnimatedValue();
            for (int i = 0; i < imageViews.length; i++) {
                ImageView iv = imageViews[i];
                float scale = getScale(i - selectedPosition);
                iv.setScaleX(fraction * scale);
                iv.setScaleY(fraction * scale);
                iv.setAlpha(fraction);
            }
        });
        layoutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Settles the final layout and writes the selected item's text.
                refreshDescText();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Untagged slots stay invisible, so empty slots never appear even though their
                // scale and alpha are animated as well.
                for (ImageView iv : imageViews) {
                    if (iv.getTag(R.id.view_tag_interaction_type) == null) {
                        continue;
                    }

                    iv.setVisibility(VISIBLE);
                }
            }
        });
        layoutAnimator.start();
    }

    /**
     * Applies the resting layout and shows the selected slot's enabled or disabled text; an empty
     * selected slot leaves the text as it was.
     */
    public void refreshDescText() {
        onInteractionAnimation(selectedPosition, 1f);
        ImageView iiv = getCurrentImageView();
        Object tag = iiv.getTag(R.id.view_tag_interaction_type);
        if (!(tag instanceof InteractionTypeEnum)) {
            return;
        }

        InteractionTypeEnum type = (InteractionTypeEnum) tag;
        descText.setText(iiv.isEnabled() ? type.getEnabledText() : type.getUnEnabledText());
    }

    public InteractionImageView getCurrentImageView() {
        return imageViews[selectedPosition];
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is handled here; everything else, and any key while the frame is
        // unfocused, goes to the default dispatch.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        if (focusView != null && focusView.isFocused()) {
            int keyCode = event.getKeyCode();
            // Left and right are consumed even at the bounds, so focus cannot leave the frame
            // sideways; a press made during a running select animation is dropped, not queued.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) { //左键
                if (selectedPosition > minPosition) {
                    if (isAnimatorRunning(selectAnimator)) {
                        return true;
                    }
                    animateSelect(selectedPosition - 1);
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) { //右键
                if (isAnimatorRunning(selectAnimator)) {
                    return true;
                }
                if (selectedPosition < maxPosition) {
                    animateSelect(selectedPosition + 1);
                }
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    public final boolean isAnimatorRunning(ValueAnimator animator) {
        return animator != null && animator.isRunning();
    }

    /**
     * Animates the selection to position over 150 ms. A slot without a type tag is refused, so the
     * selection never lands on an empty slot. selectedPosition changes only in onAnimationEnd, so
     * every frame in between blends from the old index to position.
     */
    public final void animateSelect(final int position) {
        InteractionImageView view = imageViews[position];
        final Object tag = view.getTag(R.id.view_tag_interaction_type);
        if (!(tag instanceof InteractionTypeEnum)) {
            return;
        }

        selectAnimator = ValueAnimator.ofFloat(0f, 1f);
        selectAnimator.setDuration(150);
        selectAnimator.addUpdateListener(valueAnimator -> onInteractionAnimation(position, (Float) valueAnimator.getAnimatedValue()));
        selectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                selectedPosition = position;
                onInteractionAnimation(position, 1f);
                InteractionTypeEnum type = (InteractionTypeEnum) tag;
                // Uses the same text rule as refreshDescText, then tells the listener the new type
                // with the current focus state.
                descText.setText(view.isEnabled() ? type.getEnabledText() : type.getUnEnabledText());
                clickListener.onFocusChanged(focusView.hasFocus(), type);
            }
        });
        selectAnimator.start();
    }

    /**
     * 用于互动条目选择动画改变的回调
     *
     * @param targetPosition 目标位置，某个条目处于选中状态
     * @param fraction       完成比例，0-1
     */
    public final void onInteractionAnimation(int targetPosition, Float fraction) {
        Logger.debug("InteractionFrameLayout", "interactionAnimCallback() called with: targetIndex = [" + targetPosition + "], fraction = [" + fraction + "]");
        // For each slot, the old layout uses its distance from selectedPosition and the new one
        // its distance from targetPosition, and scale and offsets are linear blends by fraction.
        // Example: moving from 2 to 3, slot 3 goes from distance -1 (reduced scale, px90 right and
        // px74 up) to distance 0 (scale 1, no offset), so at fraction 0.5 it is halfway on both.
        for (int i = 0; i < imageViews.length; i++) {
            InteractionImageView iv = imageViews[i];

            //缩放动画
            float oldScale = getScale(selectedPosition - i);
            float newScale = getScale(targetPosition - i);
            float scale = oldScale + (newScale - oldScale) * fraction;
            iv.setScaleX(scale);
            iv.setScaleY(scale);

            //颜色动画
            //从旧色值混合给新色值
            int[] oldColors = getColors(iv.isEnabled(), selectedPosition - i);
            int[] newColors = getColors(iv.isEnabled(), targetPosition - i);
            iv.blendGradientColors(fraction, oldColors, newColors);

            //偏移动画
            float[] oldOffsets = getTranslationOffsets(selectedPosition - i);
            float[] newOffsets = getTranslationOffsets(targetPosition - i);
            float translationX = oldOffsets[0] + (newOffsets[0] - oldOffsets[0]) * fraction;
            float translationY = oldOffsets[1] + (newOffsets[1] - oldOffsets[1]) * fraction;
            iv.setTranslationX(translationX);
            iv.setTranslationY(translationY);

            // The target slot is marked selected from the first frame, not only at the end.
            iv.setSelected(i == targetPosition);
            iv.invalidate();
        }
    }

    /**
     * Returns the x and y translation for a slot at a signed distance from the centre. y is
     * negative at every nonzero distance, so farther slots sit higher, and all distances of 3 or
     * more share the last offset.
     */
    public float[] getTranslationOffsets(int distance) {
        int factor = distance > 0 ? -1 : 1;    //distance为负时往右偏，为正时往左偏
        distance = Math.abs(distance);
        if (distance == 0) {
            return new float[]{0, 0};
        } else if (distance == 1) {
            return new float[]{factor * getResources().getDimension(R.dimen.px90), -getResources().getDimension(R.dimen.px74)};
        } else if (distance == 2) {
            return new float[]{factor * getResources().getDimension(R.dimen.px146), -getResources().getDimension(R.dimen.px120)};
        } else {
            return new float[]{factor * getResources().getDimension(R.dimen.px170), -getResources().getDimension(R.dimen.px140)};
        }
    }

    /**
     * Returns the gradient start and end colours; only the centre slot gets a distinct pair,
     * chosen by enabled, and all other slots share one translucent value.
     */
    public int[] getColors(boolean enabled, int distance) {
        distance = Math.abs(distance);
        if (distance == 0) {
            return enabled ? new int[]{0xFF74C56B, 0xFF71C24A} : new int[]{0xFFEF98B3, 0xFFFA52AD};
        } else {
            return new int[]{0x80FFFFFF, 0x80FFFFFF};
        }
    }

    /**
     * The centre slot is full size, the two slots on each side share one reduced scale, and slots
     * 3 or more away shrink to zero. Example: with the selection at 0, slots 3 and 4 are hidden.
     */
    public float getScale(int distance) {
        distance = Math.abs(distance);
        if (distance == 0) {
            return 1f;
        } else if (distance <= 2) {
            return 0.71428573f;
        } else {
            return 0;
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void setOnInteractionClickListener(InteractionClickListener listener) {
        clickListener = listener;
    }

    /**
     * Pairs a type with an enabled flag; the one-argument constructor leaves enabled false.
     */
    public static class InteractionItem {
        public InteractionTypeEnum type;
        public boolean enabled;

        public InteractionItem(InteractionTypeEnum type, boolean enabled) {
            this.type = type;
            this.enabled = enabled;
        }

        public InteractionItem(InteractionTypeEnum type) {
            this.type = type;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public InteractionTypeEnum getType() {
            return type;
        }
    }

    public interface InteractionClickListener {
        /**
         * 互动按钮被点击
         *
         * @param position          所点击的互动条目在条目列表中的索引
         * @param iv                被点击的互动条目所对应的ImageView
         * @param bean              当前点击的互动条目所在的动态bean
         * @param interactionTypeEnum 当前点击的互动条目对应的枚举类型
         */
        void onItemClick(int position, InteractionImageView iv, CommunityDynamicBean bean, InteractionTypeEnum interactionTypeEnum);

        /**
         * 互动焦点获取状态改变
         *
         * @param hasFocus            是否有焦点
         * @param interactionTypeEnum 当前选中的互动条目对应的枚举类型
         */
        void onFocusChanged(boolean hasFocus, InteractionTypeEnum interactionTypeEnum);
    }
}

/*
 * A vertical module list for D-pad navigation that decides itself how focus and scrolling react to
 * arrow keys. When focus moves into another module, that module is scrolled so its content centre
 * lines up with the list centre. Sideways moves that would leave a module shake the focused view
 * or, with mobile support on, open a phone QR dialog. A view-tree scroll listener, added on attach
 * and removed on detach, reports top-of-list changes, recentres the focused module and redraws the
 * focus cursor after every scroll. The QR dialog, module paddings and listener are created lazily
 * on first use.
 */
package com.torrono.ott.blkg.biz.dynamic.widget;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.common.waterfall.WaterfallModuleAdapter;
import com.torrono.ott.blkg.common.waterfall.module.AbsWaterfallModule;
import com.torrono.ott.blkg.common.waterfall.module.TopViewModule;
import com.torrono.ott.blkg.dialog.OkboxQrDialog;
import com.torrono.ott.blkg.utils.ShakeViewUtil;
import com.torrono.ott.blkg.utils.cursor.OnScaleFocusChangeAdapter;
import com.torrono.ott.blkg.utils.cursor.OnShakeAnim;
import com.torrono.ott.blkg.utils.cursor.ShakeDirection;
import com.torrono.ott.blkg.utils.cursor.SimpleScaleCursorAdapter;
import com.torrono.ott.blkg.utils.cursor.SingletonScaleCursorAdapter;

import org.jetbrains.anko.DimensionsKt;

public final class ModuleRecyclerView extends RecyclerView {
    /**
     * Created on the first left-edge press; see PhoneQrDialogProducer.
     */
    private final Lazy phoneQrDialog;
    /**
     * Set by the QR dialog when it hides the shared cursor, so that dismissing the dialog restores
     * only a cursor it hid itself.
     */
    boolean isActiveHideCursor;
    /**
     * Whether the list is at its top; kept by the scroll listener, which posts each change.
     */
    boolean isOnTop;
    private final Lazy modulePaddingBottom;
    private final Lazy modulePaddingTop;
    /**
     * Reused buffer for this view's window position in adjustModuleViewYCoordinate.
     */
    private final int[] rvLocation;
    private final Lazy scrollChangedListener;
    /**
     * Running sum of dy from onScrolled; scrollToTop scrolls back by this amount.
     */
    private int scrolledDistanceOnY;

    public ModuleRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.phoneQrDialog = LazyKt.lazy((Function0) new PhoneQrDialogProducer(this, context));
        this.modulePaddingTop = LazyKt.lazy((Function0) new PaddingTopProducer());
        this.modulePaddingBottom = LazyKt.lazy((Function0) new PaddingBottomProducer());
        this.rvLocation = new int[2];
        // Starts true, so the listener first reports only once the list can scroll up.
        this.isOnTop = true;
        this.scrollChangedListener = LazyKt.lazy((Function0) new ScrollChangedProducer(this));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Items may have moved in this layout pass, so the cursor is redrawn around the focused
        // view.
        View focusView = findFocus();
        if (focusView != null) {
            renderCursor(focusView);
        }
    }

    /**
     * Passes the view to updateCursor of the first matching cursor adapter type; a null or any
     * other listener leaves the cursor untouched.
     */
    final void renderCursor(View camFocusView) {
        OnFocusChangeListener onFocusChangeListener = camFocusView.getOnFocusChangeListener();
        if (onFocusChangeListener != null) {
            if (onFocusChangeListener instanceof SingletonScaleCursorAdapter) {
                ((SingletonScaleCursorAdapter) onFocusChangeListener).updateCursor(camFocusView);
            } else if (onFocusChangeListener instanceof SimpleScaleCursorAdapter) {
                ((SimpleScaleCursorAdapter) onFocusChangeListener).updateCursor(camFocusView);
            } else if (onFocusChangeListener instanceof C10bScaleCursorAdapter) {
                ((C10bScaleCursorAdapter) onFocusChangeListener).updateCursor(camFocusView);
            } else if (onFocusChangeListener instanceof OnScaleFocusChangeAdapter) {
                ((OnScaleFocusChangeAdapter) onFocusChangeListener).updateCursor(camFocusView);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The lazy delegate always returns the same listener instance, so the removal on detach
        // takes off exactly the one added here.
        getViewTreeObserver().addOnScrollChangedListener(getScrollChangedListener());
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(getScrollChangedListener());
        super.onDetachedFromWindow();
    }

    private final int offset() {
        // Half the list height, the step used when an up or down key finds no target; a
        // 1080-pixel-tall list scrolls 540 pixels.
        return getHeight() >> 1;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View focusedView = findFocus();
        if (focusedView != null) {
            // Null when the focused view is not inside any item of this list.
            View selectedModuleView = findContainingItemView(focusedView);
            // Key-ups and other actions fall through to super.
            if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // Searched across the whole list, so the result may lie in another module.
                        View upFocus = FocusFinder.getInstance().findNextFocus(this, focusedView, View.FOCUS_UP);
                        if (upFocus != null) {
                            int[] targetLocationOnScreen = new int[2];
                            int[] focusedLocationOnScreen = new int[2];
                            upFocus.getLocationInWindow(targetLocationOnScreen);
                            focusedView.getLocationInWindow(focusedLocationOnScreen);
                            View moduleView = findContainingItemView(upFocus);
                            if (moduleView != null) {
                                // Entering another module: recentre it first, then move focus into
                                // it.
                                if (moduleView != selectedModuleView) {
                                    adjustModuleViewYCoordinate(moduleView);
                                    upFocus.requestFocus();
                                    return true;
                                } else if (targetLocationOnScreen[1] >= focusedLocationOnScreen[1]) {
                                    return true;
                                } else {
                                    return super.dispatchKeyEvent(event);
                                }
                            }
                        } else if (selectedModuleView == null) {
                            // No target and no containing module: leaves the switch for the
                            // default dispatch below.
                            break;
                        } else if (canScrollUp()) {
                            // No target while inside a module: scroll up half a list height to
                            // bring more content into view.
                            smoothScrollBy(0, -offset());
                            return true;
                        } else {
                            return super.dispatchKeyEvent(event);
                        }
                        // Reached when the target lies outside every item; default dispatch then
                        // handles the key.
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // Handled here only when the focused view's parent is not a RecyclerView;
                        // otherwise default dispatch takes the key.
                        if (!(focusedView.getParent() instanceof RecyclerView)) {
                            View downFocus = FocusFinder.getInstance().findNextFocus(this, focusedView, View.FOCUS_DOWN);
                            if (downFocus != null) {
                                int[] targetLocationOnScreen2 = new int[2];
                                int[] focusedLocationOnScreen2 = new int[2];
                                downFocus.getLocationInWindow(targetLocationOnScreen2);
                                focusedView.getLocationInWindow(focusedLocationOnScreen2);
                                View moduleView2 = findContainingItemView(downFocus);
                                if (moduleView2 != null) {
                                    if (moduleView2 != selectedModuleView) {
                                        adjustModuleViewYCoordinate(moduleView2);
                                        downFocus.requestFocus();
                                        return true;
                                    } else if (targetLocationOnScreen2[1] <= focusedLocationOnScreen2[1]) {
                                        return true;
                                    } else {
                                        return super.dispatchKeyEvent(event);
                                    }
                                }
                            } else if (selectedModuleView == null) {
                                break;
                            } else if (canScrollDown()) {
                                // As with up, a missing target scrolls by half the list height,
                                // here downward.
                                smoothScrollBy(0, offset());
                                return true;
                            } else {
                                return super.dispatchKeyEvent(event);
                            }
                        } else {
                            return super.dispatchKeyEvent(event);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        View leftFocus = FocusFinder.getInstance().findNextFocus(this, focusedView, View.FOCUS_LEFT);
                        if (leftFocus != null) {
                            // Sideways moves stay within the current module; a target in another
                            // module is treated as the edge.
                            if (selectedModuleView == findContainingItemView(leftFocus)) {
                                leftFocus.requestFocus();
                                return true;
                            }
                            showPhoneQrDialogOrLeftShake(focusedView);
                            return true;
                        }
                        // With no target and the dialog already showing, the key falls through to
                        // default dispatch.
                        if (!getPhoneQrDialog().isShowing()) {
                            showPhoneQrDialogOrLeftShake(focusedView);
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // Right is always consumed: focus either moves within the module or the
                        // view shakes, so focus never leaves the module this way.
                        View rightFocus = FocusFinder.getInstance().findNextFocus(this, focusedView, View.FOCUS_RIGHT);
                        if (rightFocus != null) {
                            if (selectedModuleView == findContainingItemView(rightFocus)) {
                                rightFocus.requestFocus();
                                return true;
                            }
                            rightShake(focusedView);
                            return true;
                        } else {
                            rightShake(focusedView);
                            return true;
                        }
                    default:
                        return super.dispatchKeyEvent(event);
                }
            }
            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    private final void rightShake(View view) {
        OnFocusChangeListener onFocusChangeListener = view.getOnFocusChangeListener();
        // Views whose listener can shake themselves use the px15 amplitude; other views fall back
        // to ShakeViewUtil with px10.
        if (onFocusChangeListener instanceof OnShakeAnim) {
            // A view with id fl_video is left still.
            if (view.getId() != R.id.fl_video) {
                OnShakeAnim onShakeAnim = (OnShakeAnim) onFocusChangeListener;
                Context context = getContext();
                onShakeAnim.startShakeAnim(view, DimensionsKt.dimen(context, R.dimen.px15), ShakeDirection.RIGHT);
                return;
            }
            return;
        }
        Context context = getContext();
        ShakeViewUtil.startShakeAnim(view, DimensionsKt.dimen(context, R.dimen.px10), ShakeDirection.RIGHT);
    }

    private final void showPhoneQrDialogOrLeftShake(View view) {
        // With mobile support on, the dialog replaces the shake, and a press while it shows does
        // nothing more.
        if (Config.SUPPORT_MOBILE) {
            if (!getPhoneQrDialog().isShowing()) {
                getPhoneQrDialog().show();
                return;
            }
            return;
        }
        OnFocusChangeListener onFocusChangeListener = view.getOnFocusChangeListener();
        if (onFocusChangeListener instanceof OnShakeAnim) {
            OnShakeAnim onShakeAnim = (OnShakeAnim) onFocusChangeListener;
            Context context = getContext();
            onShakeAnim.startShakeAnim(view, DimensionsKt.dimen(context, R.dimen.px15), ShakeDirection.LEFT);
            return;
        }
        Context context = getContext();
        ShakeViewUtil.startShakeAnim(view, DimensionsKt.dimen(context, R.dimen.px10), ShakeDirection.LEFT);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Upward scrolls give a negative dy, so the sum is the net offset: down 300 then up 100
        // leaves 200.
        this.scrolledDistanceOnY += dy;
    }

    // Scrolls so that the centre of the module's content lines up with the centre of this list.
    final void adjustModuleViewYCoordinate(View moduleView) {
        getLocationInWindow(this.rvLocation);
        int[] moduleViewLocation = new int[2];
        moduleView.getLocationInWindow(moduleViewLocation);
        // Target line: the list's window top, plus its padding top, plus half its padded height
        // scaled by scaleY.
        float scrollDistance = this.rvLocation[1] + (((getHeight() - getPaddingTop()) - getPaddingBottom()) >> 1) * getScaleY() + getPaddingTop();
        // Scrolls by the module's content centre minus that line. For example, a list at y 0 with
        // height 1000 and no padding gives 500; a module at 800 with height 250 and module
        // paddings of 30 and 20 gives 800 + 100 + 30 = 930, so the list scrolls 430 pixels down.
        smoothScrollBy(0, (int) (moduleViewLocation[1] + (((moduleView.getHeight() - getModulePaddingTop()) - getModulePaddingBottom()) >> 1) * moduleView.getScaleY() + getModulePaddingTop() - scrollDistance));
    }

    public final boolean canScrollUp() {
        return canScrollVertically(-1);
    }

    public final boolean canScrollDown() {
        return canScrollVertically(1);
    }

    public final void scrollToTop() {
        if (canScrollUp()) {
            // Undoes the accumulated offset in one jump, then gives focus to the top module's
            // default view.
            scrollBy(0, -this.scrolledDistanceOnY);
            resetFocus();
        }
    }

    public final void resetFocus() {
        // Does nothing when there is no default focus view.
        View focusView = getDefaultFocusView();
        if (focusView != null) {
            focusView.requestFocus();
        }
    }

    public final View getDefaultFocusView() {
        RecyclerView.Adapter adapter = getAdapter();
        // Any adapter other than a WaterfallModuleAdapter leads to a null result.
        if (!(adapter instanceof WaterfallModuleAdapter)) {
            adapter = null;
        }
        WaterfallModuleAdapter firstAdapter = (WaterfallModuleAdapter) adapter;
        // A missing first module means there is no default focus.
        if ((firstAdapter != null ? firstAdapter.get(0) : null) == null) {
            return null;
        }
        RecyclerView.Adapter adapter2 = getAdapter();
        if (!(adapter2 instanceof WaterfallModuleAdapter)) {
            adapter2 = null;
        }
        WaterfallModuleAdapter waterfallModuleAdapter = (WaterfallModuleAdapter) adapter2;
        AbsWaterfallModule module = null;
        if (waterfallModuleAdapter != null) {
            module = waterfallModuleAdapter.get(0);
        }
        // Only a TopViewModule at position 0 supplies a default focus; any other first module
        // gives null.
        if (!(module instanceof TopViewModule)) {
            module = null;
        }
        TopViewModule topViewModule = (TopViewModule) module;
        if (topViewModule != null) {
            return topViewModule.getDefaultFocus();
        }
        return null;
    }

    private final int getModulePaddingBottom() {
        // Each of these getters reads its lazy delegate, which creates the value on the first call
        // and returns the same value afterwards; the KProperty entry names the property that the
        // delegate backs.
        Lazy delegate = this.modulePaddingBottom;
        KProperty kProp = $$delegatedProperties[2];
        return ((Number) delegate.getValue()).intValue();
    }

    private final int getModulePaddingTop() {
        Lazy delegate = this.modulePaddingTop;
        KProperty kProp = $$delegatedProperties[1];
        return ((Number) delegate.getValue()).intValue();
    }

    private final OkboxQrDialog getPhoneQrDialog() {
        Lazy delegate = this.phoneQrDialog;
        KProperty kProp = $$delegatedProperties[0];
        return (OkboxQrDialog) delegate.getValue();
    }

    private final ViewTreeObserver.OnScrollChangedListener getScrollChangedListener() {
        Lazy delegate = this.scrollChangedListener;
        KProperty kProp = $$delegatedProperties[3];
        return (ViewTreeObserver.OnScrollChangedListener) delegate.getValue();
    }

    public ModuleRecyclerView(Context context) {
        this(context, null, 0);
    }

    public ModuleRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private final class PaddingTopProducer extends Lambda<Integer> implements Function0<Integer> {
        PaddingTopProducer() {
            super(0);
        }

        @Override
        public Integer invoke() {
            // Module top padding, used when locating a module's content centre.
            return DimensionsKt.dimen(ModuleRecyclerView.this.getContext(), R.dimen.px30);
        }
    }

    private final class PaddingBottomProducer extends Lambda<Integer> implements Function0<Integer> {
        PaddingBottomProducer() {
            super(0);
        }

        @Override
        public Integer invoke() {
            return DimensionsKt.dimen(ModuleRecyclerView.this.getContext(), R.dimen.px20);
        }
    }

    /**
     * Kotlin property metadata, one entry per lazy property, in the order the getters index it.
     */
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ModuleRecyclerView.class), "phoneQrDialog", "getPhoneQrDialog()Lcom/torrono/ott/blkg/dialog/OkboxQrDialog;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ModuleRecyclerView.class), "modulePaddingTop", "getModulePaddingTop()I")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ModuleRecyclerView.class), "modulePaddingBottom", "getModulePaddingBottom()I")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ModuleRecyclerView.class), "scrollChangedListener", "getScrollChangedListener()Landroid/view/ViewTreeObserver$OnScrollChangedListener;"))};
}

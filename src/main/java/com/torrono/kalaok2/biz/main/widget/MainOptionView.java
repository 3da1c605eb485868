/*
 * Horizontal row of image options for one group. bindGroup wraps the group's materials in
 * OptionBeans and calls loadOptions. loadOptions fetches each option's normal bitmap, and the
 * focused bitmap for focusable options, on IO threads; when every fetch is done it calls
 * showOptions on the main thread to rebuild the row. Each option view swaps to its focused bitmap
 * on focus and opens an order page or a target page on click. Key handling keeps focus in the row:
 * up is swallowed, and down, or left from the first focusable option, goes to
 * OnBottomEdgeListener.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrono.kalaok2.bean.OptionBean;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.lib.ai.R;

import app.config.AppConfig;
import app.config.ImageLoader;
import app.ui.column.PageRouter;
import app.util.DisposeUtils;
import app.display.ResourceUtil;
import app.display.ScreenUtil;
import app.tracklog.TrackLogger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class MainOptionView extends LinearLayout {

    /**
     * Set while option views are created; true once any option is focusable.
     */
    public boolean hasFocusableOption;
    /**
     * The pending bitmap load. It is replaced on each load and disposed on detach.
     */
    public Disposable loadDisposable;
    /**
     * First focusable option added by the latest showOptions. It keeps its old value when no
     * option is focusable.
     */
    public View firstOptionView;
    public String groupCode;
    public OnBottomEdgeListener bottomEdgeListener;

    public MainOptionView(Context context) {
        super(context);
    }

    public MainOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Resets hasFocusableOption before loading. An empty material list returns early and leaves
     * the previous option views and firstOptionView in place. getMaterials must not return null.
     */
    public void bindGroup(GroupBean group) {
        hasFocusableOption = false;
        groupCode = group.getCode();
        ArrayList<MaterialBean> options = group.getMaterials();
        if (options.isEmpty()) {
            return;
        }
        ArrayList<OptionBean> list = new ArrayList<>();
        for (MaterialBean option : options) {
            list.add(new OptionBean(option));
        }
        loadOptions(list);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes up and down key-downs whichever option has focus, so the framework never moves
        // focus vertically out of the row. Other keys reach the children.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (bottomEdgeListener != null) {
                    bottomEdgeListener.onBottomEdge();
                }
                return true;
            }
            // Left from the first focusable option also counts as the edge; left from any other
            // option moves focus normally.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                    && firstOptionView != null && firstOptionView.hasFocus()) {
                if (bottomEdgeListener != null) {
                    bottomEdgeListener.onBottomEdge();
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing here stops the zip from calling showOptions on a detached view.
        DisposeUtils.disposeAll(loadDisposable);
    }

    public void setOnBottomEdgeListener(OnBottomEdgeListener bottomEdgeListener) {
        this.bottomEdgeListener = bottomEdgeListener;
    }

    /**
     * Changes the view tree, so it must run on the main thread. An option with a null normal
     * bitmap gets no view, but createOptionView has already run for it, so hasFocusableOption can
     * be true for an option that was never added.
     */
    public void showOptions(ArrayList<OptionBean> list) {
        removeAllViews();
        int index = 0;
        ArrayList<View> focusableViews = new ArrayList<>(list.size());
        for (; index < list.size(); index++) {
            OptionBean option = list.get(index);
            ImageView imageView = createOptionView(option, index);
            Bitmap bitmap = option.getNormalBitmap();
            if (bitmap == null) {
                continue;
            }
            // Each view takes the bitmap's size scaled by ScreenUtil, with a px20 right margin
            // between options.
            int width = (int) ScreenUtil.scaleWidth(bitmap.getWidth());
            int height = (int) ScreenUtil.scaleHeight(bitmap.getHeight());
            LayoutParams params = new LayoutParams(width, height);
            params.rightMargin = ResourceUtil.getDimensionPixelSize(R.dimen.px20);
            addView(imageView, params);
            imageView.setImageBitmap(bitmap);
            if (imageView.isFocusable()) {
                focusableViews.add(imageView);
            }
        }
        if (focusableViews.isEmpty()) {
            return;
        }
        firstOptionView = focusableViews.get(0);
        View lastFocusView = focusableViews.get(focusableViews.size() - 1);
        // Pointing the last focusable option's right-focus at itself keeps right presses on it
        // instead of leaving the row.
        lastFocusView.setNextFocusRightId(lastFocusView.getId());
    }

    @SuppressLint("CheckResult")
    public final void loadOptions(ArrayList<OptionBean> list) {
        // The map and subscribe chain has no scheduler, so it runs on the calling thread and fills
        // tasks before the zip below reads it. A focusable option adds two fetch tasks and any
        // other option adds one, hence the size * 2 capacity.
        int size = list.size();
        ArrayList<Observable<Boolean>> tasks = new ArrayList<>(size * 2);
        Observable.fromIterable(list).map(option -> {
            if (option.focusable()) {
                tasks.add(Observable.create((ObservableEmitter<Boolean> emitter) -> {
                    String url = option.getFocusedUrl();
                    // Each task stores its bitmap on the option. The emitted flag, true when the
                    // fetch returned null, is ignored by the zip.
                    Bitmap bitmap = ImageLoader.getInstance().fetchBitmap(getContext(), url, 3);
                    option.setFocusedBitmap(bitmap);
                    emitter.onNext(bitmap == null);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io()));
            }
            tasks.add(Observable.create((ObservableEmitter<Boolean> emitter) -> {
                String url = option.getNormalUrl();
                Bitmap bitmap = ImageLoader.getInstance().fetchBitmap(getContext(), url, 3);
                option.setNormalBitmap(bitmap);
                emitter.onNext(bitmap == null);
                emitter.onComplete();
            }).subscribeOn(Schedulers.io()));
            return true;
        }).subscribe();
        // Any earlier load is disposed first, so only the latest list can reach showOptions.
        DisposeUtils.disposeAll(loadDisposable);
        // zip emits once after every task has emitted its single value, and that emission builds
        // the row.
        loadDisposable = Observable.zip(tasks, args -> true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> showOptions(list));
    }

    /**
     * Builds one option view with id 100000 plus its index, so the ids in a row differ and can
     * serve as focus targets. On focus the view shows the focused bitmap, or the normal one when
     * no focused bitmap was fetched.
     */
    public final ImageView createOptionView(OptionBean option, final int index) {
        ImageView optionView = new ImageView(getContext());
        optionView.setId(100000 + index);
        boolean focusable = option.focusable();
        if (focusable) {
            hasFocusableOption = true;
        }
        optionView.setFocusable(focusable);
        optionView.setOnFocusChangeListener((view, hasFocus) -> optionView.setImageBitmap(hasFocus && option.getFocusedBitmap() != null ? option.getFocusedBitmap() : option.getNormalBitmap()));
        optionView.setOnClickListener(v -> {
            MaterialBean materialBean = option.getMaterialBean();
            reportOptionClick(materialBean, index);
            // && binds tighter than ||. Content that is MiGu music while AppConfig.videoGoBuyFlag
            // is set, or any content that is not free, tries the order page first.
            if (materialBean.isContent() && (materialBean.isMiGuMusic() && AppConfig.videoGoBuyFlag || !materialBean.isFree())) {
                // When openOrderPage returns false, the click falls through to the regular page.
                if (PageRouter.openOrderPage(getContext(), materialBean.getObjectCode())) {
                    return;
                }
            }
            PageRouter.openPage(getContext(), materialBean.getObjectCode(), materialBean.getType(), materialBean.getPath());
        });
        return optionView;
    }

    /**
     * Reports the click with the group code, the object code, the option's index in the row and
     * its type; the other two arguments are fixed zeros.
     */
    public void reportOptionClick(MaterialBean materialBean, int index) {
        TrackLogger.logModuleEvent(0,
                groupCode,
                0, materialBean.getObjectCode(), index, materialBean.getType());
    }

    public boolean hasFocusableOption() {
        return hasFocusableOption;
    }

    public interface OnBottomEdgeListener {
        void onBottomEdge();
    }
}

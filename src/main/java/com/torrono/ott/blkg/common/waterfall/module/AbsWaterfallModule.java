/*
 * Base for one module of a waterfall page that tracks whether focus is inside its root view and
 * logs each visit. A subclass calls inflateLayout to create mRootView, which also registers a
 * global focus listener on that view's tree. Every focus change in the window then runs
 * onFocusChanged, which compares mRootView.hasFocus() with the stored flag. On entry it stamps the
 * time and calls onEnterModule; on exit it writes a browse log and calls onLeaveModule. release
 * unregisters the listener. Subclasses supply view holder creation and binding.
 */
package com.torrono.ott.blkg.common.waterfall.module;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.common.event.MsgChannels;

public abstract class AbsWaterfallModule<VH extends RecyclerView.ViewHolder> {

    /**
     * The log tag is the runtime subclass's simple name, so each concrete module logs under its
     * own tag.
     */
    protected final Logger mLog = XLog.tag(getClass().getSimpleName()).build();

    public interface OnItemNotifyChangeListener {

        void notifyItemChange(int position);
    }

    public View mRootView;
    public Context mContext;
    protected String mPageType;
    protected String mPageCode;
    protected String mModuleCode;
    protected OnItemNotifyChangeListener mOnItemNotifyChangeListener;
    /**
     * Stamped when focus enters the module and passed to the browse log when it leaves.
     */
    private long mEnterTime;
    /**
     * Last observed focus state; onFocusChanged acts only when the new state differs from this.
     */
    private boolean mHasFocus;
    private boolean mHasVideo;
    private View mOldFocus;
    protected int mNotifyChangePosition;

    public AbsWaterfallModule(@NonNull Context context, String pageType, String pageCode, String moduleCode, boolean hasVideo) {
        this.mContext = context;
        this.mPageType = pageType;
        this.mPageCode = pageCode;
        this.mModuleCode = moduleCode;
        this.mHasVideo = hasVideo;
    }

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH holder);

    /**
     * Returns the position itself, so every position gets its own view type, e.g. position 3 gives
     * type 3.
     */
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Focus tracking starts only after this call, and the listener is attached to the tree of the
     * view just inflated.
     */
    protected void inflateLayout(@LayoutRes int layoutResId, @Nullable ViewGroup root, boolean attachToRoot) {
        mRootView = LayoutInflater.from(mContext).inflate(layoutResId, root, attachToRoot);
        addOnGlobalFocusChangeListener();

        mLog.i("source : " + mPageCode + " : " + "inflateLayout ： " + layoutResId);
    }

    /**
     * Without this the global listener stays registered and keeps calling onFocusChanged after the
     * module is gone.
     */
    public void release() {
        removeGlobalFocusChangeListener();
    }

    public boolean hasVideoView() {
        return mHasVideo;
    }

    public boolean hasFocus() {
        return mHasFocus;
    }

    private void addOnGlobalFocusChangeListener() {
        Log.i(getClass().getName() + mPageCode, "addOnGlobalFocusChangeListener in ");
        if (mRootView != null) {
            // drop any previously registered listener before adding a new one
            removeGlobalFocusChangeListener();
            onGlobalFocusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                    onFocusChanged(oldFocus, newFocus);
                }
            };

            // A global focus listener fires for focus changes anywhere in the window's view tree,
            // not only inside this module.
            mRootView.getViewTreeObserver().addOnGlobalFocusChangeListener(onGlobalFocusChangeListener);
        }
    }

    protected ViewTreeObserver.OnGlobalFocusChangeListener onGlobalFocusChangeListener;

    private void removeGlobalFocusChangeListener() {
        Log.i(getClass().getName() + mPageCode, "removeGlobalFocusChangeListener in 1 ");
        // Each object in the chain is checked first; the field is cleared afterwards whether or
        // not a removal happened.
        if (mRootView != null && mRootView.getViewTreeObserver() != null && onGlobalFocusChangeListener != null) {
            Log.i(getClass().getName() + mPageCode, "removeGlobalFocusChangeListener in 2 ");
            mRootView.getViewTreeObserver().removeOnGlobalFocusChangeListener(onGlobalFocusChangeListener);
        }
        onGlobalFocusChangeListener = null;
    }

    public void onFocusChanged(@Nullable View oldFocus, @Nullable View newFocus) {
        // For a ViewGroup, hasFocus() is true when the group or any descendant holds focus.
        boolean hasFoucs = mRootView != null && mRootView.hasFocus();
        // Only transitions fire callbacks. Moving focus from one card to another inside the module
        // gives true and true, so neither branch runs.
        if (hasFoucs && !mHasFocus) {
            mEnterTime = System.currentTimeMillis();
            onEnterModule();
        } else if (!hasFoucs && mHasFocus) {
            // The browse log is written before onLeaveModule, using the enter time from the most
            // recent entry.
            addBrowserLog();
            onLeaveModule();
        }
        mHasFocus = hasFoucs;
        if (hasFoucs) {
            mLog.i("Focus View is in this module: " + newFocus);
        }
        // Updated on every change, including when the newly focused view lies outside this module.
        mOldFocus = newFocus;
    }

    protected void onEnterModule() {

    }
    protected void onLeaveModule() {

    }

    protected View getOldFocus() {
        return mOldFocus;
    }

    /**
     * Matches by id, not by instance. The result is true when parent or any descendant carries the
     * same id as child.
     */
    protected boolean isChild(View parent, View child) {
        if (parent == null || child == null) {
            return false;
        }

        return parent.findViewById(child.getId()) != null;
    }

    private void sendFocusMsg() {
        mLog.i("sendFocusMsg() is invoked");
        // Posts this module instance on the module-changed channel for any observers of it.
        LiveEventBus.get().with(MsgChannels.WATERFALL_MODULE_CHANGED).post(AbsWaterfallModule.this);
    }

    public void addClickLog(int index, String buttonName){
        StringBuilder stringBuilder = new StringBuilder();
        // Builds pageCode@index@buttonName, e.g. page "home", index 2, button "play" gives
        // "home@2@play". The same string goes to both helper calls.
        stringBuilder.append(mPageCode).append("@").append(index).append("@").append(buttonName);
        AppLogHelper.updateMainPrePageSource(stringBuilder.toString());
        AppLogHelper.addButtonLog(stringBuilder.toString());
    }

    private void addBrowserLog(){
        if(!TextUtils.isEmpty(mPageCode)){
            try {
                String PREpagePath = mPageCode;
                // Takes the text before the first "@", e.g. "home@movie" gives "home"; a code
                // without "@" is used whole. Any exception is swallowed, so logging cannot break
                // focus handling.
                String[] pageArray = PREpagePath.split("@");
                //当前页面的上个页面就是父节点
                AppLogHelper.addBrowseLog(mEnterTime,pageArray[0],mPageCode);
            }catch (Exception e){

            }
        }
    }

    /**
     * The listener and its position are stored together and replaced together.
     */
    public void setOnItemNotifyChangeListener(OnItemNotifyChangeListener listener, int position) {
        this.mOnItemNotifyChangeListener = listener;
        mNotifyChangePosition = position;
    }
}

/*
 * Base for the app's fragments. onCreate passes any arguments Bundle to parseArguments, and
 * onStart stamps the browse start time and, if the subclass opts in, writes a page-access log
 * through AppLogHelper. onStop runs the browse-log hook when that is enabled. Subclasses supply
 * the page code and both opt-in flags, and getFocusChildView walks nested ViewGroups down to the
 * deepest focused view.
 */
package com.torrono.ott.blkg.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.torrono.ott.blkg.common.help.AppLogHelper;

/**
 * Fragment抽象基类
 */
public abstract class AbsFragment extends Fragment {

    public static final int DEFAULT_PAGE_INDEX = 1;

    /**
     * 根View
     */
    protected View mRootView;

    /**
     * 需自动添加页面访问日志
     */
    protected abstract boolean isAutoAddPageAccessLog();

    /**
     * 需自动添加页面浏览日志
     */
    protected abstract boolean isAutoAddPageBrowseLog();

    /**
     * 获取页面编码
     */
    public abstract String getPageCode();

    /**
     * 开始浏览计时戳，用以浏览时长的计算
     */
    protected long mStartBrowsTime;

    protected String mSourceCode;

    protected String mSourceType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // parseArguments runs only when arguments were set, so overrides can rely on a non-null
        // Bundle.
        if (arguments != null) {
            parseArguments(arguments);
        }
    }

    /**
     * 解析Fragment间传递的参数
     *
     * @param arguments arguments
     */
    protected void parseArguments(@NonNull Bundle arguments) {

    }

    @Override
    public void onStart() {
        super.onStart();

        // Reset on every start, so a duration measured from it covers only the current visible
        // period.
        mStartBrowsTime = System.currentTimeMillis();

        if (isAutoAddPageAccessLog()) {
            addPageAccessLog();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        Log.i("NativePlayer", "AbsFragment onStop in ");

        if (isAutoAddPageBrowseLog()) {
            addPageBrowseLog();
        }
    }

    @Override
    public void onDestroyView() {
        if (getFragmentManager() != null) {
            // Removes this fragment from its manager when its view is torn down.
            // commitAllowingStateLoss lets the removal go through after the host has saved state,
            // where commit would throw.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        super.onDestroyView();
        Log.i("NativePlayer", "AbsFragment onDestroyView in ");
    }

    /**
     * 添加页面访问日志
     */
    protected void addPageAccessLog() {
        AppLogHelper.addPageAccessLog(getPageCode(), getPageType());
        // Read right after the access log is written. Both fields stay null until the first access
        // log runs.
        mSourceCode = AppLogHelper.getPageSource();
        mSourceType = AppLogHelper.getPageSourceType();
    }

    /**
     * 添加页面浏览日志
     */
    protected void addPageBrowseLog() {
    }

    public String getPageType() {
        return "column";
    }

    /**
     * 设置Fragment内部焦点变化监听
     *
     * @param oldFocus 焦点变化前获焦的RootView
     * @param newFocus 焦点变化后获焦的RootView
     */
    public void onFocusChanged(@Nullable View oldFocus, @Nullable View newFocus) {

    }

    /**
     * 获取Fragment Root View中获焦的子View，无获焦子View时返回传入的View
     */
    public View getFocusChildView(View rootView) {
        View focusChildView = rootView;
        if (rootView == null) {
            return null;
        } else if (rootView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) rootView;
            View focusChild = viewGroup.getFocusedChild();
            if (focusChild != null) {
                if (focusChild instanceof ViewGroup) {
                    // Recurses only into focused ViewGroup children. For example, root → focused
                    // LinearLayout → focused Button returns the Button. A nested group with no
                    // focused child is returned itself.
                    focusChild = getFocusChildView(focusChild);
                }
                focusChildView = focusChild;
            }
        }
        return focusChildView;
    }

    public String getSourceCode() {
        return mSourceCode;
    }

    public String getSourceType() {
        return mSourceType;
    }

    public static class Builder {

        protected Bundle args = new Bundle();

        public <T extends AbsFragment> T build(Context context, Class<T> clazz) {
            String name = clazz.getName();
            // Creates the named class through Fragment.instantiate with this builder's args, so
            // subclass builders must fill args before calling build.
            return (T) AbsFragment.instantiate(context, name, args);
        }

    }
}

/*
 * Base support fragment, built on SkinFragment2, that inflates its layout, binds views with
 * ButterKnife, reports a page view on each start and loads data lazily once per instance.
 * onActivityCreated and setUserVisibleHint both call tryLoadData, which starts loading only when
 * isLazyLoad is true and the page is visible, created and not yet loaded. startLoading then calls
 * loadData at once, or after the app start process reports system settings success. When the view
 * is destroyed, the ids in requestIds are cancelled and ButterKnife is unbound.
 */
package app.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torrono.kalaok2.enums.StartProcessEnum;
import com.torrono.tv.lib.newtv.log.NewTvLogUtil;

import app.config.BaseConfig;
import app.core.log.Logger;
import app.net.HttpManager;
import app.startup.AppStartManager;
import app.tracklog.TrackLogger;

import skin.fragment.SkinFragment2;

import java.util.HashSet;

/**
 * Fragment基类
 */
public abstract class BaseSupportFragment extends SkinFragment2 {

    /**
     * 是否已经开始过数据加载
     */
    public boolean dataLoaded;
    /**
     * 是否已经完成视图创建
     */
    public boolean isCreated;

    /**
     * Log prefix for start-process messages: the plain simple class name, without the suffix that
     * BaseFragment adds.
     */
    public final String tag = getClass().getSimpleName();

    public FragmentActivity hostActivity;
    public Unbinder unbinder;

    /**
     * Request ids that are cancelled through HttpManager.cancelRequest when the view is destroyed.
     */
    public HashSet<Long> requestIds = new HashSet<>(4);

    public abstract int getLayoutId();

    /**
     * 由依赖的启动流程是否执行完毕再决定是否需要请求接口数据
     */
    public abstract boolean shouldWaitForStartProcess();

    /**
     * 设置页面是否需要 pageview 统计
     *
     * @return 是否需要
     */
    public abstract boolean shouldReport();

    /**
     * 页面对应的编号
     */
    public abstract String getPageCode();

    /**
     * 页面类型
     */
    public String getPageType() {
        return "column";
    }

    /**
     * 页面加载的数据
     */
    public abstract void loadData();

    /**
     * 页面上报
     */
    public void reportPageView() {
        // The debug log and the track log run on every report; the upload below also needs
        // BaseConfig.canStart() and a non-empty page code.
        Logger.debug("accessLog", "pageCode = [" + getPageCode() + "], pageType = [" + getPageType() + "]");
        TrackLogger.getInstance().logPageAccess(getPageCode(), getPageType());
        if (BaseConfig.canStart() && !TextUtils.isEmpty(getPageCode())) {
            NewTvLogUtil.getInstance().logUpload(1, "1," + getPageCode());
        }
    }

    /**
     * 取消请求
     */
    public void cancelPendingRequests() {
        for (Long requestId : requestIds) {
            HttpManager.cancelRequest(requestId);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // isCreated must be true before tryLoadData, or the first load is skipped until the next
        // setUserVisibleHint(boolean) call.
        isCreated = true;
        tryLoadData();
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key by default; subclasses override it to handle keys.
        return false;
    }

    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 是否在页面可见且创建完成后加载数据
     */
    public boolean isLazyLoad() {
        // Defaults to true, so loading waits until getUserVisibleHint() is true, the view is created and no load
        // has started yet.
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Called on every setUserVisibleHint(boolean). dataLoaded keeps the load to once per instance.
        super.setUserVisibleHint(isVisibleToUser);
        tryLoadData();
    }

    public final void tryLoadData() {
        // When isLazyLoad is overridden to return false, this returns at once and nothing here
        // calls startLoading, so such a subclass has to start loading itself.
        if (!isLazyLoad()) {
            return;
        }
        // 仅在可见 && 已经创建成功 && 未加载过数据时执行
        if (getUserVisibleHint() && isCreated && !dataLoaded) {
            startLoading();
            // Set after startLoading returns; with the start-process wait it only means the
            // observer is registered, not that data has loaded.
            dataLoaded = true;
        }
    }

    public final void startLoading() {
        if (shouldWaitForStartProcess()) {
            // 监听启动异步流程完成，需要依赖系统设置接口的数据
            AppStartManager.getInstance().getStartState().observe(this, startProcess -> {
                Logger.info(AppStartManager.TAG, tag + ": 异步流程收到状态--> " + startProcess);
                if (StartProcessEnum.GET_SYSTEM_SET_SUCCESS.equals(startProcess)) {
                    loadData();
                }
            });
        } else {
            // 不需要等待启动异步流程走完，直接请求数据
            Logger.info(AppStartManager.TAG, tag + ": 不需要等待启动异步流程走完，直接请求数据");
            loadData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hostActivity = getActivity();
        // Unlike in BaseFragment, the root view is not kept in a field and no grayscale mode is
        // applied.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (shouldReport()) {
            reportPageView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every id still in requestIds; the set itself is left unchanged.
        cancelPendingRequests();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so that a repeated onDestroyView does not unbind twice.
            unbinder = null;
        }
    }
}

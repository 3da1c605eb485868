/*
 * Base dialog-capable fragment that inflates its layout, binds views with ButterKnife, reports a
 * page view on each start and loads its data once. onActivityCreated and setUserVisibleHint both
 * call tryLoadData, which starts loading only when the page is visible, created and not yet
 * loaded. startLoading then calls loadData at once, or waits until the app start process reports
 * system settings success. When the view is destroyed, the ids in requestIds are cancelled and
 * ButterKnife is unbound.
 */
package app.base;

import androidx.fragment.app.DialogFragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torrono.kalaok2.enums.StartProcessEnum;
import com.torrono.tv.lib.newtv.log.NewTvLogUtil;

import app.config.BaseConfig;
import app.core.log.Logger;
import app.net.HttpManager;
import app.startup.AppStartManager;
import app.config.AppConfig;
import app.util.DisplayUtils;
import app.tracklog.TrackLogger;

import java.util.HashSet;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends DialogFragment {
    /**
     * 是否已经开始过数据加载
     */
    public boolean dataLoaded;
    /**
     * 是否已经完成视图创建
     */
    public boolean isCreated;

    /**
     * Log prefix: for example, a subclass named HomeFragment gives "HomeFragmentTag".
     */
    public final String logTag = getClass().getSimpleName() + "Tag";

    public Activity hostActivity;
    public Unbinder unbinder;

    /**
     * Ids of requests this page started; each one is passed to HttpManager.cancelRequest in
     * onDestroyView.
     */
    public HashSet<Long> requestIds = new HashSet<>(4);

    public View rootView;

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
        // The track log entry is written on every report. The upload below also needs
        // BaseConfig.canStart() and a non-empty page code, and sends "1," plus the code, so code
        // 100 gives "1,100".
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

    /**
     * isCreated is set before loading so tryLoadData can pass its check. When getDialog() is non-null,
     * startLoading runs at once, skipping the checks in tryLoadData and leaving dataLoaded false.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isCreated = true;
        if (getDialog() == null) {
            tryLoadData();
        } else {
            startLoading();
        }
    }

    /**
     * 是否在页面可见且创建完成后加载数据
     */
    public boolean isStartProcessRequired() {
        // With this default, tryLoadData loads data once the page is visible and created.
        return true;
    }

    /**
     * 通过 Fragment 的 hint 判断是否加载数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLoadData();
    }

    public final void tryLoadData() {
        if (!isStartProcessRequired()) {
            return;
        }
        // 仅在可见 && 已经创建成功 && 未加载过数据时执行
        if (getUserVisibleHint() && isCreated && !dataLoaded) {
            startLoading();
            // dataLoaded marks that loading started, not that it finished; with the start-process
            // wait it only means the observer is registered.
            dataLoaded = true;
        }
    }

    public final void startLoading() {
        if (shouldWaitForStartProcess()) {
            // 监听启动异步流程完成，需要依赖系统设置接口的数据
            AppStartManager.getInstance().getStartState().observe(this, startProcess -> {
                Logger.info(AppStartManager.TAG, logTag + ": 异步流程收到状态--> " + startProcess);
                if (StartProcessEnum.GET_SYSTEM_SET_SUCCESS.equals(startProcess)) {
                    loadData();
                }
            });
        } else {
            // 不需要等待启动异步流程走完，直接请求数据
            Logger.info(AppStartManager.TAG, logTag + ": 不需要等待启动异步流程走完，直接请求数据");
            loadData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, getThemeResId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hostActivity = getActivity();
        // The view is kept in rootView as well as returned; attachToRoot is false because the
        // fragment manager adds the view to container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Grayscale is applied only when AppConfig.greyMode is exactly 1.
        if (AppConfig.greyMode == 1){
            DisplayUtils.setGrayscale(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding needs the view passed here; the unbinder is released in onDestroyView().
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes started again, so a reporting page logs a
        // view every time, not just once.
        if (shouldReport()) {
            reportPageView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every id in requestIds; the set is not cleared here.
        cancelPendingRequests();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so that a later onDestroyView does not unbind the same Unbinder again.
            unbinder = null;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // Keeps the screen on while this fragment is shown as a dialog; the null check covers
            // a dialog that has no window.
            window.addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        return dialog;
    }

    /**
     * Resource id used by onCreate(Bundle). Override to give a different theme.
     */
    public int getThemeResId() {
        return 2131820708;
    }
}

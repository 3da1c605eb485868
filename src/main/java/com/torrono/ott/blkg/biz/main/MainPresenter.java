package com.torrono.ott.blkg.biz.main;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.base.BasePresenter;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.BaseRequest;
import com.torrono.tv.lib.core.net.request.CacheSaveRequest;
import com.torrono.tv.lib.core.net.request.EpgRequest;
import com.torrono.tv.lib.core.net.response.BaseResponse;
import com.torrono.tv.lib.core.net.response.account.GetAccountResponse;
import com.torrono.tv.lib.core.net.response.epg.EpgBean;
import com.torrono.tv.lib.core.net.response.epg.EpgResponse;

import java.lang.ref.WeakReference;

/**
 * The home's presenter: loads the navigation column (one group a tab), and for the selected tab
 * its page column, which the page gets through IMainPage. Tab 0 is the user's own page and needs
 * no column.
 */
public final class MainPresenter extends BasePresenter {

    /**
     * The column that lists the home's tabs; each group's first metadata value is its page code.
     */
    private static final String HOME_NAV_CODE = "v63_home_nav";

    /**
     * The tab shown first: the one after the user's own page.
     */
    private static final int DEFAULT_TAB_INDEX = 1;

    private final WeakReference<IMainPage> viewRef;
    private EpgBean navEpg;
    private int currentTabIndex = -1;

    public MainPresenter(IMainPage view) {
        viewRef = new WeakReference<>(view);
    }

    public void requestTabList() {
        EpgRequest request = new EpgRequest(HOME_NAV_CODE, Config.EPG_APP_VERSION);
        getTaskList().add(NetHelper.getInstance().requestEpg(request, new NetCallback<EpgResponse>() {
            @Override
            public void onSuccess(EpgResponse response) {
                IMainPage view = viewRef.get();
                if (view == null) {
                    return;
                }
                EpgBean epg = response == null ? null : response.getEpg();
                if (epg == null || MainEpgExtKt.getPageCount(epg) == 0) {
                    view.onRequestTabListFail();
                    return;
                }
                navEpg = epg;
                int index = Math.min(DEFAULT_TAB_INDEX, MainEpgExtKt.getPageCount(epg) - 1);
                view.onRefreshTab(MainEpgExtKt.getTabList(epg), index);
                setCurrentTabIndex(index);
            }

            @Override
            public void onError(String msg) {
                IMainPage view = viewRef.get();
                if (view != null) {
                    view.onRequestTabListFail();
                }
            }
        }));
    }

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    /**
     * Selects a tab: the user's page at once, any other page once its column has come; a column
     * that comes after another tab was selected is dropped.
     */
    public void setCurrentTabIndex(final int index) {
        currentTabIndex = index;
        IMainPage view = viewRef.get();
        if (view == null) {
            return;
        }
        if (index == 0 || navEpg == null) {
            view.onRefreshSubPage(index, null);
            return;
        }
        String pageCode = MainEpgExtKt.getPageCode(navEpg, index).getData();
        if (pageCode == null) {
            return;
        }
        EpgRequest request = new EpgRequest(pageCode, Config.EPG_APP_VERSION);
        getTaskList().add(NetHelper.getInstance().requestEpg(request, new NetCallback<EpgResponse>() {
            @Override
            public void onSuccess(EpgResponse response) {
                IMainPage view = viewRef.get();
                if (view != null && currentTabIndex == index && response != null && response.getEpg() != null) {
                    view.onRefreshSubPage(index, response.getEpg());
                }
            }

            @Override
            public void onError(String msg) {
                IMainPage view = viewRef.get();
                if (view != null && currentTabIndex == index) {
                    view.onRefreshSubPage(index, null);
                }
            }
        }));
    }

    /**
     * Tells the server to keep the user's cached data.
     */
    public void requestCacheSave() {
        CacheSaveRequest request = new CacheSaveRequest();
        request.setUserid(Config.USER_ID);
        getTaskList().add(NetHelper.getInstance().requestCacheSave(request, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
            }

            @Override
            public void onError(String msg) {
            }
        }));
    }

    /**
     * Keeps the account's count of songs left in Config.VOD_NUM.
     */
    public void getAccountKCoin() {
        BaseRequest request = new BaseRequest();
        request.setUserid(Config.USER_ID);
        getTaskList().add(NetHelper.getInstance().requestAccountGet(request, new NetCallback<GetAccountResponse>() {
            @Override
            public void onSuccess(GetAccountResponse response) {
                if (response != null && response.getAccount() != null) {
                    Config.VOD_NUM = response.getAccount().getVodNum();
                }
            }

            @Override
            public void onError(String msg) {
            }
        }));
    }
}
